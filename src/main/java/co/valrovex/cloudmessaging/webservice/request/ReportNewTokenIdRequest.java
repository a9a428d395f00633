/*
 * Builds a request that reports a numeric token ID for a business, carrying the base class's JWT
 * identity. The private constructor is reached only through Builder.build(). It lets the base
 * check the token, then requires businessName and tokenId before wrapping them in Parameters.
 */
package co.valrovex.cloudmessaging.webservice.request;

import com.google.gson.annotations.SerializedName;

public class ReportNewTokenIdRequest extends PrivateEndpointWebServiceRequest {

    private Parameters parameters;

    public ReportNewTokenIdRequest() {
    }

    public ReportNewTokenIdRequest(Identity identity, Parameters parameters) {
        super(identity);
        this.parameters = parameters;
    }

    private ReportNewTokenIdRequest(Builder builder) {
        super(builder);
        // Null is the only rejected value, so a tokenId of 0 or a negative number and an empty
        // business name all build successfully.
        if (builder.businessName == null || builder.tokenId == null)
            throw new IllegalStateException("some required fields of the request are not set.");
        setParameters(new Parameters(builder.businessName, builder.tokenId));
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    private static class Parameters {

        private String businessName;
        /**
         * Serialized by Gson as TokenID, not as ApplicationTokenID like the device-information and
         * user-status requests.
         */
        @SerializedName("TokenID")
        private Integer tokenId;

        public Parameters() {
        }

        public Parameters(String businessName, Integer tokenId) {
            this.businessName = businessName;
            this.tokenId = tokenId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public Integer getTokenId() {
            return tokenId;
        }

        public void setTokenId(Integer tokenId) {
            this.tokenId = tokenId;
        }
    }

    public static class Builder extends PrivateEndpointWebServiceRequest.Builder<Builder> {

        private String businessName;
        private Integer tokenId;

        public Builder withBusinessName(String businessName) {
            this.businessName = businessName;
            return this;
        }

        /**
         * Takes a boxed Integer, so an unset ID stays null and is caught by the constructor's
         * check.
         */
        public Builder withTokenId(Integer tokenId) {
            this.tokenId = tokenId;
            return this;
        }

        public ReportNewTokenIdRequest build() {
            return new ReportNewTokenIdRequest(this);
        }
    }
}
