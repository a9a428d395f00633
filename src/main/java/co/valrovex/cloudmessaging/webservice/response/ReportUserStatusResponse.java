/*
 * Response type for the user-status report; adds only constructors to WebServiceResponse.
 */
package co.valrovex.cloudmessaging.webservice.response;

public class ReportUserStatusResponse extends WebServiceResponse {
	
	public ReportUserStatusResponse() {
		
	}
	
	public ReportUserStatusResponse(Status status) {
		super(status);
	}
}
