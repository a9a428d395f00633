/*
 * Builds unsent Retrofit Call objects for the app's remote services, one static wrapper per remote
 * operation, so callers never touch the HTTP interface directly. Every wrapper goes through
 * getCoreWebServiceMethods, which asks WebServiceHelper for the Retrofit instance registered under
 * an endpoint key and creates a WebServiceMethods proxy from it; the wrapper then calls the
 * matching proxy method with its own arguments unchanged. The static key strings are the only
 * shared state, and they decide routing: profile for the session calls, versionControl for the two
 * version calls, cinemaTicket for the int-argument cinema lookups, a separate key for the
 * system-access check, and interfaces for every other wrapper. Nothing is sent here, so the caller
 * must execute or enqueue each returned Call itself.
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
import retrofit2.http.Path;

/**
 * The suppression covers the whole class and every member in it, so no warning is raised for
 * anything added here.
 */
@SuppressWarnings("ALL")
public class WebService {

    private static  WebServiceMethods sWebServiceMethods;
    /**
     * Every cinema wrapper that takes plain int arguments, or none, resolves its Retrofit instance
     * through this key. The field is static and not final, so reassigning it reroutes every later
     * call that reads it.
     */
    private static String cinemaTicket ="CINEMA_ENDPOINT";
    /**
     * Read only by the two version wrappers; changing it moves both of them together.
     */
    private static String versionControl ="VERSION_ENDPOINT";
    /**
     * By far the most used key: every request-model wrapper outside sessions and versions reads
     * it, including the cinema ticket-buying calls. Reassigning it at runtime redirects all of
     * those at once.
     */
    private static String interfaces ="INTERFACE_ENDPOINT";
    /**
     * Shared by all five session wrappers, which are the only readers.
     */
    private static String profile ="PROFILE_ENDPOINT";
    /**
     * Read by a single wrapper, the no-argument access check, which keeps that call on its own
     * Retrofit instance apart from the interfaces key.
     */
    private static String interfacesCheckAccessSystem ="INTERFACE_CHECKACCESSTOSYSTEM_METHOD";

    /**
     * WebserviceName is handed straight to WebServiceHelper.getRetrofit, and the Retrofit object
     * it returns creates a fresh dynamic proxy for WebServiceMethods on every call. Each wrapper
     * below therefore builds a new proxy per invocation. Whether the Retrofit instance behind a
     * key is reused is up to WebServiceHelper. The method is public, so other code can fetch a
     * proxy for any key and call interface methods that have no wrapper here.
     */
    public static WebServiceMethods getCoreWebServiceMethods(String WebserviceName){
        return WebServiceHelper.getRetrofit(WebserviceName).create(WebServiceMethods.class);
    }


    //**************************************** Sessions

    public static Call<CreateSessionResponseModel> createSessionResponseModelCall (CreateSessionRequestModel request){
        // The first of five wrappers on the profile key. The returned Call does nothing until
        // execute or enqueue is invoked on it.
        return getCoreWebServiceMethods(profile).createSession(request);
    }

    public static Call<SendActivationCodeResponseModel> sendActivationCodeResponseModelCall (SendActivationCodeRequestModel request){
        // A Retrofit Call runs only once, and a second execute on the same object throws
        // IllegalStateException. To send the activation code again, call this wrapper again or
        // clone the first Call instead of re-running it.
        return getCoreWebServiceMethods(profile).sendActivationCode(request);
    }

    public static Call<ValidateSessionByJsonWebTokenResponseModel> validateSessionByJsonWebTokenResponseModelCall (ValidateSessionByJsonWebTokenRequestModel request){
        // Calling this repeatedly, for example on every screen start, repeats both the getRetrofit
        // lookup and the proxy creation each time, because nothing is cached in this class.
        return getCoreWebServiceMethods(profile).validateSessionByJsonWebToken(request);
    }

    public static Call<GetEndUserInfoByJsonWebTokenResponseModel> getEndUserInfoByJsonWebTokenResponseModelCall (GetEndUserInfoByJsonWebTokenRequestModel request){
        // The request object is passed by reference to the proxy method; this wrapper adds no
        // headers, token handling or checks of its own.
        return getCoreWebServiceMethods(profile).getEndUserInfoByJsonWebToken(request);
    }

    public static Call<SetEndUserExtraInfoByJsonWebTokenResponseModel> setEndUserExtraInfoByJsonWebTokenResponseModelCall (SetEndUserExtraInfoByJsonWebTokenRequestModel request){
        // The last of the five profile-key wrappers. Any session wrapper added later must use the
        // same key to reach the same service.
        return getCoreWebServiceMethods(profile).setEndUserExtraInfoByJsonWebToken(request);
    }


    //**************************************** Cinema

    public static Call<OnscreenSelectResponseModel> getCinemaOnScreen(@Path("category") int category, @Path("counter") int counter){
        // Both arguments are ints and are passed on by position, so swapping category and counter
        // at a call site compiles and silently sends the wrong values. Retrofit reads parameter
        // annotations only on the interface method, so the @Path marks here serve as labels and do
        // not bind anything.
        return getCoreWebServiceMethods(cinemaTicket).getCinemaOnScreen(category, counter);
    }

    public static Call<FilmGetResponseModel> filmGetResponseModelCall(@Path("id") int id){
        // This takes a bare int id and so does the next wrapper. The compiler cannot stop a cinema
        // id being passed where a film id is meant, so check which one the caller holds.
        return getCoreWebServiceMethods(cinemaTicket).getFilmGet(id);
    }

    public static Call<CinemaTodeyResponseModel> cinemaTodeyResponseModelCall(@Path("id") int id){
        // Uses the same int id shape as the film lookup above but reaches getCinemaToday on the
        // proxy. A value meant for one lookup type-checks just as well in the other.
        return getCoreWebServiceMethods(cinemaTicket).getCinemaToday(id);
    }

    public static Call<CinemaFilmResponseModel> cinemaFilmResponseModelCall(@Path("cinemaCode") int cinemaCode){
        // The single cinemaCode goes through unchanged to getCinemaFilm on the cinemaTicket
        // instance.
        return getCoreWebServiceMethods(cinemaTicket).getCinemaFilm(cinemaCode);
    }

    public static Call<SansSelectNMResponseModel> sansSelectNMResponseModelCall(@Path("cinemaId") int cinemaId,@Path("filmId") int filmId){
        // The order is cinemaId first, then filmId, and it must match the proxy method
        // getSanseNMSeiect, because both values are ints and nothing checks them by name.
        return getCoreWebServiceMethods(cinemaTicket).getSanseNMSeiect(cinemaId,filmId);
    }

    public static Call<SansSelectNResponseModel> sansSelectNResponseModelCall(SansSelectNRequestModel request){
        // Unlike its int-argument neighbours, this wrapper takes a request model and uses the
        // interfaces key, not cinemaTicket. Moving it to the cinema key would send the request to
        // a different Retrofit instance.
        return getCoreWebServiceMethods(interfaces).getSanseNSeiect(request);
    }

    public static Call<SansTicketOffFilmResponseModel> sansTicketOffFilmResponseModelCall (){
        // Takes no arguments, so each invocation yields an independent Call. Two screens
        // refreshing at once each get their own Call and can cancel theirs without touching the
        // other.
        return getCoreWebServiceMethods(cinemaTicket).getSansOffFilm();
    }

    public static Call<SansTicketOffFilmNResponseModel> sansTicketOffFilmNResponseModelCall (@Path("filmCode") int filmCode){
        // The filmCode is an int, not a request model, so this stays on the cinemaTicket key with
        // the other int-argument lookups.
        return getCoreWebServiceMethods(cinemaTicket).getSansOffFilmN(filmCode);
    }

    public static Call<BoxOfficeResponseModel> boxOfficeResponseModelCall (){
        // The second no-argument cinema call; as with the others, cancelling it means calling
        // cancel on the returned Call.
        return getCoreWebServiceMethods(cinemaTicket).getBoxOffice();
    }

    public static Call<SansPlanResponseModel> sansPlanResponseModelCall (@Path("cinemaId") int cinemaId,@Path("sansId") int sansId){
        // The order is cinemaId, then sansId. For example, cinema 12 and sans 5 must arrive as
        // (12, 5), since a swapped pair type-checks.
        return getCoreWebServiceMethods(cinemaTicket).getSansPlan(cinemaId,sansId);
    }

    public static Call<BuyTicketResponseModel> buyTicketResponseModelCall (BuyTicketRequestModel request){
        // This and the five wrappers after it take models from the cinematickets package, not the
        // cinematicket package used by the lookups above. All six go through the interfaces key,
        // and each proxy method has the same name as its wrapper.
        return getCoreWebServiceMethods(interfaces).buyTicketResponseModelCall(request);
    }

    public static Call<CalculateAmountResponseModel> calculateAmountResponseModelCall (CalculateAmountRequestModel request){
        // Routed the same way as the buy call. The amount comes back in the response model only
        // after the Call has run; this wrapper computes nothing.
        return getCoreWebServiceMethods(interfaces).calculateAmountResponseModelCall(request);
    }

    public static Call<GetCinemaSansSeatsListResponseModel> getCinemaSansSeatsListResponseModelCall (GetCinemaSansSeatsListRequestModel request){
        // The seats list for a chosen sans arrives through interfaces, while the sansPlan wrapper
        // above fetches a plan through cinemaTicket; the two use different keys and instances.
        return getCoreWebServiceMethods(interfaces).getCinemaSansSeatsListResponseModelCall(request);
    }

    public static Call<GetSaleInfoForTicketBuyingResponseModel> getSaleInfoForTicketBuyingResponseModelCall (GetSaleInfoForTicketBuyingRequestModel request){
        // The request passes through unchanged; the sale information is whatever the response
        // model holds once the Call completes.
        return getCoreWebServiceMethods(interfaces).getSaleInfoForTicketBuyingResponseModelCall(request);
    }

    public static Call<OrderTicketResponseModel> orderTicketResponseModelCall (OrderTicketRequestModel request){
        // Each invocation builds a new Call. Calling this twice sends two independent order
        // requests once both are executed, since this class does no de-duplication.
        return getCoreWebServiceMethods(interfaces).orderTicketResponseModelCall(request);
    }

    public static Call<PrintTicketResponseModel> printTicketResponseModelCall (PrintTicketRequestModel request){
        // The last of the six cinematickets wrappers; like them it only builds the Call and sends
        // nothing.
        return getCoreWebServiceMethods(interfaces).printTicketResponseModelCall(request);
    }


    //**************************************** Info

    public static Call<CheckVersionResponseModel> sendCheckVersionResponseModelCall (CheckVersionRequestModel request){
        // The wrapper name starts with send while the proxy method is sendCheckVersion; both use
        // the versionControl key.
        return getCoreWebServiceMethods(versionControl).sendCheckVersion(request);
    }

    public static Call<GetLastVersionResponseModel> getLastVersionResponseModelCall (GetLastVersionRequestModel request){
        // Shares the versionControl key with the check above, so both follow any change to that
        // string.
        return getCoreWebServiceMethods(versionControl).getLastVersion(request);
    }


    //**************************************** Interface

    public static Call<GetDataResponseModel> getDataResponseModelCall (GetDataRequestModel request){
        // Returns the generic data response from the proxy method getDatainterface, which is
        // spelled with a lower-case i.
        return getCoreWebServiceMethods(interfaces).getDatainterface(request);
    }

    public static Call<CheckAccessToSystemResoonseModel> checkAccessToSystemResoonseModelCall(){
        // The only wrapper that takes no argument and uses interfacesCheckAccessSystem as its key.
        // Its response type name, CheckAccessToSystemResoonseModel, is used exactly as spelled.
        return getCoreWebServiceMethods(interfacesCheckAccessSystem).checkAccessToSystem();
    }

    public static Call<ChargeResponseModel> chargeResponseModelCall (ChargeRequestModel request){
        // The pincharge request goes to the proxy method chargeResponse; the wrapper name and the
        // proxy name differ, so search for both when tracing the call.
        return getCoreWebServiceMethods(interfaces).chargeResponse(request);
    }

    public static Call<GetChargesListResponseModel> getChargesListResponseModelCall (GetChargesListRequestModel request){
        // The proxy method is getChargesList, named without the ResponseModel suffix the wrapper
        // carries.
        return getCoreWebServiceMethods(interfaces).getChargesList(request);
    }

    public static Call<RedeemChargeResponseModel> redeemChargeResponseModelCall (RedeemChargeRequestModel request){
        // Takes the pincharge redeem model. The auto-charge redeem further down takes a different
        // request type and reaches a different proxy method.
        return getCoreWebServiceMethods(interfaces).redeemCharge(request);
    }

    public static Call<AutoChargeResponseModel> autoChargeResponseModelCall (AutoChargeRequestModel request){
        // The proxy method is autochargeResponse, spelled in lower case, and is reached through
        // the interfaces key like the pin-charge calls.
        return getCoreWebServiceMethods(interfaces).autochargeResponse(request);
    }

    /**
     * This is the auto-charge redeem. The pin-charge redeem is the interface method redeemCharge,
     * which the wrapper redeemChargeResponseModelCall above uses, so go by the request type when
     * changing either one.
     */
    public static Call<RedeemChargeAutoChargeResponseModel> redeemChargeAutoChargeResponseModelCall (RedeemChargeAutoChargeRequestModel request){
        // The proxy method has the same name as this wrapper, unlike autochargeResponse for the
        // auto-charge request just above.
        return getCoreWebServiceMethods(interfaces).redeemChargeAutoChargeResponseModelCall(request);
    }

    public static Call<GetIPGsListResponseModel> getIPGsListResponseModelCall (GetIPGsListRequestModel request){
        // Fetches the list of payment gateways from the core package through the interfaces key.
        return getCoreWebServiceMethods(interfaces).getIPGsListResponse(request);
    }

    public static Call<GetPurchaseHistoryResponseModel> getPurchaseHistoryResponseModelCall (GetPurchaseHistoryRequestModel request){
        // The proxy method name ends in an underscore, getPurchaseHistoryRespons_, and must be
        // referenced exactly that way.
        return getCoreWebServiceMethods(interfaces).getPurchaseHistoryRespons_(request);
    }

    public static Call<GetPurchaseHistoryProductsListResponseModel> getPurchaseHistoryProductsListResponseModel (GetPurchaseHistoryProductsListRequestModel request){
        // This wrapper's name ends in ResponseModel without Call, unlike most others, so callers
        // refer to it by that exact name.
        return getCoreWebServiceMethods(interfaces).getPurchaseHistoryProductsListResponse(request);
    }

    public static Call<GetSalePaymentInfoResponseModel> getSalePaymentInfoResponseModelCall (GetSalePaymentInfoRequestModel request){
        // Payment info and the payment link below are separate calls with separate Calls; this
        // class does not chain one into the other.
        return getCoreWebServiceMethods(interfaces).getSalePaymentInfoResponse(request);
    }

    public static Call<GetSalePaymentLinkResponseModel> getSalePaymentLinkResponseModelCall (GetSalePaymentLinkRequestModel request){
        // The link is read from the response model after execution; this wrapper does nothing with
        // the response.
        return getCoreWebServiceMethods(interfaces).getSalePaymentLinkResponse(request);
    }

    public static Call<GetTicketCategoriesResponseModel> getTicketCategoriesResponseModelCall (GetTicketCategoriesRequestModel request){
        // This starts a run of five wrappers on core-package ticket models, which are separate
        // types from the traffic-fine and travel ticket models further down.
        return getCoreWebServiceMethods(interfaces).getTicketCategoriesResponse(request);
    }

    public static Call<GetTicketDetailsResponseModel> getTicketDetailsResponseModelCall (GetTicketDetailsRequestModel request){
        // The details request is a core model, not to be confused with the traffic-fine
        // GetTicketsDetailRequestModel, whose name differs by one word.
        return getCoreWebServiceMethods(interfaces).getTicketDetailsResponse(request);
    }

    public static Call<GetTicketsHistoryResponseModel> getTicketsHistoryResponseModelCall (GetTicketsHistoryRequestModel request){
        // The history request goes through the same interfaces key as the other core calls.
        return getCoreWebServiceMethods(interfaces).getTicketsHistoryResponse(request);
    }

    public static Call<SubmitNewTicketResponseModel> submitNewTicketResponseModelCall (SubmitNewTicketRequestModel request){
        // Each call sends a new submission once executed, so retrying after a failure means
        // building a new Call, with the same effect as submitting again.
        return getCoreWebServiceMethods(interfaces).submitNewTicketResponse(request);
    }

    public static Call<UpdateTicketResponseModel> updateTicketResponseModelCall (UpdateTicketRequestModel request){
        // The last of the core ticket wrappers; the update request passes through unchanged.
        return getCoreWebServiceMethods(interfaces).updateTicketResponse(request);
    }

    public static Call<CalculatePassengerCostResponseModel> calculatePassengerCostResponseModelCall (CalculatePassengerCostRequestModel request){
        // This takes a trainticket model although it sits among the core calls; the seven train
        // wrappers after it use the same key.
        return getCoreWebServiceMethods(interfaces).calculatePassengerCostResponse(request);
    }

    /**
     * This takes the train-station request from trainticket and returns a stations list. The
     * bus-terminal list further down, getDestinationTerminalsListResponseModelCall, takes the
     * request from busticket.
     */
    public static Call<GetDestinationStationsListResponseModel> getDestinationStationsListResponseModelCall (GetDestinationStationsListRequestModel request){
        return getCoreWebServiceMethods(interfaces).getDestinationStationsListResponse(request);
    }

    public static Call<GetServiceDetailInfoResponseModel> getServiceDetailInfoResponseModelCall (GetServiceDetailInfoRequestModel request){
        // Service detail info for trains uses a request type from trainticket, matching the other
        // train wrappers around it.
        return getCoreWebServiceMethods(interfaces).getServiceDetailInfoResponse(request);
    }

    public static Call<GetServicesListResponseModel> getServicesListResponseModelCall (GetServicesListRequestModel request){
        // The train services list. The bus and flight services lists below take different request
        // types, which the compiler tells apart.
        return getCoreWebServiceMethods(interfaces).getServicesListResponse(request);
    }

    public static Call<GetSourceStationsListResponseModel> getSourceStationsListResponseModelCall (GetSourceStationsListRequestModel request){
        // Paired with the destination stations call above; each returns its own Call and the class
        // does not enforce which runs first.
        return getCoreWebServiceMethods(interfaces).getSourceStationsListResponse(request);
    }

    public static Call<LockSeatResponseModel> lockSeatResponseModelCall (LockSeatRequestModel request){
        // Locking a seat is a separate call from setting ticket info; this wrapper holds no state
        // between the two.
        return getCoreWebServiceMethods(interfaces).lockSeatResponse(request);
    }

    public static Call<PrintTicketsResponseModel> printTicketsResponseModelCall (PrintTicketsRequestModel request){
        // The proxy method is printTicketsResponse; it is a different method from the cinema
        // printTicketResponseModelCall and takes its own request type.
        return getCoreWebServiceMethods(interfaces).printTicketsResponse(request);
    }

    public static Call<RedeemTicketResponseModel> redeemTicketResponseModelCall (RedeemTicketRequestModel request){
        // Redeems a train ticket; the bus and flight redeems below use their own request types and
        // proxy methods.
        return getCoreWebServiceMethods(interfaces).redeemTicketResponse(request);
    }

    public static Call<SetTicketInfoResponseModel> setTicketInfoResponseModelCall (SetTicketInfoRequestModel request){
        // The last train wrapper; the ticket info request passes through unchanged.
        return getCoreWebServiceMethods(interfaces).setTicketInfoResponse(request);
    }

    public static Call<GetDestinationStatesListResponseModel> getDestinationStatesListResponseModelCall (GetDestinationStatesListRequestModel request){
        // This starts eight bus-ticket wrappers, each reaching a proxy method with the same name
        // as the wrapper.
        return getCoreWebServiceMethods(interfaces).getDestinationStatesListResponseModelCall(request);
    }

    public static Call<GetDestinationTerminalsListResponseModel> getDestinationTerminalsListResponseModelCall (GetDestinationTerminalsListRequestModel request){
        // Terminals are looked up separately from states here, so a caller selecting a terminal
        // builds a second Call with its own request.
        return getCoreWebServiceMethods(interfaces).getDestinationTerminalsListResponseModelCall(request);
    }

    public static Call<GetServiceSeatsResponseModel> getServiceSeatsResponseModelCall (GetServiceSeatsRequestModel request){
        // The seats request for a chosen bus service goes through interfaces like the rest of the
        // bus group.
        return getCoreWebServiceMethods(interfaces).getServiceSeatsResponseModelCall(request);
    }

    public static Call<GetServicesListBusTicketResponseModel> getServicesListBusTicketResponseModelCall (GetServicesListBusTicketRequestModel request){
        // The bus services list; its types carry BusTicket in their names to set them apart from
        // the train services list.
        return getCoreWebServiceMethods(interfaces).getServicesListBusTicketResponseModelCall(request);
    }

    public static Call<GetSourceStatesListResponseModel> getSourceStatesListResponseModelCall (GetSourceStatesListRequestModel request){
        // The source states call mirrors the destination states call above, with its own request
        // and response types.
        return getCoreWebServiceMethods(interfaces).getSourceStatesListResponseModelCall(request);
    }

    public static Call<GetSourceTerminalsListResponseModel> getSourceTerminalsListResponseModelCall (GetSourceTerminalsListRequestModel request){
        // Source terminals, paired with the destination terminals call above.
        return getCoreWebServiceMethods(interfaces).getSourceTerminalsListResponseModelCall(request);
    }

    public static Call<RedeemTicketBusTicketResponseModel> redeemTicketBusTicketResponseModelCall (RedeemTicketBusTicketRequestModel request){
        // The bus redeem request type differs from both the train and flight redeem types, so
        // overloads cannot be confused at compile time.
        return getCoreWebServiceMethods(interfaces).redeemTicketBusTicketResponseModelCall(request);
    }

    public static Call<ReserveSeatsResponseModel> reserveSeatsResponseModelCall (ReserveSeatsRequestModel request){
        // The last bus wrapper; seats are reserved only once the returned Call executes.
        return getCoreWebServiceMethods(interfaces).reserveSeatsResponseModelCall(request);
    }

    public static Call<GetPurchaseInfoResponseModel> getPurchaseInfoResponseModelCall (GetPurchaseInfoRequestModel request){
        // Takes the trafficfines purchase-info model; the insurance version at the end of the
        // class uses a different request type.
        return getCoreWebServiceMethods(interfaces).getPurchaseInfoResponseModelCall(request);
    }

    public static Call<GetTicketsCountResponseModel> getTicketsCountResponseModelCall (GetTicketsCountRequestModel request){
        // The proxy method name begins with gte, gteGetTicketsCountResponseModelCall, and must be
        // called with that exact spelling.
        return getCoreWebServiceMethods(interfaces).gteGetTicketsCountResponseModelCall(request);
    }

    public static Call<GetTicketsDetailResponseModel> getTicketsDetailResponseModelCall (GetTicketsDetailRequestModel request){
        // The traffic-fine tickets detail, distinct from the core GetTicketDetailsRequestModel,
        // whose name differs by one word.
        return getCoreWebServiceMethods(interfaces).getTicketsDetailResponseModelCall(request);
    }

    public static Call<SelectTicketsResponseModel> selectTicketsResponseModelCall (SelectTicketsRequestModel request){
        // Selecting tickets is a separate step from single-ticket payment below; the class does
        // not link the two.
        return getCoreWebServiceMethods(interfaces).selectTicketsResponseModelCall(request);
    }

    public static Call<SingleTicketPaymentResponseModel> singleTicketPaymentResponseModelCall (SingleTicketPaymentRequestModel request){
        // The last traffic-fines wrapper; its request passes through unchanged to a proxy method
        // of the same name.
        return getCoreWebServiceMethods(interfaces).singleTicketPaymentResponseModelCall(request);
    }

    public static Call<GetBillInfoResponseModel> getBillInfoResponseModelCall (GetBillInfoRequestModel request){
        // The single billpayment wrapper, routed through interfaces like the rest.
        return getCoreWebServiceMethods(interfaces).getBillInfoResponseModelCall(request);
    }

    public static Call<BuyServiceResponseModel> buyServiceResponseModelCall (BuyServiceRequestModel request){
        // Takes the tmtnservices model; it is the only wrapper from that package.
        return getCoreWebServiceMethods(interfaces).buyServiceResponseModelCall(request);
    }

    public static Call<BillInquiryResponseModel> billInquiryResponseModelCall (BillInquiryRequestModel request){
        // The only wrapper on the mcimobilebill models; each call yields a new Call for the
        // inquiry.
        return getCoreWebServiceMethods(interfaces).billInquiryResponseModelCall(request);
    }

    public static Call<GetProductsListResponseModel> getProductsListResponse (GetProductsListRequestModel request){
        // This and the next three xpin wrappers drop the ModelCall suffix from their names, while
        // the proxy methods keep the full names.
        return getCoreWebServiceMethods(interfaces).getProductsListResponseModelCall(request);
    }

    public static Call<GetSubProductsListResponseModel> getSubProductsListResponse (GetSubProductsListRequestModel request){
        // Sub-products are fetched with a separate request; this wrapper does not use the
        // products-list result.
        return getCoreWebServiceMethods(interfaces).getSubProductsListResponseModelCall(request);
    }

    public static Call<RedeemPinResponseModel> redeemPinResponse (RedeemPinRequestModel request){
        // Redeem and reserve are separate Calls. Executing this one does nothing to any
        // reservation Call the caller still holds.
        return getCoreWebServiceMethods(interfaces).redeemPinResponseModelCall(request);
    }

    public static Call<ReservePinResponseModel> reservePinResponse (ReservePinRequestModel request){
        // The reserve request goes to reservePinResponseModelCall through the interfaces key.
        return getCoreWebServiceMethods(interfaces).reservePinResponseModelCall(request);
    }

    public static Call<GetCountriesListResponseModel> getCountriesListResponseModelCall (GetCountriesListRequestModel request){
        // This starts the airplane-ticket wrappers. The countries list keeps the ResponseModelCall
        // suffix in its name, while the six after it drop it.
        return getCoreWebServiceMethods(interfaces).getCountriesListResponseModelCall(request);
    }

    public static Call<GetDestinationAirPortsListResponseModel> getDestinationAirPortsListResponse (GetDestinationAirPortsListRequestModel request){
        // Destination airports come from a separate call, separate from the source airports below.
        return getCoreWebServiceMethods(interfaces).getDestinationAirPortsListResponseModelCall(request);
    }

    public static Call<GetServicesListAirPlaneResponseModel> getServicesListAirPlaneResponse (GetServicesListAirPlaneRequestModel request){
        // The flight services list, with airplane types that keep it apart from the train and bus
        // services lists.
        return getCoreWebServiceMethods(interfaces).getServicesListAirPlaneResponseModelCall(request);
    }

    public static Call<GetSourceAirPortsListResponseModel> getSourceAirPortsListResponse (GetSourceAirPortsListRequestModel request){
        // Source airports, the counterpart of the destination airports call above.
        return getCoreWebServiceMethods(interfaces).getSourceAirPortsListResponseModelCall(request);
    }

    public static Call<PrintTicketsAirPlaneResponseModel> printTicketsAirPlaneResponse (PrintTicketsAirPlaneRequestModel request){
        // Flight ticket printing goes to printTicketsAirPlaneResponseModelCall, separate from both
        // the train and cinema print calls.
        return getCoreWebServiceMethods(interfaces).printTicketsAirPlaneResponseModelCall(request);
    }

    public static Call<RedeemTicketAirPlaneResponseModel> redeemTicketAirPlaneResponse (RedeemTicketAirPlaneRequestModel request){
        // The flight redeem request type is its own, so it cannot be passed to the train or bus
        // redeem wrappers.
        return getCoreWebServiceMethods(interfaces).redeemTicketAirPlaneResponseModelCall(request);
    }

    public static Call<ReserveTicketAirPlaneResponseModel> reserveTicketAirPlaneResponse (ReserveTicketAirPlaneRequestModel request){
        // The last airplane wrapper; the reservation is made only once the returned Call runs.
        return getCoreWebServiceMethods(interfaces).reserveTicketAirPlaneResponseModelCall(request);
    }

    public static Call<GetEventsHistoryResponseModel> getEventsHistoryResponse (GetEventsHistoryRequestModel request){
        // This starts three club wrappers, each passing a club-package model to a proxy method
        // with the matching ResponseModelCall name.
        return getCoreWebServiceMethods(interfaces).getEventsHistoryResponseModelCall(request);
    }

    public static Call<GetEventsSummaryResponseModel> getEventsSummaryResponse (GetEventsSummaryRequestModel request){
        // Summary and history are separate requests; the class does not derive one from the other.
        return getCoreWebServiceMethods(interfaces).getEventsSummaryResponseModelCall(request);
    }

    public static Call<GetEventsTypeResponseModel> getEventsTypeResponse (GetEventsTypeRequestModel request){
        // The event types request passes through unchanged on the interfaces key.
        return getCoreWebServiceMethods(interfaces).getEventsTypeResponseModelCall(request);
    }

    public static Call<GetMaturitiesCountResponseModel>getMaturitiesCountResponse (GetMaturitiesCountRequestModel request){
        // This starts four insurance wrappers on models from the insurance package, all routed
        // through interfaces.
        return getCoreWebServiceMethods(interfaces).getMaturitiesCountResponseModelCall(request);
    }

    public static Call<GetMaturitiesDetailResponseModel> getMaturitiesDetailResponse (GetMaturitiesDetailRequestModel request){
        // Maturity details come from a separate call; the count above gives no details of its own.
        return getCoreWebServiceMethods(interfaces).getMaturitiesDetailResponseModelCall(request);
    }

    public static Call<SelectMaturitiesResponseModel> selectMaturitiesResponse (SelectMaturitiesRequestModel request){
        // Selecting maturities is a distinct step whose request type differs from the traffic-fine
        // SelectTicketsRequestModel, although the two flows look alike.
        return getCoreWebServiceMethods(interfaces).selectMaturitiesResponseModelCall(request);
    }

    /**
     * Unlike the traffic-fines getPurchaseInfoResponseModelCall, this wrapper takes the insurance
     * request and calls getPurchaseInfoInsuranceResponseModelCall. The two are kept apart only by
     * request type.
     */
    public static Call<GetPurchaseInfoInsuranceResponseModel> getPurchaseInfoInsuranceResponseModelCall (GetPurchaseInfoInsuranceRequestModel request){
        return getCoreWebServiceMethods(interfaces).getPurchaseInfoInsuranceResponseModelCall(request);
    }
}
