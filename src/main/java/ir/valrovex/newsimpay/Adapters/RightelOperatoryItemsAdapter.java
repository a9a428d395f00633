/*
 * Shows the Rightel operator service categories as a RecyclerView list, with one row per entry of
 * a string-array resource. Each row shows only its title. Tapping a row opens
 * OperatoryDynamicContent through Helper.fragmentInflater, passing a title string and one of three
 * embedded JSON strings. The row position picks the JSON: 0 gives internet packages, 1 gives SMS
 * and call packages, 2 gives other packages, and any other position does nothing. The category
 * titles live in a static array that each constructor reloads, so every instance reads whichever
 * array was loaded last.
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

public class RightelOperatoryItemsAdapter extends RecyclerView.Adapter<RightelOperatoryItemsAdapter.MyViewHolder> {

    /**
     * Static, so it is shared by every instance of this adapter. Building a new adapter replaces
     * the array that existing adapters bind from and count with.
     */
    private static String[] items;
    private Context mContext;

    //region Packages!
    private String internetPackages = "{\"Names\":[\"اینترنت پایه\",\"اینترنت پایه\",\"اینترنت پایه\",\"اینترنت پایه\",\"اینترنت پایه\",\"اینترنت پایه\",\"اینترنت پایه\",\"اینترنت پایه\",\"اینترنت پایه\",\"اینترنت پایه\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"اینترنت حرفه ای\",\"بسته بی نهایت\",\"بسته بی نهایت\"],\"USSD\":[\"*142*1*1*1*1#\",\"*142*1*1*1*2#\",\"*142*1*1*1*3#\",\"*142*1*1*1*4#\",\"*142*1*1*1*5#\",\"*142*1*1*1*6#\",\"*142*1*1*1*7#\",\"*142*1*1*1*8#\",\"*142*1*1*1*9#\",\"*142*1*1*1*10#\",\"*142*1*1*3*1#\",\"*142*1*1*3*2#\",\"*142*1*1*3*3#\",\"*142*1*1*3*4#\",\"*142*1*1*3*5#\",\"*142*1*1*3*6#\",\"*142*1*1*3*7#\",\"*142*1*1*3*8#\",\"*142*1*1*3*9#\",\"*142*1*1*3*10#\",\"*142*1*1*3*11#\",\"*142*1*1*3*12#\",\"*142*1*1*3*13#\",\"*142*1*3*1#\",\"*142*1*3*2#\"],\"Price\":[\"20,000\",\"70,000\",\"40,000\",\"30,000\",\"90,000\",\"90,000\",\"125,000\",\"240,000\",\"450,000\",\"1,100,000\",\"30,000\",\"50,000\",\"170,000\",\"55,000\",\"120,000\",\"60,000\",\"150,000\",\"270,000\",\"175,000\",\"150,000\",\"485,000\",\"890,000\",\"2,130,000\",\"600,000\",\"1,500,000\"],\"Volume\":[\"0.2 GB\",\"0.8 GB\",\"0.3 GB\",\"0.2 GB\",\"1.2 GB\",\"0.5 GB\",\"1.5 GB\",\"4 GB\",\"9 GB\",\"36 GB\",\"0.3 GB\",\"0.4 GB\",\"3 GB\",\"0.6 GB\",\"2.5 GB\",\"0.35 GB\",\"3 GB\",\"7 GB\",\"2 GB\",\" GB\",\"15 GB\",\"21 GB\",\"50 GB\",\"--\",\"--\"],\"NightInternet\":[\"--\",\"--\",\"--\",\"--\",\"5 GB\",\"0.5 GB\",\"--\",\"4 GB\",\"9 GB\",\"--\",\"--\",\"--\",\"10 GB\",\"0.5 GB\",\"2 GB\",\"--\",\"--\",\"--\",\"2 GB\",\"10 GB\",\"--\",\"21 GB\",\"50 GB\",\"--\",\"--\"],\"RightelCall\":[\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"5000\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\"],\"Aparat\":[\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"0.4 GB\",\"0.9 GB\",\"1 GB\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"--\",\"1 GB\",\"1 GB\",\"1 GB\",\"--\",\"--\"],\"Duration\":[\"1 روزه\",\"1 روزه\",\"3 روزه\",\"7 روزه\",\"7 روزه\",\"30 روزه\",\"30 روزه\",\"90 روزه\",\"180 روزه\",\"1 ساله\",\"1 روزه\",\"3 روزه\",\"7 روزه\",\"7 روزه\",\"7 روزه\",\"10 روزه\",\"30 روزه\",\"30 روزه\",\"30 روزه\",\"30 روزه\",\"90 روزه\",\"180 روزه\",\"1 ساله\",\"30 روزه\",\"90 روزه\"],\"fields\":[\"Names\",\"USSD\",\"Price\",\"Volume\",\"NightInternet\",\"RightelCall\",\"Aparat\",\"Duration\"],\"fa_fields\":[\"نام بسته\",\"کد\",\"قیمت (ریال)\",\"حجم اینترنت\",\"حجم اینترنت شبانه، 2 تا 8 صبح\",\"مکالمه درون شبکه (دقیقه)\",\"حجم اختصاصی آپارات\",\"مدت اعتبار\"]}";
    /**
     * Each package JSON holds one array per field, and the arrays are read in parallel by index.
     * "fields" lists the keys in order and "fa_fields" gives the label at the same index. This
     * string has five keyed arrays of seven entries each, so entry 2 of USSD, Price, Discount and
     * Duration all describe the third package.
     */
    private String smsCallPackages = "{\"Names\":[\"صد پیامک فارسی\",\"صد پیامک انگلیسی\",\"دویست پیامک ترکیبی فارسی و انگلیسی\",\"پانصد پیامک فارسی\",\"پانصد پیامک انگلیسی\",\"پانصد پیامک ترکیبی فارسی و انگلیسی\",\"بسته تماس صوتی درون و برون شبکه 30 روزه 500 دقیقه ای\"],\"USSD\":[\"*555*519#\",\"*555*2*1*1#\",\"*555*2*1*2#\",\"*555*2*1*3#\",\"*555*2*1*9#\",\"*555*2*1*8#\",\"*142*1*6*1#\"],\"Price\":[\"8,000\",\"20,000\",\"27,000\",\"35,000\",\"88,000\",\"65,000\",\"170,000\"],\"Discount\":[\"19%\",\"13%\",\"18%\",\"29%\",\"23%\",\"21%\",\"--\"],\"Duration\":[\"30 روزه\",\"30 روزه\",\"60 روزه\",\"60 روزه\",\"60 روزه\",\"60 روزه\",\"30 روزه\"],\"fields\":[\"Names\",\"USSD\",\"Price\",\"Discount\",\"Duration\"],\"fa_fields\":[\"نام بسته\",\"کد\",\"قیمت (ریال)\",\"تخفیف\",\"مدت اعتبار\"]}";
    /**
     * Only names and USSD codes are listed here, so "fields" and "fa_fields" hold two entries
     * each.
     */
    private String otherPackages = "{\"Names\":[\"سفارش بسته دکا\",\"سفارش دکا گپ\",\"سفارش بسته دکا تک\",\"سفارش بسته دکا بی نهایت\"],\"USSD\":[\"*142*1*3*1#\",\"*142*1*3*2#\",\"*142*1*3*3#\",\"*142*1*3*4#\"],\"fields\":[\"Names\",\"USSD\"],\"fa_fields\":[\"نام بسته\",\"کد\"]}";
    //endregion

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public RelativeLayout item;

        /**
         * Looks up the row views once per holder so that binding can reuse them. The click
         * listener goes on the whole RelativeLayout, not on the title.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.icon);
            item= (RelativeLayout) view.findViewById(R.id.item);
        }
    }

    public RightelOperatoryItemsAdapter(Context mContext) {
        this.mContext =mContext;
        // Row order comes from the resource. The first three entries must line up with switch
        // cases 0 to 2 in openFragment, or a tap opens the wrong package list.
        items = mContext.getResources().getStringArray(R.array.rightel_operatory_items);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params from main_page_items apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_page_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(items[position]);
        // A new listener is built on every bind, so a recycled holder always opens the fragment
        // for the position it currently shows.
        holder.item.setOnClickListener(openFragment(position));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    /**
     * Builds a click handler that has the row position captured as a final value. The position is
     * resolved to a package JSON only when the row is tapped.
     */
    private View.OnClickListener openFragment(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (position){
                    case 0:
                        Helper.fragmentInflater(OperatoryDynamicContent.newInstance(mContext.getString(R.string.internet_packages),
                                internetPackages),mContext);
                        break;

                    case 1:
                        Helper.fragmentInflater(OperatoryDynamicContent.newInstance(mContext.getString(R.string.sms_call_packages),
                                smsCallPackages),mContext);
                        break;

                    case 2:
                        Helper.fragmentInflater(OperatoryDynamicContent.newInstance(mContext.getString(R.string.other_packages),
                                        otherPackages),mContext);
                        break;

                    // Rows at position 3 or later are shown but open nothing when tapped.
                    default:
                        break;
                }
            }
        };
    }
}
