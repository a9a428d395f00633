/*
 * Robolectric tests of the movie, cinema and theatre screens on a 1400dp-tall configuration,
 * driven through the UI. Each test opens screens through Helper.fragmentInflater or by tapping
 * rows, waits on list adapters with await-based helpers, and checks texts, started intents and
 * dialogs. Several tests take a route handler from the server's private routes map by reflection
 * and swap in a wrapper that delays or holds back an answer, then put the old handler back in a
 * finally block. Purchases are marked paid on the server before the bank page's deep link is
 * opened, and restoreAfterProcessDeath checks that the screens are rebuilt with their data.
 */
package ir.valrovex.newsimpay;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Activities.VideoPlayer;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AppModels.Cinema;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.FilmGetResponseModel;
import ir.valrovex.newsimpay.Dialogs.SimpleDialog;
import ir.valrovex.newsimpay.Dialogs.YesNoDialog;
import ir.valrovex.newsimpay.Fragments.CinemaPlanFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.BuyCinemaTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaDetailFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaTicketMainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaTicketPrintTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemasFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.DailyPlanFragmentDayAfterTomorrow;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.DailyPlanFragmentToday;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.DailyPlanFragmentTomorrow;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.MoreMoviesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.MovieDetailsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.SansAndSalonFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CultureFragment;
import ir.valrovex.newsimpay.Fragments.PaymentDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import standin.Handler;
import standin.Sale;
import standin.StandInServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Movies, movie details and trailer, cinemas, buying a cinema ticket, theatre. */
@Config(qualifiers = "h1400dp")
public class CinemaTest extends HostTest {

    /**
     * Row 0 of the culture list opens the cinema page with seven category rows. The ongoing row
     * shows 6 films while its more page lists all 8, both before and after a restore. The drawer's
     * cinemas item then opens CinemasFragment.
     */
    @Test
    public void movieRowsShowTheirCategoriesMoreShowsAllAndTheDrawerOpensCinemas() throws Exception {
        Main main = startMain();
        Helper.fragmentInflater(new CultureFragment(), main);
        click(row(list(awaitScreen(CultureFragment.class).getView(), R.id.mainItems1), 0).findViewById(R.id.item));
        CinemaTicketMainPageFragment page = awaitScreen(CinemaTicketMainPageFragment.class);

        // seven rows, each at most 6 films of its category
        int[] rows = {R.id.ongoingMovies, R.id.artMovies, R.id.takMovies, R.id.specialMovies, R.id.animationMovies, R.id.concertMovies, R.id.otherMovies};
        // counts[i] is the expected number of films in rows[i], so the two arrays must stay in
        // step.
        int[] counts = {6, 2, 2, 2, 2, 1, 1};
        for (int i = 0; i < rows.length; i++)
            awaitCount(list(page.getView(), rows[i]), counts[i]);
        assertEquals("رؤیای شهر", text(row(list(page.getView(), R.id.ongoingMovies), 0), R.id.movieName));
        assertEquals("کلاغ‌ها", text(row(list(page.getView(), R.id.takMovies), 1), R.id.movieName));

        click(page.getView().findViewById(R.id.moreOnGoing));
        MoreMoviesFragment more = awaitScreen(MoreMoviesFragment.class);
        assertEquals("فیلم های در حال اکران", text(more.getView(), R.id.title));
        awaitCount(list(more.getView(), R.id.mainItems1), 8);

        // also when the system brings the screen back after killing the app in the background
        restoreAfterProcessDeath(main, MoreMoviesFragment.class);
        View restored = awaitScreen(MoreMoviesFragment.class).getView();
        assertEquals("فیلم های در حال اکران", text(restored, R.id.title));
        awaitCount(list(restored, R.id.mainItems1), 8);

        // Finds the drawer row by its label text rather than by its position.
        click(drawerItem("سینماها"));
        awaitScreen(CinemasFragment.class);
    }

    /**
     * The first ongoing film's details list three cinemas, even though the film's answer comes a
     * second late and the trailer was tapped before it came. A later tap starts VideoPlayer with
     * the trailer's URI, and a cinema row opens its three sessions.
     */
    @Test
    public void movieDetailsListTheCinemasAndPlayTheTrailer() throws Exception {
        Main main = startMain();
        Helper.fragmentInflater(new CinemaTicketMainPageFragment(), main);

        // the film's details answer a second late: the cinemas still show once they have come
        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        String route = "api.cinematicket.org/mobile/v1/film/get/";
        Handler filmGet = ((Map<String, Handler>) field.get(server)).get(route);
        // The wrapper sleeps 1,000 ms and then delegates; an interrupt is rethrown as IOException.
        server.route(route, (ex, rest) -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            filmGet.handle(ex, rest);
        });
        MovieDetailsFragment details;
        RecyclerView cinemas;
        try {
            click(row(list(awaitScreen(CinemaTicketMainPageFragment.class).getView(), R.id.ongoingMovies), 0).findViewById(R.id.movie_card));
            details = awaitScreen(MovieDetailsFragment.class);
            // the trailer tapped before the film's details have come
            details.getView().findViewById(R.id.showTeaser).performClick();
            cinemas = list(details.getView(), R.id.mainItems1);
            // awaitCount returns only once three cinemas show, which is after the delayed answer
            // has come.
            awaitCount(cinemas, 3);
        } finally {
            // The original handler is restored even when a wait fails, so later requests are not
            // delayed.
            server.route(route, filmGet);
        }
        assertEquals("رؤیای شهر", text(details.getView(), R.id.movieTitle));
        assertEquals("مهرداد صالحی", text(details.getView(), R.id.movieDirector));
        assertEquals("سینما آزادگان", text(row(cinemas, 0), R.id.cinemaName));

        // Tapped again now that the details have come, the trailer starts VideoPlayer.
        click(details.getView().findViewById(R.id.showTeaser));
        Intent trailer = nextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), trailer.getComponent().getClassName());
        assertEquals("http://cinematicket.org/trailers/101.mp4", trailer.getStringExtra("VideoUri"));
        // Starts the player from that intent, so a player that cannot start fails the test.
        Robolectric.buildActivity(VideoPlayer.class, trailer).setup();

        // a cinema of the film opens its sessions of the film
        click(row(cinemas, 0).findViewById(R.id.full_row));
        awaitSessions(awaitScreen(SansAndSalonFragment.class), 3);
    }

    /**
     * Tehran's cinemas are on the first city tab and the others on the second. The first cinema's
     * screen has three day tabs, today's two films with their hours, and the first film's three
     * sessions with a row's time and remaining-discount text. After a restore of the whole stack
     * of screens, popping back shows the cinema again with its three days.
     */
    @Test
    public void cinemasByCityThenDayTabsThenTheFilmsSessions() throws Exception {
        login("09121110011");
        Main main = startMain();
        Helper.fragmentInflater(new CinemasFragment(), main);
        CinemasFragment cinemas = awaitScreen(CinemasFragment.class);
        ViewPager pager = (ViewPager) cinemas.getView().findViewById(R.id.cinemas_viewpager);

        // Child fragment 0 holds the first city tab's list; index 1 is read only after
        // setCurrentItem(1) has shown the second tab.
        RecyclerView tehran = list(cinemas.getChildFragmentManager().getFragments().get(0).getView(), R.id.otherCitiesCinemas);
        awaitCount(tehran, 2);
        assertEquals("سینما آزادگان", text(row(tehran, 0), R.id.cinemaName));
        pager.setCurrentItem(1);
        RecyclerView others = list(cinemas.getChildFragmentManager().getFragments().get(1).getView(), R.id.otherCitiesCinemas);
        awaitCount(others, 2);
        assertEquals("سینما ستاره", text(row(others, 0), R.id.cinemaName));

        // The test goes back to the first tab before tapping its row.
        pager.setCurrentItem(0);
        click(row(tehran, 0).findViewById(R.id.full_row));
        CinemaDetailFragment detail = awaitScreen(CinemaDetailFragment.class);
        assertEquals("سینما آزادگان", text(detail.getView(), R.id.cinemaTitle));
        ViewPager days = (ViewPager) detail.getView().findViewById(R.id.cities_viewpager);
        await(() -> days.getAdapter() != null && days.getAdapter().getCount() == 3);
        // today (the last tab, selected): two films, each with its hours
        RecyclerView films = list(todayTab(detail).getView(), R.id.dailyPlanFilms);
        awaitCount(films, 2);
        assertEquals("14:00    18:30", text(row(films, 0), R.id.sanses));
        assertEquals("جاده شمال", text(row(films, 1), R.id.movieName));

        click(row(films, 0));
        RecyclerView today = awaitSessions(awaitScreen(SansAndSalonFragment.class), 3);
        assertEquals("18:30 سالن ۲", text(row(today, 1), R.id.sans_time));
        assertEquals("5 تا مانده", text(row(today, 1), R.id.remainDiscount));
        // the sessions and under them the cinema's days, as the system brings them back after
        // killing the app in the background
        main = restoreAfterProcessDeath(main, SansAndSalonFragment.class, CinemaDetailFragment.class, DailyPlanFragmentToday.class, DailyPlanFragmentTomorrow.class, DailyPlanFragmentDayAfterTomorrow.class);
        today = awaitSessions(awaitScreen(SansAndSalonFragment.class), 3);
        assertEquals("18:30 سالن ۲", text(row(today, 1), R.id.sans_time));
        main.getSupportFragmentManager().popBackStackImmediate();
        CinemaDetailFragment restored = awaitScreen(CinemaDetailFragment.class);
        assertEquals("سینما آزادگان", text(restored.getView(), R.id.cinemaTitle));
        ViewPager restoredDays = (ViewPager) restored.getView().findViewById(R.id.cities_viewpager);
        await(() -> restoredDays.getAdapter() != null && restoredDays.getAdapter().getCount() == 3);
    }

    /**
     * Only the first sessions request hangs: getAndSet(false) returns true just once, and that
     * call parks for 6 seconds. openBuyScreen's wait for three sessions can succeed only through a
     * retry.
     */
    @Test
    public void sessionsShowWhenTheFirstRequestTimesOut() throws Exception {
        login("09121110044");
        Main main = startMain();
        // the first request for the sessions gets no answer within the read timeout: it is retried
        Field field = StandInServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        String route = "api.cinematicket.org/mobile/v1/sanse/select/";
        Handler sessions = ((Map<String, Handler>) field.get(server)).get(route);
        AtomicBoolean first = new AtomicBoolean(true);
        server.route(route, (ex, rest) -> {
            if (first.getAndSet(false)) LockSupport.parkNanos(6_000_000_000L);
            else sessions.handle(ex, rest);
        });
        try {
            openBuyScreen(main, 0);
        } finally {
            server.route(route, sessions);
        }
    }

    /**
     * Session 1 sells 5 seats at 45,000 and then charges 60,000. Spinner position 6 is 7 tickets,
     * so 5 × 45,000 + 2 × 60,000 = 345,000, and the spinner offers 10 counts. Paying with empty
     * names shows the first-name message and then the last-name one and creates no sale. Before
     * payment the seat plan hides the choice area and a seat tap shows a dialog; both screens
     * survive a restore.
     */
    @Test
    public void buyScreenChecksNamesPricesTheCountAndShowsThePlanReadOnly() throws Exception {
        login("09121110022");
        Main main = startMain();
        // the 18:30 session: 5 seats at the discounted 45,000, then 60,000, also when the system
        // brings the screen back after killing the app in the background
        openBuyScreen(main, 1);
        restoreAfterProcessDeath(main, BuyCinemaTicketFragment.class);
        View root = awaitScreen(BuyCinemaTicketFragment.class).getView();
        assertEquals("رؤیای شهر", text(root, R.id.filmName));
        await(() -> Helper.amountFormatter(45000L).equals(text(root, R.id.amount)));

        ((AppCompatSpinner) root.findViewById(R.id.numberOfTickets)).setSelection(6);
        await(() -> Helper.amountFormatter(5 * 45000L + 2 * 60000L).equals(text(root, R.id.amount)));
        assertEquals(10, ((AppCompatSpinner) root.findViewById(R.id.numberOfTickets)).getAdapter().getCount());

        ((EditText) root.findViewById(R.id.first_name)).setText("");
        ((EditText) root.findViewById(R.id.last_name)).setText("");
        click(root.findViewById(R.id.pay));
        assertEquals("لطفا نام خود را وارد کنید.", snackbarText());
        ((EditText) root.findViewById(R.id.first_name)).setText("مریم");
        click(root.findViewById(R.id.pay));
        assertEquals("لطفا نام خانوادگی خود را وارد کنید.", snackbarText());
        // No sale exists while the names fail the check.
        assertTrue(server.sales(server.user("09121110022")).isEmpty());

        // before paying, the plan only tells that seats are chosen after payment
        click(root.findViewById(R.id.showPlan));
        CinemaPlanFragment plan = awaitScreen(CinemaPlanFragment.class);
        assertEquals(View.GONE, plan.getView().findViewById(R.id.your_choose).getVisibility());
        click(row(list(plan.getView(), R.id.plan), 0).findViewById(R.id.seat_number));
        assertEquals("کاربر گرامی انتخاب صندلی بعد از پرداخت میسر خواهد بود.", text(shown(SimpleDialog.class).getWindow().getDecorView(), R.id.message));

        // the plan, read-only with its seats, as the system brings it back after killing the app
        // in the background
        restoreAfterProcessDeath((Main) plan.getActivity(), CinemaPlanFragment.class);
        View restored = awaitScreen(CinemaPlanFragment.class).getView();
        assertEquals(View.GONE, restored.findViewById(R.id.your_choose).getVisibility());
        // Reading row 0 fails the test if the restored plan has no seats laid out.
        row(list(restored, R.id.plan), 0);
    }

    /**
     * Session 0 charges 60,000 a seat, so spinner position 1 is 2 tickets for 120,000. The sale is
     * paid while the bank page shows and the app is rebuilt; the callback then opens the seat
     * plan. Exactly two tapped seats are taken, and the printed ticket shows the reserve code from
     * the sale's details and a quantity of 2, also after a restore.
     */
    @Test
    public void paidTicketTakesExactlyTheBoughtSeatsAndPrints() throws Exception {
        User user = login("09121110033");
        Main main = startMain();
        View root = openBuyScreen(main, 0).getView();
        ((AppCompatSpinner) root.findViewById(R.id.numberOfTickets)).setSelection(1);
        await(() -> Helper.amountFormatter(120000L).equals(text(root, R.id.amount)));
        ((EditText) root.findViewById(R.id.first_name)).setText("مریم");
        ((EditText) root.findViewById(R.id.last_name)).setText("رضایی");
        click(root.findViewById(R.id.pay));

        View payment = awaitScreen(PaymentDetailFragment.class).getView();
        await(() -> Helper.amountFormatter(120000L).equals(text(payment, R.id.amount)));
        // The user's first sale is this ticket's; it is read before paying so its key, and later
        // its details, can be checked.
        Sale sale = server.sales(user).get(0);
        click(payment.findViewById(R.id.pay));
        // Waits until the bank intent is queued before taking it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent bank = nextStartedActivity();
        // The sale is marked paid before the restore, so the callback opened after it finds a paid
        // sale.
        server.markPaid(sale.key);
        // the system kills the app in the background while the bank's page shows
        restoreAfterProcessDeath(main, BuyCinemaTicketFragment.class);
        openCallBack(browse(bank));

        CinemaPlanFragment plan = awaitScreen(CinemaPlanFragment.class);
        RecyclerView seats = list(plan.getView(), R.id.plan);
        // one seat is fewer than bought: nothing to confirm yet
        click(row(seats, 0));
        assertNull(shown(YesNoDialog.class));
        click(row(seats, 1));
        View confirm = shown(YesNoDialog.class).findViewById(R.id.positive);
        // a third seat is more than bought: it stays free
        click(row(seats, 4));
        // The third tap leaves that seat's number visible.
        assertEquals(View.VISIBLE, row(seats, 4).findViewById(R.id.seat_number).getVisibility());
        click(confirm);

        CinemaTicketPrintTicketFragment ticket = awaitScreen(CinemaTicketPrintTicketFragment.class);
        assertEquals(sale.details.get("ReserveCode").getAsString(), text(ticket.getView(), R.id.reserveCode));
        assertEquals("مریم رضایی", text(ticket.getView(), R.id.firstAndLastName));
        assertEquals("رؤیای شهر", text(ticket.getView(), R.id.movie));
        assertEquals("2", text(ticket.getView(), R.id.quantity));
        // The server keeps exactly the two seats taken, both in row 1.
        assertEquals("[{\"Number\":1,\"RowNumber\":\"1\"},{\"Number\":2,\"RowNumber\":\"1\"}]", sale.details.get("Seats").toString());

        // the ticket as the system brings it back after killing the app in the background
        String date = text(ticket.getView(), R.id.date);
        // The date read just before is compared after the restore, so the ticket must keep its
        // date rather than take a new one.
        restoreAfterProcessDeath((Main) ticket.getActivity(), CinemaTicketPrintTicketFragment.class);
        View restored = awaitScreen(CinemaTicketPrintTicketFragment.class).getView();
        assertEquals(sale.details.get("ReserveCode").getAsString(), text(restored, R.id.reserveCode));
        assertEquals(date, text(restored, R.id.date));
        assertEquals("2", text(restored, R.id.quantity));
    }

    /**
     * Row 2 of the culture list opens a MoreMoviesFragment that lists two plays.
     */
    @Test
    public void theatreOpensTheListOfPlays() {
        Main main = startMain();
        Helper.fragmentInflater(new CultureFragment(), main);
        click(row(list(awaitScreen(CultureFragment.class).getView(), R.id.mainItems1), 2).findViewById(R.id.item));
        MoreMoviesFragment plays = awaitScreen(MoreMoviesFragment.class);
        assertEquals("نمایش های ویژه - تئاتر کمدی", text(plays.getView(), R.id.title));
        awaitCount(list(plays.getView(), R.id.mainItems1), 2);
        assertEquals("شب خنده", text(row(list(plays.getView(), R.id.mainItems1), 0), R.id.movieName));
        assertEquals("مهمان ناخوانده", text(row(list(plays.getView(), R.id.mainItems1), 1), R.id.movieName));
    }

    // ---- helpers ----

    /** The buy screen of a session of film 101 in cinema 1, reached as the app does. */
    private BuyCinemaTicketFragment openBuyScreen(Main main, int session) {
        // The cinema and the film are built directly, with the film's other fields null, and the
        // sessions screen opens for cinema 1 and film 101. The session argument picks which of the
        // first day's three rows has its buy button tapped.
        Cinema cinema = new Cinema("سینما آزادگان", 1L, "تهران", "021", "cinema_1.png", "0", "0", true);
        FilmGetResponseModel.DataFilmGet film = new FilmGetResponseModel.DataFilmGet(101L, "رؤیای شهر", null, null, null, null, null, null, "film_101.png", null);
        Helper.fragmentInflater(SansAndSalonFragment.newInstance(cinema, film), main);
        RecyclerView first = awaitSessions(awaitScreen(SansAndSalonFragment.class), 3);
        click(row(first, session).findViewById(R.id.buyBtn));
        return awaitScreen(BuyCinemaTicketFragment.class);
    }

    /** Waits for the session lists of the screen and returns the first day's. */
    private static RecyclerView awaitSessions(SansAndSalonFragment f, int count) {
        // Sums the items of every RecyclerView in sansContainer until they equal count, then
        // returns the first list. For example, day lists of 2 and 1 items pass for a count of 3.
        ViewGroup container = (ViewGroup) f.getView().findViewById(R.id.sansContainer);
        await(() -> {
            int n = 0;
            for (int i = 0; i < container.getChildCount(); i++)
                if (container.getChildAt(i) instanceof RecyclerView)
                    n += ((RecyclerView) container.getChildAt(i)).getAdapter().getItemCount();
            return n == count;
        });
        // With a positive count the wait above has seen at least one list, so this loop without a
        // bound ends on it.
        for (int i = 0; ; i++)
            if (container.getChildAt(i) instanceof RecyclerView)
                return (RecyclerView) container.getChildAt(i);
    }

    private static void awaitCount(RecyclerView list, int count) {
        // Waits until the adapter is set and holds exactly count items; more items keep it
        // waiting.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    private static View drawerItem(String label) {
        // Searches Main.productNavigationDrawer row by row for the title label and returns that
        // row's item view; the test fails if no row matches.
        RecyclerView drawer = Main.productNavigationDrawer;
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++)
            if (label.equals(text(row(drawer, i), R.id.title)))
                return row(drawer, i).findViewById(R.id.item);
        throw new AssertionError("no drawer item " + label);
    }

    /** Today's tab of the cinema's day tabs (pages of the cinema's screen), once it shows. */
    private static Fragment todayTab(Fragment detail) {
        // A one-element array lets the lambda hand out the tab it finds.
        Fragment[] tab = new Fragment[1];
        await(() -> {
            // A tab counts only once its view exists, because the caller reads its list.
            for (Fragment f : detail.getChildFragmentManager().getFragments())
                if (f instanceof DailyPlanFragmentToday && f.getView() != null)
                    tab[0] = f;
            return tab[0] != null;
        });
        return tab[0];
    }

    private static String snackbarText() {
        // Reads the text of Helper.snackbar, the design library's snackbar, not the activity's own
        // mSnackBarText view.
        return text(Helper.snackbar.getView(), android.support.design.R.id.snackbar_text);
    }
}
