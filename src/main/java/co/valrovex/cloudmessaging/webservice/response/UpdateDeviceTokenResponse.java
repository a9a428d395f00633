/*
 * Response type for the device-token update; only constructors over WebServiceResponse.
 */
package co.valrovex.cloudmessaging.webservice.response;

public class UpdateDeviceTokenResponse extends WebServiceResponse {
	
	public UpdateDeviceTokenResponse() {
		
	}
	
	public UpdateDeviceTokenResponse(Status status) {
		super(status);
	}
}
