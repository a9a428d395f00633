/*
 * Covers login and logout through Main's screens against the shared server. The flows are: the
 * SMS-code path with a wrong and then the right code; one-phase login for a number the server lets
 * in without a code; the logout confirmation; and the mobile-number watcher's rewriting of typed
 * prefixes. Two more cases are the login gate on an expired token and the messages ReasonModel
 * shows for reason codes. Each test starts its own Main; only the logout test logs in before
 * starting it.
 */
package ir.valrovex.newsimpay;

import android.widget.EditText;
import android.widget.TextView;

import ir.valrovex.newsimpay.Activities.Main;
import ir.valrovex.newsimpay.Classes.Helper;
import ir.valrovex.newsimpay.Classes.Model.CheckWebToken;
import ir.valrovex.newsimpay.Classes.Model.ReasonModel;
import ir.valrovex.newsimpay.Dialogs.YesNoDialog;
import ir.valrovex.newsimpay.Fragments.LoginFragments.LoginFragment;
import ir.valrovex.newsimpay.Fragments.MainPageFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Login by SMS code or in one phase, and logout; the mobile-number watcher, the login gate, ReasonModel codes. */
public class LoginTest extends HostTest {

    /**
     * Shared by the SMS-code login and the logout test. Because server.user returns the record for
     * a number, assertSame can compare it with the owner of the stored token.
     */
    private static final String MOBILE = "09351234567";

    @Test
    public void loginSendsTheCodeAndActivatesWithItOrInOnePhase() {
        Main main = startMain();
        LoginFragment page = openLogin(main);
        type(page.getView(), R.id.mobile_number, MOBILE);
        page.getView().findViewById(R.id.requestCode).performClick();
        await(() -> page.getView().findViewById(R.id.activation_codeLayout).isShown());
        // The code sent is read back from the server; the request button must stay disabled while
        // a code is pending.
        String code = server.lastActivationCode(MOBILE);
        assertFalse(page.getView().findViewById(R.id.requestCode).isEnabled());

        // Picks a wrong code that surely differs from the real one: 111111 if the real code is
        // 000000, otherwise 000000. After activating with it, the page must stay and show the
        // error.
        type(page.getView(), R.id.activation_code, code.equals("000000") ? "111111" : "000000");
        page.getView().findViewById(R.id.activate).performClick();
        await(() -> visibleTexts(main).contains("کد فعال‌سازی وارد شده صحیح نیست."));
        assertTrue(page.isVisible());

        type(page.getView(), R.id.activation_code, code);
        page.getView().findViewById(R.id.activate).performClick();
        awaitScreen(MainPageFragment.class);
        await(() -> visibleTexts(main).contains(context().getString(R.string.login_successful)));
        // FetchWebToken is called before the static CheckWebToken.webToken is compared, so the
        // comparison uses the token stored by the login just made.
        new CheckWebToken(context()).FetchWebToken();
        assertSame(server.user(MOBILE), server.userOfToken(CheckWebToken.webToken));
        assertEquals(MOBILE, ((TextView) main.findViewById(R.id.userMobileNumber)).getText().toString());
        assertEquals("خروج از  سیستم", ((TextView) main.findViewById(R.id.loginButton)).getText().toString());

        // a number the stand-in lets in in one phase: no code field, the app activates at once
        Helper.loginPageInflater(main);
        LoginFragment onePhase = awaitScreen(LoginFragment.class);
        type(onePhase.getView(), R.id.mobile_number, "09190000111");
        onePhase.getView().findViewById(R.id.requestCode).performClick();
        awaitScreen(MainPageFragment.class);
        new CheckWebToken(context()).FetchWebToken();
        assertSame(server.user("09190000111"), server.userOfToken(CheckWebToken.webToken));
    }

    @Test
    public void logoutAsksThenForgetsTheUser() {
        login(MOBILE);
        Main main = startMain();
        // Logout goes through a YesNoDialog. After its positive button, no token is stored, so
        // FetchWebToken returns false, and the drawer header shows the logged-out texts.
        main.findViewById(R.id.loginButton).performClick();
        YesNoDialog ask = dialog(YesNoDialog.class);
        assertEquals("آیا می خواهید از سیستم خارج شوید؟", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.positive).performClick();
        await(() -> visibleTexts(main).contains("شما با موفقیت از سیستم خارج شدید."));
        assertFalse(new CheckWebToken(context()).FetchWebToken());
        assertEquals("شما وارد سیستم نشده اید.", ((TextView) main.findViewById(R.id.userMobileNumber)).getText().toString());
        assertEquals("ورود به سیستم", ((TextView) main.findViewById(R.id.loginButton)).getText().toString());
    }

    @Test
    public void mobileWatcherCompletesNineAndClearsOtherPrefixes() {
        Main main = startMain();
        EditText mobile = (EditText) openLogin(main).getView().findViewById(R.id.mobile_number);
        // The watcher rewrites the text as it is set: a lone 9 becomes 09; 093 is kept; 094 is
        // cleared and shows the invalid-number message; 8 is cleared.
        mobile.setText("9");
        assertEquals("09", mobile.getText().toString());
        mobile.setText("093");
        assertEquals("093", mobile.getText().toString());
        mobile.setText("094");
        assertEquals("", mobile.getText().toString());
        await(() -> visibleTexts(main).contains(context().getString(R.string.invalid_mobile_number)));
        mobile.setText("8");
        assertEquals("", mobile.getText().toString());
    }

    @Test
    public void gateOpensLoginWithoutAnUnexpiredTokenAndGivesOptionalCallsTheGuestToken() {
        Main main = startMain();
        // With no token, the profile row of the drawer opens LoginFragment instead of the profile,
        // and back returns to home.
        tapDrawer("پروفایل");
        awaitScreen(LoginFragment.class);
        main.onBackPressed();
        awaitScreen(MainPageFragment.class);

        // The token is issued with -1 instead of the 30 that login() uses, so it is already
        // expired. A non-optional check then reports false, while an optional one reports true and
        // sets the guest session ID. The club button still opens login.
        new CheckWebToken(context()).SaveWebToken(server.issueToken(server.user(MOBILE), -1));
        assertFalse(new CheckWebToken(context(), "non-optional").Expire());
        assertTrue(new CheckWebToken(context(), "optional").Expire());
        assertEquals("1000110", CheckWebToken.sessionID);
        main.findViewById(R.id.club).performClick();
        awaitScreen(LoginFragment.class);
    }

    @Test
    public void reasonCodesBecomeMessagesAndG00002OpensLogin() {
        Main main = startMain();
        // Each row holds a reason code, the server message passed with it, and the text expected
        // on screen. The unknown code X00001 shows the server message unchanged, while the G codes
        // map to fixed texts.
        String[][] cases = {
                {"G00003", "", "ارتباط با سرور برقرار نشد، لطفاً با پشتیبانی تماس بگیرید."},
                {"G00012", "", "هیچ سابقه خریدی برای شما در سیستم ثبت نشده است."},
                {"X00001", "پیام سرور", "پیام سرور"},
                {"G00005", "", "دستگاه شما به اینترنت متصل نیست، لطفاً پس از اتصال مجدداً تلاش نمائید."}};
        for (String[] c : cases) {
            new ReasonModel().set_Reason("SendActivationCode", c[0], c[1]);
            await(() -> visibleTexts(main).contains(c[2]));
        }
        // After these errors, the try-again action is also on screen. G00002 from
        // GetEndUserInfoByJsonWebToken leads to the login page.
        assertTrue(visibleTexts(main).contains(context().getString(R.string.try_again)));
        new ReasonModel().set_Reason("GetEndUserInfoByJsonWebToken", "G00002", "");
        awaitScreen(LoginFragment.class);
    }

    /**
     * Uses Main's login button, which for a logged-out user opens LoginFragment, and waits until
     * that page is the visible screen.
     */
    private static LoginFragment openLogin(Main main) {
        main.findViewById(R.id.loginButton).performClick();
        return awaitScreen(LoginFragment.class);
    }
}
