/*
 * Fetches the seat layout of one bus service, named by a sale key and a service identifier, from
 * the busticket web service. It keeps capacity, column and row counts, floor, seat list and space
 * in an Output object. call() checks the web token in "non-optional" mode, fills the shared static
 * Input with the token, session ID and names, builds the request from Input and enqueues it. Every
 * finished attempt records a result code through set_Reason. A socket timeout re-runs call() up to
 * three times with no hide() or report in between, so only the last attempt calls hide() and
 * reports to analytics.
 */
package ir.valrovex.newsimpay.Classes.Model.Base.busticket;

import android.content.Context;
import android.util.Log;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.busticket.GetServiceSeatsRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetServiceSeatsResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetServiceSeats extends ReasonModel{

    /**
     * Static and shared by all instances, so building a second GetServiceSeats changes what the
     * first one sends and reports.
     */
    private static GetServiceSeatsInput Input;
    private String TAG = "@@@ LOG tag --->";
    private String webActionName;
    private String webServiceName;
    private Context mContext;
    private GetServiceSeatsOutput Output;
    private ReasonModel reasonModel;
    private Long startTime;
    private Long endTime;
    private CheckWebToken checkWebToken;


    /**
     * Number of repeats already started after socket timeouts. Any reply resets it to 0, and so
     * does the timeout that ends the repeats.
     */
    private int tryFlag = 0;

    /**
     * Leaves mContext, the sale key and the service identifier unset, so it fits only callers that
     * fill Input through setInput before calling call().
     */
    public GetServiceSeats() {
        this.webActionName = "GetServiceSeats";
        this.webServiceName = "busticket";
        Input = new GetServiceSeatsInput();
        Output = new GetServiceSeatsOutput();
        reasonModel = new ReasonModel();

    }
    /**
     * Output stays null here until a G00000 reply, so getOutput() may return null.
     */
    public GetServiceSeats(Context context, String saleKey, String serviceUniqueIdentifier) {
        this.webActionName = "GetServiceSeats";
        this.webServiceName = "busticket";
        mContext = context;
        Input = new GetServiceSeatsInput();

        Input.setSaleKey(saleKey);
        Input.setServiceUniqueIdentifier(serviceUniqueIdentifier);


        reasonModel = new ReasonModel();

    }


    /**
     * Static, so it builds from the shared Input. It depends on setInterface() having run in the
     * same call() for the token, names and session ID.
     */
    private static GetServiceSeatsRequestModel generateGetServiceSeatsRequestModel(){

        GetServiceSeatsRequestModel.Identity identity = new GetServiceSeatsRequestModel.Identity();
        identity.setActionName(Input.getActionName());
        identity.setJsonWebToken(Input.getJsonWebToken());
        identity.setServiceName(Input.getServiceName());

        GetServiceSeatsRequestModel.Parameters parameters = new GetServiceSeatsRequestModel.Parameters();
        parameters.setSaleKey(Input.getSaleKey());
        parameters.setServiceUniqueIdentifier(Input.getServiceUniqueIdentifier());
        parameters.setSessionID(Input.getSessionID());


        GetServiceSeatsRequestModel send = new GetServiceSeatsRequestModel();
        send.setIdentity(identity);
        send.setParameters(parameters);


        return send;
    }

    private void setInterface() {
        // Copies the token and session held statically in CheckWebToken at call time, so a
        // repeated attempt picks up any newer values.
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetServiceSeatsInput getInput() {
        return Input;
    }

    public void setInput(GetServiceSeatsInput input) {
        Input = input;
    }

    public GetServiceSeatsOutput getOutput() {
        return Output;
    }

    public void setOutput(GetServiceSeatsOutput output) {
        Output = output;
    }

    public void call(){

        // A true result from Expire() sends the request; false logs and opens the login page.
        checkWebToken = new CheckWebToken(mContext,"non-optional");
        if (checkWebToken.Expire()) {
            setInterface();

            // show() runs again on each repeat while hide() runs once at the end, so after three
            // repeats show() has been called four times for one hide().
            show();
            startTrackEvents();

            Call<GetServiceSeatsResponseModel> call = WebService.getServiceSeatsResponseModelCall(generateGetServiceSeatsRequestModel());

            call.enqueue(new Callback<GetServiceSeatsResponseModel>() {
                @Override
                public void onResponse(Call<GetServiceSeatsResponseModel> call, Response<GetServiceSeatsResponseModel> response) {
                    try{
                        if(response.isSuccessful()){

                            if(response.body().getStatus().getCode().contentEquals("G00000")){

                                // Copies six fields from the response parameters. If
                                // getParameters() is null, the NullPointerException is caught as
                                // G00004 and Output keeps its earlier value.
                                Output = new GetServiceSeatsOutput(response.body().getParameters().getCapacity(), response.body().getParameters().getColumnNumber(), response.body().getParameters().getFloor(), response.body().getParameters().getRowNumber(), response.body().getParameters().getSeats(), response.body().getParameters().getSpace());

                            }
                            // Runs for success and for service-side codes alike, storing the
                            // returned code and description.
                            reasonModel.set_Reason(webActionName,response.body().getStatus().getCode(),response.body().getStatus().getDescription());
                        }
                        else{
                            // A non-success HTTP status is recorded without reading the body.
                            reasonModel.set_Reason(webActionName,"G00003", "");
                        }
                    }
                    catch (Exception e){
                        // Anything thrown while reading the reply lands here, so the finally block
                        // still hides and reports.
                        reasonModel.set_Reason(webActionName,"G00004","");

                        Log.d(TAG, e.toString());
                    }
                    finally {

                        // Runs on every reply path. Clearing tryFlag here lets a later call()
                        // retry three times again.
                        hide();
                        endTrackEvents();
                        tryFlag = 0;
                    }
                }

                @Override
                public void onFailure(Call<GetServiceSeatsResponseModel> call, Throwable t) {
                    if (t instanceof UnknownHostException) {
                        reasonModel.set_Reason(webActionName, "G00005", "");

                    } else if (t instanceof TimeoutException) {
                        reasonModel.set_Reason(webActionName, "G00006", "");

                    } else if (t instanceof SocketTimeoutException) {
                        // Repeats at tryFlag 0, 1 and 2 give up to four attempts. The fourth
                        // timeout takes the else branch.
                        if (tryFlag < 3) {
                            // The repeat calls startTrackEvents() again, so the time reported at
                            // the end covers only the last attempt. For example, attempts starting
                            // at 0 ms and 10000 ms and ending at 12000 ms report 2000.
                            call();
                            tryFlag++;
                            return;
                        } else {
                            // The final timeout is recorded with the same code as a
                            // TimeoutException.
                            reasonModel.set_Reason(webActionName, "G00006", "");
                            tryFlag = 0;

                        }
                    } else {
                        reasonModel.set_Reason(webActionName, "G00007", "");

                    }

                    // Skipped when a repeat has just been enqueued, so only the final attempt
                    // hides and reports its analytics event.
                    hide();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        }
        else{
            Log.d(TAG, "WebToken Expire");
            Helper.loginPageInflater(mContext);
        }
    }

    /**
     * Must run before endTrackEvents(), which unboxes startTime and would throw if it were still
     * null.
     */
    public void startTrackEvents()
    {
        this.startTime = System.currentTimeMillis();


    }
    public void endTrackEvents()
    {
        this.endTime = System.currentTimeMillis();
        // Appends the sale key from the static Input, so the key reported is the newest
        // instance's. A null key concatenates as the text "null", giving for example "<code>$$
        // null".
        AnalyticsApplication.reportAnalyticsAction(webServiceName,webActionName,ReasonModel.reasonErrorCode + "$$ " + Input.getSaleKey(),endTime - startTime);
    }

    /**
     * Non-static inner class tied to an enclosing GetServiceSeats. It carries the identity fields
     * from setInterface() alongside the sale key and service identifier from the constructor.
     */
    public class GetServiceSeatsInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private String saleKey;
        private String serviceUniqueIdentifier;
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

        public String getSaleKey() {
            return saleKey;
        }

        public void setSaleKey(String saleKey) {
            this.saleKey = saleKey;
        }

        public String getServiceUniqueIdentifier() {
            return serviceUniqueIdentifier;
        }
        public void setServiceUniqueIdentifier(String serviceUniqueIdentifier) {
            this.serviceUniqueIdentifier = serviceUniqueIdentifier;
        }
        public Long getSessionID() {
            return sessionID;
        }
        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }

    }
    /**
     * Holds the seat layout exactly as the response gave it, with no range or null checks. The
     * empty constructor leaves every field null.
     */
    public class GetServiceSeatsOutput{
        private Long capacity;
        private Long columnNumber;
        private Long floor;
        private Long rowNumber;
        private List<String> seats = null;
        private Long space;

        public GetServiceSeatsOutput() {
        }
        public GetServiceSeatsOutput(Long capacity, Long columnNumber, Long floor, Long rowNumber, List<String> seats, Long space) {
            this.capacity = capacity;
            this.columnNumber = columnNumber;
            this.floor = floor;
            this.rowNumber = rowNumber;
            this.seats = seats;
            this.space = space;
        }

        public Long getCapacity() {
            return capacity;
        }

        public void setCapacity(Long capacity) {
            this.capacity = capacity;
        }

        public Long getColumnNumber() {
            return columnNumber;
        }

        public void setColumnNumber(Long columnNumber) {
            this.columnNumber = columnNumber;
        }

        public Long getFloor() {
            return floor;
        }

        public void setFloor(Long floor) {
            this.floor = floor;
        }

        public Long getRowNumber() {
            return rowNumber;
        }

        public void setRowNumber(Long rowNumber) {
            this.rowNumber = rowNumber;
        }

        public List<String> getSeats() {
            return seats;
        }

        public void setSeats(List<String> seats) {
            this.seats = seats;
        }

        public Long getSpace() {
            return space;
        }

        public void setSpace(Long space) {
            this.space = space;
        }

    }

}
