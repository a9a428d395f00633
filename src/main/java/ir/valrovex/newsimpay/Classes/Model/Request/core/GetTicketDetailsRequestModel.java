/*
 * Holds the JSON body of the GetTicketDetails call: an Identity block with action name, service
 * name and JSON web token, and a Parameters block with a begin record ID, an offset, the session
 * ID and the ticket ID. Gson maps each field by its @SerializedName key, and all numbers are boxed
 * Longs that stay null until set. The model checks no values and enforces no call order.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.core;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of GetTicketDetails Services for Core
 */
public class GetTicketDetailsRequestModel {

    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public GetTicketDetailsRequestModel() {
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

    public static class Parameters {
        /**
         * BeginRecordID and Offset are passed on exactly as set. The model does not relate them or
         * bound them, so zero or negative values are sent unchanged.
         */
        @SerializedName("BeginRecordID")
        private Long beginRecordID;
        @SerializedName("Offset")
        private Long offset;
        @SerializedName("SessionID")
        private Long sessionID;
        /**
         * A boxed Long like the others, so an unset ticket ID stays null instead of 0.
         */
        @SerializedName("TicketID")
        private Long ticketID;

        public Parameters() {
        }

        public Long getBeginRecordID() {
            return beginRecordID;
        }

        public void setBeginRecordID(Long beginRecordID) {
            this.beginRecordID = beginRecordID;
        }

        public Long getOffset() {
            return offset;
        }

        public void setOffset(Long offset) {
            this.offset = offset;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public Long getTicketID() {
            return ticketID;
        }

        public void setTicketID(Long ticketID) {
            this.ticketID = ticketID;
        }
    }
}
