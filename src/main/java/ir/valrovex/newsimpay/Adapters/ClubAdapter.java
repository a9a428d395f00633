/*
 * Shows a user's club event history, each row with credit, score, date, description, event name
 * and an icon from the event types list. The icon is found by matching the row's event ID against
 * getEventsTypeOutput, and its base64 text is decoded to a bitmap. Tapping a row opens details
 * chosen by event ID. ID 1 shows a purchase details dialog, ID 2 a simple dialog with the install
 * description, and any other ID a snackbar asking for an app update. Paging appends items through
 * addMoreItems.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Base.club.GetEventsType;
import ir.valrovex.newsimpay.Classes.Model.Response.club.GetEventsHistoryResponseModel;
import ir.valrovex.newsimpay.Classes.Model.Response.club.GetEventsTypeResponseModel;
import ir.valrovex.newsimpay.Dialogs.ClubDetails;
import ir.valrovex.newsimpay.Dialogs.SimpleDialog;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class ClubAdapter extends RecyclerView.Adapter<ClubAdapter.MyViewHolder> {

    private List<GetEventsHistoryResponseModel.GetEventsHistoryDetail> getEventsHistoryDetails;
    /**
     * Event type definitions, used here only to look up each row's icon.
     */
    private GetEventsType.GetEventsTypeOutput getEventsTypeOutput;
    private Context mContext;

    public ClubAdapter(Context mContext, List<GetEventsHistoryResponseModel.GetEventsHistoryDetail> getEventsHistoryDetails, GetEventsType.GetEventsTypeOutput getEventsTypeOutput) {
        this.mContext = mContext;
        this.getEventsHistoryDetails = getEventsHistoryDetails;
        this.getEventsTypeOutput = getEventsTypeOutput;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView credit;
        public TextView score;
        public TextView date;
        public TextView details;
        public TextView eventType;
        public ImageView typeIcon;
        public LinearLayout row;

        public MyViewHolder(View view) {
            super(view);
            row = (LinearLayout) view.findViewById(R.id.row);
            credit = (TextView) view.findViewById(R.id.credit);
            score = (TextView) view.findViewById(R.id.score);
            date = (TextView) view.findViewById(R.id.date);
            details = (TextView) view.findViewById(R.id.details);
            eventType = (TextView) view.findViewById(R.id.event_type);
            typeIcon = (ImageView) view.findViewById(R.id.type_icon);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.club_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The credit value is shown followed by a fixed unit suffix.
        holder.credit.setText(getEventsHistoryDetails.get(holder.getAdapterPosition()).getCredit() + " سیم");
        holder.score.setText(String.valueOf(getEventsHistoryDetails.get(holder.getAdapterPosition()).getScore()));
        holder.date.setText(getEventsHistoryDetails.get(holder.getAdapterPosition()).getHijryDateTime());
        holder.details.setText(getEventsHistoryDetails.get(holder.getAdapterPosition()).getDescription());

        // getTypeIcon scans the types list twice per bind, once to test for an icon and once to
        // fetch it.
        if (getTypeIcon(getEventsHistoryDetails.get(holder.getAdapterPosition()).getEventID()) != null) {
            // a recycled row may have had its icon hidden
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageBitmap(Helper.base64ToBitmap(getTypeIcon(getEventsHistoryDetails.get(holder.getAdapterPosition()).getEventID())));
        }
        else holder.typeIcon.setVisibility(View.GONE);

        holder.eventType.setText(getEventsHistoryDetails.get(holder.getAdapterPosition()).getEventShowName());

        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Long event ID is unboxed and then narrowed to int for the switch, so the ID
                // must be non-null here.
                switch ((int) (long) getEventsHistoryDetails.get(holder.getAdapterPosition()).getEventID()) {
                    case 1:
                        // For event 1 the extra info must be a PurchaseProductEventsDetail. Both
                        // amounts go through Helper.amountFormatter and the time through
                        // Helper.getShamsiDate before display.
                        GetEventsHistoryResponseModel.PurchaseProductEventsDetail purchaseProductEvents =
                                (GetEventsHistoryResponseModel.PurchaseProductEventsDetail) getEventsHistoryDetails
                                        .get(holder.getAdapterPosition()).getExtraInfo();

                        ClubDetails clubDetails = new ClubDetails(mContext,
                                Helper.amountFormatter(purchaseProductEvents.getAmount()),
                                Helper.getShamsiDate(purchaseProductEvents.getDateTime()),
                                Helper.amountFormatter(purchaseProductEvents.getDiscountAmount()),
                                purchaseProductEvents.getProductShowName(),
                                purchaseProductEvents.getDescription()
                        );
                        clubDetails.show();
                        break;
                    case 2:
                        // For event 2 the extra info is cast to InstallApplicationEventDetail, and
                        // the dialog title is the event's show name.
                        GetEventsHistoryResponseModel.InstallApplicationEventDetail installApplicationEvents =
                                (GetEventsHistoryResponseModel.InstallApplicationEventDetail) getEventsHistoryDetails
                                        .get(holder.getAdapterPosition()).getExtraInfo();

                        SimpleDialog simpleDialog = new SimpleDialog(mContext, getEventsHistoryDetails
                                .get(holder.getAdapterPosition()).getEventShowName(),
                                installApplicationEvents.getDescription());
                        simpleDialog.show();
                        break;
                    default:
                        // Unknown event IDs get only this message, so no cast is tried on their
                        // extra info.
                        Helper.showSnackBar(null, "برای مشاهده جزئیات این رویداد لطفا اپلیکیشن خود را به روز رسانی کنید.", mContext);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return getEventsHistoryDetails == null ? 0 : getEventsHistoryDetails.size();
    }

    public void filter(Long filterBy) {
    }

    /**
     * Appends the page to the same list and announces only the new range. For example, with 10
     * items and a page of 5, positions 10 to 14 are reported as inserted. The held list must be
     * non-null and must accept add.
     */
    public void addMoreItems(List<GetEventsHistoryResponseModel.GetEventsHistoryDetail> HistoryDetails) {
        int lastPosition = getItemCount();
        for (GetEventsHistoryResponseModel.GetEventsHistoryDetail historyDetails : HistoryDetails)
            getEventsHistoryDetails.add(historyDetails);
        notifyItemRangeInserted(lastPosition, HistoryDetails.size());
    }

    /**
     * Returns the icon of the first type whose event ID matches, or null when none does.
     */
    private String getTypeIcon(Long eventID) {
        for (GetEventsTypeResponseModel.GetEventsTypeParameter getEventsTypeParameter : getEventsTypeOutput.getDetail()) {
            if (getEventsTypeParameter.getEventID() == eventID) {
                return getEventsTypeParameter.getEventIcon();
            }
        }
        return null;
    }
}
