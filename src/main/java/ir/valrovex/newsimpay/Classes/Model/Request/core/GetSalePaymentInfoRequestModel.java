/*
 * Holds the JSON body of the GetSalePaymentInfo call: an Identity block with action name, service
 * name and JSON web token, and a Parameters block with a discount code, sale key and session ID.
 * Gson maps each field by its @SerializedName key. The empty constructors leave every field null
 * until a setter runs, and the caller must attach both blocks before serializing.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.core;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of GetSalePaymentInfo Services for Core
 */
public class GetSalePaymentInfoRequestModel {

    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public GetSalePaymentInfoRequestModel() {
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
     * Declared inside this model, so it is a different type from the other requests' Parameters
     * even where the keys overlap.
     */
    public static class Parameters {
        /**
         * Kept as free text and passed through without any format check.
         */
        @SerializedName("DiscountCode")
        private String discountCode;
        /**
         * Kept as a String and sent as a JSON string, unlike the Long session ID beside it.
         */
        @SerializedName("SaleKey")
        private String saleKey;
        @SerializedName("SessionID")
        private Long sessionID;

        public Parameters() {
        }

        public String getDiscountCode() {
            return discountCode;
        }

        public void setDiscountCode(String discountCode) {
            this.discountCode = discountCode;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
}
