package ir.valrovex.newsimpay;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Dialogs.AutoChargeDetails;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.BuyHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.AlborzInsuranceHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.ProductsHistory.AutoChargeHistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance.AlborzInsurancePaymentResultFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 34: purchase history from the dock, one tab per product bought, each row's details. */
public class HistoryTest extends HostTest {

    private Main main;

    @Test
    public void dockHistoryTabsPerBoughtProductAndRowsOpenTheirDetails() {
        User user = login("09125550341");
        server.markPaid(server.createSale(user, 6, 20000, "شارژ مستقیم", "شارژ ۲۰۰۰۰ ریالی",
                json("{'ChargeTypeShowName':'همراه اول','MobileNumber':'09125550341'}")).key);
        server.createSale(user, 4, 500000, "خلافی خودرو", "خلافی پرداخت‌نشده", null);
        server.markPaid(server.createSale(user, 13, 1260000, "بیمه البرز", "اقساط بیمه عمر مریم احمدی",
                json("{'Maturities':[{'ID':70011,'MaturityCode':1,'MaturityDate':'/Date(1721520000000+0330)/','MaturityType':'بیمه عمر',"
                        + "'Amount':1200000,'RealAmount':1260000,'DebtorShowName':'مریم احمدی','PaymentStatus':'پرداخت شده'}]}")).key);

        main = startMain();
        BuyHistoryFragment history = openHistory();
        TabLayout tabs = (TabLayout) history.getView().findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("اتوشارژ", tabs.getTabAt(0).getText().toString());
        assertEquals("بیمه البرز", tabs.getTabAt(1).getText().toString());

        RecyclerView charges = list(history, AutoChargeHistoryFragment.class, 1);
        assertEquals(Helper.amountFormatter(20000), text(row(charges, 0), R.id.amount));
        row(charges, 0).findViewById(R.id.row).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof AutoChargeDetails && details.isShowing());
        assertEquals("همراه اول", text(details.getWindow().getDecorView(), R.id.charge_type));
        assertEquals("09125550341", text(details.getWindow().getDecorView(), R.id.charged_mobile));
        details.dismiss();

        tabs.getTabAt(1).select();
        idle();
        row(list(history, AlborzInsuranceHistoryFragment.class, 1), 0).findViewById(R.id.row).performClick();
        awaitScreen(AlborzInsurancePaymentResultFragment.class);
        await(() -> visibleTexts(main).contains("مریم احمدی") && visibleTexts(main).contains("پرداخت شده"));
    }

    @Test
    public void emptyHistorySaysSoAndTheListPagesOnScroll() {
        User user = login("09125550342");
        main = startMain();
        BuyHistoryFragment empty = openHistory();
        await(() -> visibleTexts(main).contains("هیچ سابقه خریدی برای شما در سیستم ثبت نشده است."));
        assertEquals(0, ((TabLayout) empty.getView().findViewById(R.id.tabs)).getTabCount());

        for (int i = 1; i <= 25; i++)
            server.markPaid(server.createSale(user, 6, 10000L * i, "شارژ مستقیم", "شارژ " + i, null).key);
        main.findViewById(R.id.history).performClick();
        await(() -> Helper.getVisibleFragment() instanceof BuyHistoryFragment && Helper.getVisibleFragment() != empty);
        BuyHistoryFragment history = (BuyHistoryFragment) Helper.getVisibleFragment();
        RecyclerView charges = list(history, AutoChargeHistoryFragment.class, 20);
        assertEquals(Helper.amountFormatter(250000), text(row(charges, 0), R.id.amount));
        NestedScrollView scroll = (NestedScrollView) fragment(history, AutoChargeHistoryFragment.class).getView().findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        await(() -> charges.getAdapter().getItemCount() == 25);
        assertEquals(Helper.amountFormatter(10000), text(row(charges, 24), R.id.amount));
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }

    private BuyHistoryFragment openHistory() {
        main.findViewById(R.id.history).performClick();
        idle();
        return awaitScreen(BuyHistoryFragment.class);
    }

    /** The tab page of that class, once its view exists. */
    private static Fragment fragment(BuyHistoryFragment history, Class<? extends Fragment> type) {
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : history.getChildFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null)
                    found[0] = f;
            return found[0] != null;
        });
        return found[0];
    }

    /** The purchases list of that tab, once it holds that many rows. */
    private static RecyclerView list(BuyHistoryFragment history, Class<? extends Fragment> type, int rows) {
        RecyclerView list = (RecyclerView) fragment(history, type).getView().findViewById(R.id.mainItems);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
