/*
 * Lists pin purchase history using the base row binding. Tapping a row opens a final page with
 * that purchase's description and pin code instead of a dialog.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Fragments.XPinFinalFragment;

import java.util.List;

public class XPinHistoryAdapter extends CommonHistoryAdapter {

    public XPinHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry at the position captured at bind time and expects XPIN extra
                // info on it, or the cast throws.
                GetPurchaseHistoryResponseModel.XPINOutputExtraInfo extraInfo = (GetPurchaseHistoryResponseModel.XPINOutputExtraInfo) parameters.get(position).getExtraInfo();
                // newInstance receives the description and pin code, and Helper.fragmentInflater
                // shows the resulting fragment using the adapter's context.
                XPinFinalFragment xPinFinalFragment = XPinFinalFragment.newInstance(extraInfo.getDescription(), extraInfo.getPinCode());
                Helper.fragmentInflater(xPinFinalFragment, mContext);
            }
        });
    }


}
