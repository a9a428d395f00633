/*
 * Lets the user pick a ticket category, type a title and body, and submit a new ticket. Categories
 * are not requested in onCreateView. onCreateAnimation attaches a listener whose end callback
 * calls callGetTicketCategories, so the request starts only after the enter transition finishes.
 * The static getTicketCategoriesCallBack reads that request's output into the spinner. The send
 * button builds a SubmitNewTicket from the selected category's ID and the typed text, and its
 * static callback shows a confirmation snackbar. The requests and the spinner are static fields,
 * so the static methods act on whatever the most recent onCreateView stored.
 */
package ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Base.core.GetTicketCategories;
import ir.valrovex.newsimpay.Classes.Model.Base.core.SubmitNewTicket;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetTicketCategoriesResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class NewTicketFragment extends Fragment {

    /**
     * Assigned in onCreateView and in the send handler. The static methods read them, so they need
     * no fragment instance.
     */
    private static GetTicketCategories getTicketCategories;
    private static SubmitNewTicket submitNewTicket;
    /**
     * Cleared in onDestroyView only when it still belongs to this fragment's view, which lets the
     * callback return early instead of filling a spinner that is gone.
     */
    private static AppCompatSpinner categories;

    private View rootView;
    private ImageView hamber;
    private Animation slideInBottom;
    private RelativeLayout dock;
    private EditText title;
    private EditText body;
    private Button send;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_ticket, container, false);

        hamber = (ImageView) rootView.findViewById(R.id.hamber);
        hamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // The dock is looked up in the activity's layout, not this fragment's. It slides in only
        // when it is GONE, so coming back with the dock already visible does not replay the
        // animation.
        dock = (RelativeLayout) getActivity().findViewById(R.id.dock);
        slideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        if (dock.getVisibility() == View.GONE) {
            dock.setVisibility(View.VISIBLE);
            dock.startAnimation(slideInBottom);
        }

        // Only created here. The call waits for the enter animation to end.
        getTicketCategories = new GetTicketCategories(getActivity());
        categories=(AppCompatSpinner) rootView.findViewById(R.id.categories);
        title= (EditText) rootView.findViewById(R.id.title);
        body=(EditText) rootView.findViewById(R.id.body);
        send=(Button) rootView.findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored while the categories have not loaded (output is null) or
                // nothing is selected (position -1). The selected position indexes getData()
                // directly because the spinner was filled from that list in the same order.
                if (getTicketCategories.getOutput() == null || categories.getSelectedItemPosition() < 0)
                    return;
                // The title and body are passed as typed, without an emptiness check. The
                // constructor takes the body first, then the category ID, then the title.
                submitNewTicket=new SubmitNewTicket(getActivity(),body.getText().toString(),getTicketCategories.getOutput().getData().get(categories.getSelectedItemPosition()).getID(),title.getText().toString());
                callSubmitNewTicket();
            }
        });

        return rootView;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // If nextAnim has no animation resource, the load throws, the exception is caught, and
        // null is returned. In that case no listener is attached and this method triggers no
        // category request.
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
                    // Firing the request after the transition means the spinner it fills is
                    // already on screen.
                    callGetTicketCategories();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    public static void callGetTicketCategories() {
        getTicketCategories.call();
    }

    public static void getTicketCategoriesCallBack() {
        ArrayList<String> cats = new ArrayList();
        // The data is read before the null check on the spinner, so the request output must
        // already be set when this runs.
        List<GetTicketCategoriesResponseModel.GetTicketCategoriesParameter> parameters = getTicketCategories.getOutput().getData();
        if (categories == null)
            return;
        // Show names are added in data order, so spinner position i matches getData().get(i) in
        // the send handler. For example, selecting the third name sends the ID of the third data
        // entry.
        for (GetTicketCategoriesResponseModel.GetTicketCategoriesParameter parameter : parameters)
            cats.add(parameter.getShowName());
        // Main.appContext is used because a static method has no fragment from which to get an
        // activity.
        categories.setAdapter(Helper.setSpinnerAdapter(Main.appContext, cats));
    }

    public static void callSubmitNewTicket() {
        submitNewTicket.call();
    }

    public static void submitNewTicketCallback() {
        Helper.showSnackBar(Main.dock, "تیکت شما با موفقیت ثبت شد.", Main.appContext);
    }

    @Override
    public void onDestroyView() {
        // The spinner is compared with the one inside this view, so destroying an older instance
        // does not clear the spinner of a newer one.
        if (rootView != null && categories == rootView.findViewById(R.id.categories))
            categories = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
