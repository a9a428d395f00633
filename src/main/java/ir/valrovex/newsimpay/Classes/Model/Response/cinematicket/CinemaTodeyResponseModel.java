package ir.valrovex.newsimpay.Classes.Model.Response.cinematicket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CinemaTodeyResponseModel {

    @SerializedName("Data")
    private List<DataCinemaTodey> data = new ArrayList<>();
    @SerializedName("Success")
    private boolean success;
    @SerializedName("Message")
    private String message;

    public List<DataCinemaTodey> getData() {
        return data;
    }

    public void setData(List<DataCinemaTodey> data) {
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

    public static class DataCinemaTodey {
        @SerializedName("Address")
        private String address;
        @SerializedName("BuyTicketOnline")
        private String buyTicketOnline;
        @SerializedName("CinemaCode")
        private Long cinemaCode;
        @SerializedName("CinemaName")
        private String cinemaName;
        @SerializedName("Latitude")
        private String latitude;
        @SerializedName("Longitude")
        private String longitude;
        @SerializedName("Phone")
        private String phone;
        @SerializedName("PhotoUrl")
        private String photoUrl;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBuyTicketOnline() {
            return buyTicketOnline;
        }

        public void setBuyTicketOnline(String buyTicketOnline) {
            this.buyTicketOnline = buyTicketOnline;
        }

        public Long getCinemaCode() {
            return cinemaCode;
        }

        public void setCinemaCode(Long cinemaCode) {
            this.cinemaCode = cinemaCode;
        }

        public String getCinemaName() {
            return cinemaName;
        }

        public void setCinemaName(String cinemaName) {
            this.cinemaName = cinemaName;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }
}
