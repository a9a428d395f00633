/*
 * Response type for reporting a new token ID; only constructors over WebServiceResponse.
 */
package co.valrovex.cloudmessaging.webservice.response;

public class ReportNewTokenIdResponse extends WebServiceResponse {
	
	public ReportNewTokenIdResponse() {
		
	}
	
	public ReportNewTokenIdResponse(Status status) {
		super(status);
	}
}
