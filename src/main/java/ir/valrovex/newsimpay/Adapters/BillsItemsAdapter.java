/*
 * Builds the list of bill-payment entries. Each row pairs a title from the bills_items string
 * array with an icon resource id from bills_items_icons. A tap opens the fragment fixed to that
 * row's index through Helper.fragmentInflater. The constructor loads both arrays once,
 * onBindViewHolder fills a row and attaches a listener built by openFragment, and getItemCount
 * follows the string array's length.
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
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.HamrahAvalBillFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.IrancellBillFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.UrbanBillsFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

public class BillsItemsAdapter extends RecyclerView.Adapter<BillsItemsAdapter.MyViewHolder> {

    /**
     * Static, so every instance shares it, and each constructor call reassigns it.
     */
    private static String[] items;
    private TypedArray icons;
    /**
     * Icon resource ids, indexed in parallel with items. The count comes from items, so this list
     * must hold at least items.length entries or binding throws.
     */
    private ArrayList<Integer> iconIds;
    private Context mContext;


    public class MyViewHolder extends RecyclerView.ViewHolder{

        public ImageView icon;
        public TextView title;
        public RelativeLayout item;


        public MyViewHolder(View view){
            super(view);

            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
            item = view.findViewById(R.id.item);

        }
    }

    public BillsItemsAdapter(Context mContext){
        this.mContext = mContext;
        items = mContext.getResources().getStringArray(R.array.bills_items);
        icons = mContext.getResources().obtainTypedArray(R.array.bills_items_icons);
        iconIds = Helper.typedArrayToArrayList(icons);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_page_items, parent, false);

        return new BillsItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(items[position]);
        Glide.with(mContext).load(iconIds.get(position)).into(holder.icon);

        // Rebinding a recycled holder replaces its listener, so a row always routes by its latest
        // bound position.
        holder.item.setOnClickListener(openFragment(position));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }


    /**
     * The index is fixed when the row is bound, not read at tap time. Indexes 0 to 3 each open one
     * fragment, and any other index does nothing. Only index 3 checks the network first; when
     * offline it shows the internet_needed snack bar instead of opening the fragment.
     */
    private View.OnClickListener openFragment(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position){
                    case 0:
                        Helper.fragmentInflater(new TrafficFinesFragment(), mContext);
                        break;

                    case 1:
                        Helper.fragmentInflater(new UrbanBillsFragment(), mContext);
                        break;

                    case 2:
                        Helper.fragmentInflater(new HamrahAvalBillFragment(), mContext);
                        break;

                    case 3:
                        if (Helper.isNetworkConnected(mContext)) {
                            Helper.fragmentInflater(new IrancellBillFragment(), mContext);
                        } else {
                            Helper.showSnackBar(null,
                                    mContext.getResources().getString(R.string.internet_needed), mContext);
                        }
                        break;
                }
            }
        };
    }
}
