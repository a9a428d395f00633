/*
 * Holds the reply of an insurance purchase-info request as Gson decodes it: a list of maturity
 * rows, each also carrying a debtor display name and a payment status, and a status object with a
 * code and a description. Fields are filled from their @SerializedName keys by reflection, not
 * through setters. Only getMaturityDate derives a value, turning the stored date text into a Date
 * through Deserial on every call.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetPurchaseInfoInsuranceResponseModel {

    /**
     * Initialised empty so a reply lacking Parameters still yields a zero-length list to iterate;
     * passing null to the constructor or setParameters undoes that.
     */
    @SerializedName("Parameters")
    private List<GetPurchaseInfoInsuranceParameter> parameters = new ArrayList<>();
    @SerializedName("Status")
    private Status status;

    public GetPurchaseInfoInsuranceResponseModel() {
    }

    public GetPurchaseInfoInsuranceResponseModel(List<GetPurchaseInfoInsuranceParameter> parameters, Status status) {
        this.parameters = parameters;
        this.status = status;
    }

    /**
     * Returns the live list, so adding or removing through it changes this model.
     */
    public List<GetPurchaseInfoInsuranceParameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<GetPurchaseInfoInsuranceParameter> parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Maturity row with the same date handling as the maturities-detail row, but RealAmount here
     * is a primitive int rather than a Long: an absent key gives 0 instead of null, and Gson fails
     * the whole decode on a number that does not fit an int.
     */
    public static class GetPurchaseInfoInsuranceParameter {



        @SerializedName("Amount")
        private int amount;
        @SerializedName("DebtorShowName")
        private String debtorShowName;
        @SerializedName("ID")
        private Long iD;
        @SerializedName("MaturityCode")
        private int maturityCode;
        @SerializedName("MaturityDate")
        private String maturityDate;
        @SerializedName("MaturityType")
        private String maturityType;
        @SerializedName("PaymentStatus")
        private String paymentStatus;
        @SerializedName("RealAmount")
        private int realAmount;

        public GetPurchaseInfoInsuranceParameter() {
        }

        /**
         * Takes eight positional arguments; maturityDate, maturityType and paymentStatus are three
         * Strings in a row, so a swapped pair compiles without complaint.
         */
        public GetPurchaseInfoInsuranceParameter(int amount, String debtorShowName, Long iD, int maturityCode, String maturityDate, String maturityType, String paymentStatus, int realAmount) {
            this.amount = amount;
            this.debtorShowName = debtorShowName;
            this.iD = iD;
            this.maturityCode = maturityCode;
            this.maturityDate = maturityDate;
            this.maturityType = maturityType;
            this.paymentStatus = paymentStatus;
            this.realAmount = realAmount;
        }

        public String getDebtorShowName() {
            return debtorShowName;
        }

        public void setDebtorShowName(String debtorShowName) {
            this.debtorShowName = debtorShowName;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public Long getiD() {
            return iD;
        }

        public void setiD(Long iD) {
            this.iD = iD;
        }

        public int getMaturityCode() {
            return maturityCode;
        }

        public void setMaturityCode(int maturityCode) {
            this.maturityCode = maturityCode;
        }

        /**
         * The Date is rebuilt from the raw text on each call, so a later setMaturityDate changes
         * what the next call returns.
         */
        public Date getMaturityDate() {
            return Deserial.convertStringTimeToDate(maturityDate);
        }

        public void setMaturityDate(String maturityDate) {
            this.maturityDate = maturityDate;
        }

        public String getMaturityType() {
            return maturityType;
        }

        public void setMaturityType(String maturityType) {
            this.maturityType = maturityType;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public int getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(int realAmount) {
            this.realAmount = realAmount;
        }
    }

    /**
     * Status type local to this model; though shaped like the Status in the maturities-detail
     * model, the two are separate types and not assignable to each other.
     */
    public static class Status {
        @SerializedName("Code")
        private String code;
        @SerializedName("Description")
        private String description;

        public Status() {
        }

        public Status(String code, String description) {
            this.code = code;
            this.description = description;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
