/*
 * Describes the JSON body for the GetDestinationAirPortsList call: an "Identity" object plus a
 * "Parameters" object carrying SessionID and SourceAirPortCode. A caller fills the nested objects
 * through their setters and attaches them to the outer object before Gson writes it. Nothing here
 * checks the field values.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of GetDestinationAirPortsList Services for AirPlane
 */
public class GetDestinationAirPortsListRequestModel {

    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public GetDestinationAirPortsListRequestModel() {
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
     * Holds the same three strings as the other Identity classes: ActionName, JsonWebToken and
     * ServiceName.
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
         * A boxed Long, so it stays null and is omitted until set.
         */
        @SerializedName("SessionID")
        private Long sessionID;
        /**
         * Kept as a String, so a code is sent exactly as typed, with its case and any leading
         * zeros. No format or length check is done here.
         */
        @SerializedName("SourceAirPortCode")
        private String sourceAirPortCode;

        public Parameters() {
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public String getSourceAirPortCode() {
            return sourceAirPortCode;
        }

        public void setSourceAirPortCode(String sourceAirPortCode) {
            this.sourceAirPortCode = sourceAirPortCode;
        }
    }
}
