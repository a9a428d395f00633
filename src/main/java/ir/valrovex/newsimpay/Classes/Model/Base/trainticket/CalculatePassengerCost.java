/*
 * Asks the train-ticket web service for the cost of one passenger and keeps the returned amount. A
 * caller builds the object with the passenger and sale details, then calls call(requestID). call()
 * checks the web token, puts the token, session ID and action and service names into Input, turns
 * Input into a request model and sends it asynchronously with Retrofit. Each callback records a
 * status code and description on reasonModel, tagged with the requestID. On code G00000 it also
 * stores the amount in Output. Each callback then runs hide() and endTrackEvents(), which reports
 * the time elapsed since startTrackEvents().
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trainticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trainticket.CalculatePassengerCostRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.CalculatePassengerCostResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The show(), hide() and reasonErrorCode used below come from ReasonModel; the status of each
 * reply is written to the separate reasonModel field.
 */
public class CalculatePassengerCost extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";

    private CheckWebToken  checkWebToken;
    /**
     * This is sent as the request's action name and passed first to every set_Reason and analytics
     * report, so renaming it changes what both the server and analytics receive.
     */
    private String webActionName = "CalculatePassengerCost";
    /**
     * This is sent as the request's service name and used as the first analytics argument in
     * endTrackEvents.
     */
    private String webServiceName = "trainticket";

    private Context mContext;
    /**
     * These are boxed Longs that stay null until startTrackEvents and endTrackEvents set them.
     */
    private Long startTime, endTime;

    /**
     * This receives every status that call() records: the server's own code, or G00003 to G00007
     * for local failures, each with the caller's requestID.
     */
    private ReasonModel reasonModel;

    /**
     * mContext stays null here, and Output starts as an empty holder whose amount is null, so
     * getOutput() returns an object before any reply.
     */
    public CalculatePassengerCost() {
        Input = new CalculatePassengerCostInput();
        Output = new CalculatePassengerCostOutput();
        this.reasonModel = new ReasonModel();
    }

    /**
     * The four request parameters are copied into a fresh Input. Output is not created, so
     * getOutput() returns null until a reply with code G00000 arrives. The token, session and name
     * fields are filled later by setInterface().
     */
    public CalculatePassengerCost(Context context, String OptionalServiceUniqueIdentifier,
                                  Long PassengerTypeCode, String SaleKey,
                                  String ServiceUniqueIdentifier) {
        this.mContext = context;
        this.Input = new CalculatePassengerCostInput();
        this.Input.setOptionalServiceUniqueIdentifier(OptionalServiceUniqueIdentifier);
        this.Input.setPassengerTypeCode(PassengerTypeCode);
        this.Input.setSaleKey(SaleKey);
        this.Input.setServiceUniqueIdentifier(ServiceUniqueIdentifier);
        this.reasonModel = new ReasonModel();
    }

    //region -------------- Variables -----------------

    //region CalculatePassengerCostInput class
    public class CalculatePassengerCostInput {
        /**
         * The first three fields make up the request's Identity part and are written by
         * setInterface(). The rest go into its Parameters part.
         */
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String optionalServiceUniqueIdentifier;
        private Long passengerTypeCode;
        private String saleKey;
        private String serviceUniqueIdentifier;
        /**
         * call() overwrites this from CheckWebToken.sessionID, replacing anything set through
         * setSessionID.
         */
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

        public String getOptionalServiceUniqueIdentifier() {
            return optionalServiceUniqueIdentifier;
        }

        public void setOptionalServiceUniqueIdentifier(String optionalServiceUniqueIdentifier) {
            this.optionalServiceUniqueIdentifier = optionalServiceUniqueIdentifier;
        }

        public Long getPassengerTypeCode() {
            return passengerTypeCode;
        }

        public void setPassengerTypeCode(Long passengerTypeCode) {
            this.passengerTypeCode = passengerTypeCode;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public String getServiceUniqueIdentifier() {
            return serviceUniqueIdentifier;
        }

        public void setServiceUniqueIdentifier(String serviceUniqueIdentifier) {
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
    //endregion


    public CalculatePassengerCostInput getInput() {
        return Input;
    }

    /**
     * This swaps the whole Input. The next call() still overwrites its token, session ID, action
     * name and service name.
     */
    public void setInput(CalculatePassengerCostInput input) {
        Input = input;
    }

    //region CalculatePassengerCostOutput class

    public class CalculatePassengerCostOutput {
        /**
         * This is taken from the reply's parameters exactly as the server sent it.
         */
        private Long amount;

        public CalculatePassengerCostOutput() {
        }

        public CalculatePassengerCostOutput(Long amount) {
            this.amount = amount;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }
    }

    //endregion

    private CalculatePassengerCostOutput Output;

    public CalculatePassengerCostOutput getOutput() {
        return Output;
    }

    public void setOutput(CalculatePassengerCostOutput output) {
        Output = output;
    }

    /**
     * Each instance holds its own Input, set by its constructor or setInput.
     * call() sends whatever this instance's Input holds.
     */
    private CalculatePassengerCostInput Input;

    //endregion

    //region -------------- Methods -----------------

    //region Generate Request Model

    private CalculatePassengerCostRequestModel generateCalculatePassengerCostRequestModel() {
        // This reads Input as it stands, so setInterface() must run first, or the Identity fields
        // and session ID go out as null. Identity carries the action, token and service.
        // Parameters carries the four passenger fields plus the session ID.
        CalculatePassengerCostRequestModel.Identity identity = new CalculatePassengerCostRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        CalculatePassengerCostRequestModel.Parameters parameters = new CalculatePassengerCostRequestModel.Parameters();
        parameters.setOptionalServiceUniqueIdentifier(Input.getOptionalServiceUniqueIdentifier());
        parameters.setPassengerTypeCode(Input.getPassengerTypeCode());
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setServiceUniqueIdentifier(Input.getServiceUniqueIdentifier());
        parameters.setSessionID(Input.getSessionID());

        CalculatePassengerCostRequestModel send = new CalculatePassengerCostRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    //endregion

    //region init passenger input data
    private void setInterface() {
        // The static CheckWebToken values are read only after Expire() has been checked, so each
        // request carries the token and session current at that moment.
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(this.webActionName);
        Input.setServiceName(this.webServiceName);
    }
    //endregion

    //region Call WebService
    public void call(int requestID) {

        // A new checker is built on every call, in non-optional mode; GetDestinationStationsList
        // uses optional instead.
        this.checkWebToken = new CheckWebToken(mContext, "non-optional");

        // A true result lets the request go ahead. On false, the request is skipped and the user
        // is sent to the login page, and no callback, hide() or analytics report follows.
        if (checkWebToken.Expire()) {

            setInterface();

            // Every path after show() reaches hide() in exactly one of the two callbacks.
            show();

            // This must run before any callback can fire, because endTrackEvents subtracts
            // startTime and a null startTime would throw when unboxed.
            startTrackEvents();


            // enqueue returns at once and the callbacks run later, so Output has not changed yet
            // when call() returns.
            Call<CalculatePassengerCostResponseModel> call = WebService.calculatePassengerCostResponseModelCall(generateCalculatePassengerCostRequestModel());
            call.enqueue(new Callback<CalculatePassengerCostResponseModel>() {
                @Override
                public void onResponse(Call<CalculatePassengerCostResponseModel> call, Response<CalculatePassengerCostResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A null body, status or code throws NullPointerException, which is
                            // caught below and recorded as G00004. Only G00000 replaces Output;
                            // any other code leaves the previous Output in place but is still
                            // recorded with the server's description.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new CalculatePassengerCostOutput(response.body().getParameters().getAmount());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription(), requestID);
                        } else {
                            // A non-2xx HTTP response records G00003 with an empty description and
                            // leaves Output untouched.
                            reasonModel.set_Reason(webActionName, "G00003", "", requestID);
                        }
                    } catch (Exception ex) {
                        reasonModel.set_Reason(webActionName, "G00004", "", requestID);
                        Log.d(TAG, ex.toString());
                    } finally {
                        // The finally block runs on every branch, including after a caught
                        // exception, so the progress display and timing are always closed.
                        hide();
                        endTrackEvents();
                    }
                }

                @Override
                public void onFailure(Call<CalculatePassengerCostResponseModel> call, Throwable t) {
                    // SocketTimeoutException is not a TimeoutException, so it is checked
                    // separately and also recorded as G00006.
                    if (t instanceof UnknownHostException)
                        reasonModel.set_Reason(webActionName, "G00005", "", requestID);
                    else if (t instanceof TimeoutException || t instanceof SocketTimeoutException)
                        reasonModel.set_Reason(webActionName, "G00006", "", requestID);
                    else
                        reasonModel.set_Reason(webActionName, "G00007", "", requestID);
                    // These run after whichever code was recorded above. No retry is attempted
                    // here, unlike GetDestinationStationsList.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        }
        else {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }
    //endregion

    public void startTrackEvents() {
        // This is the wall-clock start in milliseconds, reset on each request.
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        // Example: a start of 1000 and an end of 1350 report a duration of 350 ms. The label is
        // reasonErrorCode, then "$$ ", then the sale key.
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode + "$$ " + Input.getSaleKey(), endTime - startTime);
    }

    //endregion

}
