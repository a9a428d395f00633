package ir.valrovex.newsimpay.Classes.Model.Base.trafficfines;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trafficfines.SingleTicketPaymentRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.SingleTicketPaymentResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the trafficfines SingleTicketPayment web call. It sends bill and payment IDs and, on code
 * G00000, stores the amount and sale key the server returns in Output.
 */
public class SingleTicketPayment extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "SingleTicketPayment";//name of the service
    private String webServiceName = "trafficfines";//group name of the service
    /**
     * Counts re-sends after SocketTimeoutException. It persists across nested call() invocations
     * and is reset to 0 when any response arrives.
     */
    private int tryFlag = 0;

    //object Input of SingleTicketPayment
    private SingleTicketPaymentInput Input;
    //object Output of SingleTicketPayment
    private static SingleTicketPaymentOutput Output;

    private Long startTime;
    private Long endTime;
    //Inflate all errors
    private ReasonModel reasonModel;
    //check expire and valid of webToken and sessionID
    private CheckWebToken checkWebToken;
    private Context mContext;
    /*
    * create object from Input and Output for SingleTicketPayment
    * */
    public SingleTicketPayment() {
        // Output is static here, so every successful response replaces the value seen by all
        // instances and by the link builder. This constructor sets no context, so mContext stays
        // null for call().
        Input = new SingleTicketPaymentInput();
        Output = new SingleTicketPaymentOutput();
        reasonModel = new ReasonModel();
    }


    public SingleTicketPayment(Context context,String billID, String paymentID) {
        // call() needs this context for the token check and for opening the login page.
        mContext = context;
        //create object from request
        Input = new SingleTicketPaymentInput();
        //set service parameter
        Input.setBillID(billID);
        Input.setPaymentID(paymentID);
        //create object from Error
        reasonModel = new ReasonModel();
    }

    public SingleTicketPaymentInput getInput() {
        return Input;
    }

    public void setInput(SingleTicketPaymentInput input) {
        Input = input;
    }

    //redirect link for the payment of this sale
    public String SingleTicketPaymentStringLink() {
        // The sale key comes from the server's Output, not from Input. Output must therefore have
        // been filled by a G00000 response, and a null value is appended as the text "null".
        return "https://trafficfines.paygate.example/webservices/Redirect.aspx?SessionID=" +
                Input.getSessionID() + "&SaleKey=" + Output.getSaleKey();
    }

    /*
      *
      * SingleTicketPaymentRequestModel which is ready to send to the Server
      */
    private SingleTicketPaymentRequestModel generateSingleTicketPaymentRequestModel() {
        //identity of the request
        SingleTicketPaymentRequestModel.Identity identity = new SingleTicketPaymentRequestModel.Identity();
        // Copies identity fields from Input, so setInterface() must run first.
        identity.setActionName(Input.getActionName());//Name of the WebService
        identity.setJsonWebToken(Input.getJsonWebToken());//key
        identity.setServiceName(Input.getServiceName());//Name of the service

        //parameters of the request (inputs for the service)
        SingleTicketPaymentRequestModel.Parameters parameters = new SingleTicketPaymentRequestModel.Parameters();
        parameters.setBillID(Input.getBillID());
        parameters.setPaymentID(Input.getPaymentID());
        parameters.setSessionID(Input.getSessionID());

        // create the Request object from the create identity and parameter
        SingleTicketPaymentRequestModel send = new SingleTicketPaymentRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    //set some interface you need for send the request to Server
    private void setInterface() {
        // Token and session are read from CheckWebToken at send time, after the check in call(),
        // so a re-send uses the current values.
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);

    }

    //get output of the model
    public SingleTicketPaymentOutput getOutput() {
        return Output;
    }

    public void setOutput(SingleTicketPaymentOutput output) {
        Output = output;
    }

    public void call() {
        //check expire and valid of webToken and sessionID
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        // A request goes out only when Expire() returns true. Otherwise the login page is opened
        // and nothing is sent.
        if (checkWebToken.Expire()) {
            //create interface for the service
            setInterface();
            //show loading
            show();
            //track events
            startTrackEvents();

            //get the request data from generateSingleTicketPaymentRequestModel()
            Call<SingleTicketPaymentResponseModel> call = WebService
                    .singleTicketPaymentResponseModelCall(generateSingleTicketPaymentRequestModel());
            call.enqueue(new Callback<SingleTicketPaymentResponseModel>() {
                @Override
                public void onResponse(Call<SingleTicketPaymentResponseModel> call, Response<SingleTicketPaymentResponseModel> response) {
                    try {
                        // A null body throws inside this try and is recorded as G00004.
                        if (response.isSuccessful()) {
                            // Without braces only the Output assignment depends on G00000. The
                            // returned code and description are recorded for every HTTP-success
                            // response.
                            if (response.body().getStatus().getCode().contentEquals("G00000"))//request done
                                //create object of Output and set value to it
                                Output = new SingleTicketPaymentOutput(
                                        response.body().getParameters().getAmount(),
                                        response.body().getParameters().getSaleKey());
                            reasonModel.set_Reason(
                                    webActionName,//set action name
                                    response.body().getStatus().getCode(),//set errorCode
                                    response.body().getStatus().getDescription());//set description
                        } else
                            //No Response Error
                            reasonModel.set_Reason(
                                    webActionName,//set action name
                                    "G00003",//set errorCode
                                    "");//set description
                    } catch (Exception e) {
                        //Exception Error
                        reasonModel.set_Reason(
                                webActionName,//set action name
                                "G00004",//set errorCode
                                "");//set description

                        Log.d(TAG, e.toString());
                    } finally {
                        // Runs on every outcome of onResponse, so loading is hidden, timing is
                        // reported once, and the retry count starts over.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<SingleTicketPaymentResponseModel> call, Throwable t) {
                    //Internet problem
                    if (t instanceof UnknownHostException)
                        //No Internet Error
                        reasonModel.set_Reason(
                                webActionName,//set action name
                                "G00005",//set errorCode
                                "");//set description
                        //TimeoutException
                    else if (t instanceof TimeoutException)
                        //TimeoutException Error
                        reasonModel.set_Reason(
                                webActionName,//set action name
                                "G00006",//set errorCode
                                "");//set description
                        //SocketTimeoutException send request again
                    else if (t instanceof SocketTimeoutException) {
                        // Only SocketTimeoutException is retried. tryFlag values 0, 1 and 2 each
                        // trigger a re-send, so three re-sends follow the first attempt. The
                        // fourth consecutive timeout is recorded as G00006.
                        if (tryFlag < 3) {
                            call();
                            tryFlag++;
                            return;
                        } else {
                            tryFlag = 0;
                            //SocketTimeoutException Error
                            reasonModel.set_Reason(
                                    webActionName,//set action name
                                    "G00006",//set errorCode
                                    "");//set description
                        }
                    } else
                        //Unknown Error
                        reasonModel.set_Reason(
                                webActionName,//set action name
                                "G00007",//set errorCode
                                "");//set description
                    // Skipped when a re-send has just been started above.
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

    public void startTrackEvents(){
        // startTime is a boxed Long that endTrackEvents unboxes, so it must be set here first.
        startTime= System.currentTimeMillis();
    }

    public void endTrackEvents(){
        endTime= System.currentTimeMillis();
        // The label is only ReasonModel.reasonErrorCode followed by "$$ ", for example "G00000$$
        // ". The duration is in milliseconds.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ " , (endTime-startTime));

    }

    /*
 * SingleTicketPaymentInput for send request to Service
 * */
    public class SingleTicketPaymentInput {
        private String jsonWebToken;
        private String serviceName;//name of the service
        private String actionName;//name of the WebService(select from the Name of the services)
        private String billID;
        private String paymentID;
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

    public class SingleTicketPaymentOutput {
        private Long amount;
        private String saleKey;
        public SingleTicketPaymentOutput(){

        }
        public SingleTicketPaymentOutput(Long amount,String saleKey){
            this.amount =amount;
            this.saleKey = saleKey;
        }

        public Long getAmount() {
            return amount;
        }

        public void setAmount(Long amount) {
            this.amount = amount;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }
    }

}
