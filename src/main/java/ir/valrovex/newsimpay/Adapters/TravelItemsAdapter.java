/*
 * Fills a list of travel options from resource arrays. The constructor loads the titles and icon
 * ids once. Each bound row shows the title and icon at its position, and a tap opens one of three
 * ticket pages chosen by that position. Titles and icons are matched only by index, so both arrays
 * must list items in the same order, with at least as many icons as titles. Every tap first checks
 * connectivity and shows a snackbar message instead of opening a page when there is no connection.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneTicketFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainTicketFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

public class TravelItemsAdapter extends RecyclerView.Adapter<TravelItemsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Static, so it is shared by all instances, and each construction replaces it with the
     * resource's titles; its length sets the row count.
     */
    private static String[] items;
    private TypedArray icons;
    /**
     * Resource ids of the icons, in the same order as the titles in items.
     */
    private ArrayList<Integer> iconIds;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public RelativeLayout item;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.icon);
            item = (RelativeLayout) view.findViewById(R.id.item);
        }
    }

    public TravelItemsAdapter(Context mContext) {
        this.mContext = mContext;
        items = mContext.getResources().getStringArray(R.array.travel_items);
        icons = mContext.getResources().obtainTypedArray(R.array.travel_items_icons);
        iconIds = Helper.typedArrayToArrayList(icons);
    }

    @Override
    public TravelItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_page_items, parent, false);

        return new TravelItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TravelItemsAdapter.MyViewHolder holder, final int position) {
        holder.title.setText(items[position]);
        // Glide loads the icon from the resource id at the same index as the title, so position 2
        // pairs the third title with the third icon.
        Glide.with(mContext).load(iconIds.get(position)).into(holder.icon);
        holder.item.setOnClickListener(openFragment(position));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Builds the listener for one row. The position is fixed when the row is bound, so the case
     * chosen follows the title order in the resource array: 0 opens train, 1 opens bus and 2 opens
     * plane tickets. Any other position falls through the switch and the tap does nothing.
     */
    private View.OnClickListener openFragment(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position) {
                    case 0:
                        // Each case opens its page only when Helper.isNetworkConnected returns
                        // true; otherwise it shows the internet-needed string in a snackbar with a
                        // null view argument.
                        if (Helper.isNetworkConnected(mContext)) {
                            Helper.fragmentInflater(new TrainTicketFragment(), mContext);
                        } else {
                            Helper.showSnackBar(null, mContext.getResources().getString(R.string.internet_needed), mContext);
                        }
                        break;
                    case 1:
                        if (Helper.isNetworkConnected(mContext)) {
                            Helper.fragmentInflater(new BusTicketFragment(), mContext);
                        } else {
                            Helper.showSnackBar(null, mContext.getResources().getString(R.string.internet_needed), mContext);
                        }
                        break;
                    case 2:
                        if (Helper.isNetworkConnected(mContext)) {
                            Helper.fragmentInflater(new PlaneTicketFragment(), mContext);
                        } else {
                            Helper.showSnackBar(null, mContext.getResources().getString(R.string.internet_needed), mContext);
                        }
                        break;
                }
            }
        };
    }


}
