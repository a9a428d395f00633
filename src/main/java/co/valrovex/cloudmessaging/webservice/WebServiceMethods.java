/*
 * Declares the server operations as a Retrofit interface, which Retrofit turns into a proxy whose
 * methods return Call objects. Every operation is a POST. Its body is the request object
 * serialized by the Gson converter, and the reply is parsed into the matching response type. Each
 * @POST value is a full URL from WebServiceEndpoints, so operations can reach different hosts
 * through one Retrofit instance.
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
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Package-private, so outside code reaches these operations only through the static methods of
 * WebService.
 */
interface WebServiceMethods {
    /**
     * The login URL uses the profile host, not the base URL set in WebServiceHelper; Retrofit
     * sends to the absolute URL given here.
     */
    @POST(WebServiceEndpoints.LOGIN_ENDPOINT)
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    @POST(WebServiceEndpoints.REPORT_DEVICE_ENDPOINT)
    Call<ReportDeviceResponse> reportDevice(@Body ReportDeviceRequest reportDeviceRequest);

    @POST(WebServiceEndpoints.UPDATE_TOKEN_DEVICE_ENDPOINT)
    Call<UpdateDeviceTokenResponse> updateDeviceToken(@Body UpdateDeviceTokenRequest updateDeviceTokenRequest);

    @POST(WebServiceEndpoints.REPORT_DEVICE_INFORMATION_ENDPOINT)
    Call<ReportDeviceInformationResponse> reportDeviceInformation(@Body ReportDeviceInformationRequest reportDeviceInformationRequest);

    @POST(WebServiceEndpoints.REPORT_NEW_TOKEN_ID_ENDPOINT)
    Call<ReportNewTokenIdResponse> reportNewTokenId(@Body ReportNewTokenIdRequest reportNewTokenIdRequest);

    @POST(WebServiceEndpoints.REPORT_TOKEN_ID_REGISTRATION_ENDPOINT)
    Call<ReportTokenIdRegistrationResponse> reportTokenIdRegistration(@Body ReportTokenIdRegistrationRequest tokenIdRegistrationRequest);

    @POST(WebServiceEndpoints.REPORT_USER_STATUS_ENDPOINT)
    Call<ReportUserStatusResponse> reportUserStatus(@Body ReportUserStatusRequest reportUserStatusRequest);
}
