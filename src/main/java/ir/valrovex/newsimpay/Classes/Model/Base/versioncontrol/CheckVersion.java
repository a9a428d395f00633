/*
 * Asks the versionControl web service whether a given application type and version is current, and
 * keeps the answer for callers. A constructor stores the type and version in the static Input, and
 * call() then builds a request from Input, starts a timer and enqueues it through WebService. The
 * asynchronous callback fills Output only when the status code is G00000. It records a status code
 * and description on reasonModel in every branch and ends by reporting the elapsed time to
 * AnalyticsApplication. Because Input is static, the values from the most recently constructed
 * instance or setInput are the ones any later call() sends.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.versioncontrol;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.versioncontrol.CheckVersionRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.versioncontrol.CheckVersionResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckVersion extends ReasonModel {

    //region Define
    private static CheckVersionInput Input ;
    /**
     * Holds the parsed answer. The context-taking constructor leaves it null, so getOutput returns
     * null until a G00000 response arrives.
     */
    private CheckVersionOutput Output ;

    private String TAG = "@@@ LOG tag --->";
    private Context mContext ;
    private  String webServiceName = "versionControl";
    private String webActionName = "CheckVersion";
    private ReasonModel reasonModel;
    /**
     * Boxed values set by startTrackEvents and endTrackEvents. endTrackEvents subtracts them, so
     * startTrackEvents must have run first or unboxing the null start time throws.
     */
    private Long startTime , endTime ;
    //endregion

    //region Constructor
    public CheckVersion(){
        // Replaces the shared static Input, so call() on any instance now sends null type and
        // version until they are set.
        Input = new CheckVersionInput();
        Output = new CheckVersionOutput();
        reasonModel = new ReasonModel();
    }

    public CheckVersion(Context context ,String applicationType , String applicationVersion){
        mContext = context ;
        // Overwrites the static Input shared by every instance. Output is not created here.
        Input =  new CheckVersionInput();
        Input.setApplicationType(applicationType);
        Input.setApplicationVersion(applicationVersion);
        reasonModel = new ReasonModel();
    }
    //endregion

    //region Model Methods
    public class CheckVersionOutput{
        private List<String> ChangeLogs = null;
        private Boolean isLastVersion ;
        private Boolean updateRequired ;

        public CheckVersionOutput(){

        }

        /**
         * Used by the callback to wrap the response parameters in one step.
         */
        public CheckVersionOutput(List<String> changeLogs, Boolean isLastVersion , Boolean updateRequired){
            this.ChangeLogs = changeLogs;
            this.isLastVersion = isLastVersion;
            this.updateRequired = updateRequired;
        }

        public List<String> getChangeLogs() {
            return ChangeLogs;
        }

        public void setChangeLogs(List<String> changeLogs) {
            this.ChangeLogs = changeLogs;
        }

        public Boolean getLastVersion() {
            return isLastVersion;
        }

        public void setLastVersion(Boolean lastVersion) {
            isLastVersion = lastVersion;
        }

        public Boolean getUpdateRequired() {
            return updateRequired;
        }

        public void setUpdateRequired(Boolean updateRequired) {
            this.updateRequired = updateRequired;
        }
    }

    /**
     * Static builder that reads the shared static Input at the moment it runs, copying only the
     * type and version into the request's Parameters block.
     */
    private static CheckVersionRequestModel generateCheckVersionRequestModel(){
        CheckVersionRequestModel.Parameters parameters = new CheckVersionRequestModel.Parameters();
        parameters.setApplicationType(Input.getApplicationType());
        parameters.setApplicationVersion(Input.getApplicationVersion());

        CheckVersionRequestModel send = new CheckVersionRequestModel();

        send.setParameters(parameters);

        return send ;
    }

    public static class CheckVersionInput {
        private String applicationType;
        private String applicationVersion;

        public String getApplicationType() {
            return applicationType;
        }
        public void setApplicationType(String applicationType) {
            this.applicationType = applicationType;
        }
        public String getApplicationVersion() {
            return applicationVersion;
        }
        public void setApplicationVersion(String applicationVersion) {
            this.applicationVersion = applicationVersion;
        }
    }

    public CheckVersionInput getInput() {
        return Input;
    }

    /**
     * Assigns the static field through this, so the new input applies to every instance.
     */
    public void setInput(CheckVersionInput input) {
        this.Input = input;
    }

    public CheckVersionOutput getOutput() {
        return Output;
    }

    public void setOutput(CheckVersionOutput output) {
        this.Output = output;
    }
    //endregion

    //region analytics Methods
    public void startTrackEvents() {
        startTime = System.currentTimeMillis(); // Starts crucial step
    }

    /**
     * Reports the span since startTrackEvents, tagged with the inherited reasonErrorCode followed
     * by "$$ ". For example, a start of 1000 ms and an end of 1450 ms reports 450.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis(); // Ends crucial step
        AnalyticsApplication.reportAnalyticsAction(  // Report the duration of the crucial step
                webServiceName,
                webActionName,
                reasonErrorCode + "$$ " ,
                endTime - startTime);
    }
    //endregion

    //region WebService Method
    public void call(){
        // Timing starts before the request is built, so the reported duration covers building and
        // queueing as well as the round trip.
        startTrackEvents();
        Call<CheckVersionResponseModel> call = WebService.sendCheckVersionResponseModelCall(generateCheckVersionRequestModel());
        // enqueue returns at once. Output and the reason are set later in the callback, not by the
        // time call() returns.
        call.enqueue(new Callback<CheckVersionResponseModel>() {
            @Override
            public void onResponse(Call<CheckVersionResponseModel> call, Response<CheckVersionResponseModel> response) {
                try {
                    // Non-2xx HTTP responses skip body parsing and record G00003.
                    if (response.isSuccessful()){
                        // A null body, status or code throws here and is caught, which records
                        // G00004.
                        if (response.body().getStatus().getCode().contentEquals("G00000")){
                            // Only a G00000 status replaces Output. Any other code leaves the
                            // previous Output as it was.
                            Output = new CheckVersionOutput(response.body().getParameters().getChangeLogs() , response.body().getParameters().getIsLastVersion() , response.body().getParameters().getUpdateRequired()) ;
                        }

                        // Runs for every 2xx response whatever the code, so the server's own code
                        // and description are what get recorded.
                        reasonModel.set_Reason(webActionName , response.body().getStatus().getCode() , response.body().getStatus().getDescription() ) ;
                    }else{
                        reasonModel.set_Reason(webActionName , "G00003" , "") ;
                    }
                }catch (Exception e){
                    reasonModel.set_Reason(webActionName , "G00004" , "");
                    Log.d(TAG, e.toString()) ;
                }finally {
                    // The finally block makes sure the analytics report is sent even when parsing
                    // throws.
                    endTrackEvents();
                }
            }
            @Override
            public void onFailure(Call<CheckVersionResponseModel> call, Throwable t) {
                // SocketTimeoutException does not extend java.util.concurrent.TimeoutException, so
                // it is checked separately and also recorded as G00006.
                if (t instanceof UnknownHostException){
                    reasonModel.set_Reason(webActionName,"G00005","");
                }else if(t instanceof TimeoutException || t instanceof SocketTimeoutException){
                    reasonModel.set_Reason(webActionName,"G00006","");
                }else{
                    reasonModel.set_Reason(webActionName,"G00007","");
                }
                // Timing is reported before the throwable is logged. No failure branch touches
                // Output.
                endTrackEvents();
                Log.d(TAG, t.toString()) ;
            }
        });
    }
    //endregion
}
