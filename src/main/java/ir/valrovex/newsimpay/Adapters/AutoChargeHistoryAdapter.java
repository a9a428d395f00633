/*
 * Lists auto-charge purchase history using the rows bound by CommonHistoryAdapter. On a row click,
 * it shows an AutoChargeDetails dialog with the charge type name, the formatted amount and the
 * mobile number.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Dialogs.AutoChargeDetails;

import java.util.List;

public class AutoChargeHistoryAdapter extends CommonHistoryAdapter
{
    public AutoChargeHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters)
    {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(CommonHistoryAdapter.MyViewHolder holder, final int position)
    {
        super.onBindViewHolder(holder, position);

        holder.row.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Uses the position captured at bind time, and casts the extra info on the
                // assumption that every entry here carries auto-charge data.
                GetPurchaseHistoryResponseModel.AutoChargeOutputExtraInfo info = (GetPurchaseHistoryResponseModel.AutoChargeOutputExtraInfo)parameters.get(position).getExtraInfo();

                new AutoChargeDetails(mContext,info.getChargeTypeShowName(), Helper.amountFormatter(info.getAmount()),info.getMobileNumber()).show();
            }
        });
    }
}
