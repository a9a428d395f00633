/*
 * Holds a ticket-history reply read from JSON: a list of ticket entries under the Parameters key
 * and a code/description pair under Status. Gson annotations bind each field to its JSON key, and
 * callers read the list and then each entry's display fields. Entry creation times stay as raw
 * text and are converted through Deserial only when their getter runs, on every call.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.core;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetTicketsHistoryResponseModel {

    /**
     * Starts as an empty list, so a reply without this key gives an empty list. An explicit null
     * in the reply, the two-argument constructor or the setter can still leave it null.
     */
    @SerializedName("Parameters")
    private List<GetTicketsHistoryParameter> parameters = new ArrayList<>();
    @SerializedName("Status")
    private Status status;

    public GetTicketsHistoryResponseModel() {
    }

    public GetTicketsHistoryResponseModel(List<GetTicketsHistoryParameter> parameters, Status status) {
        this.parameters = parameters;
        this.status = status;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this model.
     */
    public List<GetTicketsHistoryParameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<GetTicketsHistoryParameter> parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /***********************
     * Parameter inner class
     ***********************/
    public static class GetTicketsHistoryParameter {

        @SerializedName("CategoryShowName")
        private String categoryShowName;
        /**
         * Raw text from the reply; the getter returns a Date while the setter takes this raw form.
         */
        @SerializedName("CreationDateTime")
        private String creationDateTime;
        /**
         * Boxed Long, so a missing key leaves null and unboxing it to long would throw.
         */
        @SerializedName("ID")
        private Long iD;
        @SerializedName("StatusShowName")
        private String statusShowName;
        @SerializedName("Title")
        private String title;

        public GetTicketsHistoryParameter() {
        }

        public GetTicketsHistoryParameter(String categoryShowName, String creationDateTime, Long iD, String statusShowName, String title) {
            this.categoryShowName = categoryShowName;
            this.creationDateTime = creationDateTime;
            this.iD = iD;
            this.statusShowName = statusShowName;
            this.title = title;
        }

        public String getCategoryShowName() {
            return categoryShowName;
        }

        public void setCategoryShowName(String categoryShowName) {
            this.categoryShowName = categoryShowName;
        }

        /**
         * Parses the stored text on each call through Deserial; what happens on null or malformed
         * text depends on that method.
         */
        public Date getCreationDateTime() {
            return Deserial.convertStringTimeToDate(creationDateTime);
        }

        public void setCreationDateTime(String creationDateTime) {
            this.creationDateTime = creationDateTime;
        }

        public Long getID() {
            return iD;
        }

        public void setID(Long iD) {
            this.iD = iD;
        }

        public String getStatusShowName() {
            return statusShowName;
        }

        public void setStatusShowName(String statusShowName) {
            this.statusShowName = statusShowName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }


    /*******************
     * Status inner class
     ********************/
    public static class Status {

        /**
         * The code is kept as text, so status checks compare strings, not numbers.
         */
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
