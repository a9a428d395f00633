/*
 * Fetches one film's details by film ID from the cinema web service and keeps them for callers to
 * read through getOutput. call() runs show() and startTrackEvents() and then queues the request
 * through WebService. The Retrofit callback stores the response data in Output when the body
 * reports success, and records an outcome code on the separate reasonModel instance. Once an
 * attempt settles, hide() and endTrackEvents() run, and endTrackEvents() sends the elapsed time to
 * analytics. Timeouts start a fresh call(), counted by tryFlag, before a failure code is recorded.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematicket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.FilmGetResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilmGet extends ReasonModel {
    private String TAG = "Error tag --->";
    private Context mContext;
    private FilmGetInput Input;
    private FilmGetOutput Output;
    private Long startTime, endTime;
    private String webActionName = "FilmGet";
    private String webServiceName = "cinema";
    /**
     * Counts timeout retries; it rises after each retry and goes back to 0 once a response arrives
     * or the failure is final.
     */
    private int tryFlag = 0;
    private ReasonModel reasonModel;
  public   class FilmGetInput {

     public int _filmID;

    public int get_filmID() {
        return _filmID;
    }

    public void set_filmID(int _filmcount) {
        this._filmID = _filmcount;
    }
}

   public class FilmGetOutput {
        public FilmGetResponseModel.DataFilmGet data = null;
public FilmGetOutput(){

}
       public FilmGetOutput(FilmGetResponseModel.DataFilmGet data){
           this.data=data;
       }

        public FilmGetResponseModel.DataFilmGet getData() {
            return data;
        }
        public void setData(FilmGetResponseModel.DataFilmGet data) {
            this.data = data;
        }

    }

    public FilmGet() {
        this.Input = new FilmGetInput();
        this.Output = new FilmGetOutput();
        this.reasonModel = new ReasonModel();

    }

    /**
     * Output is not set here, so getOutput returns null until a response reports success.
     */
    public FilmGet(Context mContext, int filmID) {
        this.mContext = mContext;
        FilmGetInput input = new FilmGetInput();
        input.set_filmID(filmID);
        this.Input = input;
        this.reasonModel = new ReasonModel();
    }

    public FilmGet(Context mContext, FilmGetInput Input) {
        this.mContext = mContext;
        this.Input = Input;
        this.reasonModel = new ReasonModel();
    }

    public FilmGetInput getInput() {
        return Input;
    }

    public void setInput(FilmGetInput input) {
        Input = input;
    }

    public FilmGetOutput getOutput() {
        return Output;
    }

    public void setOutput(FilmGetOutput output) {
        Output = output;
    }

    public void call() {
        show();
        startTrackEvents();
        Call<FilmGetResponseModel> call = WebService.filmGetResponseModelCall(this.Input.get_filmID());
        call.enqueue(new Callback<FilmGetResponseModel>() {
            @Override
            public void onResponse(Call<FilmGetResponseModel> call, Response<FilmGetResponseModel> response) {
                try {
                    if (response.isSuccessful()) {

                        // A null body throws here and is caught below as G00004; when success is
                        // false, Output keeps whatever it held before.
                        if (response.body().getSuccess()) {
                            FilmGet.this.Output=new FilmGetOutput(response.body().getData());
                        }
                        reasonModel.set_Reason(webActionName, String.valueOf(response.body().getSuccess()), response.body().getMessage());
                    } else {
                        reasonModel.set_Reason(webActionName, "G00003", "");
                    }
                } catch (Exception ex) {
                    reasonModel.set_Reason(webActionName, "G00004", "");
                    Log.d(TAG, ex.toString());
                } finally {
                    hide();
                    endTrackEvents();
                    tryFlag=0;
                }
            }

            @Override
            public void onFailure(Call<FilmGetResponseModel> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    reasonModel.set_Reason(webActionName, "G00005", "");
                } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                    if (tryFlag < 3) {
                        // call() runs startTrackEvents() again, so the reported duration covers
                        // only the last attempt. tryFlag rises only after the new request is
                        // queued. Example: timeouts at tryFlag 0, 1 and 2 each retry, and a fourth
                        // timeout, at tryFlag 3, records G00006.
                        call();
                        tryFlag++;
                        return;
                    } else
                        reasonModel.set_Reason(webActionName, "G00006", "");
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
        // startTrackEvents() must run first, since a null startTime throws on unboxing. Sends the
        // inherited reasonErrorCode with "$$ " appended, plus end minus start, e.g. 1000 to 1350
        // gives 350 ms.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode+ "$$ ",endTime - startTime);
    }
}
