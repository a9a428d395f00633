/*
 * Shows the go-direction train services from a search as a single-column list. newInstance turns
 * the list into JSON with Gson and stores it in the fragment arguments. onCreateView parses that
 * JSON back into the shared static field and hands the result to GoTrainResultAdapter, so the page
 * can be rebuilt from its arguments alone. TrainResultFragment adds one of these as the go page
 * whenever a search response has a go list.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.valrovex.newsimpay.Adapters.GoTrainResultAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetServicesListResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class TrainGoServicesListFragment extends Fragment {

    private Context context;
    /**
     * Static, so it is shared by every instance; onCreateView puts the instance's own list from its
     * arguments back here before the view shows it.
     */
    private static List<GetServicesListResponseModel.WayGOServicesList> goServicesLists;
    private MyRecyclerView servicesList;
    private View rootView;

    /**
     * Stores the list in the static field and in the fragment arguments, which onCreateView reads,
     * also after the system recreates the fragment.
     */
    public static TrainGoServicesListFragment newInstance(List<GetServicesListResponseModel.WayGOServicesList> wayGOServicesLists) {
        TrainGoServicesListFragment goServicesListFragment = new TrainGoServicesListFragment();
        goServicesLists = wayGOServicesLists;
        Bundle args = new Bundle();
        args.putString("services", new Gson().toJson(wayGOServicesLists));
        goServicesListFragment.setArguments(args);
        return goServicesListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The return-direction page inflates the same layout and looks up the same recycler view
        // id.
        rootView = inflater.inflate(R.layout.fragment_other_cities_cinemas, container, false);
        // The anonymous TypeToken subclass keeps the list's element type at runtime, so Gson
        // builds WayGOServicesList objects instead of generic maps.
        goServicesLists = new Gson().fromJson(getArguments().getString("services"), new TypeToken<List<GetServicesListResponseModel.WayGOServicesList>>(){}.getType());
        servicesList = (MyRecyclerView) rootView.findViewById(R.id.otherCitiesCinemas);
        context = getActivity();

        servicesList.setAdapter(new GoTrainResultAdapter(getActivity(), goServicesLists));
        // A one-column vertical grid lays the services out as a plain list.
        servicesList.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent.
        servicesList.setNestedScrollingEnabled(false);

        return rootView;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reports the class's simple name as the screen view.
        AnalyticsApplication.reportAnalyticsScreenView(this.getClass().getSimpleName());
    }
}
