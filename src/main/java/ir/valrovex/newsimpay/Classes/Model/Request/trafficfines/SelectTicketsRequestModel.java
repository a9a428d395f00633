/*
 * Builds the JSON body of a SelectTickets call: an Identity with action, token and service
 * strings, and a Parameters holding a sale key, a session number and the list of ticket numbers to
 * select. The outer object only keeps references to the two nested objects, so a nested object
 * changed after it is attached still shows those changes when the request is serialized. Any part
 * that is never set stays null.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.trafficfines;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request Model of SelectTickets Services for TrafficFines
 */
public class SelectTicketsRequestModel {

    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public SelectTicketsRequestModel() {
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
        @SerializedName("SaleKey")
        private String saleKey;
        @SerializedName("SessionID")
        private Long sessionID;
        /**
         * Long elements make Gson write the list as a JSON array of numbers, for example [12, 40];
         * an empty list becomes [] while an unset list stays null.
         */
        @SerializedName("TicketsList")
        private List<Long> ticketsList;

        public Parameters() {
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public List<Long> getTicketsList() {
            return ticketsList;
        }

        /**
         * Stores the caller's list itself, not a copy, so adding or removing tickets in that list
         * before serialization changes the request.
         */
        public void setTicketsList(List<Long> ticketsList) {
            this.ticketsList = ticketsList;
        }
    }
}
