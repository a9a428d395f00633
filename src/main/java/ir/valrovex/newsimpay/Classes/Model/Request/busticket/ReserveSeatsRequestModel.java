/*
 * Shapes the JSON request body for reserving seats on a bus service. The Parameters block names
 * the passenger, ties the request to a service by its identifier and sale key, lists the chosen
 * seats as strings, and carries the session ID. The Identity block holds the action, service name
 * and token strings. Gson serializes the object using the @SerializedName keys.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.busticket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request Model of ReserveSeats Services for BusTicket
 */
public class ReserveSeatsRequestModel {

    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public ReserveSeatsRequestModel() {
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
         * Sent as one string; no split into first and last name is made here.
         */
        @SerializedName("PassengerName")
        private String passengerName;
        @SerializedName("SaleKey")
        private String saleKey;
        /**
         * Seats are held as strings, unlike the Long seat numbers in the cinema buy request. Gson
         * writes the list as a JSON array in list order, and an empty list goes out as [].
         */
        @SerializedName("Seats")
        private List<String> seats;
        @SerializedName("ServiceUniqueIdentifier")
        private String serviceUniqueIdentifier;
        /**
         * Boxed Long, so an unset session ID stays null rather than 0.
         */
        @SerializedName("SessionID")
        private Long sessionID;

        public Parameters() {
        }

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public List<String> getSeats() {
            return seats;
        }

        /**
         * Stores the caller's list reference itself. Adding to or clearing that list before
         * serialization changes what is sent.
         */
        public void setSeats(List<String> seats) {
            this.seats = seats;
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
