/*
 * Holds the decoded reply of the sub-product list request: a list of sub-product entries plus a
 * status pair of code and description. Gson fills the fields by the names given in
 * @SerializedName, so renaming a Java field leaves the JSON mapping unchanged, while changing an
 * annotation breaks it. The nested classes are static so Gson can create them without an outer
 * instance.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.xpin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetSubProductsListResponseModel {

    /**
     * Starts as an empty list only when the no-arg constructor runs and the JSON has no Parameters
     * key. An explicit JSON null or a null constructor argument leaves it null, so callers should
     * check before iterating.
     */
    @SerializedName("Parameters")
    private List<GetSubProductsListParameter> Parameters = new ArrayList<>();
    @SerializedName("Status")
    private Status Status;

    public GetSubProductsListResponseModel() {
    }

    public GetSubProductsListResponseModel(List<GetSubProductsListParameter> parameters, Status status) {
        this.Parameters = parameters;
        this.Status = status;
    }

    public List<GetSubProductsListParameter> getParameters() {
        return this.Parameters;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through this
     * object.
     */
    public void setParameters(List<GetSubProductsListParameter> parameters) {
        this.Parameters = parameters;
    }

    public Status getStatus() {
        return this.Status;
    }

    public void setStatus(Status status) {
        this.Status = status;
    }

    public static class Status {

        /**
         * Kept as text, so any status check has to compare strings rather than numbers.
         */
        @SerializedName("Code")
        private String Code;
        @SerializedName("Description")
        private String Description;

        public Status() {
        }

        public Status(String code, String description) {
            this.Code = code;
            this.Description = description;
        }

        public String getCode() {
            return this.Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public String getDescription() {
            return this.Description;
        }

        public void setDescription(String description) {
            this.Description = description;
        }
    }

    public static class GetSubProductsListParameter {

        /**
         * Boxed types let a missing key decode to null. Unboxing getSubProductIsActive() or the
         * Long getters straight into a primitive then throws a NullPointerException.
         */
        @SerializedName("SubProductAmount")
        private Long SubProductAmount;
        @SerializedName("SubProductID")
        private Long SubProductID;
        @SerializedName("SubProductIsActive")
        private Boolean SubProductIsActive;
        @SerializedName("SubProductName")
        private String SubProductName;

        public GetSubProductsListParameter() {
        }

        public GetSubProductsListParameter(Long subProductAmount, Long subProductID, Boolean subProductIsActive, String subProductName) {
            this.SubProductAmount = subProductAmount;
            this.SubProductID = subProductID;
            this.SubProductIsActive = subProductIsActive;
            this.SubProductName = subProductName;
        }

        public Long getSubProductAmount() {
            return this.SubProductAmount;
        }

        public void setSubProductAmount(Long subProductAmount) {
            this.SubProductAmount = subProductAmount;
        }

        public Long getSubProductID() {
            return this.SubProductID;
        }

        public void setSubProductID(Long subProductID) {
            this.SubProductID = subProductID;
        }

        public Boolean getSubProductIsActive() {
            return this.SubProductIsActive;
        }

        public void setSubProductIsActive(Boolean subProductIsActive) {
            this.SubProductIsActive = subProductIsActive;
        }

        public String getSubProductName() {
            return this.SubProductName;
        }

        public void setSubProductName(String subProductName) {
            this.SubProductName = subProductName;
        }
    }

}
