/*
 * Shows purchase history for USSD bill payments. The base class binding fills each row, and this
 * class adds a tap handler that opens a details dialog for the tapped entry.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Dialogs.USSDDetails;

import java.util.List;

public class USSDBillsHistoryAdapter extends CommonHistoryAdapter {

    public USSDBillsHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up by the holder's current position at tap time. The cast
                // expects every entry in this list to carry bill extra info; any other type would
                // throw ClassCastException.
                GetPurchaseHistoryResponseModel.USSDBillOutputExtraInfo extraInfo = (GetPurchaseHistoryResponseModel.USSDBillOutputExtraInfo) parameters.get(holder.getAdapterPosition()).getExtraInfo();
                // The mobile number slot is null here, while the formatted amount, bill type, bill
                // ID and payment ID fill the rest.
                USSDDetails ussdDetails = new USSDDetails(mContext, Helper.amountFormatter(extraInfo.getAmount()), null, extraInfo.getBillType(), extraInfo.getBillID(), extraInfo.getPaymentID());
                ussdDetails.show();
            }
        });
    }
}
