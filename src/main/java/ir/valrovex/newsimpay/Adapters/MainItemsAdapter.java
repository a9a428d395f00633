/*
 * Builds the main menu list: titles come from a string-array resource, icons from a parallel
 * typed-array resource, and each row starts a fragment, a dialog or a Helper action when tapped.
 * The constructor reads those resources and a stored fast-charge flag once. onBindViewHolder uses
 * that flag to shift which icon and action a row uses. removeItem drops a title from the shared
 * list and tells the RecyclerView, so it can animate the removal.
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

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.CustomViews.MaterialDatePicker;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Dialogs.RatingDialog;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CommunicationFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CultureFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.HistoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.InsuranceFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.AutoChargeFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OtherFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragment;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

public class MainItemsAdapter extends RecyclerView.Adapter<MainItemsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Static and shared across instances, so removeItem on one adapter changes the list that any
     * other instance reads.
     */
    private static ArrayList<String> items;
    private TypedArray icons;
    private MaterialDatePicker materialDatePicker;
    /**
     * Read once in the constructor. A later change to the stored flag has no effect until a new
     * adapter is created.
     */
    private boolean isFastChargeAvailable;
    /**
     * Icon resource ids taken from icons, indexed by the shifted slot rather than by the row
     * position.
     */
    private ArrayList<Integer> iconIds;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public RelativeLayout item;
        public View wholeRow;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
            item = view.findViewById(R.id.item);
            wholeRow = view;
        }
    }


    public MainItemsAdapter(Context context) {
        mContext = context;
        items = Helper.stringArrayToArrayList(mContext.getResources().getStringArray(R.array.main_items));
        icons = mContext.getResources().obtainTypedArray(R.array.main_items_icons);
        isFastChargeAvailable = Helper.readBooleanFromSharedPreferences(Main.appContext, "IsFastChargeAvailable");
        // Casts the context to Main to reach its fragment manager, so the adapter must be created
        // with a Main activity. Any other Context throws ClassCastException.
        materialDatePicker = new MaterialDatePicker(((Main) context).getSupportFragmentManager());
        iconIds = Helper.typedArrayToArrayList(icons);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_page_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.title.setText(items.get(position));
        // The slot is the index into iconIds and into the click switch; when fast charge is off,
        // it is one ahead of the row. Example: with the flag false, row 0 gets slot 1, so it shows
        // iconIds.get(1) and a tap opens AutoChargeFragment, while its title still comes from
        // items.get(0).
        int slot = holder.getAdapterPosition();
        if (!isFastChargeAvailable)
            slot++;
        // Copied to a final local so the anonymous listener can capture the value computed at this
        // bind.
        final int finalSlot = slot;
        Glide.with(mContext).load(iconIds.get(finalSlot)).into(holder.icon);
        holder.item.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Slots 0 to 12 each map to one destination; any other slot makes the tap do
                // nothing.
                switch (finalSlot) {
                    case 0:
                        Helper.fastCharge();
                        break;
                    case 1:
                        Helper.fragmentInflater(new AutoChargeFragment(), mContext);
                        break;
                    case 2:
                        Helper.fragmentInflater(new OperatoryFragment(), mContext);
                        break;
                    case 3:
                        Helper.fragmentInflater(new BillsFragment(), mContext);
                        break;
                    case 4:
                        Helper.fragmentInflater(new TravelFragment(), mContext);
                        break;
                    case 5:
                        Helper.fragmentInflater(new CultureFragment(), mContext);
                        break;
                    case 6:
                        Helper.fragmentInflater(new CommunicationFragment(), mContext);
                        break;
                    case 7:
                        Helper.fragmentInflater(new InsuranceFragment(), mContext);
                        break;
                    case 8:
                        Helper.fragmentInflater(new OtherFragment(), mContext);
                        break;
                    case 9:
                        Helper.fragmentInflater(new HistoryFragment(), mContext);
                        break;
                    case 10:
                        Helper.fragmentInflater(new ContactUsFragment(), mContext);
                        break;
                    case 11:
                        new RatingDialog(mContext).show();
                        break;
                    case 12:
                        Helper.festival();
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * position must be a valid index into items, or ArrayList.remove throws
     * IndexOutOfBoundsException. notifyItemRemoved lets the RecyclerView animate the row away
     * instead of redrawing the whole list.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }
}
