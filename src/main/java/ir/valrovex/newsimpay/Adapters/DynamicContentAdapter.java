/*
 * Renders rows described by a JSON string: a fields array of keys, a matching fa_fields array of
 * display labels, and, for each key, an array of per-row values, so row n shows element n of every
 * key's array. The key Names fills the row heading and the key USSD wires the row's button to dial
 * that row's code. Every other key gets a label-and-value view, inflated in onCreateViewHolder and
 * found again in onBindViewHolder by its index tag. The row count comes from the first key's
 * array.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.AnalyticsApplication;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicContentAdapter extends RecyclerView.Adapter<DynamicContentAdapter.MyViewHolder> {

    private String items;
    private Context mContext;
    public Fragment reference;
    private JSONObject itemsObjects;
    private ArrayList<String> fields;
    /**
     * Display labels matched to fields by index, so both arrays need the same order and at least
     * as many labels as keys.
     */
    private ArrayList<String> fa_fields;

    public DynamicContentAdapter(Context context, Fragment reference, String items) throws JSONException {
        this.mContext = context;
        this.reference = reference;
        this.items = items;
        // Parsing happens once here; malformed JSON or a missing fields or fa_fields array throws
        // JSONException to the caller.
        itemsObjects = new JSONObject(items);
        fields = new ArrayList<>();
        fa_fields = new ArrayList<>();
        extractFields();
        extractFaFields();
    }

    private void extractFields() throws JSONException {
        JSONArray jsonArray = itemsObjects.getJSONArray("fields");
        for (int i = 0; i < jsonArray.length(); i++)
            fields.add(jsonArray.getString(i));
    }

    private void extractFaFields() throws JSONException {
        JSONArray jsonArray = itemsObjects.getJSONArray("fa_fields");
        for (int i = 0; i < jsonArray.length(); i++)
            fa_fields.add(jsonArray.getString(i));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dynamic_content_item, parent, false);

        LinearLayout content = itemView.findViewById(R.id.dynamic_content);

        // One child view is added per ordinary key and tagged with that key's index in fields; for
        // example, fields [Names, Price, USSD] adds one view tagged 1.
        try {
            for (int i = 0; i < fields.size(); i++)
                if (!fields.get(i).contentEquals("Names") && !fields.get(i).contentEquals("USSD")) {
                    View dynamic = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.dynamic_content_inside_layout, parent, false);
                    dynamic.setTag(i);
                    content.addView(dynamic);
                }
        } catch (Exception e) {
            Helper.errorHandler(e.getClass().getName(), reference.getClass().getName(), e.getMessage());
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        for (int iterator = 0; iterator < fields.size(); iterator++) {
            if (fields.get(iterator).contentEquals("Names")) {
                try {
                    holder.ussdName.setText(fa_fields.get(iterator) + ": " + itemsObjects.getJSONArray(fields.get(iterator)).getString(position));
                } catch (JSONException e) {
                    Helper.errorHandler(e.getClass().getName(), reference.getClass().getName(), e.getMessage());
                    e.printStackTrace();
                }
            } else if (fields.get(iterator).contentEquals("USSD")) {
                // Copied to a final local so the anonymous listener can capture it; the code is
                // read from the JSON on each click, using this row's position.
                final int finalIterator = iterator;
                holder.executeUssd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AnalyticsApplication.reportAnalyticsAction("USSD", "Operatory",
                                    holder.ussdName.getText().toString() + " Code: " + itemsObjects.getJSONArray(fields.get(finalIterator)).getString(position),
                                    0L);
                            Helper.makeCall(mContext, itemsObjects.getJSONArray(fields.get(finalIterator)).getString(position));
                        } catch (JSONException e) {
                            Helper.errorHandler(e.getClass().getName(), reference.getClass().getName(), e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Finds the child tagged with this key's index; both loops skip the same two keys,
                // so every ordinary key has a tagged child.
                TextView name = holder.dynamicContent.findViewWithTag(iterator).findViewById(R.id.name);
                TextView title = holder.dynamicContent.findViewWithTag(iterator).findViewById(R.id.title);

                name.setText(fa_fields.get(iterator));

                try {
                    title.setText(itemsObjects.getJSONArray(fields.get(iterator)).getString(position));
                } catch (JSONException e) {
                    Helper.errorHandler(e.getClass().getName(), reference.getClass().getName(), e.getMessage());
                    e.printStackTrace();
                }
            }

            // Binding the last row is taken as the end of loading, so the progress dialog is
            // hidden then; the check sits inside the field loop and runs once per field.
            if (position == getItemCount() - 1)
                Helper.hideProgressDialog();
        }
    }

    @Override
    public int getItemCount() {
        // Uses the length of the first key's array, so fields must hold at least one key, and
        // every key's array must be at least that long. A JSONException is reported and leaves the
        // count at 0, so no rows are shown.
        int length = 0;
        try {
            length = itemsObjects.getJSONArray(fields.get(0)).length();
        } catch (JSONException e) {
            Helper.errorHandler(e.getClass().getName(), reference.getClass().getName(), e.getMessage());
            e.printStackTrace();
        }
        return length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout dynamicContent;
        public Button executeUssd;
        public TextView ussdName;

        public MyViewHolder(View view) {
            super(view);
            dynamicContent = view.findViewById(R.id.dynamic_content);
            executeUssd = view.findViewById(R.id.executeUssd);
            ussdName = view.findViewById(R.id.ussdCodeName);
        }

    }

}
