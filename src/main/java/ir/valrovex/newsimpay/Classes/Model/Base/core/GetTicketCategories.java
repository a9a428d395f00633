/*
 * Fetches the list of ticket categories from the core web service and keeps it in Output. call
 * sends the request only when CheckWebToken.Expire() returns true and otherwise opens the login
 * page through Helper. Before sending, setInterface fills Input with the token, session ID, action
 * and service names, which the static request builder then reads. Input is static, so all
 * instances share one Input and each constructor replaces it. The callback records a status on
 * reasonModel, replaces Output on code G00000, and retries socket timeouts up to three times,
 * reporting each attempt's duration before the next one starts.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.core;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.core.GetTicketCategoriesRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetTicketCategoriesResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follows the same request flow as the sale-link call but has no request ID, so set_Reason always
 * gets three arguments here.
 */
public class GetTicketCategories extends ReasonModel {

//////////////////////////////////////////////////////////////
/////////////////////////// Global ///////////////////////////
//////////////////////////////////////////////////////////////

    private String TAG = "@@@ LOG tag --->";
    private Context mContext;
    private String webActionName = "GetTicketCategories";
    private String webServiceName = "core";
    private CheckWebToken checkWebToken;
    private Long startTime;
    private Long endTime;
    /**
     * Counts retries already made after SocketTimeoutException. It is reset to 0 when a
     * response arrives or the retries run out.
     */
    private int tryFlag = 0;

//////////////////////////////////////////////////////////////
//////////////////////// Class Objects ///////////////////////
//////////////////////////////////////////////////////////////

    private GetTicketCategoriesOutput Output;
    /**
     * Static, so it is shared by all instances, replaced by either constructor and by setInput,
     * and read by the static request builder; a later instance's constructor swaps out the Input
     * an earlier instance uses on its next call.
     */
    private static GetTicketCategoriesInput Input;
    private ReasonModel reasonModel;
//////////////////////////////////////////////////////////////
///////////////////////// Constructor ////////////////////////
//////////////////////////////////////////////////////////////

    public GetTicketCategories() {
        // Creates an empty Output whose data list is null, and leaves mContext null.
        Input = new GetTicketCategoriesInput();
        Output = new GetTicketCategoriesOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput returns null until a G00000 response arrives.
     */
    public GetTicketCategories(Context context) {
        mContext = context;
        Input = new GetTicketCategoriesInput();
        reasonModel = new ReasonModel();
    }

//////////////////////////////////////////////////////////////
/////////////////////////// Get/Set //////////////////////////
//////////////////////////////////////////////////////////////

    public GetTicketCategoriesInput getInput() {
        return Input;
    }

    public void setInput(GetTicketCategoriesInput input) {
        Input = input;
    }

    public GetTicketCategoriesOutput getOutput() {
        return Output;
    }

    public void setOutput(GetTicketCategoriesOutput output) {
        Output = output;
    }

//////////////////////////////////////////////////////////////
///////////////////////// Main Method ////////////////////////
//////////////////////////////////////////////////////////////

    public void call() {
        // Each attempt, retries included, checks the token anew and refreshes the shared Input
        // through setInterface.
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            Call<GetTicketCategoriesResponseModel> call = WebService
                    .getTicketCategoriesResponseModelCall
                        (generateGetTicketCategoriesRequestModel());
            call.enqueue(new Callback<GetTicketCategoriesResponseModel>() {
                 @Override
                public void
                onResponse(Call<GetTicketCategoriesResponseModel> call,
                       Response<GetTicketCategoriesResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // contentEquals is an exact match; a null body, status or code throws
                            // and becomes G00004 in the catch.
                            if (response.body().getStatus().getCode()
                                    .contentEquals("G00000")) {
                                // The response's parameter list is stored as it is, so Output.data
                                // refers to the list the response model holds.
                                Output = new GetTicketCategoriesOutput
                                        (response.body().getParameters());
                            }
                            reasonModel.set_Reason(
                                            webActionName,
                                            response.body().
                                            getStatus().getCode(),
                                            response.body().
                                            getStatus().getDescription()
                                                   );
                        } else{
                            // A non-2xx HTTP status records G00003 with an empty description.
                            reasonModel.set_Reason(webActionName,
                                    "G00003", "");
                        }
                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName,
                                "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        // Resets the retry counter after any response, whatever its status.
                        tryFlag = 0;
                    }
                }

                @Override
                    public void
                    onFailure(Call<GetTicketCategoriesResponseModel> call,
                      Throwable t) {
                        // A flag is used instead of calling call() at once so that hide,
                        // endTrackEvents and logging finish for the timed-out attempt before the
                        // next one starts.
                        boolean retry = false;
                        if (t instanceof UnknownHostException) {
                            reasonModel
                                    .set_Reason(webActionName,
                                            "G00005", "");
                        } else if (t instanceof TimeoutException) {
                            reasonModel
                                    .set_Reason(webActionName,
                                            "G00006", "");
                        } else if (t instanceof SocketTimeoutException) {
                            // With tryFlag at 0, 1 and 2 a retry is scheduled, so a request that
                            // keeps timing out is sent four times; the fourth timeout, seen with
                            // tryFlag 3, records G00006 and resets the counter.
                            if (tryFlag<3) {
                                retry = true;
                                tryFlag++;
                            }  else {
                                reasonModel
                                        .set_Reason(webActionName,
                                                "G00006", "");
                                tryFlag = 0;
                            }
                        } else {
                            reasonModel
                                    .set_Reason(webActionName,
                                            "G00007", "");
                        }
                        // Runs for every failure, before any retry is sent.
                        hide();
                        // For a timeout that will be retried, no new reason was set, so this
                        // reports reasonErrorCode as it stood before.
                        endTrackEvents();
                        Log.d(TAG, t.toString());
                        if (retry) {
                            // The new attempt runs show and startTrackEvents again, so each
                            // attempt is timed and reported on its own.
                            call();
                        }
                    }
                });
        } else{
            // Expire() returned false: nothing is sent, no reason is recorded, and this instance's
            // Context goes to Helper.loginPageInflater.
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

    private static GetTicketCategoriesRequestModel
    generateGetTicketCategoriesRequestModel() {
        // Static, so it can read only the shared static Input, not any state of the instance that
        // called it.
        GetTicketCategoriesRequestModel.Identity identity =
                new GetTicketCategoriesRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetTicketCategoriesRequestModel.Parameters parameters =
                new GetTicketCategoriesRequestModel.Parameters();
        // Only the session ID is sent as a parameter; the sale key held in Input is not part of
        // the request.
        parameters.setSessionID(Input.getSessionID());

        GetTicketCategoriesRequestModel send =
                new GetTicketCategoriesRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }
    //////////////////////////////////////////////////////////
    /////////////////// Reset Input Interface ////////////////
    //////////////////////////////////////////////////////////

    private void setInterface() {
        // Writes into the shared Input, so all instances see the CheckWebToken values from the
        // most recent call of any instance.
        Input.setJsonWebToken(CheckWebToken.webToken);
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

    public class GetTicketCategoriesInput {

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

        /**
         * Not set anywhere in this class; only endTrackEvents reads it, for the analytics label.
         */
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

    public class GetTicketCategoriesOutput {

        public GetTicketCategoriesOutput() { }

        /**
         * Public, and null until a G00000 response supplies the list.
         */
        public List<GetTicketCategoriesResponseModel.
            GetTicketCategoriesParameter> data = null;
        public GetTicketCategoriesOutput (
            List<GetTicketCategoriesResponseModel.GetTicketCategoriesParameter> data) {
            this.data = data;
        }

        public List<GetTicketCategoriesResponseModel.
            GetTicketCategoriesParameter> getData() {
            return data;
        }

        public void setData
                (List<GetTicketCategoriesResponseModel.
                        GetTicketCategoriesParameter> data) {
            this.data = data;
        }
    }

    //////////////////////////////////////////////////////////
    /////////////////////// Track Events /////////////////////
    //////////////////////////////////////////////////////////

    public void startTrackEvents() {
        // Overwritten by each attempt, so every report measures one attempt only.
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Joins reasonErrorCode and Input's sale key with "$$ "; with the sale key never set, code
        // G00005 gives "G00005$$ null", since Java turns a null String into "null" in
        // concatenation.
        AnalyticsApplication.reportAnalyticsAction(webServiceName,
                                            webActionName,
                                            reasonErrorCode + "$$ " +
                                            Input.getSaleKey(),
                                           endTime - startTime
                                                  );
    }
}
