/*
 * Lists contact and support options from title and icon resource arrays, and dispatches clicks by
 * matching the row's displayed title against fixed Persian labels rather than by position. Two
 * labels open ticket fragments, one dials a phone-number string resource, and three open URLs from
 * string resources through Helper.openUrl. Because of this text matching, each string in the
 * contact_us_items array must equal a case label exactly for its row to react to a tap.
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
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments.NewTicketFragment;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments.TicketHistoryFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

public class ContactUsAdapter extends RecyclerView.Adapter<ContactUsAdapter.MyViewHolder> {

    /**
     * Static and shared by all instances; getItemCount returns its length, and the icon list is
     * indexed with the same positions, so both arrays need matching order and size.
     */
    private static String[] items;
    private Context mContext;
    private TypedArray icons;
    private ArrayList<Integer> iconIds;

    public ContactUsAdapter(Context context) {
        mContext = context;
        items = context.getResources().getStringArray(R.array.contact_us_items);
        icons = context.getResources().obtainTypedArray(R.array.contact_us_items_icons);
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
        holder.title.setText(items[position]);
        Glide.with(mContext).load(iconIds.get(position)).into(holder.icon);
        // The listener is built from the holder, not the position, and reads the title only when
        // clicked, so it acts on whatever text the recycled row shows at that moment.
        holder.item.setOnClickListener(openFragment(holder));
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

    private View.OnClickListener openFragment(final MyViewHolder holder) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title that matches no case, for example after a label is reworded in the
                // resources, makes the click do nothing.
                switch (holder.title.getText().toString()){
                    case "ارسال تیکت جدید":
                        Helper.fragmentInflater(new NewTicketFragment(), mContext);
                        break;
                    case "پیگیری تیکت های قبلی":
                        Helper.fragmentInflater(new TicketHistoryFragment(), mContext);
                        break;
                    case "تماس تلفنی":
                        // Dialing goes through Helper.makeCall with the phoneNumber resource; the
                        // three URL cases below differ only in which string resource they pass to
                        // Helper.openUrl.
                        Helper.makeCall(mContext, mContext.getResources().getString(R.string.phoneNumber));
                        break;
                    case "کانال تلگرام":
                        Helper.openUrl(mContext, mContext.getResources().getString(R.string.simpay_telegram));
                        break;
                    case "پشتیبانی آنلاین تلگرام":
                        Helper.openUrl(mContext, mContext.getResources().getString(R.string.simpay_telegram_chat));
                        break;
                    case "اینستاگرام":
                        Helper.openUrl(mContext, mContext.getResources().getString(R.string.simpay_instagram));
                        break;
                }

            }
        };
    }

}
