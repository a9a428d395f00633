/*
 * Shows the fines found by a search as selectable rows and keeps a running selection: a static
 * list of chosen fine IDs and the summed amount of those fines. Binding paints a row gray with a
 * checked box when its ID is already selected, and otherwise restores the default background with
 * the box cleared, so recycled rows never carry another fine's state. A click on the row or its
 * checkbox toggles the fine, adjusts the total, and pushes the new count and formatted total to
 * TrafficFinesSearchResultFragment through its static setters. Creating an adapter resets the
 * selection to empty and the total to zero.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Deserial;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.GetTicketsDetailResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesSearchResultFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class TrafficFinesResultAdapter extends RecyclerView.Adapter<TrafficFinesResultAdapter.MyViewHolder> {

    private List<GetTicketsDetailResponseModel.GetTicketsDetailParameter> parameters;
    private Context mContext;
    private List<LinearLayout> rows;
    /**
     * Static, so other classes can read the selected fine IDs. Each new adapter instance replaces
     * it with an empty list, dropping any earlier selection.
     */
    public static ArrayList<Long> IDs;
    /**
     * Boxed running total of the selected fines' amounts. It changes only in the click listener.
     */
    private Long amount;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout row;
        public TextView  description, type, code, amount, location, city, date, serial, plate, time;
        public View allRow;
        public AppCompatCheckBox checkBox;

        public MyViewHolder(View view) {
            super(view);
            allRow = view;
            row = (LinearLayout) view.findViewById(R.id.row);
            description = (TextView) view.findViewById(R.id.fine_description);
            type = (TextView) view.findViewById(R.id.fine_type);
            code = (TextView) view.findViewById(R.id.fine_code);
            amount = (TextView) view.findViewById(R.id.fine_amount);
            location = (TextView) view.findViewById(R.id.fine_location);
            city = (TextView) view.findViewById(R.id.fine_city);
            date = (TextView) view.findViewById(R.id.fine_date);
            serial = (TextView) view.findViewById(R.id.fine_serial);
            plate = (TextView) view.findViewById(R.id.fine_plate);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
            time = (TextView) view.findViewById(R.id.fine_time);
        }
    }

    public TrafficFinesResultAdapter(Context mContext, List<GetTicketsDetailResponseModel.GetTicketsDetailParameter> parameters) {
        this.mContext = mContext;
        this.parameters = parameters;
        this.rows = new ArrayList<>();
        this.IDs = new ArrayList<>();
        // Starts at zero to match the empty selection.
        this.amount = Long.valueOf(0);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.traffic_fines_result_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.description.setText(parameters.get(position).getDescription());
        holder.type.setText(parameters.get(position).getType());
        holder.code.setText(String.valueOf(parameters.get(position).getCode()));
        holder.amount.setText(Helper.amountFormatter(parameters.get(position).getAmount()));
        holder.location.setText(parameters.get(position).getLocation());
        holder.city.setText(parameters.get(position).getCity());
        holder.date.setText(Helper.getShamsiDate(parameters.get(position).getDate()));
        holder.serial.setText(parameters.get(position).getSerial());
        holder.plate.setText(parameters.get(position).getLicensePlate());
        holder.time.setText(Deserial.convertDateTimetoStringHourMin(parameters.get(position).getDate()));
        // The selection state comes from IDs, not from the view, because a recycled holder may
        // still show the checked state of a different fine.
        if (IDs.contains(parameters.get(position).getID())) {
            holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
            holder.checkBox.setChecked(true);
        } else {
            holder.row.setBackgroundResource(R.drawable.main_items_back);
            holder.checkBox.setChecked(false);
        }
        // The contains check keeps each holder's row layout in rows only once, even when that
        // holder is rebound many times.
        if (!rows.contains(holder.row))
            rows.add(holder.row);
        // The row and the checkbox share the same toggle logic. On a checkbox tap, the box toggles
        // itself before the listener runs, and the listener's explicit setChecked then makes it
        // match the selection.
        holder.row.setOnClickListener(itemClick(holder));
        holder.checkBox.setOnClickListener(itemClick(holder));
    }

    @Override
    public int getItemCount() {
        return parameters.size();
    }

    /**
     * Builds a new listener on every bind. It reads the holder's position at click time, so it
     * acts on the entry the holder currently shows.
     */
    private View.OnClickListener itemClick(final MyViewHolder holder) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: selecting fines of 200 and 350 sends count 2 and total 550. Tapping the
                // 200 fine again removes it and sends count 1 and total 350.
                if (IDs.contains(parameters.get(holder.getAdapterPosition()).getID())) {
                    holder.row.setBackgroundResource(R.drawable.main_items_back);
                    IDs.remove(parameters.get(holder.getAdapterPosition()).getID());
                    holder.checkBox.setChecked(false);
                    // Subtracting the same amount that was added on selection keeps the total
                    // equal to the sum of the selected fines.
                    amount -= parameters.get(holder.getAdapterPosition()).getAmount();
                } else {
                    holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
                    IDs.add(parameters.get(holder.getAdapterPosition()).getID());
                    holder.checkBox.setChecked(true);
                    amount += parameters.get(holder.getAdapterPosition()).getAmount();
                }
                // The count is the size of IDs, passed as a string, and the total is formatted by
                // Helper.amountFormatter before both go to the fragment.
                TrafficFinesSearchResultFragment.setSelectedFinesCount(String.valueOf(IDs.size()));
                TrafficFinesSearchResultFragment.setSelectedFinesTotalAmount(Helper.amountFormatter(amount));
            }
        };
    }
}
