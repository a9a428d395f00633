/*
 * Carries a request with only a Parameters block and no Identity, so its JSON has no JsonWebToken,
 * ActionName or ServiceName keys. Parameters holds only String fields, each sent as given under
 * its annotated key. A caller fills Parameters, attaches it with setParameters, and serializes the
 * outer object with Gson.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of CreateSession Services for Profile
 */
public class CreateSessionRequestModel {

    /**
     * The outer object wraps Parameters rather than holding the values itself, so the JSON nests
     * them one level down as {"Parameters":{...}}.
     */
    @SerializedName("Parameters")
    private Parameters parameters;

    public CreateSessionRequestModel() {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public static class Parameters {
        /**
         * Every field here is a String, including the version and the code, so values such as
         * "007" keep their leading zeros.
         */
        @SerializedName("ActivationCode")
        private String activationCode;
        @SerializedName("ApplicationType")
        private String applicationType;
        @SerializedName("ApplicationVersion")
        private String applicationVersion;
        @SerializedName("MobileNumber")
        private String mobileNumber;
        @SerializedName("ProjectName")
        private String projectName;

        public Parameters() {
        }

        public String getActivationCode() {
            return activationCode;
        }

        public void setActivationCode(String activationCode) {
            this.activationCode = activationCode;
        }

        public String getApplicationType() {
            return applicationType;
        }

        public void setApplicationType(String applicationType) {
            this.applicationType = applicationType;
        }

        public String getApplicationVersion() {
            return applicationVersion;
        }

        public void setApplicationVersion(String applicationVersion) {
            this.applicationVersion = applicationVersion;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
    }
}
