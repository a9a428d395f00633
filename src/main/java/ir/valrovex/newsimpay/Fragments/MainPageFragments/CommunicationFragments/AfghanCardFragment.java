package ir.valrovex.newsimpay.Fragments.MainPageFragments.CommunicationFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.HelpTexts;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.XPinFragment;
import ir.valrovex.newsimpay.R;

/**
 * Charge pins of the afghan card. The pins are the sub-products of one xpin product, listed and
 * bought through an XPinFragment nested under the description. SmartCardFragment is the same page
 * for another card.
 */
public class AfghanCardFragment extends Fragment {

    /**
     * The xpin product of the afghan card charge pins.
     */
    public static final Long AFGHAN_CARD_PRODUCT_ID = 60L;

    private View rootView;
    private final int layout;
    private final String helpText;
    private final Long productId;

    public AfghanCardFragment() {
        this(R.layout.fragment_afghan_card, HelpTexts.AFGHAN_CARD, AFGHAN_CARD_PRODUCT_ID);
    }

    AfghanCardFragment(int layout, String helpText, Long productId) {
        this.layout = layout;
        this.helpText = helpText;
        this.productId = productId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layout, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        TextView description = (TextView) rootView.findViewById(R.id.description);
        description.setText(helpText);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pin list goes into this fragment's own container, so it uses the child fragment
        // manager; the view exists by now, so the container can be found.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.card_pins, XPinFragment.newInstance(productId))
                .commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
