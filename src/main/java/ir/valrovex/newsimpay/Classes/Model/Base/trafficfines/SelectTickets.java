package ir.valrovex.newsimpay.Classes.Model.Base.trafficfines;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.trafficfines.SelectTicketsRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.SelectTicketsResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the trafficfines SelectTickets web call. It builds the request from Input, sends it
 * asynchronously and records the result code through reasonModel. Output is replaced only when the
 * code is G00000.
 */
public class SelectTickets extends ReasonModel {
    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "SelectTickets";//name of the service
    private String webServiceName = "trafficfines";//group name of the service
    /**
     * Counts re-sends after SocketTimeoutException. It is an instance field so the count carries
     * across the nested call() invocations, and any response resets it to 0.
     */
    private int tryFlag = 0;

    //object Input of SelectTickets
    private static SelectTicketsInput Input;
    //object Output of SelectTickets
    private SelectTicketsOutput Output;

    private Long startTime;
    private Long endTime;
    //Inflate all errors
    private ReasonModel reasonModel;
    //check expire and valid of webToken and sessionID
    private CheckWebToken checkWebToken;
    private Context mContext;

    /*
     * create object from Input and Output for SelectTickets
     */
    public SelectTickets() {
        // Input is static, so each constructor replaces the one object shared by all instances and
        // by the static link and request builders. This constructor sets no context, so mContext
        // stays null for call().
        Input = new SelectTicketsInput();
        // With the other constructor Output stays null until a G00000 response, so getOutput() can
        // return null.
        Output = new SelectTicketsOutput();
        reasonModel = new ReasonModel();
    }


    public SelectTickets(Context context, String saleKey, List<Long> ticketsList) {
        // call() needs this context for the token check and for opening the login page.
        mContext = context;
        //create object from request
        Input = new SelectTicketsInput();
        //set service parameter
        Input.setSaleKey(saleKey);
        Input.setTicketsList(ticketsList);
        //create object from Error
        reasonModel = new ReasonModel();
    }

    public static SelectTicketsInput getInput() {
        return Input;
    }

    public static void setInput(SelectTicketsInput input) {
        Input = input;
    }

    //redirect link for the payment of this sale
    public static String SelectTicketsStringLink() {
        // Reads the static Input, so the link reflects the most recently constructed instance. It
        // needs setInterface() to have run for a session ID; a null field is appended as the text
        // "null".
        return "https://trafficfines.paygate.example/webservices/Redirect.aspx?SessionID=" +
                Input.getSessionID() + "&SaleKey=" + Input.getSaleKey();
    }

    /*
     *
     * SelectTicketsRequestModel which is ready to send to the Server
     */
    private static SelectTicketsRequestModel generateSelectTicketsRequestModel() {
        //identity of the request
        SelectTicketsRequestModel.Identity identity = new SelectTicketsRequestModel.Identity();
        // Copies identity fields from Input, so setInterface() must run before this or the values
        // are null or left from an earlier call.
        identity.setActionName(Input.getActionName());//Name of the WebService
        identity.setJsonWebToken(Input.getJsonWebToken());//key
        identity.setServiceName(Input.getServiceName());//Name of the service

        //parameters of the request (inputs for the service)
        SelectTicketsRequestModel.Parameters parameters = new SelectTicketsRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());
        parameters.setTicketsList(Input.getTicketsList());

        // create the Request object from the create identity and parameter
        SelectTicketsRequestModel send = new SelectTicketsRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    //set some interface you need for send the request to Server
    private void setInterface() {
        // Token and session are read from CheckWebToken at send time, after the check in call(),
        // so a re-send picks up the current values.
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);

    }

    //get output of the model
    public SelectTicketsOutput getOutput() {
        return Output;
    }

    public void setOutput(SelectTicketsOutput output) {
        Output = output;
    }

    public void call() {
        //check expire and valid of webToken and sessionID
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        // A request goes out only when Expire() returns true. Otherwise nothing is sent and the
        // login page is opened instead.
        if (checkWebToken.Expire()) {
            //create interface for the service
            setInterface();
            //show loading
            show();
            //track events
            startTrackEvents();

            //get the request data from generateSelectTicketsRequestModel()
            Call<SelectTicketsResponseModel> call = WebService
                    .selectTicketsResponseModelCall(generateSelectTicketsRequestModel());
            call.enqueue(new Callback<SelectTicketsResponseModel>() {
                @Override
                public void onResponse(Call<SelectTicketsResponseModel> call, Response<SelectTicketsResponseModel> response) {
                    try {
                        // A null body throws inside this try and is recorded as G00004.
                        if (response.isSuccessful()) {
                            // Without braces only the Output assignment depends on G00000. The
                            // status code and description are recorded for every HTTP-success
                            // response, including service error codes.
                            if (response.body().getStatus().getCode().contentEquals("G00000"))//request done
                                //create object of Output and set value to it
                                Output = new SelectTicketsOutput(
                                        response.body().getParameters().getTicketsCount(),
                                        response.body().getParameters().getTotalAmount());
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
                        // Runs on every outcome of onResponse, so loading is hidden and timing is
                        // reported once per response, and the retry count starts over.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<SelectTicketsResponseModel> call, Throwable t) {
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
                        // Only SocketTimeoutException is retried. With tryFlag at 0, 1 and 2 the
                        // request is sent again, so up to three re-sends follow the first attempt.
                        // The fourth timeout in a row gets G00006, the same code as
                        // TimeoutException.
                        if (tryFlag < 3) {
                            endTrackEvents();
                            call();
                            tryFlag++;
                            return;
                        } else
                            //SocketTimeoutException Error
                            reasonModel.set_Reason(
                                    webActionName,//set action name
                                    "G00006",//set errorCode
                                    "");//set description
                    } else
                        //Unknown Error
                        reasonModel.set_Reason(
                                webActionName,//set action name
                                "G00007",//set errorCode
                                "");//set description
                    // Skipped when a re-send has just been started above.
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

    public void startTrackEvents() {
        // startTime is a boxed Long. endTrackEvents unboxes it, so it must be set here before
        // endTrackEvents runs.
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // The label is ReasonModel.reasonErrorCode, then "$$ ", then the sale key, for example
        // "G00000$$ " followed by the key. The duration is in milliseconds.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ " + Input.getSaleKey(), (endTime - startTime));

    }

    /*
     * SelectTicketsInput for send request to Service
     * */
    public class SelectTicketsInput {
        private String jsonWebToken;
        private String serviceName;//name of the service
        private String actionName;//name of the WebService(select from the Name of the services)
        private String SaleKey;
        private Long sessionID;
        private List<Long> ticketsList = null;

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

        public List<Long> getTicketsList() {
            return ticketsList;
        }

        public void setTicketsList(List<Long> ticketsList) {
            this.ticketsList = ticketsList;
        }
    }


    public class SelectTicketsOutput {
        private Long ticketsCount;
        private Long totalAmount;
        public SelectTicketsOutput(){

        }
        public SelectTicketsOutput(Long ticketsCount, Long totalAmount){
            this.ticketsCount =ticketsCount;
            this.totalAmount = totalAmount;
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
            this.totalAmount =  totalAmount;
        }


    }

}
