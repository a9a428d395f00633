/*
 * Fetches data for one cinema and film id pair from the cinema web service and keeps it in Output.
 * call() shows loading, starts the timer and enqueues a Retrofit call built from Input's two ids.
 * The callback stores the data list only when the body's success flag is true and records a reason
 * code for every outcome. It then hides loading and reports the timing. Socket timeouts and
 * concurrent timeouts both restart call() up to three times, counted in tryFlag.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematicket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansSelectNMResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SansSelectNM extends ReasonModel {

    //***********************************************
    //Logcat tag
    //***********************************************
    String TAG = "Error tag --->";

    /**
     * Stays null after the parameterised constructors until a response with success true arrives.
     */
    private SansSelectNMOutput Output;
    private ReasonModel reasonModel;
    /**
     * Instance field, so each SansSelectNM keeps its own ids.
     */
    private SansSelectNMInput Input;
    private Context mContext;
    private Long startTime;
    private Long endTime;
    private String webActionName = "SansSelectNM";
    private String webServiceName = "cinema";
    /**
     * Counts timeout retries in a row. It is reset to 0 on any response and on any failure that
     * ends the run.
     */
    private int tryFlag = 0;


    //***********************************************
    //Constructor
    //***********************************************
    public SansSelectNM() {
        Input = new SansSelectNMInput();
        Output = new SansSelectNMOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Wraps the two ids in a new Input and leaves Output null.
     */
    public SansSelectNM(Context context, int cinemaId, int filmId) {
        mContext = context;
        SansSelectNMInput inputIn = new SansSelectNMInput();
        inputIn.set_cinemaId(cinemaId);
        inputIn.set_filmId(filmId);

        Input = inputIn;

        reasonModel = new ReasonModel();
    }

    public SansSelectNM(Context context, SansSelectNMInput SansSelectNMInput) {
        mContext = context;
        // Keeps the caller's object itself, so changes the caller makes to it later affect the
        // next call().
        Input = SansSelectNMInput;
        reasonModel = new ReasonModel();
    }


    //***********************************************
    //Getter and setter INPUT
    //***********************************************
    public SansSelectNMInput getInput() {
        return Input;
    }

    public void setInput(SansSelectNMInput input) {
        this.Input = input;
    }


    //***********************************************
    //Getter and setter OUTPUT
    //***********************************************
    public SansSelectNMOutput getOutput() {
        return Output;
    }

    public void setOutput(SansSelectNMOutput output) {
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
        Call<SansSelectNMResponseModel> call = WebService.sansSelectNMResponseModelCall(Input.get_cinemaId(), Input.get_filmId());
        // enqueue returns at once. Output and the reason code change later, in the callback, and a
        // retry reads the ids from Input again.
        call.enqueue(new Callback<SansSelectNMResponseModel>() {
            @Override
            public void onResponse(Call<SansSelectNMResponseModel> call, Response<SansSelectNMResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        // Output is replaced only when success is true, so a false flag leaves the
                        // previous Output in place.
                        if (response.body().getSuccess()) {
                            Output = new SansSelectNMOutput(response.body().getData());
                        }
                        // The success flag as text, such as "true" or "false", is stored as the
                        // reason code together with the server message.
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
                    // Runs on every response path, so loading ends and exactly one timing report
                    // is sent.
                    hide();
                    endTrackEvents();
                    tryFlag = 0;
                }
            }

            @Override
            public void onFailure(Call<SansSelectNMResponseModel> call, Throwable t) {
                //***********************************************
                //Error Reason Report
                //***********************************************
                if (t instanceof UnknownHostException) {
                    // Unknown host is recorded as G00005 and not retried.
                    reasonModel.set_Reason(webActionName, "G00005", "");
                } else if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                    // A socket timeout is retried, up to three times after the first attempt.
                    if (tryFlag < 3) {

                        // tryFlag values 0, 1 and 2 allow a retry. call() restarts the timer, so
                        // the final report measures only the last attempt.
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

                // This runs only when no retry was started, so loading is hidden and the result is
                // reported once for the final attempt.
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
        // Reports the milliseconds since startTrackEvents, so 2000 to 2600 gives 600. The label is
        // reasonErrorCode plus "$$ ". startTime must be set first, or unboxing the null Long
        // throws.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);
    }


    public class SansSelectNMInput {

        public int _cinemaId;
        public int _filmId;

        public int get_cinemaId() {
            return _cinemaId;
        }

        public void set_cinemaId(int _cinemaId) {
            this._cinemaId = _cinemaId;
        }

        public int get_filmId() {
            return _filmId;
        }

        public void set_filmId(int _filmId) {
            this._filmId = _filmId;
        }
    }


    public class SansSelectNMOutput {

        /**
         * Null until a response with success true sets it.
         */
        public List<SansSelectNMResponseModel.DatSanseSelectNM> data = null;

        public SansSelectNMOutput() {
        }

        public SansSelectNMOutput(List<SansSelectNMResponseModel.DatSanseSelectNM> data) {
            this.data = data;
        }

        public List<SansSelectNMResponseModel.DatSanseSelectNM> getData() {
            return data;
        }

        public void setData(List<SansSelectNMResponseModel.DatSanseSelectNM> data) {
            this.data = data;
        }
    }
}
