/*
 * Lists the outbound train search results in a RecyclerView and lets the user pick one. Binding
 * fills each row with the train's name, type, number, departure time, free capacity, discounted
 * and full price, plus fixed labels for the media and air-conditioning flags, then paints the
 * selected row gray. A tap stores the service identifier in TrainResultFragment. If
 * TrainTicketFragment.isTwoWay is set, the tap highlights the row and, 300 ms later, sets
 * isGoSelected and moves TrainResultFragment's view pager to page 0; otherwise it opens the
 * passenger-ticket fragment.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Deserial;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetServicesListResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainPassengersTicketsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainResultFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainTicketFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class GoTrainResultAdapter extends RecyclerView.Adapter<GoTrainResultAdapter.MyViewHolder> {

    private Context mContext;
    List<GetServicesListResponseModel.WayGOServicesList> wayGOServicesList;
    /**
     * Every row layout that has been bound, kept for makeAllWhite; it only grows, so recycled
     * layouts can appear in it several times.
     */
    private List<LinearLayout> rows;
    /**
     * Static flag that the constructor resets to false, so each new adapter starts with no
     * outbound choice recorded.
     */
    public static boolean isGoSelected;
    /**
     * Position chosen by the last two-way tap; NO_POSITION means none has been chosen.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public GoTrainResultAdapter(Context mContext, List<GetServicesListResponseModel.WayGOServicesList> wayGOServicesList) {
        this.mContext = mContext;
        this.wayGOServicesList = wayGOServicesList;
        isGoSelected = false;
        rows = new ArrayList<>();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View allRow;
        public LinearLayout row;

        public TextView trainName, trainType, trainNumber, goTime, remianSahmieh, price,
                priceWithoutDiscount, media, airConditioning;


        public MyViewHolder(View view) {
            super(view);
            allRow = view;
            row = (LinearLayout) view.findViewById(R.id.row);
            trainName = (TextView) view.findViewById(R.id.train_name);
            trainType = (TextView) view.findViewById(R.id.train_type);
            trainNumber = (TextView) view.findViewById(R.id.train_number);
            goTime = (TextView) view.findViewById(R.id.go_time);
            remianSahmieh = (TextView) view.findViewById(R.id.remain_sahmieh);
            price = (TextView) view.findViewById(R.id.price);
            priceWithoutDiscount = (TextView) view.findViewById(R.id.price_witout_discount);
            media = (TextView) view.findViewById(R.id.media);
            airConditioning = (TextView) view.findViewById(R.id.air_conditioning);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.train_result_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.trainName.setText(wayGOServicesList.get(position).getTrainName());
        holder.trainType.setText(wayGOServicesList.get(position).getTrainType());
        // The train number and capacity are numbers, so String.valueOf keeps setText from treating
        // them as resource ids.
        holder.trainNumber.setText(String.valueOf(wayGOServicesList.get(position).getTrainNumber()));
        holder.goTime.setText(Deserial.convertDateTimetoStringHourMin(wayGOServicesList.get(position).getDepartureDateTime()));
        holder.remianSahmieh.setText(String.valueOf(wayGOServicesList.get(position).getAvailableCapacity()));
        // The discounted amount is shown as the main price, and the real amount goes in the
        // separate without-discount field.
        holder.price.setText(Helper.amountFormatter(wayGOServicesList.get(position).getDiscountedAmount()));
        holder.priceWithoutDiscount.setText(Helper.amountFormatter(wayGOServicesList.get(position).getRealAmount()));
        // Each boolean flag maps to one of two fixed labels, the first for true and the second for
        // false.
        if (wayGOServicesList.get(position).getMedia()) {
            holder.media.setText("دارد");
        } else {
            holder.media.setText("ندارد");
        }
        if (wayGOServicesList.get(position).getAirConditioning()) {
            holder.airConditioning.setText("دارد");
        } else {
            holder.airConditioning.setText("ندارد");
        }

        // Every bind appends the layout, and makeAllWhite later resets all of them, duplicates
        // included.
        rows.add(holder.row);
        if (position == selectedPosition) {
            holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
        } else {
            holder.row.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.main_items_back));
        }

        holder.allRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes the list with the position captured at bind time rather than the
                // holder's current adapter position.
                TrainResultFragment.goUniqueIdentifier = wayGOServicesList.get(position).getServiceUniqueIdentifier();
                if (TrainTicketFragment.isTwoWay) {
                    makeAllWhite();
                    // Stored so that rebinding this position keeps the gray background after the
                    // view is recycled.
                    selectedPosition = position;
                    holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));

                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Set only when the delayed task runs, so the flag stays false for 300
                            // ms after the tap.
                            isGoSelected = true;
                            TrainResultFragment.viewPager.setCurrentItem(0);
                        }
                    };

                    // The Handler is created on the click thread, and the delay keeps the
                    // highlight visible before the pager moves.
                    handler.postDelayed(runnable, 300);
                } else {
                    // One-way trips skip the highlight and open the passenger-ticket fragment
                    // through Helper.fragmentInflater.
                    Helper.fragmentInflater(TrainPassengersTicketsFragment.newInstance(), mContext);
                }
            }
        });
    }

    /**
     * Gives every tracked layout the normal item background; layouts that were never bound are not
     * in the list and are left unchanged.
     */
    private void makeAllWhite() {
        for (LinearLayout item : rows) {
            item.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.main_items_back));

        }
    }

    @Override
    public int getItemCount() {
        return wayGOServicesList.size();
    }

}
