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
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragments.BuyHistoryFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

/**
 * History menu. Each row is one product; the label comes from history_items and the icon from the
 * same index in history_items_icons. A tap opens the purchase history with that product first.
 */
public class HistoryItemsAdapter extends RecyclerView.Adapter<HistoryItemsAdapter.MyViewHolder> {

    /**
     * Product IDs in the order of history_items: train, bus, cinema, traffic fines, urban bills,
     * auto charge, pin charge, operatory service, USSD, USSD bill, plane, Alborz insurance, XPin.
     */
    public static final long[] productIDs = {1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 12L, 11L, 13L, 100L};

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

    public HistoryItemsAdapter(Context mContext) {
        this.mContext = mContext;
        items = mContext.getResources().getStringArray(R.array.history_items);
        icons = mContext.getResources().obtainTypedArray(R.array.history_items_icons);
        iconIds = Helper.typedArrayToArrayList(icons);
    }

    @Override
    public HistoryItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.main_page_items, parent, false);

        return new HistoryItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HistoryItemsAdapter.MyViewHolder holder, int position) {
        holder.title.setText(items[position]);
        Glide.with(mContext)
                .load(iconIds.get(position))
                .into(holder.icon);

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
                Helper.fragmentInflater(BuyHistoryFragment.newInstance(productIDs[position]), mContext);
            }
        };
    }
}
