/*
 * Fetches the printable tickets of one sale from the trainticket web service and keeps them for
 * display. A caller builds the object with a context and a sale key, then calls call(). call()
 * checks the web token, copies the token, session and fixed names into the shared static Input,
 * builds the request from Input, and enqueues it with Retrofit. On a reply coded G00000 the
 * callback stores the two-way flag and both ticket lists in Output. Every outcome records a code
 * in reasonModel. Both callback paths end with hide and a timing report that pair with the show
 * and start made before sending.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trainticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.PrintTicketsRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.PrintTicketsResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrintTickets extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "PrintTickets";
    private String webServiceName = "trainticket";
    /**
     * Static and shared by all PrintTickets objects: a new constructor call replaces it for every
     * instance, including one whose request is still in flight.
     */
    private static PrintTicketsInput Input;
    /**
     * Only replaced when the status code is G00000; after the context constructor it stays null
     * until such a reply arrives.
     */
    private PrintTicketsOutput Output;
    private Context mContext;
    private CheckWebToken checkWebToken;
    /**
     * Target of every set_Reason call in call(); it is a separate ReasonModel object, not this
     * instance.
     */
    private ReasonModel reasonModel;
    private Long startTime;
    private Long endTime;


    public PrintTickets() {
        Input = new PrintTicketsInput();
        Output = new PrintTicketsOutput();
        reasonModel = new ReasonModel();
    }


    /**
     * The context is kept for the token check and for opening the login page when the token check
     * fails.
     */
    public PrintTickets(Context context,String SaleKey) {
        this.mContext = context;
        Input = new PrintTicketsInput();
        Input.setSaleKey(SaleKey);
        reasonModel = new ReasonModel();

    }


    /**
     * Static, so it can only see the static Input; setInterface must run before it or identity and
     * session fields are sent unset.
     */
    private static PrintTicketsRequestModel generatePrintTicketsRequestModel() {
        PrintTicketsRequestModel.Identity identity = new PrintTicketsRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());
        PrintTicketsRequestModel.Parameters parameters = new PrintTicketsRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());
        PrintTicketsRequestModel send = new PrintTicketsRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }


    //region getter setter
    public PrintTicketsInput getInput() {
        return Input;
    }

    /**
     * PrintTicketsInput is an inner class, so a new one needs an outer object, as printTickets.new
     * PrintTicketsInput().
     */
    public void setInput(PrintTicketsInput input) {
        Input = input;
    }

    public PrintTicketsOutput getOutput() {
        return Output;
    }

    public void setOutput(PrintTicketsOutput output) {
        Output = output;
    }
    //endregion


    public void call() {


        /*******SetWebToken*******/
        checkWebToken = new CheckWebToken(mContext, "non-optional");

        // A false result goes to the else branch: no request is sent and no show, hide or timing
        // happens.
        if (checkWebToken.Expire()) {



            /*******SetInterface*******/
            setInterface();

            show();
            startTrackEvents();
            // Built here, after setInterface, so the request carries the token and session just
            // copied into Input.
            Call<PrintTicketsResponseModel> call = WebService.printTicketsResponseModelCall(generatePrintTicketsRequestModel());
            call.enqueue(new Callback<PrintTicketsResponseModel>() {
                @Override
                public void onResponse(Call<PrintTicketsResponseModel> call, Response<PrintTicketsResponseModel> response) {

                    try {
                        if (response.isSuccessful()) {

                            // A null body, status or code throws here and ends up as G00004 in the
                            // catch; a non-G00000 code keeps the old Output.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {

                                // The list references come straight from the response parameters.
                                // Either list may be null if the reply carries no such field, and
                                // the output keeps the previous list in that case.
                                Output = new PrintTicketsOutput(response.body().getParameters().getToWay(),
                                        response.body().getParameters().getWayGOTicketsList(),
                                        response.body().getParameters().getWayReturnTicketsList());

                            }


                            // Recorded for success and for server-side refusals alike, with the
                            // server's description.
                            reasonModel.set_Reason(webActionName,response.body().getStatus().getCode(),response.body().getStatus().getDescription());
                        } else {

                            // Any non-2xx HTTP status is reduced to G00003 without reading the
                            // body.
                            reasonModel.set_Reason(webActionName,"G00003","");
                        }
                    } catch (Exception ex) {

                        // Catches failures while reading a successful reply, such as a missing
                        // body, and reports G00004.
                        reasonModel.set_Reason(webActionName,"G00004","");
                        Log.d(TAG,ex.toString());

                    } finally {
                        // Runs whether or not parsing threw, so every show from call() is matched
                        // by one hide.
                        hide();
                        endTrackEvents();
                    }
                }

                @Override
                public void onFailure(Call<PrintTicketsResponseModel> call, Throwable t) {


                    // Transport failures map to codes: unknown host gives G00005, a timeout
                    // gives G00006, anything else gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }

                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        } else {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Reports the elapsed milliseconds under a label built as reasonErrorCode + "$$ " + sale key,
     * which uses the inherited field, not reasonModel. For example, times 2000 and 2300 report
     * 300.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode + "$$ " + Input.getSaleKey(), (endTime - startTime));
    }

    /**
     * Fills the identity fields that the request builder reads; the sale key is not touched here
     * and keeps its constructor value.
     */
    private void setInterface() {

        //** Basic
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }


    public class PrintTicketsInput {

        private String ActionName;
        private String JsonWebToken;
        private String ServiceName;
        private String SaleKey;
        private Long SessionID;


        //region getter&setter
        public String getActionName() {
            return ActionName;
        }

        public void setActionName(String actionName) {
            ActionName = actionName;
        }

        public String getJsonWebToken() {
            return JsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            JsonWebToken = jsonWebToken;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String serviceName) {
            ServiceName = serviceName;
        }

        public String getSaleKey() {
            return SaleKey;
        }

        public void setSaleKey(String saleKey) {
            SaleKey = saleKey;
        }

        public Long getSessionID() {
            return SessionID;
        }

        public void setSessionID(Long sessionID) {
            SessionID = sessionID;
        }
        //endregion
    }

    /**
     * A G00000 reply fills all three fields at once. The no-argument form leaves toWay and both
     * lists null.
     */
    public class PrintTicketsOutput {

        private Boolean toWay;
        private List<PrintTicketsResponseModel.PrintTicketsWayGOTicketsList> wayGOTicketsList = null;
        private List<PrintTicketsResponseModel.PrintTicketsWayReturnTicketsList> wayReturnTicketsList = null;

        public PrintTicketsOutput() {
        }


        public PrintTicketsOutput(Boolean toWay, List<PrintTicketsResponseModel.PrintTicketsWayGOTicketsList> wayGOTicketsList, List<PrintTicketsResponseModel.PrintTicketsWayReturnTicketsList> wayReturnTicketsList) {

            this.toWay = toWay;
            this.wayGOTicketsList = wayGOTicketsList;
            this.wayReturnTicketsList = wayReturnTicketsList;
        }

        //region getter&setter
        public Boolean getToWay() {
            return toWay;
        }

        public void setToWay(Boolean toWay) {
            this.toWay = toWay;
        }

        public List<PrintTicketsResponseModel.PrintTicketsWayGOTicketsList> getWayGOTicketsList() {
            return wayGOTicketsList;
        }

        public void setWayGOTicketsList(List<PrintTicketsResponseModel.PrintTicketsWayGOTicketsList> wayGOTicketsList) {
            this.wayGOTicketsList = wayGOTicketsList;
        }

        public List<PrintTicketsResponseModel.PrintTicketsWayReturnTicketsList> getWayReturnTicketsList() {
            return wayReturnTicketsList;
        }

        public void setWayReturnTicketsList(List<PrintTicketsResponseModel.PrintTicketsWayReturnTicketsList> wayReturnTicketsList) {
            this.wayReturnTicketsList = wayReturnTicketsList;
        }


        //endregion
    }



}
