/*
 * Shows the outbound flight search results as a RecyclerView list, one row per service, and
 * handles picking one. Binding fills each row from the service model and paints the selected row
 * gray, with the standard item background on the others. Tapping a row or its buy button stores
 * the service's unique identifier in PlaneResultFragment. For a two-way trip (the static
 * PlaneTicketFragment.isTwoWay flag) it highlights the row, sets isGoSelected and, 300 ms later,
 * moves PlaneResultFragment's view pager to page 0; otherwise it opens the passenger-ticket
 * fragment.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Deserial;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetServicesListAirPlaneResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlanePassengersTicketsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneTicketFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class GoPlaneResultAdapter extends RecyclerView.Adapter<GoPlaneResultAdapter.MyViewHolder> {

    private Context mContext;
    List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayGOServicesList> wayGOServicesList;
    /**
     * Every row layout that has been bound, kept so makeAllWhite can reset backgrounds; it only
     * grows, so a recycled layout can appear in it more than once.
     */
    private List<LinearLayout> rows;
    /**
     * Adapter position of the chosen service, or NO_POSITION when none is chosen; it is checked on
     * bind so a recycled view shows the right highlight.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Static, starts false when the class loads and is not reset by the constructor, so its value
     * carries over to later adapter instances.
     */
    public static boolean isGoSelected = false;

    public GoPlaneResultAdapter(Context mContext, List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayGOServicesList> wayGOServicesList) {
        this.mContext = mContext;
        this.wayGOServicesList = wayGOServicesList;
        rows = new ArrayList<>();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View allRow;
        public LinearLayout row;

        public TextView companyName, planeName, goTime, remain, planeType, planeClass, price;
        public Button buy;

        public MyViewHolder(View view) {
            super(view);
            allRow = view;
            companyName = (TextView) view.findViewById(R.id.companyName);
            planeName = (TextView) view.findViewById(R.id.plane_name);
            goTime = (TextView) view.findViewById(R.id.go_time);
            planeType = (TextView) view.findViewById(R.id.plane_type);
            remain = (TextView) view.findViewById(R.id.remain_sahmieh);
            planeClass = (TextView) view.findViewById(R.id.plane_class);
            price = (TextView) view.findViewById(R.id.price);
            row = (LinearLayout) view.findViewById(R.id.row);
            buy = (Button) view.findViewById(R.id.buy);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plane_result_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Registered before the background is chosen, so a later makeAllWhite also covers this
        // row.
        rows.add(holder.row);
        if (position == selectedPosition) {
            holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
        } else {
            holder.row.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.main_items_back));
        }

        // Each field reads the item at the holder's adapter position rather than the position
        // argument.
        holder.companyName.setText(wayGOServicesList.get(holder.getAdapterPosition()).getAirlineCode());
        holder.planeName.setText(wayGOServicesList.get(holder.getAdapterPosition()).getAircraft());
        holder.goTime.setText(Deserial.convertDateTimetoStringHourMin(wayGOServicesList.get(holder.getAdapterPosition()).getDepartureDateTime()));
        // A true charter flag picks the first fixed label, false the second; the label text does
        // not come from the model.
        if (wayGOServicesList.get(holder.getAdapterPosition()).getCharter()) {
            holder.planeType.setText("چارتر");
        } else {
            holder.planeType.setText("سیستمی");
        }
        holder.remain.setText(wayGOServicesList.get(holder.getAdapterPosition()).getStatusName());
        holder.planeClass.setText(wayGOServicesList.get(holder.getAdapterPosition()).getClassTypeName());
        holder.price.setText(Helper.amountFormatter(wayGOServicesList.get(holder.getAdapterPosition()).getAmountAdult()));


        // The row tap and the buy button run the same selection logic.
        holder.allRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickResponse(holder);
            }
        });
        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickResponse(holder);
            }
        });
    }

    private void makeAllWhite() {
        for (LinearLayout item : rows) {
            item.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.main_items_back));

        }
    }


    @Override
    public int getItemCount() {
        return wayGOServicesList.size();
    }


    private void clickResponse(final MyViewHolder holder) {
        // Stored before branching, so both the two-way and one-way paths leave the chosen
        // service's identifier in PlaneResultFragment.goUniqueIdentifier.
        PlaneResultFragment.goUniqueIdentifier = wayGOServicesList.get(holder.getAdapterPosition()).getServiceUniqueIdentifier();
        if (PlaneTicketFragment.isTwoWay) {
            // All tracked rows are reset first and then only this one is painted gray, so at most
            // one tracked row looks selected.
            makeAllWhite();
            selectedPosition = holder.getAdapterPosition();
            holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));

            // Set before the delay, so it is already true by the time the pager moves.
            isGoSelected = true;
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    PlaneResultFragment.viewPager.setCurrentItem(0);
                }
            };

            // The 300 ms delay keeps the gray highlight on screen before the pager switches to
            // page 0.
            handler.postDelayed(runnable, 300);
        } else {
            // One-way trips skip the highlight and go straight to the passenger-ticket fragment
            // through Helper.fragmentInflater.
            Helper.fragmentInflater(PlanePassengersTicketsFragment.newInstance(), mContext);
        }

    }

}
