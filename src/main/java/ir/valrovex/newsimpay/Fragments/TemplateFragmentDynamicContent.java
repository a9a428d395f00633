/*
 * Shows a single-column list area and a menu button that opens the drawer from the right. It also
 * makes the activity's dock visible with a slide-in if the dock was hidden. The list gets its
 * layout manager here but no adapter, so it shows no items until one is set.
 */
package ir.valrovex.newsimpay.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

public class TemplateFragmentDynamicContent extends Fragment {

    private View rootView;
    private ImageView hamber;
    private RelativeLayout dock;
    private Animation slideInBottom;
    private RecyclerView dynamicContents;


    public TemplateFragmentDynamicContent() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_template_dynamic_content, container, false);

        hamber = (ImageView) rootView.findViewById(R.id.hamber);
        hamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openDrawer needs a drawer view with right gravity in that layout, or it throws.
                Main.drawerLayout.openDrawer(Gravity.RIGHT);

            }
        });

        // Looked up in the activity rather than in this fragment's view, because the dock is part
        // of the activity's layout.
        dock = (RelativeLayout) getActivity().findViewById(R.id.dock);

        slideInBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
        // Animates only when the dock is hidden, so a dock already on screen is not slid in again.
        if (dock.getVisibility() == View.GONE) {
            dock.setVisibility(View.VISIBLE);
            dock.startAnimation(slideInBottom);
        }


        dynamicContents = (RecyclerView) rootView.findViewById(R.id.dynamicRecycler);
        // A span count of 1 makes the grid a plain vertical list.
        dynamicContents.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        // With nested scrolling off, an enclosing scrolling parent scrolls the whole content
        // instead of this list scrolling on its own.
        dynamicContents.setNestedScrollingEnabled(false);

        return rootView;
    }

    /**
     * Loads the requested transition with a listener that does nothing. If loading throws, for
     * example when nextAnim is 0, the stack trace is printed and null is returned, so the default
     * transition is used.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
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
