/*
 * Builds the JSON request body for listing destination terminals in the bus-ticket flow. It has
 * the same Identity block as the other bus-ticket requests, and a Parameters block that narrows
 * the lookup by session, source terminal and state code. Callers set the nested objects and hand
 * the outer one to Gson, which names each key from its @SerializedName annotation.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.busticket;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of GetDestinationTerminalsList Services for BusTicket
 */
public class GetDestinationTerminalsListRequestModel {

    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public GetDestinationTerminalsListRequestModel() {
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
     * Nested static class, so Gson can create it through its no-argument constructor without an
     * outer instance. The three strings are sent as given, with no checks.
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
        @SerializedName("SessionID")
        private Long sessionID;
        @SerializedName("SourceTerminalCode")
        private Long sourceTerminalCode;
        /**
         * Sent together with SourceTerminalCode. All three Long parameters are boxed, so any left
         * unset is null and, under Gson's default settings, dropped from the JSON rather than sent
         * as 0.
         */
        @SerializedName("StateCode")
        private Long stateCode;

        public Parameters() {
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public Long getSourceTerminalCode() {
            return sourceTerminalCode;
        }

        public void setSourceTerminalCode(Long sourceTerminalCode) {
            this.sourceTerminalCode = sourceTerminalCode;
        }

        public Long getStateCode() {
            return stateCode;
        }

        public void setStateCode(Long stateCode) {
            this.stateCode = stateCode;
        }
    }
}
