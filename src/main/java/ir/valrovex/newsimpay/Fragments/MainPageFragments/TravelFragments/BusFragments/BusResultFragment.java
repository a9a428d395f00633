/*
 * Lists the bus services between two terminals for one day and lets the user step the day forward
 * or back. The date and the two terminal codes live in static fields and in the fragment
 * arguments, and onCreateView restores them and builds a GetServicesListBusTicket request. That
 * request is called when the transition animation ends, and a new one after each day change.
 * showServicesList reads the request's output into the recycler through BusResultAdapter, passing
 * the response's sale key, and enables the previous-day button only when the day before passes
 * Helper.isDateValid.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.BusResultAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.busticket.GetServicesListBusTicket;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetServicesListBusTicketResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.Date;
import java.util.List;

public class BusResultFragment extends Fragment {

    /**
     * Static, like prevDay, so the static showServicesList can reach the views of the last created
     * view.
     */
    private static MyRecyclerView servicesRecycler;
    private View rootView;
    private static Date date;
    private static long SourceTerminalCode;
    private static long DestinationTerminalCode;
    private static GetServicesListBusTicket getServicesListBusTicket;
    private static List<GetServicesListBusTicketResponseModel.GetServicesListDetail> details;
    private static Button prevDay;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the day buttons add or subtract exactly this from the
     * date's time.
     */
    private static final Long ONE_DAY_IN_MILISECONDS = Long.valueOf(86400000);

    /**
     * Destination comes before source, both here and in the request constructor. The values also
     * go into the fragment's arguments, which onCreateView puts back into the static fields, also
     * after the system recreates the fragment.
     */
    public static BusResultFragment newInstance(Date date, long destinationTerminalCode, long sourceTerminalCode) {
        BusResultFragment busResultFragment = new BusResultFragment();
        BusResultFragment.date = date;
        DestinationTerminalCode = destinationTerminalCode;
        SourceTerminalCode = sourceTerminalCode;
        Bundle args = new Bundle();
        // Stored as epoch milliseconds, since a Bundle holds a long but not a Date.
        args.putLong("date", date.getTime());
        args.putLong("destination", destinationTerminalCode);
        args.putLong("source", sourceTerminalCode);
        busResultFragment.setArguments(args);
        return busResultFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_bus_result, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        // The day last shown, which the day buttons keep in the arguments.
        date = new Date(getArguments().getLong("date"));
        DestinationTerminalCode = getArguments().getLong("destination");
        SourceTerminalCode = getArguments().getLong("source");

        // Built but not called here; the call waits for onCreateAnimation.
        getServicesListBusTicket = new GetServicesListBusTicket(getActivity(), date
                , DestinationTerminalCode, SourceTerminalCode);

        servicesRecycler = rootView.findViewById(R.id.mainItems1);
        // One span, vertical, not reversed: a single-column list.
        servicesRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1 , GridLayoutManager.VERTICAL ,false));
        servicesRecycler.setNestedScrollingEnabled(false);

        Button nextDay = rootView.findViewById(R.id.next_day);
        nextDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the previous-day button, the next day is not checked against isDateValid.
                date = new Date(date.getTime() + ONE_DAY_IN_MILISECONDS);
                getArguments().putLong("date", date.getTime());
                // A new request is needed for each day because the date is passed in at
                // construction.
                getServicesListBusTicket = new GetServicesListBusTicket(getActivity(), date
                        , DestinationTerminalCode, SourceTerminalCode);
                callGetServicesList();
            }
        });

        prevDay = rootView.findViewById(R.id.previous_day);
        prevDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earlier date is checked before date is changed, so date never moves to a day
                // that isDateValid rejects.
                if (Helper.isDateValid(new Date(date.getTime() - ONE_DAY_IN_MILISECONDS))) {
                    date = new Date(date.getTime() - ONE_DAY_IN_MILISECONDS);
                    getArguments().putLong("date", date.getTime());
                    getServicesListBusTicket = new GetServicesListBusTicket(getActivity(), date
                            , DestinationTerminalCode, SourceTerminalCode);
                    callGetServicesList();
                } else {
                    Helper.showSnackBar(null, getResources().getString(R.string.date_not_valid), getActivity());
                }
            }
        });
        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The list request starts when this fragment's transition animation ends, whatever the
        // value of enter. If the animation can't be loaded, the exception is printed and null is
        // returned, so no request is started from here.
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

                @Override
                public void onAnimationEnd(Animation animation) {
                    callGetServicesList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    /**
     * Calls whichever request was built last, from onCreateView or from the latest day change.
     */
    public static void callGetServicesList() {
        getServicesListBusTicket.call();
    }

    public static void showServicesList() {
        // Each response carries its own sale key, which the adapter receives along with the list.
        details = getServicesListBusTicket.getOutput().getDetail();
        String saleKey = getServicesListBusTicket.getOutput().getSaleKey();
        servicesRecycler.setAdapter(new BusResultAdapter(Main.appContext, details, saleKey));
        // prevDay is only set once onCreateView has run.
        if (prevDay != null) {
            // The same test as the button's, applied to the day now shown; on the earliest day
            // isDateValid accepts, the button is disabled.
            if (Helper.isDateValid(new Date(date.getTime() - ONE_DAY_IN_MILISECONDS))) {
                prevDay.setEnabled(true);
            } else {
                prevDay.setEnabled(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }

}
