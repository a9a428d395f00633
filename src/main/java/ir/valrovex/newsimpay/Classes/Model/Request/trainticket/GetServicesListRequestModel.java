/*
 * Holds the body of a train GetServicesList request, which Gson writes as JSON with an "Identity"
 * object and a "Parameters" object taken from the two static nested classes. A caller builds both
 * parts, by constructor or by setters, and places them in the outer object before serializing.
 * Most parameters are stored exactly as given. The two date fields are Strings filled by setters
 * that take a Date and store the result of Deserial.convertDateToUnixDate.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.trainticket;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.Date;

/**
 * Request Model of GetServicesList Services for TrainTicket
 */
public class GetServicesListRequestModel {

    /**
     * The JSON key is fixed by SerializedName, independent of the Java field name.
     */
    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    /**
     * Leaves both parts null until they are set. Gson can also use this constructor when it reads
     * JSON into this type.
     */
    public GetServicesListRequestModel() {
    }

    /**
     * Stores the two references directly, so edits made later through them show up in the
     * serialized request.
     */
    public GetServicesListRequestModel(Identity identity,
                                       Parameters parameters) {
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
     * Sends the three Identity Strings as given. This class is its own copy, separate from the
     * same-shaped classes in the other request models.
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
     * The station codes are Long numbers here, while the airplane request sends its airport codes
     * as Strings. The boxed types leave an unset field null rather than 0 or false.
     */
    public static class Parameters {
        @SerializedName("DestinationStationCode")
        private Long destinationStationCode;
        @SerializedName("JustCompartment")
        private Boolean justCompartment;
        /**
         * Stored unchecked, so zero or negative counts are sent as they are.
         */
        @SerializedName("SeatCount")
        private Long seatCount;
        @SerializedName("SessionID")
        private Long sessionID;
        @SerializedName("SourceStationCode")
        private Long sourceStationCode;
        @SerializedName("TicketTypeCode")
        private Long ticketTypeCode;
        @SerializedName("TwoWay")
        private Boolean twoWay;
        /**
         * The key "WayGoDateTime" differs in case from the Java name, and the key is what the JSON
         * carries.
         */
        @SerializedName("WayGoDateTime")
        private String wayGODateTime;
        @SerializedName("WayReturnDateTime")
        private String wayReturnDateTime;

        public Parameters() {
        }

        /**
         * The arguments run in the alphabetical order of the JSON keys, from
         * DestinationStationCode to WayReturnDateTime. Several Long arguments sit next to each
         * other, such as sessionID and sourceStationCode, so a swap still compiles. The date
         * Strings are stored as passed, with no conversion.
         */
        public Parameters(Long destinationStationCode, Boolean justCompartment,
                          Long seatCount, Long sessionID, Long sourceStationCode,
                          Long ticketTypeCode, Boolean twoWay, String wayGODateTime,
                          String wayReturnDateTime) {
            this.destinationStationCode = destinationStationCode;
            this.justCompartment = justCompartment;
            this.seatCount = seatCount;
            this.sessionID = sessionID;
            this.sourceStationCode = sourceStationCode;
            this.ticketTypeCode = ticketTypeCode;
            this.twoWay = twoWay;
            this.wayGODateTime = wayGODateTime;
            this.wayReturnDateTime = wayReturnDateTime;
        }

        public Long getDestinationStationCode() {
            return destinationStationCode;
        }

        public void setDestinationStationCode(Long destinationStationCode) {
            this.destinationStationCode = destinationStationCode;
        }

        public Boolean getJustCompartment() {
            return justCompartment;
        }

        public void setJustCompartment(Boolean justCompartment) {
            this.justCompartment = justCompartment;
        }

        public Long getSeatCount() {
            return seatCount;
        }

        public void setSeatCount(Long seatCount) {
            this.seatCount = seatCount;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public Long getSourceStationCode() {
            return sourceStationCode;
        }

        public void setSourceStationCode(Long sourceStationCode) {
            this.sourceStationCode = sourceStationCode;
        }

        public Long getTicketTypeCode() {
            return ticketTypeCode;
        }

        public void setTicketTypeCode(Long ticketTypeCode) {
            this.ticketTypeCode = ticketTypeCode;
        }

        /**
         * Returns the boxed flag. Unboxing it when it was never set throws NullPointerException.
         */
        public Boolean getTwoWay() {
            return twoWay;
        }

        public void setTwoWay(Boolean twoWay) {
            this.twoWay = twoWay;
        }

        public String getWayGODateTime() {
            return wayGODateTime;
        }

        /**
         * Accepts a Date but stores a String, so the getter and setter types differ. A null Date
         * is handled entirely by Deserial.convertDateToUnixDate.
         */
        public void setWayGODateTime(Date wayGODateTime) {
            this.wayGODateTime = Deserial.convertDateToUnixDate(wayGODateTime);
        }

        public String getWayReturnDateTime() {
            return wayReturnDateTime;
        }

        /**
         * Uses the same conversion as setWayGODateTime. Nothing here requires TwoWay to be true
         * before a return date is set.
         */
        public void setWayReturnDateTime(Date wayReturnDateTime) {
            this.wayReturnDateTime = Deserial.convertDateToUnixDate(wayReturnDateTime);
        }
    }
}
