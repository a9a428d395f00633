/*
 * Shows the message thread of one ticket. newInstance puts the ticket's id and title into the
 * fragment arguments. onCreateView shows the title, prepares a one-column list and builds a
 * GetTicketDetails request for that id with the fixed values 0 and 20. The request is started when
 * the enter animation ends. The static callback then sets a TicketConversationAdapter over the
 * returned data. The request and the list are static, so the callback acts on the most recently
 * created view.
 */
package ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.TicketConversationAdapter;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetTicketDetails;
import ir.valrovex.newsimpay.R;

public class TicketConversationFragment extends Fragment {

    private static GetTicketDetails getTicketDetails;

    private View rootView;
    private static RecyclerView mainItems1;

    /**
     * The id and title go into the fragment's arguments, so each instance shows its own ticket.
     */
    public static TicketConversationFragment newInstance(Long id, String title) {
        TicketConversationFragment ticketConversationFragment = new TicketConversationFragment();
        Bundle args = new Bundle();
        // The id is stored as a Serializable and cast back to Long in onCreateView, so a null id
        // reaches the request as null.
        args.putSerializable("id", id);
        args.putString("title", title);
        ticketConversationFragment.setArguments(args);
        return ticketConversationFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ticket_conversation, container, false);
        Helper.setUpHamber(rootView);
        Helper.slideDockIn(getActivity());
        // getArguments() holds the id and title only when the fragment was built through
        // newInstance.
        getTicketDetails = new GetTicketDetails(getActivity(), 0L, 20L, (Long) getArguments().getSerializable("id"));
        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText(getArguments().getString("title"));
        // This static list is the one the callback fills, so it always points at the latest
        // inflated view.
        mainItems1 = (RecyclerView) rootView.findViewById(R.id.mainItems1);
        mainItems1.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false));
        mainItems1.setNestedScrollingEnabled(false);

        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // If nextAnim has no animation resource, the load throws and is caught, null is returned,
        // and no listener is attached to start the details request.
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
                    // Starting the request only after the transition ends means the list it fills
                    // is already shown.
                    callGetTicketDetails();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    public static void callGetTicketDetails() {
        getTicketDetails.call();
    }

    public static void getTicketDetailsCallBack() {
        // A new adapter replaces any earlier one, so each callback rebuilds the thread from the
        // latest output.
        mainItems1.setAdapter(new TicketConversationAdapter(Main.appContext, getTicketDetails.getOutput().getData()));
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
