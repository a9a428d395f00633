/*
 * Describes one showing: its code, date, weekday, hour, hall, price, whether tickets can be
 * bought, and discount figures, all stored exactly as supplied with no calculation between them.
 */
package ir.valrovex.newsimpay.Classes.Model.AppModels;

public class Sans {

    private Long SansCode;
    private String ShowDate;
    private String ShowDay;
    private String SansHour;
    private String Salon;
    /**
     * Primitive long, unlike the boxed price fields below, so an unset price reads as 0 rather
     * than null.
     */
    private long SansPrice;
    private boolean buyTicket;
    /**
     * Held as text, separate from the numeric discounted price; no code here derives
     * SansPrice_Discount from SansPrice and this value, so callers must keep the three consistent
     * themselves.
     */
    private String Discount;
    /**
     * Boxed Long that stays null until set, so unboxing it into a long without a check throws
     * NullPointerException.
     */
    private Long SansPrice_Discount;
    private Long Discount_Remain;


    public Sans() {
    }

    /**
     * Argument order mirrors the field order; sansPrice is the only primitive numeric argument, so
     * it cannot be null, while the other numbers can.
     */
    public Sans(Long sansCode, String showDate, String showDay, String sansHour, String salon, long sansPrice, boolean buyTicket, String discount, Long sansPrice_Discount, Long discount_Remain) {
        SansCode = sansCode;
        ShowDate = showDate;
        ShowDay = showDay;
        SansHour = sansHour;
        Salon = salon;
        SansPrice = sansPrice;
        this.buyTicket = buyTicket;
        Discount = discount;
        SansPrice_Discount = sansPrice_Discount;
        Discount_Remain = discount_Remain;
    }

    public Long getDiscount_Remain() {
        return Discount_Remain;
    }

    public void setDiscount_Remain(Long discount_Remain) {
        Discount_Remain = discount_Remain;
    }

    public Long getSansPrice_Discount() {
        return SansPrice_Discount;
    }

    public void setSansPrice_Discount(Long sansPrice_Discount) {
        SansPrice_Discount = sansPrice_Discount;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public boolean isBuyTicket() {
        return buyTicket;
    }

    public void setBuyTicket(boolean buyTicket) {
        this.buyTicket = buyTicket;
    }

    public long getSansPrice() {
        return SansPrice;
    }

    public void setSansPrice(long sansPrice) {
        SansPrice = sansPrice;
    }

    public String getSalon() {
        return Salon;
    }

    public void setSalon(String salon) {
        Salon = salon;
    }

    public String getSansHour() {
        return SansHour;
    }

    public void setSansHour(String sansHour) {
        SansHour = sansHour;
    }

    public String getShowDay() {
        return ShowDay;
    }

    public void setShowDay(String showDay) {
        ShowDay = showDay;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }

    public Long getSansCode() {
        return SansCode;
    }

    public void setSansCode(Long sansCode) {
        SansCode = sansCode;
    }
}
