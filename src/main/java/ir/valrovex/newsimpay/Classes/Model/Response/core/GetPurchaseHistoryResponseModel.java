/*
 * Models the JSON reply of a purchase-history request so that Gson can bind it. The outer object
 * holds a Status, with a code and a description, and a Parameters block. That block holds a Detail
 * list with one entry per past purchase, plus a HasMore flag. Each entry keeps its
 * product-specific ExtraInfo as an untyped map because its shape varies, and getExtraInfo later
 * re-encodes that map and binds it to the ExtraInfo subclass chosen by ProductID. The subclasses
 * mirror the per-product payloads and reuse ticket, seat and parameter types from the train,
 * cinema, airplane, traffic-fine and insurance response models.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import ir.valrovex.newsimpay.Classes.Model.Deserial;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.GetPurchaseInfoInsuranceResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.PrintTicketsAirPlaneResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.PrintTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.GetPurchaseInfoResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.PrintTicketsResponseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Root of the reply. Both fields stay null when the reply omits Parameters or Status, so callers
 * have to check them before reading nested values.
 */
public class GetPurchaseHistoryResponseModel {

    /**
     * Bound from the JSON key Parameters, which holds the page of history entries and the paging
     * flag.
     */
    @SerializedName("Parameters")
    private GetPurchaseHistoryParameter parameters;

    /**
     * Bound from the JSON key Status, which describes the outcome of the request independently of
     * the entries.
     */
    @SerializedName("Status")
    private Status status;

    /**
     * No-arg constructor that Gson uses to create the instance before it sets fields by
     * reflection.
     */
    public GetPurchaseHistoryResponseModel() {
    }

    /**
     * Stores both references as given, without copying, so later changes to the passed objects
     * show through the getters.
     */
    public GetPurchaseHistoryResponseModel(GetPurchaseHistoryParameter parameters, Status status) {

        this.parameters = parameters;
        this.status = status;
    }

    public GetPurchaseHistoryParameter getParameters() {

        return parameters;
    }

    public void setParameters(GetPurchaseHistoryParameter parameters) {

        this.parameters = parameters;
    }

    public Status getStatus() {

        return status;
    }

    public void setStatus(Status status) {

        this.status = status;
    }

    /**
     * One page of history: the Detail list and whether the server reports more entries beyond this
     * page.
     */
    public static class GetPurchaseHistoryParameter {
        /**
         * Starts as an empty list. The initializer runs because the no-arg constructor exists, so
         * a reply with no Detail key leaves getDetails returning an empty list rather than null.
         */
        @SerializedName("Detail")
        private List<GetPurchaseHistoryDetail> details = new ArrayList<>();

        /**
         * Boxed, so a missing HasMore reads as null rather than false. Callers that unbox it must
         * handle that case.
         */
        @SerializedName("HasMore")
        private Boolean hasMore;

        public GetPurchaseHistoryParameter() {
        }

        /**
         * Keeps the given list object itself. Passing null here replaces the empty default, so
         * getDetails would then return null.
         */
        public GetPurchaseHistoryParameter(List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> details, Boolean hasMore) {

            this.details = details;
            this.hasMore = hasMore;
        }

        /**
         * Returns the live list, not a copy, so changes a caller makes to it alter this page.
         */
        public List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> getDetails() {

            return details;
        }

        public void setDetails(List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> details) {

            this.details = details;
        }

        public Boolean getHasMore() {

            return hasMore;
        }

        public void setHasMore(Boolean hasMore) {

            this.hasMore = hasMore;
        }
    }

    /**
     * One purchase record. Amount, IDs and names map straight from JSON, while DateTime and
     * ExtraInfo stay in raw form and become typed values only when their getters are called.
     */
    public static class GetPurchaseHistoryDetail {

        @SerializedName("Amount")
        private Long amount;

        /**
         * Kept as the server string. getDateTime converts it through Deserial on every call, so
         * whatever that conversion yields is produced at read time, not at bind time.
         */
        @SerializedName("DateTime")
        private String dateTime;

        /**
         * Held as Gson's generic map because the payload layout depends on ProductID, which Gson
         * cannot consult while filling this field. getExtraInfo does the typed binding afterwards.
         */
        @SerializedName("ExtraInfo")
        private LinkedTreeMap<?, ?> extraInfo;

        @SerializedName("HijryDateTime")
        private String hijryDateTime;

        /**
         * Boxed; this value selects which ExtraInfo subclass getExtraInfo binds the raw map to.
         */
        @SerializedName("ProductID")
        private Long productID;

        @SerializedName("ProductShowName")
        private String productShowName;

        /**
         * Boxed record identifier, copied from JSON unchanged and null when the key is absent.
         */
        @SerializedName("RecordID")
        private Long recordID;

        @SerializedName("SaleKey")
        private String saleKey;

        public GetPurchaseHistoryDetail() {
        }

        public GetPurchaseHistoryDetail(Long amount, String dateTime, LinkedTreeMap<?, ?> extraInfo, String hijryDateTime, Long productID, String productShowName, Long recordID, String saleKey) {

            this.amount = amount;
            this.dateTime = dateTime;
            this.extraInfo = extraInfo;
            this.hijryDateTime = hijryDateTime;
            this.productID = productID;
            this.productShowName = productShowName;
            this.recordID = recordID;
            this.saleKey = saleKey;
        }

        public Long getAmount() {

            return amount;
        }

        public void setAmount(Long amount) {

            this.amount = amount;
        }

        /**
         * Getter and setter are asymmetric: the setter takes the raw string, while this returns
         * the Date that Deserial derives from it, recomputed on each call.
         */
        public Date getDateTime() {

            return Deserial.convertStringTimeToDate(dateTime);
        }

        public void setDateTime(String dateTime) {

            this.dateTime = dateTime;
        }

        /**
         * Binds the stored map to the subclass that matches ProductID: 1 train, 2 bus, 3 cinema, 4
         * traffic fines, 5 bill payment, 6 auto charge, 7 PIN charge, 8 TMTNServices, 9 USSD
         * charge, 11 airplane, 12 USSD bill, 13 insurance, and 50 through 100 XPIN. Any other ID,
         * such as 10 or 101, returns null. Each call builds a new Gson and a new object, so edits
         * to the result are not written back into the stored map.
         */
        public ExtraInfo getExtraInfo() {
            Gson gson = new Gson();

            // Returns before ProductID is read, so a record with no ExtraInfo yields null whatever
            // its ID.
            if (extraInfo == null) {
                return null;
            }
            // fromJson is given a JSON tree here, so the map is first turned back into one,
            // keeping the original key names that the SerializedName annotations match.
            JsonElement jsonElement = gson.toJsonTree(extraInfo);
            // A record without ExtraInfo has already returned null above, before any ProductID
            // check, so the tree read here is always an object.
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            // This local shadows the field of the same name. From here on, extraInfo means the
            // typed result, not the raw map.
            ExtraInfo extraInfo = null;
            // Each comparison unboxes the Long from getProductID, so a record that has ExtraInfo
            // but no ProductID throws NullPointerException at this first test. The getter is
            // called again for every branch; for example, ID 12 matches on the eleventh
            // comparison.
            if (getProductID() == 1) {
                extraInfo = gson.fromJson(jsonObject, TrainOutputExtraInfo.class);
            } else if (getProductID() == 2) {
                extraInfo = gson.fromJson(jsonObject, BusOutputExtraInfo.class);
            } else if (getProductID() == 3) {
                extraInfo = gson.fromJson(jsonObject, CinemaOutputExtraInfo.class);
            } else if (getProductID() == 4) {
                extraInfo = gson.fromJson(jsonObject, TrafficFinesOutputExtraInfo.class);
            } else if (getProductID() == 5) {
                extraInfo = gson.fromJson(jsonObject, BillPaymentOutputExtraInfo.class);
            } else if (getProductID() == 6) {
                extraInfo = gson.fromJson(jsonObject, AutoChargeOutputExtraInfo.class);
            } else if (getProductID() == 7) {
                extraInfo = gson.fromJson(jsonObject, PinChargeOutputExtraInfo.class);
            } else if (getProductID() == 8) {
                extraInfo = gson.fromJson(jsonObject, TMTNServicesOutputExteraInfo.class);
            } else if (getProductID() == 9) {
                extraInfo = gson.fromJson(jsonObject, USSDChargeOutputExtraInfo.class);
            } else if (getProductID() == 11) {
                extraInfo = gson.fromJson(jsonObject, AirPlaneOutputExtraInfo.class);
            } else if (getProductID() == 12) {
                extraInfo = gson.fromJson(jsonObject, USSDBillOutputExtraInfo.class);
            } else if (getProductID() >= 50 && getProductID() <= 100) {
                extraInfo = gson.fromJson(jsonObject, XPINOutputExtraInfo.class);
            } else if (getProductID() == 13) {
                // Only this branch catches binding errors. A failure here is printed and the
                // method returns null, while a Gson exception for any other ID propagates to the
                // caller.
                try {
                    extraInfo = gson.fromJson(jsonObject, AlborzInsuranceOutputExtraInfo.class);
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }
            }
            // Null when no branch matched or when insurance binding failed inside the catch.
            return extraInfo;

        }

        /**
         * Takes the generic map form that Gson produces. A map whose keys do not fit the subclass
         * for this record's ProductID is only noticed when getExtraInfo binds it.
         */
        public void setExtraInfo(LinkedTreeMap<?, ?> extraInfo) {

            this.extraInfo = extraInfo;
        }

        /**
         * Returned exactly as the server sent it, unlike getDateTime, which converts its string
         * first.
         */
        public String getHijryDateTime() {

            return hijryDateTime;
        }

        public void setHijryDateTime(String hijryDateTime) {

            this.hijryDateTime = hijryDateTime;
        }

        public Long getProductID() {

            return productID;
        }

        public void setProductID(Long productID) {

            this.productID = productID;
        }

        /**
         * Display name supplied by the server; the code here never uses it to pick a payload type.
         */
        public String getProductShowName() {

            return productShowName;
        }

        public void setProductShowName(String productShowName) {

            this.productShowName = productShowName;
        }

        public Long getRecordID() {

            return recordID;
        }

        public void setRecordID(Long recordID) {

            this.recordID = recordID;
        }

        /**
         * Sale key kept as the server's string, with no parsing or checks.
         */
        public String getSaleKey() {

            return saleKey;
        }

        public void setSaleKey(String saleKey) {

            this.saleKey = saleKey;
        }
    }

    /**
     * Empty base type so that getExtraInfo can return any product payload. Callers find the
     * concrete type with instanceof or from the record's ProductID.
     */
    public static class ExtraInfo {

    }

    /**
     * Payload for ProductID 1. Its go and return ticket lists reuse the element types from
     * PrintTicketsResponseModel.
     */
    public static class TrainOutputExtraInfo extends ExtraInfo {
        /**
         * Holds the server's __type tag as plain text. Nothing in this file reads it to choose a
         * class; ProductID alone decides that, here and in every other payload that has this
         * field.
         */
        @SerializedName("__type")
        private String type;

        @SerializedName("TwoWay")
        private Boolean isTwoWay;

        /**
         * Null rather than empty when the key is missing. For example, a record with no
         * WayReturnTicketsList key leaves getWayReturnTicketsList returning null, so callers check
         * both lists before iterating.
         */
        @SerializedName("WayGoTicketsList")
        private List<PrintTicketsResponseModel.PrintTicketsWayGOTicketsList> wayGOTicketsList = null;
        @SerializedName("WayReturnTicketsList")
        private List<PrintTicketsResponseModel.PrintTicketsWayReturnTicketsList> wayReturnTicketsList = null;

        public TrainOutputExtraInfo() {
        }

        public TrainOutputExtraInfo(String type, Boolean isTwoWay, List<PrintTicketsResponseModel.PrintTicketsWayGOTicketsList> wayGOTicketsList, List<PrintTicketsResponseModel.PrintTicketsWayReturnTicketsList> wayReturnTicketsList) {
            this.type = type;
            this.isTwoWay = isTwoWay;
            this.wayGOTicketsList = wayGOTicketsList;
            this.wayReturnTicketsList = wayReturnTicketsList;
        }

        public String getType() {

            return type;
        }

        public void setType(String type) {

            this.type = type;
        }

        /**
         * Returns the boxed flag, which is null when TwoWay was absent from the payload.
         */
        public Boolean getTwoWay() {

            return isTwoWay;
        }

        public void setTwoWay(Boolean twoWay) {

            isTwoWay = twoWay;
        }

        public List<PrintTicketsResponseModel.PrintTicketsWayGOTicketsList> getWayGOTicketsList() {

            return wayGOTicketsList;
        }

        public void setWayGOTicketsList(List<PrintTicketsResponseModel.PrintTicketsWayGOTicketsList> wayGOTicketsList) {

            this.wayGOTicketsList = wayGOTicketsList;
        }

        public List<PrintTicketsResponseModel.PrintTicketsWayReturnTicketsList> getWayReturnTicketsList() {

            return wayReturnTicketsList;
        }

        public void setWayReturnTicketsList(List<PrintTicketsResponseModel.PrintTicketsWayReturnTicketsList> wayReturnTicketsList) {

            this.wayReturnTicketsList = wayReturnTicketsList;
        }
    }

    /**
     * Payload for ProductID 2, with the carrier, terminals, passenger, seats and totals of one
     * purchase.
     */
    public static class BusOutputExtraInfo extends ExtraInfo {
        @SerializedName("__type")
        private String type;

        @SerializedName("CorporationName")
        private String corporationName;

        /**
         * Departure and purchase times are both stored raw and converted to Date through Deserial
         * by their getters on every call.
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
         * Defaults to an empty list because the no-arg constructor runs first. SeatsCount is bound
         * separately and is never compared with this list's size.
         */
        @SerializedName("Seats")
        private List<String> seats = new ArrayList<>();

        @SerializedName("SeatsCount")
        private Long seatsCount;

        @SerializedName("SourceTerminalShowName")
        private String sourceTerminalShowName;

        @SerializedName("TicketNumber")
        private String ticketNumber;

        @SerializedName("TotalAmount")
        private Long totalAmount;

        public BusOutputExtraInfo() {
        }

        /**
         * Stores the seats list as given, replacing the empty default, so passing null makes
         * getSeats return null.
         */
        public BusOutputExtraInfo(String type, String corporationName, String departureDateTime, String destinationTerminalShowName, String passengerName, String purchaseDateTime, String purchaseID, List<String> seats, Long seatsCount, String sourceTerminalShowName, String ticketNumber, Long totalAmount) {

            this.type = type;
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

        public String getType() {

            return type;
        }

        public void setType(String type) {

            this.type = type;
        }

        public String getCorporationName() {

            return corporationName;
        }

        public void setCorporationName(String corporationName) {

            this.corporationName = corporationName;
        }

        /**
         * Returns the converted departure time; the setter still takes the raw string.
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
         * Returns the converted purchase time from the raw string, again through Deserial.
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

    /**
     * Payload for ProductID 3. Seats reuse the seat type from PrintTicketResponseModel. Unlike
     * most payloads here, it exposes no getter or setter for its __type field.
     */
    public static class CinemaOutputExtraInfo extends ExtraInfo {
        @SerializedName("__type")
        private String type;

        @SerializedName("Amount")
        private Long amount;

        @SerializedName("CinemaCode")
        private Long cinemaCode;

        @SerializedName("CinemaName")
        private String cinemaName;

        @SerializedName("Date")
        private String date;

        @SerializedName("Email")
        private String email;

        @SerializedName("FilmName")
        private String filmName;

        @SerializedName("FullName")
        private String fullName;

        @SerializedName("MobileNumber")
        private String mobileNumber;

        @SerializedName("ReserveCode")
        private String reserveCode;

        @SerializedName("SalonName")
        private String salonName;

        @SerializedName("SansCode")
        private Long sansCode;

        /**
         * Empty by default through the initializer; an explicit null in the payload or in the
         * constructor replaces it.
         */
        @SerializedName("Seats")
        private List<PrintTicketResponseModel.PrintTicketSeat> seats = new ArrayList<>();

        @SerializedName("TicketCount")
        private Long ticketCount;

        @SerializedName("Time")
        private String time;

        @SerializedName("TotalAmount")
        private Long totalAmount;

        public CinemaOutputExtraInfo() {
        }

        public CinemaOutputExtraInfo(String type, Long amount, Long cinemaCode, String cinemaName, String date, String email, String filmName, String fullName, String mobileNumber, String reserveCode, String salonName, Long sansCode, List<PrintTicketResponseModel.PrintTicketSeat> seats, Long ticketCount, String time, Long totalAmount) {

            this.type = type;
            this.amount = amount;
            this.cinemaCode = cinemaCode;
            this.cinemaName = cinemaName;
            this.date = date;
            this.email = email;
            this.filmName = filmName;
            this.fullName = fullName;
            this.mobileNumber = mobileNumber;
            this.reserveCode = reserveCode;
            this.salonName = salonName;
            this.sansCode = sansCode;
            this.seats = seats;
            this.ticketCount = ticketCount;
            this.time = time;
            this.totalAmount = totalAmount;
        }

        public Long getAmount() {

            return amount;
        }

        public void setAmount(Long amount) {

            this.amount = amount;
        }

        public Long getCinemaCode() {

            return cinemaCode;
        }

        public void setCinemaCode(Long cinemaCode) {

            this.cinemaCode = cinemaCode;
        }

        public String getCinemaName() {

            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {

            this.cinemaName = cinemaName;
        }

        /**
         * Returns a Date. The show's date and time are stored as separate strings and converted by
         * two different Deserial helpers.
         */
        public Date getDate() {

            return Deserial.convertStringTimeToDate(date);
        }

        public void setDate(String date) {

            this.date = date;
        }

        public String getFilmName() {

            return filmName;
        }

        public void setFilmName(String filmName) {

            this.filmName = filmName;
        }

        public String getReserveCode() {

            return reserveCode;
        }

        public void setReserveCode(String reserveCode) {

            this.reserveCode = reserveCode;
        }

        public String getSalonName() {

            return salonName;
        }

        public void setSalonName(String salonName) {

            this.salonName = salonName;
        }

        public Long getSansCode() {

            return sansCode;
        }

        public void setSansCode(Long sansCode) {

            this.sansCode = sansCode;
        }

        public List<PrintTicketResponseModel.PrintTicketSeat> getSeats() {

            return seats;
        }

        public void setSeats(List<PrintTicketResponseModel.PrintTicketSeat> seats) {

            this.seats = seats;
        }

        public Long getTicketCount() {

            return ticketCount;
        }

        public void setTicketCount(Long ticketCount) {

            this.ticketCount = ticketCount;
        }

        /**
         * Returns Deserial's hour-and-minute rendering of the stored string, not the string
         * itself, so setTime followed by getTime need not give back the same text.
         */
        public String getTime() {
            return Deserial.convertStringTimetoHourMin(time);
        }

        public void setTime(String time) {

            this.time = time;
        }

        public Long getTotalAmount() {

            return totalAmount;
        }

        public void setTotalAmount(Long totalAmount) {

            this.totalAmount = totalAmount;
        }

        public String getEmail() {

            return email;
        }

        public void setEmail(String email) {

            this.email = email;
        }

        public String getFullName() {

            return fullName;
        }

        public void setFullName(String fullName) {

            this.fullName = fullName;
        }

        public String getMobileNumber() {

            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {

            this.mobileNumber = mobileNumber;
        }
    }

    /**
     * Payload for ProductID 4. Its Tickets list reuses the parameter type of the traffic-fines
     * purchase-info reply, so each element carries whatever that type binds.
     */
    public static class TrafficFinesOutputExtraInfo extends ExtraInfo {
        @SerializedName("__type")
        private String type;

        @SerializedName("Tickets")
        private List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> tickets = new ArrayList<>();

        public TrafficFinesOutputExtraInfo() {
        }

        public TrafficFinesOutputExtraInfo(String type, List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> tickets) {
            this.type = type;
            this.tickets = tickets;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> getTickets() {
            return tickets;
        }

        public void setTickets(List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> tickets) {
            this.tickets = tickets;
        }
    }

    /**
     * Payload for ProductID 5. BillID and PaymentID are Long here, while USSDBillOutputExtraInfo
     * holds them as strings, so code reading both must treat them differently.
     */
    public static class BillPaymentOutputExtraInfo extends ExtraInfo {
        @SerializedName("__type")
        private String type;

        @SerializedName("Amount")
        private Long amount;

        @SerializedName("BillID")
        private Long billID;

        @SerializedName("BillType")
        private String billType;

        @SerializedName("PaymentID")
        private Long paymentID;

        /**
         * Kept as a string, unlike the numeric bill and payment IDs beside it.
         */
        @SerializedName("PaymentTraceNumber")
        private String paymentTraceNumber;

        public String getPaymentTraceNumber() {

            return paymentTraceNumber;
        }

        public void setPaymentTraceNumber(String paymentTraceNumber) {

            this.paymentTraceNumber = paymentTraceNumber;
        }

        public BillPaymentOutputExtraInfo() {
        }

        public BillPaymentOutputExtraInfo(String type, Long amount, Long billID, String billType, Long paymentID, String paymentTraceNumber) {

            this.type = type;
            this.amount = amount;
            this.billID = billID;
            this.billType = billType;
            this.paymentID = paymentID;
            this.paymentTraceNumber = paymentTraceNumber;
        }

        public String getType() {

            return type;
        }

        public void setType(String type) {

            this.type = type;
        }

        public Long getAmount() {

            return amount;
        }

        public void setAmount(Long amount) {

            this.amount = amount;
        }

        public Long getBillID() {

            return billID;
        }

        public void setBillID(Long billID) {

            this.billID = billID;
        }

        public String getBillType() {

            return billType;
        }

        public void setBillType(String billType) {

            this.billType = billType;
        }

        public Long getPaymentID() {

            return paymentID;
        }

        public void setPaymentID(Long paymentID) {

            this.paymentID = paymentID;
        }
    }

    /**
     * Payload for ProductID 6: amount, charge type name and mobile number of an automatic top-up.
     */
    public static class AutoChargeOutputExtraInfo extends ExtraInfo {
        @SerializedName("__type")
        private String type;

        @SerializedName("Amount")
        private Long amount;

        @SerializedName("ChargeTypeShowName")
        private String chargeTypeShowName;

        @SerializedName("MobileNumber")
        private String mobileNumber;

        public AutoChargeOutputExtraInfo() {
        }

        public AutoChargeOutputExtraInfo(String type, Long amount, String chargeTypeShowName, String mobileNumber) {

            this.type = type;
            this.amount = amount;
            this.chargeTypeShowName = chargeTypeShowName;
            this.mobileNumber = mobileNumber;
        }

        public String getType() {

            return type;
        }

        public void setType(String type) {

            this.type = type;
        }

        public Long getAmount() {

            return amount;
        }

        public void setAmount(Long amount) {

            this.amount = amount;
        }

        public String getChargeTypeShowName() {

            return chargeTypeShowName;
        }

        public void setChargeTypeShowName(String chargeTypeShowName) {

            this.chargeTypeShowName = chargeTypeShowName;
        }

        public String getMobileNumber() {

            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {

            this.mobileNumber = mobileNumber;
        }
    }

    /**
     * Payload for ProductID 7. It adds a description and a PIN code to the fields of the
     * auto-charge payload.
     */
    public static class PinChargeOutputExtraInfo extends ExtraInfo {
        @SerializedName("__type")
        private String type;

        @SerializedName("Amount")
        private Long amount;

        @SerializedName("ChargeTypeShowName")
        private String chargeTypeShowName;

        @SerializedName("Description")
        private String description;

        @SerializedName("PinCode")
        private String pinCode;

        public PinChargeOutputExtraInfo() {
        }

        public PinChargeOutputExtraInfo(String type, Long amount, String chargeTypeShowName, String description, String pinCode) {
            this.type = type;
            this.amount = amount;
            this.chargeTypeShowName = chargeTypeShowName;
            this.description = description;
            this.pinCode = pinCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public String getChargeTypeShowName() {
            return chargeTypeShowName;
        }

        public void setChargeTypeShowName(String chargeTypeShowName) {
            this.chargeTypeShowName = chargeTypeShowName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPinCode() {
            return pinCode;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }
    }

    /**
     * Payload for ProductID 8: amount, mobile number and the display name of the service type.
     */
    public static class TMTNServicesOutputExteraInfo extends ExtraInfo {
        @SerializedName("__type")
        private String type;

        @SerializedName("Amount")
        private Long amount;

        @SerializedName("MobileNumber")
        private String mobileNumber;

        @SerializedName("ServiceTypeShowName")
        private String serviceTypeShowName;

        public TMTNServicesOutputExteraInfo() {

        }

        public TMTNServicesOutputExteraInfo(String type, Long amount, String mobileNumber, String serviceTypeShowName) {

            this.type = type;
            this.amount = amount;
            this.mobileNumber = mobileNumber;
            this.serviceTypeShowName = serviceTypeShowName;
        }

        public String getType() {

            return type;
        }

        public void setType(String type) {

            this.type = type;
        }

        public Long getAmount() {

            return amount;
        }

        public void setAmount(Long amount) {

            this.amount = amount;
        }

        public String getMobileNumber() {

            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {

            this.mobileNumber = mobileNumber;
        }

        public String getServiceTypeShowName() {

            return serviceTypeShowName;
        }

        public void setServiceTypeShowName(String serviceTypeShowName) {

            this.serviceTypeShowName = serviceTypeShowName;
        }
    }

    /**
     * Payload for ProductID 9, carrying only the amount and mobile number. Any __type key in the
     * JSON is ignored because no field maps to it.
     */
    public static class USSDChargeOutputExtraInfo extends ExtraInfo {
        @SerializedName("Amount")
        private Long amount;

        @SerializedName("MobileNumber")
        private String mobileNumber;

        /**
         * The only constructor takes both values; Gson binding in getExtraInfo still fills the
         * fields from JSON keys.
         */
        public USSDChargeOutputExtraInfo(Long amount, String mobileNumber) {
            this.amount = amount;
            this.mobileNumber = mobileNumber;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }

    /**
     * Payload for ProductID 12. It has no __type field, so only these four keys are bound.
     */
    public static class USSDBillOutputExtraInfo extends ExtraInfo {

        @SerializedName("Amount")
        private Long amount;

        @SerializedName("BillType")
        private String billType;

        /**
         * Strings here, unlike the Long BillID and PaymentID of BillPaymentOutputExtraInfo.
         */
        @SerializedName("BillID")
        private String billID;

        @SerializedName("PaymentID")
        private String paymentID;

        public USSDBillOutputExtraInfo(Long amount, String billType, String billID, String paymentID) {
            this.amount = amount;
            this.billType = billType;
            this.billID = billID;
            this.paymentID = paymentID;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }

        public String getBillID() {
            return billID;
        }

        public void setBillID(String billID) {
            this.billID = billID;
        }

        public String getPaymentID() {
            return paymentID;
        }

        public void setPaymentID(String paymentID) {
            this.paymentID = paymentID;
        }
    }

    /**
     * Payload for ProductID 11. It mirrors the train layout but uses the go and return ticket
     * types from PrintTicketsAirPlaneResponseModel.
     */
    public static class AirPlaneOutputExtraInfo extends ExtraInfo{
        @SerializedName("__type")
        private String type;

        @SerializedName("TwoWay")
        private Boolean twoWay;

        /**
         * Null when the key is absent, like the return list below, so callers check both lists
         * before iterating.
         */
        @SerializedName("WayGoTicketsList")
        private List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> wayGOTicketsList = null;

        @SerializedName("WayReturnTicketsList")
        private List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> wayReturnTicketsList = null;


        public AirPlaneOutputExtraInfo(String type, Boolean twoWay, List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> wayGOTicketsList, List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> wayReturnTicketsList) {
            this.type = type;
            this.twoWay = twoWay;
            this.wayGOTicketsList = wayGOTicketsList;
            this.wayReturnTicketsList = wayReturnTicketsList;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Boolean getTwoWay() {
            return twoWay;
        }

        public void setTwoWay(Boolean twoWay) {
            this.twoWay = twoWay;
        }

        public List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> getWayGOTicketsList() {
            return wayGOTicketsList;
        }

        public void setWayGOTicketsList(List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> wayGOTicketsList) {
            this.wayGOTicketsList = wayGOTicketsList;
        }

        public List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> getWayReturnTicketsList() {
            return wayReturnTicketsList;
        }

        public void setWayReturnTicketsList(List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> wayReturnTicketsList) {
            this.wayReturnTicketsList = wayReturnTicketsList;
        }
    }

    /**
     * Payload for every ProductID from 50 to 100 inclusive: amount, description and PIN code, with
     * no charge-type name.
     */
    public static class XPINOutputExtraInfo extends ExtraInfo {
        @SerializedName("__type")
        private String type;

        @SerializedName("Amount")
        private Long amount;

        @SerializedName("Description")
        private String description;

        @SerializedName("PinCode")
        private String pinCode;

        public XPINOutputExtraInfo(String type, Long amount, String description, String pinCode) {
            this.type = type;
            this.amount = amount;
            this.description = description;
            this.pinCode = pinCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPinCode() {
            return pinCode;
        }

        public void setPinCode(String pinCode) {
            this.pinCode = pinCode;
        }
    }

    /**
     * Payload for ProductID 13, the only type whose binding errors getExtraInfo catches and turns
     * into a null result.
     */
    public static class AlborzInsuranceOutputExtraInfo extends ExtraInfo {
        @SerializedName("__type")
        private String type;

        /**
         * Empty by default; it is replaced by the bound list when Maturities is present, and by
         * null when Maturities is present but null.
         */
        @SerializedName("Maturities")
        private List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> maturities = new ArrayList<>();

        public AlborzInsuranceOutputExtraInfo() {
        }

        public AlborzInsuranceOutputExtraInfo(String type, List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> maturities) {
            this.type = type;
            this.maturities = maturities;
        }

        public List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> getMaturities() {
            return maturities;
        }

        public void setMaturities(List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> maturities) {
            this.maturities = maturities;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Outcome of the request. Code is a string, so checks against it compare text rather than
     * numbers.
     */
    public static class Status {

        @SerializedName("Code")
        private String code;

        @SerializedName("Description")
        private String description;

        public Status() {
        }

        /**
         * Stores both strings as given, with no check that either is present.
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
