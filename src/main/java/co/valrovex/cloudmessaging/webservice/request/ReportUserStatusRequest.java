/*
 * Builds a request whose only parameter is an application token ID, alongside the JWT identity
 * from the base class. build() sends the Builder through the private constructor, which checks the
 * token, then the ID, and stores the ID in Parameters.
 */
package co.valrovex.cloudmessaging.webservice.request;

import com.google.gson.annotations.SerializedName;

public class ReportUserStatusRequest extends PrivateEndpointWebServiceRequest {

    private Parameters parameters;

    public ReportUserStatusRequest() {
    }

    public ReportUserStatusRequest(Identity identity, Parameters parameters) {
        super(identity);
        this.parameters = parameters;
    }

    private ReportUserStatusRequest(Builder builder) {
        super(builder);
        // Only an unset (null) ID throws, so a tokenId of 0 is accepted.
        if (builder.tokenId == null)
            throw new IllegalStateException("some required fields of the request are not set.");
        setParameters(new Parameters(builder.tokenId));
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    private static class Parameters {
        /**
         * Serialized by Gson as ApplicationTokenID, the same key the device-information request
         * uses.
         */
        @SerializedName("ApplicationTokenID")
        private Integer tokenId;

        public Parameters() {
        }

        public Parameters(Integer tokenId) {
            this.tokenId = tokenId;
        }

        public Integer getTokenId() {
            return tokenId;
        }

        public void setTokenId(Integer tokenId) {
            this.tokenId = tokenId;
        }
    }

    public static class Builder extends PrivateEndpointWebServiceRequest.Builder<Builder> {

        private Integer tokenId;

        public Builder withTokenId(Integer tokenId) {
            this.tokenId = tokenId;
            return this;
        }

        public ReportUserStatusRequest build() {
            return new ReportUserStatusRequest(this);
        }
    }
}
