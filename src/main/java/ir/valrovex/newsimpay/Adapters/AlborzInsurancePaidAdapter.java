/*
 * Shows a read-only list of paid insurance installments. Each row displays the installment and
 * payable amounts through Helper.amountFormatter, and the maturity date converted by
 * Helper.getShamsiDate. It also shows the maturity type and code, the debtor's name and the
 * payment status. Two help icons open a SimpleDialog with fixed notice text, and no click handler
 * is set on the row itself.
 */
package ir.valrovex.newsimpay.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance.GetPurchaseInfoInsuranceResponseModel;
import ir.valrovex.newsimpay.Dialogs.SimpleDialog;
import ir.valrovex.newsimpay.R;

import java.util.List;

public class AlborzInsurancePaidAdapter extends RecyclerView.Adapter<AlborzInsurancePaidAdapter.MyViewHolder>
{
    /**
     * The backing list, indexed directly by adapter position; its size is the item count.
     */
    private  List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> parameters;
    /**
     * The context used to build the help dialogs.
     */
    private Context mContext;

    public AlborzInsurancePaidAdapter(Context context ,List<GetPurchaseInfoInsuranceResponseModel.GetPurchaseInfoInsuranceParameter> parameters)
    {
        this.parameters = parameters;
        this.mContext = context;
    }

    @Override
    public AlborzInsurancePaidAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.alborz_insurance_paid_result_row, parent, false);

        return new AlborzInsurancePaidAdapter.MyViewHolder(itemView);
    }

    /**
     * Put the paid installment items into recycler view items
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final AlborzInsurancePaidAdapter.MyViewHolder holder, int position)
    {
        // getAmount is shown as the installment amount and getRealAmount as the payable amount.
        holder.installmentAmount.setText(Helper.amountFormatter(parameters.get(position).getAmount()));
        holder.payableAmount.setText(Helper.amountFormatter(parameters.get(position).getRealAmount()));
        holder.installmentDate.setText(Helper.getShamsiDate(parameters.get(position).getMaturityDate()));
        holder.installmentType.setText(parameters.get(position).getMaturityType());
        // Converted with String.valueOf, because a bare int passed to TextView.setText would be
        // read as a string resource id.
        holder.installmentCode.setText(String.valueOf(parameters.get(position).getMaturityCode()));
        holder.debtorShowName.setText(parameters.get(position).getDebtorShowName());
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

        // The status text is shown exactly as the model returns it.
        holder.status.setText(parameters.get(position).getPaymentStatus());

    }

    @Override
    public int getItemCount()
    {
        return parameters.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding avoids repeated
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView installmentAmount;
        public TextView payableAmount;
        public TextView installmentDate;
        public TextView installmentType;
        public TextView installmentCode;
        public TextView debtorShowName;
        public ImageView payableAmountHelp;
        public ImageView installmentTypeHelp;
        public TextView status;
        public View allRow;

        public MyViewHolder(View view)
        {
            super(view);
            installmentAmount = (TextView) view.findViewById(R.id.installment_amount);
            payableAmount = (TextView) view.findViewById(R.id.payable_amount);
            installmentDate = (TextView) view.findViewById(R.id.installment_date);
            installmentType = (TextView) view.findViewById(R.id.installment_type);
            installmentCode = (TextView) view.findViewById(R.id.installment_code);
            debtorShowName = (TextView) view.findViewById(R.id.debtor_show_name);
            payableAmountHelp = (ImageView) view.findViewById(R.id.payable_amount_help);
            installmentTypeHelp = (ImageView) view.findViewById(R.id.installment_type_help);
            status = (TextView) view.findViewById(R.id.status);
            allRow = view;
        }
    }
}
