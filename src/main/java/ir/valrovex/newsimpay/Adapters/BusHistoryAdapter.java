/*
 * Reuses the shared history row from CommonHistoryAdapter and adds a tap action for bus purchases.
 * The tapped entry's bus extra info is copied into a redeem-ticket output and shown in
 * BusTicketResultFragment.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Base.busticket.RedeemTicketBusTicket;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusTicketResultFragment;

import java.util.List;

public class BusHistoryAdapter extends CommonHistoryAdapter {

    public BusHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The parent fills the row first; this override only adds the listener on its row view.
        super.onBindViewHolder(holder, position);

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every entry in parameters must carry BusOutputExtraInfo, otherwise this cast
                // throws ClassCastException on tap.
                GetPurchaseHistoryResponseModel.BusOutputExtraInfo extra =
                        (GetPurchaseHistoryResponseModel.BusOutputExtraInfo) parameters.get(position).getExtraInfo();

                // The output type is an inner class, so an outer RedeemTicketBusTicket instance is
                // created just to construct it. The eleven fields are passed in the constructor's
                // order.
                RedeemTicketBusTicket.RedeemTicketBusTicketOutput redeemTicketBusTicket =
                new RedeemTicketBusTicket().new RedeemTicketBusTicketOutput(
                        extra.getCorporationName(), extra.getDepartureDateTime(), extra.getDestinationTerminalShowName(),
                        extra.getPassengerName(), extra.getPurchaseDateTime(), extra.getPurchaseID(), extra.getSeats(),
                        extra.getSeatsCount(), extra.getSourceTerminalShowName(), extra.getTicketNumber(),
                        extra.getTotalAmount()
                );

                Helper.fragmentInflater(BusTicketResultFragment.newInstance(redeemTicketBusTicket), mContext);
            }
        });

    }

}
