/*
 * Buys cinema tickets for a sale key and a list of seat numbers after a web-token check. call()
 * builds a CheckWebToken. When Expire() returns true, it copies the token and session id into
 * Input, builds the request from Input, shows progress, starts a timer and enqueues it; otherwise
 * it opens the login page. The callback records the server's status code and description through
 * reasonModel, calls hide() and reports the elapsed time and sale key to AnalyticsApplication.
 * Input is static, so every BuyTicket shares one input object.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematickets;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.cinematickets.BuyTicketRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.BuyTicketResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyTicket extends ReasonModel {

    /**
     * Static and shared by all instances: each constructor replaces it, and a request built later
     * reads whichever input was set last.
     */
    private static BuyTicketInput Input;
    /**
     * AnalyticsApplication parameter
     **/
    private Long startTime;
    private Long endTime;
    private Context mContext;
    /**
     * WebService parameter
     **/
    private String webActionName = "BuyTicket";
    private String webServiceName = "cinematicket";
    /**
     * Counts socket-timeout retries; it is reset to 0 whenever an attempt ends without a retry.
     */
    private int tryFlag = 0;
    private CheckWebToken checkWebToken;
    private ReasonModel reasonModel;
    private String TAG = "@@@ LOG tag --->";

    /**
     * Leaves mContext null, and call() passes that null on to CheckWebToken and to the login page
     * helper.
     */
    public BuyTicket() {
        Input = new BuyTicketInput();
        reasonModel = new ReasonModel();
    }

    /**
     * The purchase fields go into a fresh shared Input; the identity fields stay empty until
     * setInterface() runs inside call().
     */
    public BuyTicket(Context context, String firstName, String lastName, String saleKey, List<Long> seatsNumber) {

        mContext = context;

        Input = new BuyTicketInput();
        Input.setFirstName(firstName);
        Input.setLastName(lastName);
        Input.setSaleKey(saleKey);
        Input.setSeatsNumber(seatsNumber);

        reasonModel = new ReasonModel();
    }


    /**
     * Static, so it reads the shared Input. setInterface() must run first, or the identity fields
     * and session id are null. A new Identity and Parameters pair is built on each call.
     */
    private static BuyTicketRequestModel generateBuyTicketRequestModel() {

        BuyTicketRequestModel.Identity identity = new BuyTicketRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        BuyTicketRequestModel.Parameters parameters = new BuyTicketRequestModel.Parameters();
        parameters.setFirstName(Input.getFirstName());
        parameters.setLastName(Input.getLastName());
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSeatsNumber(Input.getSeatsNumber());
        parameters.setSessionID(Input.getSessionID());

        BuyTicketRequestModel send = new BuyTicketRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /**
     * Fills the identity part of Input from the static token state of CheckWebToken, right after
     * call() has checked it. The session id goes through Long.valueOf before it is stored.
     */
    private void setInterface() {

        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));

        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public BuyTicketInput getInput() {
        return Input;
    }

    public void setInput(BuyTicketInput input) {
        Input = input;
    }


    /**
     * Each run, including each retry, builds a new CheckWebToken and rereads the token, so a retry
     * sends the current one. If Expire() returns false, nothing is sent, no reason code is set and
     * the login page helper is called instead.
     */
    public void call() {

        checkWebToken = new CheckWebToken(mContext, "non-optional");

        if (checkWebToken.Expire()) {

            setInterface();
            // These run again on every retry, so the reported duration covers only the final
            // attempt.
            show();
            startTrackEvents();

            Call<BuyTicketResponseModel> call = WebService.buyTicketResponseModelCall(generateBuyTicketRequestModel());
            call.enqueue(new Callback<BuyTicketResponseModel>() {
                @Override
                public void onResponse(Call<BuyTicketResponseModel> call, Response<BuyTicketResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A 2xx reply takes its reason code and description from the server's
                            // status block, and no result data is kept. A missing body or status
                            // throws and is recorded as G00004.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else reasonModel.set_Reason(webActionName, "G00003", "");
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // Every response path ends here, which hides progress, reports analytics
                        // and clears the retry counter.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<BuyTicketResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        // A TimeoutException records G00006 at once; only SocketTimeoutException
                        // is retried.
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // retry up to three times before reporting a timeout
                        if (tryFlag < 3) {
                            // Example: the first socket timeout sees tryFlag 0, re-enters call()
                            // and raises the counter to 1. The fourth timeout in a row sees 3 and
                            // records G00006, so at most four requests are sent.
                            call();
                            tryFlag++;
                            // Returning skips hide() and endTrackEvents(); the retried attempt's
                            // callback performs them.
                            return;
                        } else reasonModel.set_Reason(webActionName, "G00006", "");
                    } else {
                        // Any failure that is neither a host lookup error nor a timeout records
                        // G00007.
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // These run only when no retry was started above.
                    tryFlag = 0;
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });

        } else {
            Log.d(TAG, "WebToken Expire");
            // The helper receives the stored context, which is null when the no-argument
            // constructor was used.
            Helper.loginPageInflater(mContext);
        }
    }

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Needs a prior startTrackEvents(), because startTime is a null Long until then. The label
     * joins the inherited reasonErrorCode, "$$ " and the sale key of the shared Input.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode + "$$ " + Input.getSaleKey(), endTime - startTime);
    }

    /**
     * Inner class that carries both the caller's purchase fields and the identity fields that
     * setInterface() fills just before sending.
     */
    public class BuyTicketInput {

        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String firstName;
        private String lastName;
        private String saleKey;
        /**
         * Passed to the request unchanged, so a null list stays null.
         */
        private List<Long> seatsNumber = null;
        private Long sessionID;

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getJsonWebToken() {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public List<Long> getSeatsNumber() {
            return seatsNumber;
        }

        public void setSeatsNumber(List<Long> seatsNumber) {
            this.seatsNumber = seatsNumber;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
}
