/*
 * Fetches box-office data from the cinema service and keeps the returned list in Output for the
 * caller. call() shows the indicator, starts the timer and sends the request asynchronously. The
 * callbacks record a reason through set_Reason, then hide the indicator and report the elapsed
 * time. Either kind of timeout is retried up to three times first.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematicket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.BoxOfficeResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoxOffice extends ReasonModel {
    private BoxOfficeOutput Output;
    private Context mContext;
    private ReasonModel reasonModel;
    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "BoxOffice";
    private String webServiceName = "cinema";
    /**
     * Retry counter for timeouts; it is reset to 0 after every outcome that is not a retry.
     */
    private int tryFlag = 0;
    private Long startTime;
    private Long endTime;

    public BoxOffice(Context context) {
        mContext = context;
        Output = new BoxOfficeOutput();
        reasonModel = new ReasonModel();
    }

    public BoxOfficeOutput getOutput() {
        return Output;
    }

    public void setOutput(BoxOfficeOutput output) {
        Output = output;
    }

    public void call() {
        show();
        startTrackEvents();
        Call<BoxOfficeResponseModel> call = WebService.boxOfficeResponseModelCall();
        call.enqueue(new Callback<BoxOfficeResponseModel>() {
            @Override
            public void onResponse(Call<BoxOfficeResponseModel> call, Response<BoxOfficeResponseModel> response) {
                try {
                    response.code();
                    if (response.isSuccessful()) {
                        // Output changes only when success is true; on false the old Output is
                        // kept.
                        if (response.body().getSuccess() == true) {
                            Output = new BoxOfficeOutput(response.body().getData());
                        }
                        // The success flag itself, as the text "true" or "false", is passed as the
                        // reason code, together with the server message.
                        reasonModel.set_Reason(webActionName, String.valueOf(response.body().getSuccess()), response.body().getMessage());
                    } else {
                        // A non-2xx reply is recorded as G00003; an exception while reading the
                        // body, such as a null body, is recorded as G00004.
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
            public void onFailure(Call<BoxOfficeResponseModel> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    reasonModel.set_Reason(webActionName, "G00005", "");

                } else if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {

                    // Both timeout kinds share this counter. With tryFlag at 0, 1 and 2 a new
                    // request is sent, and the fourth failed attempt in a row records G00006.
                    if (tryFlag < 3) {
                        // The early return skips the reset, hide and report below. The retried
                        // call() runs show() and startTrackEvents again, so the reported time
                        // covers only the final attempt.
                        call();
                        tryFlag++;
                        return;
                    } else reasonModel.set_Reason(webActionName, "G00006", "");
                } else {
                    reasonModel.set_Reason(webActionName, "G00007", "");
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
        // This request has no parameter, so only the reason code and the separator label the
        // report.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);
    }

    /**
     * Inner class wrapping the data list, which is null until a successful reply or a setData
     * call.
     */
    public class BoxOfficeOutput {
        private List<BoxOfficeResponseModel.DataBoxOffice> data = null;

        public BoxOfficeOutput() {
        }

        public BoxOfficeOutput(List<BoxOfficeResponseModel.DataBoxOffice> data) {
            this.data = data;
        }

        public List<BoxOfficeResponseModel.DataBoxOffice> getData() {
            return this.data;
        }

        public void setData(List<BoxOfficeResponseModel.DataBoxOffice> rates) {
            this.data = rates;
        }
    }

}
