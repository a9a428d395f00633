/*
 * Holds the Gson-bound reply of a seat plan: a success flag, a message and a list of seat entries.
 * Each entry has a plan code, a row, real row and seat labels, and a numeric state. Unlike the
 * other replies, the flag and the numeric members are primitives, so missing keys leave default
 * values instead of null.
 */
package ir.valrovex.newsimpay.Classes.Model.Response.cinematicket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SansPlanResponseModel {

    /**
     * Starts empty, so a reply without "Data" gives no seats rather than null when Gson builds the
     * object through the no-argument constructor.
     */
    @SerializedName("Data")
    private List<DataSansPlan> data = new ArrayList<>();
    /**
     * A primitive boolean, so a missing key leaves false, and an absent flag cannot be told apart
     * from an explicit failure.
     */
    @SerializedName("Success")
    private boolean success;

    @SerializedName("Message")
    private String message;

    public SansPlanResponseModel() {
    }


    public SansPlanResponseModel(List<DataSansPlan> data, boolean success, String message) {
        this.data = data;
        this.success = success;
        this.message = message;
    }

    public List<DataSansPlan> getData() {
        return data;
    }

    public void setData(List<DataSansPlan> data) {
        this.data = data;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One seat entry. planCode and state are primitive long, so a missing key reads as 0 rather
     * than null, and that 0 looks the same as a real value of 0.
     */
    public static class DataSansPlan {

        @SerializedName("PlanCode")
        private long planCode;
        @SerializedName("Real_Radif")
        private String realRadif;
        @SerializedName("Real_Seat")
        private String realSeat;
        /**
         * This class does not define what each State number means. Compare it against the values
         * the code that reads it expects.
         */
        @SerializedName("State")
        private long state;
        @SerializedName("Row")
        private String row;


        public DataSansPlan() {
        }


        public DataSansPlan(long planCode, String realRadif, String realSeat, long state, String row) {
            this.planCode = planCode;
            this.realRadif = realRadif;
            this.realSeat = realSeat;
            this.state = state;
            this.row = row;
        }

        public long getPlanCode() {
            return planCode;
        }

        public void setPlanCode(long planCode) {
            this.planCode = planCode;
        }

        public String getRealRadif() {
            return realRadif;
        }

        public void setRealRadif(String realRadif) {
            this.realRadif = realRadif;
        }

        public String getRealSeat() {
            return realSeat;
        }

        public void setRealSeat(String realSeat) {
            this.realSeat = realSeat;
        }

        public long getState() {
            return state;
        }

        public void setState(long state) {
            this.state = state;
        }

        public String getRow() {
            return row;
        }

        public void setRow(String row) {
            this.row = row;
        }
    }
}
