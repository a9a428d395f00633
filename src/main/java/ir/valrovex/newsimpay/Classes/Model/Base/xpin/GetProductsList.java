/*
 * Fetches the product list for a category from the xpin service, gated by a web token check.
 * call(RequestID) first builds a CheckWebToken. When its Expire() returns true, it copies the
 * token and session held statically by CheckWebToken into Input, calls the inherited show(), then
 * times and enqueues the request. Otherwise it logs and opens the login page through Helper. The
 * callback stores the returned list in Output and passes RequestID with every recorded reason. A
 * socket timeout re-runs call() up to three extra times before G00006 is recorded. Unlike the
 * version-control classes, Input here belongs to each instance.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.xpin;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.xpin.GetProductsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.xpin.GetProductsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetProductsList extends ReasonModel {

    //region Define
    private GetProductsListInput Input;
    /**
     * Stays null after the context-taking constructor until a G00000 response with parameters
     * arrives.
     */
    private GetProductsListOutput Output;

    private String TAG = "@@@ LOG tag --->";
    private Context mContext ;
    private  String webServiceName = "xpin";
    private String webActionName = "GetProductsList";
    private ReasonModel reasonModel;
    /**
     * Counts socket-timeout retries. It is reset to 0 after any response and once retries run out.
     */
    private int tryFlag = 0 ;
    private Long startTime , endTime ;
    /**
     * Rebuilt on every call(), including each retry.
     */
    private CheckWebToken checkWebToken ;

    //endregion

    //region Constructor
    public GetProductsList(){
        Input = new GetProductsListInput();
        Output = new GetProductsListOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Only the category is set here. The token, session, action and service names are filled by
     * setInterface inside call().
     */
    public GetProductsList(Context context , Long categoryID){
        mContext = context ;
        Input = new GetProductsListInput();
        Input.setCategoryID(categoryID);
        reasonModel = new ReasonModel();
    }
    //endregion

    //region Model Methods
    public class GetProductsListOutput{
       private List<GetProductsListResponseModel.GetProductsListParameter> parameters = null ;

        public GetProductsListOutput() {

        }

        public GetProductsListOutput(List<GetProductsListResponseModel.GetProductsListParameter> parameters) {
            this.parameters = parameters;
        }

        public List<GetProductsListResponseModel.GetProductsListParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetProductsListResponseModel.GetProductsListParameter> parameters) {
            this.parameters = parameters;
        }
    }

    /**
     * An inner class, so each instance is tied to an enclosing GetProductsList.
     */
    public class GetProductsListInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long categoryID;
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
        public Long getCategoryID() {
            return categoryID;
        }
        public void setCategoryID(Long categoryID) {
            this.categoryID = categoryID;
        }
        public Long getSessionID() {
            return sessionID;
        }
        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    public GetProductsListInput getInput() {
        return Input;
    }

    public void setInput(GetProductsListInput input) {
        this.Input = input;
    }

    /**
     * Splits Input into an Identity block (action, token, service) and a Parameters block
     * (category, session). setInterface must run first or the identity fields are null.
     */
    private GetProductsListRequestModel generateGetProductsListRequestModel(){
        GetProductsListRequestModel.Identity identity = new GetProductsListRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetProductsListRequestModel.Parameters parameters = new GetProductsListRequestModel.Parameters();
        parameters.setCategoryID(Input.getCategoryID());
        parameters.setSessionID(Input.getSessionID());

        GetProductsListRequestModel send = new GetProductsListRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send ;
    }

    /**
     * Reads CheckWebToken's static token and session at call time, so each retry sends their
     * current values.
     */
    private void setInterface(){
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetProductsListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetProductsListOutput output) {
        this.Output = output;
    }


    //endregion

    //region analytics Methods
    public void startTrackEvents() {
        startTime = System.currentTimeMillis(); // Starts crucial step
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis(); // Ends crucial step
        AnalyticsApplication.reportAnalyticsAction(  // Report the duration of the crucial step
                webServiceName,
                webActionName,
                reasonErrorCode + "$$ " ,
                endTime - startTime);
    }
    //endregion

    //region WebService Method
    public void call(final int RequestID){
        checkWebToken= new CheckWebToken(mContext,"optional");
        // The request goes out only when Expire() returns true. Otherwise nothing is shown, timed
        // or sent.
        if (checkWebToken.Expire()) {
            setInterface();
            // Paired with hide() in the response's finally block and at the end of the terminal
            // failure path.
            show();
            startTrackEvents();
            Call<GetProductsListResponseModel> call = WebService.getProductsListResponse(generateGetProductsListRequestModel());
            call.enqueue(new Callback<GetProductsListResponseModel>() {
                @Override
                public void onResponse(Call<GetProductsListResponseModel> call, Response<GetProductsListResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // A null body, status or code throws here and the catch records
                            // G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                // A G00000 status with null parameters is recorded as G00013 and
                                // leaves Output unchanged.
                                if (response.body().getParameters() == null) {
                                    reasonModel.set_Reason(webActionName, "G00013", "", RequestID);
                                } else {
                                    Output = new GetProductsListOutput(response.body().getParameters());
                                    reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription(), RequestID);
                                }
                            } else {
                                // Any non-G00000 code is recorded as sent by the server, and
                                // Output keeps its previous value.
                                reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription(), RequestID);
                            }
                        } else {
                            // Non-2xx HTTP replies record G00003 without reading the body.
                            reasonModel.set_Reason(webActionName, "G00003", "", RequestID);
                        }
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004", "", RequestID);
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        // Resetting here gives the next timeout after a completed response a fresh
                        // three-retry budget.
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetProductsListResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "", RequestID);
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "", RequestID);
                    } else if (t instanceof SocketTimeoutException) {
                        // Retry up to three times before reporting a timeout
                        if (tryFlag < 3) {
                            // Re-entering call() rechecks the token, runs show() and
                            // startTrackEvents again and enqueues a new request. The return skips
                            // hide(), the analytics report and logging for this attempt. Trace:
                            // timeouts seeing tryFlag 0, 1 and 2 each retry and leave it at 1, 2
                            // and 3. A fourth timeout sees 3, resets it to 0 and records G00006.
                            call(RequestID);
                            tryFlag = tryFlag + 1;
                            return;
                        } else {
                            tryFlag = 0;
                            reasonModel.set_Reason(webActionName, "G00006", "", RequestID);
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "", RequestID);
                    }
                    // Reached only on a final failure: non-timeout errors or a timeout after
                    // retries are used up.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        }else{
            // On this path no reason is recorded and RequestID goes unused. The user is sent to
            // the login page instead.
            Log.d(TAG,"WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }
    //endregion

}
