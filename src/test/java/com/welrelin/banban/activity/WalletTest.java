/*
 * Walks through the wallet screens against the BackendServer held by TestServer. setUp registers a
 * fresh user, and each test opens MyWalletActivity from the main screen and follows its entries to
 * withdrawal, deposit payment and refund, income and withdrawal records, and pay-password screens.
 * Rewards, SMS codes, unpaid trades and payment results are set or read directly on server. The
 * app's view of them is checked after pausing and resuming the wallet and idling, so its refreshed
 * values are read. Clicks go through click, which idles the server so replies land before the next
 * assertion.
 */
package com.welrelin.banban.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.UIHelper;
import com.welrelin.banban.widget.MyIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet, from the "my" page of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Starts at a random value in 10000–89999 and grows by one per registration, so tests in one
     * run never reuse a phone; e.g. 12345 gives "137" + 10012345 = "13710012345", always eleven
     * digits.
     */
    private static int nextPhone = 10000 + new Random().nextInt(80000);
    /**
     * Replaced after the server is restarted in the failure test; the other tests keep the
     * instance from setUp.
     */
    private BackendServer server;
    private UserInfoBean user;

    @Before
    public void setUp() {
        server = TestServer.get();
        user = register();
    }

    /** Registers a fresh user through the app's ApiClient and keeps the session as a login does. */
    private UserInfoBean register() {
        // The phone is the fixed prefix plus an eight-digit number built from nextPhone.
        return TestServer.signIn("137" + (10000000 + nextPhone++));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the last click asked for, as Android does, and waits for its replies. */
    private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        Intent intent = nextStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The controller rather than the activity is returned so tests can pause and resume the
        // wallet later to make it reload.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        TestServer.idle();
        return controller;
    }

    /** The app's start: the main screen on the "my" page, then its wallet entry. */
    private ActivityController<MyWalletActivity> openWallet() {
        // Like the settings tests, the start is a home intent whose target open checks before the
        // wallet entry is clicked.
        UIHelper.goHome(RuntimeEnvironment.getApplication(), 4);
        MainActivity main = open(MainActivity.class).get();
        main.findViewById(R.id.main_my_wallet_tv).performClick();
        return open(MyWalletActivity.class);
    }

    private static String text(Activity activity, int id) {
        // Casts to TextView, so an id of any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.idle();
    }

    @Test
    public void walletShowsBalanceAndWithdrawableAmount() {
        // A reward of 12345 shows as "123.45", so rewards are given in hundredths of a yuan.
        assertTrue(server.missionReward(user.getId(), 12345));
        MyWalletActivity wallet = openWallet().get();
        assertEquals("123.45", text(wallet, R.id.mw_earnings_tv));
        assertEquals("可提现金额123.45元", text(wallet, R.id.mw_available_amount_tv));
        // No deposit is paid yet, so the guide shows the pay-deposit text.
        assertEquals(wallet.getString(R.string.mw_deposit_to_pay_tv), text(wallet, R.id.mw_deposit_guide_tv));
    }

    /** Fills the withdrawal form of the wallet's screen with a fresh SMS code and submits it. */
    private ExtractMoneyActivity withdraw(MyWalletActivity wallet, String account, String amount) {
        click(wallet, R.id.mw_extract_money_tv);
        ExtractMoneyActivity extract = open(ExtractMoneyActivity.class).get();
        ((TextView) extract.findViewById(R.id.em_ali_account_et)).setText(account);
        // The code is read from the server only after the get-code click, so it is the latest one
        // issued for "withdraw" to that account.
        click(extract, R.id.em_verification_code_get_tv);
        ((TextView) extract.findViewById(R.id.em_verification_code_et)).setText(server.smsCode(account, "withdraw"));
        ((TextView) extract.findViewById(R.id.em_amount_et)).setText(amount);
        click(extract, R.id.em_commit_tv);
        return extract;
    }

    @Test
    public void withdrawToAlipayWithSmsCode() {
        server.missionReward(user.getId(), 10000);
        ActivityController<MyWalletActivity> wallet = openWallet();
        ExtractMoneyActivity extract = withdraw(wallet.get(), user.getPhone(), "23.45");
        // A reward of 10000 shows as 100.00 withdrawable with the 1% service fee noted.
        assertEquals("可提现金额100.00元（服务费1%）", text(extract, R.id.em_available_amount_tv));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(extract.isFinishing());

        wallet.pause().resume();
        TestServer.idle();
        // 100.00 − 23.45 = 76.55: the balance drops by exactly the requested amount.
        assertEquals("76.55", text(wallet.get(), R.id.mw_earnings_tv));
        assertEquals("可提现金额76.55元", text(wallet.get(), R.id.mw_available_amount_tv));
    }

    private String lastUnpaidTrade() {
        java.util.List<String> trades = server.unpaidTradeNos();
        // The newest unpaid trade is the one the latest pay or refund created; an empty list
        // throws here.
        return trades.get(trades.size() - 1);
    }

    @Test
    public void payDepositStaysUnpaidUntilThePlatformReports() throws InterruptedException {
        ActivityController<MyWalletActivity> wallet = openWallet();
        click(wallet.get(), R.id.mw_deposit_rl);
        EnsureMoneyActivity ensure = open(EnsureMoneyActivity.class).get();
        assertEquals("缴纳保证金500元", text(ensure, R.id.em_money_tv));
        // Alipay is chosen instead of the default WeChat Pay.
        click(ensure, R.id.so_ali);
        click(ensure, R.id.em_commit_tv);
        // The Alipay SDK finds no wallet app here and answers at once with a failure.
        for (int i = 0; i < 200 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            TestServer.idle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ensure.isFinishing());
        wallet.pause().resume();
        TestServer.idle();
        // A failed payment leaves the deposit unpaid on the wallet.
        assertEquals(wallet.get().getString(R.string.mw_deposit_to_pay_tv), text(wallet.get(), R.id.mw_deposit_guide_tv));

        // The payment platform reports the deposit paid.
        assertTrue(server.paymentResult(lastUnpaidTrade()));
        wallet.pause().resume();
        TestServer.idle();
        assertEquals(wallet.get().getString(R.string.mw_deposit_paid_tv), text(wallet.get(), R.id.mw_deposit_guide_tv));
    }

    @Test
    public void askForTheDepositBack() {
        ActivityController<MyWalletActivity> wallet = openWallet();
        click(wallet.get(), R.id.mw_deposit_rl);
        EnsureMoneyActivity pay = open(EnsureMoneyActivity.class).get();
        click(pay, R.id.em_commit_tv); // WeChat Pay is checked at first
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // Even without WeChat installed the tap created a trade on the server, which is now marked
        // paid.
        assertTrue(server.paymentResult(lastUnpaidTrade()));
        wallet.pause().resume();
        TestServer.idle();

        click(wallet.get(), R.id.mw_deposit_rl);
        EnsureMoneyActivity refund = open(EnsureMoneyActivity.class).get();
        assertEquals("您已缴纳保证金500元", text(refund, R.id.em_money_tv));
        click(refund, R.id.em_commit_tv);
        // In this dialog the cancel-side button is the one that submits the refund; the
        // confirm-side one does not, as the refund-once test below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_cancel_tv).performClick();
        TestServer.idle();
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(refund.isFinishing());

        // The refund is paid out by the platform; the wallet asks for a deposit again.
        assertTrue(server.paymentResult(lastUnpaidTrade()));
        wallet.pause().resume();
        TestServer.idle();
        // Once the refund trade is paid out, the deposit counts as unpaid again.
        assertEquals(wallet.get().getString(R.string.mw_deposit_to_pay_tv), text(wallet.get(), R.id.mw_deposit_guide_tv));
    }

    /** The view of one tab of a CommonActivity, after a click on that tab. */
    private static View tab(CommonActivity activity, int position) {
        ((MyIndicator) activity.findViewById(R.id.common_indicator)).getItem(position).performClick();
        // Idling lets the tab's fragment load its list before its view is read.
        TestServer.idle();
        // The tag follows the FragmentPagerAdapter naming scheme for the pager and position; a tab
        // whose fragment does not exist yet gives a NullPointerException.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.common_lvp + ":" + position).getView();
    }

    @Test
    public void assetsReportListsIncomeBySource() {
        server.missionReward(user.getId(), 800);
        click(openWallet().get(), R.id.mw_assets_report_rl);
        CommonActivity report = open(CommonActivity.class).get();
        View missions = tab(report, 0);
        assertTrue(((TextView) missions.findViewById(R.id.item_ar_title_tv)).getText().toString().startsWith("任务"));
        // A reward of 800 appears as "+8.00" in the mission income tab.
        assertEquals("+8.00", ((TextView) missions.findViewById(R.id.item_ar_amount_tv)).getText().toString());
        View consult = tab(report, 1);
        // The online-consult tab has no income, so its empty view shows.
        assertEquals("暂时没有在线咨询收入哦", ((TextView) consult.findViewById(R.id.include_empty_data_tv)).getText().toString());
    }

    @Test
    public void extractRecordsListWithdrawalsAndApplications() {
        server.missionReward(user.getId(), 5000);
        MyWalletActivity wallet = openWallet().get();
        withdraw(wallet, user.getPhone(), "12.34");
        click(wallet, R.id.mw_extract_record_rl);
        CommonActivity records = open(CommonActivity.class).get();
        // Both record tabs, withdrawals and applications, must show the one pending withdrawal of
        // 12.34.
        for (int position = 0; position < 2; position++) {
            View page = tab(records, position);
            assertEquals("审核中", ((TextView) page.findViewById(R.id.item_erc_title_tv)).getText().toString());
            assertEquals("+12.34", ((TextView) page.findViewById(R.id.item_erc_amount_tv)).getText().toString());
        }
    }

    @Test
    public void payPasswordModifyAndForgetGoAsFarAsTheirCode() {
        ActivityController<MyWalletActivity> wallet = openWallet();
        click(wallet.get(), R.id.mw_pay_pwd_manager_rl);
        PayAccountManagerActivity manager = open(PayAccountManagerActivity.class).get();
        assertEquals(View.VISIBLE, manager.findViewById(R.id.pam_pwd_manager_ll).getVisibility());

        click(manager, R.id.pam_modify_pwd_rl);
        ModifyPayPwdActivity modify = open(ModifyPayPwdActivity.class).get();
        ((TextView) modify.findViewById(R.id.mpp_old_psw_input)).setText("123456");
        click(modify, R.id.include_title_right_tv);
        assertEquals(View.VISIBLE, modify.findViewById(R.id.mpp_new_pwd_ll).getVisibility());
        assertEquals("保存", text(modify, R.id.include_title_right_tv));
        ((TextView) modify.findViewById(R.id.mpp_new_psw_input)).setText("654321");
        click(modify, R.id.include_title_right_tv);
        assertTrue(modify.isFinishing());

        // The modify screen has finished, so the click goes back to the manager screen, which is
        // still alive.
        click(manager, R.id.pam_forget_pwd_rl);
        ModifyPayPwdActivity forget = open(ModifyPayPwdActivity.class).get();
        ((TextView) forget.findViewById(R.id.mpp_phone_cet)).setText(user.getPhone());
        click(forget, R.id.mpp_verification_code_get_tv);
        ((TextView) forget.findViewById(R.id.mpp_verification_code_cet)).setText(server.smsCode(user.getPhone(), "forgetPassword"));
        // The first right-button tap checks phone and code; the second saves the new password and
        // finishes.
        click(forget, R.id.include_title_right_tv);
        ((TextView) forget.findViewById(R.id.mpp_new_psw_input)).setText("654321");
        click(forget, R.id.include_title_right_tv);
        assertTrue(forget.isFinishing());
    }

    @Test
    public void accountManagerAndDiscountCardsOpen() {
        ActivityController<MyWalletActivity> wallet = openWallet();
        click(wallet.get(), R.id.mw_account_manager_rl);
        PayAccountManagerActivity account = open(PayAccountManagerActivity.class).get();
        assertEquals(View.VISIBLE, account.findViewById(R.id.pam_account_manager_ll).getVisibility());
        // The same manager screen opened through the account entry shows the account section with
        // a submit button.
        assertEquals("提交", text(account, R.id.include_title_right_tv));

        // A second home intent is opened to reach the discount-card entry on the main screen.
        UIHelper.goHome(RuntimeEnvironment.getApplication(), 4);
        open(MainActivity.class).get().findViewById(R.id.main_my_discount_card_tv).performClick();
        CommonActivity cards = open(CommonActivity.class).get();
        // The discount cards have no endpoint yet: the page asks for one and shows the error view.
        View shared = tab(cards, 0);
        assertEquals("我分享的", ((MyIndicator) cards.findViewById(R.id.common_indicator)).getItem(0).getText().toString());
        assertEquals(cards.getString(R.string.http_request_error), ((TextView) shared.findViewById(R.id.include_empty_data_tv)).getText().toString());
    }

    @Test
    public void withdrawFormChecksFieldsAndServerRefusesAWrongCode() {
        // A reward of 1000 makes 10.00 the withdrawable amount the cases below are measured
        // against.
        server.missionReward(user.getId(), 1000);
        ActivityController<MyWalletActivity> wallet = openWallet();
        click(wallet.get(), R.id.mw_extract_money_tv);
        ExtractMoneyActivity extract = open(ExtractMoneyActivity.class).get();
        click(extract, R.id.em_verification_code_get_tv);
        // The SMS request and the submit both check their fields before anything is sent, each
        // with its own toast.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(extract, R.id.em_commit_tv);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());

        ((TextView) extract.findViewById(R.id.em_ali_account_et)).setText(user.getPhone());
        ((TextView) extract.findViewById(R.id.em_verification_code_et)).setText("000000");
        // Pairs of amount and expected toast: three decimals fail locally, 10.01 exceeds the 10.00
        // available, and 10 passes the form and reaches the server, which rejects the code set
        // above.
        String[][] amounts = {{"1.234", "小数点后最多输入两位"}, {"10.01", "请输入小于可提现金额数"}, {"10", "验证码错误"}};
        for (String[] amount : amounts) {
            ((TextView) extract.findViewById(R.id.em_amount_et)).setText(amount[0]);
            click(extract, R.id.em_commit_tv);
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(extract.isFinishing());
        wallet.pause().resume();
        TestServer.idle();
        // A refused withdrawal leaves the balance at 10.00.
        assertEquals("10.00", text(wallet.get(), R.id.mw_earnings_tv));
    }

    @Test
    public void walletShowsTheErrorViewWhenTheServerFailsAndRetriesOnTap() {
        // With the server stopped, every wallet request fails; the finally block restarts it so
        // later tests get a running server even if an assertion fails.
        server.stop();
        MyWalletActivity wallet;
        try {
            wallet = openWallet().get();
            assertEquals(View.GONE, wallet.findViewById(R.id.mw_middle_rl).getVisibility());
            assertEquals(View.VISIBLE, wallet.findViewById(R.id.include_empty_data_ll).getVisibility());
            click(wallet, R.id.mw_extract_money_tv);
            // While the wallet shows its error view, the withdrawal entry starts nothing.
            assertEquals(null, nextStarted());
        } finally {
            TestServer.restart();
        }
        // The restarted server has lost every account: log in again.
        server = TestServer.get();
        // A reward of 100 shows as "1.00" once the error view's retry reloads the wallet.
        server.missionReward(register().getId(), 100);
        click(wallet, R.id.include_empty_data_ll);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.mw_middle_rl).getVisibility());
        assertEquals("1.00", text(wallet, R.id.mw_earnings_tv));
    }

    @Test
    public void refundIsAskedOnlyOnTheRefundButtonAndOnlyOnce() {
        ActivityController<MyWalletActivity> wallet = openWallet();
        click(wallet.get(), R.id.mw_deposit_rl);
        EnsureMoneyActivity pay = open(EnsureMoneyActivity.class).get();
        click(pay, R.id.em_commit_tv);
        // The first commit already created a trade; counting afterwards shows that one more tap
        // with WeChat chosen adds exactly one.
        int trades = server.unpaidTradeNos().size();
        click(pay, R.id.so_wx);
        click(pay, R.id.em_commit_tv);
        assertEquals(trades + 1, server.unpaidTradeNos().size());
        server.paymentResult(lastUnpaidTrade());
        wallet.pause().resume();
        TestServer.idle();

        click(wallet.get(), R.id.mw_deposit_rl);
        EnsureMoneyActivity refund = open(EnsureMoneyActivity.class).get();
        click(refund, R.id.em_commit_tv);
        // The confirm-side button does not submit, so the refund screen stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_confirm_tv).performClick();
        TestServer.idle();
        assertFalse(refund.isFinishing());
        click(refund, R.id.em_commit_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_cancel_tv).performClick();
        TestServer.idle();
        // The cancel-side button submits the refund and finishes the screen.
        assertTrue(refund.isFinishing());

        click(wallet.get(), R.id.mw_deposit_rl);
        EnsureMoneyActivity again = open(EnsureMoneyActivity.class).get();
        click(again, R.id.em_commit_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_prompting_cancel_tv).performClick();
        TestServer.idle();
        // Asking again while the refund is pending only toasts that it is being processed and
        // closes.
        assertEquals("退款处理中", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void payPasswordStepsCheckTheirFields() {
        Bundle bundle = new Bundle();
        // The page type picks the modify flow; the bundle is reused below with the type
        // overwritten for the forget flow.
        bundle.putString(AppConfig.ENUM_PAGE_TYPE, "modifyPwd");
        UIHelper.startNewActivity(RuntimeEnvironment.getApplication(), ModifyPayPwdActivity.class, bundle);
        ModifyPayPwdActivity modify = open(ModifyPayPwdActivity.class).get();
        // A password box calls back only when its sixth digit is typed.
        ((TextView) modify.findViewById(R.id.mpp_old_psw_input)).setText("12345");
        click(modify, R.id.include_title_right_tv);
        // Five digits never trigger the callback, so the old password still counts as empty and
        // the button keeps its next-step label.
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("下一步", text(modify, R.id.include_title_right_tv));

        bundle.putString(AppConfig.ENUM_PAGE_TYPE, "forgetPwd");
        UIHelper.startNewActivity(RuntimeEnvironment.getApplication(), ModifyPayPwdActivity.class, bundle);
        ModifyPayPwdActivity forget = open(ModifyPayPwdActivity.class).get();
        ((TextView) forget.findViewById(R.id.mpp_phone_cet)).setText("1234");
        click(forget, R.id.mpp_verification_code_get_tv);
        // A four-digit phone is rejected before any code is requested.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        ((TextView) forget.findViewById(R.id.mpp_phone_cet)).setText(user.getPhone());
        click(forget, R.id.include_title_right_tv);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Without a code the first step is refused and the new-password row stays hidden.
        assertEquals(View.GONE, forget.findViewById(R.id.mpp_new_pwd_ll).getVisibility());
    }
}
