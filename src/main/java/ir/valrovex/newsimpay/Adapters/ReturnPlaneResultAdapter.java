/*
 * Lists the return-leg flights of an air-ticket search in a RecyclerView, one inflated
 * plane_result_row per item of the list passed to the constructor. Each bind fills the row's text
 * views from the item at the holder's adapter position and paints the row gray if that position is
 * the recorded selection. Tapping the row or its buy button accepts the choice only once
 * GoPlaneResultAdapter.isGoSelected is true: it then records the position, stores the service
 * identifier in PlaneResultFragment and opens the passengers fragment. Otherwise it shows a
 * snackbar and switches PlaneResultFragment's pager.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Deserial;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.GetServicesListAirPlaneResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlanePassengersTicketsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneResultFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class ReturnPlaneResultAdapter extends RecyclerView.Adapter<ReturnPlaneResultAdapter.MyViewHolder> {
    List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayReturnServicesList> wayReturnServicesList;
    private Context mContext;
    /**
     * Each holder's row layout is collected here once; the contains() check on bind stops recycled
     * holders from being added again.
     */
    private List<LinearLayout> rows;
    /**
     * NO_POSITION is -1, which no adapter position equals, so every row shows its default
     * background until a click records a selection.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public ReturnPlaneResultAdapter(Context context, List<GetServicesListAirPlaneResponseModel.GetServicesListAirPlaneWayReturnServicesList> wayReturnServicesList) {
        this.mContext = context;
        this.wayReturnServicesList = wayReturnServicesList;
        rows = new ArrayList<>();
    }

    @Override
    public ReturnPlaneResultAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.plane_result_row, parent, false);

        return new ReturnPlaneResultAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ReturnPlaneResultAdapter.MyViewHolder holder, final int position) {

        if (!rows.contains(holder.row))
            rows.add(holder.row);
        // Both branches are needed because holders are recycled: a holder that last showed the
        // selected item gray would keep that colour when rebound to another item.
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
        } else {
            holder.row.setBackgroundDrawable(holder.defaultBackground);
        }
        holder.companyName.setText(wayReturnServicesList.get(holder.getAdapterPosition()).getAirlineCode());
        holder.planeName.setText(wayReturnServicesList.get(holder.getAdapterPosition()).getAircraft());
        holder.goTime.setText(Deserial.convertDateTimetoStringHourMin(wayReturnServicesList.get(holder.getAdapterPosition()).getDepartureDateTime()));
        // The boolean charter flag picks one of two fixed labels for the type field.
        if (wayReturnServicesList.get(holder.getAdapterPosition()).getCharter()) {
            holder.planeType.setText("چارتر");
        } else {
            holder.planeType.setText("سیستمی");

        }
        holder.remain.setText(wayReturnServicesList.get(holder.getAdapterPosition()).getStatusName());
        holder.planeClass.setText(wayReturnServicesList.get(holder.getAdapterPosition()).getClassTypeName());
        // Only the adult amount is shown as the row price, formatted by Helper.amountFormatter.
        holder.price.setText(Helper.amountFormatter(wayReturnServicesList.get(holder.getAdapterPosition()).getAmountAdult()));

        // A single listener is attached to both the whole row and the buy button, so tapping
        // either has the same effect.
        View.OnClickListener buy = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The outbound flight must be chosen first; otherwise the user gets a snackbar and
                // the pager jumps to page index 1.
                if (GoPlaneResultAdapter.isGoSelected) {
                    holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                    selectedPosition = holder.getAdapterPosition();
                    // The identifier is written to the static field before the passengers fragment
                    // is inflated on the next line.
                    PlaneResultFragment.returnUniqueIdentifier = wayReturnServicesList.get(holder.getAdapterPosition()).getServiceUniqueIdentifier();
                    Helper.fragmentInflater(PlanePassengersTicketsFragment.newInstance(), mContext);
                } else {
                    Helper.showDissmissingSnackBar(Main.dock, "ابتدا قطار مسیر رفت را انتخاب کنید.");
                    PlaneResultFragment.viewPager.setCurrentItem(1);
                }

            }
        };

        holder.allRow.setOnClickListener(buy);
        holder.buy.setOnClickListener(buy);

    }

    @Override
    public int getItemCount() {
        return wayReturnServicesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View allRow;
        public TextView companyName, planeName, goTime, planeType, remain, planeClass, price;
        public LinearLayout row;
        public Button buy;
        public Drawable defaultBackground;

        public MyViewHolder(View view) {
            super(view);
            this.allRow = view;
            companyName = (TextView) view.findViewById(R.id.companyName);
            planeName = (TextView) view.findViewById(R.id.plane_name);
            goTime = (TextView) view.findViewById(R.id.go_time);
            planeType = (TextView) view.findViewById(R.id.plane_type);
            remain = (TextView) view.findViewById(R.id.remain_sahmieh);
            planeClass = (TextView) view.findViewById(R.id.plane_class);
            price = (TextView) view.findViewById(R.id.price);
            row = (LinearLayout) view.findViewById(R.id.row);
            // Read in the constructor, before any bind recolours the row, so this is the layout's
            // own drawable used to undo the gray highlight.
            defaultBackground = row.getBackground();
            buy = (Button) view.findViewById(R.id.buy);
        }
    }
}
