/*
 * Shows the result of a traffic-ticket count search and lets the user pick tickets and pay for
 * them. newInstance stores the count output, whose ticket count and total amount fill the header.
 * A GetTicketsDetail request is built in onCreateView but started only when the enter animation
 * ends; its static callback fills the list with a TrafficFinesResultAdapter, and the two static
 * setters update the selection labels. Pay sends the sale key and the adapter's IDs through
 * SelectTickets, whose callback returns home and opens the payment link.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.TrafficFinesResultAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.trafficfines.GetTicketsCount;
import ir.valrovex.newsimpay.Classes.Model.Base.trafficfines.GetTicketsDetail;
import ir.valrovex.newsimpay.Classes.Model.Base.trafficfines.SelectTickets;
import ir.valrovex.newsimpay.R;

public class TrafficFinesSearchResultFragment extends Fragment {

    /**
     * Views and requests are static so the static call and callback methods can reach them; they
     * belong to the view created last.
     */
    private static TextView finesCount;
    private static TextView finesTotalAmount;
    private static TextView selectedFinesCount;
    private static TextView selectedFinesAmount;
    private static RecyclerView fines;
    public static Button pay;
    private View rootView;
    private static GetTicketsDetail getTicketsDetail;
    private static GetTicketsCount.GetTicketsCountOutput getTicketsCountOutput;
    private static SelectTickets selectTickets;

    public TrafficFinesSearchResultFragment() {
    }


    /**
     * The count result is stored statically for the static methods, and in the fragment's
     * arguments, which put it back there when its view is created again, also after the system
     * recreates the fragment.
     */
    public static TrafficFinesSearchResultFragment newInstance(GetTicketsCount.GetTicketsCountOutput output) {
        TrafficFinesSearchResultFragment trafficFinesSearchResultFragment = new TrafficFinesSearchResultFragment();
        getTicketsCountOutput = output;
        Bundle args = new Bundle();
        args.putString("countOutput", new Gson().toJson(output));
        trafficFinesSearchResultFragment.setArguments(args);
        return trafficFinesSearchResultFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_traffic_fines_search_result, container, false);
        // This instance's own search, not the one of the latest newInstance call.
        getTicketsCountOutput = new Gson().fromJson(getArguments().getString("countOutput"), GetTicketsCount.GetTicketsCountOutput.class);

        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());

        finesCount = (TextView) rootView.findViewById(R.id.fines_count);
        finesTotalAmount = (TextView) rootView.findViewById(R.id.fines_total_amount);

        selectedFinesCount = (TextView) rootView.findViewById(R.id.selected_fines_count);
        selectedFinesAmount = (TextView) rootView.findViewById(R.id.selected_fines_amount);

        // Count and total come from the stored search, not from a request made here.
        finesCount.setText(String.valueOf(getTicketsCountOutput.getTicketsCount()));
        finesTotalAmount.setText(Helper.amountFormatter(getTicketsCountOutput.getTotalAmount()));

        fines = (RecyclerView) rootView.findViewById(R.id.mainItems1);
        fines.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        fines.setNestedScrollingEnabled(false);

        // Built here but not started; the end listener in onCreateAnimation starts it, and it
        // reuses the sale key of the count search.
        getTicketsDetail = new GetTicketsDetail(getActivity(), Long.valueOf(1L), Long.valueOf(1000L), getTicketsCountOutput.getSaleKey());

        pay = (Button) rootView.findViewById(R.id.pay);
        pay.setVisibility(View.VISIBLE);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TrafficFinesResultAdapter.IDs is read at the moment of the click, and the
                // request is rebuilt on every click.
                selectTickets = new SelectTickets(getActivity(), getTicketsCountOutput.getSaleKey(), TrafficFinesResultAdapter.IDs);
                callSelectTickets();
            }
        });

        return rootView;
    }

    public static void callSelectTickets() {
        selectTickets.call();
    }


    public static void selectTicketsCallBack() {
        Helper.goToHome(Main.appContext);
        // Home is opened first, then the link returned by SelectTickets.SelectTicketsStringLink,
        // which takes no arguments.
        Helper.openUrl(Main.appContext, SelectTickets.SelectTicketsStringLink());
    }

    public static void callGetTicketsDetail() {
        getTicketsDetail.call();
    }

    /**
     * Main.appContext serves as the context because a static method has no fragment at hand; the
     * list stays empty until this runs.
     */
    public static void getTicketsDetailCallBack() {
        fines.setAdapter(new TrafficFinesResultAdapter(Main.appContext, getTicketsDetail.getOutput().getParameters()));
    }

    /**
     * Only valid after onCreateView has set the label.
     */
    public static void setSelectedFinesCount(String count) {
        selectedFinesCount.setText(count);
    }

    public static void setSelectedFinesTotalAmount(String totalAmount) {
        selectedFinesAmount.setText(totalAmount);
    }

    /**
     * The detail request waits for the transition to finish; if loading throws, for example when
     * nextAnim is 0, the stack trace is printed, null is returned and no end listener exists to
     * start the request.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            // Ticket details are loaded once the enter transition has finished
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callGetTicketsDetail();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }
}
