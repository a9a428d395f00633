/*
 * Fills the side drawer's product grid, with titles from all_products_text and icons from
 * categories_icons, both turned into lists in the constructor. A tap closes the drawer on
 * Main.drawerLayout, then opens the product fragment chosen by the row's current adapter position.
 * The order of both resource arrays must therefore match the switch cases. Several cases check the
 * network first and show the internet_needed snack bar when offline. removeItem drops an icon and
 * notifies the list, so the count shrinks.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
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

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {

    /**
     * Static and assigned through this in the constructor, so every instance shares the most
     * recently loaded titles.
     */
    private static ArrayList<String> items;
    private Context mContext;
    /**
     * Raw list of icon resource ids; its size, not the titles', sets the item count.
     */
    private ArrayList icons;
    private boolean isFastChargeAvailable;


    public CategoriesAdapter(Context mContext){
        this.mContext =mContext;
        this.icons = Helper.typedArrayToArrayList(mContext.getResources().obtainTypedArray(R.array.categories_icons));
        this.items = Helper.stringArrayToArrayList(mContext.getResources().getStringArray(R.array.all_products_text));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout wholeView;
        public ImageView icon;
        public RelativeLayout product;
        public TextView title;


        public MyViewHolder(View view){
            super(view);

            icon = view.findViewById(R.id.product_icon);
            product = view.findViewById(R.id.product);
            title = view.findViewById(R.id.product_name);
            wholeView = view.findViewById(R.id.wholeView);

        }
    }

    @Override
    public CategoriesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each card is inflated from categories_cards without attaching it to parent, since
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.categories_cards, parent, false);
        return new CategoriesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // A new listener is set on every bind, replacing the one from the holder's previous row.
        holder.wholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed before the switch, so it closes on every tap, even for an
                // index with no case or when the network check fails.
                Main.drawerLayout.closeDrawer(Gravity.RIGHT);
                // Reading the position at tap time keeps routing on the row's current index after
                // removeItem shifts rows. Indexes 0, 2 and 7 open their fragment without a network
                // check. Indexes 1, 3, 4, 5, 6 and 8 need a connection, and any other index falls
                // to default and does nothing.
                switch (holder.getAdapterPosition()){
                    case 0:
                        Helper.fragmentInflater(new AutoChargeFragment(), mContext);
                        break;

                    case 1:
                        if (Helper.isNetworkConnected(mContext)) {
                            Helper.fragmentInflater(new TrafficFinesFragment(), mContext);
                        } else Helper.showSnackBar(null, mContext.getResources().getString(R.string.internet_needed), mContext);
                        break;

                    case 2:
                        Helper.fragmentInflater(new UrbanBillsFragment(), mContext);
                        break;

                    case 3:
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new TrainTicketFragment(), mContext);
                        else Helper.showSnackBar(null,
                                mContext.getResources().getString(R.string.internet_needed),
                                mContext);

                        break;

                    case 4:
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new BusTicketFragment(), mContext);
                        else Helper.showSnackBar(null,
                                mContext.getResources().getString(R.string.internet_needed),
                                mContext);

                        break;

                    case 5:
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new PlaneTicketFragment(), mContext);
                        else Helper.showSnackBar(null,
                                mContext.getResources().getString(R.string.internet_needed),
                                mContext);
                        break;

                    case 6:
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new CinemaTicketMainPageFragment(), mContext);
                        else Helper.showSnackBar(null,
                                mContext.getResources().getString(R.string.internet_needed),
                                mContext);
                        break;

                    case 7:
                        Helper.fragmentInflater(new InternetPackagesFragment(), mContext);
                        break;

                    case 8:
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new GiftCardFragment(), mContext);
                        else Helper.showSnackBar(null,
                                mContext.getResources().getString(R.string.internet_needed),
                                mContext);
                        break;

                    default:break;
                }
            }
        });

        // Titles and icons are read with matching indexes, so the two resource arrays must line up
        // entry for entry. Because icons sets the count, items needs at least as many entries as
        // icons.
        holder.title.setText(items.get(holder.getAdapterPosition()));
        Glide.with(mContext).load(icons.get(position)).into(holder.icon);
    }


    @Override
    public int getItemCount() {
        return icons.size();
    }


    /**
     * The position must be a valid index in icons, or remove throws IndexOutOfBoundsException
     * before any notification is sent.
     */
    public void removeItem(int position) {
        icons.remove(position);
        // notify the item removed by position
        // to perform recycler view delete animations
        notifyItemRemoved(position);
    }
}
