/*
 * Holds the Gson-bound reply of a bus service listing: a status with a code and description, and a
 * parameters object with a sale key and a list of service details. Gson fills the fields directly
 * by their JSON key names, so the nested static classes follow the JSON nesting, and the getters
 * and setters only read or replace them. Each detail keeps its departure time as the raw string
 * received and turns it into a Date only when that getter is called.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.busticket;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Top-level reply. Either member stays null when its key ("Parameters" or "Status") is missing
 * from the JSON, so callers must check before reading nested values.
 */
public class GetServicesListBusTicketResponseModel {

    /**
     * Gson matches the annotation value, not the field name, to the JSON key. The field can be
     * renamed freely, but changing the string stops the value from binding.
     */
    @SerializedName("Parameters")
    private GetServicesListParameters parameters;
    @SerializedName("Status")
    private Status status;

    /**
     * Gson can build the object through this no-argument constructor; callers can also use it and
     * then fill the object through the setters.
     */
    public GetServicesListBusTicketResponseModel() {
    }

    public GetServicesListBusTicketResponseModel(GetServicesListParameters parameters, Status status) {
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
     * Result code and message. Both are strings, so any check on the code compares text: "0" and
     * "00" are different values.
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


    public static class GetServicesListParameters {
        /**
         * Starts as an empty list, so a reply with no "Detail" key gives no services instead of
         * null. The two-argument constructor and the setter can still replace it with null.
         */
        @SerializedName("Detail")
        private List<GetServicesListDetail> detail = new ArrayList<>(); //array
        @SerializedName("SaleKey")
        private String saleKey;


        /**
         * Gson calls this no-argument constructor, which is why the empty-list initializer above
         * takes effect for deserialized objects.
         */
        public GetServicesListParameters() {
        }

        /**
         * Stores the given list itself, not a copy, so later changes the caller makes to that list
         * show up here.
         */
        public GetServicesListParameters(List<GetServicesListDetail> detail, String saleKey) {
            this.detail = detail;
            this.saleKey = saleKey;
        }

        public List<GetServicesListDetail> getDetail() {
            return detail;
        }

        public void setDetail(List<GetServicesListDetail> detail) {
            this.detail = detail;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }
    }


    /**
     * One offered service. Amount and Capacity are boxed Long, so a missing key reads as null, and
     * unboxing either into long arithmetic without a check throws NullPointerException.
     */
    public static class GetServicesListDetail {
        @SerializedName("Amount")
        private Long amount;
        @SerializedName("BusType")
        private String busType;
        @SerializedName("Capacity")
        private Long capacity;
        @SerializedName("CorporationName")
        private String corporationName;
        /**
         * Kept as the raw string from the JSON. Gson works on fields, not on the Date getter, so
         * serializing this object writes the string back unchanged.
         */
        @SerializedName("DepartureDateTime")
        private String departureDateTime;
        @SerializedName("DestinationTerminalShowName")
        private String destinationTerminalShowName;
        @SerializedName("ServiceUniqueIdentifier")
        private String serviceUniqueIdentifier;
        @SerializedName("SourceTerminalShowName")
        private String sourceTerminalShowName;


        public GetServicesListDetail() {
        }

        public GetServicesListDetail(Long amount, String busType, Long capacity, String corporationName, String departureDateTime, String destinationTerminalShowName, String serviceUniqueIdentifier, String sourceTerminalShowName) {
            this.amount = amount;
            this.busType = busType;
            this.capacity = capacity;
            this.corporationName = corporationName;
            this.departureDateTime = departureDateTime;
            this.destinationTerminalShowName = destinationTerminalShowName;
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
            this.sourceTerminalShowName = sourceTerminalShowName;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public String getBusType() {
            return busType;
        }

        public void setBusType(String busType) {
            this.busType = busType;
        }

        public Long getCapacity() {
            return capacity;
        }

        public void setCapacity(Long capacity) {
            this.capacity = capacity;
        }

        public String getCorporationName() {
            return corporationName;
        }

        public void setCorporationName(String corporationName) {
            this.corporationName = corporationName;
        }

        /**
         * Converts on every call through Deserial.convertStringTimeToDate, so no Date is kept. The
         * accepted format and the result for a null or malformed string are decided by that
         * helper. The getter returns Date while the setter takes String, so the two types don't
         * match for bean-style tools.
         */
        public Date getDepartureDateTime() {
            return Deserial.convertStringTimeToDate(departureDateTime);
        }

        public void setDepartureDateTime(String departureDateTime) {
            this.departureDateTime = departureDateTime;
        }

        public String getDestinationTerminalShowName() {
            return destinationTerminalShowName;
        }

        public void setDestinationTerminalShowName(String destinationTerminalShowName) {
            this.destinationTerminalShowName = destinationTerminalShowName;
        }

        public String getServiceUniqueIdentifier() {
            return serviceUniqueIdentifier;
        }

        public void setServiceUniqueIdentifier(String serviceUniqueIdentifier) {
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
        }

        public String getSourceTerminalShowName() {
            return sourceTerminalShowName;
        }

        public void setSourceTerminalShowName(String sourceTerminalShowName) {
            this.sourceTerminalShowName = sourceTerminalShowName;
        }
    }
}
