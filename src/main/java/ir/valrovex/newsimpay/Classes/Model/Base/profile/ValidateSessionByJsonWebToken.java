/*
 * Asks the profile service's ValidateSessionByJsonWebToken action whether a JSON web token is
 * still valid. The two-argument constructor stores the token in the static Input, and call()
 * builds the request from it, enqueues it through WebService and handles the reply in a Retrofit
 * callback. Only a G00000 status creates a new Output holding the isValid flag. Every outcome is
 * recorded through set_Reason, and the code and elapsed time go to AnalyticsApplication. A socket
 * timeout is retried through call() up to three times.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.profile;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.profile.ValidateSessionByJsonWebTokenRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.profile.ValidateSessionByJsonWebTokenResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ValidateSessionByJsonWebToken extends ReasonModel
{
    private String TAG = "@@@ LOG tag --->";
    private Context mContext;

    private String webServiceName = "profile";
    private String webActionName = "ValidateSessionByJsonWebToken";
    private int tryFlag = 0;

    /**
     * Holds the last validity result. The no-argument constructor gives an empty Output whose flag
     * is null, while the two-argument constructor leaves Output null until a G00000 reply arrives.
     */
    private ValidateSessionByJsonWebTokenOutput Output;
    /**
     * Static and shared, so a newly constructed instance replaces the token that every instance
     * sends.
     */
    private static ValidateSessionByJsonWebTokenInput Input;

    private Long startTime;
    private Long endTime;
    private ReasonModel reasonModel;

    /**
     * Leaves mContext null and the token unset; the token has to be placed in Input before call()
     * or the request carries null.
     */
    public  ValidateSessionByJsonWebToken()
    {
        Input = new ValidateSessionByJsonWebTokenInput();
        Output = new ValidateSessionByJsonWebTokenOutput();
        reasonModel = new ReasonModel();
    }


    public ValidateSessionByJsonWebToken(Context context , String jsonWebToken)
    {
        mContext = context;
        Input = new ValidateSessionByJsonWebTokenInput();
        Input.setJsonWebToken(jsonWebToken);
        reasonModel = new ReasonModel();
    }

    public ValidateSessionByJsonWebTokenInput getInput(){ return Input; }

    /**
     * Assigns the shared static field, so it changes the token for every instance.
     */
    public void setInput(ValidateSessionByJsonWebTokenInput input){this.Input = input;}

    public ValidateSessionByJsonWebTokenOutput getOutput(){ return Output; }

    public void setOutput(ValidateSessionByJsonWebTokenOutput output){this.Output = output;}

    /**
     * The result arrives later on the callback, so getOutput() reflects this call only after the
     * callback has run. Each run, including a retry, calls show() and restarts the timer.
     */
    public void call()
    {
        show();
        startTrackEvents();
        Call<ValidateSessionByJsonWebTokenResponseModel> call = WebService.validateSessionByJsonWebTokenResponseModelCall(generateValidateSessionByJsonWebTokenRequestModel());
        call.enqueue(new Callback<ValidateSessionByJsonWebTokenResponseModel>()
        {
            @Override
            public void onResponse(Call<ValidateSessionByJsonWebTokenResponseModel> call, Response<ValidateSessionByJsonWebTokenResponseModel> response)
            {
                try
                {
                    if (response.isSuccessful())
                    {

                        // Matches the exact code G00000. Any other code leaves Output as it was
                        // but still records the code and description. A null body, status or code
                        // throws and is caught as G00004.
                        if(response.body().getStatus().getCode().contentEquals("G00000"))
                        {
                            Output = new ValidateSessionByJsonWebTokenOutput(response.body().getParameters().getIsValid());
                        }
                        reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                    }
                    else
                    {
                        // Connect to Web service success with problem such as Authentication problem
                        reasonModel.set_Reason(webActionName, "G00003", "");
                    }

                }
                catch (Exception e)
                {
                    // Connect to Web service success with ambiguous result
                    reasonModel.set_Reason(webActionName, "G00004", "");
                    Log.d(TAG, e.toString());
                }
                finally
                {
                    // Runs after every answered request, so tryFlag is 0 again for the next
                    // call().
                    hide();
                    endTrackEvents();
                    tryFlag = 0;
                }

            }

            @Override
            public void onFailure(Call<ValidateSessionByJsonWebTokenResponseModel> call, Throwable t)
            {
                // Didn't Connect to Web service
                if (t instanceof UnknownHostException)
                {
                    // Codes by failure: unknown host gives G00005; a java.util.concurrent
                    // TimeoutException gives G00006 with no retry; SocketTimeoutException is
                    // retried and then gives G00006; anything else gives G00007.
                    reasonModel.set_Reason(webActionName, "G00005", "");
                }
                else if (t instanceof TimeoutException)
                {
                    reasonModel.set_Reason(webActionName, "G00006", "");
                }
                else if (t instanceof SocketTimeoutException)
                {
                    // Multi Try for Web service Request
                    if (tryFlag < 3)
                    {
                        // With tryFlag at 0, 1 and 2 the timeout is retried; the fourth timeout
                        // sees 3 and records G00006. The return skips hide() and analytics for the
                        // retried attempt.
                        call();
                        tryFlag++;
                        return;

                    }
                    else
                    {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                        tryFlag = 0;
                    }
                }
                else
                {
                    reasonModel.set_Reason(webActionName, "G00007", "");
                }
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
        // Sends the current static ReasonModel.reasonErrorCode with "$$ " appended and the
        // milliseconds since the most recent startTrackEvents(). That method must run first,
        // because startTime is a Long that is unboxed here.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", (endTime - startTime));
    }

    /**
     * Static, so it copies the token from the shared Input, whichever instance set it last.
     */
    private static ValidateSessionByJsonWebTokenRequestModel generateValidateSessionByJsonWebTokenRequestModel()
    {
        ValidateSessionByJsonWebTokenRequestModel.Parameters parameters = new ValidateSessionByJsonWebTokenRequestModel.Parameters();
        parameters.setJsonWebToken(Input.getJsonWebToken());

        ValidateSessionByJsonWebTokenRequestModel send = new ValidateSessionByJsonWebTokenRequestModel();
        send.setParameters(parameters);
        return send;
    }

    public static class ValidateSessionByJsonWebTokenInput
    {
        private String jsonWebToken;

        public String getJsonWebToken()
        {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken)
        {
            this.jsonWebToken = jsonWebToken;
        }
    }

    /**
     * An inner, non-static class, so creating one needs an enclosing ValidateSessionByJsonWebToken
     * instance.
     */
    public class ValidateSessionByJsonWebTokenOutput
    {
        private Boolean isValid;

        public ValidateSessionByJsonWebTokenOutput()
        {

        }

        public ValidateSessionByJsonWebTokenOutput(Boolean isValidi)
        {
            isValid = isValidi;
        }

        /**
         * Returns the isValid flag, not a token. It is null on an Output built with the
         * no-argument constructor.
         */
        public Boolean getJsonWebToken()
        {
            return isValid;
        }

        public void setJsonWebToken(Boolean isValidi)
        {
            isValid = isValidi;
        }
    }
}
