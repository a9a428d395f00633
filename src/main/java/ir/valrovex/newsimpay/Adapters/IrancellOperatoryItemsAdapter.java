/*
 * Shows a list of service categories, one row per string in a string-array resource, and opens a
 * table screen for the row the user taps. The constructor loads the row titles. onCreateViewHolder
 * inflates each row and wraps it in a holder, and onBindViewHolder writes the title and attaches a
 * click listener built for that row's position. On a tap, the listener picks one of five JSON
 * table strings held as fields and pairs it with a title string resource. It builds the screen
 * with OperatoryDynamicContent.newInstance and hands it, with the stored context, to
 * Helper.fragmentInflater.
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

/**
 * Row order in the irancell_operatory_items array has to line up with the case numbers in
 * openFragment. Row 0 opens the mobileInternet table, and rows 1 to 4 open mixPackages,
 * credentialMenus, constantMenus and wimaxMenus in that order.
 */
public class IrancellOperatoryItemsAdapter extends RecyclerView.Adapter<IrancellOperatoryItemsAdapter.MyViewHolder> {


    /**
     * Caches the three child views of one inflated main_page_items row, so binding does not call
     * findViewById again each time the row is recycled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public RelativeLayout item;


        public MyViewHolder(View view) {
            super(view);
            // Each cast assumes the layout's view with that id has that widget type; a different
            // type throws ClassCastException here. If title or item is not found, the field stays
            // null and onBindViewHolder fails when it uses it.
            title = (TextView) view.findViewById(R.id.title);
            icon = (ImageView) view.findViewById(R.id.icon);
            item = (RelativeLayout) view.findViewById(R.id.item);

        }
    }

    /**
     * Kept for the adapter's whole lifetime because click handling happens later, outside any bind
     * call. It is used to read the title string resources and is passed on to
     * Helper.fragmentInflater.
     */
    private Context mContext;


    public IrancellOperatoryItemsAdapter(Context context) {
        mContext = context;
        // The array is written through this.items but the field is static, so every instance of
        // the adapter shares one array. Constructing another adapter replaces the titles and the
        // count for any instance that already exists.
        this.items = context.getResources().getStringArray(R.array.irancell_operatory_items);
    }

    /**
     * getItemCount and onBindViewHolder both read this array, so its length is the number of rows
     * and each index is a row position.
     */
    private static String[] items;

    // JSON tables handed to OperatoryDynamicContent: each "fields" entry names a column, "fa_fields" holds its header
    private String mobileInternet = "{\"Names\":[\"1 \u0631\u0648\u0632\u0647\",\"1 \u0631\u0648\u0632\u0647\",\"1 \u0631\u0648\u0632\u0647\",\"1 \u0631\u0648\u0632\u0647\",\"1 \u0631\u0648\u0632\u0647\",\"1 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\",\"1 \u0645\u0627\u0647\u0647\",\"1 \u0645\u0627\u0647\u0647\",\"1 \u0645\u0627\u0647\u0647\",\"1 \u0645\u0627\u0647\u0647\",\"1 \u0645\u0627\u0647\u0647\",\"1 \u0645\u0627\u0647\u0647\",\"1 \u0645\u0627\u0647\u0647\",\"1 \u0645\u0627\u0647\u0647\",\"1 \u0645\u0627\u0647\u0647\",\"1 \u0645\u0627\u0647\u0647\",\"1 \u0645\u0627\u0647\u0647\",\"3 \u0645\u0627\u0647\u0647\",\"3 \u0645\u0627\u0647\u0647\",\"3 \u0645\u0627\u0647\u0647\",\"6 \u0645\u0627\u0647\u0647\",\"6 \u0645\u0627\u0647\u0647\",\"1 \u0633\u0627\u0644\u0647\",\"1 \u0633\u0627\u0644\u0647\",\"1 \u0633\u0627\u0644\u0647\",\"1 \u0633\u0627\u0644\u0647\"],\"USSD\":[\"*555*5*1*1#\",\"*555*5*1*9#\",\"*555*5*1*6#\",\"*555*5*1*10#\",\"*555*5*1*2#\",\"*555*5*1*5#\",\"*555*5*2*8#\",\"*555*5*2*10#\",\"*555*5*2*2#\",\"*555*5*2*3#\",\"*555*5*2*1#\",\"*555*5*2*4#\",\"*555*5*2*9#\",\"*555*5*3*1#\",\"*555*5*3*11#\",\"*555*5*3*4#\",\"*555*5*3*2#\",\"*555*5*3*6#\",\"*555*5*3*5#\",\"*555*5*3*7#\",\"*555*5*8*2#\",\"*555*5*3*13#\",\"*555*5*3*10#\",\"*555*5*3*12#\",\"*555*5*4*1*1#\",\"*555*5*4*1*2#\",\"*555*5*4*1*3#\",\"*555*5*4*2*1#\",\"*555*5*4*2*2#\",\"*555*5*4*3*1#\",\"*555*5*4*3*2#\",\"*555*5*4*3*3#\",\"*555*5*4*3*4#\"],\"Price\":[\"6,000 \u0631\u06cc\u0627\u0644\",\"9,000 \u0631\u06cc\u0627\u0644\",\"12,000 \u0631\u06cc\u0627\u0644\",\"15,000 \u0631\u06cc\u0627\u0644\",\"20,000 \u0631\u06cc\u0627\u0644\",\"30,000 \u0631\u06cc\u0627\u0644\",\"15,000 \u0631\u06cc\u0627\u0644\",\"20,000 \u0631\u06cc\u0627\u0644\",\"25,000 \u0631\u06cc\u0627\u0644\",\"40,000 \u0631\u06cc\u0627\u0644\",\"50,000 \u0631\u06cc\u0627\u0644\",\"80,000 \u0631\u06cc\u0627\u0644\",\"100,000 \u0631\u06cc\u0627\u0644\",\"50000 \u0631\u06cc\u0627\u0644\",\"80000 \u0631\u06cc\u0627\u0644\",\"85,000 \u0631\u06cc\u0627\u0644\",\"100,000 \u0631\u06cc\u0627\u0644\",\"110,000 \u0631\u06cc\u0627\u0644\",\"130,000 \u0631\u06cc\u0627\u0644\",\"140,000 \u0631\u06cc\u0627\u0644\",\"200,000 \u0631\u06cc\u0627\u0644\",\"220,000 \u0631\u06cc\u0627\u0644\",\"250,000 \u0631\u06cc\u0627\u0644\",\"320,000 \u0631\u06cc\u0627\u0644\",\"250,000 \u0631\u06cc\u0627\u0644\",\"300,000 \u0631\u06cc\u0627\u0644\",\"375,000 \u0631\u06cc\u0627\u0644\",\"350,000 \u0631\u06cc\u0627\u0644\",\"550,000 \u0631\u06cc\u0627\u0644\",\"420,000 \u0631\u06cc\u0627\u0644\",\"600,000 \u0631\u06cc\u0627\u0644\",\"750,000 \u0631\u06cc\u0627\u0644\",\"1,200,000 \u0631\u06cc\u0627\u0644\"],\"Volume\":[\"25 MB \",\"50 MB \",\"200 MB \",\"250 MB \",\"300 MB \",\"600 MB \",\"40 MB \",\"60 MB \",\"200 MB \",\"400 MB \",\"900 MB \",\"2 GB \",\"6 GB \",\"200 MB \",\"700 MB \",\"800 MB \",\"2.5 GB \",\"3 GB \",\"3 GB \",\"5 GB \",\"5 GB \",\"9 GB \",\"10 GB \",\"16 GB \",\"6 GB \",\"12 GB \",\"12 GB \",\"9 GB \",\"24 GB \",\"12 GB \",\"24 GB \",\"24 GB \",\"48 GB \"],\"Description\":[\"--\",\"--\",\"(50 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a+150 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(100 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a+150 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(150 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a+150 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(200 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a+400 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"--\",\"--\",\"(100 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a+100 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(200 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a+200 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(400 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a+500 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(1 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a+1 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(2 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a+4 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"--\",\"(400 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a+300 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(400 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a+400 \u0645\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(1.5 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a+1 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(1.5 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a+1.5 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"--\",\"(2.5 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a+2.5 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"--\",\"(3 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a+6 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(5 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a+5 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"(8 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a+8 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"--\",\"(6 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a+6 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"--\",\"--\",\"(12 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a+12 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"--\",\"(12 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a+12 \u06af\u06cc\u06af\u0627\u0628\u0627\u06cc\u062a \u0634\u0628\u0627\u0646\u0647)\",\"--\",\"--\"],\"fields\":[\"Names\",\"USSD\",\"Price\",\"Volume\",\"Description\"],\"fa_fields\":[\"\u0646\u0627\u0645 \u0628\u0633\u062a\u0647\",\"\u06a9\u062f\",\"\u0642\u06cc\u0645\u062a\",\"\u062d\u062c\u0645\",\"\u062a\u0648\u0636\u06cc\u062d\u0627\u062a\"]}";
    /**
     * Same layout as the table above: each key named in fields is a column of parallel arrays, and
     * index i of every column forms row i. For example, row 0 here reads USSD "*555*519#", Price
     * "5,000", Volume "10 MB", IrancellCall "5" and SMS "10". All six columns have six entries,
     * and fields and fa_fields both have six entries in the same order, so each header lines up
     * with its column.
     */
    private String mixPackages = "{\"Names\":[\"1 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\",\"7 \u0631\u0648\u0632\u0647\"],\"USSD\":[\"*555*519#\",\"*555*2*1*1#\",\"*555*2*1*2#\",\"*555*2*1*3#\",\"*555*2*1*9#\",\"*555*2*1*8#\"],\"Price\":[\"5,000\",\"10,000\",\"15,000\",\"20,000\",\"30,000\",\"50,000\"],\"Volume\":[\"10 MB\",\"20 MB\",\"30 MB\",\"50 MB\",\"100 MB\",\"200 MB\"],\"IrancellCall\":[\"5\",\"10\",\"15\",\"25\",\"50\",\"100\"],\"SMS\":[\"10\",\"20\",\"30\",\"50\",\"100\",\"200\"],\"fields\":[\"Names\",\"USSD\",\"Price\",\"Volume\",\"IrancellCall\",\"SMS\"],\"fa_fields\":[\"\u0646\u0627\u0645 \u0628\u0633\u062a\u0647\",\"\u06a9\u062f\",\"\u0642\u06cc\u0645\u062a (\u0631\u06cc\u0627\u0644)\",\"\u062d\u062c\u0645 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0647\u0645\u0631\u0627\u0647\",\"\u062f\u0642\u06cc\u0642\u0647 \u0645\u06a9\u0627\u0644\u0645\u0647 \u0627\u06cc\u0631\u0627\u0646\u0633\u0644\u06cc\",\"\u067e\u06cc\u0627\u0645\u06a9 \u0641\u0627\u0631\u0633\u06cc \u0627\u06cc\u0631\u0627\u0646\u0633\u0644\u06cc\"]}";
    /**
     * A two-column table (Names and USSD). The screen pairs each name with the code at the same
     * index, so adding or removing an entry in one array without the other shifts every later row.
     */
    private String credentialMenus = "{\"Names\":[\"\u0627\u0637\u0644\u0627\u0639 \u0627\u0632 \u0628\u0627\u0642\u06cc\u0645\u0627\u0646\u062f\u0647 \u0628\u0633\u062a\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0647\u0645\u0631\u0627\u0647\",\"\u0627\u0633\u062a\u0639\u0644\u0627\u0645 \u062d\u0633\u0627\u0628 \u06a9\u0644\u06cc \u0628\u0633\u062a\u0647\u200c\u0647\u0627\u06cc \u0627\u06cc\u0646\u062a\u0631\u0646\u062a\",\"\u0628\u0633\u062a\u0647 \u062a\u0631\u06a9\u06cc\u0628\u06cc \u0645\u0646\",\"\u0627\u0633\u062a\u0639\u0644\u0627\u0645 \u0645\u0627\u0646\u062f\u0647 \u062d\u0633\u0627\u0628\",\"\u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06cc \u067e\u06cc\u0627\u0645 \u06af\u06cc\u0631\u06cc \u0635\u0648\u062a\u06cc\",\"\u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06cc \u062a\u0645\u0627\u0633 \u0647\u0627\u06cc \u0646\u0627\u0645\u0648\u0641\u0642\",\"\u062d\u0630\u0641 \u062a\u0645\u0627\u0645\u06cc \u062e\u062f\u0645\u0627\u062a \u067e\u06cc\u0627\u0645 \u06af\u06cc\u0631\",\"\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a MMS\",\"\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0647\u0645\u0631\u0627\u0647\",\"\u0645\u0634\u0627\u0647\u062f\u0647 \u0641\u0647\u0631\u0633\u062a \u0637\u0644\u0627\u06cc\u06cc\",\"\u0645\u0646\u0648\u06cc \u062a\u063a\u06cc\u06cc\u0631 \u0637\u0631\u062d \u062a\u0639\u0631\u0641\u0647\",\"\u0637\u0631\u062d \u0647\u0627\u06cc \u062a\u0639\u0631\u0641\u0647 \u0627\u0639\u062a\u0628\u0627\u0631\u06cc\",\"\u0627\u0646\u062a\u0642\u0627\u0644 \u0627\u0632 \u0627\u0639\u062a\u0628\u0627\u0631\u06cc \u0628\u0647 \u062f\u0627\u0626\u0645\u06cc\",\"\u0637\u0631\u062d \u0647\u0627\u06cc \u062a\u0639\u0631\u0641\u0647 \u062a\u0634\u0648\u06cc\u0642\u06cc\",\"\u0645\u0646\u0648\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062d\u0633\u0627\u0628\",\"\u0637\u0631\u062d \u062a\u0639\u0631\u0641\u0647 \u0641\u0639\u0644\u06cc\",\"\u062f\u0648\u0631\u0647 \u0628\u0627\u0642\u06cc\u0645\u0627\u0646\u062f\u0647 \u0627\u0632 \u0637\u0631\u062d \u062a\u0639\u0631\u0641\u0647 \u062a\u0634\u0648\u06cc\u0642\u06cc\"],\"USSD\":[\"*555*1*4#\",\"*141*10#\",\"*4444*3#\",\"*\u06f5\u06f5\u06f5*\u06f1*\u06f2#\",\"*\u06f5\u06f5\u06f5*\u06f4*\u06f5*\u06f1#\",\"*\u06f5\u06f5\u06f5*\u06f4*\u06f5*\u06f2#\",\"*\u06f5\u06f5\u06f5*\u06f4*\u06f5*\u06f3#\",\"*\u06f5\u06f5\u06f5*\u06f4*\u06f1#\",\"*\u06f5\u06f5\u06f5*\u06f4*\u06f2#\",\"*\u06f5\u06f5\u06f5*\u06f3*\u06f7*\u06f3#\",\"*\u06f5\u06f5\u06f5*\u06f3#\",\"*\u06f5\u06f5\u06f5*\u06f3*\u06f4#\",\"*\u06f5\u06f5\u06f5*\u06f1*\u06f9#\",\"*\u06f5\u06f5\u06f5*\u06f3#\",\"*555*3*8#\",\"*555*3*8#\",\"*555*3*9#\"],\"fields\":[\"Names\",\"USSD\"],\"fa_fields\":[\"\u0646\u0627\u0645 \u0639\u0645\u0644\u06a9\u0631\u062f\",\"\u06a9\u062f\"]}";
    /**
     * Same two-column form as credentialMenus, but the two header strings in fa_fields differ. The
     * Names and USSD arrays must still have equal lengths so rows pair up by index.
     */
    private String constantMenus = "{\"Names\":[\"\u0627\u0637\u0644\u0627\u0639 \u0627\u0632 \u0628\u0627\u0642\u06cc\u0645\u0627\u0646\u062f\u0647 \u0628\u0633\u062a\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0647\u0645\u0631\u0627\u0647\",\"\u0645\u0646\u0648\u06cc \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062d\u0633\u0627\u0628\",\"\u0627\u0633\u062a\u0639\u0644\u0627\u0645 \u0645\u0627\u0646\u062f\u0647 \u062d\u0633\u0627\u0628 \u0648 \u06a9\u062f \u0634\u0646\u0627\u0633\u0647\",\"\u0637\u0631\u062d \u062a\u0639\u0631\u0641\u0647 \u0641\u0639\u0644\u06cc\",\"\u0645\u0646\u0648\u06cc \u062e\u062f\u0645\u0627\u062a \u067e\u06cc\u0627\u0645\u06af\u06cc\u0631 \u0648 \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u062a\u0645\u0627\u0633 \u0646\u0627\u0645\u0648\u0641\u0642\",\"\u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06cc \u067e\u06cc\u0627\u0645\u06af\u06cc\u0631 \u0635\u0648\u062a\u06cc\",\"\u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06cc \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc\u00a0\u062a\u0645\u0627\u0633 \u0647\u0627\u06cc \u0646\u0627\u0645\u0648\u0641\u0642\",\"\u062d\u0630\u0641 \u062a\u0645\u0627\u0645\u06cc \u062e\u062f\u0645\u0627\u062a \u067e\u06cc\u0627\u0645 \u06af\u06cc\u0631\",\"\u0645\u0634\u0627\u0647\u062f\u0647 \u0641\u0647\u0631\u0633\u062a \u0637\u0644\u0627\u06cc\u06cc\",\"\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a MMS\",\"\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062a\u0646\u0638\u06cc\u0645\u0627\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0647\u0645\u0631\u0627\u0647\",\"\u0645\u0646\u0648\u06cc \u062a\u063a\u06cc\u06cc\u0631 \u0637\u0631\u062d \u062a\u0639\u0631\u0641\u0647\",\"\u067e\u0631\u062f\u0627\u062e\u062a \u0635\u0648\u0631\u062a\u062d\u0633\u0627\u0628 \u062f\u0627\u0626\u0645\u06cc \u0627\u0632 \u0637\u0631\u06cc\u0642 \u06a9\u0627\u0631\u062a \u0634\u0627\u0631\u0698\"],\"USSD\":[\"*555*1*4#\",\"*\u06f5\u06f5\u06f5*\u06f1#\",\"*\u06f5\u06f5\u06f5*\u06f1*\u06f2#\",\"*\u06f5\u06f5\u06f5*\u06f3*\u06f8#\",\"*\u06f5\u06f5\u06f5*\u06f4*\u06f5#\",\"*\u06f5\u06f5\u06f5*\u06f4*\u06f5*\u06f1#\",\"*\u06f5\u06f5\u06f5*\u06f4*\u06f5*\u06f2#\",\"*\u06f5\u06f5\u06f5*\u06f4*\u06f5*\u06f3#\",\"*\u06f5\u06f5\u06f5*\u06f3*\u06f7*\u06f3#\",\"*\u06f5\u06f5\u06f5*\u06f4*\u06f1#\",\"*\u06f5\u06f5\u06f5*\u06f4*\u06f2#\",\"*\u06f5\u06f5\u06f5*\u06f3#\",\"*\u06f1\u06f3\u06f0*\u0634\u0645\u0627\u0631\u0647 \u0631\u0645\u0632 \u06f1\u06f2\u00a0\u06cc\u0627\u00a0\u06f1\u06f6\u0631\u0642\u0645\u06cc#\"],\"fields\":[\"Names\",\"USSD\"],\"fa_fields\":[\"\u0639\u0645\u0644\u06a9\u0631\u062f\",\"\u06a9\u062f\"]}";
    /**
     * Seven Names and seven USSD entries, and row i shows the code at index i, starting from
     * "*707#". A new entry needs to go into both arrays at the same index.
     */
    private String wimaxMenus = "{\"Names\":[\"\u0645\u0646\u0648\u06cc \u0627\u0635\u0644\u06cc\",\"\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062d\u0633\u0627\u0628\",\"\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062d\u0633\u0627\u0628 \u0648 \u0634\u0646\u0627\u0633\u0647 \u067e\u0631\u062f\u0627\u062e\u062a\",\"\u0628\u0627\u0642\u06cc \u0645\u0627\u0646\u062f\u0647 \u0628\u0633\u062a\u0647 \u0627\u0641\u0632\u0627\u06cc\u0634\u06cc\",\"\u0627\u0637\u0644\u0627\u0639 \u0627\u0632 \u0637\u0631\u062d \u062a\u0639\u0631\u0641\u0647\",\"\u0627\u0637\u0644\u0627\u0639 \u0627\u0632 \u0645\u0628\u0644\u063a \u0628\u062f\u0647\u06cc \u0648 \u0648\u0636\u0639\u06cc\u062a \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc\",\"\u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u06a9\u0627\u0631\u062a \u0634\u0627\u0631\u0698\"],\"USSD\":[\"*707#\",\"*707*1#\",\"*707*1*1#\",\"*707*1*2#\",\"*707*1*3#\",\"*707*1*4#\",\"*707*6#\"],\"fields\":[\"Names\",\"USSD\"],\"fa_fields\":[\"\u0639\u0645\u0644\u06a9\u0631\u062f\",\"\u06a9\u062f\"]}";


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent.getContext() rather than mContext, so the row takes the
        // RecyclerView's theme. Passing parent with attachToRoot false lets the layout's root
        // params resolve against the parent, and leaves adding the view to RecyclerView, which
        // throws if the view already has a parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_page_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The row's position indexes the static title array directly. The count comes from that
        // same array, so the index stays in range as long as the array is not replaced while the
        // list is showing.
        holder.title.setText(items[position]);
        // A new listener is made on every bind, and it captures the position the holder is being
        // bound to at that moment. A recycled holder therefore gets a fresh listener for its new
        // position instead of keeping the old one.
        holder.item.setOnClickListener(openFragment(position));
    }

    @Override
    public int getItemCount() {
        // Depends on the static array loaded in the constructor. If the resource array has more
        // than five entries, the extra rows still appear but match no case in openFragment.
        return items.length;
    }


    /**
     * Returns a listener that maps the captured row position to a screen. Positions outside 0 to 4
     * fall through the switch with no default, so tapping those rows does nothing.
     */
    private View.OnClickListener openFragment(final int position) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each case follows one pattern: read the screen title from a string resource, and
                // pair it with the matching JSON table field. newInstance builds the screen from
                // them, and fragmentInflater receives it together with mContext.
                switch (position) {

                    case 0:
                        // Row 0: the table whose columns are Names, USSD, Price, Volume and
                        // Description, as listed in its fields array.
                        Helper.fragmentInflater(OperatoryDynamicContent.newInstance(
                                mContext.getString(R.string.mobile_internet_packages), mobileInternet), mContext);
                        break;

                    case 1:
                        // Row 1: the six-row table whose columns include call minutes and SMS
                        // counts next to price and volume.
                        Helper.fragmentInflater(OperatoryDynamicContent.newInstance(
                                mContext.getString(R.string.mix_packages), mixPackages), mContext);
                        break;

                    case 2:
                        // Row 2: a Names and USSD table, titled by the credential_menus string
                        // resource.
                        Helper.fragmentInflater(OperatoryDynamicContent.newInstance(
                                mContext.getString(R.string.credential_menus), credentialMenus), mContext);
                        break;

                    case 3:
                        // Row 3: the other Names and USSD table, titled by the constant_menus
                        // string resource.
                        Helper.fragmentInflater(OperatoryDynamicContent.newInstance(
                                mContext.getString(R.string.constant_menus), constantMenus), mContext);
                        break;

                    case 4:
                        // Row 4: the seven-row table whose codes all begin with "*707", titled by
                        // the wimax_menus string resource.
                        Helper.fragmentInflater(OperatoryDynamicContent.newInstance(
                                mContext.getString(R.string.wimax_menus), wimaxMenus), mContext);
                        break;
                }
            }
        };
    }
}
