/*
 * Drives the customer club screen against a test server: a fresh user gets 21 paid direct charges,
 * one paid voucher sale carrying a discount code and one unpaid sale, then opens the club from the
 * dock. The test checks the summary figures, and that scrolling to the end appends a second page
 * of events as an insertion. It then checks that the filter switches the list, with each kind of
 * event opening its own detail dialog.
 */
package ir.valrovex.newsimpay;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Dialogs.ClubDetails;
import ir.valrovex.newsimpay.Dialogs.SimpleDialog;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.ClubFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Sale;
import standin.User;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The customer club from the dock: summary, events paged and filtered, event details. */
public class ClubTest extends HostTest {

    @Test
    public void summaryEventsPagedFilteredAndTheirDetails() {
        User user = login("09125550350");
        // Twenty-one charges, more than the 20 the first page holds, so a second page must be
        // fetched.
        for (int i = 1; i <= 21; i++)
            server.markPaid(server.createSale(user, 6, 200000, "شارژ مستقیم", "شارژ " + i, null).key);
        Sale voucher = server.createSale(user, 7, 500000, "کارت شارژ", "کارت شارژ ایرانسل", null);
        voucher.discountCode = "GIFT5000";
        server.markPaid(voucher.key);
        // Left unpaid; the purchases list later starts with the voucher, not with this later sale.
        server.createSale(user, 7, 900000, "کارت شارژ", "پرداخت‌نشده", null);

        Main main = startMain();
        main.findViewById(R.id.club).performClick();
        Fragment club = awaitScreen(ClubFragment.class);
        // Waiting on the score first means the summary has arrived, so the credit and grade below
        // are read from loaded values.
        await(() -> "520".equals(text(club.getView(), R.id.total_score)));
        assertEquals("52000 سیم", text(club.getView(), R.id.total_credit));
        assertEquals("نقره‌ای", text(club.getView(), R.id.user_grade));

        RecyclerView events = (RecyclerView) club.getView().findViewById(R.id.mainItems1);
        await(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 20);
        // the next page is told to the list as its rows inserted after the first 20
        int[] inserted = new int[2];
        events.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted[0] = positionStart;
                inserted[1] = itemCount;
            }
        });
        NestedScrollView scroll = (NestedScrollView) club.getView().findViewById(R.id.nestedScrollView);
        // Scrolling to the full content height reaches the list's end, which asks for the next
        // page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        await(() -> events.getAdapter().getItemCount() == 23);
        // Three rows go in at position 20, taking the list from 20 to 23 without replacing the
        // first page.
        assertArrayEquals(new int[]{20, 3}, inserted);
        // Row 22, the last, is the first charge made, so events run newest first.
        assertEquals("شارژ مستقیم: شارژ 1", text(row(events, 22), R.id.details));

        scroll.scrollTo(0, 0);
        AppCompatSpinner filter = (AppCompatSpinner) club.getView().findViewById(R.id.filter);
        assertEquals(3, filter.getCount());
        // The third entry leaves only the joining event, whose row opens a SimpleDialog with its
        // description.
        filter.setSelection(2);
        await(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 1);
        assertEquals("نصب اپلیکیشن", text(row(events, 0), R.id.event_type));
        row(events, 0).findViewById(R.id.row).performClick();
        Dialog joined = ShadowDialog.getLatestDialog();
        assertTrue(joined instanceof SimpleDialog && joined.isShowing());
        assertEquals("امتیاز و اعتبار هدیه برای نصب و اولین ورود به اپلیکیشن", text(joined.getWindow().getDecorView(), R.id.message));
        joined.dismiss();

        filter.setSelection(1);
        // The second entry lists purchases; its first row is the voucher, whose ClubDetails dialog
        // shows the 500000 amount, the 5000 discount, the product and the details text.
        await(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 20);
        row(events, 0).findViewById(R.id.row).performClick();
        Dialog bought = ShadowDialog.getLatestDialog();
        assertTrue(bought instanceof ClubDetails && bought.isShowing());
        assertEquals(Helper.amountFormatter(500000), text(bought.getWindow().getDecorView(), R.id.amount));
        assertEquals(Helper.amountFormatter(5000), text(bought.getWindow().getDecorView(), R.id.discount_amount));
        assertEquals("کارت شارژ", text(bought.getWindow().getDecorView(), R.id.product_name));
        assertEquals("کارت شارژ ایرانسل", text(bought.getWindow().getDecorView(), R.id.details));
    }
}
