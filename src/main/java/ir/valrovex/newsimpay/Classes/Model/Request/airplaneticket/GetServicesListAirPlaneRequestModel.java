/*
 * Holds the body of an airplane GetServicesList request, which Gson writes as JSON with two
 * top-level keys, "Identity" and "Parameters", each filled from one of the two static nested
 * classes. A caller fills an Identity and a Parameters, through the all-argument constructors or
 * through the no-argument constructors and setters, then attaches both to the outer object before
 * it is serialized. Most fields are stored exactly as given. The two date fields differ: they are
 * Strings, but their setters take a java.util.Date and store whatever
 * Deserial.convertDateToUnixDate returns for it.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.Date;

/**
 * Request Model of GetServicesList Services for AirPlane
 */
public class GetServicesListAirPlaneRequestModel {
    /**
     * The JSON key comes from SerializedName, not from the Java field name, so renaming the field
     * leaves the wire format unchanged.
     */
    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    /**
     * Leaves both parts null. Gson can also use this constructor when it reads JSON into this
     * type.
     */
    public GetServicesListAirPlaneRequestModel() {
    }

    /**
     * Keeps the given references rather than copies, so later changes made through those objects
     * change what this request serializes.
     */
    public GetServicesListAirPlaneRequestModel(Identity identity,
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
     * Groups the three Strings sent under "Identity". They are stored as given, with no check for
     * null or empty values.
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
     * Holds the search values sent under "Parameters". The counts and the session ID are Long and
     * the flag is Boolean rather than primitives, so a field that is never set stays null. With
     * default Gson settings a null field is left out of the JSON instead of being sent as 0 or
     * false.
     */
    public static class Parameters {
        @SerializedName("AdultCount")
        private Long adultCount;
        @SerializedName("ChildCount")
        private Long childCount;
        /**
         * The Java name spells "AirPort" while the key is "DestinationAirportCode". Only the key
         * appears in the JSON.
         */
        @SerializedName("DestinationAirportCode")
        private String destinationAirPortCode;
        @SerializedName("InfantCount")
        private Long infantCount;
        @SerializedName("SessionID")
        private Long sessionID;
        @SerializedName("SourceAirportCode")
        private String sourceAirPortCode;
        @SerializedName("TwoWay")
        private Boolean twoWay;
        @SerializedName("WayGoDateTime")
        private String wayGODateTime;
        @SerializedName("WayReturnDateTime")
        private String wayReturnDateTime;

        public Parameters() {
        }

        /**
         * The arguments follow the fields' order, which is alphabetical by JSON key (AdultCount,
         * ChildCount, DestinationAirportCode and so on). Unlike the date setters, this constructor
         * takes both dates as Strings and stores them without conversion.
         */
        public Parameters(Long adultCount, Long childCount, String destinationAirPortCode,
                          Long infantCount, Long sessionID, String sourceAirPortCode,
                          Boolean twoWay, String wayGODateTime, String wayReturnDateTime) {
            this.adultCount = adultCount;
            this.childCount = childCount;
            this.destinationAirPortCode = destinationAirPortCode;
            this.infantCount = infantCount;
            this.sessionID = sessionID;
            this.sourceAirPortCode = sourceAirPortCode;
            this.twoWay = twoWay;
            this.wayGODateTime = wayGODateTime;
            this.wayReturnDateTime = wayReturnDateTime;
        }

        public Long getAdultCount() {
            return adultCount;
        }

        public void setAdultCount(Long adultCount) {
            this.adultCount = adultCount;
        }

        public Long getChildCount() {
            return childCount;
        }

        public void setChildCount(Long childCount) {
            this.childCount = childCount;
        }

        public String getDestinationAirPortCode() {
            return destinationAirPortCode;
        }

        public void setDestinationAirPortCode(String destinationAirPortCode) {
            this.destinationAirPortCode = destinationAirPortCode;
        }

        public Long getInfantCount() {
            return infantCount;
        }

        public void setInfantCount(Long infantCount) {
            this.infantCount = infantCount;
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

        /**
         * Returns the boxed value. If it was never set, unboxing it to boolean throws
         * NullPointerException.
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
         * The setter takes a Date while the getter returns a String. The stored text is whatever
         * Deserial.convertDateToUnixDate returns, and a null Date is handled entirely by that
         * call.
         */
        public void setWayGODateTime(Date wayGODateTime) {
            this.wayGODateTime = Deserial.convertDateToUnixDate(wayGODateTime);
        }

        public String getWayReturnDateTime() {
            return wayReturnDateTime;
        }

        /**
         * Uses the same conversion as setWayGODateTime. Nothing in this class ties the return date
         * to the TwoWay flag.
         */
        public void setWayReturnDateTime(Date wayReturnDateTime) {
            this.wayReturnDateTime = Deserial.convertDateToUnixDate(wayReturnDateTime);
        }
    }
}
