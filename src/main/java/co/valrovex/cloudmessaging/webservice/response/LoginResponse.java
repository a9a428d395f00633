/*
 * Login reply: the inherited Status plus a Parameters object carrying a JSON web token. Neither
 * constructor sets parameters, so getParameters returns null until that field is filled.
 */
package co.valrovex.cloudmessaging.webservice.response;

public class LoginResponse extends WebServiceResponse {

    private Parameters parameters;

    public LoginResponse() {

    }

    public LoginResponse(Status status) {
        super(status);
    }

    public Parameters getParameters() {
        return parameters;
    }

    public static class Parameters {

        private String jsonWebToken;

        public String getJsonWebToken() {
            return jsonWebToken;
        }
    }
}
