/*
 * Models the Gson-decoded reply to an airplane service-list search: a Status object plus a
 * Parameters object carrying a SaleKey and two flight lists, one for the outbound way and one for
 * the return way. The two flight-row types carry the same fields under the same JSON keys and
 * differ only in which list holds them. Gson fills every field by reflection from the
 * @SerializedName keys. getArrivalTime and getDepartureDateTime are the only getters that
 * transform data, each passing the stored text through Deserial on every call.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetServicesListAirPlaneResponseModel {


    /**
     * Parameters here is one object, not a list as in the insurance replies, and it has no
     * initializer, so a reply without this key leaves it null and
     * getParameters().getWayGOServicesList() would then throw NullPointerException.
     */
    @SerializedName("Parameters")
    private Parameters parameters;
    /**
     * Reply-level status object, separate from the per-flight Status string inside each row.
     */
    @SerializedName("Status")
    private Status status;

    public GetServicesListAirPlaneResponseModel() {
    }


    /**
     * Stores both references as given; either may be null, which then reaches callers of the
     * getters unchanged.
     */
    public GetServicesListAirPlaneResponseModel(Parameters parameters, Status status) {
        this.parameters = parameters;
        this.status = status;
    }


    public Parameters getParameters() {
        return this.parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * One flight offered for the return leg, decoded from an entry of WayReturnServicesList; it
     * keeps 24 reply fields, mostly as raw strings, and only the two time getters reshape data.
     */
    public static class GetServicesListAirPlaneWayReturnServicesList {


        @SerializedName("Aircraft")
        private String aircraft;
        @SerializedName("AirlineCode")
        private String airlineCode;
        /**
         * Fare fields are boxed Long, so an absent key leaves null and unboxing it into a long
         * throws NullPointerException; the primitive int amounts in the insurance rows read 0
         * instead.
         */
        @SerializedName("AmountAdult")
        private Long amountAdult;
        @SerializedName("AmountChild")
        private Long amountChild;
        @SerializedName("AmountInfant")
        private Long amountInfant;
        /**
         * Raw arrival text exactly as received; only getArrivalTime reshapes it.
         */
        @SerializedName("ArrivalTime")
        private String arrivalTime;
        /**
         * The JSON key is Class, and class is a reserved word in Java, hence the field name _class
         * and the get_class and set_class accessors.
         */
        @SerializedName("Class")
        private String _class;
        @SerializedName("ClassType")
        private String classType;
        @SerializedName("ClassTypeName")
        private String classTypeName;
        @SerializedName("DayOfWeek")
        private String dayOfWeek;
        /**
         * Raw departure text; getDepartureDateTime parses it into a Date on demand.
         */
        @SerializedName("DepartureDateTime")
        private String departureDateTime;
        @SerializedName("Description")
        private String description;
        @SerializedName("DestinationAirportCode")
        private String destinationAirportCode;
        @SerializedName("FlightID")
        private String flightID;
        @SerializedName("FlightNumber")
        private String flightNumber;
        /**
         * ID is a Long while FlightID is a String; they come from separate keys and the class
         * neither links nor checks them.
         */
        @SerializedName("ID")
        private Long iD;
        @SerializedName("IsCharter")
        private Boolean isCharter;
        @SerializedName("SellerID")
        private String sellerId;
        @SerializedName("SellerReference")
        private String sellerReference;
        @SerializedName("ServiceUniqueIdentifier")
        private String serviceUniqueIdentifier;
        @SerializedName("SourceAirportCode")
        private String sourceAirportCode;
        /**
         * Per-flight status as a plain String, under the same Status key that the outer reply uses
         * for an object; each class maps its own fields, so the two do not collide.
         */
        @SerializedName("Status")
        private String status;
        @SerializedName("StatusName")
        private String statusName;
        @SerializedName("SystemKey")
        private String systemKey;

        public GetServicesListAirPlaneWayReturnServicesList() {
        }

        /**
         * Twenty-four positional arguments in field order, most of them String, so a swapped pair
         * such as sourceAirportCode and destinationAirportCode compiles silently; every value is
         * stored as given, including the raw time texts.
         */
        public GetServicesListAirPlaneWayReturnServicesList(String aircraft, String airlineCode, Long amountAdult, Long amountChild, Long amountInfant, String arrivalTime, String _class, String classType, String classTypeName, String dayOfWeek, String departureDateTime, String description, String destinationAirportCode, String flightID, String flightNumber, Long iD, Boolean isCharter, String sellerId, String sellerReference, String serviceUniqueIdentifier, String sourceAirportCode, String status, String statusName, String systemKey) {
            this.aircraft = aircraft;
            this.airlineCode = airlineCode;
            this.amountAdult = amountAdult;
            this.amountChild = amountChild;
            this.amountInfant = amountInfant;
            this.arrivalTime = arrivalTime;
            this._class = _class;
            this.classType = classType;
            this.classTypeName = classTypeName;
            this.dayOfWeek = dayOfWeek;
            this.departureDateTime = departureDateTime;
            this.description = description;
            this.destinationAirportCode = destinationAirportCode;
            this.flightID = flightID;
            this.flightNumber = flightNumber;
            this.iD = iD;
            this.isCharter = isCharter;
            this.sellerId = sellerId;
            this.sellerReference = sellerReference;
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
            this.sourceAirportCode = sourceAirportCode;
            this.status = status;
            this.statusName = statusName;
            this.systemKey = systemKey;
        }

        public String getAircraft() {
            return aircraft;
        }

        public void setAircraft(String aircraft) {
            this.aircraft = aircraft;
        }

        public String getAirlineCode() {
            return airlineCode;
        }

        public void setAirlineCode(String airlineCode) {
            this.airlineCode = airlineCode;
        }

        public Long getAmountAdult() {
            return amountAdult;
        }

        public void setAmountAdult(Long amountAdult) {
            this.amountAdult = amountAdult;
        }

        public Long getAmountChild() {
            return amountChild;
        }

        public void setAmountChild(Long amountChild) {
            this.amountChild = amountChild;
        }

        public Long getAmountInfant() {
            return amountInfant;
        }

        public void setAmountInfant(Long amountInfant) {
            this.amountInfant = amountInfant;
        }

        /**
         * Returns the stored arrival text after Deserial.convertStringTimetoHourMin, not the raw
         * value, so a get after setArrivalTime yields the converted form of what was set; the
         * result stays a String, while departure comes back as a Date.
         */
        public String getArrivalTime() {
            return Deserial.convertStringTimetoHourMin(arrivalTime);
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String get_class() {
            return _class;
        }

        public void set_class(String _class) {
            this._class = _class;
        }

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public String getClassTypeName() {
            return classTypeName;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        /**
         * Builds a Date from the stored text through Deserial on every call; nothing is cached, so
         * a later setDepartureDateTime is reflected on the next call.
         */
        public Date getDepartureDateTime() {
            return Deserial.convertStringTimeToDate(departureDateTime);
        }

        public void setDepartureDateTime(String departureDateTime) {
            this.departureDateTime = departureDateTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDestinationAirportCode() {
            return destinationAirportCode;
        }

        public void setDestinationAirportCode(String destinationAirportCode) {
            this.destinationAirportCode = destinationAirportCode;
        }

        public String getFlightID() {
            return flightID;
        }

        public void setFlightID(String flightID) {
            this.flightID = flightID;
        }

        public String getFlightNumber() {
            return flightNumber;
        }

        public void setFlightNumber(String flightNumber) {
            this.flightNumber = flightNumber;
        }

        public Long getiD() {
            return iD;
        }

        public void setiD(Long iD) {
            this.iD = iD;
        }

        /**
         * Returns the boxed value as stored, so a reply without IsCharter gives null here rather
         * than false.
         */
        public Boolean getCharter() {
            return isCharter;
        }

        public void setCharter(Boolean charter) {
            isCharter = charter;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getSellerReference() {
            return sellerReference;
        }

        public void setSellerReference(String sellerReference) {
            this.sellerReference = sellerReference;
        }

        public String getServiceUniqueIdentifier() {
            return serviceUniqueIdentifier;
        }

        public void setServiceUniqueIdentifier(String serviceUniqueIdentifier) {
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
        }

        public String getSourceAirportCode() {
            return sourceAirportCode;
        }

        public void setSourceAirportCode(String sourceAirportCode) {
            this.sourceAirportCode = sourceAirportCode;
        }

        /**
         * Per-flight status text, unrelated to the reply-level Status object returned by the outer
         * getStatus.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getSystemKey() {
            return systemKey;
        }

        public void setSystemKey(String systemKey) {
            this.systemKey = systemKey;
        }
    }

    /**
     * Outbound-leg row decoded from entries of WayGoServicesList, with the same 24 fields, keys
     * and accessors as the return-way row; a field added to only one of the two classes would
     * decode for one leg and be dropped for the other, since Gson skips keys with no matching
     * field.
     */
    public static class GetServicesListAirPlaneWayGOServicesList {


        @SerializedName("Aircraft")
        private String aircraft;
        @SerializedName("AirlineCode")
        private String airlineCode;
        @SerializedName("AmountAdult")
        private Long amountAdult;
        @SerializedName("AmountChild")
        private Long amountChild;
        @SerializedName("AmountInfant")
        private Long amountInfant;
        /**
         * Same raw arrival text as in the return-way row; the conversion lives only in
         * getArrivalTime, so code reading the field directly sees the unconverted value.
         */
        @SerializedName("ArrivalTime")
        private String arrivalTime;
        @SerializedName("Class")
        private String _class;
        @SerializedName("ClassType")
        private String classType;
        @SerializedName("ClassTypeName")
        private String classTypeName;
        @SerializedName("DayOfWeek")
        private String dayOfWeek;
        @SerializedName("DepartureDateTime")
        private String departureDateTime;
        @SerializedName("Description")
        private String description;
        @SerializedName("DestinationAirportCode")
        private String destinationAirportCode;
        @SerializedName("FlightID")
        private String flightID;
        @SerializedName("FlightNumber")
        private String flightNumber;
        @SerializedName("ID")
        private Long iD;
        @SerializedName("IsCharter")
        private Boolean isCharter;
        @SerializedName("SellerID")
        private String sellerId;
        @SerializedName("SellerReference")
        private String sellerReference;
        @SerializedName("ServiceUniqueIdentifier")
        private String serviceUniqueIdentifier;
        @SerializedName("SourceAirportCode")
        private String sourceAirportCode;
        @SerializedName("Status")
        private String status;
        @SerializedName("StatusName")
        private String statusName;
        @SerializedName("SystemKey")
        private String systemKey;

        public GetServicesListAirPlaneWayGOServicesList() {
        }


        /**
         * Same 24-argument order as the return-way constructor; the two lists hold separate types,
         * so a row of one cannot be put into the other's list even though the fields match.
         */
        public GetServicesListAirPlaneWayGOServicesList(String aircraft, String airlineCode, Long amountAdult, Long amountChild, Long amountInfant, String arrivalTime, String _class, String classType, String classTypeName, String dayOfWeek, String departureDateTime, String description, String destinationAirportCode, String flightID, String flightNumber, Long iD, Boolean isCharter, String sellerId, String sellerReference, String serviceUniqueIdentifier, String sourceAirportCode, String status, String statusName, String systemKey) {
            this.aircraft = aircraft;
            this.airlineCode = airlineCode;
            this.amountAdult = amountAdult;
            this.amountChild = amountChild;
            this.amountInfant = amountInfant;
            this.arrivalTime = arrivalTime;
            this._class = _class;
            this.classType = classType;
            this.classTypeName = classTypeName;
            this.dayOfWeek = dayOfWeek;
            this.departureDateTime = departureDateTime;
            this.description = description;
            this.destinationAirportCode = destinationAirportCode;
            this.flightID = flightID;
            this.flightNumber = flightNumber;
            this.iD = iD;
            this.isCharter = isCharter;
            this.sellerId = sellerId;
            this.sellerReference = sellerReference;
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
            this.sourceAirportCode = sourceAirportCode;
            this.status = status;
            this.statusName = statusName;
            this.systemKey = systemKey;
        }

        public String getAircraft() {
            return aircraft;
        }

        public void setAircraft(String aircraft) {
            this.aircraft = aircraft;
        }

        public String getAirlineCode() {
            return airlineCode;
        }

        public void setAirlineCode(String airlineCode) {
            this.airlineCode = airlineCode;
        }

        public Long getAmountAdult() {
            return amountAdult;
        }

        public void setAmountAdult(Long amountAdult) {
            this.amountAdult = amountAdult;
        }

        public Long getAmountChild() {
            return amountChild;
        }

        public void setAmountChild(Long amountChild) {
            this.amountChild = amountChild;
        }

        public Long getAmountInfant() {
            return amountInfant;
        }

        public void setAmountInfant(Long amountInfant) {
            this.amountInfant = amountInfant;
        }

        /**
         * Returns Deserial.convertStringTimetoHourMin applied to the stored text; the result is a
         * String, so any sorting or comparing of arrivals works on that converted text, not on a
         * time value.
         */
        public String getArrivalTime() {
            return Deserial.convertStringTimetoHourMin(arrivalTime);
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String get_class() {
            return _class;
        }

        public void set_class(String _class) {
            this._class = _class;
        }

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public String getClassTypeName() {
            return classTypeName;
        }

        public void setClassTypeName(String classTypeName) {
            this.classTypeName = classTypeName;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        /**
         * Parses the stored departure text into a Date on each call; setDepartureDateTime takes
         * text, so setting and getting use different types.
         */
        public Date getDepartureDateTime() {
            return Deserial.convertStringTimeToDate(departureDateTime);
        }

        public void setDepartureDateTime(String departureDateTime) {
            this.departureDateTime = departureDateTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDestinationAirportCode() {
            return destinationAirportCode;
        }

        public void setDestinationAirportCode(String destinationAirportCode) {
            this.destinationAirportCode = destinationAirportCode;
        }

        public String getFlightID() {
            return flightID;
        }

        public void setFlightID(String flightID) {
            this.flightID = flightID;
        }

        public String getFlightNumber() {
            return flightNumber;
        }

        public void setFlightNumber(String flightNumber) {
            this.flightNumber = flightNumber;
        }

        public Long getiD() {
            return iD;
        }

        public void setiD(Long iD) {
            this.iD = iD;
        }

        /**
         * Returns null when IsCharter was absent; Boolean.TRUE.equals(getCharter()) is false for
         * both null and false.
         */
        public Boolean getCharter() {
            return isCharter;
        }

        public void setCharter(Boolean charter) {
            isCharter = charter;
        }

        public String getSellerId() {
            return sellerId;
        }

        public void setSellerId(String sellerId) {
            this.sellerId = sellerId;
        }

        public String getSellerReference() {
            return sellerReference;
        }

        public void setSellerReference(String sellerReference) {
            this.sellerReference = sellerReference;
        }

        public String getServiceUniqueIdentifier() {
            return serviceUniqueIdentifier;
        }

        public void setServiceUniqueIdentifier(String serviceUniqueIdentifier) {
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
        }

        public String getSourceAirportCode() {
            return sourceAirportCode;
        }

        public void setSourceAirportCode(String sourceAirportCode) {
            this.sourceAirportCode = sourceAirportCode;
        }

        /**
         * Per-flight Status text; a JSON object sent under that key would not decode into this
         * String field.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getSystemKey() {
            return systemKey;
        }

        public void setSystemKey(String systemKey) {
            this.systemKey = systemKey;
        }

    }

    /**
     * Reply-level status carrying a code and a description as strings; this nested type belongs to
     * this model alone, so it is distinct from the same-shaped Status types in the insurance
     * models.
     */
    public static class Status {
        @SerializedName("Code")
        private String code;
        @SerializedName("Description")
        private String description;

        public Status() {
        }

        public Status(String code, String description) {
            this.code = code;
            this.description = description;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

        /**
         * Payload of the reply: SaleKey and the outbound and return flight lists. Both lists start
         * empty, so JSON that omits one of them still gives an empty list rather than null, though
         * a null passed to the constructor or setters can replace them.
         */
        public static class Parameters {
        @SerializedName("WayGoServicesList")
        private List<GetServicesListAirPlaneWayGOServicesList> wayGOServicesList = new ArrayList<>();
        @SerializedName("WayReturnServicesList")
        private List<GetServicesListAirPlaneWayReturnServicesList> wayReturnServicesList = new ArrayList<>();
        /**
         * Key carried next to the two lists, stored and returned untouched.
         */
        @SerializedName("SaleKey")
        private String saleKey;

        public Parameters() {
        }
        /**
         * Takes saleKey first although it is declared last, and stores both list references as
         * given, so the caller's lists and this object share the same contents.
         */
        public Parameters(String saleKey, List<GetServicesListAirPlaneWayGOServicesList> wayGOServicesList, List<GetServicesListAirPlaneWayReturnServicesList> wayReturnServicesList) {
            this.saleKey = saleKey;
            this.wayGOServicesList = wayGOServicesList;
            this.wayReturnServicesList = wayReturnServicesList;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        /**
         * Returns the live list; appending or removing through it changes the list this object
         * holds.
         */
        public List<GetServicesListAirPlaneWayGOServicesList> getWayGOServicesList() {
            return wayGOServicesList;
        }

        public void setWayGOServicesList(List<GetServicesListAirPlaneWayGOServicesList> wayGOServicesList) {
            this.wayGOServicesList = wayGOServicesList;
        }

        /**
         * Live return-way list; empty rather than null when the reply carried no return-list key.
         */
        public List<GetServicesListAirPlaneWayReturnServicesList> getWayReturnServicesList() {
            return wayReturnServicesList;
        }

        public void setWayReturnServicesList(List<GetServicesListAirPlaneWayReturnServicesList> wayReturnServicesList) {
            this.wayReturnServicesList = wayReturnServicesList;
        }
    }
}
