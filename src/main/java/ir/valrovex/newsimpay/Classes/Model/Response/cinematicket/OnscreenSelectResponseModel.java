package ir.valrovex.newsimpay.Classes.Model.Response.cinematicket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OnscreenSelectResponseModel {

    @SerializedName("Data")
    private List<Datum> data = new ArrayList<>();
    @SerializedName("Success")
    private boolean success;
    @SerializedName("Message")
    private String message;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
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
     * One film on screen, shown as a movie card. The keys are those of
     * FilmGetResponseModel.DataFilmGet.
     */
    public static class Datum {
        @SerializedName("FilmCode")
        private Long filmCode;
        @SerializedName("FilmName")
        private String filmName;
        @SerializedName("FilmImageUrl")
        private String filmImageUrl;

        public Long getFilmCode() {
            return filmCode;
        }

        public void setFilmCode(Long filmCode) {
            this.filmCode = filmCode;
        }

        public String getFilmName() {
            return filmName;
        }

        public void setFilmName(String filmName) {
            this.filmName = filmName;
        }

        public String getFilmImageUrl() {
            return filmImageUrl;
        }

        public void setFilmImageUrl(String filmImageUrl) {
            this.filmImageUrl = filmImageUrl;
        }
    }
}
