/*
 * Builds a request that pairs a new application token string with a numeric token ID, plus the
 * base class's JWT identity. The Builder's values reach the private constructor through build(),
 * where the base checks the token. This class then requires both parameters before wrapping them
 * in Parameters.
 */
package co.valrovex.cloudmessaging.webservice.request;

import com.google.gson.annotations.SerializedName;

public class UpdateDeviceTokenRequest extends PrivateEndpointWebServiceRequest {

    private Parameters parameters;

    public UpdateDeviceTokenRequest() {
    }

    public UpdateDeviceTokenRequest(Identity identity, Parameters parameters) {
        super(identity);
        this.parameters = parameters;
    }

    private UpdateDeviceTokenRequest(Builder builder) {
        super(builder);
        // Both must be non-null, but the check does not look at content, so an empty
        // newApplicationToken still passes.
        if (builder.newApplicationToken == null || builder.tokenId == null)
            throw new IllegalStateException("some required fields of the request are not set.");
        setParameters(new Parameters(builder.newApplicationToken, builder.tokenId));
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    private static class Parameters {

        private String newApplicationToken;
        /**
         * Gson writes the ID under TokenID, while newApplicationToken keeps its field-derived
         * name.
         */
        @SerializedName("TokenID")
        private Integer tokenId;

        public Parameters() {
        }

        public Parameters(String newApplicationToken, Integer tokenId) {
            this.newApplicationToken = newApplicationToken;
            this.tokenId = tokenId;
        }

        public String getNewApplicationToken() {
            return newApplicationToken;
        }

        public void setNewApplicationToken(String newApplicationToken) {
            this.newApplicationToken = newApplicationToken;
        }

        public Integer getTokenId() {
            return tokenId;
        }

        public void setTokenId(Integer tokenId) {
            this.tokenId = tokenId;
        }
    }

    public static class Builder extends PrivateEndpointWebServiceRequest.Builder<Builder> {

        private String newApplicationToken;
        private Integer tokenId;

        public Builder withNewApplicationToken(String newApplicationToken) {
            this.newApplicationToken = newApplicationToken;
            return this;
        }

        public Builder withTokenId(Integer tokenId) {
            this.tokenId = tokenId;
            return this;
        }

        /**
         * Each call builds an independent request. Calling it again after changing a setter yields
         * a second request with the new values and leaves the first one unchanged.
         */
        public UpdateDeviceTokenRequest build() {
            return new UpdateDeviceTokenRequest(this);
        }
    }
}
