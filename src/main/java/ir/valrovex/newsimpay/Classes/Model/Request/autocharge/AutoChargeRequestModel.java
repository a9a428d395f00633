/*
 * Describes the JSON body for the AutoCharge call: an "Identity" object plus a "Parameters" object
 * holding Amount, ChargeTypeID, MobileNumber and SessionID. A caller fills both nested objects
 * through setters and attaches them with the outer setters before Gson serializes it. Nothing here
 * checks ranges or formats. Each numeric field is a boxed Long, so an unset one is omitted rather
 * than sent as 0.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.autocharge;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of AutoCharge Services for AutoCharge
 */
public class AutoChargeRequestModel {

    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public AutoChargeRequestModel() {
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Holds the ActionName, JsonWebToken and ServiceName strings exactly as set.
     */
    public static class Identity {
        @SerializedName("ActionName")
        private String actionName;
        @SerializedName("JsonWebToken")
        private String jsonWebToken;
        @SerializedName("ServiceName")
        private String serviceName;

        public Identity() {
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getJsonWebToken() {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }

    public static class Parameters {
        /**
         * The code defines no unit or range for the amount. Zero or negative values are sent
         * unchanged, and null leaves the key out.
         */
        @SerializedName("Amount")
        private Long amount;
        /**
         * A boxed Long passed through as given. Its allowed values are not defined here.
         */
        @SerializedName("ChargeTypeID")
        private Long chargeTypeID;
        /**
         * Stored as a String, so a number that starts with 0 keeps that digit, which a Long would
         * lose. No length or digit check is done.
         */
        @SerializedName("MobileNumber")
        private String mobileNumber;
        /**
         * Left null until set, and then omitted from the JSON.
         */
        @SerializedName("SessionID")
        private Long sessionID;

        public Parameters() {
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public Long getChargeTypeID() {
            return chargeTypeID;
        }

        public void setChargeTypeID(Long chargeTypeID) {
            this.chargeTypeID = chargeTypeID;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
}
