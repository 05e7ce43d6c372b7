/*
 * Drives the account screens end to end in Robolectric against the test server: each test launches
 * the app to the more page and follows whatever screen its personal-centre entry starts. Helpers
 * create users straight through NetworkDataManager and read verify codes and SMS texts back from
 * the server. Outcomes are checked on screen and on the server, through serverUser or fresh API
 * logins. Phone numbers come from one shared counter, so no two tests in a run register the same
 * number.
 */
package cn.ellator.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.ellator.film.activity.ChangePhoneNumActivity;
import cn.ellator.film.activity.ChangePwdActivity;
import cn.ellator.film.activity.HomePageActivity;
import cn.ellator.film.activity.IndividualCenterActivity;
import cn.ellator.film.activity.LoginPageActivity;
import cn.ellator.film.activity.MorePageActivity;
import cn.ellator.film.activity.MyMovieTicketsActivity;
import cn.ellator.film.activity.MyOrdersActivity;
import cn.ellator.film.activity.PersonalInfoMaintainActivity;
import cn.ellator.film.activity.RegisterPageActivity;
import cn.ellator.film.activity.ResetUserPwdActivity;
import cn.ellator.film.activity.ThirdPhoneBindActivity;
import cn.ellator.film.activity.VipCardManageActivity;
import cn.ellator.film.api2.NetworkDataManager;
import cn.ellator.film.data.UserInfo;
import cn.ellator.film.jy.R;
import cn.ellator.film.util.AppStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, from the more page's personal-centre entry (the login gate); fresh phones per test. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Starts from the clock modulo 10,000,000, so each run begins at a different value below eight
     * digits; every test shares this counter, and the third-party test takes values from it too.
     */
    private static long seq = System.currentTimeMillis() % 10000000L;

    private static String newPhone() {
        // %08d pads the counter to eight digits, so a value of 1234567 yields the eleven-digit
        // 13501234567.
        return String.format("135%08d", seq++);
    }

    private static String nick(String phone) {
        // The digits after the first seven characters: 13501234567 gives 会员4567, the nickname the
        // personal-centre test expects on screen.
        return "会员" + phone.substring(7);
    }

    /** A user made on the server the way the register screen makes one; returns its user id. */
    private static int createUser(String phone, String password) throws Exception {
        // Called for its side effect first, so the server is up before any request goes out.
        AppDriver.server();
        NetworkDataManager n = NetworkDataManager.getInstance();
        n.sendVerifyCode(phone, 1);
        String code = AppDriver.server().lastVerifyCode(phone);
        // Only userId is taken from the reply; the nickname passed is the one nick derives, which
        // later checks compare against.
        return n.register(0, phone, "", password, code, nick(phone), "user@example.com", -1, "", 2, "").userId;
    }

    /** The app started (not its first run) with the given extras, followed to home, then the more page. */
    private static Activity more(String... extras) throws Exception {
        AppDriver.server();
        System.setProperty("ellator.location.lat", "22.5350");
        System.setProperty("ellator.location.lng", "114.0580");
        System.setProperty("ellator.location.city", "深圳市");
        // Stored before start, which sets up the launcher screen at once, so that screen sees the
        // app as already run.
        AppStorage.markFirstIn(AppDriver.app(), true);
        Intent launch = AppDriver.app().getPackageManager().getLaunchIntentForPackage(AppDriver.app().getPackageName());
        // Extras come in name-value pairs; a trailing name without a value is dropped, so ("a",
        // "1", "b") adds only a=1.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            launch.putExtra(extras[i], extras[i + 1]);
        }
        Activity screen = AppDriver.start(launch);
        // At most 30 rounds: each accepts open prompts and waits up to 500 ms for a new screen,
        // keeping the last one found when none starts.
        for (int i = 0; i < 30 && !(screen instanceof HomePageActivity); i++) {
            AppDriver.acceptDialogs();
            Activity next = AppDriver.next(500);
            if (next != null) {
                screen = next;
            }
        }
        assertTrue("home reached, not " + screen, screen instanceof HomePageActivity);
        AppDriver.settle(500);
        AppDriver.click(screen, R.id.menu_more);
        return expect(MorePageActivity.class);
    }

    private static <T extends Activity> T expect(Class<T> cls) throws Exception {
        // Waits up to three seconds; a null result fails the assertion, since isInstance(null) is
        // false.
        Activity next = AppDriver.next(3000);
        assertTrue(cls.getSimpleName() + " expected, not " + next, cls.isInstance(next));
        // Settling after the type check gives the screen time to load before the caller reads or
        // types into it.
        AppDriver.settle(1500);
        return cls.cast(next);
    }

    /** The more page's personal-centre entry. */
    private static Activity centre(Activity more) throws Exception {
        // The started screen depends on state: the login page when logged out, the personal centre
        // once logged in, the phone-bind screen after a third-party launch; null if nothing starts
        // within three seconds.
        AppDriver.click(more, R.id.personal_info_layout);
        Activity next = AppDriver.next(3000);
        AppDriver.settle(1500);
        return next;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The screens the app has started since last asked. */
    private static String startedScreens() {
        StringBuilder out = new StringBuilder();
        // Drains Robolectric's queue of started intents, so a later call reports only screens
        // started after this one.
        for (Intent i; (i = shadowOf(AppDriver.app()).getNextStartedActivity()) != null; ) {
            out.append(i.getComponent()).append('\n');
        }
        return out.toString();
    }

    /**
     * Taps login without waiting for a screen change; callers judge the outcome by stored user id,
     * toast or isFinishing.
     */
    private static void login(Activity page, String account, String password) {
        type(page, R.id.loginEditTxt, account);
        type(page, R.id.loginPassword, password);
        AppDriver.click(page, R.id.immediately_login);
        AppDriver.settle(1500);
    }

    /** A fresh user logged in through the login page; returns the more page. */
    private static Activity loggedIn(String phone, String password) throws Exception {
        // The user exists on the server before the app starts, so the login below can succeed.
        createUser(phone, password);
        Activity more = more();
        Activity page = centre(more);
        assertTrue(page instanceof LoginPageActivity);
        login(page, phone, password);
        // The login page finishing shows the login went through; the more page stays underneath,
        // so callers can open the personal centre again from it.
        assertTrue(page.isFinishing());
        return more;
    }

    private static UserInfo serverUser() throws Exception {
        // Uses the id the app stored, so this checks what the server holds for the logged-in user,
        // not what a screen shows.
        return NetworkDataManager.getInstance().queryUserInfo(AppStorage.getUserId(AppDriver.app()));
    }

    @Test
    public void registerWithVerifyCodeCreatesUserAndLogsIn() throws Exception {
        Activity login = centre(more());
        AppDriver.click(login, R.id.immediately_register);
        RegisterPageActivity page = expect(RegisterPageActivity.class);
        String phone = newPhone();
        type(page, R.id.phone, phone);
        AppDriver.click(page, R.id.getVerificationCode);
        AppDriver.settle(1000);
        type(page, R.id.verificationCode, AppDriver.server().lastVerifyCode(phone));
        type(page, R.id.password, "abc123");
        type(page, R.id.passwordConfirm, "abc123");
        type(page, R.id.email, "new@example.com");
        AppDriver.click(page, R.id.immediatelyRegister);
        AppDriver.settle(1500);

        IndividualCenterActivity centre = expect(IndividualCenterActivity.class);
        assertTrue(AppSession.getInstance().isLoggedIn());
        assertEquals(phone, serverUser().phoneNum);
        assertTrue(AppDriver.texts(centre).contains(phone));
        // A fresh API login with the chosen password confirms the server stored it; head code "0"
        // is the success case these tests rely on.
        assertEquals("0", NetworkDataManager.getInstance().login(3, "", phone, "abc123", -1, "").head.code);
    }

    @Test
    public void registerRefusesWrongCodeAndTakenPhoneWithServerMessage() throws Exception {
        String taken = newPhone();
        createUser(taken, "abc123");
        Activity login = centre(more());
        AppDriver.click(login, R.id.immediately_register);
        RegisterPageActivity page = expect(RegisterPageActivity.class);

        // The already registered phone is refused at the verify-code step, before any form is
        // submitted.
        type(page, R.id.phone, taken);
        AppDriver.click(page, R.id.getVerificationCode);
        AppDriver.settle(1000);
        assertEquals("该手机号已被注册", ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        type(page, R.id.phone, phone);
        AppDriver.click(page, R.id.getVerificationCode);
        AppDriver.settle(1000);
        String code = AppDriver.server().lastVerifyCode(phone);
        // Picks a code certain to differ from the real one: if the server sent 000000, 111111 is
        // typed, otherwise 000000.
        type(page, R.id.verificationCode, "000000".equals(code) ? "111111" : "000000");
        type(page, R.id.password, "abc123");
        type(page, R.id.passwordConfirm, "abc123");
        type(page, R.id.email, "new@example.com");
        AppDriver.click(page, R.id.immediatelyRegister);
        AppDriver.settle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No personal centre starts and the user id stays -1, the value meaning none stored.
        assertFalse(startedScreens().contains("IndividualCenterActivity"));
        assertEquals(-1, AppStorage.getUserId(page));
    }

    @Test
    public void loginWithRightPasswordStoresUserAndWrongOneIsRefused() throws Exception {
        String phone = newPhone();
        int userId = createUser(phone, "pass01");
        LoginPageActivity page = (LoginPageActivity) centre(more());

        // The wrong password shows its toast and stores nothing; the right one on the same page
        // then stores id and phone and closes it.
        login(page, phone, "wrong1");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, AppStorage.getUserId(page));

        login(page, phone, "pass01");
        assertEquals(userId, AppStorage.getUserId(page));
        assertEquals(phone, AppStorage.getPhoneNum(page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void resetPasswordWithVerifyCodeLetsTheNewPasswordLogIn() throws Exception {
        String phone = newPhone();
        int userId = createUser(phone, "old001");
        LoginPageActivity login = (LoginPageActivity) centre(more());
        AppDriver.click(login, R.id.forget_password_txt);
        ResetUserPwdActivity reset = expect(ResetUserPwdActivity.class);
        type(reset, R.id.newPhoneNum, phone);
        AppDriver.click(reset, R.id.getVerificationCodeBtn);
        AppDriver.settle(1000);
        type(reset, R.id.verificationCode, AppDriver.server().lastVerifyCode(phone));
        AppDriver.click(reset, R.id.confirmBtn);
        AppDriver.settle(1500);
        assertTrue(reset.isFinishing());

        // The reset sends the new password by SMS; the pattern captures the digits after its
        // label, and find must succeed before group(1) is read.
        Matcher sms = Pattern.compile("新密码是(\\d+)").matcher(AppDriver.server().lastSms(phone));
        assertTrue(sms.find());
        // The old password no longer logs in, while the one from the message does.
        login(login, phone, "old001");
        assertEquals(-1, AppStorage.getUserId(login));
        login(login, phone, sms.group(1));
        assertEquals(userId, AppStorage.getUserId(login));
    }

    @Test
    public void thirdPartyLoginBindsAPhone() throws Exception {
        // With these launch extras the centre entry opens the phone-bind screen; the id takes
        // another value from the shared counter.
        Activity more = more("alipay_user_id", "2088" + seq++, "auth_code", "auth", "app_id", "app");
        ThirdPhoneBindActivity bind = (ThirdPhoneBindActivity) centre(more);
        String phone = newPhone();
        type(bind, R.id.newPhoneNum, phone);
        AppDriver.click(bind, R.id.getVerificationCodeBtn);
        AppDriver.settle(1000);
        type(bind, R.id.verificationCode, AppDriver.server().lastVerifyCode(phone));
        AppDriver.click(bind, R.id.confirmBtn);
        AppDriver.settle(1500);

        assertTrue(bind.isFinishing());
        assertTrue(AppSession.getInstance().isLoggedIn());
        assertEquals(phone, serverUser().phoneNum);
    }

    @Test
    public void changePasswordIsStoredOnTheServer() throws Exception {
        String phone = newPhone();
        Activity more = loggedIn(phone, "first1");
        AppDriver.click(centre(more), R.id.personal_information_maintenance);
        PersonalInfoMaintainActivity info = expect(PersonalInfoMaintainActivity.class);
        AppDriver.click(info, R.id.changePwd);
        ChangePwdActivity page = expect(ChangePwdActivity.class);
        type(page, R.id.oldPwd, "first1");
        type(page, R.id.newPwd, "second2");
        type(page, R.id.newPwdConfirm, "second2");
        AppDriver.click(page, R.id.change_confirm);
        AppDriver.settle(1500);

        assertTrue(page.isFinishing());
        NetworkDataManager n = NetworkDataManager.getInstance();
        // Both passwords are tried on the server: the new one succeeds, the old one no longer
        // does.
        assertEquals("0", n.login(3, "", phone, "second2", -1, "").head.code);
        assertNotEquals("0", n.login(3, "", phone, "first1", -1, "").head.code);
    }

    @Test
    public void changePhoneIsStoredOnTheServerAndShownAgain() throws Exception {
        Activity more = loggedIn(newPhone(), "pass01");
        AppDriver.click(centre(more), R.id.personal_information_maintenance);
        PersonalInfoMaintainActivity info = expect(PersonalInfoMaintainActivity.class);
        AppDriver.click(info, R.id.changePhone);
        ChangePhoneNumActivity page = expect(ChangePhoneNumActivity.class);
        String phone = newPhone();
        type(page, R.id.newPhoneNum, phone);
        AppDriver.click(page, R.id.getVerificationCodeBtn);
        AppDriver.settle(1000);
        type(page, R.id.verificationCode, AppDriver.server().lastVerifyCode(phone));
        AppDriver.click(page, R.id.confirmBtn);
        AppDriver.settle(1500);

        assertTrue(page.isFinishing());
        assertEquals(phone, serverUser().phoneNum);
        // A newly opened personal centre shows the changed number, so it is read back rather than
        // left from the earlier screen.
        assertTrue(AppDriver.texts(centre(more)).contains(phone));
    }

    @Test
    public void profileIsStoredOnTheServerAndShownAgain() throws Exception {
        Activity more = loggedIn(newPhone(), "pass01");
        AppDriver.click(centre(more), R.id.personal_information_maintenance);
        PersonalInfoMaintainActivity info = expect(PersonalInfoMaintainActivity.class);
        type(info, R.id.nickName, "影迷小王");
        type(info, R.id.registerEmail, "fan@example.com");
        AppDriver.click(info, R.id.birthDate);
        DatePickerDialog date = (DatePickerDialog) AppDriver.dialog();
        // updateDate takes a zero-based month, so 4 is May: the server stores 1991/5/9 00:00:00
        // and the screen later shows 19910509.
        date.updateDate(1991, 4, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.click(info, R.id.sexSelect);
        ((AlertDialog) AppDriver.dialog()).getListView().performItemClick(null, 1, 1);
        AppDriver.settle(300);
        AppDriver.click(info, R.id.saveInfoBtn);
        AppDriver.settle(1500);
        assertTrue(info.isFinishing());

        UserInfo user = serverUser();
        assertEquals("影迷小王", user.nickName);
        assertEquals("1991/5/9 00:00:00", user.birth);
        assertEquals(1, user.sex);
        Activity centre = centre(more);
        assertTrue(AppDriver.texts(centre).contains("影迷小王"));
        AppDriver.click(centre, R.id.personal_information_maintenance);
        PersonalInfoMaintainActivity again = expect(PersonalInfoMaintainActivity.class);
        assertEquals("影迷小王", ((EditText) again.findViewById(R.id.nickName)).getText().toString());
        assertEquals("19910509", ((EditText) again.findViewById(R.id.birthDate)).getText().toString());
        assertEquals("男", ((EditText) again.findViewById(R.id.sexSelect)).getText().toString());
    }

    @Test
    public void personalCentreShowsTheUserAndOpensOrdersTicketsAndCards() throws Exception {
        String phone = newPhone();
        Activity centre = centre(loggedIn(phone, "pass01"));
        assertTrue(centre instanceof IndividualCenterActivity);
        String shown = AppDriver.texts(centre);
        assertTrue(shown, shown.contains(phone));
        assertTrue(shown, shown.contains(nick(phone)));
        assertEquals(String.valueOf(serverUser().points), ((android.widget.TextView) centre.findViewById(R.id.user_level)).getText().toString());

        int[] entries = {R.id.myOrderLayout, R.id.myTicketsLayout, R.id.myGiftLayout};
        Class<?>[] screens = {MyOrdersActivity.class, MyMovieTicketsActivity.class, VipCardManageActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Clearing the queue first makes the intent read after the click the one that click
            // started; that screen is never actually run.
            shadowOf(AppDriver.app()).clearNextStartedActivities();
            centre.findViewById(entries[i]).performClick();
            Intent started = shadowOf(AppDriver.app()).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void emptyPhoneOrPasswordIsRefusedByTheScreen() throws Exception {
        LoginPageActivity page = (LoginPageActivity) centre(more());
        EditText account = page.findViewById(R.id.loginEditTxt);
        EditText password = page.findViewById(R.id.loginPassword);

        // An empty account, then a password of two spaces, each put an error on their field, leave
        // no user stored and keep the page open.
        login(page, "", "abc123");
        assertNotNull(account.getError());
        login(page, newPhone(), "  ");
        assertNotNull(password.getError());
        assertEquals(-1, AppStorage.getUserId(page));
        assertFalse(page.isFinishing());

        AppDriver.click(page, R.id.immediately_register);
        RegisterPageActivity register = expect(RegisterPageActivity.class);
        // An empty phone on the register screen gets an error and starts no personal centre.
        type(register, R.id.phone, "");
        AppDriver.click(register, R.id.immediatelyRegister);
        assertNotNull(((EditText) register.findViewById(R.id.phone)).getError());
        assertFalse(startedScreens().contains("IndividualCenterActivity"));
    }
}
