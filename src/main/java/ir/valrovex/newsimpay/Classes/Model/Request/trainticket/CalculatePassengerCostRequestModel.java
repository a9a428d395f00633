/*
 * Carries the body of a train CalculatePassengerCost request, which Gson writes as JSON with an
 * "Identity" object and a "Parameters" object built from the two static nested classes. A caller
 * fills an Identity and a Parameters, by constructor or by setters, and attaches both to the outer
 * object before serializing it. Every field is a plain stored value with no checks, conversions or
 * defaults, so the JSON carries exactly what was set and unset fields stay null.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.trainticket;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model Of CalculatePassengerCost Services for TrainTicket
 */
public class CalculatePassengerCostRequestModel {

    /**
     * The keys come from SerializedName, so the JSON names hold even if the Java fields are
     * renamed.
     */
    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public CalculatePassengerCostRequestModel() {
    }

    /**
     * Keeps the given references, not copies. Changing the Identity or Parameters afterwards
     * changes what this request sends.
     */
    public CalculatePassengerCostRequestModel(Identity identity, Parameters parameters) {
        this.identity = identity;
        this.parameters = parameters;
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
     * Sends the same three Identity keys as the other request models. Each class declares its own
     * copy, so editing one does not change the others.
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

        public Identity(String actionName, String jsonWebToken, String serviceName) {
            this.actionName = actionName;
            this.jsonWebToken = jsonWebToken;
            this.serviceName = serviceName;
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

    /**
     * The Long fields can stay null when unset, so a missing code or session ID can be told apart
     * from an explicit 0.
     */
    public static class Parameters {
        @SerializedName("OptionalServiceUniqueIdentifier")
        private String optionalServiceUniqueIdentifier;
        @SerializedName("PassengerTypeCode")
        private Long passengerTypeCode;
        @SerializedName("SaleKey")
        private String saleKey;
        @SerializedName("ServiceUniqueIdentifier")
        private String serviceUniqueIdentifier;
        @SerializedName("SessionID")
        private Long sessionID;

        public Parameters() {
        }

        /**
         * The arguments follow the alphabetical order of the JSON keys:
         * OptionalServiceUniqueIdentifier, PassengerTypeCode, SaleKey, ServiceUniqueIdentifier,
         * SessionID. Swapping the three String arguments still compiles, so argument positions
         * need care.
         */
        public Parameters(String optionalServiceUniqueIdentifier, Long passengerTypeCode,
                          String saleKey, String serviceUniqueIdentifier, Long sessionID) {
            this.optionalServiceUniqueIdentifier = optionalServiceUniqueIdentifier;
            this.passengerTypeCode = passengerTypeCode;
            this.saleKey = saleKey;
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
            this.sessionID = sessionID;
        }

        public String getOptionalServiceUniqueIdentifier() {
            return optionalServiceUniqueIdentifier;
        }

        public void setOptionalServiceUniqueIdentifier(String optionalServiceUniqueIdentifier) {
            this.optionalServiceUniqueIdentifier = optionalServiceUniqueIdentifier;
        }

        /**
         * May return null. If nothing was set, auto-unboxing the result to long throws
         * NullPointerException.
         */
        public Long getPassengerTypeCode() {
            return passengerTypeCode;
        }

        public void setPassengerTypeCode(Long passengerTypeCode) {
            this.passengerTypeCode = passengerTypeCode;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public String getServiceUniqueIdentifier() {
            return serviceUniqueIdentifier;
        }

        public void setServiceUniqueIdentifier(String serviceUniqueIdentifier) {
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
}
