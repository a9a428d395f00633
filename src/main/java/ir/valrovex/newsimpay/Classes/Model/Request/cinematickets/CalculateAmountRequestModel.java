/*
 * Forms the JSON request body for the CalculateAmount call in the cinema-ticket flow. Its
 * Parameters block carries a cinema code, a sans code, a count and the session ID, all as Long.
 * The Identity block carries the action, service name and token strings. No amount is computed
 * here; the object is only filled through setters and serialized by Gson under its @SerializedName
 * keys.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.cinematickets;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of CalculateAmount Services for CinemaTickets
 */
public class CalculateAmountRequestModel {

    /**
     * Null until set; Gson omits a null block under its default settings.
     */
    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public CalculateAmountRequestModel() {
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public static class Identity {
        @SerializedName("ActionName")
        private String actionName;
        @SerializedName("JsonWebToken")
        private String jsonWebToken;
        @SerializedName("ServiceName")
        private String serviceName;

        public Identity() {
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getJsonWebToken() {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }

    /**
     * The four parameters are independent fields and none is filled from another, so each must be
     * set by the caller.
     */
    public static class Parameters {
        @SerializedName("CinemaCode")
        private Long cinemaCode;
        /**
         * Boxed Long with no range check, so zero, negative or null counts are all stored. All of
         * them except null are sent as given; under Gson's default settings a null count is left
         * out.
         */
        @SerializedName("Count")
        private Long count;
        @SerializedName("SansCode")
        private Long sansCode;
        @SerializedName("SessionID")
        private Long sessionID;

        public Parameters() {
        }

        public Long getCinemaCode() {
            return cinemaCode;
        }

        public void setCinemaCode(Long cinemaCode) {
            this.cinemaCode = cinemaCode;
        }

        public Long getCount() {
            return count;
        }

        public void setCount(Long count) {
            this.count = count;
        }

        public Long getSansCode() {
            return sansCode;
        }

        public void setSansCode(Long sansCode) {
            this.sansCode = sansCode;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
}
