/*
 * Shows the culture menu from parallel title and icon resource arrays and dispatches clicks by
 * adapter position. Position 0 opens the cinema ticket page when online, position 1 shows a
 * coming-soon notice through Helper, and position 2 starts a request on a static OnscreenSelect
 * instance. The static theatrCallBack reads that same instance's output and opens a movie list
 * fragment when it holds data. Since theatr is static and replaced by each constructor, both
 * static methods act on the instance of the most recently built adapter, and callTheatr needs an
 * adapter to have been constructed first.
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
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematicket.OnscreenSelect;
import ir.valrovex.newsimpay.Classes.Model.Response.cinematicket.OnscreenSelectResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaTicketMainPageFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.MoreMoviesFragment;
import ir.valrovex.newsimpay.R;

import java.util.List;
import java.util.ArrayList;

public class CultureItemsAdapter extends RecyclerView.Adapter<CultureItemsAdapter.MyViewHolder> {

    private static String[] items;
    private Context mContext;
    private TypedArray icons;
    private ArrayList<Integer> iconIds;
    private static OnscreenSelect theatr;

    public CultureItemsAdapter(Context context) {
        mContext = context;
        items = context.getResources().getStringArray(R.array.culture_items);
        icons = context.getResources().obtainTypedArray(R.array.culture_items_icons);
        iconIds = Helper.typedArrayToArrayList(icons);
        // Created with Main.appContext, the same context theatrCallBack uses later to open the
        // fragment; the numeric arguments are passed as they stand.
        theatr = new OnscreenSelect(Main.appContext, 30, 100);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_page_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(items[position]);
        Glide.with(mContext).load(iconIds.get(position)).into(holder.icon);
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
                // Positions past 2 match no case and the click does nothing.
                switch (position) {
                    case 0: //رزرو بلیت سینما
                        if (Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new CinemaTicketMainPageFragment(), mContext);
                        else
                            Helper.showSnackBar(null, mContext.getResources().getString(R.string.internet_needed), mContext);
                        break;
                    case 1:
                        Helper.comingSoon();
                        break;
                    case 2:
                        callTheatr();
                        break;

                }

            }
        };
    }

    /**
     * Passes 15 to the shared instance's call and returns nothing; the output is read separately
     * by theatrCallBack.
     */
    public static void callTheatr() {
        theatr.call(15);
    }

    public static void theatrCallBack() {
        // Reads the data list held by theatr. An empty list leaves the screen unchanged; otherwise
        // MoreMoviesFragment is opened with a fixed Persian title and the whole list.
        List<OnscreenSelectResponseModel.Datum> movies = theatr.getOutput().getData();
        if (!movies.isEmpty())
            Helper.fragmentInflater(MoreMoviesFragment.newInstance("نمایش های ویژه - تئاتر کمدی", movies), Main.appContext);
    }

}
