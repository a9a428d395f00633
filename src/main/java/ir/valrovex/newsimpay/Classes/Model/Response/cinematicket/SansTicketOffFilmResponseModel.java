package ir.valrovex.newsimpay.Classes.Model.Response.cinematicket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SansTicketOffFilmResponseModel {

    @SerializedName("Data")
    private List<DataSansTicketOffFilm> data = new ArrayList<>();
    @SerializedName("Success")
    private boolean success;
    @SerializedName("Message")
    private String message;

    public List<DataSansTicketOffFilm> getData() {
        return data;
    }

    public void setData(List<DataSansTicketOffFilm> data) {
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
    public static class DataSansTicketOffFilm {
    }
}
