/*
 * Shows the messages of one support ticket as a conversation. The sender's user type ID becomes
 * the view type, which picks the row layout: 1 uses ours_conversation_row, 2 uses
 * user_conversation_row, and any other value falls back to ours_conversation_row. Each row shows
 * the message body and its submit time, written as a Shamsi date followed by hour and minute.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Deserial;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetTicketDetailsResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class TicketConversationAdapter extends RecyclerView.Adapter<TicketConversationAdapter.MyViewHolder> {

    private List<GetTicketDetailsResponseModel.GetTicketDetailsParameter> parameters;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView body, dateTime;

        public MyViewHolder(View view) {
            super(view);
            body=(TextView)view.findViewById(R.id.body);
            dateTime=(TextView)view.findViewById(R.id.dateTime);
        }
    }

    public TicketConversationAdapter(Context mContext, List<GetTicketDetailsResponseModel.GetTicketDetailsParameter> parameters) {
        this.mContext = mContext;
        this.parameters = parameters;
    }

    // The view type is the sender's user type, so each row gets its own bubble layout
    @Override
    public int getItemViewType(int position) {
        // Unboxes the sender's type ID. Only 1 and 2 have their own layouts in onCreateViewHolder.
        return parameters.get(position).getUserTypeID().intValue();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This first inflation is the fallback for any view type outside cases 1 and 2. For those
        // two cases it is replaced in the switch.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ours_conversation_row, parent, false);
        switch (viewType){
            case 1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ours_conversation_row, parent, false);
                break;
            case 2:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.user_conversation_row, parent, false);
                break;
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.body.setText(parameters.get(position).getBody());
        // Both parts come from the same submit timestamp: Helper.getShamsiDate gives the date and
        // Deserial gives the hour and minute, joined by a space.
        holder.dateTime.setText(Helper.getShamsiDate(parameters.get(position).getSubmitDateTime())+" "+Deserial.convertDateTimetoStringHourMin(parameters.get(position).getSubmitDateTime()));
    }

    @Override
    public int getItemCount() {
        return parameters.size();
    }
}
