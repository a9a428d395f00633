/*
 * Fetches one page of traffic ticket details for a sale key from the trafficfines web service and
 * keeps the returned list in Output. The caller passes a page number, page offset and sale key,
 * then calls call(), which checks the web token, fills the shared static Input through
 * setInterface, builds the request model from Input and enqueues it with Retrofit. The callback
 * records the outcome on reasonModel, hides the progress indicator and reports the timing to
 * analytics with the sale key attached. Socket timeouts re-run call() a bounded number of times,
 * counted in tryFlag.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.trafficfines;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trafficfines.GetTicketsDetailRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.GetTicketsDetailResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetTicketsDetail extends ReasonModel{

    private String TAG="@@@ LOG tag --->";
    private String webActionName="GetTicketsDetail";
    private String webServiceName="trafficfines";
    private Context mContext;
    private Long startTime,endTime;
    private CheckWebToken checkWebToken;
    /**
     * Counts consecutive socket-timeout retries; it is set back to 0 after any response and after
     * the last allowed timeout.
     */
    private int tryFlag=0;
    /**
     * Static and shared by every instance; a new instance overwrites the paging values and sale
     * key that an earlier one set.
     */
    private static GetTicketsDetailInput Input;
    private GetTicketsDetailOutput Output;
    /**
     * Outcome codes go to this separate instance rather than to the inherited ReasonModel state.
     */
    private ReasonModel reasonModel ;



    /**
     * Leaves mContext null and all paging fields unset.
     */
    public GetTicketsDetail() {
        Input = new GetTicketsDetailInput();
        Output = new GetTicketsDetailOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput() returns null until a response with a non-null
     * list arrives.
     */
    public GetTicketsDetail(Context context , Long PageNumber, Long PageOffset, String SaleKey  ) {
        this.mContext = context;
        Input = new GetTicketsDetailInput();
        Input.setPageNumber(PageNumber);
        Input.setPageOffset(PageOffset);
        Input.setSaleKey(SaleKey);

        reasonModel = new ReasonModel();


    }


    /**
     * Paging values and the sale key come from the caller; setInterface fills the token, session
     * ID and names before each send.
     */
    public class GetTicketsDetailInput{

        private String actionName;
        private String jsonWebToken;
        private String serviceName;

        private Long pageNumber;
        private Long pageOffset;
        private String SaleKey;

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


        public Long getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(Long pageNumber) {
            this.pageNumber = pageNumber;
        }

        public Long getPageOffset() {
            return pageOffset;
        }

        public void setPageOffset(Long pageOffset) {
            this.pageOffset = pageOffset;
        }

        public String getSaleKey() {
            return SaleKey;
        }

        public void setSaleKey(String saleKey) {
            SaleKey = saleKey;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }


    public class GetTicketsDetailOutput{

        /**
         * Stays null after the no-argument constructor; the callback replaces the whole Output
         * object and never fills this one in.
         */
        private List<GetTicketsDetailResponseModel.GetTicketsDetailParameter> parameters = null;


        public GetTicketsDetailOutput() {
        }

        public GetTicketsDetailOutput(List<GetTicketsDetailResponseModel.GetTicketsDetailParameter> parameters) {

            this.parameters=parameters;

        }


        public List<GetTicketsDetailResponseModel.GetTicketsDetailParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetTicketsDetailResponseModel.GetTicketsDetailParameter> parameters) {
            this.parameters = parameters;
        }
    }

    public static  GetTicketsDetailInput getInput() {
        return Input;
    }

    public static void setInput(GetTicketsDetailInput input) {
        Input = input;
    }


    /**
     * Copies every Input field into the request's identity and parameters, so setInterface must
     * have run or those fields are null.
     */
    private static  GetTicketsDetailRequestModel generateGetTicketsDetailRequestModel(){


        GetTicketsDetailRequestModel.Identity iden = new GetTicketsDetailRequestModel.Identity();
        iden.setActionName(Input.getActionName());
        iden.setJsonWebToken(Input.getJsonWebToken());
        iden.setServiceName(Input.getServiceName());

        GetTicketsDetailRequestModel.Parameters prm = new GetTicketsDetailRequestModel.Parameters();
        prm.setPageNumber(Input.getPageNumber());
        prm.setPageOffset(Input.getPageOffset());
        prm.setSaleKey(Input.getSaleKey());
        prm.setSessionID(Input.getSessionID());


        GetTicketsDetailRequestModel send = new GetTicketsDetailRequestModel();
        send.setIdentity(iden);
        send.setParameters(prm);

        return send;

    }


    /**
     * Runs on each call(), retries included, so every attempt picks up the token and session
     * CheckWebToken holds at that moment.
     */
    private void setInterface() {

        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);


    };


    public GetTicketsDetailOutput getOutput() {
        return Output;
    }
    public void setOutput(GetTicketsDetailOutput output) {
        Output = output;
    }


    /**
     * Nothing is returned; the page arrives asynchronously in Output, with the outcome on
     * reasonModel.
     */
    public void call(){

        checkWebToken = new CheckWebToken(mContext,"non-optional");
        // Only a true result from Expire() lets the request proceed; otherwise the login page is
        // shown and nothing is sent or timed.
        if(checkWebToken.Expire() ) {
            setInterface();

            show();
            // Must come before endTrackEvents, since startTime is a boxed Long and a null value
            // throws on subtraction.
            startTrackEvents();

            Call<GetTicketsDetailResponseModel> call = WebService.getTicketsDetailResponseModelCall(generateGetTicketsDetailRequestModel());
            call.enqueue(new Callback<GetTicketsDetailResponseModel>() {
                @Override
                public void onResponse(Call<GetTicketsDetailResponseModel> call, Response<GetTicketsDetailResponseModel> res) {

                    try {
                        if (res.isSuccessful()) {
                            // A null body or status throws here, and the catch records G00004.
                            if (res.body().getStatus().getCode().contentEquals("G00000")) {

                                // A null list records G00015, while an empty list still counts as
                                // success and replaces Output.
                                if (res.body().getParameters() == null) {
                                    reasonModel.set_Reason(webActionName, "G00015", "");
                                } else {
                                    Output = new GetTicketsDetailOutput(
                                            res.body().getParameters()
                                    );

                                    reasonModel.set_Reason(webActionName, res.body().getStatus().getCode(), res.body().getStatus().getDescription());
                                }
                            } else {
                                // Passes through any non-success server code with its description.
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
                        // Runs whatever happened above: hides the progress, reports this attempt
                        // and clears the retry count.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }

                }

                @Override
                public void onFailure(Call<GetTicketsDetailResponseModel> call, Throwable t) {
                    // SocketTimeoutException and TimeoutException are unrelated types, so only one
                    // of these branches can match; both end in G00006.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // retry up to three times before reporting the timeout
                        if (tryFlag < 3) {
                            // tryFlag values 0, 1 and 2 each trigger a retry, giving four attempts
                            // in total before the timeout is recorded.
                            hide();
                            endTrackEvents();
                            // Repeats the full sequence, including the token check, a fresh start
                            // time and a newly enqueued request.
                            call();
                            tryFlag++;
                            Log.d(TAG, t.toString());
                            // Returns early because this branch has already hidden the progress
                            // and reported its attempt.
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // A retried attempt reports before the retry is enqueued, so every attempt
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
    public void endTrackEvents() {
        this.endTime = System.currentTimeMillis();
        // The label is the inherited reasonErrorCode, then "$$ ", then the sale key; a null sale
        // key is concatenated as the text null.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName , reasonErrorCode +"$$ "  + Input.getSaleKey() , endTime - startTime );
    }





}
