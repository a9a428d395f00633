/*
 * Walks one user through paying Alborz insurance instalments, starting at the insurance menu's
 * first row. The search form shows its three validation messages, then a result list of three
 * instalments appears; the first two are paid through the payment page and the server's bank
 * redirect, and the paid result is checked. Both the search result and the paid result are checked
 * again after restoreAfterProcessDeath. Because each restore returns a new activity, `main` is
 * reassigned each time, and awaitShown always reads the current one.
 */
package ir.valrovex.newsimpay;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Dialogs.SimpleDialog;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance.AlborzInsuranceFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance.AlborzInsurancePaymentResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance.AlborzInsuranceSearchResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.InsuranceFragment;
import ir.valrovex.newsimpay.Fragments.PaymentDetailFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Alborz life-insurance instalments, from the insurance menu to the paid result. */
public class InsuranceTest extends HostTest {

    /**
     * A field rather than a local, because awaitShown reads it and each restore replaces it with
     * the restored activity.
     */
    private Main main;

    @Test
    public void codesInOrderInstalmentsPaymentAndPaidResult() throws Exception {
        login("09125550330");
        main = startMain();
        Helper.fragmentInflater(new InsuranceFragment(), main);
        row(list(awaitScreen(InsuranceFragment.class).getView(), R.id.mainItems1), 0).findViewById(R.id.item).performClick();
        Fragment form = awaitScreen(AlborzInsuranceFragment.class);
        // Each search tap with a field still wrong must show that field's own message before the
        // next field is filled: first the empty debtor code, then the empty declaration code, then
        // the 13-digit declaration code, which is refused, while the 6-digit one typed after it is
        // accepted.
        click(form.getView().findViewById(R.id.search));
        awaitShown("کد بیمه گذار را وارد کنید.");
        type(form.getView(), R.id.debtor_code, "1001");
        click(form.getView().findViewById(R.id.search));
        awaitShown("کد اعلامی بدهکار  را وارد کنید.");
        type(form.getView(), R.id.maturities_declaration_code, "5532015532015");
        click(form.getView().findViewById(R.id.search));
        awaitShown("کد وارد شده معتبر نیست.");
        type(form.getView(), R.id.maturities_declaration_code, "553201");
        click(form.getView().findViewById(R.id.search));

        // also when the system brings the screen back after killing the app in the background
        RecyclerView loaded = list(awaitScreen(AlborzInsuranceSearchResultFragment.class).getView(), R.id.mainItems1);
        // Waiting for the adapter makes sure the search reply has arrived, so the state saved by
        // the restore holds a loaded result.
        await(() -> loaded.getAdapter() != null);
        main = restoreAfterProcessDeath(main, AlborzInsuranceSearchResultFragment.class);
        Fragment result = awaitScreen(AlborzInsuranceSearchResultFragment.class);
        assertEquals("مریم احمدی", text(result.getView(), R.id.debtor_show_name));
        // Three instalments totalling 3,690,000; the pay tap with none selected must only show a
        // message and open nothing.
        assertEquals("3", text(result.getView(), R.id.installments_count));
        assertEquals(Helper.amountFormatter(3690000), text(result.getView(), R.id.total_amount));
        RecyclerView instalments = list(result.getView(), R.id.mainItems1);
        await(() -> instalments.getAdapter() != null && instalments.getAdapter().getItemCount() == 3);
        click(result.getView().findViewById(R.id.pay));
        awaitShown("شما هیچ قسطی انتخاب نکرده اید.");

        // Selection must grow from the first row and shrink from the last. Tapping row 1 alone is
        // refused with a dialog; rows 0 then 1 are accepted; unselecting row 0 while row 1 is
        // still selected is refused. So two stay selected, worth 2,490,000, which leaves 1,200,000
        // of the total for the third.
        tap(instalments, 1);
        assertEquals("اقساط انتخاب شده باید به ترتیب باشند و پرداخت آن ها باید از گزینه ابتدایی آغاز شود.", message());
        tap(instalments, 0);
        tap(instalments, 1);
        tap(instalments, 0);
        assertEquals("برای به ترتیب بودن اقساط، ابتدا اقساط انتهایی تر انتخاب شده را حذف کنید.", message());
        assertEquals("2", text(result.getView(), R.id.selected_installments_count));
        assertEquals(Helper.amountFormatter(2490000), text(result.getView(), R.id.selected_installments_amount));

        click(result.getView().findViewById(R.id.pay));
        Fragment payment = awaitScreen(PaymentDetailFragment.class);
        await(() -> Helper.amountFormatter(2490000).equals(text(payment.getView(), R.id.amount)));
        click(payment.getView().findViewById(R.id.pay));
        // The sale is marked paid before browse reads the redirect, so the deep link carries b=1;
        // in PaymentTest's unpaid case the same position holds b=0.
        Intent bank = awaitStarted(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        server.markPaid(Uri.parse(bank.getDataString()).getQueryParameter("SaleKey"));
        String deepLink = browse(bank);
        assertTrue(deepLink, deepLink.contains("&b=1&c=13&"));

        openCallBack(deepLink);
        awaitScreen(AlborzInsurancePaymentResultFragment.class);
        main = restoreAfterProcessDeath(main, AlborzInsurancePaymentResultFragment.class);
        Fragment paid = awaitScreen(AlborzInsurancePaymentResultFragment.class);
        // Only the two paid instalments are listed. After a second restore, the first row's debtor
        // name, paid status and payable 1,260,000 are checked, along with the second row's
        // instalment code 2.
        await(() -> list(paid.getView(), R.id.mainItems1).getAdapter().getItemCount() == 2);
        View first = row(list(paid.getView(), R.id.mainItems1), 0);
        assertEquals("مریم احمدی", ((TextView) first.findViewById(R.id.debtor_show_name)).getText().toString());
        assertEquals("پرداخت شده", ((TextView) first.findViewById(R.id.status)).getText().toString());
        assertEquals(Helper.amountFormatter(1260000), ((TextView) first.findViewById(R.id.payable_amount)).getText().toString());
        assertEquals("2", ((TextView) row(list(paid.getView(), R.id.mainItems1), 1).findViewById(R.id.installment_code)).getText().toString());
    }

    /**
     * Polls the visible texts of the current `main`, because the messages appear on the main
     * looper some time after the tap.
     */
    private void awaitShown(String text) {
        await(() -> visibleTexts(main).contains(text));
    }

    /** The message of the dialog the last tap opened, which is then closed. */
    private static String message() {
        // Takes the latest dialog Robolectric recorded, which must be a showing SimpleDialog. It
        // is dismissed before its text is read, so the next tap starts with no dialog open; the
        // dialog's views stay readable after dismissal.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof SimpleDialog && d.isShowing());
        d.dismiss();
        return ((TextView) d.findViewById(R.id.message)).getText().toString();
    }

    /**
     * Scrolls the row into view, taps its clickable view, then idles so the selection rules and
     * any dialog have run before the next assertion.
     */
    private static void tap(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.row).performClick();
        idle();
    }
}
