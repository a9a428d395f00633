/*
 * Reply to a device report: the inherited Status plus Parameters with a boxed Integer token id,
 * which can be null. Neither constructor assigns parameters.
 */
package co.valrovex.cloudmessaging.webservice.response;

public class ReportDeviceResponse extends WebServiceResponse {

    private Parameters parameters;

    public ReportDeviceResponse() {

    }

    public ReportDeviceResponse(Status status) {
        super(status);
    }

    public Parameters getParameters() {
        return parameters;
    }

    public static class Parameters {

        private Integer tokenId;

        public Integer getTokenId() {
            return tokenId;
        }
    }
}
