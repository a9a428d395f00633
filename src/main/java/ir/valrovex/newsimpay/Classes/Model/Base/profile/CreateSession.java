/*
 * Requests a new session from the profile web service and stores the JSON web token it returns. A
 * constructor fills a CreateSessionInput, and call() turns that input into a
 * CreateSessionRequestModel and enqueues it asynchronously through WebService. The callback
 * records a reason code through reasonModel, saves the token through CheckWebToken, and then
 * starts GetEndUserInfoByJsonWebToken to load the user's details. The context and the input are
 * static fields, so every instance shares whatever the most recent constructor or setInput stored,
 * and every request sends that shared input. Each call is timed from startTrackEvents to
 * endTrackEvents, and the result is reported to AnalyticsApplication.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.profile.CreateSessionRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.profile.CreateSessionResponseModel;
import ir.valrovex.newsimpay.Classes.Model.SaveMore;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateSession extends ReasonModel {
    private String TAG = "@@@ LOG tag --->";
    private String webServiceName = "profile";
    private String webActionName = "CreateSession";
    public static String sessionID;
    public static String webToken;
    /**
     * Static, so each new instance overwrites it, and the callbacks and the input setters use
     * whichever context was stored last.
     */
    private static Context mContext;

    private Long startTime, endTime;
    /**
     * Shared by all instances and read by the static generateCreateSessionRequestModel, so
     * constructing another CreateSession replaces the input that the next call() sends.
     */
    private static CreateSessionInput Input;
    private CreateSessionOutput Output;

    private SharedPreferences shared;
    private SharedPreferences.Editor editorshared;

    private ReasonModel reasonModel;
    private CheckWebToken checkWebToken;
    /**
     * Counts retries after socket timeouts within one call chain. It is reset to 0 whenever a call
     * finishes, whether it succeeds or fails.
     */
    private int tryFlag = 0;

    /**
     * Leaves every input field null, so the shared Input must be filled through getInput() setters
     * or setInput before call(). This constructor also opens the SaveWebTokenSimPay preferences
     * and creates an empty Output.
     */
    public CreateSession(Context context) {
        mContext = context;
        Input = new CreateSessionInput();
        Output = new CreateSessionOutput();
        reasonModel = new ReasonModel();
        checkWebToken = new CheckWebToken(mContext, "optional");
        shared = mContext.getSharedPreferences("SaveWebTokenSimPay", Context.MODE_PRIVATE);
    }

    /**
     * Builds the shared Input from the given values. Setting the mobile number also saves it
     * through SaveMore and calls Main.updateUserStatus. Output is not created on this path, so
     * getOutput() returns null until a successful response replaces it.
     */
    public CreateSession(Context context, String activationCode, String applicationType, String applicationVersion, String mobileNumber, String projectName) {
        mContext = context;
        Input = new CreateSessionInput();
        Input.setActivationCode(activationCode);
        Input.setApplicationType(applicationType);
        Input.setApplicationVersion(applicationVersion);
        Input.setMobileNumber(mobileNumber);
        Input.setProjectName(projectName);
        reasonModel = new ReasonModel();
        checkWebToken = new CheckWebToken(mContext, "optional");
    }

    /**
     * Static nested holder of the request values, shared through the static Input field rather
     * than owned by one instance.
     */
    public static class CreateSessionInput {

        private String activationCode;
        private String applicationType;
        private String applicationVersion;
        private String mobileNumber;
        private String projectName;

        /**
         * @return The activationCode
         */
        public String getActivationCode() {
            return activationCode;
        }

        /**
         * @param activationCode The ActivationCode
         */
        public void setActivationCode(String activationCode) {
            this.activationCode = activationCode;
        }

        /**
         * @return The applicationType
         */
        public String getApplicationType() {
            return applicationType;
        }

        /**
         * @param applicationType The ApplicationType
         */
        public void setApplicationType(String applicationType) {
            this.applicationType = applicationType;
        }

        /**
         * @return The applicationVersion
         */
        public String getApplicationVersion() {
            return applicationVersion;
        }

        /**
         * @param applicationVersion The ApplicationVersion
         */
        public void setApplicationVersion(String applicationVersion) {
            this.applicationVersion = applicationVersion;
        }

        /**
         * @return The mobileNumber
         */
        public String getMobileNumber() {
            return mobileNumber;
        }

        /**
         * @param mobileNumber The MobileNumber
         */
        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
            // Besides storing the value, this persists it with SaveMore using the static context
            // and refreshes the user status in Main. mContext must therefore already be set, as
            // both constructors do before calling this.
            SaveMore saveMore = new SaveMore(mContext);
            saveMore.SaveMobileNumber(mobileNumber);
            Main.updateUserStatus();
        }

        /**
         * @return The projectName
         */
        public String getProjectName() {
            return projectName;
        }

        /**
         * @param projectName The ProjectName
         */
        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }
    }

    /**
     * Inner class holding the token taken from a successful response.
     */
    public class CreateSessionOutput {

        private String JsonWebToken;

        public CreateSessionOutput() {
        }

        public CreateSessionOutput(String jsonWebToken) {
            this.JsonWebToken = jsonWebToken;
        }

        /**
         * @return The jsonWebToken
         */
        public String getJsonWebToken() {
            return JsonWebToken;
        }

        /**
         * @param JsonWebToken The JsonWebToken
         */
        public void setJsonWebToken(String JsonWebToken) {
            this.JsonWebToken = JsonWebToken;
        }
    }

    public CreateSessionInput getInput() {
        return Input;
    }

    /**
     * Assigns the static field, so the new input replaces the one seen by every instance and by
     * the next request built.
     */
    public void setInput(CreateSessionInput input) {
        this.Input = input;
    }

    public CreateSessionOutput getOutput() {
        return Output;
    }

    public void setOutput(CreateSessionOutput output) {
        this.Output = output;
    }

    /**
     * Shows progress, starts timing and sends the request asynchronously. The outcome reaches
     * callers only through reasonModel, Output and the token store. A retry re-enters this method,
     * which shows progress and resets startTime again, so the reported duration covers only the
     * last attempt.
     */
    public void call() {
        show();
        startTrackEvents();
        Call<CreateSessionResponseModel> call = WebService.createSessionResponseModelCall(generateCreateSessionRequestModel());
        call.enqueue(new Callback<CreateSessionResponseModel>() {
            @Override
            public void onResponse(Call<CreateSessionResponseModel> call, final Response<CreateSessionResponseModel> response) {
                try {
                    if (response.isSuccessful()) {
                        // G00000 is the status the code treats as success. Any other status is
                        // recorded exactly as the server returned it, and the login page is not
                        // opened.
                        if(response.body().getStatus().getCode().contentEquals("G00000")) {
                            // A success status without a token is recorded with the code G00009.
                            if (response.body().getParameters().getJsonWebToken() == null) {
                                reasonModel.set_Reason(webActionName, "G00009", "");
                            } else {
                                Output = new CreateSessionOutput(response.body().getParameters().getJsonWebToken());
                                // If saving fails, the reason becomes G00011, but the user-info
                                // request and the status update below still run.
                                if (checkWebToken.SaveWebToken(response.body().getParameters().getJsonWebToken())) {
                                    reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                                    Log.d(TAG, "توکن با موفقیت ذخیره شد");
                                } else {
                                    reasonModel.set_Reason(webActionName, "G00011", "");
                                    Log.d(TAG, "شکست در ذخیره سازی توکن");
                                }
                                // requestID 0 makes that request run without showing or hiding
                                // progress.
                                new GetEndUserInfoByJsonWebToken(mContext).call(0);
                                Main.updateUserStatus();
                            }
                        } else {
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        }
                    } else {
                        // A non-successful HTTP response records a fixed code and sends the user
                        // to the login page.
                        reasonModel.set_Reason(webActionName, "G00003", "");
                        Helper.loginPageInflater(mContext);
                    }
                } catch (Exception e) {
                    // Any exception from the branches above, such as one from a missing body or
                    // status, also ends on the login page.
                    reasonModel.set_Reason(webActionName, "G00004", "");
                    Helper.loginPageInflater(mContext);
                    Log.d(TAG, e.toString());
                } finally {
                    // This runs on every response path, so each answered call hides progress,
                    // reports its timing and clears the retry counter once.
                    hide();
                    endTrackEvents();
                    tryFlag = 0;
                }
            }

            @Override
            public void onFailure(Call<CreateSessionResponseModel> call, Throwable t) {
                if (t instanceof UnknownHostException) {
                    reasonModel.set_Reason(webActionName, "G00005", "");
                } else if (t instanceof TimeoutException) {
                    reasonModel.set_Reason(webActionName, "G00006", "");
                } else if (t instanceof SocketTimeoutException) {
                    // Only socket timeouts are retried: with tryFlag at 0, 1 and 2 the request is
                    // sent again, and the next timeout, at 3, is recorded as G00006. The return
                    // skips the cleanup below while the retry is pending.
                    if (tryFlag < 3) {
                        call();
                        tryFlag++;
                        return;
                    } else
                        reasonModel.set_Reason(webActionName, "G00006", "");
                } else
                    reasonModel.set_Reason(webActionName, "G00007", "");
                // Every failure that is not retried ends on the login page.
                Helper.loginPageInflater(mContext);
                hide();
                endTrackEvents();
                tryFlag = 0;
                Log.d(TAG, t.toString());
            }
        });
    }

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Reports the static ReasonModel.reasonErrorCode with "$$ " appended, together with the
     * elapsed milliseconds; a start at 1000 and an end at 1350 report 350. startTrackEvents must
     * run first, because unboxing a null startTime throws.
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);
    }

    /**
     * Copies each field of the shared Input into the request parameters, so the request carries
     * the most recently set input.
     */
    private static CreateSessionRequestModel generateCreateSessionRequestModel() {
        final CreateSessionRequestModel.Parameters parameters = new CreateSessionRequestModel.Parameters();
        parameters.setActivationCode(CreateSession.Input.getActivationCode());
        parameters.setApplicationType(CreateSession.Input.getApplicationType());
        parameters.setApplicationVersion(CreateSession.Input.getApplicationVersion());
        parameters.setMobileNumber(CreateSession.Input.getMobileNumber());
        parameters.setProjectName(CreateSession.Input.getProjectName());
        final CreateSessionRequestModel send = new CreateSessionRequestModel();
        send.setParameters(parameters);
        return send;
    }
}
