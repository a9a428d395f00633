/*
 * Lists sub-products that can be bought as pins, showing each name and formatted amount and
 * greying out inactive ones. Tapping a row creates a pin reservation for that sub-product's ID,
 * stores it in a static field and runs it at once. The static reservePinCallBack then reads the
 * sale key from that same reservation and moves on to the payment page. It therefore works only
 * after callReservePin has run and the reservation has its output. Only one reservation is held at
 * a time, and each new tap replaces it.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Base.xpin.ReservePin;
import ir.valrovex.newsimpay.Classes.Model.Response.xpin.GetSubProductsListResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class XPinItemsAdapter extends RecyclerView.Adapter<XPinItemsAdapter.MyViewHolder> {

    private Context mContext;
    private List<GetSubProductsListResponseModel.GetSubProductsListParameter> parameters;
    /**
     * Static so the static call and callback methods can reach the latest reservation; it stays
     * null until the first tap.
     */
    private static ReservePin reservePin;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView productName;
        public TextView amount;
        public TextView active;
        public LinearLayout row;
        /**
         * The defaults that the row and texts had when the layout was inflated. They are saved so
         * a recycled holder can be put back after it has shown an inactive item.
         */
        private Drawable defaultBackground;
        private ColorStateList defaultNameColors;
        private ColorStateList defaultAmountColors;
        private int defaultActiveVisibility;

        public MyViewHolder(View view) {
            super(view);
            productName = (TextView) view.findViewById(R.id.product_type);
            amount = (TextView) view.findViewById(R.id.amount);
            active = (TextView) view.findViewById(R.id.active);
            row = (LinearLayout) view.findViewById(R.id.row);
            defaultBackground = row.getBackground();
            defaultNameColors = productName.getTextColors();
            defaultAmountColors = amount.getTextColors();
            defaultActiveVisibility = active.getVisibility();
        }
    }

    public XPinItemsAdapter(Context mContext, List<GetSubProductsListResponseModel.GetSubProductsListParameter> parameters) {
        this.mContext = mContext;
        this.parameters = parameters;
    }

    @Override
    public XPinItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpin_items, parent, false);

        return new XPinItemsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.productName.setText(parameters.get(position).getSubProductName());
        holder.amount.setText(Helper.amountFormatter(parameters.get(position).getSubProductAmount()));
        // Inactive items show the active label, get a light gray background and hard gray text,
        // and the row is disabled so it does not respond to taps.
        if (!parameters.get(position).getSubProductIsActive()) {
            holder.active.setVisibility(View.VISIBLE);
            holder.row.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.lightGray)));
            holder.row.setEnabled(false);
            holder.productName.setTextColor(mContext.getResources().getColor(R.color.hardGray));
            holder.amount.setTextColor(mContext.getResources().getColor(R.color.hardGray));
        } else {
            holder.active.setVisibility(holder.defaultActiveVisibility);
            holder.row.setBackgroundDrawable(holder.defaultBackground);
            holder.row.setEnabled(true);
            holder.productName.setTextColor(holder.defaultNameColors);
            holder.amount.setTextColor(holder.defaultAmountColors);
        }
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sub-product is looked up by the holder's current position at tap time.
                reservePin = new ReservePin(mContext, parameters.get(holder.getAdapterPosition()).getSubProductID());
                callReservePin();
            }
        });
    }

    @Override
    public int getItemCount() {
        return parameters.size();
    }

    /**
     * Runs the reservation built by the latest tap. Before any tap, reservePin is null and this
     * call throws NullPointerException.
     */
    public static void callReservePin() {
        reservePin.call();
    }

    public static void reservePinCallBack() {
        // Expects reservePin to have finished its call and filled its output; the sale key from
        // that output is what the payment page receives.
        Helper.goToPaymentPage(reservePin.getOutput().getSaleKey());
    }

}
