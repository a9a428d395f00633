/*
 * Shows a fixed menu of product cards built from two resource arrays, one of icons and one of help
 * texts, matched by index. A tap opens the feature fragment for the card's position through
 * Helper.fragmentInflater. Positions 1, 3, 4, 5, 6 and 8 first check for a network connection and
 * show the internet_needed message when offline, while 0, 2 and 7 open directly. A long press
 * passes the text at the same position to MainPageFragment.allProductsHelp. Each card's meaning is
 * tied to array order, so reordering either array changes which fragment a card opens.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Fragments.MainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.UrbanBillsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaTicketMainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.AutoChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.GiftCardFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.InternetPackagesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainTicketFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Raw list of icon entries converted from the typed array. Each element is handed to Glide as
     * it is, and the list's size sets the card count.
     */
    private ArrayList icons;
    /**
     * Static, so all instances share it, and each new adapter replaces the texts for every
     * existing one.
     */
    private static ArrayList<String> items;

    public ProductsAdapter(Context mContext) {
        this.mContext = mContext;
        icons = Helper.typedArrayToArrayList(mContext.getResources().
                obtainTypedArray(R.array.all_products_icons));
        // Read from a separate array, so index i here must describe the card at index i of icons.
        items = Helper.stringArrayToArrayList(mContext.getResources().
                getStringArray(R.array.all_products_text));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_products_cards, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        holder.product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position at click time. A position above 8 matches no case, and the tap
                // does nothing.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        //Charge
                        Helper.fragmentInflater(new AutoChargeFragment(), mContext);
                        break;
                    case 1:
                        //Traffic
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new TrafficFinesFragment(), mContext);
                        else
                            Helper.showSnackBar(null,
                                    mContext.getResources().getString(R.string.internet_needed), mContext);
                        break;
                    case 2:
                        //Urban
                        Helper.fragmentInflater(new UrbanBillsFragment(), mContext);
                        break;
                    case 3:
                        //Train ticket
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new TrainTicketFragment(), mContext);
                        else
                            Helper.showSnackBar(null,
                                    mContext.getResources().getString(R.string.internet_needed), mContext);
                        break;
                    case 4:
                        //Bus ticket
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new BusTicketFragment(), mContext);
                        else
                            Helper.showSnackBar(null,
                                    mContext.getResources().getString(R.string.internet_needed), mContext);

                        break;
                    case 5:
                        //Plane ticket
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new PlaneTicketFragment(), mContext);
                        else
                            Helper.showSnackBar(null,
                                    mContext.getResources().getString(R.string.internet_needed), mContext);
                        break;
                    case 6:
                        //Cinema ticket
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new CinemaTicketMainPageFragment(), mContext);
                        else
                            Helper.showSnackBar(null,
                                    mContext.getResources().getString(R.string.internet_needed), mContext);

                        break;
                    case 7:
                        //Internet package
                        Helper.fragmentInflater(new InternetPackagesFragment(), mContext);
                        break;
                    case 8:
                        //Gift card
                        if (Helper.isNetworkConnected(mContext))
                        Helper.fragmentInflater(new GiftCardFragment(), mContext);
                        else
                            Helper.showSnackBar(null,
                                    mContext.getResources().getString(R.string.internet_needed), mContext);
                        break;
                }
            }
        });

        holder.product.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so no click is delivered after it.
                MainPageFragment.allProductsHelp(items.get(holder.getAdapterPosition()));
                return true;
            }
        });

        // Loads the icon for the position passed to this bind, so a recycled holder shows the new
        // row's icon on each bind.
        Glide.with(mContext).
                load(icons.get(position))
                .into(holder.icon);

    }

    @Override
    public int getItemCount() {
        // The row count comes from icons only.
        return icons.size();
    }

    public void removeItem(int position) {
        // Removes the icon at that position and tells the RecyclerView that one row left. The
        // following rows move up one index, and the switch and help lookup then use those new
        // indices.
        icons.remove(position);
        notifyItemRemoved(position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;
        public RelativeLayout product;

        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.product_icon);
            product = view.findViewById(R.id.product);
        }
    }
}
