/*
 * Fetches one page of maturity detail rows for a sale key from the alborzinsurance service, action
 * GetMaturitiesDetail, and stores the returned list in Output. It follows the same flow as
 * GetMaturitiesCount: construct with context, page number, page offset and sale key, then call().
 * call() validates the web token, fills token and session into Input, builds the request model and
 * enqueues it. The callbacks set a reason code on reasonModel, swap in the list only on status
 * G00000, report timing to analytics and re-send up to three times after socket timeouts.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.AlborzInsurance;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.AlborzInsurance.GetMaturitiesDetailRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.GetMaturitiesDetailResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMaturitiesDetail extends ReasonModel {

    private String TAG = "@@@ LOG tag --->";
    private String webActionName = "GetMaturitiesDetail";
    private String webServiceName = "alborzinsurance";

    // Time Track
    private Long startTime, endTime;
    private Context mContext;
    private CheckWebToken checkWebToken;

    /**
     * Retry counter shared by recursive call() invocations; reset to 0 after a response or after
     * the last timeout.
     */
    private int tryFlag = 0;


    private GetMaturitiesDetailInput Input;
    private GetMaturitiesDetailOutput Output;
    private ReasonModel reasonModel;

    /**
     * Inner (non-static) class; pageNumber and pageOffset are boxed Longs passed to the request
     * unchanged, so no paging arithmetic happens here.
     */
    public class GetMaturitiesDetailInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long pageNumber;
        private Long pageOffset;
        private String saleKey;
        private Long sessionID;

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getJsonWebToken() {
            return jsonWebToken;
        }

        public void setJsonWebToken(String jsonWebToken) {
            this.jsonWebToken = jsonWebToken;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public Long getPageNumber() {
            return pageNumber;
        }

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public void setPageNumber(Long pageNumber) {
            this.pageNumber = pageNumber;
        }

        public Long getPageOffset() {
            return pageOffset;
        }

        public void setPageOffset(Long pageOffset) {
            this.pageOffset = pageOffset;
        }

        public Long getSessionID() {
            return sessionID;
        }

        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }

    public class GetMaturitiesDetailOutput {
        /**
         * Element type comes from GetMaturitiesDetailResponseModel; the list from the response
         * body is stored as returned, with no filtering or sorting.
         */
        private List<GetMaturitiesDetailResponseModel.GetTicketsDetailParameter> parameters;

        public GetMaturitiesDetailOutput() {
        }

        public GetMaturitiesDetailOutput(List<GetMaturitiesDetailResponseModel.GetTicketsDetailParameter> parameters) {
            this.parameters = parameters;
        }

        public List<GetMaturitiesDetailResponseModel.GetTicketsDetailParameter> getParameters() {
            return parameters;
        }

        public void setParameters(List<GetMaturitiesDetailResponseModel.GetTicketsDetailParameter> parameters) {
            this.parameters = parameters;
        }
    }


    public GetMaturitiesDetail() {
        Input = new GetMaturitiesDetailInput();
        Output = new GetMaturitiesDetailOutput();
        reasonModel = new ReasonModel();
    }

    /**
     * Output stays null here until a G00000 response, unlike the no-argument constructor, which
     * creates an empty Output whose list is null.
     */
    public GetMaturitiesDetail(Context context, Long pageNumber, Long pageOffset, String saleKey) {
        mContext = context;
        Input = new GetMaturitiesDetailInput();
        Input.setPageNumber(pageNumber);
        Input.setPageOffset(pageOffset);
        Input.setSaleKey(saleKey);
        reasonModel = new ReasonModel();
    }

    /**
     * Reads Input directly, so setInterface() must run first for the token, session and names to
     * be present; page values and saleKey come from the constructor or setInput.
     */
    private GetMaturitiesDetailRequestModel generateGetMaturitiesDetailRequestModel() {

        GetMaturitiesDetailRequestModel.Identity identity = new GetMaturitiesDetailRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetMaturitiesDetailRequestModel.Parameters parameters = new GetMaturitiesDetailRequestModel.Parameters();
        parameters.setPageNumber(Input.getPageNumber());
        parameters.setPageOffset(Input.getPageOffset());
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setSessionID(Input.getSessionID());

        GetMaturitiesDetailRequestModel send = new GetMaturitiesDetailRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);

        return send;
    }

    /**
     * Refreshed on every call(), so a retry after a timeout sends whatever token and session
     * CheckWebToken holds at that moment.
     */
    private void setInterface() {

        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(this.webActionName);
        Input.setServiceName(this.webServiceName);
    }


    public GetMaturitiesDetailInput getInput() {
        return Input;
    }

    public void setInput(GetMaturitiesDetailInput input) {
        Input = input;
    }

    public GetMaturitiesDetailOutput getOutput() {
        return Output;
    }

    public void setOutput(GetMaturitiesDetailOutput output) {
        Output = output;
    }

    public void call() {

        // Expire() returning true is the go-ahead; false skips the request entirely.
        checkWebToken = new CheckWebToken(this.mContext, "non-optional");

        if (checkWebToken.Expire()) {

            setInterface();
            show();

            startTrackEvents();

            // setInterface() above must precede this line because the request model is a snapshot
            // of Input.
            Call<GetMaturitiesDetailResponseModel> call = WebService.getMaturitiesDetailResponse(generateGetMaturitiesDetailRequestModel());

            call.enqueue(new Callback<GetMaturitiesDetailResponseModel>() {

                @Override
                public void onResponse(Call<GetMaturitiesDetailResponseModel> call, Response<GetMaturitiesDetailResponseModel> response) {
                    try {

                        if (response.isSuccessful()) {
                            // Only G00000 replaces Output; other service codes keep the previous
                            // list but still record their code and description. An empty list with
                            // G00000 replaces Output with that empty list.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {

                                Output = new GetMaturitiesDetailOutput(
                                        response.body().getParameters()
                                );
                            }
                            reasonModel.set_Reason(webActionName, response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            reasonModel.set_Reason(webActionName, "G00003", ""); // response is unsuccessful
                        }

                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body, lands here,
                        // so Output is left unchanged.
                        reasonModel.set_Reason(webActionName, "G00004", ""); // response could not be read
                        Log.d(TAG, e.toString());
                    } finally {
                        // In finally so hide(), the analytics report and the counter reset happen
                        // whether or not reading succeeded.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetMaturitiesDetailResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");
                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");
                    } else if (t instanceof SocketTimeoutException) {
                        // Worked trace: timeouts at tryFlag 0, 1 and 2 each re-send and bump it;
                        // the fourth consecutive timeout sees 3, records G00006 and resets it.
                        if (tryFlag < 3) {
                            // hide() before recursing balances the show() that the new call()
                            // performs.
                            hide();
                            tryFlag++;
                            call();
                            return;
                        } else {
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;

                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");  //faild to send or error unexpected in onResponse
                    }

                    hide();
                    endTrackEvents();

                    Log.d(TAG, t.toString());
                }

            });
        } else {
            // Token rejected: nothing is sent and the login page is opened with the stored
            // context.
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }

    }


    public void startTrackEvents() {
        // Overwritten by each retry, so the duration later reported spans only the final attempt.
        startTime = System.currentTimeMillis();
    }


    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // Duration is in milliseconds from System.currentTimeMillis; the code string is the static
        // ReasonModel.reasonErrorCode with "$$ " appended.
        AnalyticsApplication.reportAnalyticsAction(webServiceName, webActionName, ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);

    }
}
