/*
 * Static entry point that hands out Retrofit Call objects, one per server operation. No method
 * builds a request itself: each fetches the shared WebServiceMethods proxy and passes the request
 * object through. The caller then decides whether to run the Call synchronously with execute() or
 * asynchronously with enqueue(). The proxy is created on first use from the Retrofit instance in
 * WebServiceHelper and then reused.
 */
package co.valrovex.cloudmessaging.webservice;

import co.valrovex.cloudmessaging.webservice.request.LoginRequest;
import co.valrovex.cloudmessaging.webservice.request.ReportDeviceInformationRequest;
import co.valrovex.cloudmessaging.webservice.request.ReportDeviceRequest;
import co.valrovex.cloudmessaging.webservice.request.ReportNewTokenIdRequest;
import co.valrovex.cloudmessaging.webservice.request.ReportTokenIdRegistrationRequest;
import co.valrovex.cloudmessaging.webservice.request.ReportUserStatusRequest;
import co.valrovex.cloudmessaging.webservice.request.UpdateDeviceTokenRequest;
import co.valrovex.cloudmessaging.webservice.response.LoginResponse;
import co.valrovex.cloudmessaging.webservice.response.ReportDeviceInformationResponse;
import co.valrovex.cloudmessaging.webservice.response.ReportDeviceResponse;
import co.valrovex.cloudmessaging.webservice.response.ReportNewTokenIdResponse;
import co.valrovex.cloudmessaging.webservice.response.ReportTokenIdRegistrationResponse;
import co.valrovex.cloudmessaging.webservice.response.ReportUserStatusResponse;
import co.valrovex.cloudmessaging.webservice.response.UpdateDeviceTokenResponse;

import retrofit2.Call;

public class WebService {
    /**
     * Cached Retrofit proxy; null until the first call to getWebServiceMethods.
     */
    private static WebServiceMethods sWebServiceMethods;

    /**
     * Creates the proxy lazily, so Retrofit, OkHttp and Gson are set up only when a request is
     * actually made; later calls return the same instance.
     */
    private static WebServiceMethods getWebServiceMethods() {
        if (sWebServiceMethods == null)
            sWebServiceMethods = WebServiceHelper.getRetrofit().create(WebServiceMethods.class);
        return sWebServiceMethods;
    }

    /**
     * Returns a Call that has not run yet; nothing goes over the network until the caller executes
     * or enqueues it. A Retrofit Call can be executed only once, so a retry needs a fresh call to
     * this method.
     */
    public static Call<LoginResponse> login(LoginRequest loginRequest) {
        return getWebServiceMethods().login(loginRequest);
    }

    public static Call<ReportDeviceResponse> reportDevice(ReportDeviceRequest reportDeviceRequest) {
        return getWebServiceMethods().reportDevice(reportDeviceRequest);
    }

    public static Call<UpdateDeviceTokenResponse> updateDeviceToken(UpdateDeviceTokenRequest updateDeviceTokenRequest) {
        return getWebServiceMethods().updateDeviceToken(updateDeviceTokenRequest);
    }

    public static Call<ReportDeviceInformationResponse> reportDeviceInformation(ReportDeviceInformationRequest reportDeviceInformationRequest) {
        return getWebServiceMethods().reportDeviceInformation(reportDeviceInformationRequest);
    }

    public static Call<ReportNewTokenIdResponse> reportNewTokenId(ReportNewTokenIdRequest reportNewTokenIdRequest) {
        return getWebServiceMethods().reportNewTokenId(reportNewTokenIdRequest);
    }

    public static Call<ReportTokenIdRegistrationResponse> reportTokenIdRegistration(ReportTokenIdRegistrationRequest reportTokenIdRegistrationRequest) {
        return getWebServiceMethods().reportTokenIdRegistration(reportTokenIdRegistrationRequest);
    }

    public static Call<ReportUserStatusResponse> reportUserStatus(ReportUserStatusRequest reportUserStatusRequest) {
        return getWebServiceMethods().reportUserStatus(reportUserStatusRequest);
    }
}
