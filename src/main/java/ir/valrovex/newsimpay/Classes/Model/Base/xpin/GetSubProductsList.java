/*
 * Fetches the sub-product list for one product ID from the xpin web service over Retrofit and
 * keeps the result in Output. call() first asks a new CheckWebToken whether to go ahead. If it
 * may, setInterface() copies the shared token and session from CheckWebToken's static fields into
 * Input, generateGetSubProductsListRequestModel() turns Input into the request body, and the
 * request is enqueued. The callback maps every outcome to a code stored in the separate
 * reasonModel field, then closes with the inherited hide() and with endTrackEvents(), which
 * reports the elapsed time to analytics. Socket timeouts are retried by calling call() again, and
 * tryFlag counts those retries.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.xpin;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.xpin.GetSubProductsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.xpin.GetSubProductsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSubProductsList extends ReasonModel {
    private CheckWebToken checkWebToken;
    private String TAG = "@@@ LOG tag --->";
    private Context mContext;
    private GetSubProductsListInput Input;
    private GetSubProductsListOutput Output;
    /**
     * Holds the outcome code of the latest request, and endTrackEvents reads its reasonErrorCode.
     * It is a separate object from the ReasonModel state this class inherits.
     */
    private ReasonModel reasonModel;
    /**
     * Boxed, so it stays null until startTrackEvents runs; endTrackEvents unboxes it, so the two
     * must run in that order.
     */
    private Long startTime;
    private Long endTime;
    /**
     * Sent as the identity action name, and used as the action label for set_Reason and for
     * analytics.
     */
    private String webActionName = "GetSubProductsList";
    private String webServiceName = "xpin";
    /**
     * Counts retries after socket timeouts. It is compared against 3 in onFailure and reset to 0
     * in the finally block of onResponse or when retries run out.
     */
    private int tryFlag = 0;

    /**
     * Leaves mContext null, so call() on an instance built here passes null to CheckWebToken and
     * Helper. Output starts as an empty holder whose list is null.
     */
    public GetSubProductsList() {
        Input = new GetSubProductsListInput();
        Output = new GetSubProductsListOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput() returns null until a response with code G00000
     * arrives. Only productID is set now; setInterface() fills the rest of Input at call time.
     */
    public GetSubProductsList(Context mContext, Long productID) {
        this.mContext = mContext;
        Input = new GetSubProductsListInput();
        Input.setProductID(productID);
        reasonModel = new ReasonModel();
    }

    public GetSubProductsListInput getInput() {
        return Input;
    }

    public void setInput(GetSubProductsListInput input) {
        Input = input;
    }

    /**
     * Copies Input into a new request model: action, token and service go into Identity, and
     * product and session IDs go into Parameters. It must run after setInterface(), or the
     * identity fields hold whatever Input last held.
     */
    private GetSubProductsListRequestModel generateGetSubProductsListRequestModel() {
        GetSubProductsListRequestModel.Identity identity = new GetSubProductsListRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());
        GetSubProductsListRequestModel.Parameters parameters = new GetSubProductsListRequestModel.Parameters();
        parameters.setProductID(Input.getProductID());
        parameters.setSessionID(Input.getSessionID());
        GetSubProductsListRequestModel send = new GetSubProductsListRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    /**
     * Overwrites token, session, action and service on every call, so values set for those fields
     * through setInput() are replaced; productID is kept. Token and session come from static
     * fields of CheckWebToken that every xpin class here reads.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetSubProductsListOutput getOutput() {
        return Output;
    }

    public void setOutput(GetSubProductsListOutput output) {
        Output = output;
    }

    /**
     * RequestID is not part of the request body; it is passed to every set_Reason call and to each
     * retry.
     */
    public void call(int RequestID) {
        // A new CheckWebToken is built on each call, retries included, so the check runs again
        // before every attempt.
        checkWebToken = new CheckWebToken(mContext, "optional");
        // A true result lets the request go ahead. False logs, opens the login page, and sends
        // nothing, with no show() and no tracking.
        if (checkWebToken.Expire()) {
            setInterface();
            // show() and startTrackEvents() run again on each retry, so startTime is reset and the
            // reported duration covers only the last attempt.
            show();
            startTrackEvents();
            Call<GetSubProductsListResponseModel> call = WebService
                    .getSubProductsListResponse(generateGetSubProductsListRequestModel());
            // enqueue returns at once; the result arrives later in one of the two callbacks below.
            call.enqueue(new Callback<GetSubProductsListResponseModel>() {
                @Override
                public void onResponse(Call<GetSubProductsListResponseModel> call,
                                       Response<GetSubProductsListResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only G00000 replaces Output. Any other server code keeps the
                            // previous Output but is still recorded as the reason. A null code
                            // makes contentEquals throw, and the catch below handles it.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new GetSubProductsListOutput(response.body().getParameters());
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(),
                                    response.body().getStatus().getDescription(), RequestID);
                        } else {
                            // A non-2xx HTTP status is recorded as G00003, and Output is left
                            // unchanged.
                            reasonModel.set_Reason(webActionName, "G00003", "", RequestID);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body or null
                        // status, is recorded as G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "", RequestID);
                        Log.d(TAG, e.toString());
                    } finally {
                        // Runs for every response whatever its outcome, so each handled response
                        // ends tracking and clears the retry count.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetSubProductsListResponseModel> call, Throwable t) {
                    // Failures map to codes: unknown host gives G00005; TimeoutException or
                    // used-up socket-timeout retries give G00006; anything else gives G00007.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "", RequestID);
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "", RequestID);
                    } else if (t instanceof SocketTimeoutException) {
                        // Retries are allowed while tryFlag is 0, 1 or 2, so at most four attempts
                        // are sent. The fourth socket timeout sees tryFlag 3, resets it and
                        // records G00006.
                        if (tryFlag < 3) {
                            call(RequestID);
                            tryFlag++;
                            // Returning here skips hide() and endTrackEvents(), which the retried
                            // request's callback runs instead.
                            return;
                        } else {
                            tryFlag = 0;
                            reasonModel.set_Reason(webActionName, "G00006", "", RequestID);
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "", RequestID);
                    }
                    // Skipped when a retry was just started.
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

    /**
     * in method ra call konid ta kar haye lazem baray track kardan zaman shuro
     * doride service ra anjam dahad
     */
    public void startTrackEvents() {
        this.startTime = System.currentTimeMillis();
    }

    /**
     * in method ra call konid ta kar haye lazem baray track kardan zaman payan
     * service ra anjam shavad
     */
    public void endTrackEvents() {
        // Reports the service, the action, a label made of the reason code followed by "$$ " (for
        // example "G00000$$ "), and the milliseconds since startTrackEvents. The label uses
        // whatever reasonErrorCode reasonModel holds at this moment.
        this.endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName,
                webActionName, reasonModel.reasonErrorCode + "$$ ",
                this.endTime - this.startTime);
    }

    /**
     * A non-static inner class, so code outside must create it through a GetSubProductsList
     * instance. The constructor fills productID, and setInterface() fills the other fields before
     * each send.
     */
    public class GetSubProductsListInput {
        private String jsonWebToken;
        private String actionName;
        private String serviceName;
        private Long productID;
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

        public Long getProductID() {
            return productID;
        }

        public void setProductID(Long productID) {
            this.productID = productID;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    /**
     * A non-static inner class. The list is the response parameters, stored by reference as
     * received, and stays null until a G00000 response arrives.
     */
    public class GetSubProductsListOutput {
        private List<GetSubProductsListResponseModel.GetSubProductsListParameter> parameters = null;

        public GetSubProductsListOutput() {
        }

        public GetSubProductsListOutput(List<GetSubProductsListResponseModel.GetSubProductsListParameter> parameters) {
            this.parameters = parameters;
        }

        public List<GetSubProductsListResponseModel.GetSubProductsListParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetSubProductsListResponseModel.GetSubProductsListParameter> parameters) {
            this.parameters = parameters;
        }
    }
}
