/*
 * Specializes the shared history list for traffic fine purchases. Rows are bound as in
 * CommonHistoryAdapter, and tapping one opens TrafficFinesPaymentResultFragment with the fine
 * tickets stored in that purchase's extra info.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.BillsFragments.TrafficFinesPaymentResultFragment;

import java.util.List;

public class TrafficFinesHistoryAdapter extends CommonHistoryAdapter {

    public TrafficFinesHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The base class fills the row's fields first, so only the click handling differs here.
        super.onBindViewHolder(holder, position);

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read at click time through getAdapterPosition. The cast requires
                // the entry's extra info to be TrafficFinesOutputExtraInfo; any other type throws
                // ClassCastException.
                GetPurchaseHistoryResponseModel.TrafficFinesOutputExtraInfo trafficFinesOutputExtraInfo = (GetPurchaseHistoryResponseModel.TrafficFinesOutputExtraInfo) parameters.get(holder.getAdapterPosition()).getExtraInfo();
                // The fragment is hosted through Main.appContext, not the adapter's own context.
                Helper.fragmentInflater(TrafficFinesPaymentResultFragment.newInstance(trafficFinesOutputExtraInfo.getTickets()), Main.appContext);
            }
        });
    }
}
