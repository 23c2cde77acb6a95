package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.currentTab;
import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.login;
import static com.gardaro.lottery.AppHarness.logout;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.toast;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaro.lottery.activity.JCFootEventsSelectActivity;
import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.LotteryNumberMain;
import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.PlayIntroActivity;
import com.gardaro.lottery.activity.SplashActivity;
import com.gardaro.lottery.activity.UserInfoPerfectActivity;
import com.gardaro.lottery.activity.UserRechargeActivity;
import com.gardaro.lottery.activity.lotterybet.FootBallBetActivity;
import com.gardaro.lottery.activity.lotterybet.JCFootBallBetActivity;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.server.Issue;
import com.gardaro.lottery.server.LotteryServer;
import com.gardaro.lottery.server.Order;
import com.gardaro.lottery.server.ServerState;
import com.gardaro.lottery.server.User;
import com.gardaro.lottery.view.PickWheelView;

import java.math.BigDecimal;

import java.time.Duration;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The football pools' bet screen (胜负彩 103, 任选九 100, 进球彩 102, 六场半全场 101) against the
 * stand-in's W10011, and the 竞彩 prototype screen with its event picker.
 */
@RunWith(RobolectricTestRunner.class)
public class FootBallTest {

	/**
	 * The hall's 胜负彩 row opens the pool on its current issue with the server's
	 * matches; picks count stakes and reset clears them; the radios switch to each pool, which starts
	 * with no stakes and no money.
	 */
	@Test
	public void hallOpensPoolsWithTheirMatches() {
		server();
		logout();
		FootBallBetActivity fb = fromHall();
		Issue issue = server().getState().currentIssue("103");
		Issue.Match first = issue.matches.get(0);
		waitFor(() -> text(fb).contains(issue.name + "期足彩"));
		assertTrue(text(fb).contains(first.home + "VS" + first.away));
		ViewGroup rows = rows(fb);
		assertEquals(14, rows.getChildCount());
		for (int i = 0; i < 13; i++) {
			rows.getChildAt(i).findViewById(R.id.san).performClick();
		}
		assertEquals("0", stakes(fb));
		rows.getChildAt(13).findViewById(R.id.ling).performClick();
		assertEquals("1 2", stakes(fb) + " " + money(fb));
		rows.getChildAt(0).findViewById(R.id.yi).performClick();
		assertEquals("2 4", stakes(fb) + " " + money(fb));
		fb.findViewById(R.id.reset_button).performClick();
		assertEquals("0 0", stakes(fb) + " " + money(fb));

		ViewGroup rx9 = switchPool(fb, R.id.raido_rxj_button);
		for (int i = 0; i < 9; i++) {
			rx9.getChildAt(i).findViewById(R.id.san).performClick();
		}
		assertEquals("1 2", stakes(fb) + " " + money(fb));
		rx9.getChildAt(9).findViewById(R.id.san).performClick();
		assertEquals("任选九只能选择9场比赛", toast());
		assertEquals("1", stakes(fb));

		ViewGroup jqc = switchPool(fb, R.id.raido_jqc_button);
		assertEquals(4, jqc.getChildCount());
		Issue.Match goals = server().getState().currentIssue("102").matches.get(0);
		assertEquals(goals.away, ((TextView) jqc.getChildAt(0).findViewById(R.id.team2)).getText().toString());
		for (int i = 0; i < 4; i++) {
			jqc.getChildAt(i).findViewById(R.id.ling1).performClick();
			jqc.getChildAt(i).findViewById(R.id.er2).performClick();
		}
		assertEquals("1 2", stakes(fb) + " " + money(fb));
		assertEquals(6, switchPool(fb, R.id.raido_lcbq_button).getChildCount());
		assertEquals("0 0", stakes(fb) + " " + money(fb));
		((TextView) fb.findViewById(R.id.stake_multiple)).setText("3");
		assertEquals("0", money(fb));
	}

	/**
	 * The multiple's wheel multiplies the money, and refuses a multiple past 20000 yuan;
	 * Back with stakes asks before leaving.
	 */
	@Test
	public void wheelSetsTheMultipleUpTo20000() {
		FootBallBetActivity fb = open("103");
		ViewGroup rows = rows(fb);
		for (int i = 0; i < 14; i++) {
			rows.getChildAt(i).findViewById(R.id.san).performClick();
		}
		PickWheelView wheel = wheel(fb);
		wheel.setCurrentItem(4);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals("5 1 10", multiple(fb) + " " + stakes(fb) + " " + money(fb));

		for (int i = 0; i < 6; i++) {
			rows.getChildAt(i).findViewById(R.id.yi).performClick();
			rows.getChildAt(i).findViewById(R.id.ling).performClick();
		}
		assertEquals("729 7290", stakes(fb) + " " + money(fb));
		wheel = wheel(fb);
		assertEquals("5", wheel.getCurrentItemValue());
		wheel.setCurrentItem(13);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals("投注注数或金额超出上限", toast());
		assertEquals("5 7290", multiple(fb) + " " + money(fb));

		fb.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(text(ask.getWindow().getDecorView()).contains("返回后您选的投注号码将不予保存"));
		ask.findViewById(R.id.info_confirm_button).performClick();
		assertTrue(fb.isFinishing());
	}

	/**
	 * Logged out goes to login; no stake, more than 20000 yuan and an
	 * incomplete profile are refused; a balance short of the money offers 立即充值, which opens
	 * recharge.
	 */
	@Test
	public void payChecksLoginStakesAndBalance() {
		logout();
		FootBallBetActivity fb = open("102");
		fb.findViewById(R.id.complete_button).performClick();
		follow(fb, LoginActivity.class);

		login("footpay");
		fb.findViewById(R.id.complete_button).performClick();
		assertEquals("至少选择一注号码", toast());
		ViewGroup rows = rows(fb);
		for (int i = 0; i < 4; i++) {
			for (int id : i < 2 ? new int[] { R.id.ling1, R.id.yi1, R.id.er1, R.id.san1, R.id.ling2, R.id.yi2, R.id.er2, R.id.san2 }
					: new int[] { R.id.san1, R.id.san2 }) {
				rows.getChildAt(i).findViewById(id).performClick();
			}
		}
		((TextView) fb.findViewById(R.id.stake_multiple)).setText("50");
		assertEquals("256 25600", stakes(fb) + " " + money(fb));
		fb.findViewById(R.id.complete_button).performClick();
		assertEquals("单次投注金额不能超过20000元", toast());
		((TextView) fb.findViewById(R.id.stake_multiple)).setText("1");
		Session.REGISTER = "04";
		fb.findViewById(R.id.complete_button).performClick();
		Session.REGISTER = null;
		ShadowDialog.getLatestDialog().findViewById(R.id.info_confirm_button).performClick();
		follow(fb, UserInfoPerfectActivity.class);
		fb.findViewById(R.id.complete_button).performClick();
		Dialog pay = waitForDialog();
		assertEquals("立即充值", ((TextView) pay.findViewById(R.id.info_confirm_button)).getText().toString());
		assertEquals("0", ((TextView) pay.findViewById(R.id.residue_money)).getText().toString());
		pay.findViewById(R.id.info_confirm_button).performClick();
		follow(fb, UserRechargeActivity.class);
	}

	/**
	 * When the issue shown has closed by the time the user pays, the W10011 re-check stops
	 * the bet.
	 */
	@Test
	public void payStopsWhenTheIssueHasClosed() throws Exception {
		server();
		AppHarness.MovingClock clock = new AppHarness.MovingClock();
		LotteryServer other = LotteryServer.start(0, new ServerState(clock));
		try {
			HttpHandler.SERVER_URL = other.getBaseUrl();
			User user = other.getState().addUser("footlate", "123456");
			other.getState().credit(user.id, new BigDecimal(100));
			login("footlate");
			Session.USERID = user.id;
			FootBallBetActivity fb = open("103");
			String shown = other.getState().currentIssue("103").name;
			assertTrue(text(fb).contains(shown + "期足彩"));
			ViewGroup rows = rows(fb);
			for (int i = 0; i < 14; i++) {
				rows.getChildAt(i).findViewById(R.id.san).performClick();
			}
			fb.findViewById(R.id.complete_button).performClick();
			Dialog pay = waitForDialog();
			assertEquals("账户支付", ((TextView) pay.findViewById(R.id.info_confirm_button)).getText().toString());
			clock.now = clock.now.plus(Duration.ofDays(5));
			pay.findViewById(R.id.info_confirm_button).performClick();
			waitFor(() -> "当前期已截止投注".equals(toast()));
			assertEquals(new BigDecimal(100), other.getState().user(user.id).balance);
		} finally {
			HttpHandler.SERVER_URL = server().getBaseUrl();
			other.stop();
		}
	}

	/**
	 * A 胜负彩 bet from the hall paid from the balance: the success dialog tells the new
	 * balance, and the server holds the order for the issue shown.
	 */
	@Test
	public void payBetsFromTheBalance() {
		server();
		User user = login("footbuy");
		server().getState().credit(user.id, new BigDecimal(10));
		FootBallBetActivity fb = fromHall();
		Issue issue = server().getState().currentIssue("103");
		waitFor(() -> text(fb).contains(issue.name + "期足彩"));
		ViewGroup rows = rows(fb);
		for (int i = 0; i < 14; i++) {
			rows.getChildAt(i).findViewById(R.id.san).performClick();
		}
		rows.getChildAt(0).findViewById(R.id.yi).performClick();
		((TextView) fb.findViewById(R.id.stake_multiple)).setText("2");
		fb.findViewById(R.id.complete_button).performClick();
		Dialog pay = waitForDialog();
		assertEquals("10", ((TextView) pay.findViewById(R.id.residue_money)).getText().toString());
		assertEquals("账户支付", ((TextView) pay.findViewById(R.id.info_confirm_button)).getText().toString());
		pay.findViewById(R.id.info_confirm_button).performClick();
		assertTrue(success().contains("账户余额为：2 元"));
		assertEquals("2", Session.Balance);
		assertEquals(new BigDecimal(2), server().getState().user(user.id).balance);
		List<Order> orders = server().getState().orders();
		Order order = orders.get(orders.size() - 1);
		assertEquals(user.id + " 103 " + issue.name + " 8", order.userId + " " + order.lotteryId + " " + order.issue + " " + order.money);
		assertEquals("31,3,3,3,3,3,3,3,3,3,3,3,3,3@2@1@2@8", order.ballContent);
	}

	/**
	 * When the balance the pay dialog showed is spent (here by a bet from a second screen)
	 * before the user confirms, W10004 answers "06": the screen tells it and opens recharge.
	 */
	@Test
	public void payShortOfMoneyOpensRecharge() {
		User user = login("footshort");
		server().getState().credit(user.id, new BigDecimal(2));
		FootBallBetActivity late = open("103");
		FootBallBetActivity other = open("103");
		Dialog[] pay = new Dialog[2];
		for (int n = 0; n < 2; n++) {
			FootBallBetActivity fb = n == 0 ? late : other;
			for (int i = 0; i < 14; i++) {
				rows(fb).getChildAt(i).findViewById(R.id.san).performClick();
			}
			fb.findViewById(R.id.complete_button).performClick();
			pay[n] = waitForDialog();
			assertEquals("账户支付", ((TextView) pay[n].findViewById(R.id.info_confirm_button)).getText().toString());
		}
		pay[1].findViewById(R.id.info_confirm_button).performClick();
		success();
		int orders = server().getState().orders().size();
		pay[0].findViewById(R.id.info_confirm_button).performClick();
		waitFor(() -> "账户余额不足，请充值".equals(toast()));
		follow(late, UserRechargeActivity.class);
		assertEquals(orders, server().getState().orders().size());
		assertEquals(BigDecimal.ZERO, server().getState().user(user.id).balance);
	}

	/** The menu opens the last draw and the play rules of the pool shown; 预售期 only tells. */
	@Test
	public void menuOpensLastDrawAndRules() {
		FootBallBetActivity fb = open("100");
		menu(fb, "预售期");
		assertEquals("当前足彩没有预售期", toast());
		menu(fb, "上期开奖");
		LotteryNumberMain draws = follow(fb, LotteryNumberMain.class);
		assertEquals("100", draws.getIntent().getStringExtra("lotteryId"));
		assertEquals("foot_key", draws.getIntent().getStringExtra("foot_key"));
		menu(fb, "玩法说明");
		PlayIntroActivity intro = follow(fb, PlayIntroActivity.class);
		assertEquals("100", intro.getIntent().getStringExtra("BET_LOTTEY_ID"));
	}

	/**
	 * The 竞彩 screen (started by the host; nothing in the app starts it) switches
	 * among its 8 plays, gets the chosen events back from its event picker, and completes with
	 * the picked results and their money, also shown below; a 总进球 row whose options popup is
	 * cancelled stays out of the bet.
	 */
	@Test
	public void jcScreenPlaysEventsAndPicks() {
		JCFootBallBetActivity jc = Robolectric.buildActivity(JCFootBallBetActivity.class).setup().get();
		ViewGroup scroll = (ViewGroup) jc.findViewById(R.id.jcfootbet_ScrollView);
		ViewGroup matches = (ViewGroup) scroll.getChildAt(0);
		for (int i = 0; i < matches.getChildCount(); i++) {
			matches.getChildAt(i).findViewById(R.id.jcfootbet_item_s2).performClick();
		}
		jc.findViewById(R.id.complete_button).performClick();
		String money = ((TextView) jc.findViewById(R.id.stake_money)).getText().toString();
		assertNotEquals("0", money);
		assertTrue(toast().endsWith("@1@1@1@" + money));
		jc.findViewById(R.id.jcfootball_change_paly).performClick();
		popup().findViewById(R.id.jcfoot_changeplay_single_jqs).performClick();
		View row = ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
		assertEquals("请选择投注选项", ((TextView) row.findViewById(R.id.jcfootbet_item_s2)).getText().toString());
		row.findViewById(R.id.jcfootbet_item_s2).performClick();
		popup().findViewById(R.id.jcfootball_popup_cancel).performClick();
		jc.findViewById(R.id.complete_button).performClick();
		assertEquals(",,,,,,,,,@1@1@1@0", toast());
		jc.findViewById(R.id.jcfootball_change_paly).performClick();
		popup().findViewById(R.id.jcfoot_changeplay_pass_sfp).performClick();
		row = ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
		row.findViewById(R.id.jcfootbet_item_s2).performClick();
		row.findViewById(R.id.jcfootbet_item_dan).performClick();

		jc.findViewById(R.id.jcfootball_events_select).performClick();
		Intent asked = shadowOf(jc).peekNextStartedActivityForResult().intent;
		JCFootEventsSelectActivity events = follow(jc, JCFootEventsSelectActivity.class);
		assertTrue(text(events).contains("世界杯"));
		events.findViewById(R.id.confirm).performClick();
		assertEquals(20, shadowOf(events).getResultCode());
		shadowOf(jc).receiveResult(asked, 20, shadowOf(events).getResultIntent());
		assertEquals("世界杯", toast());

		jc.findViewById(R.id.complete_button).performClick();
		assertEquals("胜 3.09胆,,,,,,,,,@1@1@1@0", toast());
	}

	/** Starts the app and taps the hall's 胜负彩 row. */
	private static FootBallBetActivity fromHall() {
		MainActivity main = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
		Activity hall = currentTab(main);
		waitFor(() -> text(hall).contains("双色球"));
		ListView list = (ListView) hall.findViewById(R.id.lottery_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row).startsWith("胜负彩\n")) {
				row.performClick();
			}
		}
		return follow(hall, FootBallBetActivity.class);
	}

	/** The pool screen as the hall starts it, with its W10011 reply shown. */
	private static FootBallBetActivity open(String lotteryId) {
		server();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FootBallBetActivity.class);
		intent.setAction("com.gardaro.lottery.pt.fbbet");
		intent.putExtra("BET_LOTTEY_ID", lotteryId);
		FootBallBetActivity fb = Robolectric.buildActivity(FootBallBetActivity.class, intent).setup().get();
		waitFor(() -> text(fb).contains("期足彩") && rows(fb) != null);
		return fb;
	}

	/** Taps a pool's radio and waits for that pool's matches. */
	private static ViewGroup switchPool(FootBallBetActivity fb, int radio) {
		ViewGroup old = rows(fb);
		fb.findViewById(radio).performClick();
		waitFor(() -> rows(fb) != null && rows(fb) != old);
		return rows(fb);
	}

	/** The match rows the pool's handler put into the screen, or null. */
	private static ViewGroup rows(Activity fb) {
		return (ViewGroup) ((ViewGroup) fb.findViewById(R.id.lotterybet_fill_view)).getChildAt(0);
	}

	private static String stakes(Activity fb) {
		return ((TextView) fb.findViewById(R.id.stake_num)).getText().toString();
	}

	private static String money(Activity fb) {
		return ((TextView) fb.findViewById(R.id.stake_money)).getText().toString();
	}

	private static String multiple(Activity fb) {
		return ((TextView) fb.findViewById(R.id.stake_multiple)).getText().toString();
	}

	/** Taps the multiple and gives the wheel of the dialog it opens. */
	private static PickWheelView wheel(Activity fb) {
		fb.findViewById(R.id.stake_multiple).performClick();
		return (PickWheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_bs);
	}

	/** Opens the screen's menu and taps the item. */
	private static void menu(Activity fb, String item) {
		fb.findViewById(R.id.menu).performClick();
		ViewGroup items = (ViewGroup) popup().findViewById(R.id.pw_LinearLayout);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
			}
		}
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Waits for the dialog that tells a bet succeeded and gives its text. */
	private static String success() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功"));
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** Waits for a dialog other than the progress dialog to show. */
	private static Dialog waitForDialog() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.info_confirm_button) != null);
		return ShadowDialog.getLatestDialog();
	}
}
