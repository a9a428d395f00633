/*
 * Lists the showtimes of one film at one cinema, one row per Sans, and lets the user open the
 * ticket purchase screen for a showtime. Each row shows the hour and salon, a formatted price, and
 * the discount price with its remaining count unless the discount field is exactly "False".
 * Showtimes whose isBuyTicket is false are disabled and drawn in gray. The row and its buy button
 * both open BuyCinemaTicketFragment with the same cinema, film data and selected Sans.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AppModels.Cinema;
import ir.valrovex.newsimpay.Classes.Model.AppModels.Sans;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.FilmGetResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.BuyCinemaTicketFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

public class SansAndSalonAdapter extends RecyclerView.Adapter<SansAndSalonAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<Sans> sanses;
    private Cinema cinema;
    private FilmGetResponseModel.DataFilmGet filmGet;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView sansTime, sansPrice, remainDiscount;
        public Button discountButton, buyButton;
        public LinearLayout wholeView;
        /**
         * Taken from the inflated layout before any binding. A recycled holder that was grayed out
         * for an unavailable showtime can then have its original colors restored.
         */
        private final ColorStateList defaultTimeColors, defaultPriceColors, defaultBuyColors;

        public MyViewHolder(View view) {
            super(view);
            sansTime = (TextView) view.findViewById(R.id.sans_time);
            sansPrice = (TextView) view.findViewById(R.id.sans_price);
            discountButton = (Button) view.findViewById(R.id.discountBtn);
            remainDiscount = (TextView) view.findViewById(R.id.remainDiscount);
            wholeView = (LinearLayout) view.findViewById(R.id.wholeView);
            buyButton = (Button) view.findViewById(R.id.buyBtn);
            defaultTimeColors = sansTime.getTextColors();
            defaultPriceColors = sansPrice.getTextColors();
            defaultBuyColors = buyButton.getTextColors();
        }
    }

    public SansAndSalonAdapter(Context mContext, Cinema cinema, FilmGetResponseModel.DataFilmGet filmGet, ArrayList<Sans> sanses) {
        this.mContext = mContext;
        this.sanses = sanses;
        this.cinema=cinema;
        this.filmGet=filmGet;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sans_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both branches set the enabled state and all three colors because holders are recycled.
        // Setting them in only one branch would let a gray or disabled state carry over to a
        // buyable row.
        if (sanses.get(position).isBuyTicket()) {
            holder.wholeView.setEnabled(true);
            holder.buyButton.setEnabled(true);
            holder.sansTime.setTextColor(holder.defaultTimeColors);
            holder.sansPrice.setTextColor(holder.defaultPriceColors);
            holder.buyButton.setTextColor(holder.defaultBuyColors);
        } else {
                holder.wholeView.setEnabled(false);
                holder.buyButton.setEnabled(false);
                holder.sansTime.setTextColor(mContext.getResources().getColor(R.color.hardGray));
                holder.sansPrice.setTextColor(mContext.getResources().getColor(R.color.hardGray));
                holder.buyButton.setTextColor(mContext.getResources().getColor(R.color.hardGray));
        }
        // Hour and salon share one TextView, separated by a single space.
        holder.sansTime.setText(sanses.get(position).getSansHour() + " " + sanses.get(position).getSalon());
        // The price goes through Long.valueOf before Helper.amountFormatter, so it must hold a
        // plain number without separators.
        holder.sansPrice.setText(Helper.amountFormatter(Long.valueOf(sanses.get(position).getSansPrice())));
        // contentEquals is exact and case-sensitive, so any discount value other than "False",
        // including "false", shows the discount views.
        if (!sanses.get(position).getDiscount().contentEquals("False")) {
            holder.discountButton.setVisibility(View.VISIBLE);
            holder.remainDiscount.setVisibility(View.VISIBLE);
            holder.discountButton.setText(String.valueOf(sanses.get(position).getSansPrice_Discount()));
            // The remaining discount count is followed by a fixed Persian suffix.
            holder.remainDiscount.setText(sanses.get(position).getDiscount_Remain() + " تا مانده");
        } else {
            holder.discountButton.setVisibility(View.GONE);
            holder.remainDiscount.setVisibility(View.GONE);
        }
        // Disabled views from the unavailable branch do not deliver taps, so these listeners only
        // fire for buyable showtimes.
        holder.wholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured at bind time and indexes into the
                // shared sanses list when the tap happens.
                Helper.fragmentInflater(BuyCinemaTicketFragment.newInstance(cinema, filmGet, sanses.get(position)), mContext);
            }
        });

        // Same target as the row click, so tapping the button or anywhere on the row opens the
        // purchase screen.
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.fragmentInflater(BuyCinemaTicketFragment.newInstance(cinema, filmGet, sanses.get(position)), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sanses.size();
    }
}
