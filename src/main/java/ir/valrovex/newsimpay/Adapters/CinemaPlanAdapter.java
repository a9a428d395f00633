/*
 * Lays out a cinema session's seats as a grid of cells and lets the user pick as many seats as
 * they have tickets. While binding moves forward, it also adds row labels to the fragment's shared
 * static rows container, one each time a new row number is met. Taps toggle seats in and out of
 * seatNumbers. Filling the quota opens a yes/no dialog whose answer either calls the fragment's
 * purchase step or clears the labels and reloads the seat list. Callers read the chosen seats back
 * through getSeatNumbers.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Model.Response.cinematickets.GetCinemaSansSeatsListResponseModel;
import ir.valrovex.newsimpay.Dialogs.SimpleDialog;
import ir.valrovex.newsimpay.Dialogs.YesNoDialog;
import ir.valrovex.newsimpay.Fragments.CinemaPlanFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class CinemaPlanAdapter extends RecyclerView.Adapter<CinemaPlanAdapter.MyViewHolder> {

    /**
     * Seat details in grid order. Positions index straight into this list, which is held as passed
     * in.
     */
    private List<GetCinemaSansSeatsListResponseModel.Detail> parameters;
    private Context mContext;
    /**
     * When false, free seats only show a notice when tapped, and no seat can be chosen.
     */
    private boolean isSelectable;
    /**
     * Chosen seat numbers in tap order, taken from getSeatNumber rather than from the displayed
     * real seat number. The click handler adds only while the list's size is below ticketCount.
     */
    private List<Long> seatNumbers;
    /**
     * Row number of the last label added. A new label is added only when a seat's row differs from
     * it.
     */
    private String lastRowString = "";
    /**
     * Position that added the last label; earlier positions bound again add none.
     */
    private int lastRowPosition = RecyclerView.NO_POSITION;
    /**
     * Number of seats the user must choose. The tap that reaches it opens the confirmation dialog.
     */
    private int ticketCount;

    public CinemaPlanAdapter(Context mContext, List<GetCinemaSansSeatsListResponseModel.Detail> parametersList, boolean isSelectable, int ticketCount) {
        this.mContext = mContext;
        this.parameters = parametersList;
        this.isSelectable = isSelectable;
        this.ticketCount = ticketCount;
        seatNumbers = new ArrayList<>();
    }

    /**
     * Returns the live list itself, so later taps keep changing what a caller holds.
     */
    public List<Long> getSeatNumbers() {
        return seatNumbers;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView seatNumber;
        public ImageView seatImage;
        public View wholeRow;


        public MyViewHolder(View view) {
            super(view);
            seatNumber = (TextView) view.findViewById(R.id.seat_number);
            seatImage = (ImageView) view.findViewById(R.id.seat_image);
            wholeRow = view;
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cinema_seat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // An empty rows container means the labels were cleared, as the negative dialog action
        // does. The tracking is then reset so labels are rebuilt from the first bound position.
        if (CinemaPlanFragment.rows.getChildCount() == 0) {
            lastRowString = "";
            lastRowPosition = RecyclerView.NO_POSITION;
        }
        // Example: rows A, A, B at positions 0 to 2 add a label for A at 0 and for B at 2.
        // Rebinding position 0 after scrolling back adds nothing, because 0 is not above
        // lastRowPosition 2. A blank row number never adds a label.
        if (position > lastRowPosition && !lastRowString.contentEquals(parameters.get(position).getRowNumber()) && !parameters.get(position).getRowNumber().isEmpty()) {
            lastRowString = parameters.get(position).getRowNumber();
            lastRowPosition = position;
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching so that addView below attaches it exactly once. The seat
            // cell layout is reused as a label by hiding its image and restyling its text.
            View rowLabel = inflater.inflate(R.layout.cinema_seat, CinemaPlanFragment.rows, false);
            rowLabel.findViewById(R.id.seat_number).setBackgroundResource(R.drawable.rows_back);
            ((TextView) rowLabel.findViewById(R.id.seat_number)).setText(parameters.get(position).getRowNumber());
            ((TextView) rowLabel.findViewById(R.id.seat_number)).setTextColor(mContext.getResources().getColor(R.color.white));
            rowLabel.findViewById(R.id.seat_image).setVisibility(View.GONE);
            CinemaPlanFragment.rows.addView(rowLabel);
        }

        // The long state is narrowed to int for the switch. Any value other than 0, 1
        // or 2 falls to the blank gray cell.
        switch ((int) parameters.get(position).getState()) {
            case 0: //empty and selectable
                // The cell shows the real seat number, while a selection stores getSeatNumber
                // instead.
                holder.seatNumber.setText(parameters.get(holder.getAdapterPosition()).getRealSeatNumber().trim());
                holder.seatImage.setVisibility(View.GONE);
                if (isSelectable) {
                    holder.wholeRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A visible number marks an unselected seat, and a selected seat shows
                            // the green image instead, so this visibility acts as the selection
                            // flag.
                            if (holder.seatNumber.getVisibility() == View.VISIBLE) {
                                // Once the quota is full, further taps on unselected seats do
                                // nothing until a seat is deselected.
                                if (seatNumbers.size() < ticketCount) {
                                    seatNumbers.add(parameters.get(holder.getAdapterPosition()).getSeatNumber());
                                    holder.seatNumber.setVisibility(View.GONE);
                                    holder.seatImage.setVisibility(View.VISIBLE);
                                    holder.seatImage.setImageResource(R.drawable.chgreen);
                                    // Only the tap that brings the count to exactly ticketCount
                                    // opens the dialog.
                                    if(seatNumbers.size() == ticketCount){
                                        final YesNoDialog yesNoDialog = new YesNoDialog(mContext, "تایید صندلی ها", "صندلی های انتخابی را تایید می کنید؟");

                                        yesNoDialog.setPositiveAction(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                yesNoDialog.dismiss();
                                                CinemaPlanFragment.callBuyTicket();
                                            }
                                        });

                                        yesNoDialog.setNegativeAction(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                yesNoDialog.dismiss();
                                                // Clearing the labels first makes the next bind see
                                                // an empty container and reset the row tracking, so
                                                // the reloaded grid gets fresh labels.
                                                CinemaPlanFragment.rows.removeAllViews();
                                                CinemaPlanFragment.callGetCinemaSansSeatsList();
                                            }
                                        });

                                        // The dialog cannot be dismissed by the back key or an
                                        // outside touch, so one of its two buttons must be
                                        // pressed.
                                        yesNoDialog.setCancelable(false);
                                        yesNoDialog.setCanceledOnTouchOutside(false);
                                        yesNoDialog.show();
                                    }
                                }
                            } else {
                                // Removes the first matching entry, then breaks so the for-each
                                // loop does not keep iterating over a list it just changed.
                                for (Long seatNumber : seatNumbers) {
                                    if (seatNumber == parameters.get(holder.getAdapterPosition()).getSeatNumber()) {
                                        seatNumbers.remove(seatNumber);
                                        break;
                                    }
                                }
                                // Restores the unselected look, so the next tap on this cell
                                // selects it again.
                                holder.seatNumber.setVisibility(View.VISIBLE);
                                holder.seatImage.setVisibility(View.GONE);
                                holder.seatImage.setImageResource(R.drawable.main_items_back);
                            }
                        }
                    });
                } else {
                    // In non-selectable mode the listener goes on the number view only, and a tap
                    // just shows a notice dialog.
                    holder.seatNumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new SimpleDialog(mContext, "توجه", "کاربر گرامی انتخاب صندلی بعد از پرداخت میسر خواهد بود.").show();
                        }
                    });
                }
                break;
            case 1: //full and not selectable
                // Taken seats show the red image and drop any click listener the recycled cell
                // kept from a free seat.
                holder.seatNumber.setVisibility(View.GONE);
                holder.seatImage.setVisibility(View.VISIBLE);
                holder.seatImage.setImageResource(R.drawable.chred);
                holder.wholeRow.setOnClickListener(null);
                break;
            case 2: //inaccessible
                // Unavailable seats keep their number text but get the unavailable background, and
                // no listener is set here.
                holder.seatNumber.setBackgroundResource(R.drawable.unavailable_items_back);
                holder.seatNumber.setText(parameters.get(holder.getAdapterPosition()).getRealSeatNumber().trim());
                holder.seatImage.setVisibility(View.GONE);
                break;
            default:
                holder.seatNumber.setBackgroundColor(mContext.getResources().getColor(R.color.lightGray));
                holder.seatNumber.setText("");
                holder.seatImage.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One cell per detail. Row labels are not items; they exist only in the fragment's
        // container.
        return parameters.size();
    }
}
