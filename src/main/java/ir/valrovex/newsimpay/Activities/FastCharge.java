/*
 * Lets the user repeat a saved mobile top-up in one tap and edit what is saved. onCreate loads the
 * waiting animations and calls updateUI, which shows the stored number, amount and mode from
 * shared preferences and wires the perform and edit buttons. The edit button calls showEditLayout,
 * whose text watcher picks the operator from the number's prefix and calls changeToHamrahAval,
 * changeToIrancell or changeToRightel; these parse the three embedded JSON layouts once into
 * parallel lists that feed the amount and type spinners. Offline buttons pass a USSD string to
 * Helper.makeCall and store it, while online buttons store the amount and type. fastCharge then
 * either replays the stored string through Helper.makeCall or runs a static chain, AutoCharge then
 * GetIPGsList then GetSalePaymentLink, where each callback reads the previous step's output and
 * the static activity reference, and the last step opens the payment link.
 */
package ir.valrovex.newsimpay.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.autocharge.AutoCharge;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetIPGsList;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetSalePaymentLink;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetIPGsListResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * One screen holds both the saved-charge summary (charge_layout) and the edit form
 * (input_layout_password); updateUI and the edit button switch between them.
 */
public class FastCharge extends AppCompatActivity {

    /**
     * Hamrah Aval catalogue: Names are display labels and Amounts the matching rial values, index
     * for index (7 each), with a single type, so its USSD list also has 7 entries, one per amount.
     */
    private String hamrahAvalLayout = "{\"Names\":[\"شارژ 10,000 ریالی\",\"شارژ 20,000 ریالی\",\"شارژ 50,000 ریالی\",\"شارژ 100,000 ریالی\",\"شارژ 200,000 ریالی\",\"شارژ 500,000 ریالی\",\"شارژ 1,000,000 ریالی\"]," +
            "\"Amounts\":[\"10000\",\"20000\",\"50000\",\"100000\",\"200000\",\"500000\",\"1000000\"],\"Types\":[\"10\"],\"TypeNames\":[\"شارژ همراه اول عادی\"]," +
            "\"USSD\":[\"*770*670*1*TEL*1#\",\"*770*670*1*TEL*2#\",\"*770*670*1*TEL*3#\",\"*770*670*1*TEL*4#\",\"*770*670*1*TEL*5#\",\"*770*670*1*TEL*6#\",\"*770*670*1*TEL*7#\"]}";

    /**
     * Irancell catalogue with 6 amounts and 2 types; its 12 USSD entries hold all 6 amounts for
     * type index 0 first, then all 6 for type index 1, which is the order offlineIrancell indexes
     * into.
     */
    private String irancellLayout = "{" +
            "\"Names\":[\"شارژ 10,000 ریالی\",\"شارژ 20,000 ریالی\",\"شارژ 50,000 ریالی\",\"شارژ 100,000 ریالی\",\"شارژ 200,000 ریالی\",\"شارژ 500,000 ریالی\"]," +
            "\"Amounts\":[\"10000\",\"20000\",\"50000\",\"100000\",\"200000\",\"500000\"]," +
            "\"Types\":[\"20\",\"21\"]," +
            "\"TypeNames\":[\"شارژ عادی\",\"شارژ شگفت انگیز\"]," +
            "\"USSD\":[\"*770*670*1*TEL*1*10000#\",\"*770*670*1*TEL*1*20000#\",\"*770*670*1*TEL*1*50000#\",\"*770*670*1*TEL*1*100000#\",\"*770*670*1*TEL*1*200000#\",\"*770*670*1*TEL*1*500000#\",\"*770*670*1*TEL*2*10000#\",\"*770*670*1*TEL*2*20000#\",\"*770*670*1*TEL*2*50000#\",\"*770*670*1*TEL*2*100000#\",\"*770*670*1*TEL*2*200000#\",\"*770*670*1*TEL*2*500000#\"]" +
            "}";

    /**
     * Rightel catalogue: 5 amounts, one type and 5 USSD entries, one per amount in the same order.
     */
    private String rightelLayout = "{\"Names\":[\"شارژ 20,000 ریالی\",\"شارژ 50,000 ریالی\",\"شارژ 100,000 ریالی\",\"شارژ 200,000 ریالی\",\"شارژ 500,000 ریالی\"]," +
            "\"Amounts\":[\"20000\",\"50000\",\"100000\",\"200000\",\"500000\"],\"Types\":[\"30\"],\"TypeNames\":[\"شارژ عادی رایتل\"]," +
            "\"USSD\":[\"*770*670*1*TEL*1#\",\"*770*670*1*TEL*2#\",\"*770*670*1*TEL*3#\",\"*770*670*1*TEL*4#\",\"*770*670*1*TEL*5#\"]" +
            "}";
    /**
     * Row holding the type spinner; it is shown only when the chosen operator has more than one
     * type.
     */
    private LinearLayout typeLayout;
    /**
     * Held statically so the static call/callback methods below can reach the request objects;
     * each callback reads the output of the object created in the step before it.
     */
    private static AutoCharge autoCharge;
    private static GetIPGsList getIPGsList;
    private static GetSalePaymentLink getSalePaymentLink;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Set in onCreate; the static callbacks use it as their Context and to finish the screen, so
     * they must not run before onCreate has assigned it.
     */
    public static FastCharge activity;

    /**
     * Two image halves animated in opposite phase while a charge request is in progress.
     */
    ImageView topHalf;
    ImageView bottomHalf;

    Animation fadeOutAndIn;
    Animation fadeInAndOut;

    /**
     * Loads animations and view references before updateUI, since fastCharge later starts these
     * animations on topHalf and bottomHalf.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_fast_charge);

        activity = this;

        fadeOutAndIn = AnimationUtils.loadAnimation(this, R.anim.fade_out_and_in);
        fadeInAndOut = AnimationUtils.loadAnimation(this, R.anim.fade_int_and_out);

        topHalf = (ImageView) findViewById(R.id.top_half);
        bottomHalf = (ImageView) findViewById(R.id.bottom_half);

        this.updateUI();
    }

    /**
     * Shows the saved charge (number, formatted amount, offline/online label) from shared
     * preferences, wires the perform and edit buttons, then resets the edit form and brings the
     * summary back; it runs on create and again after every save from the edit form.
     */
    private void updateUI() {

        ((TextView)findViewById(R.id.mobile_number)).setText(Helper.readStringFromSharedPreferences(this, "LastChargedMobileNumber"));

        ((TextView)findViewById(R.id.amount)).setText(Helper.amountFormatter(Helper.readLongFromSharedPreferences(this, "LastAmount")));
        // The label reads offline or online according to the stored IsFastChargeOffline flag,
        // which the offline buttons set to true and the online buttons set to false.
        if(Helper.readBooleanFromSharedPreferences(this, "IsFastChargeOffline")) {
            ((TextView)findViewById(R.id.charge_type)).setText("آفلاین");
        } else {
            ((TextView)findViewById(R.id.charge_type)).setText("آنلاین");
        }

        TextView performCharge = (TextView) findViewById(R.id.perform_charge);
        performCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fastCharge();
            }
        });

        // Edit hides the summary, shows the form and builds its fields and listeners via
        // showEditLayout.
        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.charge_layout).setVisibility(View.GONE);
                findViewById(R.id.input_layout_password).setVisibility(View.VISIBLE);
                showEditLayout();
            }
        });

        // mobileNumber and dataContent are still null on the first call from onCreate because only
        // showEditLayout assigns them. Clearing the number fires the watcher with an empty string,
        // which does nothing.
        if (mobileNumber != null) mobileNumber.setText("");
        if(dataContent != null) dataContent.setVisibility(View.GONE);
        findViewById(R.id.input_layout_password).setVisibility(View.GONE);
        findViewById(R.id.charge_layout).setVisibility(View.VISIBLE);
    }

    private LinearLayout hamrahAvalButton;
    private LinearLayout irancellButtons;
    private LinearLayout rightelButtons;
    private LinearLayout dataContent;
    private Button hamrahAvalOffline;
    private Button irancellOffline;
    private Button rightelOffline;
    private Button hamrahAvalOnline;
    private Button irancellOnline;
    private Button rightelOnline;
    private AppCompatSpinner typeSpinner;
    private AppCompatSpinner amountSpinner;
    /**
     * Assigned in showEditLayout; the watcher and every buy button read the number from this
     * field.
     */
    private TextInputEditText mobileNumber;
    /**
     * Parsed forms of the three layout strings; the string lists below are filled from them by the
     * extract methods and stay index-aligned with the JSON arrays.
     */
    JSONObject hamrahAvalJSON;
    JSONObject irancellJSON;
    JSONObject rightelJSON;
    ArrayList<String> hamrahAvalNames;
    ArrayList<String> hamrahAvalAmounts;
    ArrayList<String> hamrahAvalTypes;
    ArrayList<String> hamrahAvalTypeNames;
    ArrayList<String> hamrahAvalUSSD;
    ArrayList<String> irancellNames;
    ArrayList<String> irancellAmounts;
    ArrayList<String> irancellTypes;
    ArrayList<String> irancellTypeNames;
    ArrayList<String> irancellUSSD;
    ArrayList<String> rightelNames;
    ArrayList<String> rightelAmounts;
    ArrayList<String> rightelTypes;
    ArrayList<String> rightelTypeNames;
    ArrayList<String> rightelUSSD;
    /**
     * Static and set by the changeTo methods; in this class it is written but not read.
     */
    public static operator selectedOperator;
    /**
     * True once the lists have been filled; keeps addEverything from appending the same entries
     * again on every operator change.
     */
    private boolean isDataAdded = false;

    /**
     * Reports this screen by its simple class name each time it comes to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

    /**
     * Runs the saved charge. In offline mode the stored call string and number go to
     * Helper.makeCall and the screen closes; in online mode an AutoCharge is built from the stored
     * amount, type and number and the request chain starts.
     */
    public void fastCharge() {

        CheckWebToken checkWebToken = new CheckWebToken(this, "non-optional");
        // Offline mode proceeds whatever the token check returns; online mode needs
        // CheckWebToken.Expire() to return true, otherwise a toast asks the user to log in through
        // the app first.
        if (checkWebToken.Expire() || Helper.readBooleanFromSharedPreferences(this, "IsFastChargeOffline")) {
            // The overlay and the waiter animations are shown before either branch, so both modes
            // show the waiting view until the screen finishes.
            findViewById(R.id.trans_view).setVisibility(View.VISIBLE);
            findViewById(R.id.waiter_layout).setVisibility(View.VISIBLE);
            topHalf.startAnimation(fadeOutAndIn);
            bottomHalf.startAnimation(fadeInAndOut);
            if (Helper.readBooleanFromSharedPreferences(this, "IsFastChargeOffline")) {
                Helper.makeCall(this, Helper.readStringFromSharedPreferences(this,"FastChargeCallString"), Helper.readStringFromSharedPreferences(this, "LastChargedMobileNumber"));
                finish();
            } else {
                // LastType is written only by the online buttons, so this branch relies on an
                // online save having stored it.
                autoCharge = new AutoCharge(this, Helper.readLongFromSharedPreferences(this, "LastAmount"), Helper.readLongFromSharedPreferences(this, "LastType"), Helper.readStringFromSharedPreferences(this, "LastChargedMobileNumber"));
                callAutoCharge();
            }
        }else{
            Toast.makeText(this, "برای استفاده از شارژ آنلاین ابتدا باید از طریق برنامه وارد سیستم شوید.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the first request; the argument 3 is passed through to AutoCharge.call unchanged.
     */
    public static void callAutoCharge(){
        autoCharge.call(3);
    }

    /**
     * Second step: uses the sale key from the AutoCharge output to ask for the list of payment
     * gateways, so autoCharge must already hold its output when this runs.
     */
    public static void autoChargeCallBack(){
        getIPGsList = new GetIPGsList(activity, autoCharge.getOutput().getSaleKey());
        callGetIPGsList();
    }

    /**
     * Starts the gateway-list request with the argument 2.
     */
    public static void callGetIPGsList(){
        getIPGsList.call(2);
    }

    /**
     * Third step: builds the payment-link request from the first gateway's ID and the same sale
     * key that autoChargeCallBack used.
     */
    public static void getIPGsListCallBack(){
        // Always takes the first gateway in the returned list. An empty list stops here.
        if (getIPGsList.getOutput().getData().isEmpty()) {
            return;
        }
        getSalePaymentLink = new GetSalePaymentLink(activity,
                ((GetIPGsListResponseModel.GetIPGsListParameter) getIPGsList.getOutput().getData().get(0)).getID(),
                autoCharge.getOutput().getSaleKey());
        callGetSalePaymentLink();
    }

    /**
     * Starts the payment-link request with the argument 2.
     */
    public static void callGetSalePaymentLink(){
        getSalePaymentLink.call(2);
    }

    /**
     * Last step: hands the returned payment link to Helper.openUrl and closes the screen through
     * the static activity reference.
     */
    public static void getSalePaymentLinkCallBack(){
        Helper.openUrl(activity, getSalePaymentLink.getOutput().getPaymentLink());
        activity.finish();
    }

    /**
     * Builds the watcher that steers the edit form as the number is typed; only afterTextChanged
     * does work, and it reads the field rather than the Editable it receives.
     */
    public TextWatcher mobileNumberValidator(Context context) {
        return new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Up to three characters the whole text decides. For example, typing 9 is
                // rewritten to 09 with the cursor after it, and that rewrite fires the watcher
                // again, this time with 09, which hides the operator panel.
                if (mobileNumber.getText().toString().length() < 4) {
                    // pick the operator from the prefix while it is being typed
                    switch (mobileNumber.getText().toString()) {
                        // An empty field and a single 0 are left alone so the user can keep
                        // typing.
                        case "":
                            break;
                        case "9":
                            mobileNumber.setText("09");
                            mobileNumber.setSelection(2);
                            break;
                        case "09":
                            hideDataContent();
                            break;
                        case "0":
                            break;
                        // 091 and 099 select Hamrah Aval; 090 and 093 select Irancell; 092 selects
                        // Rightel.
                        case "091":
                        case "099":
                            changeToHamrahAval();
                            break;

                        case "090":
                            changeToIrancell();
                            break;
                        case "092":
                            changeToRightel();
                            break;
                        case "093":
                            changeToIrancell();
                            break;

                        // Any other short prefix, such as 08 or 1, clears the field, which fires
                        // the watcher again with an empty string, then hides the keyboard and
                        // shows the invalid-number message.
                        default:
                            mobileNumber.setText("");
                            hideKeyboard(context);
                            Toast.makeText(context, context.getResources().getString(R.string.invalid_mobile_number), Toast.LENGTH_LONG).show();
                            break;
                    }
                } else if (mobileNumber.getText().toString().length() == 11) {
                    hideKeyboard(context);

                    switch (mobileNumber.getText().toString().substring(0, 3)) {
                        case "091":
                        case "099":
                            changeToHamrahAval();
                            break;

                        case "090":
                            changeToIrancell();
                            break;
                        case "092":
                            changeToRightel();
                            break;
                        case "093":
                            changeToIrancell();
                            break;

                        // Unlike the short-prefix case, a full-length number with an unknown
                        // prefix is not cleared; only the message is shown.
                        default:
                            hideKeyboard(context);
                            Toast.makeText(context, context.getResources().getString(R.string.invalid_mobile_number), Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }
        };
    }

    /**
     * Prepares the edit form: finds the views, attaches the watcher, replaces all lists and JSON
     * objects with empty ones and wires the six buy buttons.
     */
    private void showEditLayout() {
        // The lists are about to be replaced by empty ones, so the flag is cleared to make the
        // next operator change fill them again.
        if (isDataAdded) isDataAdded = false;

        mobileNumber = (TextInputEditText) findViewById(R.id.input_mobile_number);
        // A new watcher is added on every call to this method, and the field keeps the watchers
        // added by earlier calls as well.
        mobileNumber.addTextChangedListener(mobileNumberValidator(this));
        dataContent = (LinearLayout) findViewById(R.id.data_content);
        hamrahAvalButton = (LinearLayout) findViewById(R.id.hamrah_aval_buttons);
        irancellButtons = (LinearLayout) findViewById(R.id.irancell_buttons);
        rightelButtons = (LinearLayout) findViewById(R.id.rightel_buttons);
        typeSpinner = (AppCompatSpinner) findViewById(R.id.type_spinner);
        amountSpinner = (AppCompatSpinner) findViewById(R.id.amount_spinner);
        typeLayout = (LinearLayout) findViewById(R.id.typeLayout);
        hamrahAvalNames = new ArrayList<>();
        hamrahAvalAmounts = new ArrayList<>();
        hamrahAvalTypes = new ArrayList<>();
        hamrahAvalTypeNames = new ArrayList<>();
        hamrahAvalUSSD = new ArrayList<>();
        irancellNames = new ArrayList<>();
        irancellAmounts = new ArrayList<>();
        irancellTypes = new ArrayList<>();
        irancellTypeNames = new ArrayList<>();
        irancellUSSD = new ArrayList<>();
        rightelNames = new ArrayList<>();
        rightelAmounts = new ArrayList<>();
        rightelTypes = new ArrayList<>();
        rightelTypeNames = new ArrayList<>();
        rightelUSSD = new ArrayList<>();
        hamrahAvalJSON = new JSONObject();
        irancellJSON = new JSONObject();
        rightelJSON = new JSONObject();

        hamrahAvalOffline = (Button) findViewById(R.id.offline_hamrahAval);
        irancellOffline = (Button) findViewById(R.id.offline_irancell);
        rightelOffline = (Button) findViewById(R.id.offline_rightel);
        hamrahAvalOffline.setOnClickListener(offlineHamrahAval());
        irancellOffline.setOnClickListener(offlineIrancell());
        rightelOffline.setOnClickListener(offlineRightel());

        hamrahAvalOnline = (Button) findViewById(R.id.online_hamrahAval);
        irancellOnline = (Button) findViewById(R.id.online_irancell);
        rightelOnline = (Button) findViewById(R.id.online_rightel);

        // One token checker is shared by the three online buttons and checked again on each click.
        final CheckWebToken checkWebToken = new CheckWebToken(this, "non-optional");

        hamrahAvalOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Proceeds only when Expire() returns true; otherwise the log-in message is shown
                // and nothing is saved.
                if (checkWebToken.Expire()) {

                    // Eleven characters is the only length check before saving; the spinner
                    // positions index the amount and type lists of this operator.
                    if (mobileNumber.getText().toString().length() == 11) {
                        hideKeyboard(FastCharge.this);
                        Helper.saveToSharedPreferences(FastCharge.this, "LastChargedMobileNumber", mobileNumber.getText().toString());
                        Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeAvailable", true);
                        Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeOffline", false);
                        // Amounts and types are stored as longs parsed from the catalogue strings,
                        // for example the spinner item at position 2 stores 50000 for Hamrah Aval.
                        Helper.saveToSharedPreferences(FastCharge.this, "LastAmount", Long.valueOf(hamrahAvalAmounts.get(amountSpinner.getSelectedItemPosition())));
                        Helper.saveToSharedPreferences(FastCharge.this, "LastType", Long.valueOf(hamrahAvalTypes.get(typeSpinner.getSelectedItemPosition())));
                        // Saving returns to the summary, which now shows the new number, amount
                        // and the online label.
                        updateUI();
                    } else {
                        Toast.makeText(FastCharge.this, getResources().getString(R.string.invalid_mobile_number), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FastCharge.this, "برای استفاده از شارژ آنلاین ابتدا باید از طریق برنامه وارد سیستم شوید.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Same flow as the Hamrah Aval button, reading the Irancell amount and type lists.
        irancellOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkWebToken.Expire()) {

                    if (mobileNumber.getText().toString().length() == 11) {
                        hideKeyboard(FastCharge.this);
                        Helper.saveToSharedPreferences(FastCharge.this, "LastChargedMobileNumber", mobileNumber.getText().toString());
                        Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeAvailable", true);
                        Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeOffline", false);
                        Helper.saveToSharedPreferences(FastCharge.this, "LastAmount", Long.valueOf(irancellAmounts.get(amountSpinner.getSelectedItemPosition())));
                        Helper.saveToSharedPreferences(FastCharge.this, "LastType", Long.valueOf(irancellTypes.get(typeSpinner.getSelectedItemPosition())));
                        updateUI();
                    } else {
                        Toast.makeText(FastCharge.this, getResources().getString(R.string.invalid_mobile_number), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FastCharge.this, "برای استفاده از شارژ آنلاین ابتدا باید از طریق برنامه وارد سیستم شوید.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Same flow again for Rightel; its type list has one entry, so typeSpinner position 0 is
        // expected here.
        rightelOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkWebToken.Expire()) {

                    if (mobileNumber.getText().toString().length() == 11) {
                        hideKeyboard(FastCharge.this);
                        Helper.saveToSharedPreferences(FastCharge.this, "LastChargedMobileNumber", mobileNumber.getText().toString());
                        Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeAvailable", true);
                        Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeOffline", false);
                        Helper.saveToSharedPreferences(FastCharge.this, "LastAmount", Long.valueOf(rightelAmounts.get(amountSpinner.getSelectedItemPosition())));
                        Helper.saveToSharedPreferences(FastCharge.this, "LastType", Long.valueOf(rightelTypes.get(typeSpinner.getSelectedItemPosition())));
                        updateUI();
                    } else {
                        Toast.makeText(FastCharge.this, getResources().getString(R.string.invalid_mobile_number), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(FastCharge.this, "برای استفاده از شارژ آنلاین ابتدا باید از طریق برنامه وارد سیستم شوید.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Offline Hamrah Aval purchase: sends the chosen USSD string and the number to
     * Helper.makeCall, logs the amount and receiver to analytics, then saves the string so
     * fastCharge can replay it later.
     */
    private View.OnClickListener offlineHamrahAval() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobileNumber.getText().toString().length() == 11) {
                    // With only one type, the type position is 0 and the index reduces to the
                    // amount position: amount position 3 gives (3 + 1) * (0 + 1) - 1 = 3, the
                    // fourth entry.
                    Helper.makeCall(FastCharge.this,
                            hamrahAvalUSSD.get(((amountSpinner.getSelectedItemPosition() + 1) * (typeSpinner.getSelectedItemPosition() +1)) - 1),
                            mobileNumber.getText().toString());
                    AnalyticsApplication.reportAnalyticsAction("USSD", "HamrahAvalAutoCharge", "Amount: " + hamrahAvalAmounts.get(amountSpinner.getSelectedItemPosition()) + " ReceiverMobileNumber: " + mobileNumber.getText().toString(), 0L);
                    hideKeyboard(FastCharge.this);
                    Helper.saveToSharedPreferences(FastCharge.this, "LastChargedMobileNumber", mobileNumber.getText().toString());
                    Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeAvailable", true);
                    Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeOffline", true);
                    // The same index is computed again so the stored string matches the one just
                    // used.
                    Helper.saveToSharedPreferences(FastCharge.this, "FastChargeCallString", hamrahAvalUSSD.get(((amountSpinner.getSelectedItemPosition() + 1) * (typeSpinner.getSelectedItemPosition() +1)) - 1));
                    Helper.saveToSharedPreferences(FastCharge.this, "LastAmount", Long.valueOf(hamrahAvalAmounts.get(amountSpinner.getSelectedItemPosition())));
                    updateUI();
                } else {
                    Toast.makeText(FastCharge.this, getResources().getString(R.string.invalid_mobile_number), Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Offline Irancell purchase with the same call, analytics, save and summary steps as the
     * Hamrah Aval button.
     */
    private View.OnClickListener offlineIrancell() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobileNumber.getText().toString().length() == 11) {
                    // USSD codes are listed type by type, each with one entry per amount
                    Helper.makeCall(FastCharge.this,
                            irancellUSSD.get(typeSpinner.getSelectedItemPosition() * irancellAmounts.size() + amountSpinner.getSelectedItemPosition()),
                            mobileNumber.getText().toString());
                    AnalyticsApplication.reportAnalyticsAction("USSD", "HamrahAvalAutoCharge", "Amount: " + irancellAmounts.get(amountSpinner.getSelectedItemPosition()) + " ReceiverMobileNumber: " + mobileNumber.getText().toString(), 0L);
                    hideKeyboard(FastCharge.this);
                    Helper.saveToSharedPreferences(FastCharge.this, "LastChargedMobileNumber", mobileNumber.getText().toString());
                    Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeAvailable", true);
                    Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeOffline", true);
                    // The stored call string uses the same index, so a later fastCharge replays
                    // exactly the chosen type and amount.
                    Helper.saveToSharedPreferences(FastCharge.this, "FastChargeCallString", irancellUSSD.get(typeSpinner.getSelectedItemPosition() * irancellAmounts.size() + amountSpinner.getSelectedItemPosition()));
                    Helper.saveToSharedPreferences(FastCharge.this, "LastAmount", Long.valueOf(irancellAmounts.get(amountSpinner.getSelectedItemPosition())));
                    updateUI();
                } else {
                    Toast.makeText(FastCharge.this, getResources().getString(R.string.invalid_mobile_number), Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Offline Rightel purchase, following the same steps as the other offline buttons.
     */
    private View.OnClickListener offlineRightel() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobileNumber.getText().toString().length() == 11) {
                    // Rightel has one type, so as for Hamrah Aval the index equals the amount
                    // position, for example position 4 gives (4 + 1) * 1 - 1 = 4.
                    Helper.makeCall(FastCharge.this,
                            rightelUSSD.get(((amountSpinner.getSelectedItemPosition() + 1) * (typeSpinner.getSelectedItemPosition() +1)) - 1),
                            mobileNumber.getText().toString());
                    AnalyticsApplication.reportAnalyticsAction("USSD", "HamrahAvalAutoCharge", "Amount: " + rightelAmounts.get(amountSpinner.getSelectedItemPosition()) + " ReceiverMobileNumber: " + mobileNumber.getText().toString(), 0L);
                    hideKeyboard(FastCharge.this);
                    Helper.saveToSharedPreferences(FastCharge.this, "LastChargedMobileNumber", mobileNumber.getText().toString());
                    Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeAvailable", true);
                    Helper.saveToSharedPreferences(FastCharge.this, "IsFastChargeOffline", true);
                    Helper.saveToSharedPreferences(FastCharge.this, "FastChargeCallString", rightelUSSD.get(((amountSpinner.getSelectedItemPosition() + 1) * (typeSpinner.getSelectedItemPosition() +1)) - 1));
                    Helper.saveToSharedPreferences(FastCharge.this, "LastAmount", Long.valueOf(rightelAmounts.get(amountSpinner.getSelectedItemPosition())));
                    updateUI();
                } else {
                    Toast.makeText(FastCharge.this, getResources().getString(R.string.invalid_mobile_number), Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Shows the operator panel with only the Hamrah Aval buttons, makes sure the lists are filled,
     * then points the spinners at this operator's lists.
     */
    public void changeToHamrahAval() {
        dataContent.setVisibility(View.VISIBLE);
        hamrahAvalButton.setVisibility(View.VISIBLE);
        irancellButtons.setVisibility(View.GONE);
        rightelButtons.setVisibility(View.GONE);

        selectedOperator = operator.hamrahAval;

        // Must run before the size check and the adapters below, which read the lists it fills.
        addEverything();

        // Hamrah Aval has one type, so the type row is hidden and the type spinner stays at
        // position 0.
        if (hamrahAvalTypes.size() > 1) {
            typeLayout.setVisibility(View.VISIBLE);
        } else {
            typeLayout.setVisibility(View.GONE);
        }

        amountSpinner.setAdapter(Helper.setSpinnerAdapter(this, hamrahAvalNames));
        typeSpinner.setAdapter(Helper.setSpinnerAdapter(this, hamrahAvalTypeNames));
    }

    /**
     * Same as changeToHamrahAval for Irancell; with two types the type row is shown.
     */
    public void changeToIrancell() {
        dataContent.setVisibility(View.VISIBLE);
        hamrahAvalButton.setVisibility(View.GONE);
        irancellButtons.setVisibility(View.VISIBLE);
        rightelButtons.setVisibility(View.GONE);

        selectedOperator = operator.irancell;

        addEverything();

        if (irancellTypes.size() > 1) typeLayout.setVisibility(View.VISIBLE);
        else typeLayout.setVisibility(View.GONE);

        amountSpinner.setAdapter(Helper.setSpinnerAdapter(this, irancellNames));
        typeSpinner.setAdapter(Helper.setSpinnerAdapter(this, irancellTypeNames));
    }

    /**
     * Same as changeToHamrahAval for Rightel; with one type the type row is hidden.
     */
    public void changeToRightel() {
        dataContent.setVisibility(View.VISIBLE);
        hamrahAvalButton.setVisibility(View.GONE);
        irancellButtons.setVisibility(View.GONE);
        rightelButtons.setVisibility(View.VISIBLE);

        selectedOperator = operator.rightel;

        addEverything();

        if (rightelTypes.size() > 1) typeLayout.setVisibility(View.VISIBLE);
        else typeLayout.setVisibility(View.GONE);

        amountSpinner.setAdapter(Helper.setSpinnerAdapter(this, rightelNames));
        typeSpinner.setAdapter(Helper.setSpinnerAdapter(this, rightelNames));
    }

    /**
     * Called when the field holds just 09, so the buttons of an operator chosen earlier do not
     * stay visible while the prefix is being retyped.
     */
    public void hideDataContent() {
        dataContent.setVisibility(View.GONE);
    }

    /**
     * Copies each layout's Names array into its list; the three blocks match except for the source
     * and target.
     */
    private void extractNames() throws JSONException {
        JSONArray hamrahAvalNamesArray = hamrahAvalJSON.getJSONArray("Names");
        JSONArray irancellNamesArray = irancellJSON.getJSONArray("Names");
        JSONArray rightelNamesArray = rightelJSON.getJSONArray("Names");

        for (int i = 0; i < hamrahAvalNamesArray.length(); i++) {
            hamrahAvalNames.add(hamrahAvalNamesArray.getString(i));
        }

        for (int i = 0; i < irancellNamesArray.length(); i++) {
            irancellNames.add(irancellNamesArray.getString(i));
        }

        for (int i = 0; i < rightelNamesArray.length(); i++) {
            rightelNames.add(rightelNamesArray.getString(i));
        }
    }

    /**
     * Copies the Amounts arrays as strings; they are turned into longs only when saved.
     */
    private void extractAmounts() throws JSONException {
        JSONArray hamrahAvalAmountsArray = hamrahAvalJSON.getJSONArray("Amounts");
        JSONArray irancellAmountsArray = irancellJSON.getJSONArray("Amounts");
        JSONArray rightelAmountsArray = rightelJSON.getJSONArray("Amounts");

        for (int i = 0; i < hamrahAvalAmountsArray.length(); i++) {
            hamrahAvalAmounts.add(hamrahAvalAmountsArray.getString(i));
        }

        for (int i = 0; i < irancellAmountsArray.length(); i++) {
            irancellAmounts.add(irancellAmountsArray.getString(i));
        }

        for (int i = 0; i < rightelAmountsArray.length(); i++) {
            rightelAmounts.add(rightelAmountsArray.getString(i));
        }
    }

    /**
     * Copies the Types arrays; their sizes decide whether the type row is shown.
     */
    private void extractTypes() throws JSONException {
        JSONArray hamrahAvalTypesArray = hamrahAvalJSON.getJSONArray("Types");
        JSONArray irancellTypesArray = irancellJSON.getJSONArray("Types");
        JSONArray rightelTypesArray = rightelJSON.getJSONArray("Types");

        for (int i = 0; i < hamrahAvalTypesArray.length(); i++) {
            hamrahAvalTypes.add(hamrahAvalTypesArray.getString(i));
        }

        for (int i = 0; i < irancellTypesArray.length(); i++) {
            irancellTypes.add(irancellTypesArray.getString(i));
        }

        for (int i = 0; i < rightelTypesArray.length(); i++) {
            rightelTypes.add(rightelTypesArray.getString(i));
        }
    }

    /**
     * Copies the TypeNames arrays that feed the type spinner, kept in the same order as Types.
     */
    private void extractTypeNames() throws JSONException {
        JSONArray hamrahAvalTypeNamesArray = hamrahAvalJSON.getJSONArray("TypeNames");
        JSONArray irancellTypeNamesArray = irancellJSON.getJSONArray("TypeNames");
        JSONArray rightelTypeNamesArray = rightelJSON.getJSONArray("TypeNames");

        for (int i = 0; i < hamrahAvalTypeNamesArray.length(); i++) {
            hamrahAvalTypeNames.add(hamrahAvalTypeNamesArray.getString(i));
        }

        for (int i = 0; i < irancellTypeNamesArray.length(); i++) {
            irancellTypeNames.add(irancellTypeNamesArray.getString(i));
        }

        for (int i = 0; i < rightelTypeNamesArray.length(); i++) {
            rightelTypeNames.add(rightelTypeNamesArray.getString(i));
        }
    }

    /**
     * Copies the USSD arrays in their stored order, which the offline index formulas depend on.
     */
    private void extractUSSD() throws JSONException {
        JSONArray hamrahAvalUSSDArray = hamrahAvalJSON.getJSONArray("USSD");
        JSONArray irancellUSSDArray = irancellJSON.getJSONArray("USSD");
        JSONArray rightelUSSDArray = rightelJSON.getJSONArray("USSD");

        for (int i = 0; i < hamrahAvalUSSDArray.length(); i++) {
            hamrahAvalUSSD.add(hamrahAvalUSSDArray.getString(i));
        }

        for (int i = 0; i < irancellUSSDArray.length(); i++) {
            irancellUSSD.add(irancellUSSDArray.getString(i));
        }

        for (int i = 0; i < rightelUSSDArray.length(); i++) {
            rightelUSSD.add(rightelUSSDArray.getString(i));
        }
    }

    /**
     * Parses the three layout strings, then fills every list; a JSONException from a missing key
     * stops the remaining steps.
     */
    private void extractAllData() throws JSONException {
        hamrahAvalJSON = new JSONObject(hamrahAvalLayout);
        irancellJSON = new JSONObject(irancellLayout);
        rightelJSON = new JSONObject(rightelLayout);

        extractNames();
        extractAmounts();
        extractTypes();
        extractTypeNames();
        extractUSSD();
    }

    /**
     * Fills the lists at most once between resets of isDataAdded. On a JSONException the flag
     * stays false and the error is only printed, so the next operator change tries again.
     */
    private void addEverything() {
        if (!isDataAdded) {
            try {
                extractAllData();
                isDataAdded = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus; when no view has focus it does
     * nothing.
     */
    private void hideKeyboard(Context context) {
        View view = this.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Operators the screen can switch to; stored in selectedOperator by the changeTo methods.
     */
    public enum operator {
        hamrahAval, irancell, rightel
    }
}
