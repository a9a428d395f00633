/*
 * Tests of the contact-us screen and support tickets against HostTest's server. Each test logs in
 * with its own phone number and starts Main, then reaches contact-us rows through openContactUs,
 * which finds a row by its title text rather than its position. The second test submits a ticket,
 * then follows it into the history list and its conversation, so its later checks depend on the
 * ticket sent earlier in the same test.
 */
package ir.valrovex.newsimpay;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragment;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments.NewTicketFragment;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments.TicketConversationFragment;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments.TicketHistoryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contact us, a new support ticket, and that ticket in the history and its conversation. */
public class SupportTest extends HostTest {

    @Test
    public void contactUsRowsOpenTicketScreensTheDialerAndTheLinks() {
        // Granted so the phone row can start ACTION_CALL. awaitStarted waits for a started Intent
        // that matches the given predicate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        login("09121110036");
        startMain();
        openContactUs("تماس تلفنی");
        assertEquals("tel:" + context().getString(R.string.phoneNumber), awaitStarted(intent -> Intent.ACTION_CALL.equals(intent.getAction())).getDataString());
        // Parallel arrays: the row labelled labels[i] must start an ACTION_VIEW whose data is the
        // string resource links[i].
        String[] labels = {"کانال تلگرام", "پشتیبانی آنلاین تلگرام", "اینستاگرام"};
        int[] links = {R.string.simpay_telegram, R.string.simpay_telegram_chat, R.string.simpay_instagram};
        for (int i = 0; i < labels.length; i++) {
            openContactUs(labels[i]);
            assertEquals(context().getString(links[i]), awaitStarted(intent -> Intent.ACTION_VIEW.equals(intent.getAction())).getDataString());
        }
        openContactUs("ارسال تیکت جدید");
        awaitScreen(NewTicketFragment.class);
        openContactUs("پیگیری تیکت های قبلی");
        awaitScreen(TicketHistoryFragment.class);
    }

    @Test
    public void submittedTicketIsListedAndOpensItsConversation() {
        // A number no other test here uses, which is why the history below can expect exactly one
        // ticket.
        login("09121110037");
        Main main = startMain();
        openContactUs("ارسال تیکت جدید");
        View form = awaitScreen(NewTicketFragment.class).getView();
        AppCompatSpinner categories = (AppCompatSpinner) form.findViewById(R.id.categories);
        // Categories arrive from the server, so the test waits until all five are in the spinner.
        // Position 2 is the one later shown as the charge-and-internet-package category.
        await(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 5);
        categories.setSelection(2);
        ((EditText) form.findViewById(R.id.title)).setText("شارژ نرسید");
        ((EditText) form.findViewById(R.id.body)).setText("مبلغ کسر شد ولی شارژ نشد.");
        form.findViewById(R.id.send).performClick();
        await(() -> visibleTexts(main).contains("تیکت شما با موفقیت ثبت شد."));

        openContactUs("پیگیری تیکت های قبلی");
        RecyclerView tickets = (RecyclerView) awaitScreen(TicketHistoryFragment.class).getView().findViewById(R.id.mainItems1);
        await(() -> tickets.getAdapter() != null && tickets.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, tickets.getAdapter().getItemCount());
        View row = tickets.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("شارژ نرسید", text(row, R.id.title));
        assertEquals("شارژ و بسته اینترنت", text(row, R.id.category));
        assertEquals("در انتظار پاسخ", text(row, R.id.status));
        // The date is in the Solar Hijri form yyyy/MM/dd, with a 14xx year.
        assertTrue(text(row, R.id.date).matches("14\\d\\d/\\d\\d/\\d\\d"));

        row.findViewById(R.id.row).performClick();
        View conversation = awaitScreen(TicketConversationFragment.class).getView();
        assertEquals("شارژ نرسید", text(conversation, R.id.title));
        RecyclerView messages = (RecyclerView) conversation.findViewById(R.id.mainItems1);
        // The conversation's only message is the ticket body sent above.
        await(() -> messages.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, messages.getAdapter().getItemCount());
        assertEquals("مبلغ کسر شد ولی شارژ نشد.", text(messages.findViewHolderForAdapterPosition(0).itemView, R.id.body));
    }

    /** Opens contact us from the drawer and clicks its row with that label. */
    private static void openContactUs(String label) {
        // Contact us is reopened from the drawer on every call, so the rows belong to a fresh
        // ContactUsFragment.
        tapDrawer("تماس با ما");
        RecyclerView rows = (RecyclerView) awaitScreen(ContactUsFragment.class).getView().findViewById(R.id.contactUsItems);
        // Each row is scrolled to and laid out before it is read, because unbound positions have
        // no view holder. The first row whose title matches exactly gets its item clicked.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (label.equals(text(row, R.id.title))) {
                row.findViewById(R.id.item).performClick();
                idle();
                return;
            }
        }
        // Reached only when no row has that title.
        throw new AssertionError("no contact-us row " + label);
    }
}
