/*
 * Builds the operator menu from two resource arrays read in the constructor: the labels, and the
 * icon resources, turned into a list of ids by Helper.typedArrayToArrayList. Each bind sets the
 * title, loads the icon through Glide and attaches a listener that openFragment makes for that
 * position. A tap replaces Main's page through Helper.fragmentInflater with a new screen chosen by
 * position. Positions past 2 do nothing.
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
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.OperatoryServicesFragments.HamrahAvalOperatoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.OperatoryServicesFragments.IrancellOperatoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.OperatoryServicesFragments.RightelOperatoryFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

/**
 * Operator services menu: one row per operator. The label comes from operatory_services_items and
 * the icon from the same index in operatory_services_items_icons. Taps are routed by position.
 */
public class OperatoryServicesItemsAdapter extends RecyclerView.Adapter<OperatoryServicesItemsAdapter.MyViewHolder> {

    /**
     * Static, so all instances share it, and the array loaded by the latest constructor is the one
     * every instance binds from.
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

    public OperatoryServicesItemsAdapter(Context mContext) {
        this.mContext = mContext;
        items = mContext.getResources().getStringArray(R.array.operatory_services_items);
        icons = mContext.getResources().obtainTypedArray(R.array.operatory_services_items_icons);
        // typedArrayToArrayList recycles the TypedArray, so after this line only iconIds is read;
        // the icons field is not read again.
        iconIds = Helper.typedArrayToArrayList(icons);
    }

    @Override
    public OperatoryServicesItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same main_page_items row as the other menus, so the holder's ids match.
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.main_page_items, parent, false);

        return new OperatoryServicesItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OperatoryServicesItemsAdapter.MyViewHolder holder, int position) {
        // Title and icon share an index, and getItemCount uses the label count, so
        // operatory_services_items_icons needs at least as many entries as the labels.
        holder.title.setText(items[position]);
        Glide.with(mContext)
                .load(iconIds.get(position))
                .into(holder.icon);

        // A fresh listener on every bind keeps a recycled holder from opening the screen of its
        // previous position.
        holder.item.setOnClickListener(openFragment(position));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * The position is captured as a final value, so the listener always opens the screen for the
     * row it was built for.
     */
    private View.OnClickListener openFragment(final int position) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Case numbers are indices into operatory_services_items.
                switch (position) {
                    // The three cases follow the order of operatory_services_items. If that array
                    // is reordered, these cases must be moved with it, or rows will open another
                    // operator's screen.
                    case 0:
                        // A new fragment instance is created on every tap, so no state carries
                        // over from an earlier visit.
                        Helper.fragmentInflater(new HamrahAvalOperatoryFragment(), mContext);
                        break;

                    case 1:
                        Helper.fragmentInflater(new IrancellOperatoryFragment(), mContext);
                        break;

                    case 2:
                        Helper.fragmentInflater(new RightelOperatoryFragment(), mContext);
                        break;

                    // Rows past the third open nothing.
                    default:
                        break;
                }
            }
        };
    }
}
