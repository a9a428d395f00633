/*
 * Shows one row per returned ticket, with the passenger's first and last name and the ticket
 * number, plus a button that opens that ticket's page. The button passes the entry's HTML value to
 * Helper.openUrl only when Helper reports a network connection. Otherwise it shows a Persian
 * snackbar message.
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

public class PlaneReturnRedeemTicketAdapter extends RecyclerView.Adapter<PlaneReturnRedeemTicketAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Supplied by the caller and read directly. getItemCount and every bind index into it, so a
     * null list throws on first use.
     */
    private List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> ticketsLists;

    public PlaneReturnRedeemTicketAdapter(Context mContext, List<PrintTicketsAirPlaneResponseModel.PrintTicketsAirPlaneWayReturnTicketsList> ticketsLists) {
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

        holder.firstName.setText(ticketsLists.get(position).getFirstName());
        holder.lastName.setText(ticketsLists.get(position).getLastName());
        holder.ticketNumber.setText(ticketsLists.get(position).getTicketNumber());
        // The click looks up the entry from getAdapterPosition at click time rather than from the
        // bound position. It therefore follows the row if items move after binding.
        holder.showTickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Helper.isNetworkConnected(mContext))
                    Helper.openUrl(mContext, ticketsLists.get(holder.getAdapterPosition()).getHtml());
                else
                    Helper.showSnackBar(null, "برای مشاهده بلیت باید به اینترنت متصل باشید.", mContext);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per ticket, so an empty list shows no rows.
        return ticketsLists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView firstName, lastName, ticketNumber;
        Button showTickets;

        public MyViewHolder(View view) {
            super(view);
            firstName = view.findViewById(R.id.first_name);
            lastName = view.findViewById(R.id.last_name);
            ticketNumber = view.findViewById(R.id.ticketNumber);
            showTickets = view.findViewById(R.id.show_ticket);
        }
    }
}
