/*
 * Pins down the Helper rules other code relies on: Gregorian-to-Jalali conversion, date checks
 * against today, national code validation, amount formatting and how a server response is routed
 * to the screen on Main.
 */
package ir.valrovex.newsimpay;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Helper rules the jobs rest on: Jalali dates, date checks, national codes, amounts, response routing. */
public class HelperRulesTest extends HostTest {

    @Test
    public void shamsiDatesFollowTheJalaliCalendarIncludingLeapYears() {
        // 21 March 2017 opens 1396 and the day before is 1395/12/30, a thirtieth of Esfand that
        // only leap years have, as does 1399/12/30.
        assertEquals("1396/01/01", Helper.getShamsiDate(day(2017, 3, 21)));
        assertEquals("1395/12/30", Helper.getShamsiDate(day(2017, 3, 20)));
        assertEquals("1399/12/30", Helper.getShamsiDate(day(2021, 3, 20)));
        assertEquals("1402/07/01", Helper.getShamsiDate(day(2023, 9, 23)));
    }

    @Test
    public void datesAreValidFromTodayOnAndRangesMustNotEndBeforeTheyStart() {
        Date now = new Date();
        assertTrue(Helper.isDateValid(now));
        assertTrue(Helper.isDateValid(shift(now, 1)));
        assertFalse(Helper.isDateValid(shift(now, -1)));
        assertTrue(Helper.isDateValid(now, now));
        assertTrue(Helper.isDateValid(now, shift(now, 3)));
        assertFalse(Helper.isDateValid(now, shift(now, -1)));
    }

    @Test
    public void nationalCodesNeedTenDigitsNotAllAlikeAndTheirCheckDigit() {
        // With weights 10 down to 2 on the first nine digits, 001354241 sums to 101, remainder 2
        // mod 11, so the check digit is 11 − 2 = 9. 123456789 sums to 210, remainder 1, and a
        // remainder under 2 is itself the check digit, 1.
        assertTrue(Helper.IsNationalCodeValid("0013542419"));
        assertTrue(Helper.IsNationalCodeValid("1234567891"));
        assertFalse(Helper.IsNationalCodeValid("0013542418"));
        assertFalse(Helper.IsNationalCodeValid("1111111111"));
        assertFalse(Helper.IsNationalCodeValid("001354241"));
        assertFalse(Helper.IsNationalCodeValid("00135424a9"));
    }

    @Test
    public void amountsAreGroupedInThousandsWithTheCurrency() {
        assertEquals("1,234,500 ریال", Helper.amountFormatter(1234500));
        assertEquals("0 ریال", Helper.amountFormatter(0));
    }

    @Test
    public void responsesGoToTheScreensCallBackOnSuccessAndShowTheMessageOnFailure() {
        Main main = startMain();
        // A failing code with a message shows that message and not the success text; an empty
        // message falls back to the generic failed-request string; success shows the screen's own
        // confirmation.
        Helper.getResponse("SetEndUserExtraInfoByJsonWebToken", false, "P00009", "پیام خطای سرور", false);
        await(() -> visibleTexts(main).contains("پیام خطای سرور"));
        assertFalse(visibleTexts(main).contains("اطلاعات شما با موفقیت ذخیره شد."));
        Helper.getResponse("SetEndUserExtraInfoByJsonWebToken", false, "G00001", "", false);
        await(() -> visibleTexts(main).contains(context().getString(R.string.helper_request_failed)));
        Helper.getResponse("SetEndUserExtraInfoByJsonWebToken", true, "G00000", "null", false);
        await(() -> visibleTexts(main).contains("اطلاعات شما با موفقیت ذخیره شد."));
    }

    private static Date day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Noon keeps the date clear of midnight, so a time-zone difference of under twelve hours
        // cannot move it to another day; clear() leaves seconds and milliseconds at zero.
        c.set(year, month - 1, day, 12, 0);
        return c.getTime();
    }

    private static Date shift(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }
}
