/*
 * Shows a fixed menu of communication services as a RecyclerView list, taking each row's title and
 * icon from two parallel resource arrays loaded once in the constructor. Each bound row gets a
 * click listener keyed by its adapter position. That listener opens one of two card fragments
 * through Helper when the network is connected, and otherwise shows a snackbar asking for
 * internet.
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
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CommunicationFragments.AfghanCardFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CommunicationFragments.SmartCardFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

public class CommunicationItemsAdapter extends RecyclerView.Adapter<CommunicationItemsAdapter.MyViewHolder> {

    /**
     * Static, so every instance shares it and the most recently constructed adapter's array is the
     * one used; its length sets the row count, so the icon array needs at least as many entries.
     */
    private static String[] items;
    private Context mContext;
    private TypedArray icons;
    private ArrayList<Integer> iconIds;

    public CommunicationItemsAdapter(Context context) {
        mContext = context;
        items = context.getResources().getStringArray(R.array.communication_items);
        icons = context.getResources().obtainTypedArray(R.array.communication_items_icons);
        // Icon resource ids are copied into a list in the same order as the titles, so index n of
        // both arrays describes row n.
        iconIds = Helper.typedArrayToArrayList(icons);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_page_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(items[position]);
        Glide.with(mContext).load(iconIds.get(position)).into(holder.icon);
        // The listener captures the position at bind time; a recycled row is bound again, so its
        // listener always matches the title it currently shows.
        holder.item.setOnClickListener(openFragment(position));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public RelativeLayout item;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
            item = view.findViewById(R.id.item);
        }
    }

    private View.OnClickListener openFragment(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only positions 0 and 1 act; a click on any other row falls through the switch
                // and does nothing. Both branches check connectivity first, so each card fragment
                // opens only while online.
                switch (position) {
                    case 0:
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new AfghanCardFragment(), mContext);
                        else
                            Helper.showSnackBar(null, mContext.getResources().getString(R.string.internet_needed), mContext);
                        break;
                    case 1://کارت هوشمند
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new SmartCardFragment(), mContext);
                        else
                            Helper.showSnackBar(null, mContext.getResources().getString(R.string.internet_needed), mContext);
                        break;
                }

            }
        };
    }

}
