/*
 * Shows a sale's product, price and discount, then sends the user to a payment page through a
 * chain of requests. When the transition ends, the gateway list is fetched. Its callback keeps the
 * first gateway and fetches payment info. Each info response, unless back was tapped, fills the
 * screen and builds the payment-link request, whose callback goes home and opens the returned
 * link. A discount code is applied or removed by fetching payment info again, with the code or
 * with an empty string, and the button label records which state holds. Views, requests and flags
 * are static.
 */
package ir.valrovex.newsimpay.Fragments;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetIPGsList;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetSalePaymentInfo;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetSalePaymentLink;
import ir.valrovex.newsimpay.Dialogs.YesNoDialog;
import ir.valrovex.newsimpay.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class PaymentDetailFragment extends Fragment {


    /**
     * These fields are static and shared by every instance. newInstance replaces SaleKey and also
     * puts it into the fragment's arguments, from which onCreateView sets it again, also after the
     * system recreates the fragment.
     */
    private static String SaleKey;
    /**
     * An instance field, unlike the rest. It is true when pay may go straight to the link request,
     * and false while the code box holds text that no apply tap has followed.
     */
    private boolean isDiscountReady;
    /**
     * The ID of the first gateway in the list, used when each link request is built.
     */
    private static long IPGID;
    private static Long ProductID;


    private static TextView productName, description, amount, discount;
    private static TextInputEditText discountCode;
    private static Button applyDiscount, pay;
    private static GetIPGsList getIPGsList;
    private static GetSalePaymentInfo getSalePaymentInfo;
    private static GetSalePaymentLink getSalePaymentLink;
    /**
     * The first payment-info response only fills in the screen. Every later one toggles the
     * apply/remove state. onCreateView and onDestroy set this back.
     */
    private static boolean isFirstTime = true;
    /**
     * Set by backTapped when an applied code must be removed first. The next info response then
     * clears it and goes home instead of updating the screen.
     */
    private static boolean isBackTapped = false;


    private View rootView;

    public PaymentDetailFragment() {
        // Required empty public constructor
    }

    public static PaymentDetailFragment newInstance(String saleKey) {
        PaymentDetailFragment paymentDetailFragment = new PaymentDetailFragment();

        SaleKey = saleKey;
        Bundle args = new Bundle();
        args.putString("saleKey", saleKey);
        paymentDetailFragment.setArguments(args);

        return paymentDetailFragment;
    }

    /**
     * Resets the shared first-response flag and puts the button back to the label it starts with,
     * because the toggle logic reads that label to choose between apply and remove.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstTime = true;
        applyDiscount.setText("اعمال کد");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_payment_detail, container, false);
        SaleKey = getArguments().getString("saleKey");

        Helper.setUpHamber(rootView);

        Helper.slideDockIn(getActivity());

        productName = (TextView) rootView.findViewById(R.id.productName);
        description = (TextView) rootView.findViewById(R.id.description);
        amount = (TextView) rootView.findViewById(R.id.amount);
        discount = (TextView) rootView.findViewById(R.id.discount);

        discountCode = (TextInputEditText) rootView.findViewById(R.id.discount_code);


        applyDiscount = (Button) rootView.findViewById(R.id.applyDiscount);
        applyDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This label appears only after a code was applied. Tapping it asks for payment
                // info with an empty code, and the callback then restores the other label, unlocks
                // the box and empties it.
                if (applyDiscount.getText().toString().contentEquals("حذف کد")) {
                    getSalePaymentInfo = new GetSalePaymentInfo(getActivity(), "", SaleKey);

                    isDiscountReady = true;
                    callGetSalePaymentInfo();

                } else {

                    // An empty box only shows a snackbar and sends nothing.
                    if (discountCode.getText().toString().isEmpty()) {
                        Helper.showDissmissingSnackBar(Main.dock, "کد تخفیف را وارد کنید.");
                    } else {
                        getSalePaymentInfo = new GetSalePaymentInfo(getActivity(), discountCode.getText().toString(), SaleKey);

                        isDiscountReady = true;
                        callGetSalePaymentInfo();
                    }
                }

            }
        });


        // Starts as ready because a new view's box is empty. The watcher below keeps the flag in
        // step with the box.
        isDiscountReady = true;
        discountCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit that leaves text marks the code as not applied. Emptying the box,
                // including the info callback's setText(""), marks it ready again.
                if (discountCode.getText().toString().isEmpty()) {
                    isDiscountReady = true;
                } else {
                    isDiscountReady = false;
                }
            }
        });


        pay = (Button) rootView.findViewById(R.id.pay);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the code box has text that was never applied, the user is asked first: yes
                // goes on without the code, and no only closes the dialog. Either way nothing is
                // sent until an info response has built the link request.
                if (isDiscountReady) {

                    callGetSalePaymentLink();


                } else {

                    final YesNoDialog yesNoDialog = new YesNoDialog(getActivity(), "کد تخفیف", "شما در بخش کد تخفیف، مقداری وارد کرده اید اما آن را اعمال نکرده اید. آیا مایل به ادامه بدون اعمال کد تخفیف هستید؟");
                    yesNoDialog.setPositiveAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            yesNoDialog.dismiss();
                            callGetSalePaymentLink();
                        }
                    });
                    yesNoDialog.setNegativeAction(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            yesNoDialog.dismiss();
                        }
                    });
                    yesNoDialog.show();

                }

            }
        });

        // Only built here. It is sent when the transition ends.
        getIPGsList = new GetIPGsList(getActivity(), SaleKey);
        // A new view, also one brought back from the back stack, starts with no link and no code.
        getSalePaymentLink = null;
        isFirstTime = true;


        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        Animation anim = null;
        try {


            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                // This is the only place that starts the chain, so the gateway list is fetched
                // only when a transition loaded and finished. It also fires at the end of an exit
                // transition.
                @Override
                public void onAnimationEnd(Animation animation) {

                    callGetIPGList();


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return anim;
    }


    public static void callGetIPGList() {
        getIPGsList.call(1);

    }

    /**
     * Sends whichever info request was assigned last: the one built from the gateway callback, by
     * the apply button, or by backTapped.
     */
    public static void callGetSalePaymentInfo() {


        getSalePaymentInfo.call();

    }

    public static void getIPGListCallBack() {


        // Only the first gateway is used. An empty list stops the chain here.
        if (getIPGsList.getOutput().getData().isEmpty()) {
            return;
        }
        IPGID = getIPGsList.getOutput().getData().get(0).getID();

        // The first info request carries an empty code, the same as the remove path.
        getSalePaymentInfo = new GetSalePaymentInfo(Main.appContext, "", SaleKey);

        callGetSalePaymentInfo();

    }

    public static void getSalePaymentInfoCallBack() {

        if (isBackTapped) {
            isBackTapped = false;
            Helper.goToHome(Main.appContext);

        } else {


            productName.setText(getSalePaymentInfo.getOutput().getProductName());
            description.setText(getSalePaymentInfo.getOutput().getDescription());

            amount.setText(Helper.amountFormatter(getSalePaymentInfo.getOutput().getAmount()));
            discount.setText(Helper.amountFormatter(getSalePaymentInfo.getOutput().getDiscountAmount()));

            ProductID = getSalePaymentInfo.getOutput().getProductID();

            // Pay is enabled only while the server says payment is possible.
            if (!getSalePaymentInfo.getOutput().getPaymentIsPossible()) {

                pay.setEnabled(false);
            } else {
                pay.setEnabled(true);
            }


            // Rebuilt after every info response. Until the first one, callGetSalePaymentLink does
            // nothing.
            getSalePaymentLink = new GetSalePaymentLink(Main.appContext, IPGID, SaleKey);

            // Example: the first response keeps the starting label. Applying a code gives a second
            // response that switches to the other label and locks the box. Tapping again gives a
            // third response that restores the starting label, unlocks the box and empties it.
            if (isFirstTime) {
                isFirstTime = false;

            } else {

                if (applyDiscount.getText().toString().contentEquals("اعمال کد")) {
                    applyDiscount.setText("حذف کد");

                    discountCode.setEnabled(false);
                } else {
                    applyDiscount.setText("اعمال کد");

                    discountCode.setEnabled(true);
                    discountCode.setText("");
                }


            }
        }
    }

    public static void callGetSalePaymentLink() {
        if (getSalePaymentLink == null) {
            return;
        }
        getSalePaymentLink.call(1);
    }

    /**
     * Calls goToHome and then opens the link returned for the chosen gateway and sale.
     */
    public static void getSalePaymentLinkCallBack() {

        Helper.goToHome(Main.appContext);

        Helper.openUrl(Main.appContext, getSalePaymentLink.getOutput().getPaymentLink());
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());

    }

    /**
     * If a code is applied, it is first removed by asking for info with an empty code, and
     * isBackTapped makes that response go home. Otherwise it goes home at once.
     */
    public static void backTapped() {

        if (applyDiscount.getText().toString().contentEquals("حذف کد")) {
            getSalePaymentInfo = new GetSalePaymentInfo(Main.appContext, "", SaleKey);
            isBackTapped = true;
            callGetSalePaymentInfo();
        } else {

            Helper.goToHome(Main.appContext);

        }

    }


}
