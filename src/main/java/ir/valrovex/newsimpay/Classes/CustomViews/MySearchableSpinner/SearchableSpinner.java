/*
 * A TextView that acts as a spinner: a tap opens a SearchableDialog holding a filter field and a
 * list of SearchableSpinnerItem rows, and picking a row stores its text and original index, closes
 * the dialog and notifies the OnItemSelect. The outer view and its inner classes share state:
 * defaultItems holds the full list, the adapter holds the rows currently shown, and selectedString
 * and selectedPosition are written by the row click handler and shown as the spinner's text when
 * the dialog is dismissed. A list must be set through setDefaultList before taps open the dialog;
 * setTitle sets placeholder text that is shown until something is picked.
 */
package ir.valrovex.newsimpay.Classes.CustomViews.MySearchableSpinner;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchableSpinner extends TextView {

    private ArrayList<SearchableSpinnerItem> defaultItems;
    private SearchableDialog searchableDialog;
    private String selectedString;
    private String title;
    /**
     * -1 means nothing is selected; getSelectedString throws in that state.
     */
    private int selectedPosition = -1;
    private OnItemSelect onItemSelect;

    public void clear()
    {
        if (!title.isEmpty())
        {
            selectedString = title;
        }
        else
        {
            selectedString = "";
        }
        selectedPosition = -1;
        // The list is empty but not null, so a tap still opens the dialog, just with no rows.
        defaultItems= new ArrayList<>();
        searchableDialog.setRecyclerItems(defaultItems);
        setText(title);
    }

    public void setOnItemSelect(OnItemSelect onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public SearchableSpinner(Context context) {
        super(context);
        title = "";
        initialize(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = "";
        initialize(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        title = "";
        initialize(context);
    }

    private void initialize(final Context context)
    {
        // One dialog is created per spinner and reused for every tap.
        searchableDialog = new SearchableDialog(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a list is set, taps are ignored.
                if (defaultItems != null)
                    searchableDialog.show();
            }
        });
    }

    public void setDefaultList(ArrayList<SearchableSpinnerItem> items)
    {
        // Keeps the caller's list object itself, so later changes to that list also change what
        // filter searches.
        defaultItems = items;
        searchableDialog.setRecyclerItems(items);
        if (!title.isEmpty())
        {
            setText(title);
        }
    }

    public void setDefaultList(final ArrayList<String> items, int itemType)
    {
        ArrayList<SearchableSpinnerItem> spinnerItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++)
        {
            // Each string is paired with its index, e.g. ["a","b"] becomes ("a",0) and ("b",1), so
            // the reported position refers to the input list even after filtering.
            spinnerItems.add(new SearchableSpinnerItem(items.get(i), i));
        }
        defaultItems = spinnerItems;
        searchableDialog.setRecyclerItems(spinnerItems);
        if (!title.isEmpty())
        {
            setText(title);
        }
    }

    public void setTitle(String title)
    {
        // The dialog also sets the spinner's placeholder text; an empty title changes nothing.
        searchableDialog.setTitle(title);
    }

    public String getSelectedString() throws Exception {
        if (selectedPosition == -1)
        {
            // Callers must handle this checked exception for the nothing-selected case.
            throw new Exception("Nothing selected.");
        }
        return selectedString;
    }

    public class SearchableDialog extends Dialog {

        private TextInputEditText filterText;
        private RecyclerView items;

        public SearchableDialog(Context context) {
            super(context);
            initialize(context);
        }

        private void initialize(Context context)
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_search_spinner);

            filterText = findViewById(R.id.filter);
            filterText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Refilters the full list on every edit of the query.
                    searchableDialog.filter(filterText.getText().toString());
                }
            });

            items = findViewById(R.id.items);
            items.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            items.setAdapter(new SearchableItems());

            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs on every dismiss, including the back key, and shows the last picked
                    // text, or the title if nothing was picked after setTitle.
                    setText(selectedString);
                }
            });
        }

        public void setRecyclerItems(ArrayList<SearchableSpinnerItem> inputItems)
        {
            ((SearchableItems) items.getAdapter()).setItems(inputItems);
        }

        public void setTitle(String title)
        {
            if (!title.isEmpty())
            {
                findViewById(R.id.title).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.title)).setText(title);
                // Starting selectedString at the title makes a dismiss without a pick show the
                // title again.
                selectedString = title;
                SearchableSpinner.this.title = title;
                SearchableSpinner.this.setText(title);
            }
        }

        public void filter(String query)
        {
            // Normalize Arabic yeh/kaf variants to their Persian forms before matching
            final String s = query.replace("\u064a", "\u06cc").replace("\u0626", "\u06cc").replace("\u0643", "\u06a9");
            ArrayList<SearchableSpinnerItem> result = new ArrayList<>();
            for (SearchableSpinnerItem item : defaultItems)
            {
                // The query is quoted, so characters such as . or * match literally, and matching
                // ignores case; an empty query matches every item. Only the query is normalized,
                // not the item text.
                Pattern pattern = Pattern.compile(Pattern.quote(s), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(item.string);
                boolean matchFound = matcher.find();
                if (matchFound)
                {
                    result.add(item);
                }
            }
            // Only the shown rows change; defaultItems stays whole, so clearing the query brings
            // every item back.
            setRecyclerItems(result);
        }
    }

    public class SearchableItems extends RecyclerView.Adapter<SearchableItems.MyViewHolder>
    {

        /**
         * Rows currently shown: either the full list or the latest filter result.
         */
        private ArrayList<SearchableSpinnerItem> items;

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            private TextView text;

            public MyViewHolder(View view) {
                super(view);
                // The item layout's root view must be a TextView, because it is cast directly.
                text = (TextView) view;
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.searchable_spinner_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            holder.text.setText(items.get(position).string);
            holder.text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition reads the row's current position at click time, not the
                    // position it had when it was bound.
                    selectedString = items.get(holder.getAdapterPosition()).string;
                    // This stores the item's original index, not its row: if filtering leaves only
                    // the item with index 3, the result is 3, not 0.
                    selectedPosition = items.get(holder.getAdapterPosition()).position;
                    // The selection fields are set before dismissing, so the dismiss listener
                    // shows the new text.
                    searchableDialog.dismiss();
                    if (onItemSelect != null)
                        onItemSelect.onSelect();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(ArrayList<SearchableSpinnerItem> inputItems)
        {
            this.items = inputItems;
            // Redraws every row, since the whole list may have changed.
            notifyDataSetChanged();
        }
    }
}
