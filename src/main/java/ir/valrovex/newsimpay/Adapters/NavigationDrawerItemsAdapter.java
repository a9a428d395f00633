/*
 * Binds the navigation drawer's menu rows: each title comes from the string array passed in, and
 * each icon comes from a resource array read at the same position. A tap is dispatched by
 * comparing the row's displayed title with fixed Persian strings. The row titled "محصولات" expands
 * in place: it keeps the drawer open and toggles a nested grid of categories under it, with
 * showCategories and hideCategories attaching or detaching the nested adapter and turning the
 * arrow. Each other matched title closes the drawer at Main.drawerLayout and then opens a
 * fragment, a dialog, a hint or a share chooser.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.CustomViews.CategoriesRecyclerView;
import ir.valrovex.newsimpay.Classes.CustomViews.RtlGridLayoutManager;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Dialogs.AboutUsDialog;
import ir.valrovex.newsimpay.Dialogs.RatingDialog;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemasFragment;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragment;
import ir.valrovex.newsimpay.Fragments.ProfileFragments.GetUserInfoFragment;
import ir.valrovex.newsimpay.R;

import java.io.File;
import java.util.ArrayList;

public class NavigationDrawerItemsAdapter extends RecyclerView.Adapter<NavigationDrawerItemsAdapter.MyViewHolder> {

    /**
     * Row titles, indexed by adapter position. The click dispatch matches on these exact strings,
     * so a title that matches no switch case gives a row that only closes the drawer.
     */
    private String[] items;
    private Context mContext;
    private TypedArray icons;
    private ArrayList<Integer> iconIds;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public ImageView leftDrawable;
        public RelativeLayout item;
        /**
         * Nested category grid shown only under the "محصولات" row; its visibility is the toggle
         * state that the click handler reads.
         */
        public CategoriesRecyclerView products;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.icon);
            item = (RelativeLayout) view.findViewById(R.id.item);
            products = (CategoriesRecyclerView) view.findViewById(R.id.navigation_drawer_all_products);
            leftDrawable = (ImageView) view.findViewById(R.id.left_drawable);
        }
    }


    public NavigationDrawerItemsAdapter(Context mContext, String[] items) {
        this.mContext = mContext;
        this.items = items;
        // The icons are read by adapter position, so this array needs at least as many entries as
        // items. An entry that is no resource reference gives -1 as the resource id.
        icons = mContext.getResources().obtainTypedArray(R.array.navigation_drawer_items_icons);
        iconIds = Helper.typedArrayToArrayList(icons);
    }

    @Override
    public NavigationDrawerItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navigation_drawer_items, parent, false);

        return new NavigationDrawerItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NavigationDrawerItemsAdapter.MyViewHolder holder, int position) {
        holder.title.setText(items[position]);
        // Holders are recycled between rows, so the else branch resets everything the products row
        // may have changed: a running arrow animation, the 180° rotation, the visible grid and its
        // adapter. Without it, a reused holder could show the arrow or the categories under
        // another title.
        if (holder.title.getText().toString().contentEquals("محصولات")){
            holder.leftDrawable.setVisibility(View.VISIBLE);
            holder.leftDrawable.setImageResource(R.drawable.down_arrow_b);
        } else {
            holder.leftDrawable.animate().cancel();
            holder.leftDrawable.setRotation(0f);
            holder.leftDrawable.setVisibility(View.GONE);
            holder.products.setVisibility(View.GONE);
            holder.products.setAdapter(null);
        }

        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The products row expands in place, so only the other titles close the right-side
                // drawer before acting.
                if (!holder.title.getText().toString().contentEquals("محصولات"))
                    Main.drawerLayout.closeDrawer(Gravity.RIGHT);

                // Dispatch reads the text on screen rather than the position, so reordering the
                // title array keeps each action with its title.
                switch (holder.title.getText().toString()) {

                    case "صفحه اصلی":
                        Helper.goToHome(mContext);
                        break;

                    case "محصولات":
                        // Example: the first tap finds the grid GONE and calls showCategories; the
                        // second finds it VISIBLE and calls hideCategories.
                        if (holder.products.getVisibility() == View.GONE)
                            showCategories(holder);

                        else
                            hideCategories(holder);

                        break;

                    case "راهنما":
                        Helper.showPageHint(mContext);
                        break;


                    case "تماس با ما":
                        Helper.fragmentInflater(new ContactUsFragment(), mContext);
                        break;

                    case "به اشتراک گذاری":
                        try {
                            // Shares the installed package file: publicSourceDir gives the path of
                            // the app's own APK, which is sent as a file Uri with the
                            // package-archive MIME type through a chooser titled "سیم پی". If any
                            // step throws, the exception is caught and the tap has no further
                            // effect.
                            PackageManager pm = mContext.getPackageManager();
                            ApplicationInfo ai = pm.getApplicationInfo(mContext.getPackageName(), 0);
                            File srcFile = new File(ai.publicSourceDir);
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.setType("application/vnd.android.package-archive");
                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(srcFile));
                            mContext.startActivity(Intent.createChooser(share, "سیم پی"));
                        } catch (Exception e) {
                        }

                        break;


                    case "درباره ما":
                        new AboutUsDialog(mContext).show();
                        break;


                    case "ثبت نظر":
                        RatingDialog ratingDialog = new RatingDialog(mContext);
                        ratingDialog.show();
                        break;
                    case "پروفایل":
                        // The profile screen opens only when Helper reports a network connection;
                        // otherwise a snackbar shows the internet_needed string.
                        if(Helper.isNetworkConnected(mContext))
                            Helper.fragmentInflater(new GetUserInfoFragment(), mContext);

                        else
                            Helper.showSnackBar(null,
                                    mContext.getResources().getString(R.string.internet_needed), mContext);

                        break;

                        case "سینماها": Helper.fragmentInflater(new CinemasFragment(), mContext);
                    break;
                }
            }
        });

        Glide.with(mContext)
                .load(iconIds.get(position))
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * The grid's column count comes from the categories_one_row integer resource. A new layout
     * manager and a new CategoriesAdapter are created on each expand, and the arrow turns to 180°
     * over 500 ms.
     */
    public void showCategories(MyViewHolder holder) {
        holder.products.setVisibility(View.VISIBLE);
        holder.products.setLayoutManager(new RtlGridLayoutManager(mContext,
                mContext.getResources().getInteger(R.integer.categories_one_row), LinearLayoutManager.VERTICAL, false));
        holder.products.setAdapter(new CategoriesAdapter(mContext));
        holder.leftDrawable.animate().rotation(180f).setDuration(500);

    }

    /**
     * Detaching the adapter drops the nested list's content while collapsed. The arrow turns back
     * to 0° over 500 ms, the same angle onBindViewHolder resets recycled rows to.
     */
    public void hideCategories(MyViewHolder holder) {
        holder.products.setVisibility(View.GONE);
        holder.products.setAdapter(null);
        holder.leftDrawable.animate().rotation(0f).setDuration(500);
    }
}
