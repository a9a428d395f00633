/*
 * Binds a reply that lists discounted showings across cinemas: a success flag, a message and a
 * list of DataSansTicketOffFilmN rows. Each row holds the cinema, the show day and date, the time,
 * the normal and discounted prices, the remaining ticket count and a buy flag. It is plain Gson
 * binding with no logic. Unlike SansSelectNSanse, its numbers and flags are primitives, so a
 * missing key reads as 0 or false rather than null, and the hour string is returned unchanged.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.cinematicket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SansTicketOffFilmNResponseModel {
    /**
     * Empty by default, so a reply without Data deserialized through the no-argument constructor
     * gives an empty list rather than null.
     */
    @SerializedName("Data")
    private List<DataSansTicketOffFilmN> data = new ArrayList<>();

    /**
     * A primitive boolean, so a reply that lacks the Success key reads as false, the same as a
     * reported failure.
     */
    @SerializedName("Success")
    private boolean success;

    /**
     * Left null when the reply has no Message key; nothing here supplies a fallback text.
     */
    @SerializedName("Message")
    private String message;

    public SansTicketOffFilmNResponseModel() {
    }

    public SansTicketOffFilmNResponseModel(List<DataSansTicketOffFilmN> data, boolean success, String message) {
        this.data = data;
        this.success = success;
        this.message = message;
    }

    public List<DataSansTicketOffFilmN> getData() {
        return data;
    }

    public void setData(List<DataSansTicketOffFilmN> data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataSansTicketOffFilmN {
        @SerializedName("CinemaName")
        private String cinemaName;

        @SerializedName("CinemaCode")
        private long cinemaCode;

        @SerializedName("SalonShowDay")
        private String salonShowDay;

        @SerializedName("SansCode")
        private long sansCode;

        /**
         * Kept as the raw string; unlike SansSelectNSanse.getHour, no conversion is applied on
         * read.
         */
        @SerializedName("SansHour")
        private String sansHour;

        /**
         * Both prices are separate longs taken straight from the reply. Nothing checks that the
         * discounted value is below the normal one.
         */
        @SerializedName("SansPrice")
        private long sansPrice;

        @SerializedName("SansPriceDiscount")
        private long sansPriceDiscount;

        @SerializedName("SalonShowDate")
        private String salonShowDate;

        /**
         * Reads 0 when the key is absent, which callers cannot tell apart from a real count of
         * zero.
         */
        @SerializedName("RemainingTickets")
        private long remainingTickets;

        /**
         * Defaults to false when absent, so a missing flag blocks buying rather than allowing it.
         */
        @SerializedName("BuyTicket")
        private boolean buyTicket;

        public DataSansTicketOffFilmN() {
        }

        /**
         * Ten positional arguments with several adjacent longs and Strings; swapping two of the
         * same type still compiles, so keep the order in step with the field list.
         */
        public DataSansTicketOffFilmN(String cinemaName, long cinemaCode, String salonShowDay, long sansCode, String sansHour, long sansPrice, long sansPriceDiscount, String salonShowDate, long remainingTickets, boolean buyTicket) {
            this.cinemaName = cinemaName;
            this.cinemaCode = cinemaCode;
            this.salonShowDay = salonShowDay;
            this.sansCode = sansCode;
            this.sansHour = sansHour;
            this.sansPrice = sansPrice;
            this.sansPriceDiscount = sansPriceDiscount;
            this.salonShowDate = salonShowDate;
            this.remainingTickets = remainingTickets;
            this.buyTicket = buyTicket;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public long getCinemaCode() {
            return cinemaCode;
        }

        public void setCinemaCode(long cinemaCode) {
            this.cinemaCode = cinemaCode;
        }

        public String getSalonShowDay() {
            return salonShowDay;
        }

        public void setSalonShowDay(String salonShowDay) {
            this.salonShowDay = salonShowDay;
        }

        public long getSansCode() {
            return sansCode;
        }

        public void setSansCode(long sansCode) {
            this.sansCode = sansCode;
        }

        public String getSansHour() {
            return sansHour;
        }

        public void setSansHour(String sansHour) {
            this.sansHour = sansHour;
        }

        public long getSansPrice() {
            return sansPrice;
        }

        public void setSansPrice(long sansPrice) {
            this.sansPrice = sansPrice;
        }

        public long getSansPriceDiscount() {
            return sansPriceDiscount;
        }

        public void setSansPriceDiscount(long sansPriceDiscount) {
            this.sansPriceDiscount = sansPriceDiscount;
        }

        public String getSalonShowDate() {
            return salonShowDate;
        }

        public void setSalonShowDate(String salonShowDate) {
            this.salonShowDate = salonShowDate;
        }

        public long getRemainingTickets() {
            return remainingTickets;
        }

        public void setRemainingTickets(long remainingTickets) {
            this.remainingTickets = remainingTickets;
        }

        /**
         * The boolean getter uses the is prefix while getSuccess above uses get, so callers must
         * use both naming forms.
         */
        public boolean isBuyTicket() {
            return buyTicket;
        }

        public void setBuyTicket(boolean buyTicket) {
            this.buyTicket = buyTicket;
        }
    }
}
