/*
 * Base of the web-service replies. It holds a Status whose code and description are plain strings.
 * Subclasses add their own Parameters. The no-argument constructor leaves status null until
 * setStatus is called.
 */
package co.valrovex.cloudmessaging.webservice.response;

public class WebServiceResponse {

    private Status status;

    public WebServiceResponse() {

    }

    public WebServiceResponse(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * A plain holder with a no-argument constructor and setters, so both fields start out null.
     */
    public static class Status {

        private String code;
        private String description;

        public Status() {
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
