/*
 * Holds one cinema's details as plain values: a numeric code, name, address, phone, photo
 * reference, map coordinates and a flag for online ticket sales. It is filled either through the
 * full constructor or field by field after the no-argument one.
 */
package ir.valrovex.newsimpay.Classes.Model.AppModels;

public class Cinema {

    private String Name;
    /**
     * Boxed Long, so it stays null when the object is built with the no-argument constructor and
     * never set.
     */
    private Long Code;
    private String Address;
    private String Phone;
    private String Photo;
    /**
     * Coordinates are kept as strings; nothing here parses or range-checks them.
     */
    private String Latitude;
    private String Longitude;
    /**
     * Primitive boolean, so it defaults to false rather than null; its getter uses the get prefix,
     * not is.
     */
    private boolean buyTicketOnline;


    public Cinema(String name, Long code, String address, String phone, String photo, String latitude, String longitude, boolean buyTicketOnline) {
        Name = name;
        Code = code;
        Address = address;
        Phone = phone;
        Photo = photo;
        Latitude = latitude;
        Longitude = longitude;
        this.buyTicketOnline = buyTicketOnline;
    }

    public Cinema() {
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setCode(Long code) {
        Code = code;
    }

    public Long getCode() {
        return Code;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddress() {
        return Address;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getPhone() {
        return Phone;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public boolean getBuyTicketOnline() {
        return buyTicketOnline;
    }

    public void setBuyTicketOnline(boolean buyTicketOnline) {
        this.buyTicketOnline = buyTicketOnline;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }
}
