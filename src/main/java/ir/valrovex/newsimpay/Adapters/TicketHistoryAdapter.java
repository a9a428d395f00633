/*
 * Shows a list of support tickets in a RecyclerView, one ticket_history_row per entry, with the
 * ticket's title, category, creation date and status. Tapping a row opens
 * TicketConversationFragment for that ticket's ID and title through Helper.fragmentInflater,
 * hosted by the context given to the constructor. The adapter reads the supplied list directly, so
 * its row count and contents follow whatever that list holds when the RecyclerView asks.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetTicketsHistoryResponseModel;
import ir.valrovex.newsimpay.Fragments.NavigationDrawerFragments.ContactUsFragments.TicketConversationFragment;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class TicketHistoryAdapter extends RecyclerView.Adapter<TicketHistoryAdapter.MyViewHolder> {

    private Context mContext;
    private List<GetTicketsHistoryResponseModel.GetTicketsHistoryParameter> parameters;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, category, date, status;

        public LinearLayout row;

        public MyViewHolder(View view) {
            super(view);
            row = (LinearLayout) view.findViewById(R.id.row);
            title = (TextView) view.findViewById(R.id.title);
            category = (TextView) view.findViewById(R.id.category);
            date = (TextView) view.findViewById(R.id.date);
            status = (TextView) view.findViewById(R.id.status);
        }
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show up once
     * the adapter is notified.
     */
    public TicketHistoryAdapter(Context mContext, List<GetTicketsHistoryResponseModel.GetTicketsHistoryParameter> parameters) {
        this.mContext = mContext;
        this.parameters = parameters;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
        // passing the parent still resolves the row's layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ticket_history_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.title.setText(parameters.get(position).getTitle());
        holder.category.setText(parameters.get(position).getCategoryShowName());
        // The creation date is shown after formatting by Helper.getShamsiDate.
        holder.date.setText(Helper.getShamsiDate(parameters.get(position).getCreationDateTime()));
        holder.status.setText(parameters.get(position).getStatusShowName());

        // A recycled holder gets a fresh listener on each bind, replacing the one set for its
        // previous entry.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.fragmentInflater(TicketConversationFragment.newInstance(parameters.get(position).getID(), parameters.get(position).getTitle()), mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so no bind calls happen.
        return parameters.size();
    }
}
