/*
 * Holds the Gson-bound reply for one film: a success flag, a message and a data object with the
 * film's code, name, people, summary, dates, running time and media links. Gson fills the fields
 * by JSON key, and the accessors only read or replace them. Unlike the bus replies, every date and
 * time here stays a plain String with no conversion.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.cinematicket;

import com.google.gson.annotations.SerializedName;

/**
 * Success is a boxed Boolean, so a reply without it leaves null. Writing if (getSuccess()) then
 * throws NullPointerException, while Boolean.TRUE.equals(getSuccess()) treats null as false.
 */
public class FilmGetResponseModel {

    /**
     * Nothing here ties Data to Success, so check Data for null even when Success is true.
     */
    @SerializedName("Data")
    private DataFilmGet data;
    @SerializedName("Success")
    private Boolean success;
    @SerializedName("Message")
    private String message;

    public FilmGetResponseModel() {
    }

    public FilmGetResponseModel(DataFilmGet data, Boolean success, String message) {
        this.data = data;
        this.success = success;
        this.message = message;
    }

    public DataFilmGet getData() {
        return data;
    }

    public void setData(DataFilmGet data) {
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
     * Film detail. FilmCode is a Long here, while the show-time list reply carries FilmCode as a
     * String, so matching the two needs a conversion such as Long.parseLong.
     */
    public static class DataFilmGet {
        @SerializedName("FilmCode")
        private Long filmCode;
        @SerializedName("FilmName")
        private String filmName;
        @SerializedName("Director")
        private String director;
        @SerializedName("Summary")
        private String summary;
        /**
         * ReleaseDate and RunningTime are returned exactly as received, with no parsing and no
         * handling of units.
         */
        @SerializedName("ReleaseDate")
        private String releaseDate;
        @SerializedName("RunningTime")
        private String runningTime;
        @SerializedName("Casting")
        private String casting;
        @SerializedName("Distribution")
        private String distribution;
        /**
         * The image and trailer values are plain strings; nothing in this class checks that they
         * are well-formed links.
         */
        @SerializedName("FilmImageUrl")
        private String filmImageUrl;
        @SerializedName("FilmTrailer")
        private String filmTrailer;

        public DataFilmGet() {
        }

        public DataFilmGet(Long filmCode, String filmName, String director, String summary, String releaseDate, String runningTime, String casting, String distribution, String filmImageUrl, String filmTrailer) {
            this.filmCode = filmCode;
            this.filmName = filmName;
            this.director = director;
            this.summary = summary;
            this.releaseDate = releaseDate;
            this.runningTime = runningTime;
            this.casting = casting;
            this.distribution = distribution;
            this.filmImageUrl = filmImageUrl;
            this.filmTrailer = filmTrailer;
        }

        public Long getFilmCode() {
            return filmCode;
        }

        public void setFilmCode(Long filmCode) {
            this.filmCode = filmCode;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getDirector() {
            return director;
        }

        public void setDirector(String director) {
            this.director = director;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public String getRunningTime() {
            return runningTime;
        }

        public void setRunningTime(String runningTime) {
            this.runningTime = runningTime;
        }

        public String getCasting() {
            return casting;
        }

        public void setCasting(String casting) {
            this.casting = casting;
        }

        public String getDistribution() {
            return distribution;
        }

        public void setDistribution(String distribution) {
            this.distribution = distribution;
        }

        public String getFilmImageUrl() {
            return filmImageUrl;
        }

        public void setFilmImageUrl(String filmImageUrl) {
            this.filmImageUrl = filmImageUrl;
        }

        public String getFilmTrailer() {
            return filmTrailer;
        }

        public void setFilmTrailer(String filmTrailer) {
            this.filmTrailer = filmTrailer;
        }
    }
}
