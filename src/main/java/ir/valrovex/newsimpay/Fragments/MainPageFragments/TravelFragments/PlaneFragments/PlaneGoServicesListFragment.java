/*
 * Shows the outbound flight offers of one search as a single-column list. newInstance stores the
 * list as a JSON string in the arguments; onCreateView decodes it, puts it in the static field and
 * hands it to GoPlaneResultAdapter, so the page can be rebuilt from its arguments alone.
 */
package ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.valrovex.newsimpay.Adapters.GoPlaneResultAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetServicesListAirPlaneResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

/**
 * Page for the outbound-flights tab of PlaneResultFragment. The list lives in a static field and
 * in the fragment's arguments, which onCreateView puts back there, so every instance shows its own.
 */
public class PlaneGoServicesListFragment  extends Fragment {
    private MyRecyclerView servicesList;
    private View rootView;
    /**
     * Shared by all instances; it holds whatever list the last newInstance or onCreateView wrote.
     */
    private static List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayGOServicesList> goServicesLists;
    private Context context;

    /**
     * Use this rather than the bare constructor, because onCreateView reads the list stored here,
     * also after the system recreates the fragment.
     */
    public static PlaneGoServicesListFragment newInstance(List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayGOServicesList> wayGOServicesLists) {
        PlaneGoServicesListFragment goServicesListFragment=new PlaneGoServicesListFragment();
        goServicesLists=wayGOServicesLists;
        Bundle args = new Bundle();
        // Gson turns the list into a plain string that a Bundle can carry; a null list becomes the
        // text null.
        args.putString("services", new Gson().toJson(wayGOServicesLists));
        goServicesListFragment.setArguments(args);
        return goServicesListFragment;
    }

    /**
     * Required for the system to recreate the fragment; the list then comes only from the
     * arguments.
     */
    public PlaneGoServicesListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_other_cities_cinemas, container, false);
        // The TypeToken keeps the element type that the generic List loses at runtime, so Gson
        // builds model objects instead of maps.
        goServicesLists = new Gson().fromJson(getArguments().getString("services"), new TypeToken<List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayGOServicesList>>(){}.getType());

        servicesList=(MyRecyclerView)rootView.findViewById(R.id.otherCitiesCinemas);

        context=getActivity();

        servicesList.setAdapter(new GoPlaneResultAdapter(getActivity(),goServicesLists));
        // One vertical span makes the grid act as a plain list.
        servicesList.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        servicesList.setNestedScrollingEnabled(false);


        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
