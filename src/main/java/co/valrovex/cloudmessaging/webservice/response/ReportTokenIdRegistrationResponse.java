/*
 * Response type for the token-ID registration report; only constructors over WebServiceResponse.
 */
package co.valrovex.cloudmessaging.webservice.response;

public class ReportTokenIdRegistrationResponse extends WebServiceResponse {
	
	public ReportTokenIdRegistrationResponse() {
		
	}
	
	public ReportTokenIdRegistrationResponse(Status status) {
		super(status);
	}
}
