/*
 * Lists the tickets of one flight direction, showing each passenger's first name, last name and
 * ticket number. Each row's button hands that ticket's HTML field to Helper.openUrl when a network
 * connection is reported. Otherwise it shows a snackbar with a fixed Persian message.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.airplaneticket.PrintTicketsAirPlaneResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class PlaneGoRedeemTicketAdapter extends RecyclerView.Adapter<PlaneGoRedeemTicketAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView firstName;
        TextView lastName;
        TextView ticketNumber;
        Button showTickets;

        public MyViewHolder(View view) {
            super(view);
            firstName = view.findViewById(R.id.first_name);
            lastName = view.findViewById(R.id.last_name);
            ticketNumber = view.findViewById(R.id.ticketNumber);
            showTickets = view.findViewById(R.id.show_ticket);
        }
    }


    private Context mContext;
    /**
     * Supplied by the caller and only read here; getItemCount follows its size, so the list must
     * hold one entry per row.
     */
    private List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> ticketsLists;

    public PlaneGoRedeemTicketAdapter(Context mContext, List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayGOTicketsList> ticketsLists) {
        this.mContext = mContext;
        this.ticketsLists = ticketsLists;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plane_redeem_ticket_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The three fields are read from the same list entry at the bound position.
        holder.firstName.setText(ticketsLists.get(position).getFirstName());
        holder.lastName.setText(ticketsLists.get(position).getLastName());
        holder.ticketNumber.setText(ticketsLists.get(position).getTicketNumber());

        // The listener looks up the ticket by the holder's position at tap time, so the ticket is
        // chosen by where the row stands when tapped rather than where it stood when bound.
        holder.showTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Helper.isNetworkConnected(mContext))
                    Helper.openUrl(mContext, ticketsLists.get(holder.getAdapterPosition()).getHtml());

                else
                    Helper.showSnackBar(null
                            , "برای مشاهده بلیت باید به اینترنت متصل باشید.", mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ticketsLists.size();
    }
}
