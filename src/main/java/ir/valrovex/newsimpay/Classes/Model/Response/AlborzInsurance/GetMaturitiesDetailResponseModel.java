/*
 * Holds the reply of a maturities-detail request as Gson decodes it: a list of maturity rows and a
 * status object with a code and a description. Gson writes each field by reflection under its
 * @SerializedName key and does not call the setters, so the accessors serve the rest of the app
 * only. The one derived value is the maturity date, which getMaturityDate parses from the stored
 * text through Deserial every time it is called.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.AlborzInsurance;

import com.google.gson.annotations.SerializedName;

import ir.valrovex.newsimpay.Classes.Model.Deserial;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetMaturitiesDetailResponseModel {

    /**
     * Starts as an empty list, so when Gson builds the object through the no-arg constructor and
     * the reply has no Parameters key, callers get zero rows instead of null.
     */
    @SerializedName("Parameters")
    private List<GetTicketsDetailParameter> parameters = new ArrayList<>();
    @SerializedName("Status")
    private Status status;

    public GetMaturitiesDetailResponseModel() {
    }


    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getParameters.
     */
    public GetMaturitiesDetailResponseModel(List<GetTicketsDetailParameter> parameters, Status status) {
        this.parameters = parameters;
        this.status = status;
    }

    public List<GetTicketsDetailParameter> getParameters() {
        return parameters;
    }

    public void setParameters(List<GetTicketsDetailParameter> parameters) {
        this.parameters = parameters;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * One maturity row. Amount and MaturityCode are primitive int, so an absent key reads as 0,
     * while ID and RealAmount are Long and read as null.
     */
    public static class GetTicketsDetailParameter {


        @SerializedName("Amount")
        private int amount;
        @SerializedName("ID")
        private Long iD;
        @SerializedName("MaturityCode")
        private int maturityCode;
        @SerializedName("MaturityDate")
        private String maturityDate;
        @SerializedName("MaturityType")
        private String maturityType;
        @SerializedName("RealAmount")
        private Long realAmount;

        public GetTicketsDetailParameter() {
        }

        public GetTicketsDetailParameter(int amount, Long iD, int maturityCode, String maturityDate, String maturityType, Long realAmount) {
            this.amount = amount;
            this.iD = iD;
            this.maturityCode = maturityCode;
            this.maturityDate = maturityDate;
            this.maturityType = maturityType;
            this.realAmount = realAmount;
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
         * Returns a Date parsed from the stored text on each call, while setMaturityDate takes the
         * raw string, so the type going in differs from the type coming out.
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

        public Long getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(Long realAmount) {
            this.realAmount = realAmount;
        }
    }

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
