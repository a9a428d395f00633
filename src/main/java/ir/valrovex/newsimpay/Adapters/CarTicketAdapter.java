/*
 * Builds one train car entry row per ticket, each with plate and name inputs, the go fare and, for
 * two-way trips, the return fare. The row count and the two-way flag are read from static fields
 * of TrainTicketFragment. Bound holders are kept in a static list so that static methods can read
 * the typed values later. goPassengersInfo and returnPassengersInfo turn each stored holder into a
 * semicolon-joined string via passengersInfoCreatorForCars.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.TravelFragments.TrainFragments.TrainTicketFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class CarTicketAdapter extends RecyclerView.Adapter<CarTicketAdapter.MyViewHolder> {

    private Context mContext;
    private long goAmount, returnAmount;
    /**
     * Static and recreated by each constructor call, so the static readers only see the newest
     * adapter's holders.
     */
    private static ArrayList<MyViewHolder> items;


    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView passengerNumber;
        public TextInputEditText carPlaque;
        public TextInputEditText firstName;
        public TextView goTicketAmount;
        public TextView returnTicketAmount;
        public LinearLayout twoWayLayout;

        public MyViewHolder(View view){
            super(view);

            passengerNumber = (TextView) view.findViewById(R.id.passenger_number);
            firstName = view.findViewById(R.id.first_name_text);
            carPlaque = view.findViewById(R.id.car_plaque);
            goTicketAmount = view.findViewById(R.id.goTicketAmount);
            returnTicketAmount = view.findViewById(R.id.returnTicketAmount);
            twoWayLayout = view.findViewById(R.id.twoWayLayout);
        }
    }

    public CarTicketAdapter(Context mContext, long goAmount, long returnAmount){
        this.mContext = mContext;
        this.goAmount = goAmount;
        items = new ArrayList<>();
        // returnAmount keeps its default 0 on one-way trips; it is only shown when isTwoWay is
        // true at bind time.
        if (TrainTicketFragment.isTwoWay) this.returnAmount = returnAmount;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.train_car_row, parent, false);
        return new CarTicketAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Rows are numbered from 1, so position 0 shows "1 ". The String form matters, since
        // setText(int) would look up a resource id.
        holder.passengerNumber.setText(String.valueOf(position+1) + " ");
        holder.goTicketAmount.setText(Helper.amountFormatter(goAmount));
        if (TrainTicketFragment.isTwoWay)
            holder.returnTicketAmount.setText(Helper.amountFormatter(returnAmount));

        if (TrainTicketFragment.isTwoWay)
            holder.twoWayLayout.setVisibility(View.VISIBLE);
        else
            holder.twoWayLayout.setVisibility(View.GONE);

        // Each holder is kept at the index of the row it is bound to, so getItem(position)
        // matches the row. A rebound holder is cleared from its previous index.
        Helper.putAtPosition(items, position, holder);
    }

    @Override
    public int getItemCount() {
        // The long count is narrowed with an int cast, so values above Integer.MAX_VALUE would
        // wrap.
        return (int) TrainTicketFragment.ticketsCount;
    }

    /**
     * Returns the holder stored at that row index; throws IndexOutOfBoundsException if no holder
     * has been stored that far.
     */
    public static MyViewHolder getItem(int position){
        return items.get(position);
    }

    public static List<String> goPassengersInfo(){
        List<String> result = new ArrayList<>();
        for (MyViewHolder item : items) {
            // Empty slots in items are skipped, so the result can hold fewer strings than there
            // are tickets. The values are read live from the EditTexts at call time.
            if (item == null) continue;
            result.add(passengersInfoCreatorForCars(item.carPlaque.getText().toString(),
                    item.firstName.getText().toString(), ""));
        }
        return result;
    }

    public static List<String> returnPassengersInfo(){
        List<String> result = new ArrayList<>();
        for (MyViewHolder item : items) {
            if (item == null) continue;
            result.add(passengersInfoCreatorForCars(item.carPlaque.getText().toString(),
                    item.firstName.getText().toString(), ""));
        }
        return result;
    }

    /**
     * Joins the fixed serviceType "7" and the three arguments with semicolons. For example,
     * ("123", "N", "") gives "7;123;N;", which keeps the trailing separator when the last part is
     * empty.
     */
    public static String passengersInfoCreatorForCars(String shasiCode, String firstName,
                                                      String optionalServiceUniqueIdentifier){
        String serviceType = "7";
        return serviceType + ";" + shasiCode + ";" + firstName + ";"
                        + optionalServiceUniqueIdentifier;
    }

}
