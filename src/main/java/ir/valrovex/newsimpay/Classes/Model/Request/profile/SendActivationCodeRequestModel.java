/*
 * Holds one MobileNumber inside Parameters, with no Identity block, which Gson serializes as
 * {"Parameters":{"MobileNumber":...}}.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of SendActivationCode Services for Profile
 */
public class SendActivationCodeRequestModel {

    @SerializedName("Parameters")
    private Parameters parameters;

    public SendActivationCodeRequestModel() {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public static class Parameters {
        /**
         * Kept as a String, so the number is sent exactly as typed, including any leading zero or
         * plus sign.
         */
        @SerializedName("MobileNumber")
        private String mobileNumber;

        public Parameters() {
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }
    }
}
