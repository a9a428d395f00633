/*
 * Lists bill payment history using the base row binding. A tap shows a bill details dialog built
 * from that entry's extra info.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Dialogs.BillDetails;

import java.util.List;

public class UrbanBillsHistoryAdapter extends CommonHistoryAdapter {

    public UrbanBillsHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, not the holder's current one.
                // The cast requires bill payment extra info on the entry.
                GetPurchaseHistoryResponseModel.BillPaymentOutputExtraInfo extraInfo = (GetPurchaseHistoryResponseModel.BillPaymentOutputExtraInfo) parameters.get(position).getExtraInfo();
                // Bill ID and payment ID are turned into text with String.valueOf before going to
                // the dialog, together with the bill type, the formatted amount and the trace
                // number.
                BillDetails billDetails = new BillDetails(mContext, extraInfo.getBillType(), Helper.amountFormatter(extraInfo.getAmount()), String.valueOf(extraInfo.getBillID()), String.valueOf(extraInfo.getPaymentID()), extraInfo.getPaymentTraceNumber());
                billDetails.show();
            }
        });
    }


}
