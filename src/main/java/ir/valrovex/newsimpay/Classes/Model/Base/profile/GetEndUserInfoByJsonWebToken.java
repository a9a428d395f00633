/*
 * Fetches the signed-in user's email, names and mobile number from the profile web service using
 * the stored JSON web token. The constructor loads the token through CheckWebToken into the static
 * input. call(requestID) checks the token and sends the request asynchronously, and the callback
 * saves the details through SaveMore, refreshes the user status in Main and records a reason code
 * tagged with the requestID. A requestID of 0 runs the request without showing or hiding progress.
 * Input and the context are static, so the latest constructed instance decides which token the
 * next request sends.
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
import ir.valrovex.newsimpay.Classes.Model.Request.profile.GetEndUserInfoByJsonWebTokenRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.profile.GetEndUserInfoByJsonWebTokenResponseModel;
import ir.valrovex.newsimpay.Classes.Model.SaveMore;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetEndUserInfoByJsonWebToken extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    private String webServiceName = "profile";
    private String webActionName = "GetEndUserInfoByJsonWebToken";
    public static String sessionID;
    public static String webToken;
    private static Context mContext;

    private Long startTime, endTime;
    /**
     * Shared by all instances and read by the static request builder, so a later constructor or
     * setInput replaces the token that the next call sends.
     */
    private static GetEndUserInfoByJsonWebTokenInput Input;
    private GetEndUserInfoByJsonWebTokenOutput Output;

    private SharedPreferences shared;
    private SharedPreferences.Editor editorshared;

    private ReasonModel reasonModel;
    /**
     * Counts socket-timeout retries in one call chain and is reset whenever the chain ends.
     */
    private int tryFlag = 0;

    /**
     * Replaced at the start of each call with a non-optional checker. The constructor uses its own
     * local checker rather than this field.
     */
    private CheckWebToken checkWebToken;

    public GetEndUserInfoByJsonWebToken(Context context) {
        mContext = context;
        Input = new GetEndUserInfoByJsonWebTokenInput();
        CheckWebToken checkWebToken = new CheckWebToken(mContext);
        // When fetching succeeds, the token is read from the static CheckWebToken.webToken.
        // Otherwise an empty token is stored, which call() checks before sending.
        if( checkWebToken.FetchWebToken()) {
            Input.setJsonWebToken(CheckWebToken.webToken);
        } else {
            Input.setJsonWebToken("");
        }
        reasonModel = new ReasonModel();
    }

    public static class GetEndUserInfoByJsonWebTokenInput {

        private String jsonWebToken;

        /**
         * @return The jsonWebToken
         */
        public String getJsonWebToken() {
            return jsonWebToken;
        }

        /**
         * @param jsonWebToken The JsonWebToken
         */
        public void setJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }
    }

    /**
     * Inner class holding the details from a successful response. Output stays null until one
     * arrives.
     */
    public class GetEndUserInfoByJsonWebTokenOutput {

        private String emailAddress;
        private String firstName;
        private String lastName;
        private String mobileNumber;

        public GetEndUserInfoByJsonWebTokenOutput() {
        }

        public GetEndUserInfoByJsonWebTokenOutput(String emailAddress, String firstName, String lastName, String mobileNumber) {
            this.emailAddress = emailAddress;
            this.firstName = firstName;
            this.lastName = lastName;
            this.mobileNumber = mobileNumber;
        }

        /**
         * @return The emailAddress
         */
        public String getEmailAddress() {
            return emailAddress;
        }

        /**
         * @param emailAddress The EmailAddress
         */
        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        /**
         * @return The firstName
         */
        public String getFirstName() {
            return firstName;
        }

        /**
         * @param firstName The FirstName
         */
        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        /**
         * @return The lastName
         */
        public String getLastName() {
            return lastName;
        }

        /**
         * @param lastName The LastName
         */
        public void setLastName(String lastName) {
            this.lastName = lastName;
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
        }
    }

    /**
     * Copies the token from the shared Input, so the token sent is the one in that static field
     * when call() runs.
     */
    private static GetEndUserInfoByJsonWebTokenRequestModel generateGetEndUserInfoByJsonWebTokenRequestModel(){
        final GetEndUserInfoByJsonWebTokenRequestModel.Parameters parameters = new GetEndUserInfoByJsonWebTokenRequestModel.Parameters();
        parameters.setJsonWebToken(Input.getJsonWebToken());
        final GetEndUserInfoByJsonWebTokenRequestModel send = new GetEndUserInfoByJsonWebTokenRequestModel();
        send.setParameters(parameters);
        return send;
    }

    public GetEndUserInfoByJsonWebTokenInput getInput() {
        return Input;
    }

    /**
     * Assigns the static field, so the new input affects every instance.
     */
    public void setInput(GetEndUserInfoByJsonWebTokenInput input) {
        this.Input = input;
    }

    public GetEndUserInfoByJsonWebTokenOutput getOutput() {
        return Output;
    }

    public void setOutput(GetEndUserInfoByJsonWebTokenOutput output) {
        this.Output = output;
    }

    /**
     * requestID is passed to every set_Reason call and decides whether progress is shown: 0 keeps
     * the request silent, and any other value shows progress before sending and hides it when the
     * call ends.
     */
    public void call(final int requestID) {
        checkWebToken = new CheckWebToken(mContext, "non-optional");
        // The login page opens instead of a request only when Expire() returns false and the input
        // token is empty. In every other combination the request is sent.
        if( (!checkWebToken.Expire()) && ( (Input.getJsonWebToken()).isEmpty() )) {
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
        else {
            if (requestID != 0)
                show();
            startTrackEvents();
            final Call<GetEndUserInfoByJsonWebTokenResponseModel> call = WebService.getEndUserInfoByJsonWebTokenResponseModelCall(generateGetEndUserInfoByJsonWebTokenRequestModel());
            call.enqueue(new Callback<GetEndUserInfoByJsonWebTokenResponseModel>() {
                @Override
                public void onResponse(Call<GetEndUserInfoByJsonWebTokenResponseModel> call, final Response<GetEndUserInfoByJsonWebTokenResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Parameters are checked before the status, so a body without
                            // parameters is recorded as G00014 whatever its status.
                            if( response.body().getParameters() != null) {
                                // Only the G00000 status saves the details and refreshes the user
                                // status. The server's code and description are recorded either
                                // way.
                                if(response.body().getStatus().getCode().contentEquals("G00000")) {
                                    Output = new GetEndUserInfoByJsonWebTokenOutput(response.body().getParameters().getEmailAddress(), response.body().getParameters().getFirstName(), response.body().getParameters().getLastName(), response.body().getParameters().getMobileNumber());
                                    SaveMore saveMore = new SaveMore(mContext);
                                    saveMore.SaveUserData(response.body().getParameters().getEmailAddress(), response.body().getParameters().getFirstName(), response.body().getParameters().getLastName(), response.body().getParameters().getMobileNumber());
                                    Main.updateUserStatus();
                                }
                                reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription(), requestID);
                            } else {
                                reasonModel.set_Reason(webActionName, "G00014", "", requestID);
                            }
                        } else {
                            reasonModel.set_Reason(webActionName, "G00003", "", requestID);
                        }
                    } catch (Exception e) {
                        // An exception, such as one from a missing body or status, records G00004.
                        // On this path and on the HTTP error path no login page is opened.
                        reasonModel.set_Reason(webActionName, "G00004", "", requestID);
                        Log.d(TAG, e.toString());
                    } finally {
                        // Progress is hidden only when it was shown, matching the check before the
                        // request.
                        if (requestID != 0)
                            hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetEndUserInfoByJsonWebTokenResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "", requestID);
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "", requestID);
                    } else if (t instanceof SocketTimeoutException) {
                        // Socket timeouts are re-sent with the same requestID while tryFlag is 0,
                        // 1 or 2, and the next one records G00006. A retry re-runs the token check
                        // and, for a non-zero requestID, shows progress again. The return skips
                        // cleanup.
                        if (tryFlag < 3) {
                            call(requestID);
                            tryFlag++;
                            return;
                        } else
                            reasonModel.set_Reason(webActionName, "G00006", "", requestID);
                    } else
                        reasonModel.set_Reason(webActionName, "G00007", "", requestID);
                    // Failures that are not retried end without the login page, with the same
                    // cleanup as the response path.
                    if (requestID != 0) {
                        hide();
                    }
                    endTrackEvents();
                    tryFlag = 0;
                    Log.d(TAG, t.toString());
                }
            });
        }
    }

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Reports the milliseconds elapsed since the latest startTrackEvents, which a retry resets,
     * with ReasonModel.reasonErrorCode followed by "$$ ".
     */
    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);
    }

}
