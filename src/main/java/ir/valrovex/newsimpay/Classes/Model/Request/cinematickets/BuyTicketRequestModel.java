/*
 * Builds the JSON request body for buying cinema tickets. The Parameters block gives the buyer's
 * first and last names, the sale key and the chosen seat numbers, plus the session ID. The
 * Identity block carries the action, service name and token strings. Callers attach both blocks,
 * and Gson serializes the fields under their @SerializedName keys.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.cinematickets;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request Model of BuyTicket Services for CinemaTickets
 */
public class BuyTicketRequestModel {

    /**
     * Null until setIdentity is called. The Identity type is this class's own nested one, not
     * shared with other requests.
     */
    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public BuyTicketRequestModel() {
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
        @SerializedName("FirstName")
        private String firstName;
        @SerializedName("LastName")
        private String lastName;
        @SerializedName("SaleKey")
        private String saleKey;
        /**
         * Seat numbers are Long values, written by Gson as a JSON number array in list order.
         * Duplicates or an empty list pass through unchanged, since nothing here checks them.
         */
        @SerializedName("SeatsNumber")
        private List<Long> seatsNumber;
        /**
         * Boxed Long, so an unset session ID is null rather than 0.
         */
        @SerializedName("SessionID")
        private Long sessionID;

        public Parameters() {
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public List<Long> getSeatsNumber() {
            return seatsNumber;
        }

        /**
         * Keeps the caller's list reference, so edits to that list before serialization show up in
         * the request.
         */
        public void setSeatsNumber(List<Long> seatsNumber) {
            this.seatsNumber = seatsNumber;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
}
