/*
 * Shows the return flight offers of one search in a single-column list fed by
 * ReturnPlaneResultAdapter. The list travels as a JSON string under "services" in the arguments;
 * newInstance writes it, and onCreateView decodes it into the static field before building the
 * adapter, so nothing beyond the arguments is needed to rebuild the page.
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

import ir.valrovex.newsimpay.Adapters.ReturnPlaneResultAdapter;
import ir.valrovex.newsimpay.Classes.CustomViews.MyRecyclerView;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetServicesListAirPlaneResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

/**
 * Page for the return-flights tab of PlaneResultFragment. The list lives in a static field and in
 * the fragment's arguments, which onCreateView puts back there, so every instance shows its own.
 */
public class PlaneReturnServicesListFragment extends Fragment {
    private MyRecyclerView servicesList;
    private View rootView;
    /**
     * One field for all instances, overwritten by each newInstance and each onCreateView.
     */
    private static List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayReturnServicesList> returnServicesLists;
    private Context context;

    /**
     * Use this rather than the bare constructor, because onCreateView reads the list stored here,
     * also after the system recreates the fragment.
     */
    public static PlaneReturnServicesListFragment newInstance(List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayReturnServicesList> wayReturnServicesLists) {
        PlaneReturnServicesListFragment returnServicesListFragment=new PlaneReturnServicesListFragment();
        returnServicesLists=wayReturnServicesLists;
        Bundle args = new Bundle();
        // A Bundle holds the list only as this JSON text; a null list is stored as the text null,
        // which decodes back to null.
        args.putString("services", new Gson().toJson(wayReturnServicesLists));
        returnServicesListFragment.setArguments(args);
        return returnServicesListFragment;
    }

    /**
     * The system calls this when it recreates the fragment, so all data must come from the
     * arguments.
     */
    public PlaneReturnServicesListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_other_cities_cinemas, container, false);
        // Without the TypeToken, Gson would not know the element type and would fill the list with
        // maps.
        returnServicesLists = new Gson().fromJson(getArguments().getString("services"), new TypeToken<List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayReturnServicesList>>(){}.getType());

        servicesList=(MyRecyclerView)rootView.findViewById(R.id.otherCitiesCinemas);

        context=getActivity();

        servicesList.setAdapter(new ReturnPlaneResultAdapter(getActivity(),returnServicesLists));
        servicesList.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list does not scroll separately from an enclosing
        // scrolling parent.
        servicesList.setNestedScrollingEnabled(false);


        return rootView;

    }
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsApplication.reportAnalyticsScreenView(getClass().getSimpleName());
    }
}
