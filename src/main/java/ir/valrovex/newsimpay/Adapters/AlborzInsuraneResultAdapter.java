/*
 * Lists unpaid insurance installments and lets the user pick which to pay, keeping the selection a
 * gap-free run that starts at the first row. Selected IDs live in the static IDs list, and amount
 * keeps the running sum of their real amounts. itemClick updates both and pushes the count and
 * formatted total to AlborzInsuranceSearchResultFragment through its static setters.
 * onBindViewHolder redraws each row's checkbox and background from IDs, so the selection survives
 * holder recycling. Building a new adapter clears the shared selection.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.GetMaturitiesDetailResponseModel;
import ir.valrovex.newsimpay.Dialogs.SimpleDialog;
import ir.valrovex.newsimpay.Fragments.MainPageFragments.Insurance.AlborzInsuranceSearchResultFragment;
import ir.valrovex.newsimpay.R;

import java.util.ArrayList;
import java.util.List;

public class AlborzInsuraneResultAdapter extends RecyclerView.Adapter<AlborzInsuraneResultAdapter.MyViewHolder>
{
    /**
     * Installments in list order; the selection rule is tied to these positions.
     */
    private List<GetMaturitiesDetailResponseModel.GetTicketsDetailParameter> parameters;
    private Context mContext;
    private List<LinearLayout> rows;
    /**
     * a list to store selected IDs
     */
    public static ArrayList<Long> IDs;
    /**
     * The running total of getRealAmount over the selected rows, starting at zero and kept in step
     * with IDs by itemClick.
     */
    private Long amount;

    public AlborzInsuraneResultAdapter(Context context, List<GetMaturitiesDetailResponseModel.GetTicketsDetailParameter> parameters)
    {
        this.mContext = context;
        this.parameters = parameters;
        this.rows = new ArrayList<>();
        // IDs is static, so this reset clears any selection left from an earlier adapter, and
        // other classes reading IDs see only the current adapter's choices.
        IDs = new ArrayList<>();
        amount = 0L;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alborz_insurance_result_row, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * process the item that user selects
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position)
    {
        //put the data to the holder object
        holder.installmentAmount.setText(Helper.amountFormatter(parameters.get(position).getAmount()));//formatting
        holder.payableAmount.setText(Helper.amountFormatter(parameters.get(position).getRealAmount()));//formatting
        holder.installmentDate.setText(Helper.getShamsiDate(parameters.get(position).getMaturityDate()));
        holder.installmentType.setText(parameters.get(position).getMaturityType());
        holder.installmentCode.setText(String.valueOf(parameters.get(position).getMaturityCode()));

        //restore the selection state of this position on the (possibly recycled) holder
        boolean selected = IDs.contains(parameters.get(position).getiD());
        holder.checkBox.setChecked(selected);
        // The same gray colour and drawable that itemClick applies, so a recycled holder matches
        // its row's selection state.
        if (selected)
            holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
        else
            holder.row.setBackgroundResource(R.drawable.main_items_back);


        //show dialogs for help icons
        holder.payableAmountHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                new SimpleDialog(mContext,"توجه","مواردی چون جریمه دیرکرد و ... در این مبلغ لحاظ می شود.").show();
            }
        });

        holder.installmentTypeHelp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                new SimpleDialog(mContext,"توجه","در حال حاضر فقط از اقساط بیمه عمر پشتیبانی می شود.").show();
            }
        });

        if (!rows.contains(holder.row))
            rows.add(holder.row);

        // The row and the checkbox each get a listener with the same logic; the position is read
        // at click time rather than captured from this bind.
        holder.row.setOnClickListener(itemClick(holder));
        holder.checkBox.setOnClickListener(itemClick(holder));


    }

    @Override
    public int getItemCount()
    {
        // A null list is treated as empty.
        return parameters == null ? 0 : parameters.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView installmentAmount;
        public TextView payableAmount;
        public TextView installmentDate;
        public TextView installmentType;
        public TextView installmentCode;
        public ImageView payableAmountHelp;
        public ImageView installmentTypeHelp;
        public View allRow;
        public LinearLayout row;
        public AppCompatCheckBox checkBox;

        public MyViewHolder(View view)
        {
            super(view);
            allRow = view;
            row =(LinearLayout) view.findViewById(R.id.row);
            installmentAmount = (TextView) view.findViewById(R.id.installment_amount);
            payableAmount = (TextView) view.findViewById(R.id.payable_amount);
            installmentDate = (TextView) view.findViewById(R.id.installment_date);
            installmentType = (TextView) view.findViewById(R.id.installment_type);
            installmentCode = (TextView) view.findViewById(R.id.installment_code);
            payableAmountHelp = (ImageView) view.findViewById(R.id.payable_amount_help);
            installmentTypeHelp = (ImageView) view.findViewById(R.id.installment_type_help);
            checkBox = (AppCompatCheckBox) view.findViewById(R.id.checkbox);
        }
    }

    /**
     * Builds the click handler for a row. Because IDs always holds the first IDs.size() rows, a
     * row can be added only when its position equals IDs.size(), and removed only when it is the
     * last selected row, at IDs.size() - 1. Example with rows 0, 1 and 2 and nothing chosen:
     * clicking row 1 is refused. Clicking 0 and then 1 selects both, and amount becomes the sum of
     * their two real amounts. Clicking 0 again is then refused, since only row 1 can be removed.
     */
    private View.OnClickListener itemClick(final MyViewHolder holder)
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (IDs.contains(parameters.get(holder.getAdapterPosition()).getiD()))
                {
                    //remve the installment from selected IDs
                    if (holder.getAdapterPosition() == (IDs.size() - 1))
                    {
                        holder.row.setBackgroundResource(R.drawable.main_items_back);

                        IDs.remove(parameters.get(holder.getAdapterPosition()).getiD());
                        holder.checkBox.setChecked(false);
                        //reduce the amount that user should pay
                        amount = amount - parameters.get(holder.getAdapterPosition()).getRealAmount();
                    }
                    else
                    {
                        // A click on the checkbox has already toggled it, so it is set back to
                        // checked because the removal was refused.
                        holder.checkBox.setChecked(true);
                        new SimpleDialog(mContext,"توجه","برای به ترتیب بودن اقساط، ابتدا اقساط انتهایی تر انتخاب شده را حذف کنید.").show();
                    }
                }
                else if(holder.getAdapterPosition() == IDs.size())
                {
                    holder.row.setBackgroundColor(mContext.getResources().getColor(R.color.gray));

                    IDs.add(parameters.get(holder.getAdapterPosition()).getiD());
                    holder.checkBox.setChecked(true);

                    //add to the amount that user should pay
                    amount = amount + parameters.get(holder.getAdapterPosition()).getRealAmount();

                }
                else
                {
                    // Likewise unchecked again, because the add was refused.
                    holder.checkBox.setChecked(false);
                    new SimpleDialog(mContext,"توجه","اقساط انتخاب شده باید به ترتیب باشند و پرداخت آن ها باید از گزینه ابتدایی آغاز شود.").show();
                }

                // Runs after every click, including refused ones, so the fragment's count and
                // formatted total always reflect IDs and amount.
                AlborzInsuranceSearchResultFragment.setSelectedInstallmentsCount(String.valueOf(IDs.size()));
                AlborzInsuranceSearchResultFragment.setSelectedFInstallmentsTotalAmount(Helper.amountFormatter(amount));
            }
        };
    }

}
