/*
 * Shows purchase history for USSD charge purchases, reusing the base row binding and adding a tap
 * that opens a details dialog for the tapped entry.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Dialogs.USSDDetails;

import java.util.List;

public class USSDHistoryAdapter extends CommonHistoryAdapter {

    public USSDHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is found by the holder's current position, and the cast needs charge
                // extra info on it or it throws ClassCastException.
                GetPurchaseHistoryResponseModel.USSDChargeOutputExtraInfo extraInfo = (GetPurchaseHistoryResponseModel.USSDChargeOutputExtraInfo) parameters.get(holder.getAdapterPosition()).getExtraInfo();
                // Only the formatted amount and mobile number are passed. The bill type, bill ID
                // and payment ID slots are null, the reverse of the bill history adapter, which
                // fills those and leaves the mobile number null.
                USSDDetails ussdDetails = new USSDDetails(mContext, Helper.amountFormatter(extraInfo.getAmount()), extraInfo.getMobileNumber(), null, null, null);
                ussdDetails.show();
            }
        });
    }
}
