/*
 * Static converters for time text. One turns a duration such as "PT2H5M" into hour:minute text.
 * Two convert between "/Date(millis+zone)/" strings and Date. The last formats a Date as HH:mm.
 */
package ir.valrovex.newsimpay.Classes.Model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Deserial {

    /**
     * Example: "PT2H5M" splits to "2" and "5M", and the minutes are padded to give "2:05". "PT3H"
     * has no part after "H", so split drops it and the result is "3:00". The hour is never padded.
     */
    public static String convertStringTimetoHourMin(String hour){


        String[] DayStr = hour.split("T");
        String[] HourStr = DayStr[1].split("H");
        String Hour=HourStr[0];
        String Min="00";
        if (HourStr.length>1) {
            String[] MinetsStr = HourStr[1].split("M");
             Min = MinetsStr[0];
            if(Min.length()<2){Min="0"+Min;}
        }
        return Hour+":"+Min;

    }

    /**
     * substring(6) drops the six characters of "/Date(", so "/Date(123+0000)/" gives 123 ms.
     * Without a "+", the ")/" remains and Long.valueOf throws.
     */
    public static Date convertStringTimeToDate(String dateString){
        String[] MyTime = dateString.split("\\+");
        String StringDay=new String(MyTime[0]);
        StringDay=StringDay.substring(6);
        Long UnixDate = Long.valueOf(StringDay);
        return new Date(UnixDate);
    }

    public static String convertDateToUnixDate(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // shift the timestamp by the calendar's raw time zone offset
        Long mytime = cal.getTimeInMillis() + cal.getTimeZone().getRawOffset();

        // No zone suffix is written, unlike the input that convertStringTimeToDate accepts.
        return "/Date("+mytime+")/";

    }

    public static String convertDateTimetoStringHourMin(Date date){
        // Uses the device's default time zone and locale.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);

    }
}
