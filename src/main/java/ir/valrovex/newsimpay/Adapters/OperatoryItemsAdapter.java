/*
 * Fills a grid of operator-service entries whose titles and icons come from two resource arrays
 * read at the same position. Each bound row gets a listener from openFragment that captures its
 * position and maps it to an action. Positions 0 to 4 each open one fragment through
 * Helper.fragmentInflater, with position 1 needing a reported network connection, and any higher
 * position does nothing. The order of the operatory_items array therefore has to match the switch
 * cases.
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
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.AutoChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.GiftCardFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.InternetPackagesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.OperatoryServicesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.PinChargeFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

public class OperatoryItemsAdapter extends RecyclerView.Adapter<OperatoryItemsAdapter.MyViewHolder> {
    /**
     * Static, so every instance shares one array and each constructor call replaces it for all of
     * them.
     */
    private static String[] items;
    private TypedArray icons;
    private ArrayList<Integer> iconIds;
    private Context mContext;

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

    public OperatoryItemsAdapter(Context mContext) {
        this.mContext = mContext;
        this.items = mContext.getResources().getStringArray(R.array.operatory_items);
        this.icons = mContext.getResources().obtainTypedArray(R.array.operatory_items_icons);
        // The icon array is read into ids once here. It needs at least as many entries as the
        // title array, since both are indexed by the same position.
        this.iconIds = Helper.typedArrayToArrayList(icons);
    }

    @Override
    public OperatoryItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.main_page_items, parent, false);

        return new OperatoryItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OperatoryItemsAdapter.MyViewHolder holder, int position) {
        holder.title.setText(items[position]);
        Glide.with(mContext)
                .load(iconIds.get(position))
                .into(holder.icon);

        // A fresh listener on every bind, so a recycled holder always carries the action of the
        // position it now shows.
        holder.item.setOnClickListener(openFragment(position));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }


    private View.OnClickListener openFragment(final int position) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a tap on the second row (position 1) checks the network first; when
                // offline it shows the internet_needed snackbar instead of the pin-charge
                // fragment.
                switch (position) {
                    case 0:
                        Helper.fragmentInflater(new AutoChargeFragment(), mContext);
                        break;

                    case 1:
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new PinChargeFragment(), mContext);

                        else
                            Helper.showSnackBar(null,
                                    mContext.getResources().getString(R.string.internet_needed), mContext);
                        break;

                    case 2:
                        Helper.fragmentInflater(new InternetPackagesFragment(), mContext);
                        break;

                    case 3:
                        Helper.fragmentInflater(new OperatoryServicesFragment(), mContext);
                        break;

                    case 4:
                        Helper.fragmentInflater(new GiftCardFragment(), mContext);
                        break;

                    default:
                        break;
                }
            }
        };
    }
}
