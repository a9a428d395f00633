/*
 * Asks the alborzinsurance web service, action GetMaturitiesCount, for a debtor's display name,
 * maturities amount, maturities count and sale key, and keeps them in an Output object. A caller
 * builds the object with a context, debtor code and declaration code, then invokes call(). call()
 * checks the web token, copies token, session and action names into Input, turns Input into a
 * request model and sends it asynchronously through Retrofit. The callbacks record a status code
 * on reasonModel, replace Output only on status G00000, and time the exchange for analytics;
 * socket timeouts trigger up to three automatic re-sends.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.AlborzInsurance;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.AlborzInsurance.GetMaturitiesCountRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.GetMaturitiesCountResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMaturitiesCount extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "GetMaturitiesCount";
    private String webServiceName = "alborzinsurance";

    // Time Track
    private Long startTime, endTime;
    /**
     * Set only by the three-argument constructor; call() passes it to CheckWebToken and to the
     * login page, so an object made with the no-argument constructor has none.
     */
    private Context mContext;
    private CheckWebToken checkWebToken;

    /**
     * Counts automatic re-sends after socket timeouts; it is shared across the recursive call()
     * invocations and reset to 0 after any response or after giving up.
     */
    private int tryFlag = 0;


    private GetMaturitiesCountInput Input;
    private GetMaturitiesCountOutput Output;
    private ReasonModel reasonModel;

    /**
     * Non-static inner class, so a new instance needs an enclosing GetMaturitiesCount, as in
     * outer.new GetMaturitiesCountInput().
     */
    public class GetMaturitiesCountInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private int debtorCode;
        private int maturitiesDeclarationCode;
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

        public int getDebtorCode() {
            return debtorCode;
        }

        public void setDebtorCode(int debtorCode) {
            this.debtorCode = debtorCode;
        }

        public int getMaturitiesDeclarationCode() {
            return maturitiesDeclarationCode;
        }

        public void setMaturitiesDeclarationCode(int maturitiesDeclarationCode) {
            this.maturitiesDeclarationCode = maturitiesDeclarationCode;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    public class GetMaturitiesCountOutput {
        private String debtorShowName;
        private int maturitiesAmount;
        private int maturitiesCount;
        private String saleKey;

        public GetMaturitiesCountOutput() {
        }

        public GetMaturitiesCountOutput(String debtorShowName, int maturitiesAmount, int maturitiesCount, String saleKey) {
            this.debtorShowName = debtorShowName;
            this.maturitiesAmount = maturitiesAmount;
            this.maturitiesCount = maturitiesCount;
            this.saleKey = saleKey;
        }

        public String getDebtorShowName() {
            return debtorShowName;
        }

        public void setDebtorShowName(String debtorShowName) {
            this.debtorShowName = debtorShowName;
        }

        public int getMaturitiesAmount() {
            return maturitiesAmount;
        }

        public void setMaturitiesAmount(int maturitiesAmount) {
            this.maturitiesAmount = maturitiesAmount;
        }

        public int getMaturitiesCount() {
            return maturitiesCount;
        }

        public void setMaturitiesCount(int maturitiesCount) {
            this.maturitiesCount = maturitiesCount;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }
    }


    public GetMaturitiesCount() {
        Input = new GetMaturitiesCountInput();
        Output = new GetMaturitiesCountOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Unlike the no-argument constructor, this leaves Output null, so getOutput() returns null
     * until a response with status G00000 arrives.
     */
    public GetMaturitiesCount(Context context, int debtorCode, int maturitiesDeclarationCode) {
        mContext = context;
        Input = new GetMaturitiesCountInput();
        Input.setDebtorCode(debtorCode);
        Input.setMaturitiesDeclarationCode(maturitiesDeclarationCode);
        reasonModel = new ReasonModel();
    }

    /**
     * Splits Input into identity (action, token, service) and parameters (debtor code, declaration
     * code, session); it reads Input as-is, so setInterface() must have run first or the token and
     * names are still unset.
     */
    private GetMaturitiesCountRequestModel generateGetMaturitiesCountRequestModel() {

        GetMaturitiesCountRequestModel.Identity identity = new GetMaturitiesCountRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetMaturitiesCountRequestModel.Parameters parameters = new GetMaturitiesCountRequestModel.Parameters();
        parameters.setDebtorCode(Input.getDebtorCode());
        parameters.setMaturitiesDeclarationCode(Input.getMaturitiesDeclarationCode());
        parameters.setSessionID(Input.getSessionID());

        GetMaturitiesCountRequestModel send = new GetMaturitiesCountRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /**
     * Copies the current static token and session from CheckWebToken, converting the session with
     * Long.valueOf, plus this class's fixed action and service names; it runs on every call(), so
     * each retry picks up the latest token.
     */
    private void setInterface() {

        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(this.webActionName);
        Input.setServiceName(this.webServiceName);
    }


    public GetMaturitiesCountInput getInput() {
        return Input;
    }

    public void setInput(GetMaturitiesCountInput input) {
        Input = input;
    }

    public GetMaturitiesCountOutput getOutput() {
        return Output;
    }

    public void setOutput(GetMaturitiesCountOutput output) {
        Output = output;
    }

    public void call() {

        // A new CheckWebToken is created on each call, including each retry, and Expire()
        // returning true is what lets the request go out.
        checkWebToken = new CheckWebToken(this.mContext, "non-optional");

        if (checkWebToken.Expire()) {

            setInterface();
            // show() here is matched by hide() on every exit path of the callbacks, including just
            // before a retry.
            show();

            // Each retry calls this again, so the reported duration covers only the last attempt.
            startTrackEvents();

            Call<GetMaturitiesCountResponseModel> call = WebService.getMaturitiesCountResponse(generateGetMaturitiesCountRequestModel());

            // enqueue returns immediately, so call() finishes before Output or the reason is
            // updated; readers must wait for the callback.
            call.enqueue(new Callback<GetMaturitiesCountResponseModel>() {

                @Override
                public void onResponse(Call<GetMaturitiesCountResponseModel> call, Response<GetMaturitiesCountResponseModel> response) {
                    try {

                        if (response.isSuccessful()) {
                            // A body with a non-G00000 status still counts as an HTTP success: its
                            // code and description are recorded but Output is untouched. A null
                            // body or status throws and is caught below as G00004.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {

                                Output = new GetMaturitiesCountOutput(
                                        response.body().getParameters().getDebtorShowName(),
                                        response.body().getParameters().getMaturitiesAmount(),
                                        response.body().getParameters().getMaturitiesCount(),
                                        response.body().getParameters().getSaleKey()
                                );
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            reasonModel.set_Reason(webActionName, "G00003", ""); // response is unsuccessful
                        }

                    } catch (Exception e) {
                        reasonModel.set_Reason(webActionName, "G00004", ""); // response could not be read
                        Log.d(TAG, e.toString());
                    } finally {
                        // Being in finally guarantees hide(), the analytics report and the
                        // retry-counter reset even when reading the body throws.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetMaturitiesCountResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // tryFlag values 0, 1 and 2 allow a re-send, so a request can be sent up
                        // to four times; the fourth consecutive timeout finds tryFlag 3 and
                        // records G00006. Returning early skips endTrackEvents, leaving the report
                        // to the final attempt.
                        if (tryFlag < 3) {
                            hide();
                            tryFlag++;
                            call();
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;

                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");  //faild to send or error unexpected in onResponse
                    }

                    hide();
                    endTrackEvents();

                    Log.d(TAG, t.toString());
                }

            });
        } else {
            // Token check failed: no request is sent, Output and the reason stay unchanged, and
            // the user is sent to the login page.
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }

    }


    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }


    public void endTrackEvents() {
        // Reports the duration in milliseconds with the static ReasonModel.reasonErrorCode plus a
        // "$$ " suffix; startTrackEvents must have set startTime first, or unboxing it here
        // throws.
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);

    }
}
