/*
 * Collects the address strings the app's network calls use, grouped by service under comment
 * headers. Most feature entries hold one and the same Core GetData address, so the URL alone
 * cannot tell those operations apart. The cinema entries are either bare relative paths or strings
 * built from CINEMA_ENDPOINT, and the version-control entries are built from
 * VERSIONCONTROL_METHOD. Every field is a public static final String set by a constant expression,
 * so the compiler copies the values into each class that reads them; changing one means rebuilding
 * those classes too.
 */
package ir.valrovex.newsimpay.Classes.Network;

public class WebServiceEndpoints {

//    CORE
    public final static String CORE_GETSALEPAYMENTLINK_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    /**
     * Like the line above and most entries below, this has no trailing slash. It therefore names a
     * full address rather than a base that Retrofit could resolve paths against.
     */
    public final static String CORE_GETSALEPAYMENTINFO_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CORE_GETIPGSLIST_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CORE_GETPURCHASEHISTORY_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CORE_GETPURCHASEHISTORYPRODUCTSLIST_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CORE_GETTICKETCATEGORIES_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CORE_GETTICKETDETAILS_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CORE_GETTICKETSHISTORY_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CORE_SUBMITNEWTICKET_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CORE_UPDATETICKET_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";


//    CINEMATICKET COMMON
    public final static String CINEMA_ENDPOINT = "http://api.cinematicket.org/mobile/v1/";
    /**
     * Despite its cinema heading, this points at the interface GetData address, not at
     * CINEMA_ENDPOINT.
     */
    public final static String CINEMATICKET_CIMEMASANSESELECTN_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";

    /**
     * Ends with an open query parameter, so it only forms a full address once a value is appended
     * to it.
     */
    public final static String CINEMATICKET_THUMBNAIL_BASE_URL = "http://cinematicket.org/thumb/?f=";
    public final static String CINEMATICKET_DEFAULT_PHOTO = "http://files.media.example/ic_launcher.png";
    /**
     * These relative paths have no leading slash, so against the CINEMA_ENDPOINT base they append
     * to its path. For example, resolving CINEMASANSPLAN gives the same address as
     * CINEMATICKET_CINEMASANSPLAN_ENDPOINT below.
     */
    public final static String CIMEMASANSESELECTNM = "sanse/select/";
    public final static String CINEMASANSPLAN = "sanse/plan/";
    public final static String CINEMASANSTICKETOFFFILM = "sanse/ticketoff/film/";
    public final static String CINEMATICKETCINEMATODEY = "cinema/today/";
    public final static String CINEMATICKETCINEMAFILM = "cinema/film/";
    public final static String CINEMATICKETGETFILM = "film/get/";
    public final static String CINEMATICKETONSCREEN = "onscreen/select/";
    /**
     * Each of these paths ends with a slash, so any segment added after one lands beneath it
     * rather than replacing its last part.
     */
    public final static String CINEMABOXOFFICE = "boxoffice/";



//    PROFILE
    public final static String PROFILE_ENDPOINT = "http://profile.service.example/webservices/App.svc/";
    /**
     * The method entries below are full addresses, not paths relative to PROFILE_ENDPOINT.
     */
    public final static String PROFILE_CREATESESSION_METHOD = "http://profile.service.example/WebServices/App.svc/CreateSession";
    public final static String PROFILE_SENDACTIVATIONCODE_METHOD = "http://profile.service.example/WebServices/App.svc/SendActivationCode";
    public final static String PROFILE_GETENDUSERINFOBYJSONWEBTOKEN = "http://profile.service.example/webservices/App.svc/GetEndUserInfoByJsonWebToken";
    public final static String PROFILE_SETENDUSEREXTRAINFOBYJSONWEBTOKEN = "http://profile.service.example/webservices/App.svc/SetEndUserExtraInfoByJsonWebToken";
    public final static String PROFILE_VALIDATESESSIONBYJSONWEBTOKEN_METHOD = "http://profile.service.example/WebServices/App.svc/ValidateSessionByJsonWebToken";


//    VERISON CONTROL
    public final static String VERSIONCONTROL_METHOD = "http://versioncontrol.service.example/WebServices/App.svc/";
    /**
     * Plain concatenation adds no separator, so the prefix must keep its trailing slash; here the
     * result is the base followed directly by CheckVersion.
     */
    public final static String VERSIONCONTROL_CHECKVERSION_METHOD = VERSIONCONTROL_METHOD + "CheckVersion";
    public final static String VERSIONCONTROL_GETLASTVERSION_METHOD = VERSIONCONTROL_METHOD + "GetLastVersion";



//    INTERFACE
    public final static String INTERFACE_GETDATA_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData/";
    /**
     * WebServiceHelper maps the type string of the same name to this value as its base.
     */
    public final static String INTERFACE_CHECKACCESSTOSYSTEM_METHOD = "http://interface.service.example/WebServices/Core.svc/CheckAccessToSystem";



//    FEATURES

//    AIRPLANE TICKET
    public final static String AIRPLANETICKET_GETCOUNTERISLIST = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String AIRPLANETICKET_GETDESTINATIONAIRPORTSLIST = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String AIRPLANETICKET_GETSERVICESLIST = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String AIRPLANETICKET_GETSOURCEAIRPORTSLIST = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String AIRPLANETICKET_PRINTTICKETS = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String AIRPLANETICKET_REDEEMTICKET = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String AIRPLANETICKET_RESERVETICKET = "http://interface.service.example/WebServices/Core.svc/GetData";



//    *******************************AlborzInsurance
    public final static String ALBORZINSURANCE_GET_MATURITIES_COUNT = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String ALBORZINSURANCE_GET_MATURITIES_DETAIL = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String ALBORZINSURANCE_GET_PURCHASE_INFO = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String ALBORZINSURANCE_SELECT_MATURITIES = "http://interface.service.example/WebServices/Core.svc/GetData";



//    *******************************AutoCharge
    public final static String AUTOCHARGE_CHARGE_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";



//    *******************************BillPayment
    public final static String BILLPAYMENT_GETBILLINFO = "http://interface.service.example/WebServices/Core.svc/GetData";



//    ********************************BusTicket
    public final static String BUSTICKET_GETDESTINATIONSTATESLIST = "http://interface.service.example/WebServices/Core.svc/GetData";
    /**
     * Bus ticket lookups, seat listing, reservation and redemption all resolve to the same address
     * as every other GetData entry.
     */
    public final static String BUSTICKET_GETDESTINATIONTERMINALSLIST = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String BUSTICKET_GETSERVICESEATS = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String BUSTICKET_GETSERVICESLIST = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String BUSTICKET_GETSOURCESTATESLIST = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String BUSTICKET_GETSOURCETERMINALSLIST = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String BUSTICKET_REDEEMTICKET = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String BUSTICKET_RESERVESEATS = "http://interface.service.example/WebServices/Core.svc/GetData";



//    *******************************CinemaSans
    public final static String CINEMATICKETS_GETCINEMASANSSEATSLIST = "http://interface.service.example/WebServices/Core.svc/GetData";



//    ********************************CinemaTicket
    public final static String CINEMATICKET_CINEMASANSTICKETOFFFILM_ENDPOINT = CINEMA_ENDPOINT + "sanse/ticketoff/film/";
    public final static String CINEMATICKET_CINEMAFILM_ENDPOINT = CINEMA_ENDPOINT + "cinema/film/";
    public final static String CINEMATICKET_CINEMASANSPLAN_ENDPOINT = CINEMA_ENDPOINT + "sanse/plan/";
    public final static String CINEMATICKET_CINEMATODEY_ENDPOINT = CINEMA_ENDPOINT + "cinema/today/";
    public final static String CINEMATICKET_CINEMABOXOFFICE_ENDPOINT = CINEMA_ENDPOINT + "boxoffice/";
    public final static String CINEMATICKET_GETFILM_ENDPOINT = CINEMA_ENDPOINT + "film/get/";

    public final static String CINEMATICKET_ONSCREEN_ENDPOINT = CINEMA_ENDPOINT + "onscreen/select/";
    /**
     * The purchase-side cinema operations go to the interface GetData address, not to
     * CINEMA_ENDPOINT like the entries just above.
     */
    public final static String CINEMATICKETS_BUYTICKET = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CINEMATICKETS_CALCULATEAMOUNT = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CINEMATICKETS_GETSALEINFOFORTICKETBUYING = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CINEMATICKETS_ORDERTICKET = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CINEMATICKETS_PRINTTICKET = "http://interface.service.example/WebServices/Core.svc/GetData";

    /**
     * Gives the same result as CINEMA_ENDPOINT with CIMEMASANSESELECTNM appended.
     */
    public final static String CINEMATICKET_CIMEMASANSESELECTNM_ENDPOINT = CINEMA_ENDPOINT + "sanse/select/";



//    *******************************Club
    public final static String CLUB_GETEVENTSHISTORY = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CLUB_GETEVENTSSUMMARY = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String CLUB_GETEVENTSTYPE = "http://interface.service.example/WebServices/Core.svc/GetData";



//    *******************************MciMobileBill
    public final static String MCIMOBILEBILL_BILLINQUIRY = "http://interface.service.example/WebServices/Core.svc/GetData";



//    *******************************PinCharge
    public final static String PINCHARGE_CHARGE_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    /**
     * Charge listing, charging and redemption use one address, so the URL alone does not separate
     * them.
     */
    public final static String PINCHARGE_GETCHARGELIST_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String PINCHARGE_REDEEMCHARGE_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";



    //    *******************************RedeemCharge
    public final static String REDEEMCHARGE_CHARGE_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";



    //    *******************************TmtnServices
    public final static String TMTNSERVICES_BUYSERVICE = "http://interface.service.example/WebServices/Core.svc/GetData";



    //    *******************************TrafficFines
    public final static String TRAFFICFINES_GETPURCHASEINFO = "http://interface.service.example/WebServices/Core.svc/GetData";
    /**
     * Counting, detailing, selecting and paying fines all go to the same GetData address as the
     * purchase-info entry above.
     */
    public final static String TRAFFICFINES_GETTICKETSCOUNT = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String TRAFFICFINES_GETTICKETSDETAIL = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String TRAFFICFINES_SELECTTICKETS = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String TRAFFICFINES_SINGLETICKETPAYMENT = "http://interface.service.example/WebServices/Core.svc/GetData";



//    *******************************TrainTicket
    public final static String TRAINTICKET_CALCULATEPASSENGERCOST_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String TRAINTICKET_GETDESTINATIONTERMINALSLIST_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String TRAINTICKET_GETSERVICEDETAILINFO_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String TRAINTICKET_GETSERVICESLIST_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String TRAINTICKET_GETSOURCESTATIONSLIST_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String TRAINTICKET_LOCKSEAT_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String TRAINTICKET_PRINTTICKETS_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String TRAINTICKET_REDEEMTICKET_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String TRAINTICKET_SETTICKETINFO_METHOD = "http://interface.service.example/WebServices/Core.svc/GetData";


    //    *******************************XPin
    public final static String XPIN_GETPRODUCTSLIST = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String XPIN_GETSUBPRODUCTSLIST = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String XPIN_REDEEMPIN = "http://interface.service.example/WebServices/Core.svc/GetData";
    public final static String XPIN_RESERVEPIN = "http://interface.service.example/WebServices/Core.svc/GetData";


}
