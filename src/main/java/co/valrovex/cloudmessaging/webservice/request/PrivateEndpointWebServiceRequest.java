/*
 * Holds the JSON Web Token identity that other request types share. Subclass builders chain
 * withJsonWebToken with their own setters. The builder constructor rejects a missing token before
 * any subclass check runs, so every request built this way carries an Identity.
 */
package co.valrovex.cloudmessaging.webservice.request;

public abstract class PrivateEndpointWebServiceRequest {

    protected Identity identity;

    public PrivateEndpointWebServiceRequest() {
    }

    public PrivateEndpointWebServiceRequest(Identity identity) {
        this.identity = identity;
    }

    public PrivateEndpointWebServiceRequest(Builder builder) {
        // Only null is rejected; an empty token string passes.
        if (builder.jsonWebToken == null)
            throw new IllegalStateException("some required fields of the request are not set.");
        setIdentity(new Identity(builder.jsonWebToken));
    }

    public Identity getIdentity() {
        return identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    /**
     * The self-typed parameter T lets withJsonWebToken return the subclass builder, so calls like
     * withJsonWebToken(t).withBusinessName(b) chain without a cast.
     */
    protected static abstract class Builder<T extends Builder> {

        protected String jsonWebToken;

        public Builder() {
        }

        public T withJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
            return (T) this;
        }
    }

    public static class Identity {

        protected String jsonWebToken;

        public Identity() {
        }

        public Identity(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }

        public String getJsonWebToken() {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }
    }
}
