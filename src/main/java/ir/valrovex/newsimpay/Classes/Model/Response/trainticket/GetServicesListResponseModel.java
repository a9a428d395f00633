/*
 * Holds the reply to a train-service listing request as Gson-mapped objects. The outer model
 * carries a Parameters object and a Status object, and Parameters carries a sale key plus two
 * lists of train services, one under WayGoServicesList and one under WayReturnServicesList. The
 * two service types have the same twelve fields and getters, so a change to one has to be repeated
 * in the other to keep them matching. Most getters return the stored value, but the arrival and
 * departure getters convert the raw strings through Deserial on each call. All four nested classes
 * are non-static inner classes, so each instance built with new needs an enclosing
 * GetServicesListResponseModel.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.trainticket;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetServicesListResponseModel {
    public GetServicesListResponseModel() {
    }

    /**
     * Stores both references as given, with no copy and no null check, so either may end up null.
     */
    public GetServicesListResponseModel(GetServicesListParameters parameters, Status status) {
        this.parameters = parameters;
        this.status = status;
    }

    public GetServicesListParameters getParameters() {
        return parameters;
    }

    public void setParameters(GetServicesListParameters parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * One return-leg service entry, filled by Gson from the JSON keys named in each annotation.
     * Every field is a boxed type, so a key absent from the reply leaves the field null, and
     * unboxing it in a caller throws NullPointerException.
     */
    public class WayReturnServicesList {
        @SerializedName("AirConditioning")
        private Boolean airConditioning;
        @SerializedName("ArrivalTime")
        private String arrivalTime;
        @SerializedName("AvailableCapacity")
        private Long availableCapacity;
        /**
         * Kept as the server's string; only the getter turns it into a Date.
         */
        @SerializedName("DepartureDateTime")
        private String departureDateTime;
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

        public WayReturnServicesList() {
        }

        /**
         * Assigns each argument to the field of the same name. Because this is an inner class,
         * callers need an outer instance, as in model.new WayReturnServicesList(...).
         */
        public WayReturnServicesList(Boolean airConditioning, String arrivalTime, Long availableCapacity, String departureDateTime, Long discountedAmount, Boolean isCompartment, Boolean media, Long realAmount, String serviceUniqueIdentifier, String trainName, Long trainNumber, String trainType) {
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
         * Converts on every call instead of storing the result, so the field keeps the raw text. A
         * value passed to setArrivalTime comes back in whatever form
         * Deserial.convertStringTimetoHourMin produces, not necessarily as it was passed.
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
         * Returns a Date although the field and its setter use String, so reading and writing this
         * property use different types. Gson works on the field, so serializing this object writes
         * the raw string, not the Date.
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

    /**
     * Outbound-leg entry with the same fields and on-read conversions as WayReturnServicesList.
     * The two are separate types, so a list of one cannot be assigned to the other even though
     * their fields match.
     */
    public class WayGOServicesList {
        @SerializedName("AirConditioning")
        private Boolean airConditioning;
        @SerializedName("ArrivalTime")
        private String arrivalTime;
        @SerializedName("AvailableCapacity")
        private Long availableCapacity;
        @SerializedName("DepartureDateTime")
        private String departureDateTime;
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

        public WayGOServicesList() {
        }

        public WayGOServicesList(Boolean airConditioning, String arrivalTime, Long availableCapacity, String departureDateTime, Long discountedAmount, Boolean isCompartment, Boolean media, Long realAmount, String serviceUniqueIdentifier, String trainName, Long trainNumber, String trainType) {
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
         * Same on-read conversion as the return-leg getter; the stored arrivalTime is never
         * rewritten.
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
         * Runs Deserial.convertStringTimeToDate again on every call, so code that sorts or
         * compares by departure time repeats the conversion for each comparison.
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

    /**
     * Result code and text of the reply. This type is distinct from LockSeatResponseModel.Status,
     * so the two cannot be passed for one another.
     */
    public class Status {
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
     * Payload of the reply. Each of the two lists holds its own entry type and is filled
     * independently from its own JSON key.
     */
    public class GetServicesListParameters {
        /**
         * The JSON key is WayGoServicesList with a lowercase o, unlike the Java type name, and
         * Gson matches this exact spelling. The list starts empty, so a model built with the
         * no-argument constructor returns an empty list rather than null.
         */
        @SerializedName("WayGoServicesList")
        private List<WayGOServicesList> wayGOServicesList = new ArrayList<WayGOServicesList>();
        @SerializedName("WayReturnServicesList")
        private List<WayReturnServicesList> wayReturnServicesList = new ArrayList<WayReturnServicesList>();
        @SerializedName("SaleKey")
        private String saleKey;

        public GetServicesListParameters() {
        }

        /**
         * Takes the lists as given without copying, so later changes to the passed lists show
         * through this object, and a null argument replaces the empty default with null.
         */
        public GetServicesListParameters(String saleKey, List<WayGOServicesList> wayGOServicesList, List<WayReturnServicesList> wayReturnServicesList) {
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
         * Returns the live list, not a copy, so adding or removing entries changes this model.
         */
        public List<WayGOServicesList> getWayGOServicesList() {
            return wayGOServicesList;
        }

        public void setWayGOServicesList(List<WayGOServicesList> wayGOServicesList) {
            this.wayGOServicesList = wayGOServicesList;
        }

        public List<WayReturnServicesList> getWayReturnServicesList() {
            return wayReturnServicesList;
        }

        public void setWayReturnServicesList(List<WayReturnServicesList> wayReturnServicesList) {
            this.wayReturnServicesList = wayReturnServicesList;
        }
    }

    /**
     * The top-level JSON keys are Parameters and Status; either field stays null if the reply
     * lacks that key.
     */
    @SerializedName("Parameters")
    private GetServicesListParameters parameters;
    @SerializedName("Status")
    private Status status;
}
