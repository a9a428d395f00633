/*
 * Checks that the profile screens show and save the server's user record, using the shared login,
 * navigation and wait helpers of HostTest. The first test reads the values on the info page and in
 * the drawer header. The second opens the edit form, clears every field, and clicks Save
 * repeatedly so each field's prompt appears in turn. It then fills the fields and confirms the
 * saved values reached the server's user.
 */
package ir.valrovex.newsimpay;

import android.view.View;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Fragments.ProfileFragments.GetUserInfoFragment;
import ir.valrovex.newsimpay.Fragments.ProfileFragments.SetUserInfoFragment;

import org.junit.Test;

import standin.User;

import static org.junit.Assert.assertEquals;

/** The profile as the server has it, and editing it (each empty field caught, in order). */
public class ProfileTest extends HostTest {

    @Test
    public void profileShowsTheServersUser() {
        // The fields are set after login but before Main starts, so the profile the app fetches
        // already carries them.
        User user = login("09131112233");
        user.firstName = "مریم";
        user.lastName = "احمدی";
        user.email = "maryam@example.com";
        Main main = startMain();
        tapDrawer("پروفایل");
        View page = awaitScreen(GetUserInfoFragment.class).getView();
        // Polling the first name waits until the fetched profile is bound; the remaining fields
        // are then read once.
        await(() -> text(page, R.id.first_name).equals("مریم"));
        assertEquals("احمدی", text(page, R.id.last_name));
        assertEquals("09131112233", text(page, R.id.mobile_number));
        assertEquals("maryam@example.com", text(page, R.id.email_address));
        // The drawer header joins first and last name with one space.
        assertEquals("مریم احمدی", ((TextView) main.findViewById(R.id.userName)).getText().toString());
    }

    @Test
    public void editCatchesEachEmptyFieldInOrderThenSaves() {
        User user = login("09131112244");
        user.firstName = "علی";
        user.lastName = "رضایی";
        user.email = "ali@example.com";
        Main main = startMain();
        // The account button is a second route to the same info page.
        main.findViewById(R.id.account).performClick();
        View info = awaitScreen(GetUserInfoFragment.class).getView();
        await(() -> text(info, R.id.first_name).equals("علی"));
        info.findViewById(R.id.edit_info).performClick();
        View form = awaitScreen(SetUserInfoFragment.class).getView();
        // The form opens prefilled from the user, as the last name shows.
        assertEquals("رضایی", text(form, R.id.last_name));

        // The three arrays are read by the same index, so their order must match the order in
        // which Save checks the fields.
        int[] fields = {R.id.first_name, R.id.last_name, R.id.email_address};
        String[] messages = {"نام خود را وارد کنید.", "نام خانوادگی خود را وارد کنید.", "ایمیل خود را وارد کنید."};
        String[] values = {"زهرا", "کریمی", "zahra@example.com"};
        // Clearing all three first means each click fails on the first field that is still empty.
        for (int id : fields)
            ((TextView) form.findViewById(id)).setText("");
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.set_info).performClick();
            // Copied to a local because the lambda cannot capture the changing loop index.
            String message = messages[i];
            await(() -> visibleTexts(main).contains(message));
            ((TextView) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.set_info).performClick();
        await(() -> visibleTexts(main).contains("اطلاعات شما با موفقیت ذخیره شد."));
        awaitScreen(GetUserInfoFragment.class);
        // Save writes through to the server's user object; joining the three values checks them in
        // one assertion.
        assertEquals("زهرا کریمی zahra@example.com", user.firstName + " " + user.lastName + " " + user.email);
    }
}
