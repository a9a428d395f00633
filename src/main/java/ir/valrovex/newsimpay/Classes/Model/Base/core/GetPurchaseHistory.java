/*
 * Fetches one page of purchase history for a product. It asks the core web service when a mobile
 * or Wi-Fi network is connected, and otherwise reads the page back from a local database cache.
 * call() picks the path. The online path checks the web token, fills the identity fields through
 * setInterface, builds the request and handles the asynchronous Retrofit callback, writing each
 * successful page to the cache through insertToDB. The offline path runs SelectToDBAsync, which
 * loads the last cached row for the product into Output. Both paths report their outcome by
 * passing a status code to reasonModel.set_Reason and bracket their work with show() and hide().
 */
package ir.valrovex.newsimpay.Classes.Model.Base.core;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.DatabaseHandler;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetPurchaseHistoryRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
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

/**
 * Results reach Output only after an asynchronous callback or background task finishes, so
 * getOutput() read straight after call() still returns the earlier value.
 */
public class GetPurchaseHistory extends ReasonModel{
    private DatabaseHandler mydb;
    /**
     * Set only on the offline path, so SelectToDBAsync can pass it with its status. The online
     * path carries the request ID as a method parameter instead.
     */
    private int RequestID;

    /**
     * Flat holder for everything getPurchaseHistoryRequestModel splits into Identity (action,
     * token, service) and Parameters (dates, paging, product, session). The query fields come from
     * the constructor and the rest from setInterface just before sending.
     */
    public class GetPurchaseHistoryInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Date fromDateTime;
        private Long limit;
        private Long offset;
        private Long productID;
        private Date toDateTime;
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

        public Date getFromDateTime() {
            return fromDateTime;
        }

        public void setFromDateTime(Date fromDateTime) {
            this.fromDateTime = fromDateTime;
        }

        public Long getLimit() {
            return limit;
        }

        public void setLimit(Long limit) {
            this.limit = limit;
        }

        public Long getOffset() {
            return offset;
        }

        public void setOffset(Long offset) {
            this.offset = offset;
        }

        public Long getProductID() {
            return productID;
        }

        public void setProductID(Long productID) {
            this.productID = productID;
        }

        public Date getToDateTime() {
            return toDateTime;
        }

        public void setToDateTime(Date toDateTime) {
            this.toDateTime = toDateTime;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    /**
     * One page of results: the detail list and hasMore. insertToDB stores hasMore as the string
     * form of the Boolean, and SelectToDBAsync reads it back by comparing against "true".
     */
    public class GetPurchaseHistoryOutput {

        public List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> GetPurchaseHistoryDetail = null;
        public Boolean hasMore ;

        public GetPurchaseHistoryOutput() {

        }
        public GetPurchaseHistoryOutput(List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> getPurchaseHistoryDetails,Boolean hasMore){
            this.GetPurchaseHistoryDetail = getPurchaseHistoryDetails;
            this.hasMore = hasMore;
        }

        public List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> getGetPurchaseHistoryDetail() {
            return GetPurchaseHistoryDetail;
        }

        public void setGetPurchaseHistoryDetail(List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> getPurchaseHistoryDetail) {
            GetPurchaseHistoryDetail = getPurchaseHistoryDetail;
        }

        public Boolean getHasMore() {
            return hasMore;
        }

        public void setHasMore(Boolean hasMore) {
            this.hasMore = hasMore;
        }
    }
    private String TAG = "@@@ LOG tag --->";
    private Context mContext;
    //******************************************************************Share
    private CheckWebToken checkWebToken;
    /**
     * Sent as the identity action and service names, and also used to label every set_Reason call
     * and the analytics event.
     */
    private String webActionName = "GetPurchaseHistory";
    private String webServiceName = "core";
    /**
     * A separate ReasonModel instance that receives every outcome code. Both constructors create
     * it.
     */
    private ReasonModel reasonModel;
    //************************************************************Fields
    private GetPurchaseHistoryInput Input;
    private GetPurchaseHistoryOutput Output;
    //**********************************************************Constructors
    public GetPurchaseHistory(){
        // Creates an empty Output so getOutput() is non-null before any request. mContext stays
        // unset in this constructor.
        Input = new GetPurchaseHistoryInput();
        Output = new GetPurchaseHistoryOutput();
        reasonModel = new ReasonModel();
    }
    public GetPurchaseHistory(Context context,Date fromDateTime,Long limit,Long offset,
            Long productId, Date toDateTime){
        // Stores the query fields. Output is not created here, so getOutput() returns null until a
        // server response or cache read assigns it.
        this.mContext = context;
        Input = new GetPurchaseHistoryInput();
        Input.setFromDateTime(fromDateTime);
        Input.setLimit(limit);
        Input.setOffset(offset);
        Input.setProductID(productId);
        Input.setToDateTime(toDateTime);
        reasonModel = new ReasonModel();
    }
    //**********************************************************BuildModels
    private GetPurchaseHistoryRequestModel getPurchaseHistoryRequestModel(){
        // Copies Input into a fresh request model on each call. setInterface must run first, or
        // the identity fields and session ID are sent as null.
        GetPurchaseHistoryRequestModel.Identity identity =
                new GetPurchaseHistoryRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetPurchaseHistoryRequestModel.Parameters parameters =
                new GetPurchaseHistoryRequestModel.Parameters();
        parameters.setFromDateTime(Input.getFromDateTime());
        parameters.setLimit(Input.getLimit());
        parameters.setOffset(Input.getOffset());
        parameters.setProductID(Input.getProductID());
        parameters.setToDateTime(Input.getToDateTime());
        parameters.setSessionID(Input.getSessionID());

        GetPurchaseHistoryRequestModel send = new GetPurchaseHistoryRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }
    //**********************************************************Methods
    private void setInterface() {
        // Pulls the current token and session from CheckWebToken's static fields, so the values
        // are those left by the preceding Expire() check in getDataFromServer. sessionID is
        // converted to a Long for the request.
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }
    public GetPurchaseHistoryInput getInput() {
        return Input;
    }
    public void setInput(GetPurchaseHistoryInput input) {
        Input = input;
    }
    public GetPurchaseHistoryOutput getOutput() {
        return Output;
    }
    public void setOutput(GetPurchaseHistoryOutput output) {
        Output = output;
    }
    public void call(int requestID){
        // Online means a connected mobile or Wi-Fi network. Otherwise the last cached page for
        // Input's product is loaded instead of contacting the server.
        if(isConnected()){
            getDataFromServer(requestID);
        }else {
            // Stored in the field because SelectToDBAsync takes no parameter for it.
            this.RequestID = requestID;
            SelectToDBAsync task = new SelectToDBAsync();
            task.execute();
        }
    }
    public Boolean insertToDB(){
        try {
            // Replaces the cache for this product: the old rows are deleted first, so only the
            // page just received is kept. The details list is saved as JSON and hasMore as
            // String.valueOf, giving "true", "false" or "null". Any exception is logged and turned
            // into a false return.
            this.mydb = new DatabaseHandler(mContext);
            mydb.purchaseDB_delete(Input.getProductID());
            Gson gson = new Gson();
            String detailsJson = gson.toJson(Output.getGetPurchaseHistoryDetail());
            mydb.purchaseDB_insertContact(Input.getProductID().toString(),detailsJson,
                    String.valueOf(Output.getHasMore()));
            mydb.close();
            return true;
        }catch (Exception e){
            Log.d("Error1 ----> @",e.toString());
            return false;
        }
    }
    public void Count(){
        this.mydb = new DatabaseHandler(mContext);
        mydb.numberOfRows();
    }
    public void getDataFromServer(final int RequestID){
        // The token check runs before anything is shown. When Expire() returns true the request
        // proceeds; otherwise the login page is opened and no status code is set.
        this.checkWebToken = new CheckWebToken(mContext,"non-optional");
        if(checkWebToken.Expire()){
            setInterface();
            // show() and startTrackEvents() here are matched by hide() and endTrackEvents(),
            // either in the response's finally block or in the failure branches that do not retry.
            show();
            startTrackEvents();
            Call<GetPurchaseHistoryResponseModel> req =
                    WebService.getPurchaseHistoryResponseModelCall(
                            getPurchaseHistoryRequestModel());
            // enqueue returns at once and the callback runs later, so the request ID comes through
            // the final parameter rather than the field.
            req.enqueue(new Callback<GetPurchaseHistoryResponseModel>() {
                @Override
                public void onResponse(Call<GetPurchaseHistoryResponseModel> call, Response<GetPurchaseHistoryResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only the code G00000 counts as success. Any other server code is
                            // passed on together with its description.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                if (response.body().getParameters() == null) {
                                    // A success with no parameters is reported as G00012, the same
                                    // code the cache path uses when it finds nothing, and it is
                                    // reported without the request ID.
                                    reasonModel.set_Reason(webActionName, "G00012", "");
                                } else {
                                    Output = new GetPurchaseHistoryOutput(
                                            response.body().getParameters().getDetails(),
                                            response.body().getParameters().getHasMore());
                                    // The cache is written before set_Reason, so a later offline
                                    // call for this product sees this page. If the write fails,
                                    // insertToDB only logs it and the status still reports
                                    // success.
                                    insertToDB();
                                    reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(),
                                            response.body().getStatus().getDescription(), RequestID);
                                }
                            } else {
                                reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(),
                                        response.body().getStatus().getDescription(), RequestID);
                            }
                        } else {
                            // Non-2xx HTTP status.
                            reasonModel.set_Reason(webActionName, "G00003", "", RequestID);
                        }
                    } catch (Exception e) {
                        // Covers any exception inside this handler, for example a successful
                        // response whose body or status is null.
                        reasonModel.set_Reason(webActionName, "G00004", "", RequestID);
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }
                @Override
                public void onFailure(Call<GetPurchaseHistoryResponseModel> call, Throwable t) {
                    // Failures are mapped to codes by exception type: an unresolvable host gives
                    // G00005, timeouts give G00006, and anything else gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "", RequestID);
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "", RequestID);
                    } else if (t instanceof SocketTimeoutException){
                        // Up to three retries on a socket timeout. Each retry goes back through
                        // call(), so connectivity is checked again and can fall back to the cache.
                        // tryFlag is reset to 0 once some response arrives or the retries run out.
                        if (tryFlag < 3) {
                            GetPurchaseHistory.this.call(RequestID);
                            tryFlag++;
                            return;
                        } else {
                            // Once the retries are used up, the code is set without the request
                            // ID.
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "", RequestID);
                    }
                    // Runs in every failure branch except one that has started a retry.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        }else {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }
    /**
     * Loads the cached page off the main thread. onPreExecute calls show(), doInBackground does
     * the database work, and onPostExecute sets Output and the status and then calls hide().
     */
    class SelectToDBAsync extends AsyncTask<String, String, String> {
        /**
         * True when reading the cache threw an exception. onPostExecute then leaves Output alone,
         * because the error code has already been set.
         */
        Boolean setErrorMode = false;
        GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail[] par;
        Boolean hasMore;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            show();
        }
        @Override
        protected String doInBackground(String... params) {
            try {
                mydb = new DatabaseHandler(mContext);
                Cursor rs = mydb.purchaseDB_getProductID(Input.getProductID().toString());
                // moveToLast picks the last matching row. With no rows it returns false, and the
                // following getString throws, which ends in the catch as G00012.
                rs.moveToLast();
                Gson gson = new Gson();
                String detailsJson = rs.getString(rs.getColumnIndex("parameters"));
                par = gson.fromJson(detailsJson,
                        GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail[].class);
                // Any stored value other than "true", including "null", reads back as false.
                if (rs.getString(rs.getColumnIndex("hasmore")).contentEquals("true")) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                if (!rs.isClosed()) {
                    rs.close();
                }
                setErrorMode = false;
            }catch(Exception e){
                Log.d("Error2 ----> @",e.toString());
                setErrorMode = true;
                // This status is set from the background thread, while every other status is set
                // on the main thread in a callback or in onPostExecute.
                reasonModel.set_Reason(webActionName, "G00012", "", RequestID);
            }
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!setErrorMode) {
                if (par == null && hasMore == null) {
                    reasonModel.set_Reason(webActionName, "G00012", "", RequestID);
                } else {
                    Output = new GetPurchaseHistoryOutput(Arrays.asList(par),hasMore);
                    reasonModel.set_Reason(webActionName, "G00000", "", RequestID);
                }
            }
            // Runs on every outcome, so the indicator shown in onPreExecute is always cleared.
            hide();
        }
    }
    //******************************************************************Share
    private int tryFlag = 0;
    /**
     * Timing for one server request. endTrackEvents must follow startTrackEvents, because
     * startTime is null before the first start.
     */
    private Long startTime, endTime;
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Reports reasonErrorCode with a "$$ " suffix and the elapsed milliseconds; for example, a
        // start at 1000 and an end at 1450 report 450.
        AnalyticsApplication.reportAnalyticsAction(
                webServiceName, webActionName, reasonErrorCode + "$$ ",
                endTime - startTime);
    }
    public Boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Boolean isConnected;
        // Any network type other than TYPE_MOBILE and TYPE_WIFI counts as offline. Needs mContext,
        // which only the second constructor sets.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED ||
                cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            isConnected = true;
        } else {
            isConnected = false;
        }
        return isConnected;
    }
}
