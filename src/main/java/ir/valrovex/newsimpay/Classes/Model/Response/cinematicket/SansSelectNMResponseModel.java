/*
 * Holds the Gson-bound reply listing show times: a success flag, a message and a list of entries.
 * Each entry carries a code, show date and day, film code, name and image, hour, salon, price, a
 * buy flag and discount fields. Gson fills the fields by JSON key, and the accessors only read or
 * replace them. Dates and hours stay as the strings received.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.cinematicket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Success is a boxed Boolean that is null when absent, so use Boolean.TRUE.equals(getSuccess())
 * rather than unboxing it.
 */
public class SansSelectNMResponseModel {

    /**
     * Starts empty for replies without "Data"; the three-argument constructor and the setter can
     * still replace it with null.
     */
    @SerializedName("Data")
    private List<DatSanseSelectNM> data = new ArrayList<>();
    @SerializedName("Success")
    private Boolean success;
    @SerializedName("Message")
    private String message;

    public SansSelectNMResponseModel() {
    }

    public SansSelectNMResponseModel(List<DatSanseSelectNM> data, Boolean success, String message) {
        this.data = data;
        this.success = success;
        this.message = message;
    }

    public List<DatSanseSelectNM> getData() {
        return data;
    }

    public void setData(List<DatSanseSelectNM> data) {
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One show-time entry. All numeric and flag members are boxed, so each one reads as null when
     * its key is missing.
     */
    public static class DatSanseSelectNM {
        @SerializedName("SansCode")
        private Long sansCode;
        @SerializedName("ShowDate")
        private String showDate;
        @SerializedName("ShowDay")
        private String showDay;
        /**
         * FilmCode is a String here but a Long in the film detail reply, so convert one side
         * before comparing the two.
         */
        @SerializedName("FilmCode")
        private String filmCode;
        @SerializedName("FilmName")
        private String filmName;
        @SerializedName("FilmImage")
        private String filmImage;
        @SerializedName("SansHour")
        private String sansHour;
        @SerializedName("Salon")
        private String salon;
        @SerializedName("SansPrice")
        private Long sansPrice;
        /**
         * BuyTicket may be null, and Boolean.TRUE.equals(getBuyTicket()) treats a missing flag as
         * false.
         */
        @SerializedName("BuyTicket")
        private Boolean buyTicket;
        /**
         * Discount is text, while the two discount amounts below are Long. This class does no
         * arithmetic between them, so sansPriceDiscount is used exactly as sent, not computed from
         * sansPrice and discount.
         */
        @SerializedName("Discount")
        private String discount;
        @SerializedName("SansPrice_Discount")
        private Long sansPriceDiscount;
        @SerializedName("Discount_Remain")
        private Long discountRemain;

        public DatSanseSelectNM() {
        }

        /**
         * Takes thirteen arguments in field order, with runs of String and Long values side by
         * side, so a swapped pair compiles without error.
         */
        public DatSanseSelectNM(Long sansCode, String showDate, String showDay, String filmCode, String filmName, String filmImage, String sansHour, String salon, Long sansPrice, Boolean buyTicket, String discount, Long sansPriceDiscount, Long discountRemain) {
            this.sansCode = sansCode;
            this.showDate = showDate;
            this.showDay = showDay;
            this.filmCode = filmCode;
            this.filmName = filmName;
            this.filmImage = filmImage;
            this.sansHour = sansHour;
            this.salon = salon;
            this.sansPrice = sansPrice;
            this.buyTicket = buyTicket;
            this.discount = discount;
            this.sansPriceDiscount = sansPriceDiscount;
            this.discountRemain = discountRemain;
        }

        public Long getSansCode() {
            return sansCode;
        }

        public void setSansCode(Long sansCode) {
            this.sansCode = sansCode;
        }

        public String getShowDate() {
            return showDate;
        }

        public void setShowDate(String showDate) {
            this.showDate = showDate;
        }

        public String getShowDay() {
            return showDay;
        }

        public void setShowDay(String showDay) {
            this.showDay = showDay;
        }

        public String getFilmCode() {
            return filmCode;
        }

        public void setFilmCode(String filmCode) {
            this.filmCode = filmCode;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getFilmImage() {
            return filmImage;
        }

        public void setFilmImage(String filmImage) {
            this.filmImage = filmImage;
        }

        public String getSansHour() {
            return sansHour;
        }

        public void setSansHour(String sansHour) {
            this.sansHour = sansHour;
        }

        public String getSalon() {
            return salon;
        }

        public void setSalon(String salon) {
            this.salon = salon;
        }

        public Long getSansPrice() {
            return sansPrice;
        }

        public void setSansPrice(Long sansPrice) {
            this.sansPrice = sansPrice;
        }

        public Boolean getBuyTicket() {
            return buyTicket;
        }

        public void setBuyTicket(Boolean buyTicket) {
            this.buyTicket = buyTicket;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public Long getSansPriceDiscount() {
            return sansPriceDiscount;
        }

        public void setSansPriceDiscount(Long sansPriceDiscount) {
            this.sansPriceDiscount = sansPriceDiscount;
        }

        public Long getDiscountRemain() {
            return discountRemain;
        }

        public void setDiscountRemain(Long discountRemain) {
            this.discountRemain = discountRemain;
        }
    }
}
