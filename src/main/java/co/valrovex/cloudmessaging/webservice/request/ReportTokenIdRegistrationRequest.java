/*
 * Builds a request that registers a token ID against a business and a mobile number, on top of the
 * base class's JWT identity. Builder.build() passes the collected values to the private
 * constructor. The base checks the token first, then this class requires all three parameters and
 * stores them in a Parameters object.
 */
package co.valrovex.cloudmessaging.webservice.request;

import com.google.gson.annotations.SerializedName;

public class ReportTokenIdRegistrationRequest extends PrivateEndpointWebServiceRequest {

    private Parameters parameters;

    public ReportTokenIdRegistrationRequest() {
    }

    public ReportTokenIdRegistrationRequest(Identity identity, Parameters parameters) {
        super(identity);
        this.parameters = parameters;
    }

    private ReportTokenIdRegistrationRequest(Builder builder) {
        super(builder);
        // Each of the three fields must be non-null, but no format check is made, so an empty
        // string as the mobile number is accepted.
        if (builder.businessName == null || builder.mobileNumber == null || builder.tokenId == null)
            throw new IllegalStateException("some required fields of the request are not set.");
        setParameters(new Parameters(builder.businessName, builder.mobileNumber, builder.tokenId));
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    private static class Parameters {

        private String businessName;
        private String mobileNumber;
        /**
         * Gson emits this field as TokenID, while businessName and mobileNumber keep the names
         * derived from their fields.
         */
        @SerializedName("TokenID")
        private Integer tokenId;

        public Parameters() {
        }

        public Parameters(String businessName, String mobileNumber, Integer tokenId) {
            this.businessName = businessName;
            this.mobileNumber = mobileNumber;
            this.tokenId = tokenId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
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
        private String mobileNumber;
        private Integer tokenId;

        public Builder withBusinessName(String businessName) {
            this.businessName = businessName;
            return this;
        }

        /**
         * Stored as a String, so leading zeros or a plus sign in the number are kept as given.
         */
        public Builder withMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
            return this;
        }

        public Builder withTokenId(Integer tokenId) {
            this.tokenId = tokenId;
            return this;
        }

        /**
         * Throws IllegalStateException if the JWT or any of the three parameters is unset, and the
         * message does not say which one.
         */
        public ReportTokenIdRegistrationRequest build() {
            return new ReportTokenIdRegistrationRequest(this);
        }
    }
}
