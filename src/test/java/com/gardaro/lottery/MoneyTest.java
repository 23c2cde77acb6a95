package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.fromHall;
import static com.gardaro.lottery.AppHarness.login;
import static com.gardaro.lottery.AppHarness.loginTo;
import static com.gardaro.lottery.AppHarness.logout;
import static com.gardaro.lottery.AppHarness.onOwnServer;
import static com.gardaro.lottery.AppHarness.press;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.tab;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.toast;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardaro.lottery.activity.AccountDetailActivity;
import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.PlayIntroActivity;
import com.gardaro.lottery.activity.TransferAccountsActivity;
import com.gardaro.lottery.activity.UserRechargeActivity;
import com.gardaro.lottery.activity.lotterybet.D3BetActivity;
import com.gardaro.lottery.activity.lotterybet.MakeSureBetActivity;
import com.gardaro.lottery.control.recharge.MobileRechargeActivity;
import com.gardaro.lottery.control.recharge.RechargeActivity;
import com.gardaro.lottery.server.Recharge;
import com.gardaro.lottery.server.ServerState;
import com.gardaro.lottery.server.User;
import com.gardaro.lottery.server.Withdrawal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

/**
 * Money from the user centre: recharge through the payment plug-in (which answers unpaid), the
 * prize balance and its withdrawal, and the recharge and withdrawal records.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

	/** Each channel makes its order on the server; unpaid, the balance stays and the screen says so. */
	@Test
	public void rechargeByEachChannelMakesAnUnpaidOrder() {
		User user = login("money_recharge");
		ServerState state = server().getState();
		state.credit(user.id, new BigDecimal("8"));
		Activity centre = tab(3);
		centre.findViewById(R.id.usercentnew_TextViewRecharge).performClick();
		UserRechargeActivity channels = follow(centre, UserRechargeActivity.class);
		int[] buttons = { R.id.channel_yl, R.id.channel_zfb, R.id.channel_sj };
		List<Class<? extends RechargeActivity>> screens = List.of(RechargeActivity.class, RechargeActivity.class,
				MobileRechargeActivity.class);
		String[] modes = { "yl", "zfbap", "sjap" };
		RechargeActivity unionPay = null;
		for (int i = 0; i < 3; i++) {
			channels.findViewById(buttons[i]).performClick();
			RechargeActivity recharge = follow(channels, screens.get(i));
			unionPay = unionPay == null ? recharge : unionPay;
			assertEquals(i == 0, recharge.findViewById(R.id.Button_yinlian_help).getVisibility() == View.VISIBLE);
			((EditText) recharge.findViewById(R.id.money)).setText(String.valueOf(10 * (i + 1)));
			recharge.findViewById(R.id.recharge_submit).performClick();
			waitFor(() -> text(recharge).contains("支付未完成，余额未变\n账户余额：8元"));
			Recharge order = state.recharges(user.id).get(0);
			assertEquals(modes[i], order.channel);
			assertEquals(10 * (i + 1), order.amount.intValue());
			assertFalse(order.paid);
		}
		assertEquals(3, state.recharges(user.id).size());
		assertEquals(0, user.balance.compareTo(new BigDecimal("8")));

		unionPay.findViewById(R.id.Button_yinlian_help).performClick();
		PlayIntroActivity help = follow(unionPay, PlayIntroActivity.class);
		View page = ((ViewGroup) help.findViewById(R.id.aboutus_root)).getChildAt(0);
		assertEquals(server().getBaseUrl() + "/help/ylhelp.html", shadowOf((WebView) page).getLastLoadedUrl());
	}

	/**
	 * A 福彩3D bet on every number, paid on the bet screens, wins at the draw; the
	 * prize is on the withdrawal screen, and a withdrawal takes part of it from the server and closes.
	 */
	@Test
	public void withdrawPrizeMoney() throws Exception {
		onOwnServer((state, clock) -> {
			User user = state.user(loginTo(state, "money_withdraw"));
			state.credit(user.id, new BigDecimal("2000"));
			D3BetActivity d3 = follow(fromHall("福彩3D"), D3BetActivity.class);
			waitFor(() -> text(d3).contains(state.currentIssue("05").name));
			for (int place : new int[] { R.id.d3bet_ball_1, R.id.d3bet_ball_2, R.id.d3bet_ball_3 }) {
				ViewGroup balls = d3.findViewById(place);
				for (int i = 0; i < balls.getChildCount(); i++) {
					balls.getChildAt(i).performClick();
				}
			}
			d3.findViewById(R.id.complete_button).performClick();
			MakeSureBetActivity sure = follow(d3, MakeSureBetActivity.class);
			sure.findViewById(R.id.lotterybet_submit_button).performClick();
			press("账户支付");
			waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功"));
			clock.now = clock.now.plus(Duration.ofDays(1));

			TransferAccountsActivity transfer = openTransfer("1000");
			((EditText) transfer.findViewById(R.id.money_num)).setText("300");
			transfer.findViewById(R.id.recharge_submit).performClick();
			waitFor(transfer::isFinishing);
			assertEquals("转账完成", toast());
			assertEquals(new BigDecimal("700"), user.jjBalance);
			assertEquals(0, user.balance.signum());
			Withdrawal withdrawal = state.withdrawals(user.id).get(0);
			assertEquals("300", withdrawal.amount.toPlainString());
			assertEquals("翼支付", withdrawal.bank);
		});
	}

	/**
	 * The withdrawal's rules: empty, under 1 yuan and over the balance are refused on the screen; what the
	 * server's prize money no longer covers (it shrank since the screen showed it) the server
	 * refuses, and the screen says so instead of reporting success.
	 */
	@Test
	public void withdrawRefusals() {
		User user = login("money_refused");
		prize(user, "20");
		TransferAccountsActivity transfer = openTransfer("20");
		EditText amount = transfer.findViewById(R.id.money_num);
		String[][] cases = { { "", "请输入金额" }, { "0", "提款金额不能小于1元" }, { "21", "提款金额不能超过账户余额" } };
		for (String[] c : cases) {
			amount.setText(c[0]);
			transfer.findViewById(R.id.recharge_submit).performClick();
			assertEquals(c[1], toast());
			assertFalse(transfer.isFinishing());
		}
		prize(user, "5");
		amount.setText("10");
		transfer.findViewById(R.id.recharge_submit).performClick();
		waitFor(transfer::isFinishing);
		assertEquals("提现金额超出奖金余额", toast());
		assertEquals("5", prize(user, null));
		assertTrue(server().getState().withdrawals(user.id).isEmpty());
	}

	/** Recharge records 10 a page with a "more" row, then the withdrawal records. */
	@Test
	public void accountDetailPagesRechargesAndShowsWithdrawals() {
		User user = login("money_detail");
		ServerState state = server().getState();
		for (int i = 1; i <= 12; i++) {
			state.addRecharge(user, new BigDecimal(i), "zfbap");
		}
		prize(user, "7");
		state.withdraw(user, new BigDecimal("7"), "翼支付", "6222021234567890");
		AccountDetailActivity detail = openDetail();
		ScrollView records = detail.findViewById(R.id.account_ScrollView);
		waitFor(() -> rows(records) == 10);
		assertTrue(text(records).contains("12\n0\n支付宝充值（未支付）"));
		detail.findViewById(R.id.tablerow_textview).performClick();
		waitFor(() -> rows(records) == 12);
		detail.findViewById(R.id.tablerow_textview).performClick();
		assertEquals("没有更多了", toast());

		detail.findViewById(R.id.raido_withDrawRecord).performClick();
		waitFor(() -> text(records).contains("已申请"));
		assertTrue(text(records).contains("7\n已申请\n翼支付\n622**890"));
	}

	/** No records says so; a user the server does not know gets its message on both tabs (W10081 carries totalPage then too). */
	@Test
	public void accountDetailWithoutRecords() {
		login("money_none");
		AccountDetailActivity empty = openDetail();
		waitFor(() -> "没有更多内容".equals(toast()));
		assertEquals("没有更多内容", nextToast(() -> empty.findViewById(R.id.raido_withDrawRecord).performClick()));

		Session.USERID = "99999";
		AccountDetailActivity unknown = openDetail();
		waitFor(() -> "用户不存在".equals(toast()));
		assertEquals("用户不存在", nextToast(() -> unknown.findViewById(R.id.raido_withDrawRecord).performClick()));
	}

	/** Logged out, recharge, withdraw, account detail and the three records open the login screen instead. */
	@Test
	public void loggedOutEntriesOpenLogin() {
		logout();
		Activity centre = tab(3);
		for (int id : new int[] { R.id.usercentnew_TextViewRecharge, R.id.usercentnew_TextViewWithDraw,
				R.id.usercentnew_TextViewAccountDetail, R.id.usercentnew_TextViewBetRecord,
				R.id.usercentnew_TextViewZhuiHaoRecord, R.id.usercentnew_TextViewGroupBuyRecord }) {
			centre.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private static TransferAccountsActivity openTransfer(String balance) {
		// After a recharge (Session.refresh_money) the centre refreshes the balance as it opens. Its
		// reply is awaited first: the withdrawal screen's callback reads the latest reply's method.
		boolean refreshes = Session.refresh_money;
		Activity centre = tab(3);
		if (refreshes) {
			waitFor(() -> toast().equals("账户余额刷新成功！"));
		}
		centre.findViewById(R.id.usercentnew_TextViewWithDraw).performClick();
		TransferAccountsActivity transfer = follow(centre, TransferAccountsActivity.class);
		TextView shown = transfer.findViewById(R.id.account_money);
		waitFor(() -> shown.getText().toString().equals(balance));
		return transfer;
	}

	private static AccountDetailActivity openDetail() {
		Activity centre = tab(3);
		centre.findViewById(R.id.usercentnew_TextViewAccountDetail).performClick();
		return follow(centre, AccountDetailActivity.class);
	}

	/** Sets the user's prize money on the server when given; gives what it holds. */
	private static String prize(User user, String yuan) {
		synchronized (server().getState()) {
			if (yuan != null) {
				user.jjBalance = new BigDecimal(yuan);
			}
			return user.jjBalance.toPlainString();
		}
	}

	/** Record rows shown, without the header and the "more" row. */
	private static int rows(ScrollView records) {
		return records.getChildCount() == 0 ? -1 : ((ViewGroup) records.getChildAt(0)).getChildCount() - 2;
	}

	/** Runs the action and gives the text of the toast it leads to. */
	private static String nextToast(Runnable action) {
		int before = ShadowToast.shownToastCount();
		action.run();
		waitFor(() -> ShadowToast.shownToastCount() > before);
		return toast();
	}
}
