/*
 * Fills a grid of miscellaneous entries, with titles and icons from two resource arrays read at
 * the same position. Each bound row gets a listener from openFragment keyed by its position.
 * Position 0 opens the gift-card fragment when a network connection is reported, positions 1 and 2
 * pass a fixed code string to Helper.makeCall, and any other position does nothing. The order of
 * the other_items array must match these cases.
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
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.GiftCardFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

public class OtherItemsAdapter extends RecyclerView.Adapter<OtherItemsAdapter.MyViewHolder> {
    /**
     * Static, so all instances share it and the latest constructor call sets it for each of them.
     */
    private static String[] items;
    /**
     * Fixed code strings used by positions 1 and 2; they are passed to Helper.makeCall as they
     * stand.
     */
    private static final String CHARITY = "*770*670*5#";
    private static final String ACCOUNT_ASSET = "*770*670*4#";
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

    public OtherItemsAdapter(Context mContext) {
        this.mContext = mContext;
        items = mContext.getResources().getStringArray(R.array.other_items);
        icons = mContext.getResources().obtainTypedArray(R.array.other_items_icon);
        iconIds = Helper.typedArrayToArrayList(icons);
    }

    @Override
    public OtherItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.main_page_items, parent, false);

        return new OtherItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OtherItemsAdapter.MyViewHolder holder, int position) {
        holder.title.setText(items[position]);
        Glide.with(mContext)
                .load(iconIds.get(position))
                .into(holder.icon);

        // Rebuilt on every bind, so a recycled holder takes the action of its new position.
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
                switch (position) {
                    case 0:
                        // Offline taps get the internet_needed snackbar instead of the fragment.
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new GiftCardFragment(), mContext);

                        else
                            Helper.showSnackBar(null,
                                    mContext.getResources().getString(R.string.internet_needed), mContext);
                        break;

                    case 1:

                        Helper.makeCall(mContext, CHARITY);
                        break;

                    case 2:
                        Helper.makeCall(mContext, ACCOUNT_ASSET);
                        break;

                    default:
                        break;
                }
            }
        };
    }
}
