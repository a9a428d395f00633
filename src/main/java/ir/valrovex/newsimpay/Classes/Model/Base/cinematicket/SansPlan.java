/*
 * Requests the plan list for a given cinema ID and sans ID from the cinema web service and keeps
 * it in Output. call() runs show() and startTrackEvents(), then queues the request through
 * WebService. The Retrofit callback stores the list when the body reports success and records an
 * outcome code on the separate reasonModel instance. Every settled attempt ends with hide() and
 * endTrackEvents(), which sends the elapsed time to analytics. A socket timeout instead queues a
 * new call().
 */
package ir.valrovex.newsimpay.Classes.Model.Base.cinematicket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.SansPlanResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.UnknownHostException;
import java.util.List;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SansPlan extends ReasonModel {
  /**
   * Inner, non-static class; building one from outside needs an enclosing instance such as
   * sansPlan.new SansPlanInput().
   */
  public   class SansPlanInput {

      public int _cinemaId;
      public int _sansId;

      public int get_cinemaId() {
          return _cinemaId;
      }

      public void set_cinemaId(int _cinemaId) {
          this._cinemaId = _cinemaId;
      }

      public int get_sansId() {
          return _sansId;
      }

      public void set_sansId(int _sansId) {
          this._sansId = _sansId;
      }

  }

  public   class SansPlanOutput {
        public List<SansPlanResponseModel.DataSansPlan> data = null;
public SansPlanOutput(){

}
       public SansPlanOutput(List<SansPlanResponseModel.DataSansPlan> data){
           this.data=data;
       }

        public List<SansPlanResponseModel.DataSansPlan> getData() {
            return data;
        }
        public void setData(List<SansPlanResponseModel.DataSansPlan> data) {
            this.data = data;
        }

    }

    String TAG = "Error tag --->";
    private Context mContext;
    private SansPlanInput Input;
    private SansPlanOutput Output;
    private Long startTime, endTime;
    private String webActionName = "SansPlan";
    private String webServiceName = "cinema";
    private int tryFlag = 0;
    private ReasonModel reasonModel;

    /**
     * Only this constructor creates an empty Output; mContext stays null.
     */
    public SansPlan() {
        this.Input = new SansPlanInput();
        this.Output = new SansPlanOutput();
        this.reasonModel = new ReasonModel();


    }

    /**
     * Output is not set here, so getOutput returns null until a response reports success.
     */
    public SansPlan(Context mContext, int cinemaId,int sansId) {
        this.mContext = mContext;
        SansPlanInput input = new SansPlanInput();
        input.set_cinemaId(cinemaId);
        input.set_sansId(sansId);
        this.Input = input;
        this.reasonModel = new ReasonModel();

    }

    public SansPlan(Context mContext, SansPlanInput Input) {
        this.mContext = mContext;
        this.Input = Input;
        this.reasonModel = new ReasonModel();
    }

    public SansPlanInput getInput() {
        return Input;
    }

    public void setInput(SansPlanInput input) {
        Input = input;
    }

    public SansPlanOutput getOutput() {
        return Output;
    }

    public void setOutput(SansPlanOutput output) {
        Output = output;
    }

    public void call() {
        show();
        startTrackEvents();

        // Both IDs are read from Input on each call, so a retry sends whatever Input holds at that
        // moment.
        Call<SansPlanResponseModel> call = WebService.sansPlanResponseModelCall(this.Input.get_cinemaId(), this.Input.get_sansId());
        call.enqueue(new Callback<SansPlanResponseModel>() {
            @Override
            public void onResponse(Call<SansPlanResponseModel> call, Response<SansPlanResponseModel> response) {
                try {
                    if (response.isSuccessful()) {

                        // If success is false, Output keeps whatever it held before.
                        if (response.body().getSuccess()) {
                            SansPlan.this.Output = new SansPlanOutput(response.body().getData());
                        }
                        reasonModel.set_Reason(webActionName, String.valueOf(response.body().getSuccess()), response.body().getMessage());
                    } else {
                        // Reached for any HTTP status outside 200 to 299; the body is not read in
                        // that case.
                        reasonModel.set_Reason(webActionName, "G00003", "");
                    }
                } catch (Exception ex) {
                    // Also catches a null body, since response.body() is dereferenced without a
                    // check.
                    reasonModel.set_Reason(webActionName, "G00004", "");
                    Log.d(TAG, ex.toString());
                } finally {
                    hide();
                    endTrackEvents();
                    tryFlag=0;
                }
            }

            @Override
            public void onFailure(Call<SansPlanResponseModel> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    reasonModel.set_Reason(webActionName, "G00005", "");
                } else if (t instanceof SocketTimeoutException) {
                    // Only SocketTimeoutException is retried, for tryFlag 0, 1 and 2. That allows at
                    // most three retries, after which G00006 is recorded.
                    if (tryFlag < 3) {
                        // call() restarts the timer, so the analytics duration covers only the
                        // last attempt, and tryFlag rises only after the next request is queued.
                        call();
                        tryFlag++;
                        // Skipping the rest leaves the reset, hide() and the report to whichever
                        // attempt settles last.
                        return;
                    } else
                        reasonModel.set_Reason(webActionName, "G00006", "");
                } else {
                    reasonModel.set_Reason(webActionName, "G00007", "");
                }
                // Reset so the next call() starts with a full three retries.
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
        // startTrackEvents() must run first, as a null startTime throws on unboxing. Sends the
        // inherited reasonErrorCode with "$$ " appended and end minus start in milliseconds, e.g.
        // 2000 to 2480 gives 480.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, reasonErrorCode+ "$$ ",endTime - startTime);
    }

}
