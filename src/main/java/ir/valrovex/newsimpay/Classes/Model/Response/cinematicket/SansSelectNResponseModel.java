/*
 * Binds the JSON reply of a sans listing to Gson classes. The reply holds a Status and a list of
 * parameters; each parameter pairs one SansSelectNDate with the films shown that day, and each
 * SansSelectNFilm carries its SansSelectNSanse showings. Gson fills every field through its
 * SerializedName key, so renaming a Java field is harmless but changing a key string breaks the
 * mapping. Nothing is validated here. The only logic is SansSelectNSanse.getHour, which reformats
 * the stored time on every read.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.cinematicket;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.List;

public class SansSelectNResponseModel {
    /**
     * Starts as an empty list, so an instance built by the no-argument constructor, as Gson does,
     * has no entries instead of null when the key is missing. The setter and the two-argument
     * constructor can still store null, so a caller that uses them takes over that guarantee.
     */
    @SerializedName("Parameters")
    private List<SansSelectNParameter> parameters = new ArrayList<>();

    /**
     * Holds the reply's code and description exactly as received; nothing in this class interprets
     * them, so callers must judge success from this object themselves.
     */
    @SerializedName("Status")
    private Status status;

    public SansSelectNResponseModel() {
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getParameters.
     */
    public SansSelectNResponseModel(List<SansSelectNParameter> parameters, Status status) {
        this.parameters = parameters;
        this.status = status;
    }

    public List<SansSelectNParameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<SansSelectNParameter> parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * One listing day; both values stay as the raw strings from the reply and are never parsed
     * here.
     */
    public static class SansSelectNDate {
        @SerializedName("ShowDate")
        private String showDate;

        @SerializedName("ShowDay")
        private String showDay;

        public SansSelectNDate() {
        }

        public SansSelectNDate(String showDate, String showDay) {
            this.showDate = showDate;
            this.showDay = showDay;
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
    }

    public static class SansSelectNFilm {
        @SerializedName("Code")
        private String code;

        @SerializedName("Image")
        private String image;

        @SerializedName("Name")
        private String name;

        /**
         * Empty by default for the same reason as the outer parameters list, so a film without
         * showings iterates as zero entries.
         */
        @SerializedName("Sanses")
        private List<SansSelectNSanse> sanses = new ArrayList<>();

        public SansSelectNFilm() {
        }

        public SansSelectNFilm(String code, String image, String name, List<SansSelectNSanse> sanses) {
            this.code = code;
            this.image = image;
            this.name = name;
            this.sanses = sanses;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SansSelectNSanse> getSanses() {
            return sanses;
        }

        public void setSanses(List<SansSelectNSanse> sanses) {
            this.sanses = sanses;
        }
    }

    /**
     * Groups the films by date; the date may be null when the Date key is absent, because it has
     * no default.
     */
    public static class SansSelectNParameter {
        @SerializedName("Date")
        private SansSelectNDate date;

        @SerializedName("Films")
        private List<SansSelectNFilm> films = new ArrayList<>();

        public SansSelectNParameter() {
        }

        public SansSelectNParameter(SansSelectNDate date, List<SansSelectNFilm> films) {
            this.date = date;
            this.films = films;
        }

        public SansSelectNDate getDate() {
            return date;
        }

        public void setDate(SansSelectNDate date) {
            this.date = date;
        }

        public List<SansSelectNFilm> getFilms() {
            return films;
        }

        public void setFilms(List<SansSelectNFilm> films) {
            this.films = films;
        }
    }

    /**
     * One showing of a film. Every value uses a boxed type, so an absent key leaves null and any
     * unboxing needs a null check first.
     */
    public static class SansSelectNSanse {
        @SerializedName("CanBuyTicket")
        private Boolean buyTicket;

        @SerializedName("Code")
        private Long code;

        @SerializedName("DiscountStatus")
        private String discount;

        @SerializedName("DiscountAmount")
        private Long discountPrice;

        @SerializedName("DiscountRemain")
        private Long discountRemain;

        /**
         * Stored exactly as received under the key Time; only getHour changes its form.
         */
        @SerializedName("Time")
        private String hour;

        @SerializedName("Amount")
        private Long price;

        @SerializedName("SalonName")
        private String salon;

        public SansSelectNSanse() {
        }

        public SansSelectNSanse(Boolean buyTicket, Long code, String discount, Long discountPrice, Long discountRemain, String hour, Long price, String salon) {
            this.buyTicket = buyTicket;
            this.code = code;
            this.discount = discount;
            this.discountPrice = discountPrice;
            this.discountRemain = discountRemain;
            this.hour = hour;
            this.price = price;
            this.salon = salon;
        }

        public Boolean getBuyTicket() {
            return buyTicket;
        }

        public void setBuyTicket(Boolean buyTicket) {
            this.buyTicket = buyTicket;
        }

        public Long getCode() {
            return code;
        }

        public void setCode(Long code) {
            this.code = code;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public Long getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(Long discountPrice) {
            this.discountPrice = discountPrice;
        }

        public Long getDiscountRemain() {
            return discountRemain;
        }

        public void setDiscountRemain(Long discountRemain) {
            this.discountRemain = discountRemain;
        }

        /**
         * Converts the raw time through Deserial.convertStringTimetoHourMin on every call. The
         * returned string is therefore the converted form, not necessarily what setHour or the
         * reply stored.
         */
        public String getHour() {
            return Deserial.convertStringTimetoHourMin(hour);
        }

        /**
         * Stores the raw string unchanged, so the conversion applies to whatever is set here once
         * getHour reads it.
         */
        public void setHour(String hour) {
            this.hour = hour;
        }

        public Long getPrice() {
            return price;
        }

        public void setPrice(Long price) {
            this.price = price;
        }

        public String getSalon() {
            return salon;
        }

        public void setSalon(String salon) {
            this.salon = salon;
        }
    }

    /**
     * Same code/description pair as in the other reply models, bound to the Status key of this
     * reply only.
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
}
