/*
 * Models a request that carries a JsonWebToken together with name and email fields inside
 * Parameters, with no Identity block, for Gson to serialize under the annotated keys. A caller
 * fills Parameters, attaches it with setParameters, and serializes the outer object, and no field
 * is checked or formatted here.
 */
package ir.valrovex.newsimpay.Classes.Model.Request.profile;

import com.google.gson.annotations.SerializedName;

/**
 * Request Model of SetEndUserExtraInfoByJsonWebToken Services for Profile
 */
public class SetEndUserExtraInfoByJsonWebTokenRequestModel {

    @SerializedName("Parameters")
    private Parameters parameters;

    public SetEndUserExtraInfoByJsonWebTokenRequestModel() {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public static class Parameters {
        /**
         * The email address is stored and sent as given, and nothing here checks its format.
         */
        @SerializedName("EmailAddress")
        private String emailAddress;
        @SerializedName("FirstName")
        private String firstName;
        /**
         * The token sits among the profile fields in Parameters rather than in a separate Identity
         * object.
         */
        @SerializedName("JsonWebToken")
        private String jsonWebToken;
        @SerializedName("LastName")
        private String lastName;

        public Parameters() {
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getJsonWebToken() {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }
    }
}
