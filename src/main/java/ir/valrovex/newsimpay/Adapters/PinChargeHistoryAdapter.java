/*
 * Reuses the shared history rows of CommonHistoryAdapter and adds a tap that opens a
 * PinChargeDetails dialog with the charge type name, the formatted amount and the pin code.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Dialogs.PinChargeDetails;

import java.util.List;

public class PinChargeHistoryAdapter extends CommonHistoryAdapter {


    public PinChargeHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(final CommonHistoryAdapter.MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is looked up by the holder's position at tap time, not at bind time.
                // Its extra info must be a PinChargeOutputExtraInfo, or the cast fails.
                GetPurchaseHistoryResponseModel.PinChargeOutputExtraInfo info = (GetPurchaseHistoryResponseModel.PinChargeOutputExtraInfo) parameters.get(holder.getAdapterPosition()).getExtraInfo();
                new PinChargeDetails(mContext, info.getChargeTypeShowName(), Helper.amountFormatter(info.getAmount()), info.getPinCode()).show();

            }
        });
    }


}
