/*
 * Sends a mobile number to the profile service's SendActivationCode action and keeps the reply's
 * two-phase-authentication flag. A constructor fills the static Input, and call() builds the
 * request from it, enqueues it through WebService and handles the reply later in a Retrofit
 * callback. Each outcome, success or failure, becomes a status code through set_Reason on a
 * private ReasonModel. The elapsed time and ReasonModel.reasonErrorCode are then sent to
 * AnalyticsApplication. A SocketTimeoutException is retried by calling call() again, with tryFlag
 * counting the retries.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.profile;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.profile.SendActivationCodeRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.profile.SendActivationCodeResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendActivationCode extends ReasonModel
{
    private String TAG = "@@@ LOG tag --->";
    private Context mContext;

    private String webServiceName = "profile";
    private String webActionName = "SendActivationCode";
    /**
     * Counts retries after SocketTimeoutException. A retry happens while the count is below 3, so
     * there are at most three retries, or four attempts, before G00006 is recorded. The count goes
     * back to 0 after any answered request or after the final timeout.
     */
    private int tryFlag = 0;

    /**
     * Static, so every instance shares one Input. Constructing another SendActivationCode or
     * calling setInput replaces the mobile number that any instance's next request carries.
     */
    private static SendActivationCodeInput Input;
    private SendActivationCodeOutput output;

    private Long startTime;
    private Long endTime;
    /**
     * Receives the outcome that each callback branch records through set_Reason.
     */
    private ReasonModel reasonModel;


    /**
     * Leaves mContext null and the mobile number unset, so Input should be filled through
     * getInput() or setInput() before call(); otherwise the request carries a null mobile number.
     */
    public SendActivationCode()
    {
        Input = new SendActivationCodeInput();
        reasonModel = new ReasonModel();
    }

    public SendActivationCode(Context context , String mobileNumber)
    {
        mContext = context;
        Input = new SendActivationCodeInput();
        Input.setMobileNumber(mobileNumber);
        reasonModel = new ReasonModel();
    }

    public SendActivationCodeOutput getOutput(){ return output; }

    public void setOutput(SendActivationCodeOutput output){this.output = output;}

    public SendActivationCodeInput getInput(){ return Input; }

    /**
     * Assigns the shared static field, so it changes the input of every instance, not just this
     * one.
     */
    public void setInput(SendActivationCodeInput input){this.Input = input;}

    /**
     * Returns nothing directly: the result arrives later on the callback, in output on a valid
     * response and in reasonModel. Each run, including a retry, calls show() and restarts the
     * timer, so the reported duration covers only the last attempt.
     */
    public void call()
    {
        show();
        startTrackEvents();
        Call<SendActivationCodeResponseModel> call = WebService.sendActivationCodeResponseModelCall(generateSendActivationCodeRequestModel());
        call.enqueue(new Callback<SendActivationCodeResponseModel>()
        {
            @Override
            public void onResponse(Call<SendActivationCodeResponseModel> call, Response<SendActivationCodeResponseModel> response)
            {
                try
                {
                    // A non-2xx HTTP status goes to the else branch with G00003. A 2xx reply with
                    // a null body throws NullPointerException and is caught as G00004.
                    if (response.isSuccessful())
                    {

                        // Success codes such as G00000
                        boolean isResponseValid = isResponseValid(response.body().getStatus().getCode());
                        // output is replaced only for a code that isResponseValid accepts.
                        // Otherwise it keeps its previous value, which is null for a new instance,
                        // while the code and description are still recorded below.
                        if (isResponseValid)
                        {
                            output = new SendActivationCodeOutput(response.body().getParameters().isTwoPhaseAuthentication());
                        }

                        reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                    } else
                    {
                        // Connect to Web service success with problem such as Authentication problem
                        reasonModel.set_Reason(webActionName, "G00003", "");
                    }

                } catch (Exception e)
                {
                    // Connect to Web service success with ambiguous result
                    reasonModel.set_Reason(webActionName, "G00004", "");
                    Log.d(TAG, e.toString());
                } finally
                {
                    // Runs whether the body parsed or threw, so every answered request hides,
                    // reports analytics once and clears the retry count.
                    hide();
                    endTrackEvents();
                    tryFlag = 0;
                }
            }

            @Override
            public void onFailure(Call<SendActivationCodeResponseModel> call, Throwable t)
            {
                // Didn't Connect to Web service
                if (t instanceof UnknownHostException)
                {
                    // Codes by failure: unknown host gives G00005; a java.util.concurrent
                    // TimeoutException gives G00006 with no retry; SocketTimeoutException is
                    // retried and then gives G00006; anything else gives G00007.
                    reasonModel.set_Reason(webActionName, "G00005", "");
                } else if (t instanceof TimeoutException)
                {
                    reasonModel.set_Reason(webActionName, "G00006", "");
                } else if (t instanceof SocketTimeoutException)
                {
                    // Multi Try for Web service Request
                    if (tryFlag < 3)
                    {
                        // Trace: the first timeout sees tryFlag 0, retries and leaves 1. Timeouts
                        // at 1 and 2 retry again. The fourth timeout sees 3 and falls to the else
                        // branch.
                        call();
                        tryFlag++;
                        return;

                    } else
                    {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                        // Reset so that the next call() from outside starts with a full set of
                        // retries.
                        tryFlag = 0;
                    }
                } else
                {
                    reasonModel.set_Reason(webActionName, "G00007", "");
                }
                // These run for every failed attempt that is not retried, so only the final
                // failure sends its analytics report.
                hide();
                endTrackEvents();
                Log.d(TAG, t.toString());
            }
        });

    }

    public void startTrackEvents()
    {
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents()
    {
        endTime = System.currentTimeMillis();
        // The duration is endTime minus the most recent startTime, in milliseconds. startTime is a
        // Long, so startTrackEvents() must run first or unboxing throws. The code sent is whatever
        // ReasonModel.reasonErrorCode holds at this moment, with "$$ " appended.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", (endTime - startTime));
    }

    /**
     * Static and reads the static Input, so it builds from whichever instance set Input last. Only
     * the mobile number is copied into the request parameters.
     */
    private static SendActivationCodeRequestModel generateSendActivationCodeRequestModel()
    {
        SendActivationCodeRequestModel.Parameters parameters = new SendActivationCodeRequestModel.Parameters();
        parameters.setMobileNumber(Input.getMobileNumber());

        SendActivationCodeRequestModel send = new SendActivationCodeRequestModel();
        send.setParameters(parameters);
        return send;
    }

    /**
     * Plain holder for request values, shared through the static Input field.
     */
    public static class SendActivationCodeInput
    {
        private String mobileNumber;
        private String acivationCode;
        private String projectName;
        private String applicationVersion;
        private String applicationType;
        public String getAcivationCode()
        {
            return acivationCode;
        }
        public void setAcivationCode(String acivationCode)
        {
            this.acivationCode = acivationCode;
        }
        public String getApplicationType()
        {
            return applicationType;
        }
        public void setApplicationType(String applicationType)
        {
            this.applicationType = applicationType;
        }
        public String getApplicationVersion()
        {
            return applicationVersion;
        }
        public void setApplicationVersion(String applicationVersion)
        {
            this.applicationVersion = applicationVersion;
        }
        public String getMobileNumber()
        {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber)
        {
            this.mobileNumber = mobileNumber;
        }
        public String getProjectName()
        {
            return projectName;
        }

        public void setProjectName(String projectName)
        {
            this.projectName = projectName;
        }
    }

    /**
     * Built only from a valid response; the flag comes from the reply's parameters through
     * isTwoPhaseAuthentication().
     */
    public static class SendActivationCodeOutput
    {
        boolean TwoPhaseAuthentication;

        public SendActivationCodeOutput(boolean twoPhaseAuthentication)
        {
            this.TwoPhaseAuthentication = twoPhaseAuthentication;
        }

        public boolean isTwoPhaseAuthentication()
        {
            return TwoPhaseAuthentication;
        }

        public void setTwoPhaseAuthentication(boolean twoPhaseAuthentication)
        {
            TwoPhaseAuthentication = twoPhaseAuthentication;
        }
    }
}
