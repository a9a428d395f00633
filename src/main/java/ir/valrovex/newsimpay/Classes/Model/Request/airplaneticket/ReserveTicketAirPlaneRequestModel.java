/*
 * Describes the JSON body for the ReserveTicketAirPlane call: an "Identity" object plus a
 * "Parameters" object holding a list of passenger strings, a SaleKey, a SessionID and two service
 * identifiers. A caller fills the nested objects through setters and attaches them before Gson
 * writes the outer object. Gson turns the list into a JSON array of strings in list order. No
 * field is validated or required by this code. Each null field is simply dropped from the output
 * under Gson's defaults.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request Model of ReserveTicketAirPlane Services for AirPlane
 */
public class ReserveTicketAirPlaneRequestModel {

    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public ReserveTicketAirPlaneRequestModel() {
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
     * Holds the ActionName, JsonWebToken and ServiceName strings sent under "Identity".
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
         * Each element is a plain string, so any structure inside a passenger entry is up to the
         * caller. The setter keeps the caller's list reference without copying it, so edits made
         * before serialization are included. An empty list is written as [].
         */
        @SerializedName("PassengersInfo")
        private List<String> passengersInfo;
        /**
         * An opaque string sent as given.
         */
        @SerializedName("SaleKey")
        private String saleKey;
        /**
         * Stays null until set and is then omitted.
         */
        @SerializedName("SessionID")
        private Long sessionID;
        /**
         * An independent string with no link to WayReturnServiceUniqueIdentifier. Each can be set
         * or left null on its own.
         */
        @SerializedName("WayGOServiceUniqueIdentifier")
        private String wayGOServiceUniqueIdentifier;
        /**
         * Nothing here requires this to be set when WayGO is set. If it is left null, the key is
         * missing from the request.
         */
        @SerializedName("WayReturnServiceUniqueIdentifier")
        private String wayReturnServiceUniqueIdentifier;

        public Parameters() {
        }

        public List<String> getPassengersInfo() {
            return passengersInfo;
        }

        public void setPassengersInfo(List<String> passengersInfo) {
            this.passengersInfo = passengersInfo;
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

        public String getWayGOServiceUniqueIdentifier() {
            return wayGOServiceUniqueIdentifier;
        }

        public void setWayGOServiceUniqueIdentifier(String wayGOServiceUniqueIdentifier) {
            this.wayGOServiceUniqueIdentifier = wayGOServiceUniqueIdentifier;
        }

        public String getWayReturnServiceUniqueIdentifier() {
            return wayReturnServiceUniqueIdentifier;
        }

        public void setWayReturnServiceUniqueIdentifier(String wayReturnServiceUniqueIdentifier) {
            this.wayReturnServiceUniqueIdentifier = wayReturnServiceUniqueIdentifier;
        }
    }
}
