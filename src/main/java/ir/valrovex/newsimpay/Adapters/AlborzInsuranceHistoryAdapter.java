/*
 * Lists Alborz insurance purchase history rows through the shared CommonHistoryAdapter binding,
 * and adds a row click that opens the payment result screen for that purchase's maturities.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.view.View;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance.AlborzInsurancePaymentResultFragment;

import java.util.List;

public class AlborzInsuranceHistoryAdapter extends CommonHistoryAdapter
{
    public AlborzInsuranceHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters)
    {
        super(mContext, parameters);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {
        // The base class fills the row's views; only the click behaviour is added here.
        super.onBindViewHolder(holder, position);

        holder.row.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The position is read at click time with getAdapterPosition, so it follows the
                // row if items shift after binding. The extra info is cast on the assumption that
                // every entry in this list carries Alborz insurance data.
                GetPurchaseHistoryResponseModel.AlborzInsuranceOutputExtraInfo info =
                        (GetPurchaseHistoryResponseModel.AlborzInsuranceOutputExtraInfo)
                                parameters.get(holder.getAdapterPosition()).getExtraInfo();

                /**go to AlborzInsurancePaymentResultFragment and send it the data*/
                Helper.fragmentInflater(AlborzInsurancePaymentResultFragment.newInstance
                        (info.getMaturities()) ,Main.appContext);
            }
        });
    }
}
