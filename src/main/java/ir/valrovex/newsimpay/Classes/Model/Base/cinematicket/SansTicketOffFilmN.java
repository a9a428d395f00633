/*
 * Asks the cinema web service for data tied to one film id and keeps the returned list. call()
 * shows progress, starts a timer and enqueues a Retrofit request built from Input's film id, with
 * no web-token check first. The callback replaces Output on success and records a reason code
 * through the separate reasonModel. It then calls hide() and reports the elapsed time to
 * AnalyticsApplication. Timeouts re-enter call() while tryFlag counts the retries. Output is worth
 * reading only after the callback has run, since the request is asynchronous.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematicket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansTicketOffFilmNResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SansTicketOffFilmN extends ReasonModel {

    String TAG = "Error tag --->";
    private SansTicketOffFilmNInput Input;
    private SansTicketOffFilmNOutput Output;
    /**
     * Reason codes from the request are recorded on this separate instance through set_Reason.
     */
    private ReasonModel reasonModel;
    /**
     * WebService parameter
     **/
    private String webActionName = "SansTicketOffFilmN";
    private String webServiceName = "cinema";
    /**
     * Counts timeout retries of the current request; onResponse and the non-retry failure path
     * both set it back to 0.
     */
    private int tryFlag = 0;
    /**
     * AnalyticsApplication parameter
     **/
    private Long startTime;
    private Long endTime;
    private Context mContext;

    /**
     * Builds an input with film id 0 and an Output whose data is null; no Context is stored.
     */
    public SansTicketOffFilmN() {

        Input = new SansTicketOffFilmNInput();
        Output = new SansTicketOffFilmNOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output is not created here, so getOutput() returns null until a successful response replaces
     * it.
     */
    public SansTicketOffFilmN(Context context, int filmId) {

        mContext = context;
        SansTicketOffFilmNInput input = new SansTicketOffFilmNInput();
        input.set_filmId(filmId);
        Input = input;

        reasonModel = new ReasonModel();
    }

    /**
     * Uses the given input object as is; like the film-id constructor, it leaves Output null.
     */
    public SansTicketOffFilmN(Context context, SansTicketOffFilmNInput input) {
        mContext = context;
        Input = input;
        reasonModel = new ReasonModel();
    }

    public SansTicketOffFilmNInput getInput() {
        return Input;
    }

    public void setInput(SansTicketOffFilmNInput input) {
        Input = input;
    }

    public SansTicketOffFilmNOutput getOutput() {
        return Output;
    }

    public void setOutput(SansTicketOffFilmNOutput output) {
        Output = output;
    }

    /**
     * Returns at once, and the result arrives later on the Retrofit callback. Each run, including
     * each retry, calls show() and restarts the timer, so the reported time covers only the last
     * attempt.
     */
    public void call() {

        show();
        startTrackEvents();

        // The film id is read when the request is built, so a setInput() made before call()
        // changes what is sent.
        Call<SansTicketOffFilmNResponseModel> call = WebService.sansTicketOffFilmNResponseModelCall(Input.get_filmId());
        call.enqueue(new Callback<SansTicketOffFilmNResponseModel>() {
            @Override
            public void onResponse(Call<SansTicketOffFilmNResponseModel> call, Response<SansTicketOffFilmNResponseModel> response) {
                try {
                    // A non-2xx reply records G00003 without reading the body.
                    if (response.isSuccessful()) {
                        // Output is replaced only when the body's success flag is set; when the
                        // flag is false, the previous Output stays.
                        if (response.body().getSuccess()) Output = new SansTicketOffFilmNOutput(response.body().getData());
                        // The reason code is the text form of the success flag, with the body's
                        // message as its description.
                        reasonModel.set_Reason(webActionName, String.valueOf(response.body().getSuccess()), response.body().getMessage());
                    } else reasonModel.set_Reason(webActionName, "G00003", "");
                } catch (Exception e) {
                    // Any exception while reading the body, such as a missing body on a 2xx reply,
                    // ends here as G00004.
                    reasonModel.set_Reason(webActionName, "G00004", "");
                    Log.d(TAG, e.toString());
                } finally {
                    // Every response path ends in this block, which hides progress, sends the
                    // analytics report and clears the retry counter.
                    hide();
                    endTrackEvents();
                    tryFlag = 0;
                }
            }

            @Override
            public void onFailure(Call<SansTicketOffFilmNResponseModel> call, Throwable t) {
                // A host lookup failure is not retried and records G00005.
                if (t instanceof UnknownHostException) {
                    reasonModel.set_Reason(webActionName, "G00005", "");
                } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    // retry up to three times before reporting a timeout
                    if (tryFlag < 3) {
                        // Retries happen at tryFlag 0, 1 and 2, so a request is sent at most four
                        // times. Only TimeoutException and SocketTimeoutException are retried in this class.
                        call();
                        tryFlag++;
                        // Returning skips hide() and endTrackEvents(), so these run once, when the
                        // last attempt finishes.
                        return;
                    } else reasonModel.set_Reason(webActionName, "G00006", "");
                } else {
                    // Any failure that is neither a host lookup error nor a timeout records
                    // G00007.
                    reasonModel.set_Reason(webActionName, "G00007", "");
                }
                // These run only when no retry was started above.
                tryFlag = 0;
                hide();
                endTrackEvents();
                Log.d(TAG, t.toString());
            }
        });


    }

    /**
     * Marks the start of the current attempt; call() invokes it before every request.
     */
    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Must follow startTrackEvents(), because startTime is a Long that stays null until then and
     * the subtraction unboxes it. The label is the inherited reasonErrorCode followed by "$$ ".
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode + "$$ ", endTime - startTime);
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing SansTicketOffFilmN; it holds
     * only the film id sent with the request.
     */
    public class SansTicketOffFilmNInput {

        public int _filmId;

        public int get_filmId() {
            return _filmId;
        }

        public void set_filmId (int _filmId) {
            this._filmId = _filmId;
        }
    }

    public class SansTicketOffFilmNOutput {

        /**
         * Stays null in the no-argument Output until a response or setData supplies a list.
         */
        public List<SansTicketOffFilmNResponseModel.DataSansTicketOffFilmN> data = null;

        public SansTicketOffFilmNOutput() {
        }

        public SansTicketOffFilmNOutput(List<SansTicketOffFilmNResponseModel.DataSansTicketOffFilmN> data) {
            this.data = data;
        }

        public List<SansTicketOffFilmNResponseModel.DataSansTicketOffFilmN> getData() {
            return data;
        }

        public void setData(List<SansTicketOffFilmNResponseModel.DataSansTicketOffFilmN> data) {
            this.data = data;
        }
    }
}
