/*
 * Holds the JSON body of a club events summary query: an Identity block with action name, service
 * name and JSON web token, and a Parameters block with a date range and session ID. The two date
 * setters take java.util.Date and store only the text from Deserial.convertDateToUnixDate, and
 * Gson writes that text under FromDateTime and ToDateTime. The class keeps no other state and
 * enforces no call order. Identity and parameters must both be set before the object is
 * serialized.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.club;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.Date;

/**
 * Request Model of GetEventsSummary Services for Club
 */
public class GetEventsSummaryRequestModel {

    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public GetEventsSummaryRequestModel() {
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

    /**
     * Date setters store the String from Deserial.convertDateToUnixDate, as in the sibling
     * request models; the getters return that String.
     */
    public static class Parameters {
        @SerializedName("FromDateTime")
        private String fromDateTime;
        /**
         * A boxed Long, so a session ID that is never set stays null instead of 0.
         */
        @SerializedName("SessionID")
        private Long sessionID;
        @SerializedName("ToDateTime")
        private String toDateTime;

        public Parameters() {
        }

        /**
         * Returns the stored text rather than the Date passed in, so callers that need a Date must
         * parse it.
         */
        public String getFromDateTime() {
            return fromDateTime;
        }

        /**
         * The Date argument itself is not kept, so later changes to it do not reach the stored
         * text.
         */
        public void setFromDateTime(Date fromDateTime) {
            this.fromDateTime = Deserial.convertDateToUnixDate(fromDateTime);
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public String getToDateTime() {
            return toDateTime;
        }

        public void setToDateTime(Date toDateTime) {
            this.toDateTime = Deserial.convertDateToUnixDate(toDateTime);
        }
    }
}
