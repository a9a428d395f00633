/*
 * Asks the core web service for payment details of a sale key with a discount code, and keeps the
 * answer's amount, description, discount amount, payment-possible flag, product id and product
 * name in Output. call() validates the web token, copies token and session into the shared static
 * Input through setInterface(), builds the request with the static generator and enqueues it. The
 * callback records a status code in reasonModel and closes the show()/hide() and tracking pair
 * opened before the request. There is no connectivity check or local cache, so every call goes to
 * the server.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.core;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetSalePaymentInfoRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetSalePaymentInfoResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSalePaymentInfo extends ReasonModel {
    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "GetSalePaymentInfo";
    private String webServiceName = "core";
    /**
     * Set by startTrackEvents() and endTrackEvents(); their difference is the duration reported to
     * analytics.
     */
    private Long startTime, endTime;
    /**
     * Retry counter for socket timeouts; every final outcome resets it to 0.
     */
    private int tryFlag = 0;

    /**
     * Static, so every instance shares it; the static request generator reads this field, so the
     * last instance to construct or set it decides what is sent.
     */
    private static GetSalePaymentInfoInput Input; //this model INPUT Interface
    private GetSalePaymentInfoOutput Output; //this model OUTPUT Interface
    /**
     * Separate from this object's inherited state; holds the latest action name, status code and
     * description, and supplies reasonErrorCode to analytics.
     */
    private ReasonModel reasonModel; //this model reasonModel Interface
    private CheckWebToken checkWebToken;
    private Context mContext;

    ///---------------Initialise------------------------------------------------------------------
    public GetSalePaymentInfo() {
        Input = new GetSalePaymentInfoInput();
        Output= new GetSalePaymentInfoOutput();
        reasonModel = new ReasonModel();

    }

    /**
     * Output stays null until an OK reply arrives, so getOutput() returns null before then.
     */
    public GetSalePaymentInfo(Context context, String _discountCode, String _saleKey) {
        //second Constructor with some Inputs
        mContext = context;
        Input = new GetSalePaymentInfoInput();
        Input.setDiscountCode(_discountCode);
        Input.setSaleKey(_saleKey);
        reasonModel = new ReasonModel();

    }

    ///---------------------GetRequestModel-----------------------------------------------------------
    private static GetSalePaymentInfoRequestModel generateGetSalePaymentInfoRequestModel() {
        //Identity
        GetSalePaymentInfoRequestModel.Identity ids = new GetSalePaymentInfoRequestModel.Identity();
        ids.setActionName(Input.getActionName());
        ids.setJsonWebToken(Input.getJsonWebToken());
        ids.setServiceName(Input.getServiceName());
        //Parameters
        GetSalePaymentInfoRequestModel.Parameters prs = new GetSalePaymentInfoRequestModel.Parameters();
        prs.setDiscountCode(Input.getDiscountCode());
        prs.setSaleKey(Input.getSaleKey());
        prs.setSessionID(Input.getSessionID());
        //FinalRequest
        GetSalePaymentInfoRequestModel sendrequest = new GetSalePaymentInfoRequestModel();
        sendrequest.setIdentity(ids);
        sendrequest.setParameters(prs);
        return sendrequest;
    }

    ///-----------------------setInterface------------------------------------------------------------
    private void setInterface() {
        Input.setJsonWebToken(checkWebToken.webToken);
        Input.setSessionID(Long.valueOf(checkWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    ///----------------------Get  Input----------------------------------------------------------------
    public GetSalePaymentInfoInput getInput() {
        return Input;
    }

    /**
     * Assigns the static field, so the new input applies to every instance.
     */
    public void setInput(GetSalePaymentInfoInput Input) {
        this.Input = Input;
    }

    public GetSalePaymentInfoOutput getOutput() {
        return Output;
    }

    public void setOutput(GetSalePaymentInfoOutput output) {
        Output = output;
    }

    //--------------------------Get--------------------------------------------------------------------
    public void call() {
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        // A true result lets the request proceed; false sends the user to the login page and sends
        // nothing.
        if (checkWebToken.Expire()) {
            setInterface();

            // Opens the show()/hide() and tracking pair that both callbacks close.
            show();
            startTrackEvents();

            Call<GetSalePaymentInfoResponseModel> call;
            call = WebService.getSalePaymentInfoResponseModelCall(generateGetSalePaymentInfoRequestModel());
            call.enqueue(new Callback<GetSalePaymentInfoResponseModel>() {
                @Override
                public void onResponse(Call<GetSalePaymentInfoResponseModel> call, Response<GetSalePaymentInfoResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {     //------------HTTP Response Success
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {  //---- OK
                                // Needs a non-null parameters object; if it is missing this throws
                                // and the catch records G00004 instead.
                                Output = new GetSalePaymentInfoOutput(response.body().getParameters().getAmount(), response.body().getParameters().getDescription(), response.body().getParameters().getDiscountAmount(), response.body().getParameters().getPaymentIsPossible(), response.body().getParameters().getProductID(), response.body().getParameters().getProductName());
                            }
                            // Recorded for OK and non-OK codes alike; a non-OK code leaves any
                            // earlier Output in place.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else { //------------HTTP Response Failure
                            // Non-2xx HTTP status becomes G00003 without touching the body.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }

                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body, ends as
                        // G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetSalePaymentInfoResponseModel> call, Throwable t) {
                    // Unknown host gives G00005, TimeoutException gives G00006, a socket timeout
                    // retries and any other throwable gives G00007.
                    if (t instanceof UnknownHostException) { //---------Connection Problem

                        reasonModel.set_Reason(webActionName, "G00005", "");

                    } else if (t instanceof TimeoutException) {   //----TimeOut

                        reasonModel.set_Reason(webActionName, "G00006", "");

                    } else if (t instanceof SocketTimeoutException) {
                        // retry up to three times on socket timeout
                        if (tryFlag < 3) {
                            call();
                            tryFlag++;
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");

                        }
                    } else {

                        reasonModel.set_Reason(webActionName, "G00007", "");

                    }
                    // Runs on every failure that does not start a retry.
                    hide();
                    endTrackEvents();
                    tryFlag = 0;
                    Log.d(TAG, t.toString());
                }
            });
        } else {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

    ///-----------------------Events--------------------------------------------------------------------
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // The label joins the status code, "$$ " and the sale key from Input. Duration is end
        // minus start, for example 1350 − 1000 = 350 ms.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonModel.reasonErrorCode + "$$ " + Input.getSaleKey(), endTime - startTime);
    }

    ///------------------Model-------------------------------------------------------
    public class GetSalePaymentInfoInput {


        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String discountCode;
        private String saleKey;
        private Long sessionID;

        //-----Identity---------------------------
        public String getActionName() {
            return actionName;
        }

        public void setActionName(String value) {
            this.actionName = value;
        }

        public String getJsonWebToken() {
            return jsonWebToken;
        }

        public void setJsonWebToken(String value) {
            this.jsonWebToken = value;
        }


        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String value) {
            this.serviceName = value;
        }


        //------------Parameters---------------------------------------------------------------------------
        public String getDiscountCode() {
            return discountCode;
        }

        public void setDiscountCode(String value) {
            this.discountCode = value;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String value) {
            this.saleKey = value;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long value) {
            this.sessionID = value;
        }

    }

    //----------------------------------------------------------------------------------------
    public class GetSalePaymentInfoOutput {

        public GetSalePaymentInfoOutput() {
        }

        public GetSalePaymentInfoOutput(Long amount, String description, Long discountAmount, Boolean paymentIsPossible, Long productID, String productName) {
            this.amount = amount;
            this.description = description;
            this.discountAmount = discountAmount;
            this.paymentIsPossible = paymentIsPossible;
            this.productID = productID;
            this.productName = productName;
        }

        private Long amount;

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        private String description;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        private Long discountAmount;

        public Long getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(Long discountAmount) {
            this.discountAmount = discountAmount;
        }

        private Boolean paymentIsPossible;

        public Boolean getPaymentIsPossible() {
            return paymentIsPossible;
        }

        public void setPaymentIsPossible(Boolean paymentIsPossible) {
            this.paymentIsPossible = paymentIsPossible;
        }

        private Long productID;

        public Long getProductID() {
            return productID;
        }

        public void setProductID(Long productID) {
            this.productID = productID;
        }

        private String productName;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

    }
}
