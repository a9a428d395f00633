package ir.valrovex.newsimpay.Fragments.MainPageFragments.CommunicationFragments;

import ir.valrovex.newsimpay.Classes.HelpTexts;
import ir.valrovex.newsimpay.R;

/**
 * Charge pins of the smart card: the afghan card's page with the smart card's xpin product.
 */
public class SmartCardFragment extends AfghanCardFragment {

    /**
     * The xpin product of the smart card charge pins.
     */
    public static final Long SMART_CARD_PRODUCT_ID = 61L;

    public SmartCardFragment() {
        super(R.layout.fragment_smart_card, HelpTexts.SMART_CARD, SMART_CARD_PRODUCT_ID);
    }
}
