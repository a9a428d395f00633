/*
 * Maps a print-tickets response, deserialized by Gson, into plain Java objects. The root holds a
 * Status with a code and a description, and a Parameters block. Parameters carries a TwoWay flag
 * and two ticket lists, one for the going leg and one for the return leg. Gson fills each private
 * field from the JSON key named in its @SerializedName. Most getters hand back the stored value,
 * but the arrival, departure and registration getters run the raw string through Deserial on every
 * read. The two ticket classes have identical fields and conversion code, so a change to one must
 * be copied into the other.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.trainticket;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Root object of the response. It holds only two references and does no checking, so either part
 * can be null after parsing.
 */
public class PrintTicketsResponseModel {

    /**
     * Has no initializer, so it stays null when the JSON lacks a "Parameters" key. Callers must
     * check it before reading the ticket lists.
     */
    @SerializedName("Parameters")
    private Parameters parameters;

    /**
     * Stays null when "Status" is absent from the JSON. Check it before calling getCode or
     * getDescription on the result.
     */
    @SerializedName("Status")
    private Status status;

    /**
     * Gson can build the object through this no-arg constructor and then set the fields by
     * reflection. Both fields start as null.
     */
    public PrintTicketsResponseModel() {
    }

    /**
     * Stores the given references as they are, so later changes to the passed Parameters or Status
     * show through this object.
     */
    public PrintTicketsResponseModel(Parameters parameters, Status status) {
        this.parameters = parameters;
        this.status = status;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Payload block. The going and return lists are kept apart, and the TwoWay flag comes from the
     * JSON rather than from whether the return list is empty.
     */
    public static class Parameters {

        /**
         * The empty-list initializer runs whenever the no-arg constructor is used. A response
         * without this key therefore yields an empty list rather than null.
         */
        @SerializedName("WayGoTicketsList")
        private List<PrintTicketsWayGOTicketsList> wayGOTicketsList = new ArrayList<>();

        /**
         * Same default as the going list: an empty list when the key is missing and the no-arg
         * constructor was used.
         */
        @SerializedName("WayReturnTicketsList")
        private List<PrintTicketsWayReturnTicketsList> wayReturnTicketsList = new ArrayList<>();

        /**
         * Boxed Boolean, so it is null when "TwoWay" is absent. Unboxing it in a condition would
         * then throw a NullPointerException. The field name differs from the JSON key; the key is
         * what Gson matches.
         */
        @SerializedName("TwoWay")
        private Boolean toWay;

        public Parameters() {
        }

        /**
         * The flag comes first here, although its field is declared last. Passing null for either
         * list replaces the empty default with null.
         */
        public Parameters(Boolean toWay, List<PrintTicketsWayGOTicketsList> wayGOTicketsList, List<PrintTicketsWayReturnTicketsList> wayReturnTicketsList) {
            this.toWay = toWay;
            this.wayGOTicketsList = wayGOTicketsList;
            this.wayReturnTicketsList = wayReturnTicketsList;
        }

        /**
         * May return null, as described on the field.
         */
        public Boolean getToWay() {
            return toWay;
        }

        public void setToWay(Boolean toWay) {
            this.toWay = toWay;
        }

        /**
         * Returns the live list, not a copy. Adding or removing items through the result changes
         * this Parameters.
         */
        public List<PrintTicketsWayGOTicketsList> getWayGOTicketsList() {
            return wayGOTicketsList;
        }

        public void setWayGOTicketsList(List<PrintTicketsWayGOTicketsList> wayGOTicketsList) {
            this.wayGOTicketsList = wayGOTicketsList;
        }

        /**
         * Also returns the live list. With the no-arg constructor and no "WayReturnTicketsList"
         * key this is an empty list; a JSON null or a null passed to the constructor or setter
         * makes it null.
         */
        public List<PrintTicketsWayReturnTicketsList> getWayReturnTicketsList() {
            return wayReturnTicketsList;
        }

        public void setWayReturnTicketsList(List<PrintTicketsWayReturnTicketsList> wayReturnTicketsList) {
            this.wayReturnTicketsList = wayReturnTicketsList;
        }
    }

    /**
     * One passenger ticket on the going leg; Gson builds one instance per element of
     * "WayGoTicketsList". Numeric fields are boxed Long, so each is null when its key is missing.
     * Unboxing any of them into a primitive needs a null check first.
     */
    public static class PrintTicketsWayGOTicketsList {

        /**
         * Kept in the raw form received. The conversion to hour and minute happens only in the
         * getter.
         */
        @SerializedName("ArrivalTime")
        private String arrivalTime;

        /**
         * Held as received; nothing in this class decodes or validates it.
         */
        @SerializedName("BarCodeImage")
        private String barCodeImage;

        @SerializedName("CompartmentNumber")
        private Long compartmentNumber;

        @SerializedName("Degree")
        private Long degree;

        /**
         * Raw text; getDepartureDateTime parses it into a Date on each call.
         */
        @SerializedName("DepartureDateTime")
        private String departureDateTime;

        @SerializedName("DestinationStationShowName")
        private String destinationStationShowName;

        @SerializedName("FirstName")
        private String firstName;

        @SerializedName("Food")
        private String food;

        @SerializedName("LastName")
        private String lastName;

        @SerializedName("NationalCode")
        private String nationalCode;

        @SerializedName("PassengerTypeShowName")
        private String passengerTypeShowName;

        @SerializedName("PersonCode")
        private Long personCode;

        /**
         * Raw text like the departure field; the getter returns a Date, while the setter and
         * constructor take the string form.
         */
        @SerializedName("RegistrationDateTime")
        private String registrationDateTime;

        @SerializedName("SaleID")
        private Long saleID;

        @SerializedName("SeatNumber")
        private Long seatNumber;

        /**
         * Separate from servicesAmount and totalServicesAmount below. The class stores all three
         * as received and never computes one from the others.
         */
        @SerializedName("Services")
        private Long services;

        @SerializedName("ServicesAmount")
        private Long servicesAmount;

        @SerializedName("SourceStationShowName")
        private String sourceStationShowName;

        @SerializedName("TicketNumber")
        private Long ticketNumber;

        @SerializedName("TicketSeries")
        private String ticketSeries;

        @SerializedName("TicketTypeShowName")
        private String ticketTypeShowName;

        @SerializedName("TotalServicesAmount")
        private Long totalServicesAmount;

        @SerializedName("TrackingNumber")
        private Long trackingNumber;

        @SerializedName("TrainNumber")
        private Long trainNumber;

        @SerializedName("WagonName")
        private String wagonName;

        @SerializedName("WagonNumber")
        private Long wagonNumber;

        @SerializedName("WagonType")
        private Long wagonType;

        public PrintTicketsWayGOTicketsList() {
        }

        /**
         * Takes all 27 values in alphabetical key order, not in declaration order of meaning. Many
         * neighbouring parameters share a type, such as seatNumber, services and servicesAmount,
         * so swapping two still compiles. The three time values are taken as raw strings, the same
         * form Gson stores.
         */
        public PrintTicketsWayGOTicketsList(String arrivalTime, String barCodeImage, Long compartmentNumber, Long degree, String departureDateTime, String destinationStationShowName, String firstName, String food, String lastName, String nationalCode, String passengerTypeShowName, Long personCode, String registrationDateTime, Long saleID, Long seatNumber, Long services, Long servicesAmount, String sourceStationShowName, Long ticketNumber, String ticketSeries, String ticketTypeShowName, Long totalServicesAmount, Long trackingNumber, Long trainNumber, String wagonName, Long wagonNumber, Long wagonType) {
            this.arrivalTime = arrivalTime;
            this.barCodeImage = barCodeImage;
            this.compartmentNumber = compartmentNumber;
            this.degree = degree;
            this.departureDateTime = departureDateTime;
            this.destinationStationShowName = destinationStationShowName;
            this.firstName = firstName;
            this.food = food;
            this.lastName = lastName;
            this.nationalCode = nationalCode;
            this.passengerTypeShowName = passengerTypeShowName;
            this.personCode = personCode;
            this.registrationDateTime = registrationDateTime;
            this.saleID = saleID;
            this.seatNumber = seatNumber;
            this.services = services;
            this.servicesAmount = servicesAmount;
            this.sourceStationShowName = sourceStationShowName;
            this.ticketNumber = ticketNumber;
            this.ticketSeries = ticketSeries;
            this.ticketTypeShowName = ticketTypeShowName;
            this.totalServicesAmount = totalServicesAmount;
            this.trackingNumber = trackingNumber;
            this.trainNumber = trainNumber;
            this.wagonName = wagonName;
            this.wagonNumber = wagonNumber;
            this.wagonType = wagonType;
        }

        /**
         * Converts on every call through Deserial.convertStringTimetoHourMin and caches nothing.
         * The setter takes the raw string while this returns the converted one, so the two are not
         * symmetric. How a null or malformed value is handled depends on Deserial.
         */
        public String getArrivalTime() {
            return Deserial.convertStringTimetoHourMin(this.arrivalTime);
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getBarCodeImage() {
            return barCodeImage;
        }

        public void setBarCodeImage(String barCodeImage) {
            this.barCodeImage = barCodeImage;
        }

        public Long getCompartmentNumber() {
            return compartmentNumber;
        }

        public void setCompartmentNumber(Long compartmentNumber) {
            this.compartmentNumber = compartmentNumber;
        }

        public Long getDegree() {
            return degree;
        }

        public void setDegree(Long degree) {
            this.degree = degree;
        }

        /**
         * Builds a Date from the raw string on every call, so the return type differs from the
         * String that the setter accepts. Null and parse-failure behaviour come from
         * Deserial.convertStringTimeToDate.
         */
        public Date getDepartureDateTime() {
            return Deserial.convertStringTimeToDate(this.departureDateTime);
        }

        /**
         * Expects the same raw format that Deserial.convertStringTimeToDate parses; a preformatted
         * value here would reach the getter unchanged in form.
         */
        public void setDepartureDateTime(String departureDateTime) {
            this.departureDateTime = departureDateTime;
        }

        public String getDestinationStationShowName() {
            return destinationStationShowName;
        }

        public void setDestinationStationShowName(String destinationStationShowName) {
            this.destinationStationShowName = destinationStationShowName;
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

        public String getPassengerTypeShowName() {
            return passengerTypeShowName;
        }

        public void setPassengerTypeShowName(String passengerTypeShowName) {
            this.passengerTypeShowName = passengerTypeShowName;
        }

        /**
         * Same per-call conversion as getDepartureDateTime, using the same Deserial method and so
         * the same expected input format.
         */
        public Date getRegistrationDateTime() {
            return Deserial.convertStringTimeToDate(this.registrationDateTime);
        }

        public void setRegistrationDateTime(String registrationDateTime) {
            this.registrationDateTime = registrationDateTime;
        }

        public Long getSaleID() {
            return saleID;
        }

        public void setSaleID(Long saleID) {
            this.saleID = saleID;
        }

        public Long getSeatNumber() {
            return seatNumber;
        }

        public void setSeatNumber(Long seatNumber) {
            this.seatNumber = seatNumber;
        }

        /**
         * Returned as stored; it is not derived from services or totalServicesAmount.
         */
        public Long getServicesAmount() {
            return servicesAmount;
        }

        public void setServicesAmount(Long servicesAmount) {
            this.servicesAmount = servicesAmount;
        }

        public String getSourceStationShowName() {
            return sourceStationShowName;
        }

        public void setSourceStationShowName(String sourceStationShowName) {
            this.sourceStationShowName = sourceStationShowName;
        }

        public Long getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(Long ticketNumber) {
            this.ticketNumber = ticketNumber;
        }

        public String getTicketSeries() {
            return ticketSeries;
        }

        public void setTicketSeries(String ticketSeries) {
            this.ticketSeries = ticketSeries;
        }

        public String getTicketTypeShowName() {
            return ticketTypeShowName;
        }

        public void setTicketTypeShowName(String ticketTypeShowName) {
            this.ticketTypeShowName = ticketTypeShowName;
        }

        /**
         * Value from "TotalServicesAmount" as sent. It is not recalculated from servicesAmount, so
         * the two can disagree if the response does.
         */
        public Long getTotalServicesAmount() {
            return totalServicesAmount;
        }

        public void setTotalServicesAmount(Long totalServicesAmount) {
            this.totalServicesAmount = totalServicesAmount;
        }

        public Long getTrackingNumber() {
            return trackingNumber;
        }

        public void setTrackingNumber(Long trackingNumber) {
            this.trackingNumber = trackingNumber;
        }

        public Long getTrainNumber() {
            return trainNumber;
        }

        public void setTrainNumber(Long trainNumber) {
            this.trainNumber = trainNumber;
        }

        public String getWagonName() {
            return wagonName;
        }

        public void setWagonName(String wagonName) {
            this.wagonName = wagonName;
        }

        public Long getWagonNumber() {
            return wagonNumber;
        }

        public void setWagonNumber(Long wagonNumber) {
            this.wagonNumber = wagonNumber;
        }

        public Long getWagonType() {
            return wagonType;
        }

        public void setWagonType(Long wagonType) {
            this.wagonType = wagonType;
        }

        /**
         * Plain stored string; unlike the time fields it gets no conversion.
         */
        public String getFood() {
            return food;
        }

        public void setFood(String food) {
            this.food = food;
        }

        public Long getPersonCode() {
            return personCode;
        }

        public void setPersonCode(Long personCode) {
            this.personCode = personCode;
        }

        /**
         * May be null like every other Long field here when "Services" is absent.
         */
        public Long getServices() {
            return services;
        }

        public void setServices(Long services) {
            this.services = services;
        }
    }

    /**
     * One passenger ticket on the return leg, built from each element of "WayReturnTicketsList".
     * It repeats the going-leg class field for field, including the Deserial conversions, so both
     * must change together to keep the two legs consistent.
     */
    public static class PrintTicketsWayReturnTicketsList {

        @SerializedName("ArrivalTime")
        private String arrivalTime;

        @SerializedName("BarCodeImage")
        private String barCodeImage;

        @SerializedName("CompartmentNumber")
        private Long compartmentNumber;

        @SerializedName("Degree")
        private Long degree;

        @SerializedName("DepartureDateTime")
        private String departureDateTime;

        @SerializedName("DestinationStationShowName")
        private String destinationStationShowName;

        @SerializedName("FirstName")
        private String firstName;

        @SerializedName("Food")
        private String food;

        @SerializedName("LastName")
        private String lastName;

        @SerializedName("NationalCode")
        private String nationalCode;

        @SerializedName("PassengerTypeShowName")
        private String passengerTypeShowName;

        @SerializedName("PersonCode")
        private Long personCode;

        /**
         * Raw text, converted to a Date only in getRegistrationDateTime.
         */
        @SerializedName("RegistrationDateTime")
        private String registrationDateTime;

        @SerializedName("SaleID")
        private Long saleID;

        @SerializedName("SeatNumber")
        private Long seatNumber;

        @SerializedName("Services")
        private Long services;

        @SerializedName("ServicesAmount")
        private Long servicesAmount;

        @SerializedName("SourceStationShowName")
        private String sourceStationShowName;

        @SerializedName("TicketNumber")
        private Long ticketNumber;

        @SerializedName("TicketSeries")
        private String ticketSeries;

        @SerializedName("TicketTypeShowName")
        private String ticketTypeShowName;

        @SerializedName("TotalServicesAmount")
        private Long totalServicesAmount;

        @SerializedName("TrackingNumber")
        private Long trackingNumber;

        @SerializedName("TrainNumber")
        private Long trainNumber;

        @SerializedName("WagonName")
        private String wagonName;

        @SerializedName("WagonNumber")
        private Long wagonNumber;

        @SerializedName("WagonType")
        private Long wagonType;

        public PrintTicketsWayReturnTicketsList() {
        }

        /**
         * Same alphabetical 27-parameter order as the going-leg constructor. Neighbouring
         * same-typed arguments can be swapped without a compile error, and time values go in as
         * raw strings.
         */
        public PrintTicketsWayReturnTicketsList(String arrivalTime, String barCodeImage, Long compartmentNumber, Long degree, String departureDateTime, String destinationStationShowName, String firstName, String food, String lastName, String nationalCode, String passengerTypeShowName, Long personCode, String registrationDateTime, Long saleID, Long seatNumber, Long services, Long servicesAmount, String sourceStationShowName, Long ticketNumber, String ticketSeries, String ticketTypeShowName, Long totalServicesAmount, Long trackingNumber, Long trainNumber, String wagonName, Long wagonNumber, Long wagonType) {
            this.arrivalTime = arrivalTime;
            this.barCodeImage = barCodeImage;
            this.compartmentNumber = compartmentNumber;
            this.degree = degree;
            this.departureDateTime = departureDateTime;
            this.destinationStationShowName = destinationStationShowName;
            this.firstName = firstName;
            this.food = food;
            this.lastName = lastName;
            this.nationalCode = nationalCode;
            this.passengerTypeShowName = passengerTypeShowName;
            this.personCode = personCode;
            this.registrationDateTime = registrationDateTime;
            this.saleID = saleID;
            this.seatNumber = seatNumber;
            this.services = services;
            this.servicesAmount = servicesAmount;
            this.sourceStationShowName = sourceStationShowName;
            this.ticketNumber = ticketNumber;
            this.ticketSeries = ticketSeries;
            this.ticketTypeShowName = ticketTypeShowName;
            this.totalServicesAmount = totalServicesAmount;
            this.trackingNumber = trackingNumber;
            this.trainNumber = trainNumber;
            this.wagonName = wagonName;
            this.wagonNumber = wagonNumber;
            this.wagonType = wagonType;
        }

        /**
         * Converted on each call by Deserial.convertStringTimetoHourMin, exactly as in the
         * going-leg class. The setter still expects the raw form.
         */
        public String getArrivalTime() {
            return Deserial.convertStringTimetoHourMin(this.arrivalTime);
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public String getBarCodeImage() {
            return barCodeImage;
        }

        public void setBarCodeImage(String barCodeImage) {
            this.barCodeImage = barCodeImage;
        }

        public Long getCompartmentNumber() {
            return compartmentNumber;
        }

        public void setCompartmentNumber(Long compartmentNumber) {
            this.compartmentNumber = compartmentNumber;
        }

        public Long getDegree() {
            return degree;
        }

        public void setDegree(Long degree) {
            this.degree = degree;
        }

        /**
         * Returns a Date parsed per call from the stored string; null and bad-input handling
         * belong to Deserial.
         */
        public Date getDepartureDateTime() {
            return Deserial.convertStringTimeToDate(this.departureDateTime);
        }

        public void setDepartureDateTime(String departureDateTime) {
            this.departureDateTime = departureDateTime;
        }

        public String getDestinationStationShowName() {
            return destinationStationShowName;
        }

        public void setDestinationStationShowName(String destinationStationShowName) {
            this.destinationStationShowName = destinationStationShowName;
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

        public String getPassengerTypeShowName() {
            return passengerTypeShowName;
        }

        public void setPassengerTypeShowName(String passengerTypeShowName) {
            this.passengerTypeShowName = passengerTypeShowName;
        }

        /**
         * Same conversion as the departure getter, applied to the raw registration string.
         */
        public Date getRegistrationDateTime() {
            return Deserial.convertStringTimeToDate(this.registrationDateTime);
        }

        public void setRegistrationDateTime(String registrationDateTime) {
            this.registrationDateTime = registrationDateTime;
        }

        public Long getSaleID() {
            return saleID;
        }

        public void setSaleID(Long saleID) {
            this.saleID = saleID;
        }

        public Long getSeatNumber() {
            return seatNumber;
        }

        public void setSeatNumber(Long seatNumber) {
            this.seatNumber = seatNumber;
        }

        public Long getServicesAmount() {
            return servicesAmount;
        }

        public void setServicesAmount(Long servicesAmount) {
            this.servicesAmount = servicesAmount;
        }

        public String getSourceStationShowName() {
            return sourceStationShowName;
        }

        public void setSourceStationShowName(String sourceStationShowName) {
            this.sourceStationShowName = sourceStationShowName;
        }

        public Long getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(Long ticketNumber) {
            this.ticketNumber = ticketNumber;
        }

        public String getTicketSeries() {
            return ticketSeries;
        }

        public void setTicketSeries(String ticketSeries) {
            this.ticketSeries = ticketSeries;
        }

        public String getTicketTypeShowName() {
            return ticketTypeShowName;
        }

        public void setTicketTypeShowName(String ticketTypeShowName) {
            this.ticketTypeShowName = ticketTypeShowName;
        }

        /**
         * Returned as received from "TotalServicesAmount"; no arithmetic on the other amount
         * fields happens here.
         */
        public Long getTotalServicesAmount() {
            return totalServicesAmount;
        }

        public void setTotalServicesAmount(Long totalServicesAmount) {
            this.totalServicesAmount = totalServicesAmount;
        }

        public Long getTrackingNumber() {
            return trackingNumber;
        }

        public void setTrackingNumber(Long trackingNumber) {
            this.trackingNumber = trackingNumber;
        }

        public Long getTrainNumber() {
            return trainNumber;
        }

        public void setTrainNumber(Long trainNumber) {
            this.trainNumber = trainNumber;
        }

        public String getWagonName() {
            return wagonName;
        }

        public void setWagonName(String wagonName) {
            this.wagonName = wagonName;
        }

        public Long getWagonNumber() {
            return wagonNumber;
        }

        public void setWagonNumber(Long wagonNumber) {
            this.wagonNumber = wagonNumber;
        }

        public Long getWagonType() {
            return wagonType;
        }

        public void setWagonType(Long wagonType) {
            this.wagonType = wagonType;
        }

        public String getFood() {
            return food;
        }

        public void setFood(String food) {
            this.food = food;
        }

        public Long getPersonCode() {
            return personCode;
        }

        public void setPersonCode(Long personCode) {
            this.personCode = personCode;
        }

        public Long getServices() {
            return services;
        }

        public void setServices(Long services) {
            this.services = services;
        }
    }

    /**
     * Result part of the response, holding the code and the description from "Status".
     */
    public static class Status {

        /**
         * Kept as a String, so compare it with equals rather than ==. It is null when the key is
         * missing.
         */
        @SerializedName("Code")
        private String code;

        @SerializedName("Description")
        private String description;

        public Status() {
        }

        /**
         * Stores both values as given; neither is checked or trimmed.
         */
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
}
