/*
 * Specializes the shared history list for train ticket purchases. Rows are bound as in
 * CommonHistoryAdapter, and tapping one opens the FinalTrainTicket activity with that purchase's
 * outbound and return ticket lists and its two-way flag.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import ir.valrovex.newsimpay.Activities.FinalTrainTicket;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;

import java.util.List;

public class TrainHistoryAdapter extends CommonHistoryAdapter {

    public TrainHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The base class binds the row's fields; only the click behaviour is added here.
        super.onBindViewHolder(holder, position);

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ticket lists are passed through static fields on FinalTrainTicket, not the
                // intent. They are set before startActivity, so they hold this purchase's lists
                // when the activity launches. The cast requires TrainOutputExtraInfo; any other
                // type throws ClassCastException.
                FinalTrainTicket.goTicketsList = ((GetPurchaseHistoryResponseModel.TrainOutputExtraInfo) parameters.get(holder.getAdapterPosition()).getExtraInfo())
                        .getWayGOTicketsList();
                FinalTrainTicket.returnTicketsList = ((GetPurchaseHistoryResponseModel.TrainOutputExtraInfo) parameters.get(holder.getAdapterPosition()).getExtraInfo())
                        .getWayReturnTicketsList();

                Intent intent = new Intent(mContext, FinalTrainTicket.class);
                // Only the two-way flag travels in the intent extras, under the key "isTwoWay".
                intent.putExtra("isTwoWay",((GetPurchaseHistoryResponseModel.TrainOutputExtraInfo) parameters.get(holder.getAdapterPosition()).getExtraInfo()).getTwoWay());
                mContext.startActivity(intent);

            }
        });

    }
}
