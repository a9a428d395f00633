/*
 * Loads and lists the sub-products of one product through the xpin web service. newInstance stores
 * the product id in the arguments, and onCreateView creates Input from it and calls call(). call()
 * checks the token, fills Input with the token, session and names, builds a request model and
 * enqueues it with Retrofit. A reply with status G00000 becomes Output, and onResponseWebservice
 * binds its list. Failures are mapped to local codes and shown in a snackbar whose button repeats
 * call(), and each request is timed for analytics.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.XPinItemsAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Classes.Model.Request.xpin.GetSubProductsListRequestModel;
import ir.valrovex.newsimpay.Classes.Model.Response.xpin.GetSubProductsListResponseModel;
import ir.valrovex.newsimpay.Classes.Network.WebService;
import ir.valrovex.newsimpay.R;

import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class XPinFragment extends Fragment {

    /**
     * Tag used by every Log.d call in this class.
     */
    private String TAG = "@@@ LOG tag --->";

    private RecyclerView mainItems;
    private View rootView;
    private CheckWebToken checkWebToken;
    /**
     * Both names are sent in the request identity and reused as the analytics category and action.
     */
    private String webActionName = "GetSubProductsList";
    private String webServiceName = "xpin";
    private ReasonModel reasonModel;
    /**
     * Values come from System.currentTimeMillis. endTrackEvents must follow startTrackEvents,
     * because a null startTime would be unboxed in the subtraction and throw NullPointerException.
     */
    private Long startTime, endTime;
    /**
     * Created in onCreateView with the product id. setInterface writes into it, so onCreateView
     * must run before call().
     */
    private GetSubProductsListInput Input;
    /**
     * Set only when a reply carries status G00000, and null until then.
     */
    private GetSubProductsListOutput Output;

    /**
     * Copies Input into the two parts of the request: action name, token and service name go into
     * Identity, and product id and session id go into Parameters.
     */
    private GetSubProductsListRequestModel generateGetSubProductsListRequestModel() {
        GetSubProductsListRequestModel.Identity identityObject = new GetSubProductsListRequestModel.Identity();
        identityObject.setActionName(Input.getActionName());
        identityObject.setJsonWebToken(Input.getJsonWebToken());
        identityObject.setServiceName(Input.getServiceName());
        GetSubProductsListRequestModel.Parameters parametersObject = new GetSubProductsListRequestModel.Parameters();
        parametersObject.setProductID(Input.getProductID());
        parametersObject.setSessionID(Input.getSessionID());
        GetSubProductsListRequestModel SendInstance = new GetSubProductsListRequestModel();
        SendInstance.setIdentity(identityObject);
        SendInstance.setParameters(parametersObject);
        return SendInstance;
    }

    /**
     * Reads the static token and session id on every call(), so a retry sends whatever
     * CheckWebToken holds at that moment.
     */
    private void setInterface() {
        Input.setJsonWebToken(CheckWebToken.webToken);
        Input.setSessionID(Long.valueOf(CheckWebToken.sessionID));
        Input.setActionName(webActionName);
        Input.setServiceName(webServiceName);
    }

    public GetSubProductsListOutput getOutput() {
        return Output;
    }
    public void setOutput(GetSubProductsListOutput output) {
        Output = output;
    }

    public void call() {

        // A new CheckWebToken is built for each call. When Expire() returns true the request goes
        // out; otherwise the login page is opened and nothing is sent.
        checkWebToken = new CheckWebToken(Main.appContext, "optional");
        if (checkWebToken.Expire()) {
            setInterface();

            //Turn on progress dialog
            Helper.showProgressDialog();
            // Timing starts before the request is built and enqueued, so the reported time covers
            // the whole round trip. Both callbacks end it.
            startTrackEvents();
            Call<GetSubProductsListResponseModel> call;
            call = WebService.getSubProductsListResponse(generateGetSubProductsListRequestModel());

            call.enqueue(new Callback<GetSubProductsListResponseModel>() {
                @Override
                public void onResponse(Call<GetSubProductsListResponseModel> call, Response<GetSubProductsListResponseModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Only status G00000 replaces Output. Any other code leaves the
                            // earlier Output in place and still reaches onResponseWebservice.
                            if (response.body().getStatus().getCode().contentEquals("G00000")) {
                                XPinFragment.this.setOutput(new GetSubProductsListOutput(response.body().getParameters()));
                            }
                            XPinFragment.this.onResponseWebservice(response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        } else {
                            // A non-2xx reply has no body; it is reported as G00003, as the
                            // request wrappers do.
                            XPinFragment.this.onFailWebservice("G00003", "");
                        }
                    } catch (Exception e) {
                        // Any exception thrown while handling the reply, including from
                        // onResponseWebservice and the adapter it builds, is reported with the
                        // code and description from the body.
                        XPinFragment.this.onFailWebservice(response.body().getStatus().getCode(), response.body().getStatus().getDescription());
                        Log.d(TAG, e.toString());
                    } finally {
                        // Turn off progress dialog
                        Helper.hideProgressDialog();
                        // This sits in finally, so the dialog is hidden and timing is reported
                        // whichever branch ran.
                        endTrackEvents();
                    }
                }

                @Override
                public void onFailure(Call<GetSubProductsListResponseModel> call, Throwable t) {
                    // The throwable type picks the local code: UnknownHostException gives G00005,
                    // java.util.concurrent.TimeoutException gives G00006, and anything else gives
                    // G00007.
                    if (t instanceof UnknownHostException) {
                        //Report
                        XPinFragment.this.onFailWebservice("G00005","");
                    } else if (t instanceof TimeoutException) {
                        //Report
                        XPinFragment.this.onFailWebservice("G00006","");
                    } else {
                        //Report
                        XPinFragment.this.onFailWebservice("G00007","");
                    }

                    //Turn off progress dialog
                    Helper.hideProgressDialog();
                    endTrackEvents();
                    Log.d(TAG, t.toString());
                }
            });
        } else {
            Log.d(TAG, "WebToken Expire");
            // Opens the login page with Main's application context, not this fragment's activity.
            Helper.loginPageInflater(Main.appContext);
        }
    }

    public void startTrackEvents() {
        startTime = System.currentTimeMillis();
    }

    public void endTrackEvents() {
        endTime = System.currentTimeMillis();
        // The category is the service name, the action is the action name, the label is the static
        // ReasonModel.reasonErrorCode followed by "$$ ", and the value is the elapsed time. For
        // example, a start of 1000 and an end of 1450 report 450.
        AnalyticsApplication.reportAnalyticsAction(this.webServiceName, this.webActionName,
                ReasonModel.reasonErrorCode + "$$ ", endTime - startTime);
    }

    public static XPinFragment newInstance(Long productID) {

        XPinFragment f = new XPinFragment();
        // Supply productID as an argument.
        Bundle args = new Bundle();
        // putLong unboxes productID, so a null argument throws NullPointerException here.
        args.putLong("productID", productID);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the common history layout, which must contain a view with id mainItems.
        rootView = inflater.inflate(R.layout.fragment_common_history_layout, container, false);
        mainItems = (RecyclerView) rootView.findViewById(R.id.mainItems);
        mainItems.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        mainItems.setNestedScrollingEnabled(false);
        // Input is rebuilt with the product id before call(), so each new view starts a fresh
        // request.
        Input = new GetSubProductsListInput();
        Input.setProductID(getArguments().getLong("productID"));
        reasonModel = new ReasonModel();
        call();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

    /**
     * Binds Output's list to the recycler view. If that list is null, a snackbar whose button goes
     * home is shown first, and the adapter is still set with the null list.
     */
    private void onResponseWebservice(String responseCode, String responseDescription) {
        if (Output.getParameters() == null) {
            Helper.showCustomSnackBar(Main.dock, "\u0645\u062d\u0635\u0648\u0644\u06cc \u0645\u0648\u062c\u0648\u062f \u0646\u0645\u06cc \u0628\u0627\u0634\u062f.", "\u0628\u0627\u0632\u06af\u0634\u062a", new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Acting only on ACTION_UP makes one tap fire once, and returning true
                    // consumes every event.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Helper.goToHome(getActivity());
                        Helper.hideNewSnackBar(Main.appContext);
                    }
                    return true;
                }
            }, getActivity());
        }
        mainItems.setAdapter(new XPinItemsAdapter(getActivity(), Output.getParameters()));
    }

    private void onFailWebservice(String responseCode, String responseDescription) {
        // For the local codes the description is replaced by a fixed message. Server codes
        // keep the description they arrived with.
        switch (responseCode) {
            case "G00005":
                responseDescription = "\u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0646\u06cc\u0633\u062a\u060c \u0644\u0637\u0641\u0627\u064b \u067e\u0633 \u0627\u0632 \u0627\u062a\u0635\u0627\u0644 \u0645\u062c\u062f\u062f\u0627\u064b \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u0626\u06cc\u062f.";
                break;
            case "G00006":
                responseDescription = "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f\u060c \u0644\u0637\u0641\u0627\u064b \u0645\u062c\u062f\u062f\u0627\u064b \u062a\u0644\u0627\u0634 \u0646\u0645\u0627\u0626\u06cc\u062f";
                break;
            case "G00003":
            case "G00007":
                responseDescription = "\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u0634\u062f\u060c \u0644\u0637\u0641\u0627\u064b \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f.";
                break;
            default:
                break;
        }
        // The button label comes from R.string.try_again. Releasing the button re-runs call(),
        // which checks the token again and restarts timing, and then hides the snackbar.
        Helper.showCustomSnackBar(Main.dock, responseDescription, Main.appContext.getString(R.string.try_again), new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    XPinFragment.this.call();
                    Helper.hideNewSnackBar(Main.appContext);
                }
                return true;
            }
        }, Main.appContext);
    }
    public GetSubProductsListInput getInput() {
        return Input;
    }
    /**
     * Replacing Input changes what setInterface fills and what the next call() sends.
     */
    public void setInput(GetSubProductsListInput input) {
        Input = input;
    }
    /**
     * Holds the values copied into each request: the product id from the arguments, plus the
     * token, session and names written by setInterface.
     */
    public class GetSubProductsListInput {
        private String actionName;
        private String jsonWebToken;
        private String serviceName;
        private Long productID;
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
        public Long getProductID() {
            return productID;
        }
        public void setProductID(Long productID) {
            this.productID = productID;
        }
        public Long getSessionID() {
            return sessionID;
        }
        public void setSessionID(Long sessionID) {
            this.sessionID = sessionID;
        }
    }
    /**
     * Wraps the parameter list of a successful reply. The list stays null when the no-argument
     * constructor is used or the reply carried none.
     */
    public class GetSubProductsListOutput {
        private List<GetSubProductsListResponseModel.GetSubProductsListParameter> parameters = null;

        public GetSubProductsListOutput() {
        }
        public GetSubProductsListOutput(List<GetSubProductsListResponseModel.GetSubProductsListParameter> list) {
            this.parameters = list;
        }
        public List<GetSubProductsListResponseModel.GetSubProductsListParameter> getParameters() {
            return parameters;
        }
        public void setParameters(List<GetSubProductsListResponseModel.GetSubProductsListParameter> parameters) {
            this.parameters = parameters;
        }
    }
}
