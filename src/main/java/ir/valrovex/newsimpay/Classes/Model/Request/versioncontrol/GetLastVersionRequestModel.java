/*
 * Builds the JSON body of a GetLastVersion call: a Parameters object holding only the application
 * type, with no Identity block. Gson writes it as {"Parameters":{"ApplicationType":...}}, and an
 * unset type stays null.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.versioncontrol;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of GetLastVersion Services for VersionControl
 */
public class GetLastVersionRequestModel {

    @SerializedName("Parameters")
    private Parameters parameters;

    public GetLastVersionRequestModel() {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public static class Parameters {
        @SerializedName("ApplicationType")
        private String applicationType;

        public Parameters() {
        }

        public String getApplicationType() {
            return applicationType;
        }

        public void setApplicationType(String applicationType) {
            this.applicationType = applicationType;
        }
    }
}
