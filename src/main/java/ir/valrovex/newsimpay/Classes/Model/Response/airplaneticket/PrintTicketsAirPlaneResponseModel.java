/*
 * Models the JSON body of an airplane ticket print response so that Gson can map it to and from
 * objects. The top level holds a Status object and a Parameters object. Parameters carries a
 * two-way flag and two lists of ticket entries, one typed for the going way and one for the return
 * way, and each entry holds passenger names, airline fields, a PNR, a ticket number and an Html
 * string. The classes have no logic beyond getters, setters and constructors, so the only
 * structure a caller relies on is this nesting.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrintTicketsAirPlaneResponseModel {
    /**
     * Gson binds by the SerializedName key on the field, not by the Java field or getter name, so
     * renaming a field is harmless but changing a key breaks parsing.
     */
    @SerializedName("Status")
    private PrintTicketsAirPlaneResponseModel.Status status;
    @SerializedName("Parameters")
    private PrintTicketsAirPlaneResponseModel.Parameters parameters;

    /**
     * Gson can call this no-argument constructor when deserializing, and status and parameters
     * stay null for any key the JSON omits, so callers need null checks before walking into the
     * nested objects.
     */
    public PrintTicketsAirPlaneResponseModel(){

    }
    /**
     * Stores both references as given with no copy or null check, and takes parameters before
     * status, the reverse of the field order.
     */
    public PrintTicketsAirPlaneResponseModel(PrintTicketsAirPlaneResponseModel.Parameters parameters, PrintTicketsAirPlaneResponseModel.Status status) {
        this.parameters = parameters;
        this.status = status;
    }

    public PrintTicketsAirPlaneResponseModel.Parameters getParameters() {
        return parameters;
    }

    public void setParameters(PrintTicketsAirPlaneResponseModel.Parameters parameters) {
        this.parameters = parameters;
    }

    public PrintTicketsAirPlaneResponseModel.Status getStatus() {
        return status;
    }

    public void setStatus(PrintTicketsAirPlaneResponseModel.Status status) {
        this.status = status;
    }

    /**
     * Code is kept as a String, so callers must compare it with equals rather than treat it as a
     * number, and a missing key leaves it null.
     */
    public static class Status{
        @SerializedName("Code")
        private String code;
        @SerializedName("Description")
        private String description;
        public  Status(){

        }
        public Status(String code, String description){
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
     * The list fields start as empty ArrayLists, so a JSON body with no list key still yields an
     * empty list. A caller can then loop over it without a null check in that case.
     */
    public static class Parameters{
        /**
         * Boxed Boolean, so an absent key leaves null, and unboxing it in a condition such as if
         * (getTwoWay()) throws NullPointerException. Compare with Boolean.TRUE.equals instead.
         */
        @SerializedName("TwoWay")
        private Boolean twoWay;
        @SerializedName("WayGoTicketsList")
        private List<PrintTicketsAirPlaneWayGOTicketsList> wayGOTicketsList = new ArrayList<>();
        @SerializedName("WayReturnTicketsList")
        private List<PrintTicketsAirPlaneWayReturnTicketsList> wayReturnTicketsList = new ArrayList<>();

        /**
         * When Gson calls this constructor, the empty-list initializers above run before any JSON
         * values are assigned.
         */
        public Parameters(){

        }
        /**
         * Replaces the default empty lists with the references passed in, so a null argument
         * leaves that list null, and the caller's list is shared rather than copied.
         */
        public Parameters(Boolean twoWay, List<PrintTicketsAirPlaneWayGOTicketsList> wayGOTicketsList, List<PrintTicketsAirPlaneWayReturnTicketsList> wayReturnTicketsList) {
            this.twoWay = twoWay;
            this.wayGOTicketsList = wayGOTicketsList;
            this.wayReturnTicketsList = wayReturnTicketsList;
        }

        public Boolean getTwoWay() {
            return twoWay;
        }

        public void setTwoWay(Boolean twoWay) {
            this.twoWay = twoWay;
        }

        /**
         * Returns the live list, so adding or removing entries through it changes this model
         * directly.
         */
        public List<PrintTicketsAirPlaneWayGOTicketsList> getWayGOTicketsList() {
            return wayGOTicketsList;
        }

        /**
         * Replaces the list reference and drops the default empty list. Passing null makes later
         * loops over getWayGOTicketsList fail.
         */
        public void setWayGOTicketsList(List<PrintTicketsAirPlaneWayGOTicketsList> wayGOTicketsList) {
            this.wayGOTicketsList = wayGOTicketsList;
        }

        public List<PrintTicketsAirPlaneWayReturnTicketsList> getWayReturnTicketsList() {
            return wayReturnTicketsList;
        }

        public void setWayReturnTicketsList(List<PrintTicketsAirPlaneWayReturnTicketsList> wayReturnTicketsList) {
            this.wayReturnTicketsList = wayReturnTicketsList;
        }

    }

    /**
     * One passenger ticket on the going way. Its fields and keys match the return-way class
     * exactly, but the two are separate types, so one list cannot be assigned to the other.
     */
    public static class PrintTicketsAirPlaneWayGOTicketsList{

        /**
         * The field named ageTypeShowName reads the JSON key AgeType, so it holds whatever value
         * the service sends under that key.
         */
        @SerializedName("AgeType")
        private String ageTypeShowName;
        @SerializedName("AirlineCode")
        private String airlineCode;
        @SerializedName("AirlineNumber")
        private String airlineNumber;
        @SerializedName("FirstName")
        private String firstName;
        /**
         * Holds the Html key as plain text with no parsing or escaping done here.
         */
        @SerializedName("Html")
        private String html;
        @SerializedName("LastName")
        private String lastName;
        @SerializedName("PNR")
        private String pNR;
        @SerializedName("TicketNumber")
        private String ticketNumber;
        /**
         * Lets Gson create the object before it fills the fields. Any key left out of the JSON
         * keeps its field null.
         */
        public PrintTicketsAirPlaneWayGOTicketsList(){

        }

        /**
         * The eight String parameters share one type, so the compiler cannot catch arguments given
         * in the wrong order. They must follow the declared order, with firstName before html and
         * lastName.
         */
        public PrintTicketsAirPlaneWayGOTicketsList(String ageTypeShowName, String airlineCode, String airlineNumber, String firstName, String html, String lastName, String pNR, String ticketNumber) {
            this.ageTypeShowName = ageTypeShowName;
            this.airlineCode = airlineCode;
            this.airlineNumber = airlineNumber;
            this.firstName = firstName;
            this.html = html;
            this.lastName = lastName;
            this.pNR = pNR;
            this.ticketNumber = ticketNumber;
        }

        public String getAgeTypeShowName() {
            return ageTypeShowName;
        }

        public void setAgeTypeShowName(String ageTypeShowName) {
            this.ageTypeShowName = ageTypeShowName;
        }

        public String getAirlineCode() {
            return airlineCode;
        }

        public void setAirlineCode(String airlineCode) {
            this.airlineCode = airlineCode;
        }

        public String getAirlineNumber() {
            return airlineNumber;
        }

        public void setAirlineNumber(String airlineNumber) {
            this.airlineNumber = airlineNumber;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        /**
         * The lowercase p after get follows the field name pNR. Gson ignores accessor names, so
         * this spelling does not affect the JSON key PNR.
         */
        public String getpNR() {
            return pNR;
        }

        public void setpNR(String pNR) {
            this.pNR = pNR;
        }

        public String getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(String ticketNumber) {
            this.ticketNumber = ticketNumber;
        }
    }
    /**
     * Return-way counterpart of the going-way entry, filled from the WayReturnTicketsList key. It
     * has the same eight String fields bound to the same JSON keys.
     */
    public static class PrintTicketsAirPlaneWayReturnTicketsList{
        @SerializedName("AgeType")
        private String ageTypeShowName;
        @SerializedName("AirlineCode")
        private String airlineCode;
        @SerializedName("AirlineNumber")
        private String airlineNumber;
        @SerializedName("FirstName")
        private String firstName;
        @SerializedName("Html")
        private String html;
        @SerializedName("LastName")
        private String lastName;
        @SerializedName("PNR")
        private String pNR;
        @SerializedName("TicketNumber")
        private String ticketNumber;
        /**
         * As with the going-way entry, Gson can use this constructor, and absent keys leave their
         * fields null.
         */
        public PrintTicketsAirPlaneWayReturnTicketsList(){

        }

        /**
         * Takes the same argument order as the going-way constructor, so both entry types can be
         * built from identical value sequences.
         */
        public PrintTicketsAirPlaneWayReturnTicketsList(String ageTypeShowName, String airlineCode, String airlineNumber, String firstName, String html, String lastName, String pNR, String ticketNumber) {
            this.ageTypeShowName = ageTypeShowName;
            this.airlineCode = airlineCode;
            this.airlineNumber = airlineNumber;
            this.firstName = firstName;
            this.html = html;
            this.lastName = lastName;
            this.pNR = pNR;
            this.ticketNumber = ticketNumber;
        }

        public String getAgeTypeShowName() {
            return ageTypeShowName;
        }

        public void setAgeTypeShowName(String ageTypeShowName) {
            this.ageTypeShowName = ageTypeShowName;
        }

        public String getAirlineCode() {
            return airlineCode;
        }

        public void setAirlineCode(String airlineCode) {
            this.airlineCode = airlineCode;
        }

        public String getAirlineNumber() {
            return airlineNumber;
        }

        public void setAirlineNumber(String airlineNumber) {
            this.airlineNumber = airlineNumber;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        /**
         * Named to match the going-way getter, so code that reads both lists uses the same
         * accessor names.
         */
        public String getpNR() {
            return pNR;
        }

        public void setpNR(String pNR) {
            this.pNR = pNR;
        }

        public String getTicketNumber() {
            return ticketNumber;
        }

        public void setTicketNumber(String ticketNumber) {
            this.ticketNumber = ticketNumber;
        }
    }

}
