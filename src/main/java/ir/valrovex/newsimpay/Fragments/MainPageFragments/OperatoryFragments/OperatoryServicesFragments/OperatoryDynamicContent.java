/*
 * Shows a titled list whose items come from a string passed to newInstance. The title and the item
 * text are carried in the fragment arguments. onCreateView sets the title, makes the hamber icon
 * open the drawer and brings the dock in. The list adapter is attached only when the enter
 * animation finishes in onCreateAnimation. A progress dialog is shown when that animation starts.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.OperatoryServicesFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Adapters.DynamicContentAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

import org.json.JSONException;

public class OperatoryDynamicContent extends Fragment {

    private View rootView;
    private MyRecyclerView dynamicContents;
    private Animation slideInBottom;
    private RelativeLayout dock;
    private ImageView hamber;

    /**
     * Title and Items are static. Each newInstance call overwrites them for every instance, so
     * the values shown are read from the fragment's arguments.
     */
    private static String Title;

    private static String Items;

    /**
     * Both values go into the arguments bundle, which survives the platform recreating the
     * fragment. The statics are written too, but the view code reads the arguments.
     */
    public static OperatoryDynamicContent newInstance(String title, String items) {
        OperatoryDynamicContent operatoryDynamicContent = new OperatoryDynamicContent();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("items", items);
        operatoryDynamicContent.setArguments(args);

        Items = items;

        Title = title;
        return operatoryDynamicContent;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_operatory_dynamic_content, container, false);

        hamber = (ImageView) rootView.findViewById(R.id.hamber);
        hamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the static Main.drawerLayout and opens it from the right edge, so Main must
                // have set it up before this tap.
                Main.drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // The dock belongs to the activity layout, not to this fragment's view, so it is looked up
        // through getActivity().
        dock = (RelativeLayout) getActivity().findViewById(R.id.dock);
        slideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        // Only a dock in the GONE state is revealed and animated. An already visible dock is left
        // as it is, so coming back here does not replay the slide.
        if (dock.getVisibility() == View.GONE) {
            dock.setVisibility(View.VISIBLE);
            dock.startAnimation(slideInBottom);
        }

        dynamicContents = (MyRecyclerView) rootView.findViewById(R.id.dynamicRecycler);
        dynamicContents.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        dynamicContents.setNestedScrollingEnabled(false);
        TextView title = (TextView) rootView.findViewById(R.id.title);
        title.setText(getArguments().getString("title"));

        return rootView;
    }

    /**
     * The animation is loaded from nextAnim so that a listener can be attached. If loading throws,
     * the error is printed and null is returned, which keeps the default transition and leaves the
     * list-filling listener unattached.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    Helper.showProgressDialog();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        // The DynamicContentAdapter constructor parses the items string once the
                        // transition ends. A JSONException goes to Helper.errorHandler with the
                        // exception class, this class name and the message, and the list is left
                        // with no adapter.
                        dynamicContents.setAdapter(new DynamicContentAdapter(getActivity(), OperatoryDynamicContent.this, getArguments().getString("items")));
                    } catch (JSONException e) {
                        Helper.errorHandler(e.getClass().getName(), OperatoryDynamicContent.class.getName(), e.getMessage());
                        e.printStackTrace();
                    }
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
