/*
 * Fetches data for one cinema ID from the cinema service and keeps the returned list in Output.
 * call(requestID) sends the request asynchronously and passes requestID into every set_Reason
 * call, so each recorded reason carries the caller's ID. A reply with success true replaces
 * Output, and every outcome records a reason code. Either kind of timeout is retried up to three
 * times before G00006 is recorded.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematicket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.CinemaTodeyResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CinemaTodey extends ReasonModel {
    private CinemaTodeyInput Input;
    private CinemaTodeyOutput Output;
    private ReasonModel reasonModel;
    private Context mContext;
    private String TAG = "Error tag --->";
    private String webActionName = "CinemaTodey";
    private String webServiceName = "cinema";
    private int tryFlag = 0;
    private Long startTime;
    private Long endTime;



    public CinemaTodey() {
        Input = new CinemaTodeyInput();
        Output = new CinemaTodeyOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Neither this nor the next constructor creates Output, so getOutput() is null until a reply
     * with success true arrives.
     */
    public CinemaTodey(Context context, int _cinemaID) {
        mContext = context;

        CinemaTodeyInput cinemaTodeyInput = new CinemaTodeyInput();
        cinemaTodeyInput.set_cinemaID(_cinemaID);
        Input = cinemaTodeyInput;

        reasonModel = new ReasonModel();
    }

    /**
     * Uses the given Input as is; call() reads the cinema ID from it each time.
     */
    public CinemaTodey(Context context, CinemaTodeyInput input) {
        mContext = context;
        Input = input;
        reasonModel = new ReasonModel();
    }

    public CinemaTodeyInput getInput() {
        return Input;
    }

    public void setInput(CinemaTodeyInput input) {
        Input = input;
    }

    public CinemaTodeyOutput getOutput() {
        return Output;
    }

    public void setOutput(CinemaTodeyOutput output) {
        Output = output;
    }

    /**
     * requestID is final so the anonymous callback can use it, and each retry forwards the same
     * ID.
     */
    public void call(final int requestID) {
        show();
        startTrackEvents();
        Call<CinemaTodeyResponseModel> call = WebService.cinemaTodeyResponseModelCall(Input.get_cinemaID());
        call.enqueue(new Callback<CinemaTodeyResponseModel>() {
            @Override
            public void onResponse(Call<CinemaTodeyResponseModel> call, Response<CinemaTodeyResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().getSuccess()) {
                            Output = new CinemaTodeyOutput(response.body().getData());
                        }
                        // The success flag, as "true" or "false", becomes the reason code; the
                        // server message and the requestID go with it.
                        reasonModel.set_Reason(webActionName, String.valueOf(response.body().getSuccess()), response.body().getMessage(), requestID);

                    } else {
                        reasonModel.set_Reason(webActionName, "G00003", "", requestID);
                    }
                } catch (Exception e) {
                    reasonModel.set_Reason(webActionName, "G00004", "", requestID);
                    Log.d(TAG, e.toString());
                } finally {
                    hide();
                    endTrackEvents();
                    tryFlag = 0;
                }
            }

            @Override
            public void onFailure(Call<CinemaTodeyResponseModel> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    // Network failures pass "AppMessage" as the description, while reply errors
                    // above pass an empty string.
                    reasonModel.set_Reason(webActionName, "G00005", "AppMessage", requestID);

                } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {

                    // Both timeout kinds share the retry counter: tryFlag 0, 1 and 2 resend, and
                    // the fourth failure in a row records G00006.
                    if (tryFlag < 3) {
                        call(requestID);
                        tryFlag++;
                        // Returns before the reset, hide and report below. The retried call
                        // restarts the timer, so the reported time covers only the last attempt.
                        return;
                    } else reasonModel.set_Reason(webActionName, "G00006", "AppMessage", requestID);
                } else {
                    reasonModel.set_Reason(webActionName, "G00007", "AppMessage", requestID);
                }
                tryFlag = 0;
                hide();
                endTrackEvents();
                Log.d(TAG, t.toString());
            }
        });


    }

    public void startTrackEvents() {
        this.startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        this.endTime = System.currentTimeMillis();
        // Reports the elapsed milliseconds under the static ReasonModel.reasonErrorCode; the
        // requestID is not part of the label.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);

    }

    /**
     * Inner class holding only the cinema ID; a new instance starts with 0.
     */
    public class CinemaTodeyInput {
        public int _cinemaID ;

        public int get_cinemaID() {
            return _cinemaID;
        }

        public void set_cinemaID(int _cinemaID) {
            this._cinemaID = _cinemaID;
        }
    }

    public class CinemaTodeyOutput {
        public List<CinemaTodeyResponseModel.DataCinemaTodey> data = null;

        public List<CinemaTodeyResponseModel.DataCinemaTodey> getData() {
            return this.data;
        }

        public void setData(List<CinemaTodeyResponseModel.DataCinemaTodey> data) {
            this.data = data;
        }

        public CinemaTodeyOutput() {
        }

        public CinemaTodeyOutput(List<CinemaTodeyResponseModel.DataCinemaTodey> data) {
            this.data = data;
        }
    }


}
