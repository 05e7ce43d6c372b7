/*
 * Robolectric tests that drive the member-card screens through AppDriver. Each test stores a
 * login, then opens either the card screen (from the personal centre) or the recharge screen (from
 * the more page). It fills spinners and text fields, clicks, and asserts on toasts, shown texts or
 * the card balance the server reports. Every step follows the same rhythm: a click starts a
 * screen, AppDriver.next returns that screen, and settle pauses so the replies the screen asks for
 * have arrived before anything is read. Users 901 to 904 each appear in one test, while the three
 * recharge tests all use user 905 and card 8800000015.
 */
package cn.ellator.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ellator.film.activity.IndividualCenterActivity;
import cn.ellator.film.activity.MorePageActivity;
import cn.ellator.film.activity.VipCardAddMoneyActivity;
import cn.ellator.film.activity.VipCardBoundActivity;
import cn.ellator.film.activity.VipCardManageActivity;
import cn.ellator.film.jy.R;
import cn.ellator.film.res.ViewIds;
import cn.ellator.film.util.AppStorage;

import com.payeco.android.plugin.PayecoPluginLoadingActivity;

/**
 * The member-card jobs, from the personal centre or the more page, logged in as one of the card
 * users of the stand-in server's seed (each test its own user and card, so the order does not
 * matter).
 */
@RunWith(RobolectricTestRunner.class)
public class CardsJobsTest {

    /**
     * Runs before every test; the result of AppDriver.server() is dropped here, and the recharge
     * tests call it again later to read card balances.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.server();
    }

    /** Logged in as a seed user (the stored login the login page leaves). */
    private static void login(int userId, String phone) {
        // The screens opened afterwards read this user as logged in; the phone stored here is what
        // the card screen shows, e.g. 13700000902 in the card-info test.
        AppStorage.setUserId(AppDriver.app(), userId);
        AppStorage.setPhoneNum(AppDriver.app(), phone);
    }

    /** Personal centre, then "my card": the card screen once its reply is in. */
    private static Activity openCardScreen() throws Exception {
        // Each hop is start, settle, click, then next; the assertion fails both when another
        // screen opened and when none did, since null is no instance of VipCardManageActivity.
        Activity centre = AppDriver.start(new Intent(AppDriver.app(), IndividualCenterActivity.class));
        AppDriver.settle(1000);
        AppDriver.click(centre, ViewIds.getMyGiftLayout());
        Activity manage = AppDriver.next(2000);
        assertTrue(manage instanceof VipCardManageActivity);
        // The long pause lets the card screen's reply fill its fields before callers read cardNum
        // or the no-card notice.
        AppDriver.settle(2000);
        return manage;
    }

    /**
     * Matches items by their String.valueOf text and selects the first match; the pause lets the
     * selection's listener work before the next spinner is read, as the cinema spinner is always
     * chosen after the city one.
     */
    private static void select(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                AppDriver.settle(1500);
                return;
            }
        }
        // Reached only when no item's text equals the wanted one, so a missing city or cinema
        // fails with its name.
        throw new AssertionError(text + " not offered");
    }

    /**
     * Sets the field directly, with no key events and no pause, so any change the screen makes on
     * input comes from its text listeners alone.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the card password into the shown password dialog and presses 确定. */
    private static void confirmPassword(String password) {
        // The dialog is whatever AppDriver reports as shown; the positive button is pressed only
        // after the password is in, and the pause waits for the check's reply.
        Dialog dialog = AppDriver.dialog();
        assertNotNull("password dialog", dialog);
        ((EditText) dialog.findViewById(R.id.pwdInput)).setText(password);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(2000);
    }

    /** Opens the card screen's menu and clicks one of its entries. */
    private static void menu(Activity manage, int entry) {
        // The popup is taken from the Robolectric app shadow as the latest one opened, so it must
        // be the menu the click just showed.
        AppDriver.click(manage, R.id.menuBtn);
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertNotNull("card menu", popup);
        popup.getContentView().findViewById(entry).performClick();
        // The short pause is enough here because callers follow it with next or confirmPassword,
        // which wait themselves.
        AppDriver.settle(300);
    }

    /**
     * Fails with a ClassCastException or NullPointerException if the id is not a TextView on that
     * screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * User 901 starts with no card, so the card screen shows the no-card notice and offers the
     * bind button.
     */
    @Test
    public void bindingCardWithRightPasswordListsItAndWrongPasswordIsRefused() throws Exception {
        login(901, "13700000901");
        Activity manage = openCardScreen();
        assertTrue(AppDriver.texts(manage).contains("您尚未绑定会员卡"));
        AppDriver.click(manage, R.id.bind_card_btn);
        Activity bound = AppDriver.next(2000);
        assertTrue(bound instanceof VipCardBoundActivity);
        AppDriver.settle(2000);
        select((Spinner) bound.findViewById(R.id.bind_card_select_city_spinner), "深圳市");
        select((Spinner) bound.findViewById(R.id.bind_card_select_cinema_spinner), "星河影城(福田店)");
        type(bound, R.id.input_card_number_edt, "8800000011");
        type(bound, R.id.identityCard, "440300199505051111");

        // A wrong password comes first to show that the bind screen refuses it with a toast and
        // stays open, keeping the form for a retry.
        type(bound, R.id.input_card_pwd_edt, "000000");
        AppDriver.click(bound, R.id.bind_card_ok_btn);
        AppDriver.settle(2000);
        assertEquals("会员卡密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!bound.isFinishing());

        // Only the password is retyped; city, cinema, card number and ID number are kept from the
        // first attempt.
        type(bound, R.id.input_card_pwd_edt, "135790");
        AppDriver.click(bound, R.id.bind_card_ok_btn);
        AppDriver.settle(2000);
        // A successful bind finishes the bind screen and starts a new card screen, which then
        // shows the bound number and cinema.
        assertTrue(bound.isFinishing());
        Activity listed = AppDriver.next(2000);
        assertTrue(listed instanceof VipCardManageActivity);
        AppDriver.settle(2000);
        assertEquals("8800000011", text(listed, R.id.cardNum));
        assertEquals("星河影城(福田店)", text(listed, R.id.cardCinema));
    }

    /**
     * User 902 already holds card 8800000012, so every field is compared with the server's values.
     */
    @Test
    public void cardInfoAndBalanceShowTheServersValues() throws Exception {
        login(902, "13700000902");
        Activity manage = openCardScreen();
        assertEquals("8800000012", text(manage, R.id.cardNum));
        assertEquals("星河影城(福田店)", text(manage, R.id.cardCinema));
        assertEquals("2098-06-30", text(manage, R.id.cardTime));
        assertEquals("678", text(manage, R.id.cardIntegral));
        assertEquals("可用", text(manage, R.id.cardStatus));
        assertEquals("13700000902", text(manage, R.id.phoneNum));

        // The balance is hidden until the card password is confirmed in a dialog; the reply is
        // shown with a 元 suffix, e.g. 123.45元.
        AppDriver.click(manage, R.id.checkMoney);
        confirmPassword("246801");
        assertEquals("123.45元", text(manage, R.id.balanceText));
    }

    /**
     * User 903 changes the password on a screen opened from the card menu; success shows a toast
     * and finishes that screen.
     */
    @Test
    public void changingCardPasswordTakesTheNewOne() throws Exception {
        login(903, "13700000903");
        Activity manage = openCardScreen();
        menu(manage, R.id.cardPwdChange);
        Activity change = AppDriver.next(2000);
        assertNotNull(change);
        type(change, ViewIds.getOldPwd(), "975310");
        type(change, ViewIds.getNewPwd(), "a1b2c3d4");
        type(change, ViewIds.getNewPwdConfirm(), "a1b2c3d4");
        AppDriver.click(change, ViewIds.getChangeConfirm());
        AppDriver.settle(2000);
        assertEquals("会员卡密码修改成功，请牢记新密码。", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        // the old password no longer opens the balance, the new one does
        AppDriver.click(manage, R.id.checkMoney);
        // The same card screen is reused after the change screen finishes; the old password now
        // gets the wrong-password toast.
        confirmPassword("975310");
        assertEquals("会员卡密码错误", ShadowToast.getTextOfLatestToast());
        AppDriver.click(manage, R.id.checkMoney);
        confirmPassword("a1b2c3d4");
        assertEquals("60.00元", text(manage, R.id.balanceText));
    }

    /**
     * Unbinding asks for the card password and then finishes the card screen; opening it again
     * shows the no-card notice, so the unbind reached the server.
     */
    @Test
    public void unbindingRemovesTheCard() throws Exception {
        login(904, "13700000904");
        Activity manage = openCardScreen();
        menu(manage, R.id.releaseCard);
        confirmPassword("864200");
        assertTrue(manage.isFinishing());

        Activity again = openCardScreen();
        assertTrue(AppDriver.texts(again).contains("您尚未绑定会员卡"));
    }

    /** More page, then recharge, with the card's city, cinema, number and password filled in. */
    private static Activity openRecharge(int userId, String phone) throws Exception {
        // The amount spinner is left at whatever the screen selects itself; the amount test clears
        // it afterwards.
        login(userId, phone);
        Activity more = AppDriver.start(new Intent(AppDriver.app(), MorePageActivity.class));
        AppDriver.settle(500);
        AppDriver.click(more, ViewIds.getPushCashLayout());
        Activity recharge = AppDriver.next(2000);
        assertTrue(recharge instanceof VipCardAddMoneyActivity);
        AppDriver.settle(2000);
        select((Spinner) recharge.findViewById(R.id.bind_card_select_city_spinner), "深圳市");
        select((Spinner) recharge.findViewById(R.id.bind_card_select_cinema_spinner), "星河影城(福田店)");
        type(recharge, R.id.input_card_number_edt, "8800000015");
        type(recharge, R.id.input_card_pwd_edt, "112358");
        return recharge;
    }

    /**
     * Both payment routes end cancelled, and after each one the server still reports 80.00 on the
     * card, within 0.001.
     */
    @Test
    public void rechargeThroughPaymentStandInsLeavesBalanceAndSaysNotPaid() throws Exception {
        Activity recharge = openRecharge(905, "13700000905");

        // Payeco (the screen's default choice): the plug-in answers that the user cancelled
        AppDriver.click(recharge, R.id.ok_btn);
        AppDriver.settle(1500);
        Activity plugin = AppDriver.next(2000);
        assertNotNull("payment plug-in", plugin);
        AppDriver.settle(500);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(80.00, AppDriver.server().cardBalance("8800000015"), 0.001);

        // UnionPay: its screen answers "cancel" to the recharge screen
        AppDriver.click(recharge, R.id.union_pay_radio);
        AppDriver.click(recharge, R.id.ok_btn);
        AppDriver.settle(1500);
        // getNextStartedActivity takes the recorded intent off the queue; the pay screen is
        // started from it, and its result code and data are handed back to the recharge screen
        // through receiveResult, as a finished screen's result would be.
        Intent started = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertNotNull("UnionPay screen", started);
        Activity pay = AppDriver.start(started);
        shadowOf(recharge).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("你已取消本次订单的支付！", ShadowToast.getTextOfLatestToast());
        assertEquals(80.00, AppDriver.server().cardBalance("8800000015"), 0.001);
    }

    @Test
    public void aRechargeThePlugInCallsPaidIsCheckedWithTheServer() throws Exception {
        Activity recharge = openRecharge(905, "13700000905");
        // Fixes the code and JSON the plug-in reports on its next run; the app then asks the
        // server about the order, and the dialog text shows the server still holds it unpaid.
        PayecoPluginLoadingActivity.setNextResultForTest("0000", "{\"respCode\":\"0000\"}");
        AppDriver.click(recharge, R.id.ok_btn);
        AppDriver.settle(1500);
        assertNotNull("payment plug-in", AppDriver.next(2000));
        AppDriver.settle(1500);
        // the server holds the new order unpaid
        assertTrue(AppDriver.texts(AppDriver.dialog()).contains("充值失败！订单已生成"));
    }

    /**
     * Calling onNothingSelected directly puts the screen in the state of a spinner with no
     * selection, which the OK button refuses with a toast.
     */
    @Test
    public void rechargeWithoutAmountIsRefusedByTheScreen() throws Exception {
        Activity recharge = openRecharge(905, "13700000905");
        Spinner amount = (Spinner) recharge.findViewById(R.id.addMoneyNumber);
        // what the spinner reports when it holds no selection
        amount.getOnItemSelectedListener().onNothingSelected(amount);
        AppDriver.click(recharge, R.id.ok_btn);
        assertEquals("无效的充值金额", ShadowToast.getTextOfLatestToast());
        AppDriver.settle(1500);
        // no payment screen was opened
        for (Intent i; (i = shadowOf(AppDriver.app()).getNextStartedActivity()) != null;) {
            assertTrue(String.valueOf(i), !i.getComponent().getClassName().contains("pay"));
        }
    }
}
