/*
 * Lists the return-leg trains of a train-ticket search in a RecyclerView, one inflated
 * train_result_row per item of the constructor's list. Each bind sets the row background from the
 * recorded selection, then fills name, type, number, departure time, capacity, discounted and real
 * prices, and two yes/no labels. A tap on the row is accepted only when
 * GoTrainResultAdapter.isGoSelected is true. It then grays the row, records its position, stores
 * the service identifier in TrainResultFragment and opens the passengers fragment. Otherwise it
 * shows a snackbar and switches TrainResultFragment's pager.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Deserial;
import ir.valrovex.newsimpay.Classes.Model.Response.trainticket.GetServicesListResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainPassengersTicketsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainResultFragment;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class ReturnTrainResultAdapter extends RecyclerView.Adapter<ReturnTrainResultAdapter.MyViewHolder> {
    List<GetServicesListResponseModel.WayReturnServicesList> wayReturnServicesLists;
    private Context mContext;
    /**
     * Starts at NO_POSITION (-1), so no row matches and all rows show their default background
     * until the first accepted tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    public ReturnTrainResultAdapter(Context mContext, List<GetServicesListResponseModel.WayReturnServicesList> wayReturnServicesList) {
        this.mContext = mContext;
        this.wayReturnServicesLists = wayReturnServicesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.train_result_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Recycled holders may still carry the gray from an earlier item, so each bind sets the
        // background explicitly in both cases.
        if (position == selectedPosition)
            holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
        else
            holder.row.setBackgroundDrawable(holder.defaultBackground);
        holder.trainName.setText(wayReturnServicesLists.get(position).getTrainName());
        holder.trainType.setText(wayReturnServicesLists.get(position).getTrainType());
        // Train number and available capacity are numbers, so they go through String.valueOf
        // before setText.
        holder.trainNumber.setText(String.valueOf(wayReturnServicesLists.get(position).getTrainNumber()));
        holder.goTime.setText(Deserial.convertDateTimetoStringHourMin(wayReturnServicesLists.get(position).getDepartureDateTime()));
        holder.remianSahmieh.setText(String.valueOf(wayReturnServicesLists.get(position).getAvailableCapacity()));
        // Two prices are shown side by side: the discounted amount in price and the real amount in
        // priceWithoutDiscount.
        holder.price.setText(Helper.amountFormatter(wayReturnServicesLists.get(position).getDiscountedAmount()));
        holder.priceWithoutDiscount.setText(Helper.amountFormatter(wayReturnServicesLists.get(position).getRealAmount()));
        // Each boolean amenity flag picks one of two fixed labels, for media here and for air
        // conditioning below.
        if (wayReturnServicesLists.get(position).getMedia()) {
            holder.media.setText("دارد");
        } else {
            holder.media.setText("ندارد");
        }
        if (wayReturnServicesLists.get(position).getAirConditioning()) {
            holder.airConditioning.setText("دارد");
        } else {
            holder.airConditioning.setText("ندارد");
        }

        // The listener captures the position given to this bind. A new listener replaces it on
        // every rebind, so it refers to the item last bound to the holder.
        holder.allRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A return train is accepted only after the outbound list has set isGoSelected;
                // otherwise a snackbar is shown and the pager moves to page index 1.
                if (GoTrainResultAdapter.isGoSelected) {
                    holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                    selectedPosition = position;
                    TrainResultFragment.returnUniqueIdentifier = wayReturnServicesLists.get(position).getServiceUniqueIdentifier();
                    Helper.fragmentInflater(TrainPassengersTicketsFragment.newInstance(), mContext);
                } else {
                    Helper.showDissmissingSnackBar(Main.dock,"ابتدا قطار مسیر رفت را انتخاب کنید.");
                    TrainResultFragment.viewPager.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return wayReturnServicesLists.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView trainName, trainType, trainNumber, goTime, remianSahmieh, price, priceWithoutDiscount, media, airConditioning;
        public View allRow;
        public LinearLayout row;
        public Drawable defaultBackground;

        public MyViewHolder(View view) {
            super(view);
            allRow = view;
            row = (LinearLayout) view.findViewById(R.id.row);
            // Taken before any bind changes the colour, so it holds the layout's original drawable
            // that bind restores for unselected rows.
            defaultBackground = row.getBackground();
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
}
