/*
 * Fetches a list of on-screen films for a category, limited by a film count, from the cinema web
 * service. call(RequstID) stores the ID in a static field, runs show() and startTrackEvents(), and
 * queues the request through WebService. On success the Retrofit callback stores the returned list
 * in Output. It also records an outcome code, tagged with RequstID, on the separate reasonModel
 * instance. Each settled attempt ends with hide() and endTrackEvents(), which reports the elapsed
 * time to analytics. Timeouts of either kind are retried through call(RequstID), counted by
 * tryFlag.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematicket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.OnscreenSelectResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnscreenSelect extends ReasonModel {
    private String TAG = "Error tag --->";
    private Context mContext;
    private OnscreenSelectInput Input;
    private OnscreenSelectOutput Output;
    private Long startTime, endTime;
    private String webActionName = "OnscreenSelect";
    private String webServiceName = "cinema";
    private int tryFlag = 0;
    private ReasonModel reasonModel;
    /**
     * Static, so one value is shared by every OnscreenSelect instance, and the most recent
     * call(RequstID) overwrites it.
     */
    static int RequstIDsecondCall;

    /**
     * Inner, non-static class, so outside code needs an enclosing instance, as in
     * onscreenSelect.new OnscreenSelectInput(), to build one for the two-argument constructor.
     */
    public class OnscreenSelectInput {

        public int _categoryid;
        public int _filmcount;

        public int get_filmcount() {
            return _filmcount;
        }

        public void set_filmcount(int _filmcount) {
            this._filmcount = _filmcount;
        }

        public int get_categoryid() {
            return _categoryid;
        }

        public void set_categoryid(int _categoryid) {
            this._categoryid = _categoryid;
        }

    }

    public class OnscreenSelectOutput {
        public List<OnscreenSelectResponseModel.Datum> data = null;
        public OnscreenSelectOutput() {

        }

        public OnscreenSelectOutput(List<OnscreenSelectResponseModel.Datum> data) {
            this.data = data;
        }

        public List<OnscreenSelectResponseModel.Datum> getData() {
            return data;
        }

        public void setData(List<OnscreenSelectResponseModel.Datum> data) {
            this.data = data;
        }
    }
    /**
     * Holds an error code and message pair with getters and setters; as an inner class, each
     * instance belongs to an OnscreenSelect.
     */
    public class OnscreenSelectReason {


        public String _errorCode;
        public String _errorMessage;


        public String get_errorCode() {
            return _errorCode;
        }

        public void set_errorCode(String _errorCode) {
            this._errorCode = _errorCode;
        }

        public String get_errorMessage() {
            return _errorMessage;
        }

        public void set_errorMessage(String _errorMessage) {
            this._errorMessage = _errorMessage;
        }


    }
    public OnscreenSelect() {
        this.Input = new OnscreenSelectInput();
        this.Output = new OnscreenSelectOutput();
        this.reasonModel = new ReasonModel();
    }

    /**
     * Output stays null with this constructor until a response reports success, so getOutput can
     * return null.
     */
    public OnscreenSelect(Context mContext, int categoryid, int filmcount) {
        this.mContext = mContext;
        OnscreenSelectInput input = new OnscreenSelectInput();
        input.set_categoryid(categoryid);
        input.set_filmcount(filmcount);
        this.Input = input;
        this.reasonModel = new ReasonModel();
    }

    public OnscreenSelect(Context mContext, OnscreenSelectInput Input) {
        this.mContext = mContext;
        this.Input = Input;
        this.reasonModel = new ReasonModel();
    }

    public OnscreenSelectInput getInput() {
        return Input;
    }

    public void setInput(OnscreenSelectInput input) {
        Input = input;
    }

    public OnscreenSelectOutput getOutput() {
        return Output;
    }

    public void setOutput(OnscreenSelectOutput output) {
        Output = output;
    }

    public void call(final int RequstID) {
        // Assigning a static field through this still writes the single shared class field.
        this.RequstIDsecondCall = RequstID;
        show();
        startTrackEvents();

        // Input is read on each call, so changes to Input before a retry change the category and
        // count requested.
        Call<OnscreenSelectResponseModel> call = WebService.getCinemaOnScreen(this.Input.get_categoryid(), this.Input.get_filmcount());
        call.enqueue(new Callback<OnscreenSelectResponseModel>() {
            @Override
            public void onResponse(Call<OnscreenSelectResponseModel> call, Response<OnscreenSelectResponseModel> response) {
                try {
                    if (response.isSuccessful()) {

                        if (response.body().getSuccess()) {
                            OnscreenSelect.this.Output = new OnscreenSelectOutput(response.body().getData());
                        }

                        // The code is the success flag as text, "true" or "false", together with
                        // the server's message; a null body throws before this and lands in the
                        // catch as G00004.
                        reasonModel.set_Reason(webActionName, String.valueOf(response.body().getSuccess()), response.body().getMessage(),RequstID);
                    } else {
                        reasonModel.set_Reason(webActionName, "G00003", "",RequstID);
                    }
                } catch (Exception ex) {
                    reasonModel.set_Reason(webActionName, "G00004", "",RequstID);
                    Log.d(TAG, ex.toString());
                } finally {

                    hide();
                    endTrackEvents();
                    // Reset in finally so a later call(RequstID) starts with a full set of
                    // retries.
                    tryFlag = 0;
                }
            }

            @Override
            public void onFailure(Call<OnscreenSelectResponseModel> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    reasonModel.set_Reason(webActionName, "G00005", "",RequstID);
                } else if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                    if (tryFlag < 3) {
                        // The retry reuses the same RequstID, so the final recorded code carries
                        // the ID of the original request.
                        call(RequstID);
                        tryFlag++;
                        // Returning skips the reset, hide() and the analytics report, leaving them
                        // to the attempt that settles.
                        return;
                    } else
                        reasonModel.set_Reason(webActionName, "G00006", "",RequstID);
                } else {
                    reasonModel.set_Reason(webActionName, "G00007", "",RequstID);
                }
                tryFlag = 0;
                hide();
                endTrackEvents();
                Log.d(TAG, t.toString());
            }
        });

    }

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode+ "$$ ",endTime - startTime);
    }

}
