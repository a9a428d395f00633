/*
 * Builds the login request for the public endpoint. Builder collects the project name, user name
 * and password, and build() passes the builder to the private constructor, which checks the three
 * values and wraps them in a Parameters object that getParameters returns. The constructor is
 * private, so a request can only be made through Builder.
 */
package co.valrovex.cloudmessaging.webservice.request;

public class LoginRequest extends PublicEndpointWebServiceRequest {

    private Parameters parameters;

    /**
     * Any null field throws IllegalStateException, while empty strings pass.
     */
    private LoginRequest(Builder builder) {
        if (builder.projectName == null ||
                builder.userName == null ||
                builder.password == null)
            throw new IllegalStateException("some required fields of the request are not set.");
        parameters = new Parameters(builder.projectName, builder.userName, builder.password);
    }

    public Parameters getParameters() {
        return parameters;
    }

    private static class Parameters {

        private String projectName;
        private String userName;
        private String password;

        public Parameters(String projectName, String userName, String password) {
            this.projectName = projectName;
            this.userName = userName;
            this.password = password;
        }
    }

    /**
     * Each setter returns the builder so calls chain. Each build() makes a new request, so one
     * builder can be changed and built again.
     */
    public static class Builder {

        private String projectName;
        private String userName;
        private String password;

        public Builder withProjectName(String projectName) {
            this.projectName = projectName;
            return this;
        }

        public Builder withUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder withPassword(String password) {
            this.password = password;
            return this;
        }

        public LoginRequest build() {
            return new LoginRequest(this);
        }
    }
}
