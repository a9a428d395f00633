/*
 * Wraps a single JsonWebToken inside Parameters, with no Identity block, so Gson writes
 * {"Parameters":{"JsonWebToken":...}}.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of GetEndUserInfoByJsonWebToken Services for Profile
 */
public class GetEndUserInfoByJsonWebTokenRequestModel {

    @SerializedName("Parameters")
    private Parameters parameters;

    public GetEndUserInfoByJsonWebTokenRequestModel() {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Here the token travels in Parameters, not in an Identity block as in the ticket and charge
     * models.
     */
    public static class Parameters {
        @SerializedName("JsonWebToken")
        private String jsonWebToken;

        public Parameters() {
        }

        public String getJsonWebToken() {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }
    }
}
