/*
 * Fetches a purchase-history product list for a date range from the core web service, or falls
 * back to the last locally cached copy when neither mobile data nor Wi-Fi is connected. call()
 * picks the path. getDataFromServer() validates the web token, fills the shared static Input
 * through setInterface(), builds the request with the static generator and enqueues it. Its
 * callback builds Output, caches it with insertToDB() and records a status code in reasonModel.
 * Both paths leave their result in Output and reasonModel, which callers read once the outcome is
 * known.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.core;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.DatabaseHandler;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetPurchaseHistoryProductsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryProductsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPurchaseHistoryProductsList extends ReasonModel {
    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "GetPurchaseHistoryProductsList";
    private String webServiceName = "core";
    /**
     * Set by startTrackEvents() and endTrackEvents(); their difference is the duration sent to
     * analytics.
     */
    private Long startTime, endTime;
    /**
     * Counts retries after a SocketTimeoutException; every final outcome resets it to 0, so each
     * fresh request starts with its full set of retries.
     */
    private int tryFlag = 0;

    /**
     * Static, so all instances share one input; the static request generator reads this field, so
     * whichever instance last constructed or set it decides what is sent.
     */
    private static GetPurchaseHistoryProductsListInput Input; //this model INPUT Interface
    private GetPurchaseHistoryProductsListOutput Output; //this model OUTPUT Interface
    /**
     * A separate ReasonModel, not this object's inherited state; it keeps the action name, status
     * code and description of the latest outcome, and its reasonErrorCode is what endTrackEvents()
     * reports.
     */
    private ReasonModel reasonModel; //this model reasonModel Interface
    private CheckWebToken checkWebToken;
    private DatabaseHandler mydb;
    private Context mContext;

    ///---------------Initialise------------------------------------------------------------------
    public GetPurchaseHistoryProductsList() {
        Input = new GetPurchaseHistoryProductsListInput();
        Output= new GetPurchaseHistoryProductsListOutput();
        reasonModel = new ReasonModel();

    }

    /**
     * Output is not created here; getOutput() returns null until a server reply or a cache read
     * fills it.
     */
    public GetPurchaseHistoryProductsList(Context context, Date _fromDateTime, Date _toDateTime) {
        //second Constructor with some Inputs
        mContext = context;
        Input = new GetPurchaseHistoryProductsListInput();
        Input.setFromDateTime(_fromDateTime);
        Input.setToDateTime(_toDateTime);
        reasonModel = new ReasonModel();

    }

    ///---------------------GetRequestModel-----------------------------------------------------------
    private static GetPurchaseHistoryProductsListRequestModel generateGetPurchaseHistoryProductsListRequestModel() {
        //Identity
        GetPurchaseHistoryProductsListRequestModel.Identity ids = new GetPurchaseHistoryProductsListRequestModel.Identity();
        ids.setActionName(Input.getActionName());
        ids.setJsonWebToken(Input.getJsonWebToken());
        ids.setServiceName(Input.getServiceName());
        //Parameters
        GetPurchaseHistoryProductsListRequestModel.Parameters prs = new GetPurchaseHistoryProductsListRequestModel.Parameters();
        prs.setFromDateTime(Input.getFromDateTime());
        prs.setToDateTime(Input.getToDateTime());
        prs.setSessionID(Input.getSessionID());
        //FinalRequest
        GetPurchaseHistoryProductsListRequestModel sendrequest = new GetPurchaseHistoryProductsListRequestModel();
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
    public GetPurchaseHistoryProductsListInput getInput() {
        return Input;
    }

    /**
     * Writes the static field, so the new input replaces the one used by every instance.
     */
    public void setInput(GetPurchaseHistoryProductsListInput Input) {
        this.Input = Input;
    }

    public GetPurchaseHistoryProductsListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetPurchaseHistoryProductsListOutput output) {
        Output = output;
    }

    //------------------------------------InsertDB_NetStatu-------------------------------------------------------------------------
    public Boolean insertToDB() {
        try {
            mydb = new DatabaseHandler(mContext);
            Gson gson = new Gson();
            mydb.purchaseproductDB_insertContact(gson.toJson(Output.getGetPurchaseProductListParameters()));
            mydb.close();
            return true;
        } catch (Exception e) {
            Log.d("Error1 ----> @", e.toString());
            return false;
        }
    }

    /**
     * Restores Output from the newest cached row and records G00000 as if the server had answered
     * OK. Any exception records G00012 and returns false. An example is an empty table, where the
     * cursor has no row to read.
     */
    public Boolean selectToDB(Context _context) {
        try {
            mydb = new DatabaseHandler(_context);
            Cursor rs = mydb.purchaseproductDB_get();
            // Only the last row is read, so when several inserts exist the most recent one wins.
            rs.moveToLast();
            Gson gson = new Gson();
            // The column holds the JSON array written by insertToDB(); Gson parses it back into
            // GetPurchaseProductListParameter elements.
            String parametersJson = rs.getString(rs.getColumnIndex("parameters"));
            GetPurchaseHistoryProductsListResponseModel.GetPurchaseProductListParameter pars[] = gson.fromJson(parametersJson,
                    GetPurchaseHistoryProductsListResponseModel.GetPurchaseProductListParameter[].class);
            Output = new GetPurchaseHistoryProductsListOutput(Arrays.asList(pars));
            reasonModel.set_Reason(webActionName, "G00000", "");
            if (!rs.isClosed()) {
                rs.close();
            }
            return true;
        } catch (Exception e) {
            Log.d("Error2 ----> @", e.toString());
            reasonModel.set_Reason(webActionName, "G00012", "");
            return false;
        }
    }

    //--------------------------InternetState-----------------------------------------------------------
    public void call() {
        if (isConnected()) {
            getDataFromServer();
        } else {
            selectToDB(mContext);
        }
    }


    //--------------------------Get--------------------------------------------------------------------
    public void getDataFromServer() {
        // Expire() returning true is what lets the request go ahead; on false no request is made
        // and Helper opens the login page.
        checkWebToken = new CheckWebToken(mContext, "non-optional");

        if (checkWebToken.Expire()) {
            setInterface();

            // show() and startTrackEvents() run before enqueuing, matched by hide() and
            // endTrackEvents() in the callbacks once the outcome is final.
            show();
            startTrackEvents();

            Call<GetPurchaseHistoryProductsListResponseModel> call;
            call = WebService.getPurchaseHistoryProductsListResponseModel(generateGetPurchaseHistoryProductsListRequestModel());
            call.enqueue(new Callback<GetPurchaseHistoryProductsListResponseModel>() {
                @Override
                public void onResponse(Call<GetPurchaseHistoryProductsListResponseModel> call, Response<GetPurchaseHistoryProductsListResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {     //------------HTTP Response Success
                            // A missing body or status makes this line throw, which the catch
                            // records as G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {  //---- OK
                                //check for ErrorsList
                                if (response.body().getParameters() == null) { //--Errors
                                    reasonModel.set_Reason(webActionName, "G00012", "");
                                } else {
                                    Output = new GetPurchaseHistoryProductsListOutput(response.body().getParameters());
                                    // The cache is written before the reason is set; a failed
                                    // insert does not change the recorded status.
                                    insertToDB();
                                    reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                                }
                            } else {   //----------  Resualt False
                                reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                            }
                        } else { //------------HTTP Response Failure
                            // Any non-2xx HTTP status becomes G00003 without reading the body.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }

                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetPurchaseHistoryProductsListResponseModel> call, Throwable t) {
                    // Maps the failure type to a code: unknown host is G00005, a TimeoutException
                    // is G00006, a socket timeout is retried and anything else is G00007.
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
        // The label is the status code followed by "$$ ". For example, a start of 1000 ms and an
        // end of 1350 ms reports 350.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonModel.reasonErrorCode + "$$ ", endTime - startTime);
    }

    ///------------------------NeworkState--------------------------------------------------------------
    public Boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else {
            return false;
        }
    }

    ///------------------Model-------------------------------------------------------
    public class GetPurchaseHistoryProductsListInput {


        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Date fromDateTime;
        private Date toDateTime;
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
        public Date getFromDateTime() {
            return fromDateTime;
        }

        public void setFromDateTime(Date value) {
            this.fromDateTime = value;
        }

        public Date getToDateTime() {
            return toDateTime;
        }

        public void setToDateTime(Date value) {
            this.toDateTime = value;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long value) {
            this.sessionID = value;
        }

    }

    //----------------------------------------------------------------------------------------
    public class GetPurchaseHistoryProductsListOutput {

        public GetPurchaseHistoryProductsListOutput() {
        }

        public GetPurchaseHistoryProductsListOutput(List<GetPurchaseHistoryProductsListResponseModel.GetPurchaseProductListParameter> _getPurchaseProductListParameters) {
            getPurchaseProductListParameters = _getPurchaseProductListParameters;
        }

        public List<GetPurchaseHistoryProductsListResponseModel.GetPurchaseProductListParameter> getPurchaseProductListParameters = null;

        public List<GetPurchaseHistoryProductsListResponseModel.GetPurchaseProductListParameter> getGetPurchaseProductListParameters() {
            return getPurchaseProductListParameters;
        }

        public void setGetPurchaseProductListParameters(List<GetPurchaseHistoryProductsListResponseModel.GetPurchaseProductListParameter> getPurchaseProductListParameters) {
            this.getPurchaseProductListParameters = getPurchaseProductListParameters;
        }
    }


}
