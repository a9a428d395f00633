/*
 * Displays a read-only list of paid traffic fines, one traffic_fines_paid_row per entry, copying
 * each fine's details and payment identifiers into text views. Rows get no click handling, so the
 * adapter only maps list data to views. No context is stored because inflation uses the parent's
 * context.
 */
package ir.valrovex.newsimpay.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.trafficfines.GetPurchaseInfoResponseModel;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class TrafficFinesPaidAdapter extends RecyclerView.Adapter<TrafficFinesPaidAdapter.MyViewHolder> {

    private List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> parameters;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each field matches one text view in the row layout. All of them are looked up once in
         * the constructor, so binding does no view searches.
         */
        public TextView description, type, code, amount, location, city, date, serial, plate, status, billId, paymentId, traceNumber;
        public View allRow;

        public MyViewHolder(View view) {
            super(view);
            allRow = view;
            description = (TextView) view.findViewById(R.id.fine_description);
            type = (TextView) view.findViewById(R.id.fine_type);
            code = (TextView) view.findViewById(R.id.fine_code);
            amount = (TextView) view.findViewById(R.id.fine_amount);
            location = (TextView) view.findViewById(R.id.fine_location);
            city = (TextView) view.findViewById(R.id.fine_city);
            date = (TextView) view.findViewById(R.id.fine_date);
            serial = (TextView) view.findViewById(R.id.fine_serial);
            plate = (TextView) view.findViewById(R.id.fine_plate);
            // Unlike the fine_ fields, the status view uses the plain R.id.status, so the row
            // layout must define that ID.
            status = (TextView) view.findViewById(R.id.status);
            billId = (TextView) view.findViewById(R.id.bill_id);
            paymentId = (TextView) view.findViewById(R.id.payment_id);
            traceNumber = (TextView) view.findViewById(R.id.trace_number);
        }
    }

    /**
     * Keeps the caller's list reference as is; the row count follows that list.
     */
    public TrafficFinesPaidAdapter(List<GetPurchaseInfoResponseModel.GetPurchaseInfoParameter> parameters) {
        this.parameters = parameters;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.traffic_fines_paid_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.description.setText(parameters.get(position).getDescription());
        holder.type.setText(parameters.get(position).getType());
        // String.valueOf makes the code reach setText as text. A bare numeric value would pick the
        // setText(int) overload, which looks up a string resource instead.
        holder.code.setText(String.valueOf(parameters.get(position).getCode()));
        // The amount goes through Helper.amountFormatter, not its raw value.
        holder.amount.setText(Helper.amountFormatter(parameters.get(position).getAmount()));
        holder.location.setText(parameters.get(position).getLocation());
        holder.city.setText(parameters.get(position).getCity());
        // The date is formatted by Helper.getShamsiDate. No separate time field is shown for paid
        // fines.
        holder.date.setText(Helper.getShamsiDate(parameters.get(position).getDate()));
        holder.serial.setText(parameters.get(position).getSerial());
        holder.plate.setText(parameters.get(position).getLicensePlate());
        // The payment status string is shown exactly as the model supplies it.
        holder.status.setText(parameters.get(position).getPaymentStatus());
        holder.billId.setText(parameters.get(position).getBillID());
        holder.paymentId.setText(parameters.get(position).getPaymentID());
        holder.traceNumber.setText(parameters.get(position).getPaymentTraceNumber());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return parameters.size();
    }
}
