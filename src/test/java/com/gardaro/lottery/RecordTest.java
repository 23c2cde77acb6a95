package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.fromHall;
import static com.gardaro.lottery.AppHarness.login;
import static com.gardaro.lottery.AppHarness.loginTo;
import static com.gardaro.lottery.AppHarness.logout;
import static com.gardaro.lottery.AppHarness.onOwnServer;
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
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.UserBettingRecordActivity;
import com.gardaro.lottery.activity.UserDetailedBettingRecordsActivity;
import com.gardaro.lottery.activity.lotterybet.D3BetActivity;
import com.gardaro.lottery.activity.lotterybet.MakeSureBetActivity;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.GroupBuyBetBody;
import com.gardaro.lottery.protocol.impl.GroupBuyJoin;
import com.gardaro.lottery.protocol.impl.LotteryBetBody;
import com.gardaro.lottery.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import java.time.Duration;

/**
 * The bet records: the user centre's three entries, the order list by tab, and one order's
 * details.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

	/** Every digit in each place of 福彩3D: 1000 stakes that hold any draw. */
	private static final String ALL_3D = "0123456789,0123456789,0123456789";

	/**
	 * Two 追号 orders and a plan, where the plan and one order
	 * cover every 福彩3D draw, are drawn as the clock moves on; the won-only list keeps that order, its
	 * details show each issue's draw, the win is shared and its numbers are bet again. The plan's
	 * 保底 buys its last 500 shares at the close, and each buyer gets the prize's part of the
	 * shares held on the prize money: the user 1500 of 2000, a partner 500.
	 */
	@Test
	public void wonChaseOrderShownSharedAndBetAgain() throws Exception {
		onOwnServer((state, clock) -> {
			User partner = state.addUser("partner", "123456");
			state.credit(partner.id, new BigDecimal("500"));
			User user = state.user(loginTo(state, "chaser"));
			state.credit(user.id, new BigDecimal("5504"));
			String first = state.currentIssue("05").name;
			String second = state.issueNames("05", null, 2).get(1);
			bet("05", ALL_3D + "@1@1@1@2000", "4000", "2");
			bet("01", "01,02,03,04,05,06|07@1@1@1@2", "4", "2");
			plan("05", ALL_3D + "@1@1@1@2000", "2000", "1000", "500");
			GroupBuyJoin join = new GroupBuyJoin();
			join.setUserId(partner.id);
			join.setOrderId(state.plans().get(0).id);
			join.setBuyNum("500");
			send(join);
			clock.now = clock.now.plus(Duration.ofDays(3));

			Activity centre = tab(3);
			centre.findViewById(R.id.usercentnew_TextViewZhuiHaoRecord).performClick();
			UserBettingRecordActivity records = follow(centre, UserBettingRecordActivity.class);
			ListView list = records.findViewById(R.id.bet_record_list);
			waitFor(() -> rows(list) == 2);
			((CheckBox) records.findViewById(R.id.CheckBox_shot)).setChecked(true);
			waitFor(() -> rows(list) == 1);
			View row = list.getAdapter().getView(0, null, list);
			assertTrue(text(row).contains("福彩3D\n第" + first + "期\n2000元"));
			row.performClick();

			UserDetailedBettingRecordsActivity detail = follow(records, UserDetailedBettingRecordsActivity.class);
			ViewGroup issues = detail.findViewById(R.id.root);
			waitFor(() -> issues.getChildCount() == 2);
			for (String name : new String[] { first, second }) {
				String shown = state.issue("05", name).encashContent();
				assertTrue(text(issues).contains(name + "期\n倍数：\n1倍\n开奖号码：\n " + shown + "\n投注号码：\n直选投注 : " + ALL_3D));
			}
			assertTrue(text(detail).contains("2000\n分享"));

			detail.findViewById(R.id.share_groupbuycase).performClick();
			Intent chooser = shadowOf(detail).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("“福彩3D”中了2000元"));

			detail.findViewById(R.id.continue_button).performClick();
			MakeSureBetActivity sure = follow(detail, MakeSureBetActivity.class);
			assertEquals(state.currentIssue("05").name, sure.getIntent().getStringExtra("BET_ISSUE"));
			ListView bets = sure.findViewById(R.id.bet_numbers_root);
			assertEquals(1, bets.getAdapter().getCount());
			assertEquals("2000.0", ((TextView) sure.findViewById(R.id.stakemoney_text)).getText().toString());

			records.findViewById(R.id.raido_hemai_button).performClick();
			waitFor(() -> rows(list) == 1);
			list.getAdapter().getView(0, null, list).performClick();
			UserDetailedBettingRecordsActivity plan = follow(records, UserDetailedBettingRecordsActivity.class);
			waitFor(() -> ((ViewGroup) plan.findViewById(R.id.root)).getChildCount() == 1);
			assertTrue(text(plan).contains("中奖金额(元)：\n750\n"));
			assertTrue(text(plan).contains("开奖号码：\n " + state.issue("05", first).encashContent()));
			assertTrue(text(plan).contains("方案状态：\n已完成"));
			assertEquals(new BigDecimal("2750"), user.jjBalance);
			assertEquals(new BigDecimal("250"), partner.jjBalance);
			assertEquals(0, user.balance.signum());
		});
	}

	/**
	 * One-issue orders come 10 a page with "load more"; an
	 * undrawn order's issue says so and offers no share; the 合买 tab lists the plan the user
	 * started, whose details come from W10075. Still unsold at its issue's close, the plan is
	 * withdrawn: the user's money goes back, and the 合买 records say 已撤单.
	 */
	@Test
	public void ordersPagedAndGroupBuyDetail() throws Exception {
		onOwnServer((state, clock) -> {
			state.credit(loginTo(state, "recorder"), new BigDecimal("40"));
			for (int i = 0; i < 11; i++) {
				bet("01", "01,02,03,04,05,06|07@1@1@1@2", "2", "1");
			}
			plan("01", "01,02,03,04,05,06|07,08@1@2@1@4", "4", "3", "0");

			Activity centre = tab(3);
			centre.findViewById(R.id.usercentnew_TextViewBetRecord).performClick();
			UserBettingRecordActivity records = follow(centre, UserBettingRecordActivity.class);
			ListView list = records.findViewById(R.id.bet_record_list);
			waitFor(() -> rows(list) == 10);
			View more = (View) records.findViewById(R.id.load_more_btn).getParent();
			waitFor(() -> more.getVisibility() == View.VISIBLE);
			more.performClick();
			waitFor(() -> rows(list) == 11);
			more.performClick();
			assertEquals("没有更多记录了", toast());

			list.getAdapter().getView(0, null, list).performClick();
			UserDetailedBettingRecordsActivity detail = follow(records, UserDetailedBettingRecordsActivity.class);
			waitFor(() -> text(detail).contains("本期还未开奖"));
			assertTrue(text(detail).contains("普通投注 : 01,02,03,04,05,06|07"));
			assertFalse(text(detail).contains("分享"));

			records.findViewById(R.id.raido_hemai_button).performClick();
			waitFor(() -> rows(list) == 1);
			View row = list.getAdapter().getView(0, null, list);
			assertTrue(text(row).contains("双色球\n第" + state.currentIssue("01").name + "期\n进行中\n金额：\n3"));
			row.performClick();
			UserDetailedBettingRecordsActivity group = follow(records, UserDetailedBettingRecordsActivity.class);
			waitFor(() -> ((ViewGroup) group.findViewById(R.id.root)).getChildCount() == 1);
			assertTrue(text(group).contains("我的身份：\n发起者\n方案总金额(元)：\n4\n方案状态：\n进行中"));
			assertTrue(text(group).contains("本期还未开奖\n投注号码：\n普通投注 : 01,02,03,04,05,06|07,08"));
			assertEquals(View.GONE, group.findViewById(R.id.continue_button).getVisibility());

			clock.now = clock.now.plus(Duration.ofDays(3));
			centre.findViewById(R.id.usercentnew_TextViewGroupBuyRecord).performClick();
			UserBettingRecordActivity withdrawn = follow(centre, UserBettingRecordActivity.class);
			ListView plans = withdrawn.findViewById(R.id.bet_record_list);
			waitFor(() -> rows(plans) == 1);
			assertTrue(text(plans.getAdapter().getView(0, null, plans)).contains("已撤单\n金额：\n3"));
			assertEquals(new BigDecimal("18"), state.user(Session.USERID).balance);
		});
	}

	/**
	 * The records opened by a swipe on 福彩3D's bet screen hold that lottery's orders only
	 * (none here, beside a 双色球 one), and close with a sideways swipe.
	 */
	@Test
	public void recordsFromBetScreenCloseOnSwipe() {
		User user = login("swiper");
		server().getState().credit(user.id, new BigDecimal("2"));
		bet("01", "01,02,03,04,05,06|07@1@1@1@2", "2", "1");
		D3BetActivity d3 = follow(fromHall("福彩3D"), D3BetActivity.class);
		swipe(d3.findViewById(R.id.lotterybet_fill_view));
		UserBettingRecordActivity records = follow(d3, UserBettingRecordActivity.class);
		assertEquals("05", records.getIntent().getStringExtra("lotteryId"));
		waitFor(() -> "暂无记录".equals(toast()));
		assertFalse(records.isFinishing());
		swipe(records.findViewById(R.id.bet_record_list));
		assertTrue(records.isFinishing());
	}

	/** Starts a public plan through W10070 as the plan settings fill it, buying some of its shares and guaranteeing others. */
	private static void plan(String lotteryId, String ballContent, String money, String shares, String deposit) {
		GroupBuyBetBody plan = GroupBuyBetBody.getInstance();
		plan.setUserId(Session.USERID);
		plan.setLotteryId(lotteryId);
		plan.setIssueNumber("1");
		plan.setBallContent(ballContent);
		plan.setMoney(money);
		plan.setBuyNum(shares);
		plan.setIsDeposit(deposit.equals("0") ? "0" : "1");
		plan.setDepositeNum(deposit);
		plan.setIsOpen("0");
		plan.setDeductRate("3");
		plan.setTitle("记录");
		plan.setDescription("合买");
		send(plan);
		assertEquals("00", plan.getRetCode());
	}

	/** Sends W10004 as the pay screens fill it: issues counts the issues from the one on sale. */
	private static void bet(String lotteryId, String ballContent, String money, String issues) {
		LotteryBetBody body = LotteryBetBody.getInstance();
		body.setUserId(Session.USERID);
		body.setLotteryId(lotteryId);
		body.setBallContent(ballContent);
		body.setMoney(money);
		body.setIssueNumber(issues);
		body.setOrderType(issues.equals("1") ? "1" : "2");
		body.setPayType("0");
		send(body);
		assertEquals("00", body.getRetCode());
	}

	private static <T extends com.gardaro.android.common.protocal.IProtocolFilter> void send(T body) {
		boolean[] done = { false };
		new HttpHandler<T>(body, ok -> done[0] = true).start();
		waitFor(() -> done[0]);
	}

	/** A fast swipe from right to left across the view. */
	private static void swipe(View view) {
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 20, 100, 0));
	}

	/** Order rows of the list, without its "load more" footer. */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}
}
