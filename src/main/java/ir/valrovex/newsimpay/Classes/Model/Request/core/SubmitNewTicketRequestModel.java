/*
 * Carries the data for a request that sends a Title and a Body with a CategoryID and a SessionID,
 * wrapped beside an Identity block, and Gson serializes it into JSON using the annotated key
 * names. Callers build Identity and Parameters separately, attach them with the outer setters, and
 * then serialize; under Gson's default settings, either block left null is missing from the
 * output. The setters store the given object itself, so changes made to it after attaching still
 * appear when the request is serialized.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.core;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of SubmitNewTicket Services for Core
 */
public class SubmitNewTicketRequestModel {

    @SerializedName("Identity")
    private Identity identity;
    @SerializedName("Parameters")
    private Parameters parameters;

    public SubmitNewTicketRequestModel() {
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

    /**
     * This type has the same three fields as the Identity of the other request models, but it is a
     * distinct type, so instances can't be shared between models.
     */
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

    public static class Parameters {
        /**
         * Body and Title are plain Strings with no length or emptiness check here, so an empty
         * string is sent as "" while, under Gson's defaults, a null one is dropped.
         */
        @SerializedName("Body")
        private String body;
        @SerializedName("CategoryID")
        private Long categoryID;
        @SerializedName("SessionID")
        private Long sessionID;
        @SerializedName("Title")
        private String title;

        public Parameters() {
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public Long getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(Long categoryID) {
            this.categoryID = categoryID;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
