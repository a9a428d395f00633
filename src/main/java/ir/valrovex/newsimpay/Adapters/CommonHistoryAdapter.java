/*
 * Binds purchase history items to a common row showing the formatted amount and the date text from
 * getHijryDateTime. The list and context are protected, and the holder is public, so subclasses
 * such as CinemaTicketHistoryAdapter can reuse this binding and add click behavior. Paging appends
 * items with addMoreItems, which rebinds the whole list.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.core.GetPurchaseHistoryResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class CommonHistoryAdapter extends RecyclerView.Adapter<CommonHistoryAdapter.MyViewHolder> {

    /**
     * The caller's list, held without copying. addMoreItems grows it in place.
     */
    protected List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters;

    protected Context mContext;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView purchaseDate, amount;
        /**
         * Root layout of the row; subclasses attach their click listeners to it.
         */
        public LinearLayout row;

        public MyViewHolder(View view) {
            super(view);
            purchaseDate = (TextView) view.findViewById(R.id.purchase_date);
            amount = (TextView) view.findViewById(R.id.amount);
            row = (LinearLayout) view.findViewById(R.id.row);
        }
    }

    public CommonHistoryAdapter(Context mContext, List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        this.mContext = mContext;
        this.parameters = parameters;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_common_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only amount and date are bound here, and the amount passes through
        // Helper.amountFormatter first.
        holder.amount.setText(Helper.amountFormatter(parameters.get(position).getAmount()));
        holder.purchaseDate.setText(parameters.get(position).getHijryDateTime());
    }

    @Override
    public int getItemCount() {
        return parameters.size();
    }

    /**
     * Returns the live list, so a caller also sees pages added later.
     */
    public List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> getParameters() {
        return parameters;
    }

    /**
     * The parameter shadows the field, hence this.parameters as the target. notifyDataSetChanged
     * rebinds every visible row, not just the appended range.
     */
    public void addMoreItems(List<GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail> parameters) {
        for (GetPurchaseHistoryResponseModel.GetPurchaseHistoryDetail getPurchaseHistoryDetail : parameters) {
            this.parameters.add(getPurchaseHistoryDetail);
        }
        this.notifyDataSetChanged();
    }
}
