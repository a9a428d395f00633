package ir.valrovex.newsimpay.Classes.Model.Response.cinematicket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BoxOfficeResponseModel {

    @SerializedName("Data")
    private List<DataBoxOffice> data = new ArrayList<>();
    @SerializedName("Success")
    private boolean success;
    @SerializedName("Message")
    private String message;

    public List<DataBoxOffice> getData() {
        return data;
    }

    public void setData(List<DataBoxOffice> data) {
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
     * Only passed on to the wrapper's Output; none of its members are read.
     */
    public static class DataBoxOffice {
    }
}
