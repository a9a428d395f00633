/*
 * Sends the user's email address, first and last name and a JSON web token to the profile
 * service's SetEndUserExtraInfoByJsonWebToken action. The four-argument constructor fills the
 * static Input and takes the token from CheckWebToken.FetchWebToken(). call() checks the token
 * through CheckWebToken.Expire(), then either enqueues the request through WebService or opens the
 * login page through Helper. The Retrofit callback records each outcome code on a private
 * ReasonModel and reports the code and elapsed time to AnalyticsApplication. A socket timeout is
 * retried through call(), which repeats the token check and reports each timed-out attempt on its
 * own.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.profile.SetEndUserExtraInfoByJsonWebTokenRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.profile.SetEndUserExtraInfoByJsonWebTokenResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetEndUserExtraInfoByJsonWebToken extends ReasonModel
{
    public static String sessionID;
    public static String webToken;
    private SharedPreferences shared;
    private SharedPreferences.Editor editorshared;
    private String TAG = "@@@ LOG tag --->";
    /**
     * Static, so call() and the constructors use the context of the most recently built instance
     * for token checks and for the login page.
     */
    private static Context mContext;
    private CheckWebToken checkWebToken;

    private String webServiceName = "profile";
    private String webActionName = "SetEndUserExtraInfoByJsonWebToken";
    /**
     * Retry count for SocketTimeoutException. It is incremented before each retry, so the values
     * 0, 1 and 2 allow three retries, and the fourth timeout records G00006.
     */
    private int tryFlag = 0;
    /**
     * Static and shared by all instances. generateSetEndUserExtraInfoByJsonWebTokenRequestModel
     * reads it, so the latest constructor or setInput call decides what every request sends.
     */
    private static SetEndUserExtraInfoByJsonWebTokenInput Input;

    private Long startTime;
    private Long endTime;
    private ReasonModel reasonModel;

    /**
     * Leaves every Input field null until it is set through getInput() or setInput().
     */
    public SetEndUserExtraInfoByJsonWebToken(Context context)
    {
        mContext = context;
        Input = new SetEndUserExtraInfoByJsonWebTokenInput();
        reasonModel = new ReasonModel();
    }

    public SetEndUserExtraInfoByJsonWebToken(Context context , String emailAddress , String firstName , String lastName)
    {
        mContext = context;
        Input = new SetEndUserExtraInfoByJsonWebTokenInput();

        Input.setEmailAddress(emailAddress);
        Input.setFirstName(firstName);

        // This local CheckWebToken is separate from the field of the same name, which call()
        // assigns later. When FetchWebToken() returns false, the token is stored as an empty
        // string, and call() then sends only if Expire() returns true.
        CheckWebToken checkWebToken = new CheckWebToken(mContext);
        if(checkWebToken.FetchWebToken())
        {
            Input.setJsonWebToken(checkWebToken.webToken);
        }
        else
        {
            Input.setJsonWebToken("");
        }

        Input.setLastName(lastName);
        reasonModel = new ReasonModel();
    }

    /**
     * Copies all four Input fields into the request parameters. Because it is static, it builds
     * from the shared Input, not from the instance that calls it.
     */
    private static SetEndUserExtraInfoByJsonWebTokenRequestModel generateSetEndUserExtraInfoByJsonWebTokenRequestModel()
    {
        SetEndUserExtraInfoByJsonWebTokenRequestModel.Parameters parameters = new SetEndUserExtraInfoByJsonWebTokenRequestModel.Parameters();

        parameters.setEmailAddress(Input.getEmailAddress());
        parameters.setFirstName(Input.getFirstName());
        parameters.setJsonWebToken(Input.getJsonWebToken());
        parameters.setLastName(Input.getLastName());

        SetEndUserExtraInfoByJsonWebTokenRequestModel send = new SetEndUserExtraInfoByJsonWebTokenRequestModel();
        send.setParameters(parameters);
        return send;
    }

    public SetEndUserExtraInfoByJsonWebTokenInput getInput(){ return Input; }

    /**
     * Writes the shared static field, which changes the input of every instance.
     */
    public void setInput(SetEndUserExtraInfoByJsonWebTokenInput input){this.Input = input;}

    public void call()
    {
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        // The request goes out when Expire() returns true or the token is non-empty; otherwise the
        // user is sent to the login page. Because of the short-circuit, isEmpty() is evaluated
        // only when Expire() is false; a null token, which the one-argument constructor leaves,
        // is treated like an empty one.
        if (checkWebToken.Expire() || (Input.getJsonWebToken() != null && !Input.getJsonWebToken().isEmpty()))
        {
            // show() and startTrackEvents() run only on this branch; the login-page branch below
            // neither tracks nor reports analytics.
            show();
            startTrackEvents();
            Call<SetEndUserExtraInfoByJsonWebTokenResponseModel> call = WebService.setEndUserExtraInfoByJsonWebTokenResponseModelCall(generateSetEndUserExtraInfoByJsonWebTokenRequestModel());
            call.enqueue(new Callback<SetEndUserExtraInfoByJsonWebTokenResponseModel>()
            {
                @Override
                public void onResponse(Call<SetEndUserExtraInfoByJsonWebTokenResponseModel> call, Response<SetEndUserExtraInfoByJsonWebTokenResponseModel> response)
                {
                    try
                    {
                        // Any 2xx reply records the server's code and description as they are,
                        // with no success check and no output kept. A non-2xx reply gives G00003,
                        // and a null body throws into the catch as G00004.
                        if (response.isSuccessful())
                        {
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
                        // Runs on every answered request, so a later call() starts with tryFlag at
                        // 0.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }

                }

                @Override
                public void onFailure(Call<SetEndUserExtraInfoByJsonWebTokenResponseModel> call, Throwable t)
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
                            // Each retried timeout is closed out here. The static code is set
                            // directly to G00006, and endTrackEvents() reports it with this
                            // attempt's duration before call() restarts the timer. Since call()
                            // reruns the token check, a retry may open the login page instead of
                            // resending.
                            ReasonModel.reasonErrorCode = "G00006";
                            hide();
                            endTrackEvents();
                            Log.d(TAG, t.toString());
                            tryFlag++;
                            call();
                            return;
                        }
                        else
                        {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            // Cleared so that a later call() gets a fresh set of retries.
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
        else
        {
            Log.d(TAG,"WebToken Expire");
            // No request is made on this path, and tryFlag and reasonModel are left unchanged.
            Helper.loginPageInflater(mContext);
        }
    }

    public void startTrackEvents()
    {
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents()
    {
        endTime = System.currentTimeMillis();
        // Needs startTime to have been set by startTrackEvents(), since unboxing a null Long
        // throws. It reports the current static ReasonModel.reasonErrorCode with "$$ " appended
        // and the milliseconds since the most recent start.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", (endTime - startTime));
    }

    /**
     * Holder for the four request values, shared through the static Input field.
     */
    public static class SetEndUserExtraInfoByJsonWebTokenInput
    {
        private String emailAddress;
        private String firstName;
        private String jsonWebToken;
        private String lastName;

        public String getEmailAddress()
        {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress)
        {
            this.emailAddress = emailAddress;
        }

        public String getFirstName()
        {
            return firstName;
        }

        public void setFirstName(String firstName)
        {
            this.firstName = firstName;
        }

        public String getJsonWebToken()
        {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken)
        {
            this.jsonWebToken = jsonWebToken;
        }

        public String getLastName()
        {
            return lastName;
        }

        public void setLastName(String lastName)
        {
            this.lastName = lastName;
        }
    }
}
