/*
 * Reuses the shared history rows of CommonHistoryAdapter and makes a tap open
 * PlaneRedeemTicketsFragment with the outbound and return ticket lists of that purchase.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.PlaneFragments.PlaneRedeemTicketsFragment;

import java.util.List;

public class PlaneHistoryAdapter extends CommonHistoryAdapter {
    public PlaneHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(CommonHistoryAdapter.MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra info must be an AirPlaneOutputExtraInfo, or the cast fails. The entry
                // is found by the position captured at bind time, and the fragment is inflated
                // with the static Main.appContext rather than this adapter's context.
                GetPurchaseHistoryResponseModel.AirPlaneOutputExtraInfo info = (GetPurchaseHistoryResponseModel.AirPlaneOutputExtraInfo) parameters.get(position).getExtraInfo();
                Helper.fragmentInflater(PlaneRedeemTicketsFragment.newInstance(info.getWayGOTicketsList(), info.getWayReturnTicketsList()), Main.appContext);


            }
        });
    }

}
