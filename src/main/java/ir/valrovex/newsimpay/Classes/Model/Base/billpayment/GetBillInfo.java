/*
 * Fetches a bill's amount, status and type from the billpayment web service, and builds a redirect
 * link for paying that bill. A caller builds an instance with a context and the bill and payment
 * IDs, then runs call(). call() checks the web token, copies the token, session ID and names into
 * Input through setInterface, turns Input into a request model and sends it asynchronously with
 * Retrofit. The callback replaces Output only on status G00000, records a status code and
 * description through reasonModel, and reports the time between startTrackEvents and
 * endTrackEvents. BillPaymentStringLink works apart from call() and reads only the bill and
 * payment IDs and the static session ID.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.billpayment;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.billpayment.GetBillInfoRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.billpayment.GetBillInfoResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Results are read after the callback has run: getOutput() returns Output, which call() replaces
 * only when the status is G00000.
 */
public class GetBillInfo extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";

    /**
     * These two names go into the request identity through setInterface, and into the analytics
     * report in endTrackEvents.
     */
    private String webActionName = "GetBillInfo";
    private String webServiceName = "billpayment";
    private CheckWebToken checkWebToken;
    private Context mContext;

    private ReasonModel reasonModel;
    /**
     * Each instance keeps its own bill, so BillPaymentStringLink and later requests, retries
     * included, read the bill this instance was built with.
     */
    private GetBillInfoInput Input;
    /**
     * The context constructor leaves Output null, and it stays null until a response with status
     * G00000 arrives.
     */
    private GetBillInfoOutput Output;

    public GetBillInfo() {
        Input = new GetBillInfoInput();
        Output = new GetBillInfoOutput();
        reasonModel = new ReasonModel();

    }

    /**
     * This is the constructor to use before call(), because mContext is needed for the token check
     * and the login page; the no-arg constructor leaves mContext null.
     */
    public GetBillInfo(Context context, String billID, String paymentID ) {
        mContext = context;
        Input = new GetBillInfoInput();
        Input.setBillID(billID);
        Input.setPaymentID(paymentID);
        reasonModel = new ReasonModel();
    }

    /**
     * Builds the redirect link from this instance's bill in Input. It returns "" after opening the
     * login page when the token check fails.
     */
    public String BillPaymentStringLink(Context myContext) {

        String link ;
        CheckWebToken check = new CheckWebToken(myContext , "non-optional");
        if (check.Expire()) {
            // Each value is URL-encoded so a space or '&' in an ID cannot break or split the
            // query; for example "12 34" becomes "12+34" and "a&b" becomes "a%26b".
            link = "https://billpayment.example/WebServices/Redirect.aspx?BillID="
                    + encodeQueryValue(Input.getBillID())
                    + "&PaymentID=" + encodeQueryValue(Input.getPaymentID())
                    + "&SessionID=" + encodeQueryValue(CheckWebToken.sessionID);

        } else {
            Helper.loginPageInflater(myContext);
            link = "";
        }


        return link;
    }

    /**
     * String.valueOf turns a null ID into the text "null" before encoding. Every Java platform
     * must support UTF-8, so the catch exists only because the checked exception has to be
     * handled.
     */
    private static String encodeQueryValue(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This reads only this instance's Input. setInterface must run first, or the token, session
     * and names are null.
     */
    private GetBillInfoRequestModel generateGetBillInfoRequestModel() {

        GetBillInfoRequestModel.Identity Identity = new GetBillInfoRequestModel.Identity();
        Identity.setActionName(Input.getActionName());
        Identity.setJsonWebToken(Input.getJsonWebToken());
        Identity.setServiceName(Input.getServiceName());

        // set Parameters for body request
        GetBillInfoRequestModel.Parameters Parameters = new GetBillInfoRequestModel.Parameters();
        // The bill and payment IDs come from the constructor or setInput; setInterface never
        // changes them.
        Parameters.setBillID(Input.getBillID());
        Parameters.setPaymentID(Input.getPaymentID());
        Parameters.setSessionID(Input.getSessionID());

        // Create the request
        GetBillInfoRequestModel send = new GetBillInfoRequestModel();
        send.setIdentity(Identity);
        send.setParameters(Parameters);
        return send;
    }


    /**
     * Reads the static CheckWebToken values each time call() runs, so each call or retry sends the
     * token and session current at that moment.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetBillInfoInput getInput() {
        return Input;
    }

    /**
     * Replacing Input drops the IDs given to the constructor; the next call() and
     * BillPaymentStringLink use the new object's values.
     */
    public void setInput(GetBillInfoInput input) {
        Input = input;
    }

    public GetBillInfoOutput getOutput() {
        return Output;
    }

    public void setOutput(GetBillInfoOutput output) {
        Output = output;
    }


    /**
     * Counts socket-timeout retries for this instance; only onResponse's finally block sets it
     * back to 0.
     */
    private int tryFlag = 0;
    public void call() {
        // The token check runs again on every call(), retries included, so a retry can also end on
        // the login page.
        checkWebToken = new CheckWebToken(mContext , "non-optional");
        if (checkWebToken.Expire()){
            setInterface();
            show();
            startTrackEvents();
            Call<GetBillInfoResponseModel> call = WebService.getBillInfoResponseModelCall(generateGetBillInfoRequestModel());
            // enqueue returns at once and the callback runs later, so Output is not yet filled
            // when call() returns.
            call.enqueue(new Callback<GetBillInfoResponseModel>() {
                @Override
                public void onResponse(Call<GetBillInfoResponseModel> call, Response<GetBillInfoResponseModel> response) {
                    try {
                        if(response.isSuccessful()){
                            // A null body or a missing status throws here; the catch below records
                            // G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000") ) {
                                Output = new GetBillInfoOutput(response.body().getParameters().getBillAmount() ,
                                                                                response.body().getParameters().getBillStatus() ,
                                                                                response.body().getParameters().getBillType());
                            }
                            // This runs for every status, G00000 included, so the server's code
                            // and description are recorded even when Output is not replaced.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());

                        } else{
                            reasonModel.set_Reason(webActionName, "G00003" , "");
                        }

                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004" , "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // The finally block runs on success, on an error status and on an
                        // exception, so each response ends the timer and clears the retry count.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetBillInfoResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName , "G00005" , "AppMessage");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName , "G00006" , "AppMessage");
                    } else if (t instanceof SocketTimeoutException) {
                        // retry on socket timeout, up to three times
                        if(tryFlag < 3){
                            // Trace: with tryFlag at 0, 1 and 2, each timeout starts another
                            // call() and then counts up; when it reaches 3, the fourth timeout
                            // records G00006. Because call() only enqueues, tryFlag++ runs before
                            // the retry's callback.
                            call();
                            tryFlag++;
                        } else {
                            reasonModel.set_Reason(webActionName , "G00006" , "");
                        }
                    } else {
                        reasonModel.set_Reason(webActionName , "G00007" , "AppMessage");
                    }
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        } else {
            Log.d(TAG  , "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }



    }

    /**
     * These are boxed Longs. endTrackEvents unboxes startTime, so startTrackEvents must run first
     * or the subtraction throws NullPointerException.
     */
    private Long startTime;
    private Long endTime;

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Reports the static ReasonModel.reasonErrorCode with "$$ " appended and the elapsed
        // milliseconds; for example, a start of 1000 and an end of 1850 report 850.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ " , (endTime - startTime));
    }


    /**
     * This class is static nested, so a caller can build one without a GetBillInfo instance and
     * pass it to setInput.
     */
    public static class GetBillInfoInput {

        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String  billID;
        private String  paymentID;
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

        public String getBillID() {
            return billID;
        }

        public void setBillID(String billID) {
            this.billID = billID;
        }

        public String getPaymentID() {
            return paymentID;
        }

        public void setPaymentID(String paymentID) {
            this.paymentID = paymentID;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    /**
     * Holds the three values copied from a G00000 response. It is an inner class, so each instance
     * is tied to an enclosing GetBillInfo.
     */
    public class GetBillInfoOutput {

        private Long billAmount;
        private String billStatus;
        private String billType;

        public GetBillInfoOutput() {

        }

        public GetBillInfoOutput(Long billAmount, String billStatus , String billType) {
            this.billAmount = billAmount;
            this.billStatus = billStatus;
            this.billType = billType;
        }

        public Long getBillAmount() {
            return billAmount;
        }

        public void setBillAmount(Long billAmount) {
            this.billAmount = billAmount;
        }

        public String getBillStatus() {
            return this.billStatus;
        }

        public void setBillStatus(String billStatus) {
            this.billStatus = billStatus;
        }

        public String getBillType() {
            return billType;
        }

        public void setBillType(String billType) {
            this.billType = billType;
        }
    }

}
