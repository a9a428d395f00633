/*
 * Shows cinema ticket purchases in the shared history row and makes each row open a printable
 * ticket. A tap reads the item's cinema extra info and copies its fields into a PrintTicketOutput.
 * That output is handed to CinemaTicketPrintTicketFragment through Helper.fragmentInflater.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Base.cinematickets.PrintTicket;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.CinemaTicket.CinemaTicketPrintTicketFragment;

import java.util.List;

public class CinemaTicketHistoryAdapter extends CommonHistoryAdapter {

    public CinemaTicketHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The parent binds amount and date; this override only adds the click.
        super.onBindViewHolder(holder, position);
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item here must carry CinemaOutputExtraInfo. Any other type throws
                // ClassCastException when its row is tapped. The item is looked up by adapter
                // position at tap time.
                GetPurchaseHistoryResponseModel.CinemaOutputExtraInfo cinemaOutputExtraInfo =
                        (GetPurchaseHistoryResponseModel.CinemaOutputExtraInfo)
                                parameters.get(holder.getAdapterPosition()).getExtraInfo();
                PrintTicket printTicket = new PrintTicket();
                // PrintTicketOutput is an inner class, so it is created through a PrintTicket
                // instance. The arguments follow its constructor's order.
                PrintTicket.PrintTicketOutput Output = printTicket
                        .new PrintTicketOutput(
                         cinemaOutputExtraInfo.getCinemaCode(),
                         cinemaOutputExtraInfo.getCinemaName(),
                         cinemaOutputExtraInfo.getDate(),
                         cinemaOutputExtraInfo.getFilmName(),
                         cinemaOutputExtraInfo.getFullName(),
                         cinemaOutputExtraInfo.getReserveCode(),
                         cinemaOutputExtraInfo.getSalonName(),
                         cinemaOutputExtraInfo.getSansCode(),
                         cinemaOutputExtraInfo.getSeats(),
                         cinemaOutputExtraInfo.getTicketCount(),
                         cinemaOutputExtraInfo.getTime(),
                         cinemaOutputExtraInfo.getTotalAmount()
                        );

              // The fragment gets the built output as its only input and is shown through the
              // helper using this adapter's context.
              Helper.fragmentInflater(CinemaTicketPrintTicketFragment.newInstance(Output), mContext);
            }
        });
    }
}
