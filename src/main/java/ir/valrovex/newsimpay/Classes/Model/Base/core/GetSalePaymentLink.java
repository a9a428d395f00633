/*
 * Requests a payment link for a sale from the core web service and keeps the link and its
 * expiration time. A caller builds it with a Context, an IPG ID and a sale key, then calls
 * call(requestID). The request is sent only when CheckWebToken.Expire() returns true; otherwise
 * the login page is opened through Helper. Before sending, setInterface copies the token, session
 * ID, action and service names into Input, and generateGetSalePaymentLinkRequestModel turns Input
 * into the request body. The asynchronous callback records a status on reasonModel tagged with
 * requestID, fills Output on code G00000, retries socket timeouts up to three times and reports
 * the elapsed time to AnalyticsApplication.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.core;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetSalePaymentLinkRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetSalePaymentLinkResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * show, hide and reasonErrorCode are inherited through ReasonModel, while every result status is
 * written to the separate reasonModel field.
 */
public class GetSalePaymentLink extends ReasonModel {

//////////////////////////////////////////////////////////////
/////////////////////////// Global ///////////////////////////
//////////////////////////////////////////////////////////////

    private String TAG = "@@@ LOG tag --->";
    /**
     * Set only by the three-argument constructor; the no-argument constructor leaves it null, and
     * call passes it on to CheckWebToken and Helper.loginPageInflater.
     */
    private Context mContext;
    /**
     * Sent as the request's action name and used as the tag for every set_Reason call and
     * analytics report.
     */
    private String webActionName = "GetSalePaymentLink";
    /**
     * Sent as the request's service name and passed first to
     * AnalyticsApplication.reportAnalyticsAction.
     */
    private String webServiceName = "core";
    private CheckWebToken checkWebToken;
    /**
     * Set by startTrackEvents at the start of each attempt; endTrackEvents subtracts it, so
     * startTrackEvents must run first or unboxing the null Long throws.
     */
    private Long startTime;
    private Long endTime;
    /**
     * Counts retries already made after SocketTimeoutException. It is reset to 0 when a
     * response arrives or when the retries run out.
     */
    private int tryFlag = 0;

//////////////////////////////////////////////////////////////
//////////////////////// Class Objects ///////////////////////
//////////////////////////////////////////////////////////////

    private GetSalePaymentLinkOutput Output;
    /**
     * Each instance holds its own Input, which its constructor sets and its request builder
     * reads.
     */
    private GetSalePaymentLinkInput Input;
    /**
     * Receives every status code, description and request ID from the callbacks; it is a different
     * object from this instance, even though the class itself extends ReasonModel.
     */
    private ReasonModel reasonModel;
//////////////////////////////////////////////////////////////
///////////////////////// Constructor ////////////////////////
//////////////////////////////////////////////////////////////

    public GetSalePaymentLink() {
        // Unlike the three-argument constructor, this one creates an empty Output and leaves
        // mContext, the IPG ID and the sale key unset.
        Input = new GetSalePaymentLinkInput();
        Output = new GetSalePaymentLinkOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput returns null until a response with code G00000
     * arrives.
     */
    public GetSalePaymentLink(Context context, Long iPGID, String saleKey) {
        mContext = context;
        Input = new GetSalePaymentLinkInput();
        Input.setiPGID(iPGID);
        Input.setSaleKey(saleKey);
        reasonModel = new ReasonModel();
    }

//////////////////////////////////////////////////////////////
/////////////////////////// Get/Set //////////////////////////
//////////////////////////////////////////////////////////////

    public GetSalePaymentLinkInput getInput() {
        return Input;
    }

    /**
     * Replaces this instance's Input.
     */
    public void setInput(GetSalePaymentLinkInput input) {
        Input = input;
    }

    /**
     * Holds the result of the last G00000 response; a failed or non-G00000 response leaves the
     * previous value in place.
     */
    public GetSalePaymentLinkOutput getOutput() {
        return Output;
    }

    public void setOutput(GetSalePaymentLinkOutput output) {
        Output = output;
    }

//////////////////////////////////////////////////////////////
///////////////////////// Main Method ////////////////////////
//////////////////////////////////////////////////////////////

    public void call(final int requestID) {
        // A new CheckWebToken is made on every attempt, retries included, and Expire() returning
        // true is the only path that sends a request.
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        if (checkWebToken.Expire()) {
            // Must run before the request model is built, because generateGetSalePaymentLinkRequestModel
            // copies token, session ID, action and service names from Input. Running it on every
            // call lets retries pick up the current CheckWebToken values.
            setInterface();
            // show and startTrackEvents run once per attempt, so a retry restarts the timer and
            // the reported duration covers only the last attempt.
            show();
            startTrackEvents();
            // The body is built from Input after setInterface has refreshed it; enqueue sends it
            // asynchronously and one of the two callbacks below runs when it completes.
            Call<GetSalePaymentLinkResponseModel> call = WebService
                    .getSalePaymentLinkResponseModelCall
                        (generateGetSalePaymentLinkRequestModel());
            call.enqueue(new Callback<GetSalePaymentLinkResponseModel>() {
                 @Override
                public void
                onResponse(Call<GetSalePaymentLinkResponseModel> call,
                       Response<GetSalePaymentLinkResponseModel> response) {
                    try {
                        // A non-2xx HTTP status skips reading the body and records G00003.
                        if (response.isSuccessful()) {
                            // contentEquals is an exact, case-sensitive match; a null body, status
                            // or code throws here and is caught below as G00004.
                            if (response.body().getStatus().getCode()
                                    .contentEquals("G00000")) {
                                // A new Output object replaces the old one, so a reference taken
                                // earlier from getOutput keeps the old values.
                                Output = new GetSalePaymentLinkOutput
                                        (response.body().getParameters()
                                                .getPaymentExpirationDateTime(),
                                         response.body()
                                                .getParameters().getPaymentLink()
                                        );
                            }
                            // Runs for every 2xx response, including non-G00000 codes, so the
                            // server's own code and description reach reasonModel.
                            reasonModel.set_Reason(
                                            webActionName,
                                            response.body().
                                            getStatus().getCode(),
                                            response.body().
                                            getStatus().getDescription(),
                                            requestID
                                                   );
                        } else{
                            reasonModel.set_Reason(webActionName,
                                    "G00003", "", requestID);
                        }
                    } catch (Exception e) {
                        // Any exception thrown while reading the body, such as from a null body,
                        // lands here.
                        reasonModel.set_Reason(webActionName,
                                "G00004", "", requestID);
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        // Runs after every onResponse path, so the next call starts counting
                        // timeout retries from 0.
                        tryFlag = 0;
                    }
                }

                @Override
                    public void
                    onFailure(Call<GetSalePaymentLinkResponseModel> call,
                      Throwable t) {
                        // Checked in order; SocketTimeoutException extends InterruptedIOException,
                        // not java.util.concurrent.TimeoutException, so it reaches its own branch
                        // below.
                        if (t instanceof UnknownHostException) {
                            reasonModel
                                    .set_Reason(webActionName,
                                            "G00005", "", requestID);
                        } else if (t instanceof TimeoutException) {
                            reasonModel
                                    .set_Reason(webActionName,
                                            "G00006", "", requestID);
                        } else if (t instanceof SocketTimeoutException) {
                            // With tryFlag at 0, 1 and 2 a new attempt starts, so a request that
                            // keeps timing out is sent four times in all; the fourth timeout, seen
                            // with tryFlag 3, records G00006 and resets the counter.
                            if (tryFlag<3) {
                                // The retry keeps the same requestID, so the final reason is still
                                // tagged with it; the counter is raised only after call has built
                                // and enqueued the new attempt.
                                call(requestID);
                                tryFlag++;
                                return;
                            }  else {
                                reasonModel
                                        .set_Reason(webActionName,
                                                "G00006", "", requestID);
                                tryFlag = 0;
                            }
                        } else {
                            reasonModel
                                    .set_Reason(webActionName,
                                            "G00007", "", requestID);
                        }
                        // Runs for every failure except one that has just scheduled a retry.
                        hide();
                        endTrackEvents();
                        Log.d(TAG, t.toString());
                    }
                });
        } else{
            // Expire() returned false: no request is sent, no reason is recorded, and this
            // instance's Context goes to Helper.loginPageInflater.
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

//////////////////////////////////////////////////////////////
//////////////////////// Other Method ////////////////////////
//////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////
    //////////////// Generate Request Model //////////////////
    //////////////////////////////////////////////////////////

    private GetSalePaymentLinkRequestModel
    generateGetSalePaymentLinkRequestModel() {
        // Built only from this instance's Input. Fields that neither setInterface nor a constructor has
        // set are passed on as null.
        GetSalePaymentLinkRequestModel.Identity identity =
                new GetSalePaymentLinkRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetSalePaymentLinkRequestModel.Parameters parameters =
                new GetSalePaymentLinkRequestModel.Parameters();
        // The IPG ID and sale key come from the constructor or setInput, the session ID from
        // setInterface.
        parameters.setIPGID(Input.getiPGID());
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());

        GetSalePaymentLinkRequestModel send =
                new GetSalePaymentLinkRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }
    //////////////////////////////////////////////////////////
    /////////////////// Reset Input Interface ////////////////
    //////////////////////////////////////////////////////////

    private void setInterface() {
        // Reads the static token and session ID held on CheckWebToken at the moment of this call.
        Input.setJsonWebToken(CheckWebToken.webToken);
        // Long.valueOf converts the stored session ID to the Long that Input and the request
        // carry.
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

//////////////////////////////////////////////////////////////
////////////////////////// Inner Class ///////////////////////
//////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////
    //////////////////// Class Input Model ///////////////////
    //////////////////////////////////////////////////////////

    public class GetSalePaymentLinkInput {

        private String actionName;

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        private String jsonWebToken;

        public String getJsonWebToken() {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }

        private String serviceName;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) { this.serviceName = serviceName; }

        private Long sessionID;

        private Long iPGID;

        public Long getiPGID() { return iPGID; }

        public void setiPGID(Long iPGID) { this.iPGID = iPGID; }

        private String saleKey;

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) { this.saleKey = saleKey; }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    //////////////////////////////////////////////////////////
    //////////////////// Class Output Model //////////////////
    //////////////////////////////////////////////////////////

    public class GetSalePaymentLinkOutput {

        /**
         * Stays null in an Output made with the no-argument constructor.
         */
        private Date paymentExpirationDateTime;

        public GetSalePaymentLinkOutput() { }

        /**
         * Used only for a G00000 response, with both values taken from the response parameters.
         */
        public GetSalePaymentLinkOutput(Date paymentExpirationDateTime,
                                        String paymentLink ) {
            this.paymentExpirationDateTime = paymentExpirationDateTime;
            this.paymentLink = paymentLink;
        }

        public Date getPaymentExpirationDateTime() {
            return paymentExpirationDateTime;
        }

        public void setPaymentExpirationDateTime(Date paymentExpirationDateTime) {
            this.paymentExpirationDateTime = paymentExpirationDateTime;
        }

        private String paymentLink;

        public String getPaymentLink() {
            return paymentLink;
        }

        public void setPaymentLink(String paymentLink) {
            this.paymentLink = paymentLink;
        }
    }

    //////////////////////////////////////////////////////////
    /////////////////////// Track Events /////////////////////
    //////////////////////////////////////////////////////////

    public void startTrackEvents() {
        // Called at the start of every attempt, so a retry overwrites the previous start time.
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // The label joins the inherited reasonErrorCode and the sale key with "$$ ", so code
        // G00000 and sale key S1 give "G00000$$ S1"; the duration is endTime minus startTime in
        // milliseconds.
        AnalyticsApplication.reportAnalyticsAction(webServiceName,
                                            webActionName,
                                            reasonErrorCode + "$$ " +
                                            Input.getSaleKey(),
                                           endTime - startTime
                                                  );
    }
}
