/*
 * Holds the Gson-bound reply of a bus ticket redemption: a status with a code and description, and
 * a parameters object with the ticket's route, passenger, purchase, seat and amount fields. Gson
 * fills the fields by their JSON key names, and the accessors read or replace them without checks.
 * Departure and purchase times are stored as the raw strings received and turned into Date values
 * by Deserial only when their getters run. Parsing therefore happens at read time, not when Gson
 * builds the object.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.busticket;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Either member is null when the reply lacks its key, so check both before reaching into
 * Parameters.
 */
public class RedeemTicketBusTicketResponseModel {

    @SerializedName("Parameters")
    private Parameters parameters;
    @SerializedName("Status")
    private Status status;

    public RedeemTicketBusTicketResponseModel() {
    }

    public RedeemTicketBusTicketResponseModel(Parameters parameters, Status status) {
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
     * Has the same shape as the Status nested in the service-list reply but is a separate type, so
     * one cannot be passed where the other is expected. Code is text and must be compared as a
     * string.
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
     * Ticket details. Every numeric member is a boxed Long that is null when its key is missing
     * from the reply.
     */
    public static class Parameters {
        @SerializedName("CorporationName")
        private String corporationName;
        /**
         * Kept as the raw JSON string; only the getter converts it, so serializing the object
         * writes this text back as received.
         */
        @SerializedName("DepartureDateTime")
        private String departureDateTime;
        @SerializedName("DestinationTerminalShowName")
        private String destinationTerminalShowName;
        @SerializedName("PassengerName")
        private String passengerName;
        @SerializedName("PurchaseDateTime")
        private String purchaseDateTime;
        @SerializedName("PurchaseID")
        private String purchaseID;
        /**
         * Starts empty, so when Gson builds the object through the no-argument constructor a reply
         * without "Seats" gives an empty list. The eleven-argument constructor and the setter
         * store whatever list they are given, null included.
         */
        @SerializedName("Seats")
        private List<String> seats = new ArrayList<>();  //array
        /**
         * Arrives separately from Seats. Nothing in this class checks that it equals seats.size(),
         * so code that needs both must compare them itself.
         */
        @SerializedName("SeatsCount")
        private Long seatsCount;
        @SerializedName("SourceTerminalShowName")
        private String sourceTerminalShowName;
        @SerializedName("TicketNumber")
        private String ticketNumber;
        /**
         * Boxed Long that is null when absent; unbox it only after a null check.
         */
        @SerializedName("TotalAmount")
        private Long totalAmount;

        public Parameters() {
        }

        /**
         * Arguments follow the field order, and several neighbouring arguments are all String, so
         * swapping two of them compiles without any error.
         */
        public Parameters(String corporationName, String departureDateTime, String destinationTerminalShowName, String passengerName, String purchaseDateTime, String purchaseID, List<String> seats, Long seatsCount, String sourceTerminalShowName, String ticketNumber, Long totalAmount) {
            this.corporationName = corporationName;
            this.departureDateTime = departureDateTime;
            this.destinationTerminalShowName = destinationTerminalShowName;
            this.passengerName = passengerName;
            this.purchaseDateTime = purchaseDateTime;
            this.purchaseID = purchaseID;
            this.seats = seats;
            this.seatsCount = seatsCount;
            this.sourceTerminalShowName = sourceTerminalShowName;
            this.ticketNumber = ticketNumber;
            this.totalAmount = totalAmount;
        }

        public String getCorporationName() {
            return corporationName;
        }

        public void setCorporationName(String corporationName) {
            this.corporationName = corporationName;
        }

        /**
         * Converted on every call through Deserial; what comes back for null or malformed text is
         * whatever that helper returns. The setter takes the raw String, so the get and set types
         * differ.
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

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        /**
         * Uses the same on-demand conversion as the departure time, applied to the
         * PurchaseDateTime string.
         */
        public Date getPurchaseDateTime() {
            return Deserial.convertStringTimeToDate(purchaseDateTime);
        }

        public void setPurchaseDateTime(String purchaseDateTime) {
            this.purchaseDateTime = purchaseDateTime;
        }

        public String getPurchaseID() {
            return purchaseID;
        }

        public void setPurchaseID(String purchaseID) {
            this.purchaseID = purchaseID;
        }

        public List<String> getSeats() {
            return seats;
        }

        public void setSeats(List<String> seats) {
            this.seats = seats;
        }

        public Long getSeatsCount() {
            return seatsCount;
        }

        public void setSeatsCount(Long seatsCount) {
            this.seatsCount = seatsCount;
        }

        public String getSourceTerminalShowName() {
            return sourceTerminalShowName;
        }

        public void setSourceTerminalShowName(String sourceTerminalShowName) {
            this.sourceTerminalShowName = sourceTerminalShowName;
        }

        public String getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(String ticketNumber) {
            this.ticketNumber = ticketNumber;
        }

        public Long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Long totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
