/*
 * Models the train service detail reply read from JSON: a status code/description pair and a
 * parameters object. The parameters describe the booking, the outbound service with its optional
 * extras, and the return service with its extras. Gson annotations bind each field to its JSON
 * key, and the nested types form a tree that callers walk from getParameters down to a service or
 * an extras list. The outbound and return branches use separate classes with identical fields, so
 * code that handles one leg must be repeated or adapted for the other. Time fields keep the raw
 * reply text and are converted by Deserial only inside their getters, on every call.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.trainticket;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetServiceDetailInfoResponseModel {

    /**
     * Left null by the no-argument constructor, and stays null when the reply lacks this key, so
     * callers must check it before reaching the services or lists.
     */
    @SerializedName("Parameters")
    private GetServiceDetailInfoParameters parameters;
    /**
     * Uses the Status nested in this class, which is a distinct type from the Status of other
     * reply models even though the keys match.
     */
    @SerializedName("Status")
    private Status status;

    public GetServiceDetailInfoResponseModel() {
    }

    public GetServiceDetailInfoResponseModel(GetServiceDetailInfoParameters parameters, Status status) {
        this.parameters = parameters;
        this.status = status;
    }

    public GetServiceDetailInfoParameters getParameters() {
        return parameters;
    }

    public void setParameters(GetServiceDetailInfoParameters parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /*************************
     * Parameters inner class
     *************************/

    public static class GetServiceDetailInfoParameters {

        /**
         * Boxed Boolean like every flag here: a missing key leaves null, and a plain if test on
         * the getter's result unboxes it and throws NullPointerException in that case.
         */
        @SerializedName("JustCompartment")
        private Boolean justCompartment;
        /**
         * Boxed Long, so it is null rather than zero when the reply omits it.
         */
        @SerializedName("SeatCount")
        private Long seatCount;
        /**
         * Boxed Long; null when absent, never defaulted to zero here.
         */
        @SerializedName("TicketTypeCode")
        private Long ticketTypeCode;
        @SerializedName("TwoWay")
        private Boolean twoWay;

        /**
         * Begins as an empty list, so when the reply omits this key the getter returns an empty
         * list instead of null. An explicit null in the reply, the full constructor or the setter
         * can still leave it null.
         */
        @SerializedName("WayGoOptionalServicesList")
        private List<WayGOOptionalServicesList> wayGOOptionalServicesList = new ArrayList<>();

        /**
         * Null when the reply has no outbound service object; its times are converted only when
         * its getters run.
         */
        @SerializedName("WayGoService")
        private WayGOService wayGOService;

        /**
         * Has the same empty-list default and the same null cases as the outbound extras list.
         */
        @SerializedName("WayReturnOptionalServicesList")
        private List<WayReturnOptionalServicesList> wayReturnOptionalServicesList = new ArrayList<>();

        /**
         * Null when the reply has no return service object; nothing in this class ties its
         * presence to the twoWay flag.
         */
        @SerializedName("WayReturnService")
        private WayReturnService wayReturnService;

        public GetServiceDetailInfoParameters() {
        }

        /**
         * Stores both list arguments by reference and replaces the empty-list defaults, so passing
         * null leaves those lists null.
         */
        public GetServiceDetailInfoParameters(Boolean justCompartment, Long seatCount, Long ticketTypeCode, Boolean twoWay, List<WayGOOptionalServicesList> wayGOOptionalServicesList, WayGOService wayGOService, List<WayReturnOptionalServicesList> wayReturnOptionalServicesList, WayReturnService wayReturnService) {
            this.justCompartment = justCompartment;
            this.seatCount = seatCount;
            this.ticketTypeCode = ticketTypeCode;
            this.twoWay = twoWay;
            this.wayGOOptionalServicesList = wayGOOptionalServicesList;
            this.wayGOService = wayGOService;
            this.wayReturnOptionalServicesList = wayReturnOptionalServicesList;
            this.wayReturnService = wayReturnService;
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

        public Long getTicketTypeCode() {
            return ticketTypeCode;
        }

        public void setTicketTypeCode(Long ticketTypeCode) {
            this.ticketTypeCode = ticketTypeCode;
        }

        public Boolean getTwoWay() {
            return twoWay;
        }

        public void setTwoWay(Boolean twoWay) {
            this.twoWay = twoWay;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing entries through
         * it changes this model.
         */
        public List<WayGOOptionalServicesList> getWayGOOptionalServicesList() {
            return wayGOOptionalServicesList;
        }

        public void setWayGOOptionalServicesList(List<WayGOOptionalServicesList> wayGOOptionalServicesList) {
            this.wayGOOptionalServicesList = wayGOOptionalServicesList;
        }

        public WayGOService getWayGOService() {
            return wayGOService;
        }

        public void setWayGOService(WayGOService wayGOService) {
            this.wayGOService = wayGOService;
        }

        /**
         * Returns the live return-leg list, shared with this model in the same way as the outbound
         * list.
         */
        public List<WayReturnOptionalServicesList> getWayReturnOptionalServicesList() {
            return wayReturnOptionalServicesList;
        }

        public void setWayReturnOptionalServicesList(List<WayReturnOptionalServicesList> wayReturnOptionalServicesList) {
            this.wayReturnOptionalServicesList = wayReturnOptionalServicesList;
        }

        public WayReturnService getWayReturnService() {
            return wayReturnService;
        }

        public void setWayReturnService(WayReturnService wayReturnService) {
            this.wayReturnService = wayReturnService;
        }

    }

    /******************************
     * WayGoOptionalServicesList: InnerClass
     ******************************/
    public static class WayGOOptionalServicesList {

        /**
         * Boxed Long amount that is null if missing, so summing extras needs a null check before
         * unboxing.
         */
        @SerializedName("Amount")
        private Long amount;
        /**
         * A numeric code held as a Long, unlike the string code in Status.
         */
        @SerializedName("Code")
        private Long code;
        @SerializedName("Description")
        private String description;
        @SerializedName("Name")
        private String name;
        /**
         * Identifier text as sent in the reply; kept verbatim, with no parsing or checking here.
         */
        @SerializedName("OptionalServiceUniqueIdentifier")
        private String optionalServiceUniqueIdentifier;

        public WayGOOptionalServicesList() {
        }

        public WayGOOptionalServicesList(Long amount, Long code, String description, String name, String optionalServiceUniqueIdentifier) {
            this.amount = amount;
            this.code = code;
            this.description = description;
            this.name = name;
            this.optionalServiceUniqueIdentifier = optionalServiceUniqueIdentifier;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public Long getCode() {
            return code;
        }

        public void setCode(Long code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOptionalServiceUniqueIdentifier() {
            return optionalServiceUniqueIdentifier;
        }

        public void setOptionalServiceUniqueIdentifier(String optionalServiceUniqueIdentifier) {
            this.optionalServiceUniqueIdentifier = optionalServiceUniqueIdentifier;
        }

    }

    /******************
     * WayGOService: InnerClass
     ******************/
    public static class WayGOService {

        /**
         * Boxed like every flag in this class; null when the reply omits the key.
         */
        @SerializedName("AirConditioning")
        private Boolean airConditioning;
        /**
         * Raw time text from the reply; getArrivalTime never returns it as stored but passes it
         * through Deserial.convertStringTimetoHourMin.
         */
        @SerializedName("ArrivalTime")
        private String arrivalTime;
        @SerializedName("AvailableCapacity")
        private Long availableCapacity;
        /**
         * Raw date-time text; getDepartureDateTime returns a Date built from it by Deserial, so
         * the getter and setter types differ.
         */
        @SerializedName("DepartureDateTime")
        private String departureDateTime;
        /**
         * The discounted and real amounts are stored separately. No code here derives one from the
         * other or checks that the discount is lower.
         */
        @SerializedName("DiscountedAmount")
        private Long discountedAmount;
        @SerializedName("IsCompartment")
        private Boolean isCompartment;
        @SerializedName("Media")
        private Boolean media;
        @SerializedName("RealAmount")
        private Long realAmount;
        /**
         * Identifier text kept verbatim; nothing in this class parses or validates it.
         */
        @SerializedName("ServiceUniqueIdentifier")
        private String serviceUniqueIdentifier;
        @SerializedName("TrainName")
        private String trainName;
        /**
         * The train number is numeric, while trainName and trainType are free text.
         */
        @SerializedName("TrainNumber")
        private Long trainNumber;
        @SerializedName("TrainType")
        private String trainType;

        public WayGOService() {
        }

        /**
         * Takes arrivalTime and departureDateTime as raw reply text, the same form the setters
         * take, not the converted values the getters return.
         */
        public WayGOService(Boolean airConditioning, String arrivalTime, Long availableCapacity, String departureDateTime, Long discountedAmount, Boolean isCompartment, Boolean media, Long realAmount, String serviceUniqueIdentifier, String trainName, Long trainNumber, String trainType) {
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

        public Boolean getAirConditioning() {
            return airConditioning;
        }

        public void setAirConditioning(Boolean airConditioning) {
            this.airConditioning = airConditioning;
        }

        /**
         * Formats on every call. Feeding this result back into setArrivalTime stores the formatted
         * text in place of the original, and later calls would then pass that formatted text to
         * the converter.
         */
        public String getArrivalTime() {
            return Deserial.convertStringTimetoHourMin(arrivalTime);
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public Long getAvailableCapacity() {
            return availableCapacity;
        }

        public void setAvailableCapacity(Long availableCapacity) {
            this.availableCapacity = availableCapacity;
        }

        /**
         * Builds a new Date from the stored text on each call through
         * Deserial.convertStringTimeToDate; the result for null or unexpected text depends on that
         * method.
         */
        public Date getDepartureDateTime() {
            return Deserial.convertStringTimeToDate(departureDateTime);
        }

        public void setDepartureDateTime(String departureDateTime) {
            this.departureDateTime = departureDateTime;
        }

        public Long getDiscountedAmount() {
            return discountedAmount;
        }

        public void setDiscountedAmount(Long discountedAmount) {
            this.discountedAmount = discountedAmount;
        }

        /**
         * Named getIsCompartment for the isCompartment field. Gson binds by field and annotation,
         * so renaming this getter does not change the JSON key.
         */
        public Boolean getIsCompartment() {
            return isCompartment;
        }

        public void setIsCompartment(Boolean isCompartment) {
            this.isCompartment = isCompartment;
        }

        public Boolean getMedia() {
            return media;
        }

        public void setMedia(Boolean media) {
            this.media = media;
        }

        public Long getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(Long realAmount) {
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

        public Long getTrainNumber() {
            return trainNumber;
        }

        public void setTrainNumber(Long trainNumber) {
            this.trainNumber = trainNumber;
        }

        public String getTrainType() {
            return trainType;
        }

        public void setTrainType(String trainType) {
            this.trainType = trainType;
        }

    }

    /******************************
     * WayReturnOptionalServicesList: InnerClass
     ******************************/

    public static class WayReturnOptionalServicesList {

        /**
         * Has the same five keys and types as WayGOOptionalServicesList; a field change in one
         * class needs the matching change in the other so both legs parse alike.
         */
        @SerializedName("Amount")
        private Long amount;
        @SerializedName("Code")
        private Long code;
        @SerializedName("Description")
        private String description;
        @SerializedName("Name")
        private String name;
        @SerializedName("OptionalServiceUniqueIdentifier")
        private String optionalServiceUniqueIdentifier;

        public WayReturnOptionalServicesList() {
        }

        public WayReturnOptionalServicesList(Long amount, Long code, String description, String name, String optionalServiceUniqueIdentifier) {
            this.amount = amount;
            this.code = code;
            this.description = description;
            this.name = name;
            this.optionalServiceUniqueIdentifier = optionalServiceUniqueIdentifier;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public Long getCode() {
            return code;
        }

        public void setCode(Long code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOptionalServiceUniqueIdentifier() {
            return optionalServiceUniqueIdentifier;
        }

        public void setOptionalServiceUniqueIdentifier(String optionalServiceUniqueIdentifier) {
            this.optionalServiceUniqueIdentifier = optionalServiceUniqueIdentifier;
        }

    }

    /********************
     * WayReturnService: innerClass
     ********************/
    public static class WayReturnService {

        @SerializedName("AirConditioning")
        private Boolean airConditioning;
        /**
         * Raw time text, formatted by getArrivalTime through the same Deserial call as the
         * outbound service.
         */
        @SerializedName("ArrivalTime")
        private String arrivalTime;
        @SerializedName("AvailableCapacity")
        private Long availableCapacity;
        /**
         * Raw date-time text that getDepartureDateTime parses into a Date on each call.
         */
        @SerializedName("DepartureDateTime")
        private String departureDateTime;
        /**
         * As in WayGOService, the discounted and real amounts are independent fields with no check
         * between them.
         */
        @SerializedName("DiscountedAmount")
        private Long discountedAmount;
        @SerializedName("IsCompartment")
        private Boolean isCompartment;
        @SerializedName("Media")
        private Boolean media;
        @SerializedName("RealAmount")
        private Long realAmount;
        @SerializedName("ServiceUniqueIdentifier")
        private String serviceUniqueIdentifier;
        @SerializedName("TrainName")
        private String trainName;
        @SerializedName("TrainNumber")
        private Long trainNumber;
        @SerializedName("TrainType")
        private String trainType;

        public WayReturnService() {
        }

        /**
         * Mirrors the WayGOService constructor argument for argument and takes the times as raw
         * text.
         */
        public WayReturnService(Boolean airConditioning, String arrivalTime, Long availableCapacity, String departureDateTime, Long discountedAmount, Boolean isCompartment, Boolean media, Long realAmount, String serviceUniqueIdentifier, String trainName, Long trainNumber, String trainType) {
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

        public Boolean getAirConditioning() {
            return airConditioning;
        }

        public void setAirConditioning(Boolean airConditioning) {
            this.airConditioning = airConditioning;
        }

        /**
         * Has the same asymmetry as the outbound getter: it returns formatted text while the field
         * and setter hold the raw value.
         */
        public String getArrivalTime() {
            return Deserial.convertStringTimetoHourMin(arrivalTime);
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public Long getAvailableCapacity() {
            return availableCapacity;
        }

        public void setAvailableCapacity(Long availableCapacity) {
            this.availableCapacity = availableCapacity;
        }

        /**
         * Returns a new Date on every call, so callers that compare times repeatedly can keep the
         * result once rather than reparse.
         */
        public Date getDepartureDateTime() {
            return Deserial.convertStringTimeToDate(departureDateTime);
        }

        public void setDepartureDateTime(String departureDateTime) {
            this.departureDateTime = departureDateTime;
        }

        public Long getDiscountedAmount() {
            return discountedAmount;
        }

        public void setDiscountedAmount(Long discountedAmount) {
            this.discountedAmount = discountedAmount;
        }

        public Boolean getIsCompartment() {
            return isCompartment;
        }

        public void setIsCompartment(Boolean isCompartment) {
            this.isCompartment = isCompartment;
        }

        public Boolean getMedia() {
            return media;
        }

        public void setMedia(Boolean media) {
            this.media = media;
        }

        public Long getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(Long realAmount) {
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

        public Long getTrainNumber() {
            return trainNumber;
        }

        public void setTrainNumber(Long trainNumber) {
            this.trainNumber = trainNumber;
        }

        public String getTrainType() {
            return trainType;
        }

        public void setTrainType(String trainType) {
            this.trainType = trainType;
        }

    }

    /**********************
     * Status inner class
     **********************/
    public static class Status {

        /**
         * Kept as text, so checks for a particular status code compare strings, not numbers.
         */
        @SerializedName("Code")
        private String code;
        /**
         * The message text that comes with the code, stored as received.
         */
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

}
