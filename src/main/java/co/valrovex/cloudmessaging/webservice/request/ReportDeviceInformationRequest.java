/*
 * Builds a request that reports a device's business name, model, operating system name and
 * version, and token ID, on top of the JWT identity from the base class. The Builder collects the
 * values and build() calls the private constructor. That constructor lets the base check the token
 * first, then requires all five parameters before wrapping them in a Parameters object.
 */
package co.valrovex.cloudmessaging.webservice.request;

import com.google.gson.annotations.SerializedName;

public class ReportDeviceInformationRequest extends PrivateEndpointWebServiceRequest {

    private Parameters parameters;

    public ReportDeviceInformationRequest() {
    }

    public ReportDeviceInformationRequest(Identity identity, Parameters parameters) {
        super(identity);
        this.parameters = parameters;
    }

    private ReportDeviceInformationRequest(Builder builder) {
        // Runs first, so a missing JSON Web Token throws before the five parameter fields are
        // checked; both failures carry the same message.
        super(builder);
        // Only null counts as missing, so an empty business name or a tokenId of 0 still passes
        // and builds.
        if (builder.businessName == null ||
                builder.deviceModelName == null ||
                builder.osName == null ||
                builder.osVersion == null ||
                builder.tokenId == null)
            throw new IllegalStateException("some required fields of the request are not set.");
        setParameters(new Parameters(builder.businessName, builder.deviceModelName, builder.osName, builder.osVersion, builder.tokenId));
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    private static class Parameters {

        private String businessName;
        private String deviceModelName;
        private String osName;
        private String osVersion;
        /**
         * Gson writes this field under the key ApplicationTokenID rather than a name derived from
         * the field, whatever naming policy the Gson instance uses.
         */
        @SerializedName("ApplicationTokenID")
        private Integer tokenId;

        public Parameters() {
        }

        public Parameters(String businessName, String deviceModelName, String osName, String osVersion, Integer tokenId) {
            this.businessName = businessName;
            this.deviceModelName = deviceModelName;
            this.osName = osName;
            this.osVersion = osVersion;
            this.tokenId = tokenId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getDeviceModelName() {
            return deviceModelName;
        }

        public void setDeviceModelName(String deviceModelName) {
            this.deviceModelName = deviceModelName;
        }

        public String getOsName() {
            return osName;
        }

        public void setOsName(String osName) {
            this.osName = osName;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public Integer getTokenId() {
            return tokenId;
        }

        public void setTokenId(Integer tokenId) {
            this.tokenId = tokenId;
        }
    }

    /**
     * Inherits withJsonWebToken, which returns this Builder, so the token and the five parameters
     * can be set in any order before build().
     */
    public static class Builder extends PrivateEndpointWebServiceRequest.Builder<Builder> {

        private String businessName;
        private String deviceModelName;
        private String osName;
        private String osVersion;
        private Integer tokenId;

        public Builder withBusinessName(String businessName) {
            this.businessName = businessName;
            return this;
        }

        public Builder withDeviceModelName(String deviceModelName) {
            this.deviceModelName = deviceModelName;
            return this;
        }

        public Builder withOsName(String osName) {
            this.osName = osName;
            return this;
        }

        public Builder withOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder withTokenId(Integer tokenId) {
            this.tokenId = tokenId;
            return this;
        }

        /**
         * Each call creates a new request with its own Parameters, filled from the builder's
         * values at that moment.
         */
        public ReportDeviceInformationRequest build() {
            return new ReportDeviceInformationRequest(this);
        }
    }
}
