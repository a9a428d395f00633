/*
 * Builds a request that reports a device's application token together with a business name,
 * authenticated by the base class's JWT identity. build() hands the Builder to the private
 * constructor, where the base checks the token. This class then requires both string parameters
 * before storing them in a Parameters object.
 */
package co.valrovex.cloudmessaging.webservice.request;

public class ReportDeviceRequest extends PrivateEndpointWebServiceRequest {

    private Parameters parameters;

    public ReportDeviceRequest() {
    }

    public ReportDeviceRequest(Identity identity, Parameters parameters) {
        super(identity);
        this.parameters = parameters;
    }

    private ReportDeviceRequest(Builder builder) {
        super(builder);
        // Both strings are checked only for null, so empty values pass. No field here has a
        // @SerializedName override, so Gson derives both JSON keys from the field names.
        if (builder.applicationToken == null ||
                builder.businessName == null)
            throw new IllegalStateException("some required fields of the request are not set.");
        setParameters(new Parameters(builder.applicationToken, builder.businessName));
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    private static class Parameters {

        private String applicationToken;
        private String businessName;

        public Parameters() {
        }

        public Parameters(String applicationToken, String businessName) {
            this.applicationToken = applicationToken;
            this.businessName = businessName;
        }

        public String getApplicationToken() {
            return applicationToken;
        }

        public void setApplicationToken(String applicationToken) {
            this.applicationToken = applicationToken;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }
    }

    public static class Builder extends PrivateEndpointWebServiceRequest.Builder<Builder> {

        private String applicationToken;
        private String businessName;

        public Builder withApplicationToken(String applicationToken) {
            this.applicationToken = applicationToken;
            return this;
        }

        public Builder withBusinessName(String businessName) {
            this.businessName = businessName;
            return this;
        }

        /**
         * Throws IllegalStateException when the JWT, the application token or the business name
         * was never set.
         */
        public ReportDeviceRequest build() {
            return new ReportDeviceRequest(this);
        }
    }
}
