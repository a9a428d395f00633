/*
 * Lists the bus services returned for a search, one row per GetServicesListDetail, and opens
 * BusDetailsFragment for the tapped service. The saleKey given to the constructor is the same for
 * every row. It goes into BusDetailsFragment.newInstance together with the row's service id, type,
 * company, terminals, formatted amount, departure time and date.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Deserial;
import ir.valrovex.newsimpay.Classes.Model.Response.busticket.GetServicesListBusTicketResponseModel;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.BusFragments.BusDetailsFragment;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class BusResultAdapter extends RecyclerView.Adapter<BusResultAdapter.MyViewHolder>{

    private Context mContext;
    private List<GetServicesListBusTicketResponseModel.GetServicesListDetail> detail;
    /**
     * One key for the whole result list, not one per service.
     */
    private String saleKey;

    public BusResultAdapter(Context mContext, List<GetServicesListBusTicketResponseModel.GetServicesListDetail> detail
            , String saleKey){
        this.mContext = mContext;
        this.detail = detail;
        this.saleKey = saleKey;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView busType;
        public TextView corporationName;
        public TextView freeSeats;
        public TextView goTime;
        public TextView price;
        public TextView from;
        public TextView to;
        public TextView goDate;
        public View allRow;

        public MyViewHolder(View view){
            super(view);

            allRow = view;
            busType = view.findViewById(R.id.bus_type);
            corporationName = view.findViewById(R.id.corporationName);
            freeSeats = view.findViewById(R.id.freeSeat);
            goTime = view.findViewById(R.id.go_time);
            price = view.findViewById(R.id.price);
            from = view.findViewById(R.id.from);
            to = view.findViewById(R.id.to);
            goDate = view.findViewById(R.id.go_date);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses bus_result_row; viewType is ignored.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_result_row, parent, false);
        return new BusResultAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.busType.setText(detail.get(position).getBusType());
        holder.corporationName.setText(detail.get(position).getCorporationName());
        // Capacity is turned into a String because TextView.setText(int) would treat the number as
        // a string resource id.
        holder.freeSeats.setText(String.valueOf(detail.get(position).getCapacity()));
        holder.price.setText(Helper.amountFormatter(detail.get(position).getAmount()));
        // Time and date both come from the same departure value: one as hour and minute via
        // Deserial, the other via Helper.getShamsiDate.
        holder.goTime.setText(Deserial.convertDateTimetoStringHourMin(detail.get(position).getDepartureDateTime()));
        holder.from.setText(detail.get(position).getSourceTerminalShowName());
        holder.to.setText(detail.get(position).getDestinationTerminalShowName());
        holder.goDate.setText(Helper.getShamsiDate(detail.get(position).getDepartureDateTime()));

        // The listener reads holder.getAdapterPosition() at tap time rather than the bound
        // position, so it follows the row's current index in detail. The amount, time and date
        // strings are rebuilt with the same helpers as the row text, so the details screen gets
        // the same strings the row showed.
        holder.allRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.fragmentInflater(BusDetailsFragment.newInstance(
                        saleKey, detail.get(holder.getAdapterPosition()).getServiceUniqueIdentifier(),
                        detail.get(holder.getAdapterPosition()).getBusType(),
                        detail.get(holder.getAdapterPosition()).getCorporationName(),
                        detail.get(holder.getAdapterPosition()).getDestinationTerminalShowName(),
                        detail.get(holder.getAdapterPosition()).getSourceTerminalShowName(),
                        Helper.amountFormatter(detail.get(holder.getAdapterPosition()).getAmount()),
                        Deserial.convertDateTimetoStringHourMin(detail.get(holder.getAdapterPosition()).getDepartureDateTime()),
                        Helper.getShamsiDate(detail.get(holder.getAdapterPosition()).getDepartureDateTime())),
                        mContext);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor stores the list reference as given, so the count follows the list's
        // current size.
        return detail.size();
    }
}
