/*
 * Declares the app's remote API as a Retrofit service interface, where each method describes one
 * HTTP request and returns a Call typed with the model the reply is parsed into. Every annotation
 * holds an absolute URL, so these requests ignore the base URL of the Retrofit instance that
 * builds the proxy. Most POST methods share a single GetData endpoint on the interface host and
 * differ only in their request and response model classes; a few go to the profile and
 * version-control hosts instead. The GET methods at the end read from a separate cinema host and
 * take their inputs as path segments rather than a body. Nothing is sent until a caller executes
 * or enqueues the returned Call, and each Call object can be run only once.
 */
package ir.valrovex.newsimpay.Classes.Network;

import ir.valrovex.newsimpay.Classes.Model.Request.AlborzInsurance.GetMaturitiesCountRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.AlborzInsurance.GetMaturitiesDetailRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.AlborzInsurance.GetPurchaseInfoInsuranceRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.AlborzInsurance.SelectMaturitiesRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.GetCountriesListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.GetDestinationAirPortsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.GetServicesListAirPlaneRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.GetSourceAirPortsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.PrintTicketsAirPlaneRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.RedeemTicketAirPlaneRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.airplaneticket.ReserveTicketAirPlaneRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.autocharge.AutoChargeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.autocharge.RedeemChargeAutoChargeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.billpayment.GetBillInfoRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetDestinationStatesListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetDestinationTerminalsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetServiceSeatsRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetServicesListBusTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetSourceStatesListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetSourceTerminalsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.RedeemTicketBusTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.ReserveSeatsRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematicket.SansSelectNRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.BuyTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.CalculateAmountRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.GetCinemaSansSeatsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.GetSaleInfoForTicketBuyingRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.OrderTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.PrintTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.club.GetEventsHistoryRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.club.GetEventsSummaryRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.club.GetEventsTypeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetIPGsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetPurchaseHistoryProductsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetPurchaseHistoryRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetSalePaymentInfoRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetSalePaymentLinkRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetTicketCategoriesRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetTicketDetailsRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetTicketsHistoryRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.SubmitNewTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.UpdateTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.interfaces.GetDataRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.mcimobilebill.BillInquiryRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.pincharge.ChargeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.pincharge.GetChargesListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.pincharge.RedeemChargeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.profile.CreateSessionRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.profile.GetEndUserInfoByJsonWebTokenRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.profile.SendActivationCodeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.profile.SetEndUserExtraInfoByJsonWebTokenRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.profile.ValidateSessionByJsonWebTokenRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.tmtnservices.BuyServiceRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trafficfines.GetPurchaseInfoRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trafficfines.GetTicketsCountRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trafficfines.GetTicketsDetailRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trafficfines.SelectTicketsRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trafficfines.SingleTicketPaymentRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.CalculatePassengerCostRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.GetDestinationStationsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.GetServiceDetailInfoRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.GetServicesListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.GetSourceStationsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.LockSeatRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.PrintTicketsRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.RedeemTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.SetTicketInfoRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.versioncontrol.CheckVersionRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.versioncontrol.GetLastVersionRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.xpin.GetProductsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.xpin.GetSubProductsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.xpin.RedeemPinRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Request.xpin.ReservePinRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.GetMaturitiesCountResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.GetMaturitiesDetailResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.GetPurchaseInfoInsuranceResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.SelectMaturitiesResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetCountriesListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetDestinationAirPortsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetServicesListAirPlaneResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetSourceAirPortsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.PrintTicketsAirPlaneResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.RedeemTicketAirPlaneResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.ReserveTicketAirPlaneResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.autocharge.AutoChargeResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.autocharge.RedeemChargeAutoChargeResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.billpayment.GetBillInfoResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetDestinationStatesListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetDestinationTerminalsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetServiceSeatsResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetServicesListBusTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetSourceStatesListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetSourceTerminalsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.RedeemTicketBusTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.ReserveSeatsResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.BoxOfficeResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.CinemaFilmResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.CinemaTodeyResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.FilmGetResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.OnscreenSelectResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansPlanResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansSelectNMResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansSelectNResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansTicketOffFilmNResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansTicketOffFilmResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.BuyTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.CalculateAmountResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.GetCinemaSansSeatsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.GetSaleInfoForTicketBuyingResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.OrderTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.PrintTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.club.GetEventsHistoryResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.club.GetEventsSummaryResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.club.GetEventsTypeResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetIPGsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryProductsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetSalePaymentInfoResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetSalePaymentLinkResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetTicketCategoriesResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetTicketDetailsResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetTicketsHistoryResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.SubmitNewTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.UpdateTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.interfaces.CheckAccessToSystemResoonseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.interfaces.GetDataResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.mcimobilebill.BillInquiryResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.pincharge.ChargeResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.pincharge.GetChargesListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.pincharge.RedeemChargeResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.profile.CreateSessionResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.profile.GetEndUserInfoByJsonWebTokenResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.profile.SendActivationCodeResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.profile.SetEndUserExtraInfoByJsonWebTokenResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.profile.ValidateSessionByJsonWebTokenResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.tmtnservices.BuyServiceResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.GetPurchaseInfoResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.GetTicketsCountResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.GetTicketsDetailResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.SelectTicketsResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.SingleTicketPaymentResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.CalculatePassengerCostResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetDestinationStationsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetServiceDetailInfoResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetServicesListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetSourceStationsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.LockSeatResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.PrintTicketsResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.RedeemTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.SetTicketInfoResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.versioncontrol.CheckVersionResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.versioncontrol.GetLastVersionResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.xpin.GetProductsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.xpin.GetSubProductsListResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.xpin.RedeemPinResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.xpin.ReservePinResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit implements this at runtime through create(), which returns a dynamic proxy; every
 * method here only describes a request, and no state is shared between calls beyond the Retrofit
 * client that made the proxy.
 */
public interface WebServiceMethods {

    /**
     * Takes the generic request and response models; the typed methods below post to the GetData
     * path without the trailing slash used here, each with its own fixed model pair.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData/")
    Call<GetDataResponseModel> getDatainterface(@Body GetDataRequestModel getDataRequestModel);

    /**
     * The profile-host methods declare only a body, with no headers or query parameters, so
     * anything else a request needs has to be added by the Retrofit client outside this interface.
     */
    @POST("http://profile.payservice.example/WebServices/App.svc/ValidateSessionByJsonWebToken")
    Call<ValidateSessionByJsonWebTokenResponseModel> validateSessionByJsonWebToken(@Body ValidateSessionByJsonWebTokenRequestModel body);

    /**
     * Building this Call sends nothing; the request goes out only when execute() or enqueue() is
     * called on it.
     */
    @POST("http://profile.payservice.example/WebServices/App.svc/CreateSession")
    Call<CreateSessionResponseModel> createSession(@Body CreateSessionRequestModel body);

    /**
     * Keep the path exactly as written, including the case of each segment, because HTTP compares
     * URL paths case-sensitively unless the server chooses otherwise.
     */
    @POST("http://profile.payservice.example/webservices/App.svc/GetEndUserInfoByJsonWebToken")
    Call<GetEndUserInfoByJsonWebTokenResponseModel> getEndUserInfoByJsonWebToken(@Body GetEndUserInfoByJsonWebTokenRequestModel body);

    /**
     * Request and response are typed separately, so each side is converted by the configured
     * converter without casts in calling code.
     */
    @POST("http://profile.payservice.example/webservices/App.svc/SetEndUserExtraInfoByJsonWebToken")
    Call<SetEndUserExtraInfoByJsonWebTokenResponseModel> setEndUserExtraInfoByJsonWebToken(@Body SetEndUserExtraInfoByJsonWebTokenRequestModel body);

    /**
     * A non-2xx reply does not throw from execute(); it arrives as a Response whose isSuccessful()
     * is false, whose body() is null and whose error content is in errorBody().
     */
    @POST("http://profile.payservice.example/WebServices/App.svc/SendActivationCode")
    Call<SendActivationCodeResponseModel> sendActivationCode(@Body SendActivationCodeRequestModel body);

    /**
     * This method and the next one are the only calls in the interface that reach the
     * version-control host.
     */
    @POST("http://versioncontrol.payservice.example/WebServices/App.svc/GetLastVersion")
    Call<GetLastVersionResponseModel> getLastVersion(@Body GetLastVersionRequestModel body);

    /**
     * The Java name differs from the remote operation name; callers use sendCheckVersion, while
     * the server only ever sees the URL.
     */
    @POST("http://versioncontrol.payservice.example/WebServices/App.svc/CheckVersion")
    Call<CheckVersionResponseModel> sendCheckVersion(@Body CheckVersionRequestModel body);

    @POST("http://interface.payservice.example/WebServices/Core.svc/CheckAccessToSystem")
    Call<CheckAccessToSystemResoonseModel> checkAccessToSystem();

    /**
     * From here on, many methods post to one identical URL, so the URL does not tell one operation
     * from another; any distinction the server makes has to come from the body or from headers
     * added outside this interface.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetPurchaseHistoryResponseModel> getPurchaseHistoryRespons_(@Body GetPurchaseHistoryRequestModel getPurchaseHistoryRequestModel);

    /**
     * Because the endpoint is shared, choosing the wrong method here would have the converter map
     * one operation's reply onto another operation's model.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetPurchaseHistoryProductsListResponseModel> getPurchaseHistoryProductsListResponse(@Body GetPurchaseHistoryProductsListRequestModel getPurchaseHistoryProductsListRequestModel);

    /**
     * Each invocation returns a new Call; since a Call runs only once, a retry needs clone() on
     * the old Call or a fresh call to this method.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetSalePaymentInfoResponseModel> getSalePaymentInfoResponse(@Body GetSalePaymentInfoRequestModel getSalePaymentInfoRequestModel);

    /**
     * The response class is fixed when the proxy is built, so a GetData reply can be read as a
     * payment link model only through this method.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetSalePaymentLinkResponseModel> getSalePaymentLinkResponse(@Body GetSalePaymentLinkRequestModel getSalePaymentLinkRequestModel);

    /**
     * Shares the URL and POST verb with the fetch calls around it, so the update is carried
     * entirely by the request model.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<UpdateTicketResponseModel> updateTicketResponse(@Body UpdateTicketRequestModel updateTicketRequestModel);

    /**
     * Retrofit reads the generic argument of Call when the proxy is created to choose a response
     * converter, so the response class must be one the configured converter can build.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetProductsListResponseModel> getProductsListResponseModelCall(@Body GetProductsListRequestModel getProductsListRequestModel);

    /**
     * The interface imposes no order between this listing call and the product list above; any
     * sequencing between them is the caller's job.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetSubProductsListResponseModel> getSubProductsListResponseModelCall(@Body GetSubProductsListRequestModel getSubProductsListRequestModel);

    /**
     * Airplane service listing over the shared endpoint; like the others, it returns without
     * blocking until the Call is run.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetServicesListAirPlaneResponseModel> getServicesListAirPlaneResponseModelCall(@Body GetServicesListAirPlaneRequestModel getServicesListAirPlaneRequestModel);

    /**
     * Country listing; with enqueue() the callback runs on the executor configured in Retrofit,
     * which on Android is the main thread by default.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetCountriesListResponseModel> getCountriesListResponseModelCall(@Body GetCountriesListRequestModel getCountriesListRequestModel);

    /**
     * The bus-ticket methods start here; each is an independent request, and no result from one is
     * passed to the next by this interface.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetServicesListBusTicketResponseModel> getServicesListBusTicketResponseModelCall(@Body GetServicesListBusTicketRequestModel getServicesListBusTicketRequestModel);

    /**
     * Source state listing; the request model decides what the list is filtered by, since the URL
     * carries no parameters.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetSourceStatesListResponseModel> getSourceStatesListResponseModelCall(@Body GetSourceStatesListRequestModel getSourceStatesListRequestModel);

    /**
     * Destination state listing; the caller supplies any earlier choice, such as a source, through
     * the request model, because no state is kept here.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetDestinationStatesListResponseModel> getDestinationStatesListResponseModelCall(@Body GetDestinationStatesListRequestModel getDestinationStatesListRequestModel);

    /**
     * Source terminal listing over the same endpoint as every other bus-ticket step.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetSourceTerminalsListResponseModel> getSourceTerminalsListResponseModelCall(@Body GetSourceTerminalsListRequestModel getSourceTerminalsListRequestModel);

    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetDestinationTerminalsListResponseModel> getDestinationTerminalsListResponseModelCall(@Body GetDestinationTerminalsListRequestModel getDestinationTerminalsListRequestModel);

    /**
     * Seat listing for a service; the reply type differs from the reservation call below even
     * though the URL and verb are identical.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetServiceSeatsResponseModel> getServiceSeatsResponseModelCall(@Body GetServiceSeatsRequestModel getServiceSeatsRequestModel);

    /**
     * Nothing here carries state from the seat listing to this reservation; whatever the
     * reservation needs must already be set on its request model.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<ReserveSeatsResponseModel> reserveSeatsResponseModelCall(@Body ReserveSeatsRequestModel reserveSeatsRequestModel);

    /**
     * Uses the train-ticket request model even though it sits among the bus and bill calls; the
     * grouping in this file does not affect routing.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<SetTicketInfoResponseModel> setTicketInfoResponse(@Body SetTicketInfoRequestModel setTicketInfoRequestModel);

    /**
     * Bill information lookup; the parsed reply is available only from Response.body() and only
     * when the HTTP status is successful.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetBillInfoResponseModel> getBillInfoResponseModelCall(@Body GetBillInfoRequestModel getBillInfoRequestModel);

    /**
     * Each Call is independent, so the redeem request must include whatever the earlier
     * reservation reply returned that the server expects.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<RedeemTicketBusTicketResponseModel> redeemTicketBusTicketResponseModelCall(@Body RedeemTicketBusTicketRequestModel redeemTicketBusTicketRequestModel);

    /**
     * Source airport listing for the airplane group, again through the shared GetData URL.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetSourceAirPortsListResponseModel> getSourceAirPortsListResponseModelCall(@Body GetSourceAirPortsListRequestModel getSourceAirPortsListRequestModel);

    /**
     * Destination airport listing; this and the source listing differ only in their model classes,
     * not in the request line.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetDestinationAirPortsListResponseModel> getDestinationAirPortsListResponseModelCall(@Body GetDestinationAirPortsListRequestModel getDestinationAirPortsListRequestModel);

    /**
     * Airplane ticket reservation; cancelling the Call with cancel() aborts the HTTP exchange on
     * the client but cannot say whether the server has already acted.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<ReserveTicketAirPlaneResponseModel> reserveTicketAirPlaneResponseModelCall(@Body ReserveTicketAirPlaneRequestModel reserveTicketAirPlaneRequestModel);

    /**
     * Redeems an airplane ticket; as with the bus group, data from the reservation reply is passed
     * along only through this request model.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<RedeemTicketAirPlaneResponseModel> redeemTicketAirPlaneResponseModelCall(@Body RedeemTicketAirPlaneRequestModel redeemTicketAirPlaneRequestModel);

    /**
     * Ticket printing request; the reply model is whatever the configured converter builds from
     * the response body.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<PrintTicketsAirPlaneResponseModel> printTicketsAirPlaneResponseModelCall(@Body PrintTicketsAirPlaneRequestModel printTicketsAirPlaneRequestModel);

    /**
     * Seat listing for a cinema showing; its package differs from the cinematicket group whose
     * calls go to the separate cinema host below.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetCinemaSansSeatsListResponseModel> getCinemaSansSeatsListResponseModelCall(@Body GetCinemaSansSeatsListRequestModel getCinemaSansSeatsListRequestModel);

    /**
     * Fetches sale information used before buying; the interface does not enforce that it precedes
     * the amount and order calls.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetSaleInfoForTicketBuyingResponseModel> getSaleInfoForTicketBuyingResponseModelCall(@Body GetSaleInfoForTicketBuyingRequestModel getSaleInfoForTicketBuyingRequestModel);

    /**
     * Amount calculation is done remotely; no price arithmetic happens in this interface.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<CalculateAmountResponseModel> calculateAmountResponseModelCall(@Body CalculateAmountRequestModel calculateAmountRequestModel);

    /**
     * Order placement; a network failure surfaces as an IOException from execute() or through
     * onFailure() when enqueued.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<OrderTicketResponseModel> orderTicketResponseModelCall(@Body OrderTicketRequestModel orderTicketRequestModel);

    /**
     * Purchase step of the cinema-ticket group; the Call is single-use, so a failed attempt must
     * be cloned before it is retried.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<BuyTicketResponseModel> buyTicketResponseModelCall(@Body BuyTicketRequestModel buyTicketRequestModel);

    /**
     * Printing step of the cinema-ticket group, sent through the same shared endpoint as the other
     * steps.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<PrintTicketResponseModel> printTicketResponseModelCall(@Body PrintTicketRequestModel printTicketRequestModel);

    /**
     * The club methods start here; the summary, type and history calls are separate requests with
     * no shared state.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetEventsSummaryResponseModel> getEventsSummaryResponseModelCall(@Body GetEventsSummaryRequestModel getEventsSummaryRequestModel);

    /**
     * Event type listing; the reply is parsed into a separate model from the summary and history
     * replies.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetEventsTypeResponseModel> getEventsTypeResponseModelCall(@Body GetEventsTypeRequestModel getEventsTypeRequestModel);

    /**
     * Event history fetch; any paging or filtering has to be expressed in the request model, since
     * the URL is fixed.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetEventsHistoryResponseModel> getEventsHistoryResponseModelCall(@Body GetEventsHistoryRequestModel getEventsHistoryRequestModel);

    /**
     * The Java name begins with gte exactly as written, and callers must use that spelling.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetTicketsCountResponseModel> gteGetTicketsCountResponseModelCall(@Body GetTicketsCountRequestModel getTicketsCountRequestModel);

    /**
     * Traffic fine detail fetch; it is independent of the count call above it, and the caller
     * decides whether to call it.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetTicketsDetailResponseModel> getTicketsDetailResponseModelCall(@Body GetTicketsDetailRequestModel getTicketsDetailRequestModel);

    /**
     * Sends the caller's selection of fines; the set chosen is carried entirely in the request
     * model.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<SelectTicketsResponseModel> selectTicketsResponseModelCall(@Body SelectTicketsRequestModel selectTicketsRequestModel);

    /**
     * Purchase information for traffic fines, distinct from the insurance purchase call below,
     * which uses its own models.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetPurchaseInfoResponseModel> getPurchaseInfoResponseModelCall(@Body GetPurchaseInfoRequestModel getPurchaseInfoRequestModel);

    /**
     * Single-fine payment over the shared endpoint; the result is available only after the Call
     * completes.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<SingleTicketPaymentResponseModel> singleTicketPaymentResponseModelCall(@Body SingleTicketPaymentRequestModel singleTicketPaymentRequestModel);

    /**
     * The insurance group starts here and mirrors the traffic-fine group with its own models:
     * purchase info, count, detail and selection.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetPurchaseInfoInsuranceResponseModel> getPurchaseInfoInsuranceResponseModelCall(@Body GetPurchaseInfoInsuranceRequestModel getPurchaseInfoInsuranceRequestModel);

    /**
     * Maturity count request; the returned count comes only from the parsed response model.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetMaturitiesCountResponseModel> getMaturitiesCountResponseModelCall(@Body GetMaturitiesCountRequestModel getMaturitiesCountRequestModel);

    /**
     * Maturity detail fetch; the interface does not require the count call to be made first.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetMaturitiesDetailResponseModel> getMaturitiesDetailResponseModelCall(@Body GetMaturitiesDetailRequestModel getMaturitiesDetailRequestModel);

    /**
     * Sends the caller's chosen maturities; the selection is built in the request model before the
     * call.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<SelectMaturitiesResponseModel> selectMaturitiesResponseModelCall(@Body SelectMaturitiesRequestModel selectMaturitiesRequestModel);

    /**
     * Ticket detail fetch from the core group; its name collides in wording with the travel
     * tickets, but the models keep them apart.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetTicketDetailsResponseModel> getTicketDetailsResponse(@Body GetTicketDetailsRequestModel getTicketDetailsRequestModel);

    /**
     * The train-ticket methods start here; source stations are listed without any prior input in
     * the URL.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetSourceStationsListResponseModel> getSourceStationsListResponse(@Body GetSourceStationsListRequestModel getSourceStationsListRequestModel);

    /**
     * Destination stations; any source choice reaches the server only through the request model.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetDestinationStationsListResponseModel> getDestinationStationsListResponse(@Body GetDestinationStationsListRequestModel getDestinationStationsListRequestModel);

    /**
     * Train service listing, typed with the train models rather than the bus or airplane listing
     * models.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetServicesListResponseModel> getServicesListResponse(@Body GetServicesListRequestModel getServicesListRequestModel);

    /**
     * Passenger cost is computed remotely; the request carries the passenger data and the reply
     * carries the result.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<CalculatePassengerCostResponseModel> calculatePassengerCostResponse(@Body CalculatePassengerCostRequestModel calculatePassengerCostRequestModel);

    /**
     * Detail for one service, selected through fields of the request model.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetServiceDetailInfoResponseModel> getServiceDetailInfoResponse(@Body GetServiceDetailInfoRequestModel getServiceDetailInfoRequestModel);

    /**
     * Seat lock request; Retrofit neither times out nor releases anything here beyond what the
     * OkHttp client is configured to do.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<LockSeatResponseModel> lockSeatResponse(@Body LockSeatRequestModel lockSeatRequestModel);

    /**
     * Train ticket redeem step, independent of the lock call except through data the caller copies
     * into this model.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<RedeemTicketResponseModel> redeemTicketResponse(@Body RedeemTicketRequestModel redeemTicketRequestModel);

    /**
     * Train ticket printing through the shared endpoint.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<PrintTicketsResponseModel> printTicketsResponse(@Body PrintTicketsRequestModel printTicketsRequestModel);

    /**
     * Charge redeem from the pincharge group; it shares URL and verb with the autocharge and pin
     * redeem calls below.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<RedeemChargeResponseModel> redeemCharge(@Body RedeemChargeRequestModel redeemChargeRequestModel);

    /**
     * Support ticket history in the core group; the three calls that follow use the same endpoint
     * with their own models.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetTicketsHistoryResponseModel> getTicketsHistoryResponse(@Body GetTicketsHistoryRequestModel getTicketsHistoryRequestModel);

    /**
     * Category listing; it supplies no values to the submission call here, so the caller passes
     * them along.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetTicketCategoriesResponseModel> getTicketCategoriesResponse(@Body GetTicketCategoriesRequestModel getTicketCategoriesRequestModel);

    /**
     * Submits a new support ticket; the server's reply is parsed into the submission response
     * model.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<SubmitNewTicketResponseModel> submitNewTicketResponse(@Body SubmitNewTicketRequestModel submitNewTicketRequestModel);

    /**
     * Lists available IPGs; the returned models decide which fields are present, nothing here
     * inspects them.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetIPGsListResponseModel> getIPGsListResponse(@Body GetIPGsListRequestModel getIPGsListRequestModel);

    /**
     * Auto-charge request; both auto-charge calls share the URL with every other GetData method.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<AutoChargeResponseModel> autochargeResponse(@Body AutoChargeRequestModel autoChargeRequestModel);

    /**
     * Auto-charge redeem; its response model is separate from the pincharge redeem call above.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<RedeemChargeAutoChargeResponseModel> redeemChargeAutoChargeResponseModelCall(@Body RedeemChargeAutoChargeRequestModel body);

    /**
     * Charge request in the pincharge group, paired with the list call below only by convention of
     * the caller.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<ChargeResponseModel> chargeResponse(@Body ChargeRequestModel chargeRequestModel);

    /**
     * Pin reservation in the xpin group; the reservation reply must be read by the caller before
     * building the redeem request.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<ReservePinResponseModel> reservePinResponseModelCall(@Body ReservePinRequestModel body);

    /**
     * Pin redeem; like every other method here, it sends a single request per executed Call.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<RedeemPinResponseModel> redeemPinResponseModelCall(@Body RedeemPinRequestModel body);

    /**
     * Charge listing; an empty list or a failure status arrives through the response, not as an
     * exception.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<GetChargesListResponseModel> getChargesList(@Body GetChargesListRequestModel getChargesListRequestModel);

    /**
     * Mobile bill inquiry over the shared endpoint, typed by its own request and response models.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<BillInquiryResponseModel> billInquiryResponseModelCall(@Body BillInquiryRequestModel body);

    /**
     * Service purchase; the response is only as typed as the model the converter produces.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<BuyServiceResponseModel> buyServiceResponseModelCall(@Body BuyServiceRequestModel body);

    /**
     * Posts to the shared endpoint, whereas the similarly named GET method below reads from the
     * separate cinema host with path values.
     */
    @POST("http://interface.payservice.example/WebServices/Core.svc/GetData")
    Call<SansSelectNResponseModel> getSanseNSeiect(@Body SansSelectNRequestModel sansSelectNRequestModel);

    /**
     * The GET methods begin here; they carry no body, go to a different host from every POST
     * above, and this one takes no parameters.
     */
    @GET("http://api.cinematicket.org/mobile/v1/boxoffice/")
    Call<BoxOfficeResponseModel> getBoxOffice();

    /**
     * Path values are converted with String.valueOf and URL-encoded, so cinemaId 12 and filmId 34
     * yield a path ending in select/12/34.
     */
    @GET("http://api.cinematicket.org/mobile/v1/sanse/select/{cinemaId}/{filmId}")
    Call<SansSelectNMResponseModel> getSanseNMSeiect(@Path("cinemaId") int cinemaId, @Path("filmId") int filmId);

    /**
     * Both path segments are ints; with cinemaId 5 and sansId 9 the request path ends in plan/5/9.
     */
    @GET("http://api.cinematicket.org/mobile/v1/sanse/plan/{cinemaId}/{sansId}")
    Call<SansPlanResponseModel> getSansPlan(@Path("cinemaId") int cinemaId, @Path("sansId") int sansId);

    /**
     * The single id fills the last path segment; a negative id would be sent as a literal minus
     * sign, e.g. get/-1.
     */
    @GET("http://api.cinematicket.org/mobile/v1/film/get/{id}")
    Call<FilmGetResponseModel> getFilmGet(@Path("id") int id);

    /**
     * Category and counter fill two segments in that order, so category 2 with counter 10 requests
     * select/2/10.
     */
    @GET("http://api.cinematicket.org/mobile/v1/onscreen/select/{category}/{counter}")
    Call<OnscreenSelectResponseModel> getCinemaOnScreen(@Path("category") int category, @Path("counter") int counter);

    /**
     * Calls the film path with no code, ending in a slash; the method below reuses the same prefix
     * with a film code appended.
     */
    @GET("http://api.cinematicket.org/mobile/v1/sanse/ticketoff/film/")
    Call<SansTicketOffFilmResponseModel> getSansOffFilm();

    /**
     * Appends filmCode to the same prefix, so filmCode 7 requests a path ending in film/7.
     */
    @GET("http://api.cinematicket.org/mobile/v1/sanse/ticketoff/film/{filmCode}")
    Call<SansTicketOffFilmNResponseModel> getSansOffFilmN(@Path("filmCode") int filmCode);

    /**
     * Takes a cinema code as the final segment and parses the reply into the cinema film model.
     */
    @GET("http://api.cinematicket.org/mobile/v1/cinema/film/{cinemaCode}")
    Call<CinemaFilmResponseModel> getCinemaFilm(@Path("cinemaCode") int cinemaCode);

    /**
     * Takes one id as the final segment, so id 3 requests a path ending in today/3, parsed into
     * CinemaTodeyResponseModel.
     */
    @GET("http://api.cinematicket.org/mobile/v1/cinema/today/{id}")
    Call<CinemaTodeyResponseModel> getCinemaToday(@Path("id") int id);

}
