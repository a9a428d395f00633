/*
 * Robolectric tests of the train, bus and plane purchase flows, run on a 1400dp-tall screen. Each
 * test logs in with its own number and opens a ticket form through openTravel. It fills the form
 * with pick and type, walks the result and passenger screens, pays through payPaid and checks the
 * issued ticket. Between steps, restoreAfterProcessDeath brings the current screen back as the
 * system does after killing the app in the background. Before some of those calls, the tests reset
 * static fields such as TrainTicketFragment.ticketsCount and isTwoWay, so the restored screens
 * cannot rely on values a new process would not have.
 */
package ir.valrovex.newsimpay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.FinalTrainTicket;
import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.TrainPassengersTicketAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusDetailsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusFinalInfoFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusTicketResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneGoServicesListFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlanePassengersTicketsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneRedeemTicketsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneReturnServicesListFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainGoServicesListFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainPassengersTicketsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainReturnServicesListFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainTicketFragment;
import ir.valrovex.newsimpay.Fragments.PaymentDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Train, bus and plane tickets, from the travel menu to the tickets of a paid sale. */
@Config(qualifiers = "h1400dp")
public class TravelTest extends HostTest {

    @Test
    public void trainSearchPassengersPaymentAndPrintedTicket() throws Exception {
        login("09121110051");
        Main main = startMain();
        // a two-way choice left on an earlier screen: the new screen shows one-way and searches so
        click(openTravel(main, 0, TrainTicketFragment.class).findViewById(R.id.twoWayRadioButton));
        // Opening the form again must start one-way, despite the two-way click on the screen
        // before.
        View form = openTravel(main, 0, TrainTicketFragment.class);
        click(form.findViewById(R.id.ticket_search));
        // With no source picked, search is refused with the invalid-source message.
        assertShown(main, "شهر مبدا انتخابی نامعتبر است.");
        // a destination picked for another source is not searched for the new one
        pick(form, R.id.source_spinner, "مشهد");
        pick(form, R.id.destination_spinner, "یزد");
        pick(form, R.id.source_spinner, "تهران");
        click(form.findViewById(R.id.ticket_search));
        assertShown(main, "شهر مقصد انتخابی نامعتبر است.");
        pick(form, R.id.destination_spinner, "مشهد");
        click(form.findViewById(R.id.ticket_search));
        // One-way results hide the return date.
        assertFalse(awaitScreen(TrainResultFragment.class).getView().findViewById(R.id.returnDate).isShown());
        services(main, TrainGoServicesListFragment.class);
        // also when the system brings the results back after killing the app in the background (a
        // new process also starts with no ticket count)
        TrainTicketFragment.ticketsCount = 0;
        main = restoreAfterProcessDeath(main, TrainResultFragment.class, TrainGoServicesListFragment.class, TrainTicketFragment.class);
        assertEquals("مقصد: مشهد", text(awaitScreen(TrainResultFragment.class).getView(), R.id.destination));

        // The first train's fare, as the row shows it, is compared later with the child's amount.
        View train = row(services(main, TrainGoServicesListFragment.class), 0);
        String fare = text(train, R.id.price);
        click(train);
        row(list(awaitScreen(TrainPassengersTicketsFragment.class).getView(), R.id.mainItems1), 0);
        // also when the system brings the page back after killing the app in the background
        TrainTicketFragment.ticketsCount = 0;
        main = restoreAfterProcessDeath(main, TrainPassengersTicketsFragment.class, TrainPassengersTicketAdapter.class, TrainResultFragment.class, TrainTicketFragment.class);
        View screen = awaitScreen(TrainPassengersTicketsFragment.class).getView();
        View passenger = row(list(screen, R.id.mainItems1), 0);
        // a child pays half the seat, as the server works it out for the row
        ((AppCompatSpinner) passenger.findViewById(R.id.passenger_type)).setSelection(1);
        // The child type makes the server recompute the row's amount, so the test waits until the
        // shown value changes.
        await(() -> !fare.equals(text(passenger, R.id.goTicketAmount)));
        String childFare = text(passenger, R.id.goTicketAmount);
        // Within 5000 of half the seat. For example, a fare of 1,000,000 gives 500,000, and a
        // shown 498,000 still passes.
        assertEquals(amount(fare) / 2, amount(childFare), 5000);

        type(passenger, R.id.first_name_text, "سارا");
        type(passenger, R.id.last_name_text, "رضایی");
        // This code and the one typed after the refusal differ only in the last digit. The app
        // refuses this one, naming passenger 1.
        type(passenger, R.id.national_code_text, "0013542418");
        // the picker's years end at 1400: a past day, as a birthday must be
        click(passenger.findViewById(R.id.birthday));
        confirmDate();
        click(screen.findViewById(R.id.register));
        assertShown(main, "کد ملی وارد شده برای مسافر شماره 1 نامعتبر است.");
        type(passenger, R.id.national_code_text, "0013542419");
        click(screen.findViewById(R.id.register));

        // One child passenger, so the payment page asks for exactly the child's amount.
        assertEquals(childFare, payPaid());
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent printed = nextStartedActivity();
        assertEquals(FinalTrainTicket.class.getName(), printed.getComponent().getClassName());
        // The printed ticket is built from the started Intent and must stay open, showing both
        // cities, the passenger's name and the child type.
        FinalTrainTicket ticket = Robolectric.buildActivity(FinalTrainTicket.class, printed).setup().get();
        assertFalse(ticket.isFinishing());
        List<String> texts = visibleTexts(ticket);
        for (String shown : new String[]{"تهران", "مشهد", "سارا رضایی", "خردسال", "عادی"})
            assertTrue(shown, texts.contains(shown));

        // two passengers pick their meals together: each row shows the cost of its own meal
        form = openTravel(main, 0, TrainTicketFragment.class);
        pick(form, R.id.source_spinner, "تهران");
        pick(form, R.id.destination_spinner, "مشهد");
        // The plus button adds a second passenger, so the passengers list has two rows.
        click(form.findViewById(R.id.plusButton));
        click(form.findViewById(R.id.ticket_search));
        View train2 = row(services(main, TrainGoServicesListFragment.class), 0);
        long seat = amount(text(train2, R.id.price));
        click(train2);
        RecyclerView rows = list(awaitScreen(TrainPassengersTicketsFragment.class).getView(), R.id.mainItems1);
        View first = row(rows, 0), second = row(rows, 1);
        ((AppCompatSpinner) first.findViewById(R.id.goService)).setSelection(1);
        ((AppCompatSpinner) second.findViewById(R.id.goService)).setSelection(3);
        await(() -> amount(text(first, R.id.goTicketAmount)) == seat + 1200000
                && amount(text(second, R.id.goTicketAmount)) == seat + 650000);

        // two-way results that the system brings back after killing the app in the background
        // (a new process starts one-way) still ask for the return train after the outbound one
        form = openTravel(main, 0, TrainTicketFragment.class);
        pick(form, R.id.source_spinner, "تهران");
        pick(form, R.id.destination_spinner, "مشهد");
        click(form.findViewById(R.id.twoWayRadioButton));
        click(form.findViewById(R.id.ticket_search));
        // Two-way search, so the return tab appears alongside the outbound one.
        services(main, TrainReturnServicesListFragment.class);
        TrainTicketFragment.isTwoWay = false;
        main = restoreAfterProcessDeath(main, TrainResultFragment.class, TrainGoServicesListFragment.class, TrainReturnServicesListFragment.class, TrainTicketFragment.class);
        click(row(services(main, TrainGoServicesListFragment.class), 0));
        // After the outbound train is chosen, the result screen stays so that a return train can
        // be picked. It does not go on to the passengers.
        assertTrue(Helper.getVisibleFragment() instanceof TrainResultFragment);
    }

    @Test
    public void aTrainVeteranWithoutItsCodeIsRefused() {
        try {
            // The test expects this call to throw, because one of its text arguments is empty.
            // fail() throws an AssertionError, which is not an Exception, so the catch below does
            // not swallow it.
            TrainPassengersTicketAdapter.passengersInfoCreatorForJanbaz("3", "سارا", "رضایی", "0013542419", new Date(0), "S", "", 1);
            fail();
        } catch (Exception e) {
            assertEquals("کد جانبازی یا شاهد مسافر شماره 1 خالی است.", e.getMessage());
        }
    }

    @Test
    public void aTrainGoDateBeforeTodayIsRefused() {
        Main main = startMain();
        View form = openTravel(main, 0, TrainTicketFragment.class);
        // The shown date is kept, to prove the refused pick leaves it unchanged.
        String today = text(form, R.id.goDate);
        click(form.findViewById(R.id.goDate));
        // the picker ends at 1400, a year already gone
        confirmDate();
        assertShown(main, main.getString(R.string.go_date_not_valid));
        assertEquals(today, text(form, R.id.goDate));
    }

    @Test
    public void busSeatMapPassengerNameAndIssuedTicket() throws Exception {
        login("09121110052");
        Main main = startMain();
        View form = openTravel(main, 1, BusTicketFragment.class);
        pick(form, R.id.source_state_spinner, "تهران");
        pick(form, R.id.source_city_spinner, "تهران - پایانه جنوب");
        pick(form, R.id.destination_state_spinner, "خراسان رضوی");
        pick(form, R.id.destination_city_spinner, "مشهد - پایانه امام رضا");
        click(form.findViewById(R.id.ticket_search));
        // Waiting for the first result row means the list has loaded before the screen is
        // restored.
        row(list(awaitScreen(BusResultFragment.class).getView(), R.id.mainItems1), 0);
        // each screen also when the system brings it back after killing the app in the background
        main = restoreAfterProcessDeath(main, BusResultFragment.class);

        View bus = row(list(awaitScreen(BusResultFragment.class).getView(), R.id.mainItems1), 0);
        String fare = text(bus, R.id.price);
        click(bus);
        // The seat map is loaded before the restore, so the restored details screen is compared
        // against a loaded one.
        freeSeat((ViewGroup) awaitScreen(BusDetailsFragment.class).getView().findViewById(R.id.seatsMap));
        main = restoreAfterProcessDeath(main, BusDetailsFragment.class);
        View details = awaitScreen(BusDetailsFragment.class).getView();
        assertEquals(fare, text(details, R.id.price));
        click(details.findViewById(R.id.next_step));
        // Moving on with no seat chosen is refused.
        assertShown(main, "لطفا صندلی های مورد نظر خود را انتخاب کنید.");
        click(freeSeat((ViewGroup) details.findViewById(R.id.seatsMap)));
        // Tapping a free seat opens a dialog. Its man_layout option confirms the seat, which then
        // shows in selectedSeatNumber.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.man_layout));
        String seat = text(details, R.id.selectedSeatNumber);
        click(details.findViewById(R.id.next_step));

        awaitScreen(BusFinalInfoFragment.class);
        main = restoreAfterProcessDeath(main, BusFinalInfoFragment.class, BusDetailsFragment.class);
        View info = awaitScreen(BusFinalInfoFragment.class).getView();
        assertEquals(seat, text(info, R.id.selectedSeatNumber));
        assertEquals("مشهد - پایانه امام رضا", text(info, R.id.to));
        click(info.findViewById(R.id.pay));
        // Paying without a passenger name is refused.
        assertShown(main, "نام مسافر را وارد کنید.");
        type(info, R.id.passengerName, "علی رضایی");
        click(info.findViewById(R.id.pay));

        // One seat, so the payment page asks for the fare as the result row showed it.
        assertEquals(fare, payPaid());
        awaitScreen(BusTicketResultFragment.class);
        // also when the system brings the ticket back after killing the app in the background
        restoreAfterProcessDeath(main, BusTicketResultFragment.class);
        View ticket = awaitScreen(BusTicketResultFragment.class).getView();
        assertEquals("علی رضایی", text(ticket, R.id.passengerName));
        assertEquals(seat, text(ticket, R.id.seatNumbers));
        assertEquals("مشهد - پایانه امام رضا", text(ticket, R.id.destination));
        assertEquals(fare, text(ticket, R.id.totalAmount));
    }

    @Test
    public void planeTwoWayLatinNamesPaymentAndIssuedTickets() throws Exception {
        login("09121110053");
        Main main = startMain();
        View form = openTravel(main, 2, PlaneTicketFragment.class);
        pick(form, R.id.source_spinner, "تهران - مهرآباد");
        pick(form, R.id.destination_spinner, "مشهد - شهید هاشمی‌نژاد");
        click(form.findViewById(R.id.twoWayRadioButton));
        click(form.findViewById(R.id.ticket_search));
        services(main, PlaneReturnServicesListFragment.class);
        // the pages that the system brings back after killing the app in the background keep
        // their own flights
        main = restoreAfterProcessDeath(main, PlaneResultFragment.class, PlaneGoServicesListFragment.class, PlaneReturnServicesListFragment.class, PlaneTicketFragment.class);
        View header = awaitScreen(PlaneResultFragment.class).getView();
        // The restored header fills in after its data comes back, so the test polls for the source
        // text.
        await(() -> "مبدا: تهران - مهرآباد".equals(text(header, R.id.source)));
        // Each child page (the outbound and return tabs) must still list at least one flight after
        // the restore.
        for (Fragment page : awaitScreen(PlaneResultFragment.class).getChildFragmentManager().getFragments())
            assertTrue(list(page.getView(), R.id.otherCitiesCinemas).getAdapter().getItemCount() > 0);

        View go = row(services(main, PlaneGoServicesListFragment.class), 0);
        // The two fares are summed as numbers, then formatted again to compare with the payment
        // page.
        long fares = amount(text(go, R.id.price));
        click(go.findViewById(R.id.buy));
        View back = row(services(main, PlaneReturnServicesListFragment.class), 0);
        fares += amount(text(back, R.id.price));
        click(back.findViewById(R.id.buy));

        row(list(awaitScreen(PlanePassengersTicketsFragment.class).getView(), R.id.mainItems1), 0);
        // also when the system brings the page back after killing the app in the background
        main = restoreAfterProcessDeath(main, PlanePassengersTicketsFragment.class, PlaneResultFragment.class, PlaneTicketFragment.class);
        View screen = awaitScreen(PlanePassengersTicketsFragment.class).getView();
        View passenger = row(list(screen, R.id.mainItems1), 0);
        type(passenger, R.id.eng_first_name_text, "علی");
        type(passenger, R.id.eng_last_name_text, "Rezaei");
        type(passenger, R.id.national_code_text, "0013542419");
        click(passenger.findViewById(R.id.birthday));
        confirmDate();
        click(screen.findViewById(R.id.register));
        // The first name typed in Persian script is refused as not English, naming passenger 1.
        assertShown(main, "نام مسافر شماره 1 انگلیسی نیست.");
        type(passenger, R.id.eng_first_name_text, "Ali");
        click(screen.findViewById(R.id.register));

        // Both flights are paid in one sale. For example, 12,000,000 plus 13,000,000 gives
        // amountFormatter(25000000), in the page's own format.
        assertEquals(Helper.amountFormatter(fares), payPaid());
        // Waiting for a return-ticket row means both lists are filled before the restore.
        row(list(awaitScreen(PlaneRedeemTicketsFragment.class).getView(), R.id.mainItems2), 0);
        // the tickets also when the system brings them back after killing the app in the background
        main = restoreAfterProcessDeath(main, PlaneRedeemTicketsFragment.class);
        View tickets = awaitScreen(PlaneRedeemTicketsFragment.class).getView();
        View goTicket = row(list(tickets, R.id.mainItems1), 0);
        View backTicket = row(list(tickets, R.id.mainItems2), 0);
        // Names are shown in capitals, so "Ali" becomes "ALI" and "Rezaei" becomes "REZAEI".
        assertEquals("ALI", text(goTicket, R.id.first_name));
        assertEquals("REZAEI", text(backTicket, R.id.last_name));
        // Outbound and return are issued as separate tickets with different numbers.
        assertNotEquals(text(goTicket, R.id.ticketNumber), text(backTicket, R.id.ticketNumber));

        // a new search screen shows one-way, and one-way is what it searches
        form = openTravel(main, 2, PlaneTicketFragment.class);
        pick(form, R.id.source_spinner, "تهران - مهرآباد");
        pick(form, R.id.destination_spinner, "مشهد - شهید هاشمی‌نژاد");
        click(form.findViewById(R.id.ticket_search));
        TabLayout tabs = awaitScreen(PlaneResultFragment.class).getView().findViewById(R.id.tabs);
        await(() -> tabs.getTabCount() > 0);
        // One-way search gives a single result tab.
        assertEquals(1, tabs.getTabCount());
    }

    // ---- helpers ----

    /** The travel menu's item, as the home page's travel row opens it. */
    private static View openTravel(Main main, int item, Class<? extends Fragment> screen) {
        // The travel menu is put in the container directly. Item 0 is train, 1 is bus and 2 is
        // plane, as the tests use them.
        Helper.fragmentInflater(new TravelFragment(), main);
        click(row(list(awaitScreen(TravelFragment.class).getView(), R.id.mainItems1), item).findViewById(R.id.item));
        return awaitScreen(screen).getView();
    }

    /** Chooses the item of a searchable spinner once its list has come, through its filter. */
    private static void pick(View form, int spinner, String item) {
        View s = form.findViewById(spinner);
        // The spinner is shown only once its list has come, so the click waits for that.
        await(s::isShown);
        click(s);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.filter)).setText(item);
        RecyclerView items = (RecyclerView) dialog.findViewById(R.id.items);
        // The filter must leave the wanted item as the first row, with exactly that text.
        // Otherwise await keeps polling. Each row is itself a TextView.
        await(() -> items.getAdapter().getItemCount() > 0 && item.equals(((TextView) row(items, 0)).getText().toString()));
        click(row(items, 0));
    }

    /** The services list of a result tab, once it shows. */
    private static RecyclerView services(Main main, Class<? extends Fragment> tab) {
        // A one-element array, because the lambda cannot assign a local variable.
        Fragment[] found = new Fragment[1];
        await(() -> {
            // The search runs among the child fragments of the fragment in fragment_container. A
            // tab counts only once its view is laid out with a nonzero width. When more than one
            // matches, the last one found is used.
            for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getChildFragmentManager().getFragments())
                if (tab.isInstance(f) && f.getView() != null && f.getView().getWidth() > 0)
                    found[0] = f;
            return found[0] != null;
        });
        // The services list in each result tab has the id otherCitiesCinemas.
        return list(found[0].getView(), R.id.otherCitiesCinemas);
    }

    /** OK on the date picker dialog, which keeps the date its wheels show. */
    private static void confirmDate() {
        // The picker is found as the latest dialog, and only once it is an AlertDialog that is
        // showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static View freeSeat(ViewGroup map) {
        // Seats arrive after the view does, so the search waits for the first row.
        await(() -> map.getChildCount() > 0);
        // The map holds rows of seats, scanned row by row. The first seat with a click listener
        // counts as free. Reaching the end finds none and fails.
        for (int r = 0; r < map.getChildCount(); r++)
            for (int i = 0; i < ((ViewGroup) map.getChildAt(r)).getChildCount(); i++)
                if (((ViewGroup) map.getChildAt(r)).getChildAt(i).hasOnClickListeners())
                    return ((ViewGroup) map.getChildAt(r)).getChildAt(i);
        throw new AssertionError("no free seat");
    }

    /**
     * On the payment page: the amount it shows, then pay; test code marks the sale paid before the
     * bank page is opened, and the bank's deep link goes to the app.
     */
    private String payPaid() throws Exception {
        View payment = awaitScreen(PaymentDetailFragment.class).getView();
        // The amount is filled in after the page opens, so the test waits for non-empty text
        // before reading it.
        await(() -> text(payment, R.id.amount).length() > 0);
        String amount = text(payment, R.id.amount);
        click(payment.findViewById(R.id.pay));
        // Pay starts the bank page as an activity. Its SaleKey query parameter names the sale that
        // the server is told to mark paid.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent bank = nextStartedActivity();
        server.markPaid(bank.getData().getQueryParameter("SaleKey"));
        // Marking the sale paid comes first, so the deep link back into the app finds the sale
        // paid.
        openCallBack(browse(bank));
        return amount;
    }

    private static void assertShown(Main main, String message) {
        // Waits until the message is among the visible texts. When it never appears, await itself
        // fails.
        await(() -> visibleTexts(main).contains(message));
    }

    private static long amount(String shown) {
        // Every non-digit is dropped: "1,250,000" gives 1250000. Text with no digits leaves an
        // empty string, which Long.parseLong rejects with a NumberFormatException.
        return Long.parseLong(shown.replaceAll("\\D", ""));
    }
}
