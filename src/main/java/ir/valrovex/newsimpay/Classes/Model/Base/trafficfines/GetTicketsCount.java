/*
 * Requests the count and total amount of traffic tickets for a bar code from the trafficfines web
 * service and keeps the result in Output. A caller builds it with a context and a bar code, then
 * calls call(), which checks the web token, fills the shared static Input through setInterface,
 * turns Input into a request model and enqueues it with Retrofit. The callback records an outcome
 * code on reasonModel, hides the progress indicator and reports the call's duration to analytics.
 * Socket timeouts re-run call() a bounded number of times, counted in tryFlag.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trafficfines;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trafficfines.GetTicketsCountRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.GetTicketsCountResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTicketsCount extends ReasonModel{

    private String TAG="@@@ LOG tag --->";
    private String webActionName="GetTicketsCount";
    private String webServiceName="trafficfines";
    private Context mContext;
    private Long startTime,endTime;
    private CheckWebToken checkWebToken;
    /**
     * Counts consecutive socket-timeout retries; it is set back to 0 after any response and after
     * the final timeout.
     */
    private int tryFlag=0;
    /**
     * Static, so every instance shares one Input and each constructor replaces whatever an earlier
     * instance put there; the static request builder reads it.
     */
    private static GetTicketsCountInput Input;
    private GetTicketsCountOutput Output;
    /**
     * Outcome codes are written to this separate ReasonModel instance, not to the ReasonModel this
     * class extends.
     */
    private ReasonModel reasonModel ;

    /**
     * Leaves mContext null and the bar code unset, so call() has no context to pass to
     * CheckWebToken or the login page.
     */
    public GetTicketsCount() {
        Input = new GetTicketsCountInput();
        Output = new GetTicketsCountOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput() returns null until a response carrying all three
     * fields arrives.
     */
    public GetTicketsCount(Context context , String barCode  ) {
        this.mContext = context;
        Input = new GetTicketsCountInput();
        Input.setBarCode(barCode);

        reasonModel = new ReasonModel();

    }


    /**
     * Holds the bar code from the caller plus the token, session ID and action and service names
     * that setInterface fills just before each send.
     */
    public class GetTicketsCountInput{

        private String actionName;
        private String jsonWebToken;
        private String serviceName;

        private String  barCode;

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


        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }


    /**
     * When built by the callback, all three values are non-null.
     */
    public class GetTicketsCountOutput{

        private String saleKey;
        private Long ticketsCount;
        private Long totalAmount;

        public GetTicketsCountOutput() {
        }

        public GetTicketsCountOutput(String saleKey, Long ticketsCount, Long totalAmount) {
            this.saleKey = saleKey;
            this.ticketsCount = ticketsCount;
            this.totalAmount = totalAmount;
        }


        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public Long getTicketsCount() {
            return ticketsCount;
        }

        public void setTicketsCount(Long ticketsCount) {
            this.ticketsCount = ticketsCount;
        }

        public Long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Long totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    public static  GetTicketsCountInput getInput() {
        return Input;
    }

    public static void setInput(GetTicketsCountInput input) {
        Input = input;
    }


    /**
     * Reads the static Input, so setInterface must run first or the identity fields and session ID
     * go out as null.
     */
    private static GetTicketsCountRequestModel generateGetTicketsCountRequestModel(){


        GetTicketsCountRequestModel.Identity iden = new GetTicketsCountRequestModel.Identity();
        iden.setActionName(Input.getActionName());
        iden.setJsonWebToken(Input.getJsonWebToken());
        iden.setServiceName(Input.getServiceName());

        GetTicketsCountRequestModel.Parameters prm = new GetTicketsCountRequestModel.Parameters();
        prm.setBarCode(Input.getBarCode());
        prm.setSessionID(Input.getSessionID());


        GetTicketsCountRequestModel send = new GetTicketsCountRequestModel();
        send.setIdentity(iden);
        send.setParameters(prm);

        return send;

    }


    /**
     * Copies the current token and session from CheckWebToken's static fields into Input; it runs
     * on every call(), retries included, so each attempt sends the values current at that moment.
     */
    private void setInterface() {

        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);


    };


    public GetTicketsCountOutput getOutput() {
        return Output;
    }
    public void setOutput(GetTicketsCountOutput output) {
        Output = output;
    }


    /**
     * Returns nothing; the result appears later in Output and reasonModel, set from Retrofit's
     * callback.
     */
    public void call(){

        checkWebToken = new CheckWebToken(mContext,"non-optional");
        // The request goes out only when Expire() returns true; otherwise the user is sent to the
        // login page and no request or analytics event is made.
        if(checkWebToken.Expire() ) {

            setInterface();

            show();
            // Must precede endTrackEvents, since startTime is a boxed Long and subtracting it
            // while null throws.
            startTrackEvents();

            Call<GetTicketsCountResponseModel> call = WebService.getTicketsCountResponseModelCall(generateGetTicketsCountRequestModel());
            call.enqueue(new Callback<GetTicketsCountResponseModel>() {
                @Override
                public void onResponse(Call<GetTicketsCountResponseModel> call, Response<GetTicketsCountResponseModel> res) {

                    try {

                        // A null body, status or parameters object makes the chained getters
                        // throw, and the catch below records G00004 for that.
                        if (res.isSuccessful()) {

                            if (res.body().getStatus().getCode().contentEquals("G00000")) {

                                // Success needs all three fields; if any is null, G00008 is
                                // recorded and Output keeps its earlier value.
                                if((res.body().getParameters().getSaleKey()!=null)&&(res.body().getParameters().getTicketsCount()!=null)&&(res.body().getParameters().getTotalAmount()!=null)){
                                    Output = new GetTicketsCountOutput(
                                            res.body().getParameters().getSaleKey(),
                                            res.body().getParameters().getTicketsCount(),
                                            res.body().getParameters().getTotalAmount()
                                    );

                                    reasonModel.set_Reason(webActionName, res.body().getStatus().getCode(), res.body().getStatus().getDescription());
                                } else
                                    {
                                    reasonModel.set_Reason(webActionName, "G00008", "");
                                }

                            } else {
                                // Any other server status code is passed on with its description.
                                reasonModel.set_Reason(webActionName, res.body().getStatus().getCode(), res.body().getStatus().getDescription());
                            }
                        } else {
                            // Reached for a non-2xx HTTP status.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception error) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, error.toString());
                    } finally {
                        // Runs on every path, so the progress is hidden, the duration reported and
                        // the retry count cleared whatever the response held.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetTicketsCountResponseModel> call, Throwable t) {
                    // SocketTimeoutException is not a TimeoutException, so these two timeout
                    // branches never overlap; both end in G00006.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // retry up to three times before reporting the timeout
                        if (tryFlag < 3) {
                            // With tryFlag going 0, 1, 2 the request is retried three times, four
                            // attempts in all, and the fourth timeout falls to the else branch.
                            hide();
                            endTrackEvents();
                            Log.d(TAG, t.toString());
                            // Re-runs the whole sequence: token check, setInterface, show, a new
                            // start time and a new enqueued request.
                            call();
                            tryFlag++;
                            // Skips the shared hide and report below, which this branch has
                            // already done.
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // A retry reports its failed attempt before it is enqueued, so every attempt
                    // reports its own duration.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });

        }else{
            Log.d(TAG,"WebToken Expire");
            Helper.loginPageInflater(mContext);

        }


    }

    public void startTrackEvents() {
        this.startTime = System.currentTimeMillis();
    }
    /**
     * Reads this object's inherited reasonErrorCode, not reasonModel's, appends "$$ " and sends
     * the elapsed milliseconds; a start of 1000 and an end of 1350 report 350.
     */
    public void endTrackEvents() {
        this.endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName , reasonErrorCode +"$$ " , endTime - startTime );
    }





}
