/*
 * Builds the JSON body of a CheckVersion call. Unlike the other request models shown here it has
 * no Identity block, only a Parameters object with an application type and an application version.
 * The caller sets both strings and attaches the Parameters before Gson serializes the model under
 * the "Parameters" key.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.versioncontrol;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of CheckVersion Services for VersionControl
 */
public class CheckVersionRequestModel {

    @SerializedName("Parameters")
    private Parameters parameters;

    public CheckVersionRequestModel() {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Both values are Strings, so a version such as "2.10.0" is sent exactly as text and not
     * parsed or compared here.
     */
    public static class Parameters {
        @SerializedName("ApplicationType")
        private String applicationType;
        @SerializedName("ApplicationVersion")
        private String applicationVersion;

        public Parameters() {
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
    }
}
