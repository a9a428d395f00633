/*
 * Fetches a list from the cinema web service, sending no parameters, and keeps it in Output.
 * call() shows loading, starts the timer and enqueues the Retrofit call. The callback keeps the
 * data only when the success flag is true and records a reason code for every outcome. It then
 * hides loading and reports the elapsed time. Timeouts restart call() up to three times, counted
 * in tryFlag, before G00006 is recorded.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematicket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansTicketOffFilmResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SansTicketOffFilm extends ReasonModel {

    //***********************************************
    //Logcat tag
    //***********************************************
    String TAG = "Error tag --->";

    /**
     * Created empty in the constructor, so getOutput() is non-null before any response.
     */
    private SansTicketOffFilmOutput Output;
    private ReasonModel reasonModel;
    private Context mContext;
    private Long startTime;
    private Long endTime;
    private String webActionName = "SansTicketOffFilm";
    private String webServiceName = "cinema";
    /**
     * Counts timeout retries in a row. It is reset to 0 on any response and on any failure that
     * ends the run.
     */
    private int tryFlag = 0;

    //***********************************************
    //Constructor
    //***********************************************
    public SansTicketOffFilm(Context context) {
        mContext = context;
        Output = new SansTicketOffFilmOutput();
        reasonModel = new ReasonModel();
    }


    //***********************************************
    //Getter and setter OUTPUT
    //***********************************************
    public SansTicketOffFilmOutput getOutput() {
        return Output;
    }

    public void setOutput(SansTicketOffFilmOutput output) {
        Output = output;
    }


    //***********************************************
    //API call method
    //***********************************************
    public void call() {

        //***********************************************
        //Add loading start event
        //***********************************************
        show();

        //***********************************************
        //Start Tracker
        //***********************************************
        startTrackEvents();


        //***********************************************
        //Retrofit Calling
        //***********************************************
        Call<SansTicketOffFilmResponseModel> call = WebService.sansTicketOffFilmResponseModelCall();
        // enqueue returns at once, so Output and the reason code change later, in the callback.
        call.enqueue(new Callback<SansTicketOffFilmResponseModel>() {
            @Override
            public void onResponse(Call<SansTicketOffFilmResponseModel> call, Response<SansTicketOffFilmResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        // Output is replaced only when success is true. Otherwise the previous
                        // Output, initially empty, is kept.
                        if (response.body().getSuccess()) {
                            Output = new SansTicketOffFilmOutput(response.body().getData());
                        }
                        // The success flag as text, such as "true" or "false", is recorded as the
                        // reason code with the server message.
                        reasonModel.set_Reason(webActionName, String.valueOf(response.body().getSuccess()), response.body().getMessage());
                    } else {
                        // A response outside HTTP 200 to 299 is recorded as G00003 with an empty
                        // description.
                        reasonModel.set_Reason(webActionName, "G00003", "");
                    }
                } catch (Exception e) {
                    // Any exception while reading the body, such as a null body, is recorded as
                    // G00004.
                    reasonModel.set_Reason(webActionName, "G00004", "");
                    Log.d(TAG, e.toString());
                } finally {
                    // Runs on every response path, so loading ends and one timing report is sent.
                    hide();
                    endTrackEvents();
                    tryFlag = 0;
                }
            }

            @Override
            public void onFailure(Call<SansTicketOffFilmResponseModel> call, Throwable t) {
                //***********************************************
                //Error Reason Report
                //***********************************************
                if (t instanceof UnknownHostException) {
                    // Unknown host is recorded as G00005 and not retried.
                    reasonModel.set_Reason(webActionName, "G00005", "");
                } else if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                    // java.net.SocketTimeoutException and java.util.concurrent.TimeoutException
                    // are retried, at most three times.
                    if (tryFlag < 3) {

                        // tryFlag values 0, 1 and 2 allow a retry, so a run of timeouts makes at
                        // most four attempts. call() restarts the timer each time.
                        call();
                        tryFlag++;
                        // The retried call's own callback does the reporting, so this attempt
                        // reports nothing.
                        return;

                    } else {
                        // Reached on the fourth timeout in a row.
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    }
                } else {
                    // Any other failure type is recorded as G00007.
                    reasonModel.set_Reason(webActionName, "G00007", "");
                }

                // This runs only when no retry was started, so loading is hidden and the result
                // is reported once for the final attempt.
                tryFlag = 0;
                hide();
                endTrackEvents();
                Log.d(TAG, t.toString());
            }
        });
    }


    //***********************************************
    //Start tracker method
    //***********************************************
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }


    //***********************************************
    //End tracker method
    //***********************************************
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Reports the milliseconds since startTrackEvents, so 500 to 900 gives 400. The label is
        // reasonErrorCode plus "$$ ". startTime must be set first, or unboxing the null Long
        // throws.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);
    }


    public class SansTicketOffFilmOutput {

        /**
         * Null in the empty Output until a response with success true replaces the whole Output.
         */
        public List<SansTicketOffFilmResponseModel.DataSansTicketOffFilm> data = null;

        public SansTicketOffFilmOutput() {
        }

        public SansTicketOffFilmOutput(List<SansTicketOffFilmResponseModel.DataSansTicketOffFilm> data) {
            this.data = data;
        }

        public List<SansTicketOffFilmResponseModel.DataSansTicketOffFilm> getData() {
            return data;
        }

        public void setData(List<SansTicketOffFilmResponseModel.DataSansTicketOffFilm> data) {
            this.data = data;
        }
    }
}
