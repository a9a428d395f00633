/*
 * Fills a RecyclerView with titles from a string-array resource and opens a content screen when a
 * row is tapped. The constructor loads the titles into a static array that both the count and the
 * binding read. Each bound row gets a click listener built for its position. Positions 0 and 1
 * pass a section title and one of two embedded JSON tables to OperatoryDynamicContent.newInstance,
 * and Helper.fragmentInflater shows the result.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.OperatoryFragments.OperatoryServicesFragments.OperatoryDynamicContent;
import ir.valrovex.newsimpay.R;

public class HamrahAvalOperatoryItemsAdapter extends RecyclerView.Adapter<HamrahAvalOperatoryItemsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Static, so every instance shares it. Each new adapter replaces it, and getItemCount and
     * onBindViewHolder read whichever array was loaded last.
     */
    private static String[] items;

    /**
     * Table for the first row, as a JSON object of parallel arrays. Each key listed under "fields"
     * maps to an array whose entries line up by index, so index i across Names, USSD, Price,
     * Volume, Description and Duration describes one package. "fa_fields" gives the column
     * headings in the same order as "fields".
     */
    private String internetPackages = "{\"Names\":[\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+\",\"آلفا+ شبانه\",\"آلفا+ شبانه\",\"آلفا+ شبانه\",\"آلفا\",\"آلفا\",\"آلفا\"],\"USSD\":[\"*100*21*5#\",\"*100*21*1#\",\"*100*21*2#\",\"*100*21*3#\",\"*100*21*4#\",\"*100*22*5#\",\"*100*22*1#\",\"*100*22*2#\",\"*100*22*3#\",\"*100*22*4#\",\"*100*23*1#\",\"*100*23*2#\",\"*100*23*3#\",\"*100*23*4#\",\"*100*23*5#\",\"*100*271#\",\"*100*272#\",\"*100*273#\",\"*100*11#\",\"*100*12#\",\"*100*14#\"],\"Price\":[\"9,000\",\"15,000\",\"35,000\",\"90,000\",\"100,000\",\"18,000\",\"25,000\",\"50,000\",\"100,000\",\"135,000\",\"40,000\",\"70,000\",\"100,000\",\"120,000\",\"170,000\",\"9,000\",\"45,000\",\"90,000\",\"10,000\",\"50,000\",\"10,000\"],\"Volume\":[\"60 MB\",\"200 MB\",\"600 MB\",\"2 GB\",\"6 GB\",\"100 MB\",\"200 MB\",\"600 MB\",\"2 GB\",\"6 GB\",\"200 MB\",\"600 MB\",\"2 GB\",\"4 GB\",\"8 GB\",\"900 MB\",\"10 GB\",\"22 GB\",\"150 MB\",\"800 MB\",\"800 MB\"],\"Description\":[\"(۳۰MB+۳۰MB\u00a0هدیه شبانه)\",\"(۱۰۰MB+۱۰۰MB هدیه شبانه)\",\"(۳۰۰MB+۳۰۰MB هدیه شبانه)\",\"(۱GB+۱GB هدیه شبانه)\",\"(۳GB+۳GB هدیه شبانه)\",\"(۵۰MB+۵۰MB\u00a0هدیه شبانه)\",\"(۱۰۰MB+۱۰۰MB هدیه شبانه)\",\"(۳۰۰MB+۳۰۰MB هدیه شبانه)\",\"(۱GB+۱GB هدیه شبانه)\",\"(۳GB+۳GB هدیه شبانه)\",\"(۱۰۰MB+۱۰۰MB هدیه شبانه)\",\"(۳۰۰MB+۳۰۰MB هدیه شبانه)\",\"(۱GB+۱GB هدیه شبانه)\",\"(۲GB+۲GB هدیه شبانه)(ویژه با شرایط)\",\"(۴GB+۴GB هدیه شبانه)\",\"-\",\"-\",\"-\",\"-\",\"-\",\"(از ساعت 23 تا 8 صبح)\"],\"Duration\":[\"1  روزه\",\"1  روزه\",\"1  روزه\",\"1  روزه\",\"1  روزه\",\"7  روزه\",\"7  روزه\",\"7  روزه\",\"7  روزه\",\"7  روزه\",\"30  روزه\",\"30  روزه\",\"30  روزه\",\"30  روزه\",\"30  روزه\",\"1  روزه\",\"7  روزه\",\"30  روزه\",\"1  روزه\",\"7  روزه\",\"7  روزه\"],\"fields\":[\"Names\",\"USSD\",\"Price\",\"Volume\",\"Description\",\"Duration\"],\"fa_fields\":[\"نام بسته\",\"کد\",\"قیمت (ریال)\",\"حجم\",\"توضیحات\",\"مدت اعتبار\"]}";
    /**
     * Table for the second row, with the same layout as internetPackages but only the Names, USSD
     * and Description columns named in "fields".
     */
    private String otherServices = "{\"Names\":[\"خدمات چاپ قبض\",\"هدیه پرداخت الکترونیکی\",\"دریافت موجودی\",\" هدیه وفاداری\",\"هدیه شارژ ویژه بانوان\",\"هدیه جوانان\",\"استعلام وضعیت کارت شارژ\",\"فعال سازی شارژ هدیه\",\"راهنمای هدایا\",\"ردیابی گوشی \",\"آوای انتظار (دائمی/اعتباری)\",\"فعالسازی اینترنت\",\"پیغامگیر صوتی\",\"انتظار مکالمه\",\"انتقال مکالمه\",\"محدودیت مکالمه \",\"چتر اضطراری - پنج دقیقه مکالمه رایگان\",\"چتر اضطراری - درخواست تماس از دیگران\",\"چتر اضطراری -  درخواست شارژ از دیگران\"],\"USSD\":[\"*10*114#\",\"*10*115#\",\"*10*121#\",\"*10*122#\",\"*10*123#\",\"*10*124#\",\"*10*125#\",\"*10*126#\",\"*10*129#\",\"*10*214#\",\"*10*22#\",\"*10*23#\",\"*10*241#\",\"*10*242#\",\"*10*243#\",\"*10*244#\",\"*10*261#\",\"*10*262#\",\"*10*263#\"],\"Description\":[\"--\",\"--\",\"(اعتباری)\",\"(اعتباری)\",\"(اعتباری)\",\"(اعتباری)\",\"(اعتباری)\",\"(اعتباری)\",\"(اعتباری)\",\"(دائمی)\",\"(دائمی/اعتباری)\",\"--\",\"--\",\"--\",\"--\",\"--\",\"(اعتباری)\",\"(اعتباری)\",\"(اعتباری)\"],\"fields\":[\"Names\",\"USSD\",\"Description\"],\"fa_fields\":[\"عملکرد\",\"کد\",\"توضیحات\"]}";

    public HamrahAvalOperatoryItemsAdapter(Context context) {
        mContext = context;
        // Must run before the RecyclerView asks for the count, because getItemCount dereferences
        // this array.
        items = mContext.getResources().getStringArray(R.array.hamrah_aval_operatory_items);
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_page_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(items[position]);
        // A new listener is made on each bind so that the click matches the position the recycled
        // holder currently shows.
        holder.item.setOnClickListener(openFragment(position));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Captures position as final for the anonymous listener. The switch only handles 0 and 1, so
     * taps on any later row do nothing.
     */
    private View.OnClickListener openFragment(final int position) {
        return new View.OnClickListener() {
            public void onClick(View v) {
                switch (position) {
                    case 0:
                        // Passes the row's title string and the JSON text unchanged;
                        // OperatoryDynamicContent does the parsing.
                        Helper.fragmentInflater(OperatoryDynamicContent.newInstance(mContext.getString(R.string.internet_packages),
                                internetPackages), mContext);
                        break;
                    case 1:
                        Helper.fragmentInflater(OperatoryDynamicContent.newInstance(mContext.getString(R.string.other_services),
                                otherServices), mContext);
                        break;
                }
            }
        };
    }
}
