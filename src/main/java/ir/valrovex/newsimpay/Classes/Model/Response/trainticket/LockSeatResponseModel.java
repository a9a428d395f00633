/*
 * Holds the reply to a seat-lock request as Gson-mapped objects. The outer model carries a
 * Parameters object and a Status object, and Parameters carries one lock result for the outbound
 * leg under WayGo and one for the return leg under WayReturn. Each lock result has the same three
 * fields: a compartment flag plus the locked row and wagon numbers.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.trainticket;

import com.google.gson.annotations.SerializedName;

public class LockSeatResponseModel {
    public LockSeatResponseModel() {
    }

    public LockSeatResponseModel(LockSeatParameters parameters, Status status) {
        this.parameters = parameters;
        this.status = status;
    }

    public LockSeatParameters getParameters() {
        return parameters;
    }

    public void setParameters(LockSeatParameters parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Fields are primitives, so a key missing from the reply leaves false or 0 instead of null,
     * and a row or wagon number of 0 cannot be told apart from an absent one. Being static, the
     * class can be built without an outer instance.
     */
    public static class LockSeatWayReturn {
        @SerializedName("IsCompartment")
        private boolean isCompartment;
        @SerializedName("LockedRowNumber")
        private long lockedRowNumber;
        @SerializedName("LockedWagonNumber")
        private long lockedWagonNumber;

        public LockSeatWayReturn() {
        }

        public LockSeatWayReturn(boolean isCompartment, long lockedRowNumber, long lockedWagonNumber) {
            this.isCompartment = isCompartment;
            this.lockedRowNumber = lockedRowNumber;
            this.lockedWagonNumber = lockedWagonNumber;
        }

        /**
         * The name follows the boolean is-prefix pattern applied to the field name isCompartment.
         */
        public boolean isIsCompartment() {
            return isCompartment;
        }

        public void setIsCompartment(boolean isCompartment) {
            this.isCompartment = isCompartment;
        }

        public long getLockedRowNumber() {
            return lockedRowNumber;
        }

        public void setLockedRowNumber(long lockedRowNumber) {
            this.lockedRowNumber = lockedRowNumber;
        }

        public long getLockedWagonNumber() {
            return lockedWagonNumber;
        }

        public void setLockedWagonNumber(long lockedWagonNumber) {
            this.lockedWagonNumber = lockedWagonNumber;
        }
    }

    /**
     * Same three fields and the same defaults for missing keys as LockSeatWayReturn, kept as a
     * separate type for the outbound leg.
     */
    public static class LockSeatWayGO {
        @SerializedName("IsCompartment")
        private boolean isCompartment;
        @SerializedName("LockedRowNumber")
        private long lockedRowNumber;
        @SerializedName("LockedWagonNumber")
        private long lockedWagonNumber;

        public LockSeatWayGO() {
        }

        public LockSeatWayGO(boolean isCompartment, long lockedRowNumber, long lockedWagonNumber) {
            this.isCompartment = isCompartment;
            this.lockedRowNumber = lockedRowNumber;
            this.lockedWagonNumber = lockedWagonNumber;
        }

        public boolean isIsCompartment() {
            return isCompartment;
        }

        public void setIsCompartment(boolean isCompartment) {
            this.isCompartment = isCompartment;
        }

        public long getLockedRowNumber() {
            return lockedRowNumber;
        }

        public void setLockedRowNumber(long lockedRowNumber) {
            this.lockedRowNumber = lockedRowNumber;
        }

        public long getLockedWagonNumber() {
            return lockedWagonNumber;
        }

        public void setLockedWagonNumber(long lockedWagonNumber) {
            this.lockedWagonNumber = lockedWagonNumber;
        }
    }

    /**
     * Static here, unlike the Status in GetServicesListResponseModel, so new
     * LockSeatResponseModel.Status(code, description) works without an outer instance.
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
     * Unlike the leg classes, this is a non-static inner class, so direct construction needs an
     * existing LockSeatResponseModel. Either leg may be null: when the reply has only a WayGo
     * object, getWayReturn returns null.
     */
    public class LockSeatParameters {
        public LockSeatParameters() {
        }

        public LockSeatParameters(LockSeatWayGO wayGO, LockSeatWayReturn wayReturn) {
            this.wayGO = wayGO;
            this.wayReturn = wayReturn;
        }

        public LockSeatWayGO getWayGO() {
            return wayGO;
        }

        public void setWayGO(LockSeatWayGO wayGO) {
            this.wayGO = wayGO;
        }

        public LockSeatWayReturn getWayReturn() {
            return wayReturn;
        }

        public void setWayReturn(LockSeatWayReturn wayReturn) {
            this.wayReturn = wayReturn;
        }

        /**
         * The JSON key is WayGo with a lowercase o, the same spelling as the outbound list key in
         * the service-listing reply.
         */
        @SerializedName("WayGo")
        private LockSeatWayGO wayGO;
        @SerializedName("WayReturn")
        private LockSeatWayReturn wayReturn;
    }

    @SerializedName("Parameters")
    private LockSeatParameters parameters;
    @SerializedName("Status")
    private Status status;
}
