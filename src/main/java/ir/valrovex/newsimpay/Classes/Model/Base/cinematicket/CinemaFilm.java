/*
 * Loads the films for one cinema ID from the cinema service and keeps them in Output. A
 * constructor sets the ID in Input, and call() sends it asynchronously. The callbacks record a
 * reason code and replace Output only when the server reports success, then hide the indicator and
 * report the elapsed time. Socket timeouts are retried up to three times, with all attempts
 * sharing the tryFlag counter.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematicket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.CinemaFilmResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CinemaFilm extends ReasonModel {
    private CinemaFilmInput Input;
    private CinemaFilmOutput Output;
    private ReasonModel reasonModel;
    private Context mContext;
    private String TAG = "Error tag --->";
    private String webActionName = "CinemaFilm";
    private String webServiceName = "cinema";
    private int tryFlag = 0;
    private Long startTime;
    private Long endTime;


    /**
     * Gives a default Input whose cinema ID is 0, and no Context.
     */
    public CinemaFilm() {
        Input = new CinemaFilmInput();
        Output = new CinemaFilmOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Neither this nor the next constructor creates Output, so getOutput() returns null until a
     * reply with success true arrives.
     */
    public CinemaFilm(Context context, int _cinemaID) {
        mContext = context;

        CinemaFilmInput cinemaFilmInput = new CinemaFilmInput();
        cinemaFilmInput.set_cinemaID(_cinemaID);
        Input = cinemaFilmInput;

        reasonModel = new ReasonModel();
    }

    public CinemaFilm(Context context, CinemaFilmInput input) {
        mContext = context;
        Input = input;
        reasonModel = new ReasonModel();
    }

    public CinemaFilmInput getInput() {
        return Input;
    }

    public void setInput(CinemaFilmInput input) {
        Input = input;
    }

    public CinemaFilmOutput getOutput() {
        return Output;
    }

    public void setOutput(CinemaFilmOutput output) {
        Output = output;
    }

    public void call() {
        show();
        startTrackEvents();
        // The cinema ID is read each time call() runs, so a retry resends whatever Input holds at
        // that moment.
        Call<CinemaFilmResponseModel> call = WebService.cinemaFilmResponseModelCall(Input.get_cinemaID());
        call.enqueue(new Callback<CinemaFilmResponseModel>() {
            @Override
            public void onResponse(Call<CinemaFilmResponseModel> call, Response<CinemaFilmResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        // Success false leaves Output unchanged, but the reason is still recorded
                        // on the next line.
                        if (response.body().getSuccess()) {
                            Output = new CinemaFilmOutput(response.body().getData());
                        }
                        // The reason code is the success flag as "true" or "false", with the
                        // server message as its description.
                        reasonModel.set_Reason(webActionName, String.valueOf(response.body().getSuccess()), response.body().getMessage());

                    } else {
                        // G00003 marks a non-2xx reply; an exception while reading the body goes
                        // to G00004 below.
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
            public void onFailure(Call<CinemaFilmResponseModel> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    reasonModel.set_Reason(webActionName, "G00005", "");

                } else if (t instanceof SocketTimeoutException) {

                    // Checked before the increment: tryFlag 0, 1 and 2 retry, so the fourth
                    // timeout in a row records G00006.
                    if (tryFlag < 3) {
                        call();
                        tryFlag++;
                        return;
                    } else reasonModel.set_Reason(webActionName, "G00006", "");
                } else {
                    reasonModel.set_Reason(webActionName, "G00007", "");
                }
                // Cleared after any final failure, so the next call() again starts with three
                // retries.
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
        // startTime must be set first, since subtracting a null Long throws on unboxing.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);

    }

    /**
     * Inner class; creating it needs a CinemaFilm instance, as the second constructor shows.
     */
    public class CinemaFilmInput {
        public int _cinemaID ;

        public int get_cinemaID() {
            return _cinemaID;
        }

        public void set_cinemaID(int _cinemaID) {
            this._cinemaID = _cinemaID;
        }
    }

    public class CinemaFilmOutput {
        public List<CinemaFilmResponseModel.DataCinemaFilm> data = null;

        public List<CinemaFilmResponseModel.DataCinemaFilm> getData() {
            return this.data;
        }

        public void setData(List<CinemaFilmResponseModel.DataCinemaFilm> filmData) {
            this.data = filmData;
        }

        public CinemaFilmOutput() {
        }

        public CinemaFilmOutput(List<CinemaFilmResponseModel.DataCinemaFilm> data) {
            this.data = data;
        }
    }


}
