/*
 * Response type for the device-information report; adds nothing to WebServiceResponse beyond
 * constructors.
 */
package co.valrovex.cloudmessaging.webservice.response;

public class ReportDeviceInformationResponse extends WebServiceResponse {
	
	public ReportDeviceInformationResponse() {
		
	}
	
	public ReportDeviceInformationResponse(Status status) {
		super(status);
	}
}
