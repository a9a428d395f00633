/*
 * Sends a list of installment IDs for a sale key to a remote insurance service and keeps the
 * returned maturity amount and count in Output. Input is a static field, so all instances share
 * whichever Input was most recently constructed or set, and the static request builder reads it.
 * call() checks the web token, fills Input's identity fields, enqueues the Retrofit request and
 * records a reason code from the callback. A socket timeout makes call() re-send up to three
 * times.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.AlborzInsurance;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.AlborzInsurance.SelectMaturitiesRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.SelectMaturitiesResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectMaturities extends ReasonModel {

    /**
     * Static: constructing any SelectMaturities replaces the Input that earlier instances,
     * getInput() and the request builder see.
     */
    private static SelectMaturitiesInput Input;
    private String TAG = "@@@ LOG tag --->";
    private Context mContext;
    private String webActionName = "SelectMaturities";
    private String webServiceName = "alborzinsurance";
    private ReasonModel reasonModel;
    private CheckWebToken checkWebToken;
    /**
     * Counts consecutive socket-timeout retries; it is reset to 0 after any response and once the
     * limit is reached.
     */
    private int tryFlag = 0;
    private SelectMaturitiesOutput Output;

    /**
     * Boxed, so both start as null; startTrackEvents() must run before endTrackEvents() unboxes
     * them.
     */
    private Long startTime;
    private Long endTime;


    public class SelectMaturitiesOutput

    {

        /**
         * Package-private ints copied from the response; the no-arg constructor leaves both at 0.
         */
        int maturitiesAmount, maturitiesCount;

        public SelectMaturitiesOutput() {
        }

        public SelectMaturitiesOutput(int amount, int count) {
            maturitiesAmount = amount;
            maturitiesCount = count;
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
    }

    public class SelectMaturitiesInput {
        private String actionName, jsonWebToken, serviceName, SaleKey;
        private Long sessionID;
        /**
         * Passed by reference into the request parameters; it stays null unless supplied through
         * the constructor or the setter.
         */
        private List<Long> installmentsList = null;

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

        public void setSaleKey(String SaleKey) {
            this.SaleKey = SaleKey;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

        public List<Long> getInstallmentsList() {
            return installmentsList;
        }

        public void setInstallmentsList(List<Long> installments) {
            this.installmentsList = installments;
        }
    }
    // end class SelectMaturitiesInput


    public SelectMaturities() {
        // Also replaces the shared static Input with an empty one.
        Input = new SelectMaturitiesInput();
        Output = new SelectMaturitiesOutput();
        reasonModel = new ReasonModel();

    }

    public SelectMaturities(Context context, String SaleKey, List<Long> installmentsList) {
        mContext = context;
        // Output is left null until a G00000 response arrives; the installments list is stored as
        // passed.
        Input = new SelectMaturitiesInput();
        Input.setSaleKey(SaleKey);
        Input.setInstallmentsList(installmentsList);
        reasonModel = new ReasonModel();

    }

    public static SelectMaturitiesInput getInput() {
        return Input;
    }

    public static void setInput(SelectMaturitiesInput input) {
        Input = input;
    }

    // generate RequestModel Object
    private static SelectMaturitiesRequestModel generateSelectMaturitiesRequestModel() {
        // Static, so it builds from the shared Input rather than from this instance; the identity
        // and session ID are whatever setInterface() last wrote.
        SelectMaturitiesRequestModel.Identity identity = new SelectMaturitiesRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        SelectMaturitiesRequestModel.Parameters parameters = new SelectMaturitiesRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());
        parameters.setInstallmentsList(Input.getInstallmentsList());


        SelectMaturitiesRequestModel send = new SelectMaturitiesRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);
        return send;
    }

    private void setInterface() {
        // Refreshes the token and session ID from CheckWebToken's static fields before each send,
        // retries included.
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public SelectMaturitiesOutput getOutput() {
        return Output;
    }


    public void setOutput(SelectMaturitiesOutput output) {
        this.Output = output;
    }


    public void call() {

        // A new CheckWebToken is created on each call(), including retries.
        checkWebToken = new CheckWebToken(mContext, "non-optional");

        // When Expire() returns true the request is sent; otherwise the else branch logs and opens
        // the login page instead.
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            Call<SelectMaturitiesResponseModel> call = WebService.selectMaturitiesResponse(generateSelectMaturitiesRequestModel());
            call.enqueue(new Callback<SelectMaturitiesResponseModel>() {
                @Override
                public void onResponse(Call<SelectMaturitiesResponseModel> call, Response<SelectMaturitiesResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only G00000 replaces Output; any other server code still records its
                            // reason below.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                Output = new SelectMaturitiesOutput(response.body().getParameters().getMaturitiesAmount(),
                                        response.body().getParameters().getMaturitiesCount());
                            }
                            // Reasons here are labelled with webActionName itself, the same name
                            // used for analytics.
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(),
                                    response.body().getStatus().getDescription());
                        } else {
                            // A non-2xx HTTP status is recorded with a fixed code.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body, status or
                        // parameters, is recorded as G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        // finally runs hide(), the timing report and the counter reset on every
                        // response.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<SelectMaturitiesResponseModel> call, Throwable t) {
                    // SocketTimeoutException is not a java.util.concurrent.TimeoutException, so it
                    // falls through to its own branch.
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // tryFlag moves from 0 to 1, then to 2, then to 3 over three retries, so
                        // four requests are sent before the fourth timeout records G00006. The
                        // return leaves the cleanup to the last attempt's callback.
                        if (tryFlag < 3) {
                            call();
                            tryFlag++;
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;
                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");
                    }
                    // Shared cleanup for every failure that is not retried.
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

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Because each retry runs startTrackEvents() again, the reported duration covers only the
        // last attempt; the label joins the inherited reasonErrorCode to the sale key, as in
        // "G00000$$ K1".
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode + "$$ " + Input.getSaleKey(), endTime - startTime);
    }
}
