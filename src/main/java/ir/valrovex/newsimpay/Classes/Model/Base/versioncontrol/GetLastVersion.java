/*
 * Asks the versionControl web service for the latest version of an application type and keeps the
 * download link it returns. A constructor puts the application type into the static Input, and
 * call() times and enqueues a request built from Input through WebService. On a G00000 status the
 * callback stores the link and its direct-link flag in Output. Every path records a reason code on
 * reasonModel and ends by reporting the elapsed time to AnalyticsApplication. Input is static, so
 * every instance sends whichever application type was set last.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.versioncontrol;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.versioncontrol.GetLastVersionRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.versioncontrol.GetLastVersionResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetLastVersion extends ReasonModel {

    //region Define
    private static GetLastVersionInput Input;
    /**
     * Null after the context-taking constructor until a G00000 response replaces it.
     */
    private GetLastVersionOutput Output;

    private String TAG = "@@@ LOG tag --->";
    private Context mContext ;
    private  String webServiceName = "versionControl";
    private String webActionName = "GetLastVersion";
    private ReasonModel reasonModel;
    /**
     * Unboxed in endTrackEvents, so startTrackEvents must run before it.
     */
    private Long startTime , endTime ;
    //endregion

    //region Constructor
    public GetLastVersion(){
        // Resets the shared static Input, leaving the application type null for every instance
        // until it is set again.
        Input = new GetLastVersionInput();
        Output = new GetLastVersionOutput();
        reasonModel = new ReasonModel();
    }

    public GetLastVersion(Context context , String applicationType){
        mContext = context ;
        // Replaces the static Input for all instances. Output is left unset here.
        Input = new GetLastVersionInput();
        Input.setApplicationType(applicationType);
        reasonModel = new ReasonModel();
    }
    //endregion

    //region Model Methods
    public class GetLastVersionOutput{
        private String link;
        /**
         * A primitive, so the no-argument output reports false until a response sets it.
         */
        private boolean directLink;

        public boolean isDirectLink() {
            return directLink;
        }

        public GetLastVersionOutput() {

        }

        public void setDirectLink(boolean directLink) {
            this.directLink = directLink;
        }

        /**
         * Filled in the callback from the response's link and isDirectLink values.
         */
        public GetLastVersionOutput(String link , boolean directLink){

            this.link = link ;
            this.directLink = directLink;
        }

        public String getLink() {
            return link;
        }
        public void setLink(String link) {
            this.link = link;
        }



    }

    public static class GetLastVersionInput {

        private String applicationType;

        public String getApplicationType() {
            return applicationType;
        }

        public void setApplicationType(String applicationType) {
            this.applicationType = applicationType;
        }
    }

    public GetLastVersionInput getInput() {
        return Input;
    }

    /**
     * Writes the static field through this, so the new input is seen by every instance.
     */
    public void setInput(GetLastVersionInput input) {
        this.Input = input;
    }

    public GetLastVersionOutput getOutput() {
        return Output;
    }

    public void setOutput(GetLastVersionOutput output) {
        this.Output = output;
    }
    //endregion

    //region analytics Methods
    public void startTrackEvents() {
        startTime = System.currentTimeMillis(); // Starts crucial step
    }

    /**
     * Duration is end minus start in milliseconds, labelled with the inherited reasonErrorCode
     * plus "$$ ". For example, 2000 to 2300 reports 300.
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
        // Starting the clock here means the report also counts request building and queueing.
        startTrackEvents();
        Call<GetLastVersionResponseModel> call = WebService.getLastVersionResponseModelCall(generateGetLastVersionRequestModel());
        // Asynchronous: results land on Output and reasonModel only once Retrofit invokes one of
        // these callbacks.
        call.enqueue(new Callback<GetLastVersionResponseModel>() {
            @Override
            public void onResponse(Call<GetLastVersionResponseModel> call, Response<GetLastVersionResponseModel> response) {
                try {
                    // A non-2xx reply records G00003 without reading the body.
                    if (response.isSuccessful()){
                        // A null body, status or code throws and is recorded as G00004 by the
                        // catch.
                        if (response.body().getStatus().getCode().contentEquals("G00000")){
                            // Output changes only on G00000. Other codes keep whatever Output held
                            // before.
                            Output = new GetLastVersionOutput(response.body().getParameters().getLink(),response.body().getParameters().isDirectLink()) ;
                        }

                        // Recorded for every 2xx reply, passing the server's own code and
                        // description through.
                        reasonModel.set_Reason(webActionName , response.body().getStatus().getCode() , response.body().getStatus().getDescription() ) ;
                    }else{
                        reasonModel.set_Reason(webActionName , "G00003" , "") ;
                    }
                }catch (Exception e){
                    reasonModel.set_Reason(webActionName , "G00004" , "");
                    Log.d(TAG, e.toString()) ;
                }finally {
                    // The finally block reports timing whether parsing succeeded or threw.
                    endTrackEvents();
                }
            }
            @Override
            public void onFailure(Call<GetLastVersionResponseModel> call, Throwable t) {
                // Mapping: unknown host is G00005 and java.util.concurrent.TimeoutException or a
                // socket timeout is G00006. Everything else is G00007.
                if (t instanceof UnknownHostException){
                    reasonModel.set_Reason(webActionName,"G00005","");
                }else if(t instanceof TimeoutException || t instanceof SocketTimeoutException){
                    reasonModel.set_Reason(webActionName,"G00006","");
                }else{
                    reasonModel.set_Reason(webActionName,"G00007","");
                }
                // Output is never changed on network failure, only the reason code.
                endTrackEvents();
                Log.d(TAG, t.toString()) ;
            }
        });
    }
    //endregion

    //region Make Json Method
    private static GetLastVersionRequestModel generateGetLastVersionRequestModel(){
        GetLastVersionRequestModel.Parameters parameters = new GetLastVersionRequestModel.Parameters();
        parameters.setApplicationType(Input.getApplicationType());

        GetLastVersionRequestModel send = new GetLastVersionRequestModel();

        send.setParameters(parameters);

        return send ;
    }
    //endregion

}
