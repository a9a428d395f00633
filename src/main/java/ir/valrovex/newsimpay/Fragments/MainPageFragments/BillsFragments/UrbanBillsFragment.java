/*
 * Lets the user type or scan a bill's bill id and payment id, checks both with mod-11 check
 * digits, then shows the bill's type and amount and pays it online or by phone call. The scanner
 * activity hands its result back through the static scanResult, which onResume splits into the two
 * fields. checkBill records the ids it accepted along with the type it derived, and both payment
 * buttons act only while the fields still match those recorded ids. Type 9 bills are kept in a
 * static SingleTicketPayment that the online button and the static call and callback methods
 * share.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.BarcodeScanner;
import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.billpayment.GetBillInfo;
import ir.valrovex.newsimpay.Classes.Model.Base.trafficfines.SingleTicketPayment;
import ir.valrovex.newsimpay.R;

public class UrbanBillsFragment extends Fragment {
    TextInputEditText billId, paymentId;
    private Button scanBarcode, checkBill, onlinePayment, offlinePayment;
    private View rootView;
    /**
     * Static and read on every onResume. It is cleared once read, so a scan fills both fields only
     * on the first resume after it.
     */
    public static String scanResult = "";
    long BillId;
    /**
     * checkedBillId and checkedPaymentId are set only by a checkBill whose three checks all pass,
     * and stay null before that, so the payment buttons' equals tests fail and the taps do
     * nothing.
     */
    String joinedIds, Qpay, Qtype, amountInRials, checkedBillId, checkedPaymentId, billTypeNumber;
    private TextView billType, billAmount;
    private LinearLayout billDetails;
    /**
     * Passed with both ids to Helper.makeCallForBill when paying offline.
     */
    private String paymentNumber = "*770*670*2*SHENASEHGHABZ*SHENASEHPARDAKHT*1#";
    Animation dropDown;

    /**
     * Assigned only by checkBill, and only for type 9 bills; static so the static call and
     * callback methods can reach it without a fragment instance.
     */
    private static SingleTicketPayment singleTicketPayment;
    private static GetBillInfo getBillInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_urban_bills, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        dropDown = AnimationUtils.loadAnimation(getActivity(), R.anim.drop_down);

        billDetails = (LinearLayout) rootView.findViewById(R.id.bill_details);

        billType = (TextView) rootView.findViewById(R.id.bill_type);
        billAmount = (TextView) rootView.findViewById(R.id.bill_amount);

        billId = (TextInputEditText) rootView.findViewById(R.id.bill_id);
        paymentId = (TextInputEditText) rootView.findViewById(R.id.payment_id);

        scanBarcode = (Button) rootView.findViewById(R.id.scanBarcode);
        scanBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without camera permission this tap only asks for it, with request code 3, and
                // does not open the scanner.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 3);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), BarcodeScanner.class));
                }
            }
        });

        checkBill = (Button) rootView.findViewById(R.id.checkBill);
        checkBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An ID too long for a long is not a bill's.
                try {
                    checkBill();
                } catch (NumberFormatException e) {
                    Helper.showSnackBar(rootView, "اطلاعات قبض اشتباه است.", getActivity());
                }
            }
        });

        offlinePayment = (Button) rootView.findViewById(R.id.offline_payment);
        offlinePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the ids the last checkBill passed are paid; ids edited since then need a
                // new check.
                if (billId.getText().toString().equals(checkedBillId) && paymentId.getText().toString().equals(checkedPaymentId) && RecognitionQabz(joinedIds)) {
                    // Reports the USSD payment to analytics before placing the call.
                    AnalyticsApplication.reportAnalyticsAction("USSD", "Bill: " + billType.getText().toString(), "BillID: " + billId.getText().toString() + " Amount: " + billAmount.getText().toString(), 0L);
                    Helper.makeCallForBill(getActivity(), paymentNumber, billId.getText().toString(), paymentId.getText().toString());
                }
            }
        });

        onlinePayment = (Button) rootView.findViewById(R.id.online_payment);
        onlinePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as offline payment; once it holds, billTypeNumber comes from that
                // same check, so type 9 here means singleTicketPayment was built for these very
                // ids.
                if (billId.getText().toString().equals(checkedBillId) && paymentId.getText().toString().equals(checkedPaymentId) && RecognitionQabz(joinedIds)) {
                    if (billTypeNumber.equals("9")) {
                        callSingleTicketPayment();
                    } else {
                        // Other types build a payment link from the two ids and open it after
                        // returning home.
                        getBillInfo = new GetBillInfo(getActivity(), billId.getText().toString(), paymentId.getText().toString());
                        Helper.goToHome(getActivity());
                        Helper.openUrl(getActivity(), getBillInfo.BillPaymentStringLink(getActivity()));
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Needs a prior checkBill that found type 9, the only place singleTicketPayment is assigned.
     */
    public static void callSingleTicketPayment() {
        singleTicketPayment.call();
    }

    public static void singleTicketPaymentCallBack() {
        // Uses the app-wide context from Main rather than this fragment's activity, so it needs no
        // fragment instance.
        Helper.openUrl(Main.appContext, singleTicketPayment.SingleTicketPaymentStringLink());
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());

        // Example: a 26-digit scan made of 0000000123455 and 0000001234554 splits 13 and 13; each
        // half passes its check, and parsing through long drops the leading zeros, so the fields
        // get 123455 and 1234554.
        if (!scanResult.isEmpty()) {
            // The length test runs before the digit test, so a scan of any other length gets the
            // not-a-bill message without further checks.
            if (scanResult.length() == 26) {
                if (CheckReturnCode(scanResult)) {
                    String scannedBillId = scanResult.substring(0, 13);
                    String scannedPaymentId = scanResult.substring(13, scanResult.length());

                    if (RecognitionQBillType(scannedBillId)) {
                        if (RecognitionQBillPay(scannedPaymentId)) {
                            long number = Long.parseLong(scannedBillId);
                            billId.setText(Long.toString(number));

                            number = Long.parseLong(scannedPaymentId);
                            paymentId.setText(Long.toString(number));
                        } else {
                            Helper.showSnackBar(rootView, "شناسه پرداخت اشتباه است.", getActivity());
                        }
                    } else {
                        Helper.showSnackBar(rootView, "شناسه قبض اشتباه است.", getActivity());
                    }
                } else {
                    Helper.showSnackBar(rootView, "این بارکد یک قبض نیست.", getActivity());
                }
            } else {
                Helper.showSnackBar(rootView, "این بارکد یک قبض نیست.", getActivity());
            }
            // Cleared whichever branch ran, so a bad scan's message shows only once.
            scanResult = "";
        }
    }

    //Check Qbill
    Boolean RecognitionQBillType(String result) {
        // Weights the digits 2 to 7 from the right, skipping the last, and goes back to 2 after 7;
        // the control is 0 when the sum mod 11 is 0 or 1, else 11 minus the remainder. Example
        // 123455: 5*2+4*3+3*4+2*5+1*6 = 50, 50 mod 11 = 6, control 5, which equals the last digit,
        // so it passes. Parsing through long drops leading zeros and throws NumberFormatException
        // on non-digits or overflow.
        BillId = Long.parseLong(result);
        int count = 2;
        int sum = 0;
        String mystring = Long.toString(BillId);

        int[] digits = new int[mystring.length()];
        // Slots that get no weight stay 0, so summing the whole array adds only the weighted
        // digits.
        int[] sumNo = new int[mystring.length()];

        int ControlNo;

        for (int i = 0; i < mystring.length(); i++) {
            digits[i] = mystring.charAt(i) - '0';
        }

        for (int i = digits.length - 2; i >= 0; i--) {
            sumNo[i] = digits[i] * count;
            if (count < 7) {
                count = count + 1;
            } else if (count == 7) {
                count = 2;
            }
        }

        for (int i = 0; i < sumNo.length; i++) {
            sum += sumNo[i];
        }

        int remainder = sum % 11;

        if (remainder == 0 || remainder == 1) {
            ControlNo = 0;
        } else {
            ControlNo = 11 - remainder;
        }

        return (ControlNo == digits[digits.length - 1]) ? true : false;
    }

    // Mod-11 check over the payment id; the check digit is the second to last digit
    Boolean RecognitionQBillPay(String result) {
        // Same weighting, but it starts two digits from the end and compares against the second to
        // last digit; the last digit is checked only by RecognitionQabz. Example 1234554: the
        // digits 12345 weigh to 50, control 5, which matches the second to last digit.
        BillId = Long.parseLong(result);
        int count = 2;
        int sum = 0;
        String mystring = Long.toString(BillId);

        int[] digits = new int[mystring.length()];
        int[] sumNo = new int[mystring.length()];

        int ControlNo;

        for (int i = 0; i < mystring.length(); i++) {
            digits[i] = mystring.charAt(i) - '0';
        }

        for (int i = digits.length - 3; i >= 0; i--) {
            sumNo[i] = digits[i] * count;
            if (count < 7) {
                count = count + 1;
            } else if (count == 7) {
                count = 2;
            }
        }

        for (int i = 0; i < sumNo.length; i++) {
            sum += sumNo[i];
        }

        int remainder = sum % 11;

        if (remainder == 0 || remainder == 1) {
            ControlNo = 0;
        } else {
            ControlNo = 11 - remainder;
        }

        return (ControlNo == digits[digits.length - 2]) ? true : false;
    }

    // Mod-11 check over bill id and payment id joined together
    Boolean RecognitionQabz(String result) {
        // Uses the string as given, with no parsing, so callers must pass digits only. Example:
        // 123455 joined with 1234554 gives 1234551234554; the first twelve digits weigh to 150,
        // 150 mod 11 = 7, control 4, which matches the final 4.
        int count = 2;
        int sum = 0;
        String mystring = result;

        int[] digits = new int[mystring.length()];
        int[] sumNo = new int[mystring.length()];

        int ControlNo;

        for (int i = 0; i < mystring.length(); i++) {
            digits[i] = mystring.charAt(i) - '0';
        }

        for (int i = digits.length - 2; i >= 0; i--) {
            sumNo[i] = digits[i] * count;
            if (count < 7) {
                count = count + 1;
            } else if (count == 7) {
                count = 2;
            }
        }

        for (int i = 0; i < sumNo.length; i++) {
            sum += sumNo[i];
        }

        int remainder = sum % 11;

        if (remainder == 0 || remainder == 1) {
            ControlNo = 0;
        } else {
            ControlNo = 11 - remainder;
        }

        return (ControlNo == digits[digits.length - 1]) ? true : false;
    }

    /**
     * Accepts only a non-empty string of ASCII digits; onResume runs it after its length test.
     */
    Boolean CheckReturnCode(String code) {
        if (code.isEmpty()) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

    private void checkBill() {
        Helper.hideKeyboard(getActivity());
        // Both ids need at least six characters; shorter input gets the incomplete-data message
        // without any check.
        if (billId.getText().toString().length() >= 6 && paymentId.getText().toString().length() >= 6) {
            if (RecognitionQBillType(billId.getText().toString())) {
                if (RecognitionQBillPay(paymentId.getText().toString())) {
                    // Joins the parsed values, so leading zeros typed in either field are dropped
                    // before the combined check.
                    joinedIds = Long.toString(Long.parseLong(billId.getText().toString())) + Long.toString(Long.parseLong(paymentId.getText().toString()));

                    if (RecognitionQabz(joinedIds)) {
                        billDetails.setVisibility(View.VISIBLE);
                        billDetails.startAnimation(dropDown);
                        String strpId = paymentId.getText().toString();
                        String strbId = billId.getText().toString();
                        // The amount is the payment id without its last five digits, counted in
                        // thousands of rials: payment id 1234554 gives 12, so 12000 rials.
                        Qpay = strpId.substring(0, strpId.length() - 5);
                        char[] newarray = strbId.toCharArray();
                        // The type is the bill id's second to last digit: 123455 gives 5. This
                        // uses the raw text, so leading zeros stay, but they sit at the front and
                        // do not move this digit.
                        Qtype = String.valueOf(newarray[strbId.length() - 2]);

                        billTypeNumber = Qtype;

                        amountInRials = Long.toString(Long.parseLong(Qpay) * 1000);
                        // Recorded only after all three checks passed, so the payment buttons act
                        // only on ids that passed.
                        checkedBillId = strbId;
                        checkedPaymentId = strpId;

                        // Shown for every type here, then hidden again in the type 9 branch.
                        offlinePayment.setVisibility(View.VISIBLE);

                        // Type digits 1 to 6 and 9 get their own labels; 0, 7 and 8 fall through
                        // to the catch-all label.
                        if (billTypeNumber.equals("1")) {
                            billType.setText("آب");
                        } else if (billTypeNumber.equals("2")) {
                            billType.setText("برق");
                        } else if (billTypeNumber.equals("3")) {
                            billType.setText("گاز");
                        } else if (billTypeNumber.equals("4")) {
                            billType.setText("تلفن ثابت");
                        } else if (billTypeNumber.equals("5")) {
                            billType.setText("تلفن همراه");
                        } else if (billTypeNumber.equals("6")) {
                            billType.setText("شهرداری");
                        } else if (billTypeNumber.equals("9")) {
                            billType.setText("جرائم");
                            offlinePayment.setVisibility(View.GONE);
                            // Built from the raw field text, which is the same text recorded as
                            // the checked ids.
                            singleTicketPayment = new SingleTicketPayment(getActivity(), billId.getText().toString(), paymentId.getText().toString());
                        } else {
                            billType.setText("سایر");
                        }

                        billAmount.setText(amountInRials + " ریال");

                    } else {
                        Helper.showSnackBar(rootView, "اطلاعات قبض اشتباه است.", getActivity());
                    }
                } else {
                    Helper.showSnackBar(rootView, "شناسه پرداخت اشتباه است.", getActivity());
                }
            } else {
                Helper.showSnackBar(rootView, "شناسه قبض اشتباه است.", getActivity());
            }
        } else {
            Helper.showSnackBar(rootView, "اطلاعات قبض را کامل کنید.", getActivity());
        }
    }
}
