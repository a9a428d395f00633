/*
 * Reserves bus seats for one passenger through the busticket web service and keeps the result for
 * the caller. A constructor fills the Input holder. call() then checks the stored web token,
 * copies the token, session ID and action names into Input, builds the request from Input and
 * sends it asynchronously. The callbacks turn the reply or failure into a status code through
 * set_Reason and store the total amount in Output on success. They finish with hide() and an
 * analytics report of the elapsed time. Input is static, so every instance shares one holder, and
 * the last constructor or setInput call decides what is sent.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.busticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.ReserveSeatsRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.ReserveSeatsResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReserveSeats extends ReasonModel {
    /**
     * Static, so all ReserveSeats objects share it; the static generateReserveSeatsRequestModel
     * reads only this field.
     */
    private static ReserveSeatsInput Input;
    private ReserveSeatsOutput Output;
    private Context mContext;
    private ReasonModel reasonModel;
    private String TAG = "@@@ LOG tag --->";
    private CheckWebToken checkWebToken;
    private String webActionName = "ReserveSeats";
    private String webServiceName = "busticket";
    /**
     * Counts retries after socket timeouts; onResponse resets it to 0, and onFailure allows at
     * most three retries before recording G00006.
     */
    private int tryFlag = 0;

    private Long startTime;
    private Long endTime;

    /**
     * Sets no Context; call() passes mContext both to CheckWebToken and to the login page
     * inflater.
     */
    public ReserveSeats() {
        Input = new ReserveSeatsInput();
        Output = new ReserveSeatsOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Replaces the shared static Input with a new holder carrying the booking details. Output is
     * not created here and stays null until a reply with code G00000 arrives.
     */
    public ReserveSeats(Context context, String passengerName, String saleKey, List<String> seats, String serviceUniqueIdentifier) {
        mContext = context;
        Input = new ReserveSeatsInput();
        Input.setPassengerName(passengerName);
        Input.setSaleKey(saleKey);
        Input.setSeats(seats);
        Input.setServiceUniqueIdentifier(serviceUniqueIdentifier);

        reasonModel = new ReasonModel();
    }

    /**
     * Splits Input into an identity block (action, token, service name) and a parameters block
     * (booking fields plus session ID). setInterface must run first, or the identity fields hold
     * whatever Input last held.
     */
    private static ReserveSeatsRequestModel generateReserveSeatsRequestModel() {
        ReserveSeatsRequestModel.Identity identity = new ReserveSeatsRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        ReserveSeatsRequestModel.Parameters parameters = new ReserveSeatsRequestModel.Parameters();
        parameters.setPassengerName(Input.getPassengerName());
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSeats(Input.getSeats());
        parameters.setServiceUniqueIdentifier(Input.getServiceUniqueIdentifier());
        parameters.setSessionID(Input.getSessionID());

        ReserveSeatsRequestModel send = new ReserveSeatsRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;

    }

    /**
     * Reads the CheckWebToken made in call(), so it can only run after that object exists; the
     * session ID is stored as a Long.
     */
    private void setInterface() {
        Input.setJsonWebToken(checkWebToken.webToken);
        Input.setSessionID(Long.valueOf(checkWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public ReserveSeatsInput getInput() {
        return Input;
    }

    public void setInput(ReserveSeatsInput input) {
        Input = input;
    }

    public ReserveSeatsOutput getOutput() {

        return Output;
    }

    public void setOutput(ReserveSeatsOutput output) {
        Output = output;
    }

    /**
     * The request is sent only when checkWebToken.Expire() returns true. Otherwise the expiry is
     * logged and the login page is shown, with no callback and no reason code. Each retry comes
     * back through here, so the token is checked and the request rebuilt every time.
     */
    public void call() {
        checkWebToken = new CheckWebToken(mContext,"non-optional");
        if (checkWebToken.Expire()) {
            setInterface();
            show();
            startTrackEvents();
            Call<ReserveSeatsResponseModel> call = WebService.reserveSeatsResponseModelCall(generateReserveSeatsRequestModel());
            call.enqueue(new Callback<ReserveSeatsResponseModel>() {
                @Override
                public void onResponse(Call<ReserveSeatsResponseModel> call, Response<ReserveSeatsResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only code G00000 replaces Output with the total amount. Any other
                            // server code keeps the previous Output, but that code and its
                            // description are still recorded on the next line.
                            if (response.body().getStatus().getCode().contentEquals("G00000"))
                                Output = new ReserveSeatsOutput(response.body().getParameters().getTotalAmount());
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());

                        } else {
                            // A non-2xx HTTP reply is recorded as G00003 without reading the body.
                            reasonModel.set_Reason(webActionName, "G00003", "");
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply, such as a missing body or status,
                        // is recorded as G00004.
                        reasonModel.set_Reason(webActionName, "G00004", "");
                        Log.d(TAG, e.toString());
                    } finally {
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<ReserveSeatsResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");

                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // tryFlag is tested before it grows. Values 0, 1 and 2 each trigger a
                        // retry, so a fourth socket timeout in a row ends with G00006 after four
                        // attempts.
                        if (tryFlag < 3) {
                            hide();
                            // call() only enqueues and returns, so tryFlag++ runs before the
                            // retried request reaches its callback. The early return skips the
                            // hide, report and log below. The retry also runs startTrackEvents
                            // again, so the reported time covers only the last attempt.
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

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Reports the time since the latest startTrackEvents, labelled with the static
     * ReasonModel.reasonErrorCode, the separator and the sale key. startTrackEvents must run
     * first, because subtracting a null Long throws on unboxing.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName , webActionName,ReasonModel.reasonErrorCode+"$$ "+Input.getSaleKey(), endTime-startTime);
    }

    /**
     * Non-static inner class, so creating one needs a ReserveSeats instance. It holds the caller's
     * booking fields and the identity fields filled by setInterface.
     */
    public class ReserveSeatsInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String passengerName;
        private String saleKey;
        private String serviceUniqueIdentifier;
        private List<String> seats = null;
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

        public String getPassengerName() {
            return passengerName;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public List<String> getSeats() {
            return seats;
        }

        public void setSeats(List<String> seats) {
            this.seats = seats;
        }

        public String getServiceUniqueIdentifier() {
            return serviceUniqueIdentifier;
        }

        public void setServiceUniqueIdentifier(String serviceUniqueIdentifier) {
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    /**
     * Holds the total amount from a G00000 reply; the no-argument constructor leaves it null.
     */
    public class ReserveSeatsOutput {
        private Long totalAmount;

        public ReserveSeatsOutput() {
        }

        public ReserveSeatsOutput(Long totalAmount) {
            this.totalAmount = totalAmount;
        }

        public Long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Long totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
