/*
 * Shows a phone-number field, works out the mobile operator from the number's leading digits, and
 * reveals that operator's internet packages as radio buttons. A per-operator button then passes
 * the chosen package's USSD code and the number to Helper.makeCall. Package data comes from three
 * embedded JSON strings whose "Names", "Price" and "USSD" arrays are parsed into parallel lists
 * the first time an operator is chosen. The TextWatcher drives the flow: its prefix switch calls a
 * changeTo method, which sets visibility, animates the panel and calls addEverything. The number
 * can be typed, taken from Main.selectedPhoneNumber after the contact picker, or read from shared
 * preferences.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternetPackagesFragment extends Fragment {
    /**
     * The three operators that number prefixes map to; the value held in selectedOperator decides
     * which group and which offline button are visible.
     */
    public enum operator {
        hamrahAval,
        irancell,
        rightel
    }
    private TextInputEditText mobileNumber;
    private View rootView;
    private ImageView operatorLogo;
    /**
     * Static, so every instance of the fragment shares it and it survives when the view is
     * rebuilt. The changeTo methods compare against it to decide whether to play the drop-down
     * animation. It is null until the first operator is picked.
     */
    public static operator selectedOperator;
    private LinearLayout dataContent;
    private RadioGroup hamrahAvalNamesGroup;
    private RadioGroup irancellNamesGroup;
    private RadioGroup rightelNamesGroup;
    private Animation dropDown;
    private Animation pullUp;
    private ImageView selectContact;
    private Button irancellOffline;
    private Button rightelOffline;
    private Button hamrahAvalOffline;
    /**
     * Parallel lists filled by the extract methods: entry i of one operator's Names, Amounts and
     * USSD lists describes the same package. The radio button at child position i in that
     * operator's group shows entry i of its Names list.
     */
    ArrayList<String> hamrahAvalNames;
    ArrayList<String> hamrahAvalAmounts;
    ArrayList<String> hamrahAvalUSSD;
    ArrayList<String> irancellNames;
    ArrayList<String> irancellAmounts;
    ArrayList<String> irancellUSSD;
    ArrayList<String> rightelNames;
    ArrayList<String> rightelAmounts;
    ArrayList<String> rightelUSSD;
    /**
     * These start as empty objects and are replaced by the parsed layouts in extractAllData. Any
     * extract method called before that would throw JSONException, because the arrays are missing.
     */
    JSONObject hamrahAvalJSON;
    JSONObject irancellJSON;
    JSONObject rightelJSON;
    /**
     * Each layout keys parallel arrays as "Names", "USSD" and "Price", where position i in every
     * array belongs to one package. Other keys present are not read by the extract methods. Adding
     * or removing a package means editing the same position in all three arrays; otherwise the
     * button shown and the code dialled drift apart.
     */
    private String hamrahAvalLayout = "{\"Names\":[\"آلفا+، 60 مگابایت، 1  روزه، 9,000 ریال\",\"آلفا+، 200 مگابایت، 1  روزه، 15,000 ریال\",\"آلفا+، 600 مگابایت، 1  روزه، 35,000 ریال\",\"آلفا+، 2 گیگابایت، 1  روزه، 90,000 ریال\",\"آلفا+، 6 گیگابایت، 1  روزه، 100,000 ریال\",\"آلفا+، 100 مگابایت، 7  روزه، 18,000 ریال\",\"آلفا+، 200 مگابایت، 7  روزه، 25,000 ریال\",\"آلفا+، 600 مگابایت، 7  روزه، 50,000 ریال\",\"آلفا+، 2 گیگابایت، 7  روزه، 100,000 ریال\",\"آلفا+، 6 گیگابایت، 7  روزه، 135,000 ریال\",\"آلفا+، 200 مگابایت، 30  روزه، 40,000 ریال\",\"آلفا+، 600 مگابایت، 30  روزه، 70,000 ریال\",\"آلفا+، 2 گیگابایت، 30  روزه، 100,000 ریال\",\"آلفا+، 4 گیگابایت، 30  روزه، 120,000 ریال\",\"آلفا+، 8 گیگابایت، 30  روزه، 170,000 ریال\",\"آلفا+ شبانه، 900 مگابایت، 1  روزه، 9,000 ریال\",\"آلفا+ شبانه، 10 گیگابایت، 7  روزه، 45,000 ریال\",\"آلفا+ شبانه، 22 گیگابایت، 30  روزه، 90,000 ریال\",\"آلفا، 150 مگابایت، 1  روزه، 10,000 ریال\",\"آلفا، 800 مگابایت، 7  روزه، 50,000 ریال\",\"آلفا شبانه، 800 مگابایت، 7  روزه، 10,000 ریال\"],\"USSD\":[\"*100*21*5#\",\"*100*21*1#\",\"*100*21*2#\",\"*100*21*3#\",\"*100*21*4#\",\"*100*22*5#\",\"*100*22*1#\",\"*100*22*2#\",\"*100*22*3#\",\"*100*22*4#\",\"*100*23*1#\",\"*100*23*2#\",\"*100*23*3#\",\"*100*23*4#\",\"*100*23*5#\",\"*100*271#\",\"*100*272#\",\"*100*273#\",\"*100*11#\",\"*100*12#\",\"*100*14#\"],\"Price\":[\"9000\",\"15000\",\"35000\",\"90000\",\"100000\",\"18000\",\"25000\",\"50000\",\"100000\",\"135000\",\"40000\",\"70000\",\"100000\",\"120000\",\"170000\",\"9000\",\"45000\",\"90000\",\"10000\",\"50000\",\"10000\"],\"fields\":[\"Names\",\"USSD\",\"Price\"],\"fa_fields\":[\"نام بسته\",\"کد\",\"قیمت (ریال)\"]}";
    private String irancellLayout = "{\"Names\":[\"40 مگابایت، 3 روزه، 10,000 ریال\",\"100 مگابایت، 5 روزه، 20,000 ریال\",\"270 مگابایت، 10 روزه، 50,000 ریال\",\"600 مگابایت، 15 روزه، 100,000 ریال\",\"2500 مگابایت، 20 روزه، 200000 ریال\"],\"Price\":[\"10000\",\"20000\",\"50000\",\"100000\",\"200000\"],\"Types\":[\"40\"],\"TypeNames\":[\"بسته های 3g ایرانسل\"],\"USSD\":[\"*770*670*1*TEL*3*1#\",\"*770*670*1*TEL*3*2#\",\"*770*670*1*TEL*3*3#\",\"*770*670*1*TEL*3*4#\",\"*770*670*1*TEL*3*5#\"]}";
    private String rightelLayout = "{\"Names\":[\"پایه، 0.2 گیگابایت، 1 روزه، 20,000 ریال\",\"پایه، 0.8 گیگابایت، 1 روزه، 70,000 ریال\",\"پایه، 0.3 گیگابایت، 3 روزه، 40,000 ریال\",\"پایه، 0.2 گیگابایت، 7 روزه، 30,000 ریال\",\"پایه، 1.2 گیگابایت+5 گیگابایت شبانه، 7 روزه، 90,000 ریال\",\"پایه، 0.5 گیگابایت+0.5 گیگابایت شبانه، 30 روزه، 90,000 ریال\",\"پایه، 1.5 گیگابایت، 30 روزه، 125,000 ریال\",\"پایه، 4 گیگابایت+4 گیگابایت شبانه، 90 روزه، 240,000 ریال\",\"پایه، 9 گیگابایت+9 گیگابایت شبانه، 180 روزه، 450,000 ریال\",\"پایه، 36 گیگابایت، 1 ساله، 1,100,000 ریال\",\"حرفه ای، 0.3 گیگابایت، 1 روزه، 30,000 ریال\",\"حرفه ای، 0.4 گیگابایت، 3 روزه، 50,000 ریال\",\"حرفه ای، 3 گیگابایت+10 گیگابایت شبانه، 7 روزه، 170,000 ریال\",\"حرفه ای، 0.6 گیگابایت+0.5 گیگابایت شبانه، 7 روزه، 55,000 ریال\",\"حرفه ای، 2.5 گیگابایت+2 گیگابایت شبانه، 7 روزه، 120,000 ریال\",\"حرفه ای، 0.35 گیگابایت، 10 روزه، 60,000 ریال\",\"حرفه ای، 3 گیگابایت، 30 روزه، 150,000 ریال\",\"حرفه ای، 7 گیگابایت، 30 روزه، 270,000 ریال\",\"حرفه ای، 2 گیگابایت+2 گیگابایت شبانه، 30 روزه، 175,000 ریال\",\"حرفه ای،  گیگابایت+10 گیگابایت شبانه، 30 روزه، 150,000 ریال\",\"حرفه ای، 15 گیگابایت، 90 روزه، 485,000 ریال\",\"حرفه ای، 21 گیگابایت+21 گیگابایت شبانه، 180 روزه، 890,000 ریال\",\"حرفه ای، 50 گیگابایت+50 گیگابایت شبانه، 1 ساله، 2,130,000 ریال\",\"بسته بی نهایت، 30 روزه، 600,000 ریال\",\"بسته بی نهایت، 90 روزه، 1,500,000 ریال\"],\"USSD\":[\"*142*1*1*1*1#\",\"*142*1*1*1*2#\",\"*142*1*1*1*3#\",\"*142*1*1*1*4#\",\"*142*1*1*1*5#\",\"*142*1*1*1*6#\",\"*142*1*1*1*7#\",\"*142*1*1*1*8#\",\"*142*1*1*1*9#\",\"*142*1*1*1*10#\",\"*142*1*1*3*1#\",\"*142*1*1*3*2#\",\"*142*1*1*3*3#\",\"*142*1*1*3*4#\",\"*142*1*1*3*5#\",\"*142*1*1*3*6#\",\"*142*1*1*3*7#\",\"*142*1*1*3*8#\",\"*142*1*1*3*9#\",\"*142*1*1*3*10#\",\"*142*1*1*3*11#\",\"*142*1*1*3*12#\",\"*142*1*1*3*13#\",\"*142*1*3*1#\",\"*142*1*3*2#\"],\"Price\":[\"20000\",\"70000\",\"40000\",\"30000\",\"90000\",\"90000\",\"125000\",\"240000\",\"450000\",\"1100000\",\"30000\",\"50000\",\"170000\",\"55000\",\"120000\",\"60000\",\"150000\",\"270000\",\"175000\",\"150000\",\"485000\",\"890000\",\"2130000\",\"600000\",\"1500000\"],\"fields\":[\"Names\",\"USSD\",\"Price\"],\"fa_fields\":[\"نام بسته\",\"کد\",\"قیمت (ریال)\"]}";
    /**
     * Guards addEverything so the JSON is parsed and the buttons are added once per built view. It
     * is set true only after both steps succeed.
     */
    private boolean isDataAdded = false;

    public InternetPackagesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_internet_packages, container, false);
        // A new view has new, empty RadioGroups, so the flag is cleared to let addEverything fill
        // them again. The lists are also recreated below, so the rebuild does not append onto old
        // entries.
        if (isDataAdded) {
            isDataAdded = false;
        }
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        selectContact = rootView.findViewById(R.id.select_contact);
        selectContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without READ_CONTACTS, this click only requests the permission with request code
                // 1. The picker is not opened in the same click, so the user has to tap again
                // after granting it.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                                                      new String[]{Manifest.permission.READ_CONTACTS},
                                                      1);
                } else {
                    // The picker is started on the activity, so its result goes to Main under
                    // Main.CONTACTS_RESULT_CODE, not to this fragment. onResume then reads
                    // Main.selectedPhoneNumber when the fragment comes back.
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                                                            ContactsContract.Contacts.CONTENT_URI);
                    getActivity().startActivityForResult(contactPickerIntent,
                                                         Main.CONTACTS_RESULT_CODE);
                }
            }
        });
        operatorLogo = rootView.findViewById(R.id.operatorLogo);
        mobileNumber = rootView.findViewById(R.id.mobile_number);
        // Because the watcher is attached here, every later setText runs the operator detection
        // again, including the calls in onResume and those inside the watcher itself.
        mobileNumber.addTextChangedListener(mobileNumberValidator(getActivity()));
        hamrahAvalNamesGroup = rootView.findViewById(R.id.hamrahAvalNamesGroup);
        irancellNamesGroup = rootView.findViewById(R.id.irancellNamesGroup);
        rightelNamesGroup = rootView.findViewById(R.id.rightelNamesGroup);
        dataContent = rootView.findViewById(R.id.data_content);
        dropDown = AnimationUtils.loadAnimation(getActivity(),
                                                R.anim.drop_down);
        pullUp = AnimationUtils.loadAnimation(getActivity(),
                                              R.anim.pull_up);
        // The pull-up animation only moves the panel. The listener sets it to GONE once the
        // animation ends, so it stops taking space after sliding away.
        pullUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dataContent.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Fresh lists and empty JSON objects for every new view, paired with the cleared
        // isDataAdded flag above.
        hamrahAvalNames = new ArrayList<>();
        hamrahAvalAmounts = new ArrayList<>();
        hamrahAvalUSSD = new ArrayList<>();
        irancellNames = new ArrayList<>();
        irancellAmounts = new ArrayList<>();
        irancellUSSD = new ArrayList<>();
        rightelNames = new ArrayList<>();
        rightelAmounts = new ArrayList<>();
        rightelUSSD = new ArrayList<>();
        hamrahAvalJSON = new JSONObject();
        irancellJSON = new JSONObject();
        rightelJSON = new JSONObject();
        // Only the detected operator's button is shown at a time; each button dials from its own
        // group and USSD list.
        hamrahAvalOffline = rootView.findViewById(R.id.offline_hamrahAval);
        irancellOffline = rootView.findViewById(R.id.offline_irancell);
        rightelOffline = rootView.findViewById(R.id.offline_rightel);
        hamrahAvalOffline.setOnClickListener(offlineHamrahAval());
        irancellOffline.setOnClickListener(offlineIrancell());
        rightelOffline.setOnClickListener(offlineRightel());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
        // A number in Main.selectedPhoneNumber wins over the one saved under
        // "LastChargedMobileNumberInternetPackages". Setting either fires the watcher, so a full
        // 11-digit number selects the operator and shows its packages at once.
        // Main.selectedPhoneNumber must not be null here, since isEmpty is called on it.
        if (!Main.selectedPhoneNumber.isEmpty()) {
            mobileNumber.setText(Main.selectedPhoneNumber);
        } else if (!Helper.readStringFromSharedPreferences(getActivity(), "LastChargedMobileNumberInternetPackages").isEmpty()) {
            mobileNumber.setText(Helper.readStringFromSharedPreferences(getActivity(), "LastChargedMobileNumberInternetPackages"));
        }
    }

    /**
     * Shows the panel with the hamrahAval logo, group and button, hides the other two operators,
     * then builds the package lists if they are not built yet. The drop-down plays only when the
     * operator changes, so typing more digits of the same operator does not replay it.
     */
    public void changeToHamrahAval() {
        dataContent.setVisibility(View.VISIBLE);
        operatorLogo.setImageResource(R.drawable.hamraheavval_b);
        if (selectedOperator != operator.hamrahAval) {
            dataContent.startAnimation(dropDown);
        }
        hamrahAvalOffline.setVisibility(View.VISIBLE);
        irancellOffline.setVisibility(View.GONE);
        rightelOffline.setVisibility(View.GONE);
        hamrahAvalNamesGroup.setVisibility(View.VISIBLE);
        irancellNamesGroup.setVisibility(View.GONE);
        rightelNamesGroup.setVisibility(View.GONE);
        selectedOperator = operator.hamrahAval;
        // addEverything builds the groups of all three operators in one go, so a later switch of
        // operator only changes visibility.
        addEverything();

    }
    /**
     * Same steps as changeToHamrahAval, for the irancell logo, group and offline button.
     */
    public void changeToIrancell()
    {
        dataContent.setVisibility(View.VISIBLE);
        operatorLogo.setImageResource(R.drawable.irancell_b);
        if (selectedOperator != operator.irancell) {
            dataContent.startAnimation(dropDown);
        }
        hamrahAvalOffline.setVisibility(View.GONE);
        irancellOffline.setVisibility(View.VISIBLE);
        rightelOffline.setVisibility(View.GONE);
        hamrahAvalNamesGroup.setVisibility(View.GONE);
        irancellNamesGroup.setVisibility(View.VISIBLE);
        rightelNamesGroup.setVisibility(View.GONE);
        selectedOperator = operator.irancell;
        addEverything();

    }
    /**
     * Same steps as changeToHamrahAval, for the rightel logo, group and offline button.
     */
    public void changeToRightel()
    {
        dataContent.setVisibility(View.VISIBLE);
        operatorLogo.setImageResource(R.drawable.rightel_b);
        if (selectedOperator != operator.rightel) {
            dataContent.startAnimation(dropDown);
        }
        hamrahAvalOffline.setVisibility(View.GONE);
        irancellOffline.setVisibility(View.GONE);
        rightelOffline.setVisibility(View.VISIBLE);
        hamrahAvalNamesGroup.setVisibility(View.GONE);
        irancellNamesGroup.setVisibility(View.GONE);
        rightelNamesGroup.setVisibility(View.VISIBLE);
        selectedOperator = operator.rightel;
        addEverything();

    }
    /**
     * Skips the animation when the panel is already hidden or gone, so repeated calls do not
     * replay the pull-up.
     */
    public void hideDataContent(){
        if(dataContent.getVisibility() == View.VISIBLE)
            dataContent.startAnimation(pullUp);
    }
    /**
     * Checks the number as it is typed and picks the operator. The context is used for hiding the
     * keyboard and for the snackbar messages.
     */
    public TextWatcher mobileNumberValidator(final Context context) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Texts of up to three characters are checked as a prefix. Lengths 4 to 10 and
                // above 11 are left alone; exactly 11 goes to the full-number check below.
                if (mobileNumber.getText().toString().length() < 4) {
                    switch (mobileNumber.getText().toString())
                    {
                        case "":
                            break;
                        case "0":
                            break;
                        // Reaching "09" again, for example by deleting the third digit, slides the
                        // package panel away.
                        case "09":
                            hideDataContent();
                            break;
                        // A leading 9 is turned into "09" with the cursor after it. That setText
                        // re-enters this method with "09", which hides the panel. For example,
                        // typing "9" leaves "09" in the field.
                        case "9":
                            mobileNumber.setText("09");
                            mobileNumber.setSelection(2);
                            break;
                        // The third digit picks the operator: 1 and 9 give hamrahAval, 2 gives
                        // rightel, and 0 and 3 give irancell.
                        case "091":
                            changeToHamrahAval();
                            break;
                        case "099":
                            changeToHamrahAval();
                            break;
                        case "092":
                            changeToRightel();
                            break;
                        case "093":
                            changeToIrancell();
                            break;
                        case "090":
                            changeToIrancell();
                            break;
                        // Any other short text, such as "1" or "094", is cleared and a snackbar
                        // shows the invalid-number message. The setText("") re-enters this method
                        // and stops at the empty case.
                        default:
                            mobileNumber.setText("");
                            Helper.hideKeyboard(context);
                            Helper.showSnackBar(rootView, context.getResources().getString(R.string.invalid_mobile_number), context);
                    }
                }
                else {
                    // A complete number is exactly 11 characters, for example "09" plus nine more
                    // digits. The keyboard is hidden and the operator is found from the first
                    // three characters.
                    if (mobileNumber.getText().toString().length() == 11) {
                        Helper.hideKeyboard(getActivity());
                        String oper = "";
                        // The prefix is first mapped to an operator label, and the label then
                        // picks the changeTo method. A new prefix for an existing operator only
                        // needs a case in this switch.
                        switch (mobileNumber.getText().toString().substring(0, 3)) {
                            case "091":
                                oper = "Hamrah Aval";
                                break;
                            case "099":
                                oper = "Hamrah Aval";
                                break;
                            case "092":
                                oper = "Rightel";
                                break;
                            case "093":
                                oper = "Irancell";
                                break;
                            case "090":
                                oper = "Irancell";
                                break;
                            default:
                                oper = "";
                        }
                        switch (oper) {
                            case "Hamrah Aval":
                                changeToHamrahAval();
                                break;
                            case "Irancell":
                                changeToIrancell();
                                break;
                            case "Rightel":
                                changeToRightel();
                                break;
                            // An unknown prefix at full length shows the invalid-number message
                            // but, unlike the short case, leaves the text in place. Pasting
                            // "08123456789", for example, lands here.
                            default:
                                Helper.hideKeyboard(context);
                                Helper.showSnackBar(rootView, context.getResources().getString(R.string.invalid_mobile_number), context);
                        }
                    }
                }
            }
        };
    }
    /**
     * Appends each operator's "Names" array to its list in order, so a list position matches the
     * JSON position. getJSONArray throws if a layout lacks the key.
     */
    private void extractNames() throws JSONException
    {
        JSONArray hamrahAvalNamesArray = hamrahAvalJSON.getJSONArray("Names");
        JSONArray irancellNamesArray = irancellJSON.getJSONArray("Names");
        JSONArray rightelNamesArray = rightelJSON.getJSONArray("Names");
        for (int j = 0; j < hamrahAvalNamesArray.length(); j++) {
            hamrahAvalNames.add(hamrahAvalNamesArray.getString(j));
        }
        for (int j = 0; j < irancellNamesArray.length(); j++) {
            irancellNames.add(irancellNamesArray.getString(j));
        }
        for (int j = 0; j < rightelNamesArray.length(); j++) {
            rightelNames.add(rightelNamesArray.getString(j));
        }
    }
    /**
     * Same pattern for the "Price" arrays, which are kept as strings.
     */
    private void extractAmounts() throws JSONException
    {
        JSONArray hamrahAvalAmountsArray = hamrahAvalJSON.getJSONArray("Price");
        JSONArray irancellAmountsArray = irancellJSON.getJSONArray("Price");
        JSONArray rightelAmountsArray = rightelJSON.getJSONArray("Price");
        for (int j = 0; j < hamrahAvalAmountsArray.length(); j++) {
            hamrahAvalAmounts.add(hamrahAvalAmountsArray.getString(j));
        }
        for (int j = 0; j < irancellAmountsArray.length(); j++) {
            irancellAmounts.add(irancellAmountsArray.getString(j));
        }
        for (int j = 0; j < rightelAmountsArray.length(); j++) {
            rightelAmounts.add(rightelAmountsArray.getString(j));
        }
    }
    /**
     * Same pattern for the "USSD" arrays; the offline handlers read these lists by the checked
     * button's position.
     */
    private void extractUSSD() throws JSONException{
        JSONArray hamrahAvalUSSDArray = hamrahAvalJSON.getJSONArray("USSD");
        JSONArray irancellUSSDArray = irancellJSON.getJSONArray("USSD");
        JSONArray rightelUSSDArray = rightelJSON.getJSONArray("USSD");
        for (int j = 0; j < hamrahAvalUSSDArray.length(); j++) {
            hamrahAvalUSSD.add(hamrahAvalUSSDArray.getString(j));
        }
        for (int j = 0; j < irancellUSSDArray.length(); j++) {
            irancellUSSD.add(irancellUSSDArray.getString(j));
        }
        for (int j = 0; j < rightelUSSDArray.length(); j++) {
            rightelUSSD.add(rightelUSSDArray.getString(j));
        }
    }
    /**
     * Parses the three layout strings first, because the extract methods read these fields and
     * would fail on the empty objects they start as. Any parse error propagates to addEverything.
     */
    private void extractAllData() throws JSONException{
        hamrahAvalJSON = new JSONObject(hamrahAvalLayout);
        irancellJSON = new JSONObject(irancellLayout);
        rightelJSON = new JSONObject(rightelLayout);
        extractNames();
        extractAmounts();
        extractUSSD();
    }
    /**
     * Fills all three groups in one pass, whichever operator triggered it.
     */
    private void addAllRadioButtons() {
        addHamrahAvalRadioButtons();
        addIrancellRadioButtons();
        addRightelRadioButtons();
    }
    /**
     * Adds one button per name in list order and checks the first, so a group with packages starts
     * with its first package selected.
     */
    private void addHamrahAvalRadioButtons() {
        for (int i = 0; i < hamrahAvalNames.size(); i++) {
            RadioButton requiredRadio = Helper.createCustomRadioButton(getActivity());
            // Ids are the position times 10000, for example 0, 10000 and 20000. The same ids
            // repeat in each group, and the offline handlers find the selection by child position,
            // not by id.
            requiredRadio.setId(i * 10000);
            requiredRadio.setText(hamrahAvalNames.get(i));
            if (i == 0) {
                requiredRadio.setChecked(true);
            }
            hamrahAvalNamesGroup.addView(requiredRadio);
        }
    }
    /**
     * Same as addHamrahAvalRadioButtons, using irancellNames and irancellNamesGroup.
     */
    private void addIrancellRadioButtons() {
        for (int i = 0; i < irancellNames.size(); i++) {
            RadioButton requiredRadio = Helper.createCustomRadioButton(getActivity());
            requiredRadio.setId(i * 10000);
            requiredRadio.setText(irancellNames.get(i));
            if (i == 0) {
                requiredRadio.setChecked(true);
            }
            irancellNamesGroup.addView(requiredRadio);
        }
    }
    /**
     * Same as addHamrahAvalRadioButtons, using rightelNames and rightelNamesGroup.
     */
    private void addRightelRadioButtons() {
        for (int i = 0; i < rightelNames.size(); i++) {
            RadioButton requiredRadio = Helper.createCustomRadioButton(getActivity());
            requiredRadio.setId(i * 10000);
            requiredRadio.setText(rightelNames.get(i));
            if (i == 0) {
                requiredRadio.setChecked(true);
            }
            rightelNamesGroup.addView(requiredRadio);
        }
    }
    /**
     * Builds the data and buttons once. On JSONException the error goes to Helper.errorHandler
     * with this class name, and the flag stays false, so the next operator change tries again.
     */
    private void addEverything() {
        if (!isDataAdded) {
            try {
                extractAllData();
                addAllRadioButtons();
                isDataAdded = true;
            } catch (JSONException e) {
                Helper.errorHandler(e.getClass().getName(), InternetPackagesFragment.class.getName(), e.getMessage());
                e.printStackTrace();
            }
        }
    }
    /**
     * Dials the checked hamrahAval package for the typed number. If the field is not exactly 11
     * characters, it shows the invalid-number message instead; the prefix is not checked here.
     */
    private View.OnClickListener offlineHamrahAval() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobileNumber.getText().toString().length() == 11) {
                    // The group's checked id is only a starting value. The loop replaces it with
                    // the child position of the checked button, which is the index into
                    // hamrahAvalUSSD.
                    int chargeAmountId = hamrahAvalNamesGroup.getCheckedRadioButtonId();
                    for (int i = 0; i < hamrahAvalNamesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) hamrahAvalNamesGroup.getChildAt(i);
                        if (radioButton.isChecked()) {
                            chargeAmountId = i;
                            break;
                        }
                    }
                    // The increment and the minus one in the get call cancel out. With the third
                    // button checked, i is 2, the value becomes 3, and hamrahAvalUSSD.get(2) is
                    // dialled.
                    chargeAmountId = chargeAmountId + 1;
                    Helper.makeCall(getActivity(), hamrahAvalUSSD.get(chargeAmountId-1), mobileNumber.getText().toString());
                } else {
                    Helper.showSnackBar(rootView, getResources().getString(R.string.invalid_mobile_number), getActivity());
                }
            }
        };
    }
    /**
     * Same as offlineHamrahAval, using irancellNamesGroup and irancellUSSD.
     */
    private View.OnClickListener offlineIrancell() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobileNumber.getText().toString().length() == 11) {
                    int chargeAmountId = irancellNamesGroup.getCheckedRadioButtonId();
                    for (int i = 0; i < irancellNamesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) irancellNamesGroup.getChildAt(i);
                        if (radioButton.isChecked()) {
                            chargeAmountId = i;
                            break;
                        }
                    }
                    chargeAmountId = chargeAmountId + 1;
                    Helper.makeCall(getActivity(),irancellUSSD.get(chargeAmountId-1),mobileNumber.getText().toString());
                } else {
                    Helper.showSnackBar(rootView, getResources().getString(R.string.invalid_mobile_number), getActivity());
                }
            }
        };
    }
    /**
     * Same as offlineHamrahAval, using rightelNamesGroup and rightelUSSD.
     */
    private View.OnClickListener offlineRightel() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mobileNumber.getText().toString().length() == 11) {
                    int chargeAmountId = rightelNamesGroup.getCheckedRadioButtonId();
                    for (int i = 0; i < rightelNamesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) rightelNamesGroup.getChildAt(i);
                        if (radioButton.isChecked()) {
                            chargeAmountId = i;
                            break;
                        }
                    }
                    chargeAmountId = chargeAmountId + 1;
                    Helper.makeCall(getActivity(),rightelUSSD.get(chargeAmountId-1),mobileNumber.getText().toString());
                } else {
                    Helper.showSnackBar(rootView, getResources().getString(R.string.invalid_mobile_number), getActivity());
                }
            }
        };
    }

}
