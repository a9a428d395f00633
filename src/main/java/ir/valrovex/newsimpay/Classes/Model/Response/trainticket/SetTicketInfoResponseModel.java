/*
 * Gson-mapped data model for the reply to a train-ticket "set ticket info" request. A top-level
 * object holds a Status (code and description) and a SetTicketInfoParameters block. That block
 * carries the priced totals, the going and return train services, and the passenger list for each
 * leg. Gson fills the fields directly by their @SerializedName keys. Two service getters do more
 * than return a field: they pass the stored time strings through Deserial each time they are
 * called. Everything else is plain field storage with no validation or derived values.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.trainticket;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Root of the deserialized reply. Either member stays null when its JSON key is missing, so
 * callers must null-check both getParameters() and getStatus() before reading through them.
 */
public class SetTicketInfoResponseModel {

    /**
     * Bound to the JSON key "Parameters". Gson matches keys exactly as written, so a change in key
     * case from the server leaves this field null.
     */
    @SerializedName("Parameters")
    private SetTicketInfoParameters parameters;
    /**
     * Bound to the JSON key "Status". It is kept separate from the payload so the result code can
     * be read even when "Parameters" is absent.
     */
    @SerializedName("Status")
    private Status status;

    /**
     * No-arg constructor. With it present, Gson builds instances through it, so field initializers
     * such as the empty passenger lists run before JSON values are written in.
     */
    public SetTicketInfoResponseModel() {
    }

    /**
     * Stores both references as given, with no copying and no null checks.
     */
    public SetTicketInfoResponseModel(SetTicketInfoParameters parameters, Status status) {
        this.parameters = parameters;
        this.status = status;
    }

    public SetTicketInfoParameters getParameters() {
        return parameters;
    }

    public void setParameters(SetTicketInfoParameters parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Result code and text of the reply. Nothing here interprets the code; any success test lives
     * with the caller.
     */
    public static class Status {

        /**
         * Kept as a String, so comparisons must use string equality. For example, "0" and "00" are
         * different values here.
         */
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
     * Booking payload. It holds the money amounts and counts for the whole booking, plus a service
     * and a passenger list for each leg. Primitive fields whose keys are missing keep the Java
     * defaults of 0 or false rather than null.
     */
    public static class SetTicketInfoParameters {

        /**
         * Money values are held as long, so fractional amounts in the JSON are not representable
         * here. No relation between this, seatAmount and totalAmount is computed or checked in
         * this class.
         */
        @SerializedName("CompartmentAmount")
        private long compartmentAmount;
        /**
         * Defaults to false when "JustCompartment" is missing from the JSON.
         */
        @SerializedName("JustCompartment")
        private boolean justCompartment;
        @SerializedName("SeatAmount")
        private long seatAmount;
        /**
         * Defaults to 0 when "SeatCount" is absent. A caller dividing an amount by this count must
         * guard against zero.
         */
        @SerializedName("SeatCount")
        private long seatCount;
        /**
         * Numeric code, stored as received. This class attaches no meaning to its values.
         */
        @SerializedName("TicketTypeCode")
        private long ticketTypeCode;
        @SerializedName("TotalAmount")
        private long totalAmount;
        /**
         * Defaults to false when "TwoWay" is absent. The return-leg fields below are read
         * independently of this flag and are not cleared or checked against it.
         */
        @SerializedName("TwoWay")
        private boolean twoWay;
        /**
         * Starts as an empty list so that a reply without "WayGoPassengersList" yields an empty
         * list rather than null. An explicit JSON null, or passing null to the constructor or
         * setter, still replaces it with null.
         */
        @SerializedName("WayGoPassengersList")
        private List<SetTicketInfoWayGOPassengersList> wayGOPassengersList = new ArrayList<>();
        /**
         * Service for the going leg. It stays null if the key is missing.
         */
        @SerializedName("WayGoService")
        private SetTicketInfoWayGOService wayGOService;
        /**
         * Same empty-list default as the going list, with the same exceptions for explicit nulls.
         */
        @SerializedName("WayReturnPassengersList")
        private List<SetTicketInfoWayReturnPassengersList> wayReturnPassengersList = new ArrayList<>();
        /**
         * Return-leg service. It stays null when the JSON has no "WayReturnService", which callers
         * must expect for one-way replies.
         */
        @SerializedName("WayReturnService")
        private SetTicketInfoWayReturnService wayReturnService;

        public SetTicketInfoParameters() {
        }

        /**
         * Assigns every argument directly. The two list arguments are stored by reference, not
         * copied, so later changes to the caller's lists show through this object. Null lists
         * override the empty-list defaults.
         */
        public SetTicketInfoParameters(long compartmentAmount, boolean justCompartment, long seatAmount, long seatCount, long ticketTypeCode,
                long totalAmount, boolean twoWay, List<SetTicketInfoWayGOPassengersList> wayGOPassengersList, SetTicketInfoWayGOService wayGOService,
                List<SetTicketInfoWayReturnPassengersList> wayReturnPassengersList, SetTicketInfoWayReturnService wayReturnService) {
            this.compartmentAmount = compartmentAmount;
            this.justCompartment = justCompartment;
            this.seatAmount = seatAmount;
            this.seatCount = seatCount;
            this.ticketTypeCode = ticketTypeCode;
            this.totalAmount = totalAmount;
            this.twoWay = twoWay;
            this.wayGOPassengersList = wayGOPassengersList;
            this.wayGOService = wayGOService;
            this.wayReturnPassengersList = wayReturnPassengersList;
            this.wayReturnService = wayReturnService;
        }

        public long getCompartmentAmount() {
            return compartmentAmount;
        }

        public void setCompartmentAmount(long compartmentAmount) {
            this.compartmentAmount = compartmentAmount;
        }

        /**
         * Boolean getter with a get prefix rather than is. Gson reads the fields directly, so
         * getter names do not affect the JSON mapping.
         */
        public boolean getJustCompartment() {
            return justCompartment;
        }

        public void setJustCompartment(boolean justCompartment) {
            this.justCompartment = justCompartment;
        }

        public long getSeatAmount() {
            return seatAmount;
        }

        public void setSeatAmount(long seatAmount) {
            this.seatAmount = seatAmount;
        }

        public long getSeatCount() {
            return seatCount;
        }

        public void setSeatCount(long seatCount) {
            this.seatCount = seatCount;
        }

        public long getTicketTypeCode() {
            return ticketTypeCode;
        }

        public void setTicketTypeCode(long ticketTypeCode) {
            this.ticketTypeCode = ticketTypeCode;
        }

        public long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(long totalAmount) {
            this.totalAmount = totalAmount;
        }

        /**
         * Returns the twoWay field. The unusual name has no effect on Gson, which binds the field
         * itself.
         */
        public boolean getsTwoWay() {
            return twoWay;
        }

        public void setTwoWay(boolean twoWay) {
            this.twoWay = twoWay;
        }

        /**
         * Returns the stored list itself. Adding or removing elements through it changes this
         * object's state.
         */
        public List<SetTicketInfoWayGOPassengersList> getWayGOPassengersList() {
            return wayGOPassengersList;
        }

        public void setWayGOPassengersList(List<SetTicketInfoWayGOPassengersList> wayGOPassengersList) {
            this.wayGOPassengersList = wayGOPassengersList;
        }

        public SetTicketInfoWayGOService getWayGOService() {
            return wayGOService;
        }

        public void setWayGOService(SetTicketInfoWayGOService wayGOService) {
            this.wayGOService = wayGOService;
        }

        /**
         * Also returns the live list, which may be null under the conditions noted on the field.
         */
        public List<SetTicketInfoWayReturnPassengersList> getWayReturnPassengersList() {
            return wayReturnPassengersList;
        }

        public void setWayReturnPassengersList(List<SetTicketInfoWayReturnPassengersList> wayReturnPassengersList) {
            this.wayReturnPassengersList = wayReturnPassengersList;
        }

        public SetTicketInfoWayReturnService getWayReturnService() {
            return wayReturnService;
        }

        public void setWayReturnService(SetTicketInfoWayReturnService wayReturnService) {
            this.wayReturnService = wayReturnService;
        }
    }

    /**
     * One train service for the return leg. Its fields and accessors match
     * SetTicketInfoWayGOService one for one, so a change to either class usually needs the same
     * change in the other.
     */
    public static class SetTicketInfoWayReturnService {

        @SerializedName("AirConditioning")
        private boolean airConditioning;
        /**
         * Holds the raw time text exactly as received. The getter does not return this text; it
         * returns a converted form.
         */
        @SerializedName("ArrivalTime")
        private String arrivalTime;
        @SerializedName("AvailableCapacity")
        private long availableCapacity;
        /**
         * Raw date-time text. It is converted to a Date only on read, through
         * getDepartureDateTime.
         */
        @SerializedName("DepartureDateTime")
        private String departureDateTime;
        /**
         * Stored independently of realAmount. Neither value is derived from the other in this
         * class.
         */
        @SerializedName("DiscountedAmount")
        private long discountedAmount;
        /**
         * The Java field name begins with "is", while the JSON key is "IsCompartment". The
         * annotation ties the two together regardless of the field name.
         */
        @SerializedName("IsCompartment")
        private boolean isCompartment;
        /**
         * Defaults to false when "Media" is missing.
         */
        @SerializedName("Media")
        private boolean media;
        @SerializedName("RealAmount")
        private long realAmount;
        /**
         * Identifier kept as an opaque String, compared only as text.
         */
        @SerializedName("ServiceUniqueIdentifier")
        private String serviceUniqueIdentifier;
        @SerializedName("TrainName")
        private String trainName;
        @SerializedName("TrainNumber")
        private long trainNumber;
        @SerializedName("TrainType")
        private String trainType;

        public SetTicketInfoWayReturnService() {
        }

        public SetTicketInfoWayReturnService(boolean airConditioning, String arrivalTime, long availableCapacity, String departureDateTime, long discountedAmount,
                boolean isCompartment, boolean media, long realAmount, String serviceUniqueIdentifier, String trainName, long trainNumber, String trainType) {
            this.airConditioning = airConditioning;
            this.arrivalTime = arrivalTime;
            this.availableCapacity = availableCapacity;
            this.departureDateTime = departureDateTime;
            this.discountedAmount = discountedAmount;
            this.isCompartment = isCompartment;
            this.media = media;
            this.realAmount = realAmount;
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
            this.trainName = trainName;
            this.trainNumber = trainNumber;
            this.trainType = trainType;
        }

        public boolean isAirConditioning() {
            return airConditioning;
        }

        public void setAirConditioning(boolean airConditioning) {
            this.airConditioning = airConditioning;
        }

        /**
         * Runs the stored string through Deserial.convertStringTimetoHourMin on every call, so
         * repeated calls repeat the conversion. The result depends entirely on that helper's
         * handling of the raw value.
         */
        public String getArrivalTime() {
            return Deserial.convertStringTimetoHourMin(arrivalTime);
        }

        /**
         * Takes the raw form that the server sends, not the hour-and-minute text the getter
         * returns. Passing a getter result back in would feed already-converted text to the
         * converter on the next read.
         */
        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public long getAvailableCapacity() {
            return availableCapacity;
        }

        public void setAvailableCapacity(long availableCapacity) {
            this.availableCapacity = availableCapacity;
        }

        /**
         * Returns a Date built by Deserial.convertStringTimeToDate from the stored text each time,
         * while the field itself stays a String.
         */
        public Date getDepartureDateTime() {
            return Deserial.convertStringTimeToDate(departureDateTime);
        }

        /**
         * Expects the raw server string, matching what Gson writes into the field, not a formatted
         * date.
         */
        public void setDepartureDateTime(String departureDateTime) {
            this.departureDateTime = departureDateTime;
        }

        public long getDiscountedAmount() {
            return discountedAmount;
        }

        public void setDiscountedAmount(long discountedAmount) {
            this.discountedAmount = discountedAmount;
        }

        /**
         * Doubled "is" prefix: the boolean getter convention applied to a field already named
         * isCompartment.
         */
        public boolean isIsCompartment() {
            return isCompartment;
        }

        public void setIsCompartment(boolean isCompartment) {
            this.isCompartment = isCompartment;
        }

        public boolean isMedia() {
            return media;
        }

        public void setMedia(boolean media) {
            this.media = media;
        }

        /**
         * Returns the amount exactly as received, with no discount applied here.
         */
        public long getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(long realAmount) {
            this.realAmount = realAmount;
        }

        public String getServiceUniqueIdentifier() {
            return serviceUniqueIdentifier;
        }

        public void setServiceUniqueIdentifier(String serviceUniqueIdentifier) {
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
        }

        public String getTrainName() {
            return trainName;
        }

        public void setTrainName(String trainName) {
            this.trainName = trainName;
        }

        public long getTrainNumber() {
            return trainNumber;
        }

        public void setTrainNumber(long trainNumber) {
            this.trainNumber = trainNumber;
        }

        public String getTrainType() {
            return trainType;
        }

        public void setTrainType(String trainType) {
            this.trainType = trainType;
        }
    }

    /**
     * One passenger on the return leg. It mirrors SetTicketInfoWayGOPassengersList field for
     * field, and each field stays null when its key is absent.
     */
    public static class SetTicketInfoWayReturnPassengersList {

        @SerializedName("FirstName")
        private String firstName;
        @SerializedName("LastName")
        private String lastName;
        /**
         * Held as a String rather than a number, so the value keeps the exact text received,
         * leading zeros included.
         */
        @SerializedName("NationalCode")
        private String nationalCode;
        /**
         * Display text for the passenger type as provided by the server, shown without mapping.
         */
        @SerializedName("TicketPassengerTypeShowName")
        private String ticketPassengerTypeShowName;

        public SetTicketInfoWayReturnPassengersList() {
        }

        public SetTicketInfoWayReturnPassengersList(String firstName, String lastName, String nationalCode, String ticketPassengerTypeShowName) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.nationalCode = nationalCode;
            this.ticketPassengerTypeShowName = ticketPassengerTypeShowName;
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

        public String getNationalCode() {
            return nationalCode;
        }

        public void setNationalCode(String nationalCode) {
            this.nationalCode = nationalCode;
        }

        public String getTicketPassengerTypeShowName() {
            return ticketPassengerTypeShowName;
        }

        public void setTicketPassengerTypeShowName(String ticketPassengerTypeShowName) {
            this.ticketPassengerTypeShowName = ticketPassengerTypeShowName;
        }
    }

    /**
     * One train service for the going leg. Its structure and converting getters match
     * SetTicketInfoWayReturnService exactly.
     */
    public static class SetTicketInfoWayGOService {

        @SerializedName("AirConditioning")
        private boolean airConditioning;
        /**
         * Raw arrival-time text. Like the return-leg class, it is converted only when read.
         */
        @SerializedName("ArrivalTime")
        private String arrivalTime;
        @SerializedName("AvailableCapacity")
        private long availableCapacity;
        @SerializedName("DepartureDateTime")
        private String departureDateTime;
        @SerializedName("DiscountedAmount")
        private long discountedAmount;
        @SerializedName("IsCompartment")
        private boolean isCompartment;
        @SerializedName("Media")
        private boolean media;
        @SerializedName("RealAmount")
        private long realAmount;
        @SerializedName("ServiceUniqueIdentifier")
        private String serviceUniqueIdentifier;
        @SerializedName("TrainName")
        private String trainName;
        @SerializedName("TrainNumber")
        private long trainNumber;
        @SerializedName("TrainType")
        private String trainType;

        public SetTicketInfoWayGOService() {
        }

        public SetTicketInfoWayGOService(boolean airConditioning, String arrivalTime, long availableCapacity, String departureDateTime, long discountedAmount,
                boolean isCompartment, boolean media, long realAmount, String serviceUniqueIdentifier, String trainName, long trainNumber, String trainType) {
            this.airConditioning = airConditioning;
            this.arrivalTime = arrivalTime;
            this.availableCapacity = availableCapacity;
            this.departureDateTime = departureDateTime;
            this.discountedAmount = discountedAmount;
            this.isCompartment = isCompartment;
            this.media = media;
            this.realAmount = realAmount;
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
            this.trainName = trainName;
            this.trainNumber = trainNumber;
            this.trainType = trainType;
        }

        public boolean isAirConditioning() {
            return airConditioning;
        }

        public void setAirConditioning(boolean airConditioning) {
            this.airConditioning = airConditioning;
        }

        /**
         * Converts the stored raw time on every call through Deserial.convertStringTimetoHourMin.
         * The stored field is never changed by this call.
         */
        public String getArrivalTime() {
            return Deserial.convertStringTimetoHourMin(arrivalTime);
        }

        /**
         * Expects the raw string format, since the getter converts whatever is stored here.
         */
        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public long getAvailableCapacity() {
            return availableCapacity;
        }

        public void setAvailableCapacity(long availableCapacity) {
            this.availableCapacity = availableCapacity;
        }

        /**
         * Builds a new Date from the stored text on each call by way of
         * Deserial.convertStringTimeToDate.
         */
        public Date getDepartureDateTime() {
            return Deserial.convertStringTimeToDate(departureDateTime);
        }

        /**
         * Stores the given text unchanged, to be converted only when read.
         */
        public void setDepartureDateTime(String departureDateTime) {
            this.departureDateTime = departureDateTime;
        }

        public long getDiscountedAmount() {
            return discountedAmount;
        }

        public void setDiscountedAmount(long discountedAmount) {
            this.discountedAmount = discountedAmount;
        }

        /**
         * Reads the isCompartment field, which Gson fills from the "IsCompartment" key.
         */
        public boolean isIsCompartment() {
            return isCompartment;
        }

        public void setIsCompartment(boolean isCompartment) {
            this.isCompartment = isCompartment;
        }

        public boolean isMedia() {
            return media;
        }

        public void setMedia(boolean media) {
            this.media = media;
        }

        public long getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(long realAmount) {
            this.realAmount = realAmount;
        }

        public String getServiceUniqueIdentifier() {
            return serviceUniqueIdentifier;
        }

        public void setServiceUniqueIdentifier(String serviceUniqueIdentifier) {
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
        }

        public String getTrainName() {
            return trainName;
        }

        public void setTrainName(String trainName) {
            this.trainName = trainName;
        }

        /**
         * Train number held as long, so any leading zeros in the source text do not survive
         * deserialization.
         */
        public long getTrainNumber() {
            return trainNumber;
        }

        public void setTrainNumber(long trainNumber) {
            this.trainNumber = trainNumber;
        }

        public String getTrainType() {
            return trainType;
        }

        public void setTrainType(String trainType) {
            this.trainType = trainType;
        }
    }

    /**
     * One passenger on the going leg. It is the element type of wayGOPassengersList and has the
     * same four text fields as the return-leg passenger class.
     */
    public static class SetTicketInfoWayGOPassengersList {

        @SerializedName("FirstName")
        private String firstName;
        @SerializedName("LastName")
        private String lastName;
        /**
         * Kept as String for the same reason as on the return-leg passenger: the text is preserved
         * as received.
         */
        @SerializedName("NationalCode")
        private String nationalCode;
        @SerializedName("TicketPassengerTypeShowName")
        private String ticketPassengerTypeShowName;

        public SetTicketInfoWayGOPassengersList() {
        }

        public SetTicketInfoWayGOPassengersList(String firstName, String lastName, String nationalCode, String ticketPassengerTypeShowName) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.nationalCode = nationalCode;
            this.ticketPassengerTypeShowName = ticketPassengerTypeShowName;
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

        public String getNationalCode() {
            return nationalCode;
        }

        public void setNationalCode(String nationalCode) {
            this.nationalCode = nationalCode;
        }

        public String getTicketPassengerTypeShowName() {
            return ticketPassengerTypeShowName;
        }

        public void setTicketPassengerTypeShowName(String ticketPassengerTypeShowName) {
            this.ticketPassengerTypeShowName = ticketPassengerTypeShowName;
        }
    }
}
