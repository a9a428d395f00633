/*
 * Lets the user enter a mobile number, choose a charge amount and type, and then either send an
 * online charge through an AutoCharge object or pass a USSD code to Helper.makeCall. The number
 * field's watcher reads the leading digits and calls one of the changeTo methods, which shows the
 * matching operator's logo, radio groups and button bar. On its first call for a view,
 * addEverything parses the three embedded JSON catalogues into parallel lists and builds every
 * radio button from them. Each online or offline button maps the checked radio buttons back to
 * list positions and starts the charge. It then either saves the choice as a fast charge through
 * Helper.saveToSharedPreferences or offers FastChargeDialog to do so. The static autoCharge and
 * selectedOperator fields outlive any single fragment instance, so callAutoCharge and
 * autoChargeCallBack act on whichever AutoCharge an online button built last.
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
import android.support.v7.widget.AppCompatCheckBox;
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

import ir.valrovex.newsimpay.Activities.FastCharge;
import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.autocharge.AutoCharge;
import ir.valrovex.newsimpay.Dialogs.FastChargeDialog;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreateView rebuilds every list, JSON object and view reference for each new view; only
 * selectedOperator and autoCharge are static and carry over between instances.
 */
public class AutoChargeFragment extends Fragment {

    /**
     * Set only by the three changeTo methods, each of which compares it before overwriting it, so
     * the drop-down animation plays only when the operator really changes. Because the field is
     * static it keeps its value across fragment instances, so a new view for the same operator
     * opens without the animation.
     */
    public static operator selectedOperator;
    /**
     * These fields belong to the fragment instance, so each new view replaces them, and the pullUp
     * listener acts on the most recently created view.
     */
    private LinearLayout dataContent, hamrahAvalButton, irancellButtons, rightelButtons;
    /**
     * dropDown is started when the operator switches. pullUp ends with dataContent set to GONE
     * through the listener attached in onCreateView.
     */
    private Animation dropDown, pullUp;
    /**
     * Parallel lists filled from hamrahAvalLayout. Names and Amounts share one index per amount,
     * Types and TypeNames share one index per type, and USSD holds one code per amount in the same
     * order as Amounts.
     */
    ArrayList<String> hamrahAvalNames, hamrahAvalAmounts, hamrahAvalTypes, hamrahAvalTypeNames, hamrahAvalUSSD;
    /**
     * Parallel lists filled from irancellLayout. Here USSD holds one code per amount and type
     * pair: all six amounts for the first type come first, then all six for the second type,
     * twelve codes in all.
     */
    ArrayList<String> irancellNames, irancellAmounts, irancellTypes, irancellTypeNames, irancellUSSD;
    /**
     * Parallel lists filled from rightelLayout, laid out like the hamrahAval lists, with one USSD
     * code per amount.
     */
    ArrayList<String> rightelNames, rightelAmounts, rightelTypes, rightelTypeNames, rightelUSSD;
    /**
     * onCreateView sets these to empty objects; extractAllData replaces them with the parsed
     * layouts before any extract method reads a key from them.
     */
    JSONObject hamrahAvalJSON, irancellJSON, rightelJSON;
    private View rootView;
    private ImageView operatorLogo;
    private Button hamrahAvalOffline, hamrahAvalOnline, irancellOffline, irancellOnline, rightelOffline, rightelOnline;
    /**
     * Fixed catalogue with seven amounts from 10000 to 1000000, the single type "10" and seven
     * USSD codes, one per amount. Because there is one type, typeLayout stays hidden for this
     * operator.
     */
    private String hamrahAvalLayout = "{\n" +
            "\"Names\":[\"شارژ 10,000 ریالی\",\"شارژ 20,000 ریالی\",\"شارژ 50,000 ریالی\",\"شارژ 100,000 ریالی\",\"شارژ 200,000 ریالی\",\"شارژ 500,000 ریالی\",\"شارژ 1,000,000 ریالی\"],\n" +
            "\"Amounts\":[\"10000\",\"20000\",\"50000\",\"100000\",\"200000\",\"500000\",\"1000000\"],\n" +
            "\"Types\":[\"10\"],\n" +
            "\"TypeNames\":[\"شارژ همراه اول عادی\"],\n" +
            "\"USSD\":[\"*770*670*1*TEL*1#\",\"*770*670*1*TEL*2#\",\"*770*670*1*TEL*3#\",\"*770*670*1*TEL*4#\",\"*770*670*1*TEL*5#\",\"*770*670*1*TEL*6#\",\"*770*670*1*TEL*7#\"]}";
    /**
     * Fixed catalogue with six amounts, the two types "20" and "21" and twelve USSD codes, grouped
     * type by type. The offline irancell handler computes its index from that grouping.
     */
    private String irancellLayout = "{\"Names\":" +
            "[\"شارژ 10,000 ریالی\",\"شارژ 20,000 ریالی\",\"شارژ 50,000 ریالی\",\"شارژ 100,000 ریالی\",\"شارژ 200,000 ریالی\",\"شارژ 500,000 ریالی\"],\n" +
            "\"Amounts\":[\"10000\",\"20000\",\"50000\",\"100000\",\"200000\",\"500000\"],\n" +
            "\"Types\":[\"20\",\"21\"],\n" +
            "\"TypeNames\":[\"شارژ عادی\",\"شارژ شگفت انگیز\"],\n" +
            "\"USSD\":[\"*770*670*1*TEL*1*10000#\",\"*770*670*1*TEL*1*20000#\",\"*770*670*1*TEL*1*50000#\",\"*770*670*1*TEL*1*100000#\",\"*770*670*1*TEL*1*200000#\",\"*770*670*1*TEL*1*500000#\"," +
            "\"*770*670*1*TEL*2*10000#\",\"*770*670*1*TEL*2*20000#\",\"*770*670*1*TEL*2*50000#\",\"*770*670*1*TEL*2*100000#\",\"*770*670*1*TEL*2*200000#\",\"*770*670*1*TEL*2*500000#\"]}";
    /**
     * Fixed catalogue with five amounts from 20000 to 500000, the single type "30" and five USSD
     * codes, one per amount.
     */
    private String rightelLayout = "{\"Names\":" +
            "[\"شارژ 20,000 ریالی\",\"شارژ 50,000 ریالی\",\"شارژ 100,000 ریالی\",\"شارژ 200,000 ریالی\",\"شارژ 500,000 ریالی\"],\n" +
            "\"Amounts\":[\"20000\",\"50000\",\"100000\",\"200000\",\"500000\"],\n" +
            "\"Types\":[\"30\"],\n" +
            "\"TypeNames\":[\"شارژ عادی رایتل\"],\n" +
            "\"USSD\":[\"*770*670*1*TEL*1#\",\"*770*670*1*TEL*2#\",\"*770*670*1*TEL*3#\",\"*770*670*1*TEL*4#\",\"*770*670*1*TEL*5#\"]}";
    private TextInputEditText mobileNumber;
    private ImageView selectContact;
    private RadioGroup hamrahAvalNamesGroup, hamrahAvalTypesGroup, irancellNamesGroup,
            irancellTypesGroup, rightelNamesGroup, rightelTypesGroup;
    /**
     * Guards addEverything so that parsing and radio-button creation run at most once per view; a
     * second run would append every list entry and radio button again.
     */
    private boolean isDataAdded = false;
    private LinearLayout typeLayout;
    private AppCompatCheckBox saveAsFastCharge;
    /**
     * Assigned by each online button just before callAutoCharge. Being static, it lets the static
     * autoChargeCallBack reach the same object.
     */
    private static AutoCharge autoCharge;

    /**
     * Inflates the layout, looks up every view, creates empty catalogue lists, and attaches the
     * contact, watcher, animation and six button listeners. No catalogue data is parsed here; that
     * waits until the watcher picks an operator.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_auto_charge, container, false);

        // A fragment instance can create its view more than once. The fresh layout has empty radio
        // groups and onCreateView makes new empty lists, so the flag must be cleared for
        // addEverything to fill them again.
        if (isDataAdded) {
            isDataAdded = false;
        }

        // set up the hamber icon
        Helper.setUpHamber(this.rootView);

        // slide the dock in
        Helper.slideDockIn(getActivity());

        // get the contact picker button
        selectContact = (ImageView) rootView.findViewById(R.id.select_contact);

        // on click listener for the contact picker button
        selectContact.setOnClickListener(new View.OnClickListener() {
            // Without READ_CONTACTS granted, a tap only requests the permission with request code
            // 1 and does not open the picker, so the user has to tap again after granting. The
            // picker is started on the activity rather than the fragment, so its result with
            // Main.CONTACTS_RESULT_CODE goes to the activity's onActivityResult.
            @Override
            public void onClick(View view) {
                // check for permissions
                int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS);

                // if the permission has not been provided
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // request it
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_CONTACTS},
                            1);
                } else {
                    // the permission has been provided before

                    // create an intent to retrieve a contact
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // now just start the activity
                    getActivity().startActivityForResult(contactPickerIntent, Main.CONTACTS_RESULT_CODE);
                }
            }
        });

        operatorLogo = (ImageView) rootView.findViewById(R.id.operatorLogo);

        mobileNumber = (TextInputEditText) rootView.findViewById(R.id.mobile_number);

        // The watcher, not a button, decides which operator is shown, based on the digits typed so
        // far; see mobileNumberValidator.
        mobileNumber.addTextChangedListener(mobileNumberValidator(getActivity()));

        // Each operator has an amount group and a type group. The changeTo methods show one pair
        // and hide the other four, and the click handlers read only their own operator's pair.
        hamrahAvalNamesGroup = (RadioGroup) rootView.findViewById(R.id.hamrahAvalNamesGroup);
        hamrahAvalTypesGroup = (RadioGroup) rootView.findViewById(R.id.hamrahAvalTypeGroups);
        irancellNamesGroup = (RadioGroup) rootView.findViewById(R.id.irancellNamesGroup);
        irancellTypesGroup = (RadioGroup) rootView.findViewById(R.id.irancellTypeGroups);
        rightelNamesGroup = (RadioGroup) rootView.findViewById(R.id.rightelNamesGroup);
        rightelTypesGroup = (RadioGroup) rootView.findViewById(R.id.rightelTypeGroups);

        dataContent = (LinearLayout) rootView.findViewById(R.id.data_content);

        // Button bars that each hold one operator's online and offline buttons; only the current
        // operator's bar is made visible.
        hamrahAvalButton = (LinearLayout) rootView.findViewById(R.id.hamrah_aval_buttons);
        irancellButtons = (LinearLayout) rootView.findViewById(R.id.irancell_buttons);
        rightelButtons = (LinearLayout) rootView.findViewById(R.id.rightel_buttons);

        // If this box is ticked when a charge is sent, the charge is stored as the fast charge at
        // once, without showing FastChargeDialog.
        saveAsFastCharge = (AppCompatCheckBox) rootView.findViewById(R.id.save_as_fast_charge);

        dropDown = AnimationUtils.loadAnimation(getActivity(), R.anim.drop_down);
        pullUp = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_up);

        // dataContent is hidden when the pull-up ends rather than when it starts, so the content
        // stays on screen while it slides away. hideDataContent only starts the animation.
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

        // Holds the type radio groups and is shown only when the current operator has more than
        // one type.
        typeLayout = (LinearLayout) rootView.findViewById(R.id.typeLayout);

        // These lists start empty for each view. The extract methods append to them, which is why
        // the isDataAdded guard must stop a second fill.
        hamrahAvalNames = new ArrayList<String>();
        hamrahAvalAmounts = new ArrayList<String>();
        hamrahAvalTypes = new ArrayList<String>();
        hamrahAvalTypeNames = new ArrayList<String>();
        hamrahAvalUSSD = new ArrayList<String>();

        irancellNames = new ArrayList<String>();
        irancellAmounts = new ArrayList<String>();
        irancellTypes = new ArrayList<String>();
        irancellTypeNames = new ArrayList<String>();
        irancellUSSD = new ArrayList<String>();

        rightelNames = new ArrayList<String>();
        rightelAmounts = new ArrayList<String>();
        rightelTypes = new ArrayList<String>();
        rightelTypeNames = new ArrayList<String>();
        rightelUSSD = new ArrayList<String>();


        hamrahAvalJSON = new JSONObject();
        irancellJSON = new JSONObject();
        rightelJSON = new JSONObject();

        // Offline listeners come from the three factory methods further down, while the online
        // listeners are written inline below.
        hamrahAvalOffline = (Button) rootView.findViewById(R.id.offline_hamrahAval);
        irancellOffline = (Button) rootView.findViewById(R.id.offline_irancell);
        rightelOffline = (Button) rootView.findViewById(R.id.offline_rightel);

        hamrahAvalOffline.setOnClickListener(offlineHamrahAval());
        irancellOffline.setOnClickListener(offlineIrancell());
        rightelOffline.setOnClickListener(offlineRightel());

        hamrahAvalOnline = (Button) rootView.findViewById(R.id.online_hamrahAval);
        irancellOnline = (Button) rootView.findViewById(R.id.online_irancell);
        rightelOnline = (Button) rootView.findViewById(R.id.online_rightel);

        // Online charge for the hamrahAval group. It requires exactly 11 characters, converts the
        // checked radio buttons to list positions, builds a new AutoCharge with the amount and
        // type as longs, and sends it.
        hamrahAvalOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileNumber.getText().toString().length() == 11) {
                    // getCheckedRadioButtonId returns an id of the form i*10000, not a position.
                    // The loops below overwrite it with the checked button's child index; for
                    // example, the third amount has id 20000 and becomes 2.
                    int chargeAmountId = hamrahAvalNamesGroup.getCheckedRadioButtonId();
                    int chargeTypeId = hamrahAvalTypesGroup.getCheckedRadioButtonId();

                    // Scans the children in order and keeps the position of the checked button.
                    // That position indexes both hamrahAvalNames and hamrahAvalAmounts.
                    for (int i = 0; i < hamrahAvalNamesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) hamrahAvalNamesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeAmountId = i;
                            break;
                        }
                    }

                    // The type position indexes both hamrahAvalTypeNames and hamrahAvalTypes.
                    for (int i = 0; i < hamrahAvalTypesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) hamrahAvalTypesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeTypeId = i;
                            break;
                        }
                    }

                    // Worked example: with the third amount and the only type checked, this builds
                    // an AutoCharge for amount 50000 and type 10.
                    autoCharge = new AutoCharge(getActivity(), Long.valueOf(hamrahAvalAmounts.get(chargeAmountId)),
                            Long.valueOf(hamrahAvalTypes.get(chargeTypeId)), mobileNumber.getText().toString());

                    // callAutoCharge reads the static field assigned on the line above, so the
                    // AutoCharge must be built before this call.
                    callAutoCharge();

                    Helper.hideKeyboard(getActivity());

                    // When the box is ticked, this stores the number, IsFastChargeOffline false,
                    // the amount and the type, then installs the shortcut. Otherwise
                    // FastChargeDialog is offered only while no fast charge has been stored.
                    if (saveAsFastCharge.isChecked()) {
                        Helper.saveToSharedPreferences(getActivity(), "LastChargedMobileNumber",
                                mobileNumber.getText().toString());
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeAvailable", true);
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeOffline", false);
                        Helper.saveToSharedPreferences(getActivity(), "LastAmount",
                                Long.valueOf(hamrahAvalAmounts.get(chargeAmountId)));
                        Helper.saveToSharedPreferences(getActivity(), "LastType",
                                Long.valueOf(hamrahAvalTypes.get(chargeTypeId)));
                        addShortcut();
                    } else {
                        // IsFastChargeAvailable becomes true once any fast charge is saved, either
                        // here or through the dialog, and from then on the dialog is no longer
                        // offered.
                        if (!Helper.readBooleanFromSharedPreferences(getActivity(), "IsFastChargeAvailable")) {
                            showOnlineFastChargeDialog(Long.valueOf(hamrahAvalAmounts.get(chargeAmountId)),
                                    Long.valueOf(hamrahAvalTypes.get(chargeTypeId)));
                        }
                    }
                } else {
                    // On any length other than 11 nothing is sent; only the snackbar is shown.
                    Helper.showSnackBar(rootView, getResources().getString(R.string.invalid_mobile_number), getActivity());
                }
            }
        });

        // Same flow as the hamrahAval online button, using the irancell lists. Here the type can
        // be 20 or 21; for example, the first amount with the second type sends 10000 and 21.
        irancellOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileNumber.getText().toString().length() == 11) {
                    int chargeAmountId = irancellNamesGroup.getCheckedRadioButtonId();
                    int chargeTypeId = irancellTypesGroup.getCheckedRadioButtonId();

                    for (int i = 0; i < irancellNamesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) irancellNamesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeAmountId = i;
                            break;
                        }
                    }

                    for (int i = 0; i < irancellTypesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) irancellTypesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeTypeId = i;
                            break;
                        }
                    }

                    // chargeTypeId can be 0 or 1 here, because irancellTypes has two entries,
                    // unlike the other two operators.
                    autoCharge = new AutoCharge(getActivity(), Long.valueOf(irancellAmounts.get(chargeAmountId)),
                            Long.valueOf(irancellTypes.get(chargeTypeId)), mobileNumber.getText().toString());

                    callAutoCharge();

                    Helper.hideKeyboard(getActivity());

                    // Same fast-charge rule as the other online buttons: a ticked box saves the
                    // choice directly, otherwise the dialog may be offered.
                    if (saveAsFastCharge.isChecked()) {
                        Helper.saveToSharedPreferences(getActivity(), "LastChargedMobileNumber",
                                mobileNumber.getText().toString());
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeAvailable", true);
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeOffline", false);
                        Helper.saveToSharedPreferences(getActivity(), "LastAmount",
                                Long.valueOf(irancellAmounts.get(chargeAmountId)));
                        Helper.saveToSharedPreferences(getActivity(), "LastType",
                                Long.valueOf(irancellTypes.get(chargeTypeId)));
                        addShortcut();
                    } else {
                        if (!Helper.readBooleanFromSharedPreferences(getActivity(), "IsFastChargeAvailable")) {
                            showOnlineFastChargeDialog(Long.valueOf(irancellAmounts.get(chargeAmountId)),
                                    Long.valueOf(irancellTypes.get(chargeTypeId)));
                        }
                    }
                } else {
                    Helper.showSnackBar(rootView, getResources().getString(R.string.invalid_mobile_number), getActivity());
                }
            }
        });

        // Same flow with the rightel lists. Its first amount is 20000, so position 0 sends 20000
        // with type 30.
        rightelOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileNumber.getText().toString().length() == 11) {
                    int chargeAmountId = rightelNamesGroup.getCheckedRadioButtonId();
                    int chargeTypeId = rightelTypesGroup.getCheckedRadioButtonId();

                    for (int i = 0; i < rightelNamesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) rightelNamesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeAmountId = i;
                            break;
                        }
                    }

                    for (int i = 0; i < rightelTypesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) rightelTypesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeTypeId = i;
                            break;
                        }
                    }

                    // With one rightel type, chargeTypeId ends at 0, so the type sent is 30.
                    autoCharge = new AutoCharge(getActivity(), Long.valueOf(rightelAmounts.get(chargeAmountId)),
                            Long.valueOf(rightelTypes.get(chargeTypeId)), mobileNumber.getText().toString());

                    callAutoCharge();

                    Helper.hideKeyboard(getActivity());

                    if (saveAsFastCharge.isChecked()) {
                        Helper.saveToSharedPreferences(getActivity(), "LastChargedMobileNumber",
                                mobileNumber.getText().toString());
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeAvailable", true);
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeOffline", false);
                        Helper.saveToSharedPreferences(getActivity(), "LastAmount",
                                Long.valueOf(rightelAmounts.get(chargeAmountId)));
                        Helper.saveToSharedPreferences(getActivity(), "LastType",
                                Long.valueOf(rightelTypes.get(chargeTypeId)));
                        addShortcut();
                    } else {
                        if (!Helper.readBooleanFromSharedPreferences(getActivity(), "IsFastChargeAvailable")) {
                            showOnlineFastChargeDialog(Long.valueOf(rightelAmounts.get(chargeAmountId)),
                                    Long.valueOf(rightelTypes.get(chargeTypeId)));
                        }
                    }
                } else {
                    Helper.showSnackBar(rootView, getResources().getString(R.string.invalid_mobile_number), getActivity());
                }
            }
        });

        // The returned view is the same rootView that the snackbars and the pullUp listener refer
        // to.
        return rootView;
    }

    /**
     * Broadcasts a launcher install-shortcut intent whose shortcut opens FastCharge with
     * ACTION_MAIN. IsFastChargeShortcutAdded is checked first and set after the broadcast, so
     * later calls do nothing.
     */
    private void addShortcut() {
        if (!Helper.readBooleanFromSharedPreferences(getActivity(), "IsFastChargeShortcutAdded")) {
            Intent shortcutIntent = new Intent(getActivity(), FastCharge.class);
            shortcutIntent.setAction(Intent.ACTION_MAIN);

            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "شارژ سریع");
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(getActivity(), R.drawable.fast_charge_icon));
            // This action is a launcher broadcast string, not an Intent constant. The shortcut
            // label and icon travel as the EXTRA_SHORTCUT_NAME and EXTRA_SHORTCUT_ICON_RESOURCE
            // extras set above.
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getActivity().sendBroadcast(addIntent);

            Helper.saveToSharedPreferences(getActivity(), "IsFastChargeShortcutAdded", true);
        }
    }

    /**
     * Calls call(1) on the static autoCharge, so an online button must have assigned that field
     * first. Because it is static, it can be invoked without a fragment instance.
     */
    public static void callAutoCharge() {
        autoCharge.call(1);
    }

    /**
     * Reads the sale key from the output of the same static autoCharge and passes it to
     * Helper.goToPaymentPage. It expects the AutoCharge started by callAutoCharge to have produced
     * its output.
     */
    public static void autoChargeCallBack() {
        Helper.goToPaymentPage(autoCharge.getOutput().getSaleKey());
    }

    /**
     * Pre-fills the number field each time the fragment resumes. A non-empty
     * Main.selectedPhoneNumber takes priority over the LastChargedMobileNumber preference. setText
     * fires the watcher, so an 11-digit value selects its operator at once; for example, a saved
     * number starting with 093 leads to changeToIrancell.
     */
    @Override
    public void onResume() {
        super.onResume();
        // analytics reporting for viewing this screen
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
        // isEmpty is called on Main.selectedPhoneNumber directly, so that field must hold a
        // string, not null, whenever the fragment resumes.
        if (!Main.selectedPhoneNumber.isEmpty()) {
            mobileNumber.setText(Main.selectedPhoneNumber);
        } else if (!Helper.readStringFromSharedPreferences(getActivity(), "LastChargedMobileNumber").isEmpty()) {
            mobileNumber.setText(Helper.readStringFromSharedPreferences(getActivity(), "LastChargedMobileNumber"));
        }
    }

    // functions to show the data of different companies by choice
    public void changeToHamrahAval() {
        // dataContent is made visible before the animation starts, because an earlier pull-up may
        // have set it to GONE through its listener.
        dataContent.setVisibility(View.VISIBLE);

        operatorLogo.setImageResource(R.drawable.hamraheavval_b);

        // This runs before selectedOperator is updated below, so the drop-down plays only on a
        // switch. While the field is still null on first use, the test is true and the animation
        // plays.
        if (selectedOperator != operator.hamrahAval)
            dataContent.startAnimation(dropDown);

        // Only this operator's button bar is left visible, so the online and offline handlers of
        // the other operators cannot be tapped.
        hamrahAvalButton.setVisibility(View.VISIBLE);
        irancellButtons.setVisibility(View.GONE);
        rightelButtons.setVisibility(View.GONE);

        hamrahAvalNamesGroup.setVisibility(View.VISIBLE);
        hamrahAvalTypesGroup.setVisibility(View.VISIBLE);
        irancellNamesGroup.setVisibility(View.GONE);
        irancellTypesGroup.setVisibility(View.GONE);
        rightelNamesGroup.setVisibility(View.GONE);
        rightelTypesGroup.setVisibility(View.GONE);

        // Recorded after the comparison above, so the next call can tell whether the operator
        // changed.
        selectedOperator = operator.hamrahAval;

        // Must come before the size check below. On the first call the lists are still empty until
        // addEverything fills them, and a size of zero would hide typeLayout.
        addEverything();

        // hamrahAvalTypes has one entry, so this always takes the hide branch with the embedded
        // catalogue.
        if (hamrahAvalTypes.size() > 1) {
            typeLayout.setVisibility(View.VISIBLE);
        } else {
            typeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as changeToHamrahAval, using irancell's logo, bar and groups. The watcher reaches
     * it for both the 093 and 090 prefixes.
     */
    public void changeToIrancell() {
        dataContent.setVisibility(View.VISIBLE);

        operatorLogo.setImageResource(R.drawable.irancell_b);

        if (selectedOperator != operator.irancell)
            dataContent.startAnimation(dropDown);

        hamrahAvalButton.setVisibility(View.GONE);
        irancellButtons.setVisibility(View.VISIBLE);
        rightelButtons.setVisibility(View.GONE);

        hamrahAvalNamesGroup.setVisibility(View.GONE);
        hamrahAvalTypesGroup.setVisibility(View.GONE);
        irancellNamesGroup.setVisibility(View.VISIBLE);
        irancellTypesGroup.setVisibility(View.VISIBLE);
        rightelNamesGroup.setVisibility(View.GONE);
        rightelTypesGroup.setVisibility(View.GONE);

        selectedOperator = operator.irancell;

        addEverything();

        // irancellTypes has two entries, "20" and "21", so typeLayout is shown for this operator.
        if (irancellTypes.size() > 1) {
            typeLayout.setVisibility(View.VISIBLE);
        } else {
            typeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same steps as changeToHamrahAval, using rightel's logo, bar and groups. The watcher reaches
     * it for the 092 prefix.
     */
    public void changeToRightel() {
        dataContent.setVisibility(View.VISIBLE);

        operatorLogo.setImageResource(R.drawable.rightel_b);

        if (selectedOperator != operator.rightel)
            dataContent.startAnimation(dropDown);

        hamrahAvalButton.setVisibility(View.GONE);
        irancellButtons.setVisibility(View.GONE);
        rightelButtons.setVisibility(View.VISIBLE);

        hamrahAvalNamesGroup.setVisibility(View.GONE);
        hamrahAvalTypesGroup.setVisibility(View.GONE);
        irancellNamesGroup.setVisibility(View.GONE);
        irancellTypesGroup.setVisibility(View.GONE);
        rightelNamesGroup.setVisibility(View.VISIBLE);
        rightelTypesGroup.setVisibility(View.VISIBLE);

        selectedOperator = operator.rightel;

        addEverything();

        // rightelTypes has one entry, so typeLayout is hidden.
        if (rightelTypes.size() > 1) {
            typeLayout.setVisibility(View.VISIBLE);
        } else {
            typeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the pull-up only if the content is visible. The content becomes GONE when the
     * animation ends, via the pullUp listener set in onCreateView.
     */
    public void hideDataContent() {
        // if the dataContent is visible
        if (dataContent.getVisibility() == View.VISIBLE)
            // make it disappear
            dataContent.startAnimation(pullUp);
    }

    /**
     * Returns a watcher that acts only in afterTextChanged and reads the field itself rather than
     * the Editable. Below four characters it classifies the prefix, and at exactly eleven it
     * checks the three-digit prefix again. Lengths four to ten cause no action. The context is
     * used for the keyboard and the snackbar on invalid input.
     */
    public TextWatcher mobileNumberValidator(final Context context) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // if text is shorter than 4 than there should be a special size RESULT.
                if (mobileNumber.getText().toString().length() < 4) {
                    // RESULT stays -1 for any prefix not listed, such as "1", "08" or "094", which
                    // then falls to the default branch.
                    int RESULT = -1;
                    switch (mobileNumber.getText().toString()) {
                        case "":
                            RESULT = 1;
                            break;
                        case "0":
                            RESULT = 0;
                            break;
                        case "09":
                            RESULT = 2;
                            break;
                        case "9":
                            RESULT = 3;
                            break;
                        case "091":
                            RESULT = 4;
                            break;
                        case "099":
                            RESULT = 5;
                            break;
                        case "090":
                            RESULT = 8;
                            break;
                        case "092":
                            RESULT = 6;
                            break;
                        case "093":
                            RESULT = 7;
                            break;
                    }
                    // "" and "0" wait for more input, and "09" hides the operator content. "9" is
                    // rewritten to "09". "091" and "099" choose hamrahAval, "092" chooses rightel,
                    // and "093" and "090" choose irancell.
                    switch (RESULT) {
                        case 0:
                        case 1:
                            break;
                        case 2:
                            // Going back to two digits hides the operator content; for example,
                            // deleting the last digit of "093" leaves "09" and triggers the
                            // pull-up.
                            hideDataContent();
                            break;
                        case 3:
                            // setText fires this watcher again with "09", which reaches case 2 and
                            // hides the content. setSelection then puts the cursor after both
                            // digits.
                            mobileNumber.setText("09");
                            mobileNumber.setSelection(2);
                            break;
                        case 4:
                            // The operator is chosen as soon as the third digit is typed, before
                            // the number is complete, so the radio groups can be used while the
                            // rest is entered.
                            changeToHamrahAval();
                            break;
                        case 5:
                            changeToHamrahAval();
                            break;
                        case 6:
                            changeToRightel();
                            break;
                        case 7:
                            changeToIrancell();
                            break;
                        case 8:
                            changeToIrancell();
                            break;
                        default:
                            // Clearing the text re-enters this watcher with "", which maps to case
                            // 1 and does nothing, so the reset does not repeat.
                            mobileNumber.setText("");
                            Helper.hideKeyboard(context);
                            Helper.showSnackBar(rootView, context.getResources().getString(R.string.invalid_mobile_number), context);
                            break;
                    }
                } else {
                    // if we reach to right number change the company

                    // check to make sure that this is 11 digits
                    if (mobileNumber.getText().toString().length() == 11) {
                        // hide the keyboard
                        Helper.hideKeyboard(getActivity());

                        // get first 3 characters
                        String shortTempMobile = mobileNumber.getText().toString().substring(0, 3);

                        // according to the first 3 characters change each operator
                        int RESULT = -1;
                        // Same prefix-to-operator mapping as the short-input branch, applied to a
                        // complete number, for example one set by onResume. "099" and "091" share
                        // one case here.
                        switch (shortTempMobile) {
                            case "099":
                            case "091":
                                RESULT = 0;
                                break;
                            case "092":
                                RESULT = 1;
                                break;
                            case "093":
                                RESULT = 2;
                                break;
                            case "090":
                                RESULT = 3;
                                break;
                        }

                        // Case 3 (090) and case 2 (093) both lead to irancell.
                        switch (RESULT) {
                            case 0:
                                changeToHamrahAval();
                                break;
                            case 1:
                                changeToRightel();
                                break;
                            case 2:
                                changeToIrancell();
                                break;
                            case 3:
                                changeToIrancell();
                                break;
                        // Unlike the short-input branch, an unknown prefix here keeps the text and
                        // only hides the keyboard and warns.
                        default:
                            Helper.hideKeyboard(context);
                            Helper.showSnackBar(rootView, context.getResources().getString(R.string.invalid_mobile_number), context);
                            break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Reads each catalogue's Names array and appends its strings in order, so list positions match
     * the order of the radio buttons built later. getJSONArray throws JSONException when a key is
     * missing, and addEverything catches it.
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
     * Amounts are kept as strings and converted with Long.valueOf by the buttons when used. They
     * align by index with Names; for example, position 2 of irancell is "50000".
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
     * Types hold the type codes sent with an online charge. Their counts, 1, 2 and 1 for the three
     * catalogues, decide whether typeLayout is shown.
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
     * Type names become the labels of the type radio buttons and align by index with Types.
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
     * Copies the USSD codes in catalogue order. The offline handlers index into these lists by
     * amount and type position, so the order in each layout string determines which code is used.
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
     * Parses the three layout strings first, because every extract method reads these JSON
     * objects. A malformed layout throws here before any list is touched.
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
     * Builds the groups for all three operators in one pass, even though only one is visible, so a
     * later operator switch needs no rebuilding.
     */
    private void addAllRadioButtons() {
        // add hamrah aval radioButtons
        addHamrahAvalRadioButtons();

        // add irancell radioButtons
        addIrancellRadioButtons();

        // add rightel radioButtons
        addRightelRadioButtons();
    }

    /**
     * Adds one radio button per amount name and one per type name, with id i*10000. The first
     * button of each group starts checked, so each group opens with its first entry selected.
     */
    private void addHamrahAvalRadioButtons() {
        // add names to RadioGroup
        for (int i = 0; i < hamrahAvalNames.size(); i++) {

            RadioButton radioButton = Helper.createCustomRadioButton(getActivity());
            // Ids repeat across groups; for example, the first amount and the first type both get
            // id 0. The click handlers find the checked button by child position, not by this id.
            radioButton.setId(i * 10000);
            radioButton.setText(hamrahAvalNames.get(i));

            if (i == 0)
                radioButton.setChecked(true);

            hamrahAvalNamesGroup.addView(radioButton);
        }

        // add typeNames to RadioGroup
        for (int i = 0; i < hamrahAvalTypeNames.size(); i++) {

            RadioButton radioButton = Helper.createCustomRadioButton(getActivity());
            radioButton.setId(i * 10000);
            radioButton.setText(hamrahAvalTypeNames.get(i));

            if (i == 0)
                radioButton.setChecked(true);

            hamrahAvalTypesGroup.addView(radioButton);
        }
    }

    /**
     * Same construction for the irancell groups, which get six amount buttons and two type
     * buttons.
     */
    private void addIrancellRadioButtons() {
        // add names to RadioGroup
        for (int i = 0; i < irancellNames.size(); i++) {

            RadioButton radioButton = Helper.createCustomRadioButton(getActivity());
            radioButton.setId(i * 10000);
            radioButton.setText(irancellNames.get(i));

            if (i == 0)
                radioButton.setChecked(true);

            irancellNamesGroup.addView(radioButton);
        }

        // add typeNames to RadioGroup
        for (int i = 0; i < irancellTypeNames.size(); i++) {

            RadioButton radioButton = Helper.createCustomRadioButton(getActivity());
            radioButton.setId(i * 10000);
            radioButton.setText(irancellTypeNames.get(i));

            if (i == 0)
                radioButton.setChecked(true);

            irancellTypesGroup.addView(radioButton);
        }
    }

    /**
     * Same construction for the rightel groups, which get five amount buttons and one type button.
     */
    private void addRightelRadioButtons() {
        // add names to RadioGroup
        for (int i = 0; i < rightelNames.size(); i++) {

            RadioButton radioButton = Helper.createCustomRadioButton(getActivity());
            radioButton.setId(i * 10000);
            radioButton.setText(rightelNames.get(i));

            if (i == 0)
                radioButton.setChecked(true);

            rightelNamesGroup.addView(radioButton);
        }

        // add typeNames to RadioGroup
        for (int i = 0; i < rightelTypeNames.size(); i++) {

            RadioButton radioButton = Helper.createCustomRadioButton(getActivity());
            radioButton.setId(i * 10000);
            radioButton.setText(rightelTypeNames.get(i));

            if (i == 0)
                radioButton.setChecked(true);

            rightelTypesGroup.addView(radioButton);
        }
    }

    /**
     * Runs parsing and radio-button creation once per view. On a JSONException it reports through
     * Helper.errorHandler and leaves the flag false, so the next changeTo call tries again.
     */
    private void addEverything() {
        // in order to prevent a duplicate data in radioGroups
        // the adding process will perform only once
        if (!isDataAdded) {
            try {
                // extract all data and store it
                extractAllData();
                // then add all radioButtons with the data stored
                addAllRadioButtons();

                // Set only after both steps have finished without an exception.
                isDataAdded = true;
            } catch (JSONException e) {
                Helper.errorHandler(e.getClass().getName(), AutoChargeFragment.class.getName(), e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the offline handler for the hamrahAval group. It finds the checked positions the
     * same way the online handlers do, makes them 1-based, and passes the matching USSD code and
     * the number to Helper.makeCall. It then reports to analytics and saves a fast charge or
     * offers the offline dialog.
     */
    private View.OnClickListener offlineHamrahAval() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 11-character rule as the online buttons; a shorter or longer number only
                // shows the snackbar.
                if (mobileNumber.getText().toString().length() == 11) {
                    int chargeAmountId = hamrahAvalNamesGroup.getCheckedRadioButtonId();
                    int chargeTypeId = hamrahAvalTypesGroup.getCheckedRadioButtonId();

                    for (int i = 0; i < hamrahAvalNamesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) hamrahAvalNamesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeAmountId = i;
                            break;
                        }
                    }

                    for (int i = 0; i < hamrahAvalTypesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) hamrahAvalTypesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeTypeId = i;
                            break;
                        }
                    }

                    // From here the positions are 1-based, so every later lookup subtracts one
                    // again; for example, amount position 2 becomes 3 and Amounts.get(2) is read.
                    chargeAmountId++;
                    chargeTypeId++;

                    // With one type, chargeTypeId is 1 and the index reduces to chargeAmountId -
                    // 1. For example, the third amount, 50000, gives 3 * 1 - 1 = 2, the third
                    // code.
                    Helper.makeCall(getActivity(), hamrahAvalUSSD.get(chargeAmountId * chargeTypeId - 1),
                            mobileNumber.getText().toString());

                    // report charge to analytics
                    AnalyticsApplication.reportAnalyticsAction("USSD", "HamrahAvalAutoCharge",
                            "Amount: " + hamrahAvalAmounts.get(chargeAmountId - 1) +
                                    " ReceiverMobileNumber: " + mobileNumber.getText().toString(), 0L);

                    Helper.hideKeyboard(getActivity());

                    // An offline fast charge stores the USSD string itself under
                    // FastChargeCallString and sets IsFastChargeOffline true. No LastType is
                    // written on this path.
                    if (saveAsFastCharge.isChecked()) {
                        Helper.saveToSharedPreferences(getActivity(), "LastChargedMobileNumber",
                                mobileNumber.getText().toString());
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeAvailable", true);
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeOffline", true);
                        Helper.saveToSharedPreferences(getActivity(), "FastChargeCallString",
                                hamrahAvalUSSD.get(chargeAmountId * chargeTypeId - 1));
                        Helper.saveToSharedPreferences(getActivity(), "LastAmount",
                                Long.valueOf(hamrahAvalAmounts.get(chargeAmountId - 1)));
                        addShortcut();
                    } else {
                        if (!Helper.readBooleanFromSharedPreferences(getActivity(), "IsFastChargeAvailable")) {
                            showOfflineFastChargeDialog(Long.valueOf(hamrahAvalAmounts.get(chargeAmountId - 1)),
                                    hamrahAvalUSSD.get(chargeAmountId * chargeTypeId - 1));
                        }
                    }
                } else {
                    Helper.showSnackBar(rootView, getResources().getString(R.string.invalid_mobile_number), getActivity());
                }
            }
        };
    }

    /**
     * Offline handler for the irancell group: same flow, but the USSD index also accounts for the
     * second type.
     */
    private View.OnClickListener offlineIrancell() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileNumber.getText().toString().length() == 11) {
                    int chargeAmountId = irancellNamesGroup.getCheckedRadioButtonId();
                    int chargeTypeId = irancellTypesGroup.getCheckedRadioButtonId();

                    for (int i = 0; i < irancellNamesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) irancellNamesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeAmountId = i;
                            break;
                        }
                    }

                    for (int i = 0; i < irancellTypesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) irancellTypesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeTypeId = i;
                            break;
                        }
                    }

                    // After these increments the lookup below computes (type - 1) * 6 + amount -
                    // 1. For example, the third amount with the second type gives 1 * 6 + 3 - 1 =
                    // 8, which is the code for type 2 and 50000.
                    chargeAmountId++;
                    chargeTypeId++;

                    // USSD codes are listed type by type, each with one entry per amount
                    Helper.makeCall(getActivity(), irancellUSSD.get((chargeTypeId - 1) * irancellAmounts.size() + chargeAmountId - 1),
                            mobileNumber.getText().toString());

                    // report charge to analytics
                    AnalyticsApplication.reportAnalyticsAction("USSD", "IrancellAutoCharge",
                            "Amount: " + irancellAmounts.get(chargeAmountId - 1) +
                                    " ReceiverMobileNumber: " + mobileNumber.getText().toString(), 0L);

                    Helper.hideKeyboard(getActivity());

                    if (saveAsFastCharge.isChecked()) {
                        Helper.saveToSharedPreferences(getActivity(), "LastChargedMobileNumber",
                                mobileNumber.getText().toString());
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeAvailable", true);
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeOffline", true);
                        // Uses the same index as the code just passed to Helper.makeCall, so the
                        // stored call string matches this charge.
                        Helper.saveToSharedPreferences(getActivity(), "FastChargeCallString",
                                irancellUSSD.get((chargeTypeId - 1) * irancellAmounts.size() + chargeAmountId - 1));
                        Helper.saveToSharedPreferences(getActivity(), "LastAmount",
                                Long.valueOf(irancellAmounts.get(chargeAmountId - 1)));
                        addShortcut();
                    } else {
                        if (!Helper.readBooleanFromSharedPreferences(getActivity(), "IsFastChargeAvailable")) {
                            showOfflineFastChargeDialog(Long.valueOf(irancellAmounts.get(chargeAmountId - 1)),
                                    irancellUSSD.get((chargeTypeId - 1) * irancellAmounts.size() + chargeAmountId - 1));
                        }
                    }
                } else {
                    Helper.showSnackBar(rootView, getResources().getString(R.string.invalid_mobile_number), getActivity());
                }
            }
        };
    }

    /**
     * Offline handler for the rightel group: same flow as hamrahAval, with one type, so the index
     * follows the amount position alone.
     */
    private View.OnClickListener offlineRightel() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mobileNumber.getText().toString().length() == 11) {
                    int chargeAmountId = rightelNamesGroup.getCheckedRadioButtonId();
                    int chargeTypeId = rightelTypesGroup.getCheckedRadioButtonId();

                    for (int i = 0; i < rightelNamesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) rightelNamesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeAmountId = i;
                            break;
                        }
                    }

                    for (int i = 0; i < rightelTypesGroup.getChildCount(); i++) {
                        RadioButton radioButton = (RadioButton) rightelTypesGroup.getChildAt(i);

                        if (radioButton.isChecked()) {
                            chargeTypeId = i;
                            break;
                        }
                    }

                    chargeAmountId++;
                    chargeTypeId++;

                    // With chargeTypeId 1 this is the amount position; for example, the fourth
                    // amount, 200000, gives 4 * 1 - 1 = 3.
                    Helper.makeCall(getActivity(), rightelUSSD.get(chargeAmountId * chargeTypeId - 1),
                            mobileNumber.getText().toString());

                    // report charge to analytics
                    AnalyticsApplication.reportAnalyticsAction("USSD", "RightelAutoCharge",
                            "Amount: " + rightelAmounts.get(chargeAmountId - 1) +
                                    " ReceiverMobileNumber: " + mobileNumber.getText().toString(), 0L);

                    Helper.hideKeyboard(getActivity());

                    if (saveAsFastCharge.isChecked()) {
                        Helper.saveToSharedPreferences(getActivity(), "LastChargedMobileNumber",
                                mobileNumber.getText().toString());
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeAvailable", true);
                        // Marks the saved fast charge as offline, so the call string below is the
                        // value that matters, not a type.
                        Helper.saveToSharedPreferences(getActivity(), "IsFastChargeOffline", true);
                        Helper.saveToSharedPreferences(getActivity(), "FastChargeCallString",
                                rightelUSSD.get(chargeAmountId * chargeTypeId - 1));
                        Helper.saveToSharedPreferences(getActivity(), "LastAmount",
                                Long.valueOf(rightelAmounts.get(chargeAmountId - 1)));
                        addShortcut();
                    } else {
                        if (!Helper.readBooleanFromSharedPreferences(getActivity(), "IsFastChargeAvailable")) {
                            showOfflineFastChargeDialog(Long.valueOf(rightelAmounts.get(chargeAmountId - 1)),
                                    rightelUSSD.get(chargeAmountId * chargeTypeId - 1));
                        }
                    }
                } else {
                    Helper.showSnackBar(rootView, getResources().getString(R.string.invalid_mobile_number), getActivity());
                }
            }
        };
    }

    /**
     * Offers to save the given amount and type as an online fast charge unless
     * DontAskFastChargeAgain is set. Accepting stores them with the current number and installs
     * the shortcut. Declining saves DontAskFastChargeAgain only when the dialog's checkbox is
     * ticked, so a plain decline leaves IsFastChargeAvailable false and the dialog returns on the
     * next charge.
     */
    private void showOnlineFastChargeDialog(final Long amount, final Long typeID) {
        if (!Helper.readBooleanFromSharedPreferences(getActivity(), "DontAskFastChargeAgain")) {
            final FastChargeDialog fastChargeDialog = new FastChargeDialog(getActivity());

            fastChargeDialog.setPositiveAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read from the field when the user accepts, while amount and
                    // typeID were fixed by the click that opened the dialog.
                    Helper.saveToSharedPreferences(getActivity(), "LastChargedMobileNumber",
                            mobileNumber.getText().toString());
                    Helper.saveToSharedPreferences(getActivity(), "IsFastChargeAvailable", true);
                    Helper.saveToSharedPreferences(getActivity(), "IsFastChargeOffline", false);
                    Helper.saveToSharedPreferences(getActivity(), "LastAmount", amount);
                    Helper.saveToSharedPreferences(getActivity(), "LastType", typeID);
                    addShortcut();
                    fastChargeDialog.dismiss();
                }
            });

            fastChargeDialog.setNegativeAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The don't-ask flag is saved only on decline. Accepting sets
                    // IsFastChargeAvailable instead, which also stops further offers.
                    if (fastChargeDialog.getDontAskAgainCheckStatus()) {
                        Helper.saveToSharedPreferences(getActivity(), "DontAskFastChargeAgain", true);
                    }

                    fastChargeDialog.dismiss();
                }
            });

            fastChargeDialog.show();
        }
    }

    /**
     * Offline version of the dialog. Accepting stores the USSD call string instead of a type and
     * sets IsFastChargeOffline true; declining works as in the online dialog.
     */
    private void showOfflineFastChargeDialog(final Long amount, final String callingString) {
        if (!Helper.readBooleanFromSharedPreferences(getActivity(), "DontAskFastChargeAgain")) {
            final FastChargeDialog fastChargeDialog = new FastChargeDialog(getActivity());

            fastChargeDialog.setPositiveAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.saveToSharedPreferences(getActivity(), "LastChargedMobileNumber",
                            mobileNumber.getText().toString());
                    Helper.saveToSharedPreferences(getActivity(), "IsFastChargeAvailable", true);
                    Helper.saveToSharedPreferences(getActivity(), "IsFastChargeOffline", true);
                    Helper.saveToSharedPreferences(getActivity(), "LastAmount", amount);
                    // Stores callingString under FastChargeCallString, the key the offline button
                    // handlers write when their box is ticked.
                    Helper.saveToSharedPreferences(getActivity(), "FastChargeCallString", callingString);
                    addShortcut();
                    fastChargeDialog.dismiss();
                }
            });

            fastChargeDialog.setNegativeAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fastChargeDialog.getDontAskAgainCheckStatus()) {
                        Helper.saveToSharedPreferences(getActivity(), "DontAskFastChargeAgain", true);
                    }

                    fastChargeDialog.dismiss();
                }
            });

            fastChargeDialog.show();
        }
    }

    /**
     * Its values are stored in selectedOperator and compared by the changeTo methods only to
     * decide whether the drop-down animation runs.
     */
    public enum operator {
        hamrahAval, irancell, rightel
    }
}
