/*
 * Reuses the shared history rows of CommonHistoryAdapter and adds a tap that opens an
 * OperatoryServiceDetails dialog with the service name, the amount formatted by
 * Helper.amountFormatter and the mobile number.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Dialogs.OperatoryServiceDetails;

import java.util.List;

public class OperatoryServiceHistoryAdapter extends CommonHistoryAdapter {
    public OperatoryServiceHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(CommonHistoryAdapter.MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's extra info must be a TMTNServicesOutputExteraInfo, or the cast
                // fails. The entry is found by the position captured at bind time.
                GetPurchaseHistoryResponseModel.TMTNServicesOutputExteraInfo info = (GetPurchaseHistoryResponseModel.TMTNServicesOutputExteraInfo) parameters.get(position).getExtraInfo();
                new OperatoryServiceDetails(mContext, info.getServiceTypeShowName(), Helper.amountFormatter(info.getAmount()), info.getMobileNumber()).show();
            }
        });
    }

}
