/*
 * Drives the group-buy flows under Robolectric against the server from AppHarness.server(). It
 * covers lists of plans opened from MainActivity's group-buy tab, plans started through the bet
 * screens, the review and the plan settings (W10070), and shares bought on a plan's detail
 * (W10071). startPlan and joinAs send those requests straight through HttpHandler as another user,
 * so a test can fill the server before or while a screen is open. Tests credit balances in
 * ServerState, drive the screens, then check the plans and balances the server holds. Session's
 * static fields carry the user and refresh flags between screens.
 */
package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.login;
import static com.gardaro.lottery.AppHarness.press;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.toast;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gardaro.lottery.activity.GroupBuyCaseDetailActivity;
import com.gardaro.lottery.activity.GroupBuyDetailListActivity;
import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.UserBettingRecordActivity;
import com.gardaro.lottery.activity.UserRechargeActivity;
import com.gardaro.lottery.activity.lotterybet.FootBallBetActivity;
import com.gardaro.lottery.activity.lotterybet.GroupBuyInfomationActivity;
import com.gardaro.lottery.activity.lotterybet.GroupBuyMakeSureBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSQBetActivity;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.GroupBuyBetBody;
import com.gardaro.lottery.protocol.impl.GroupBuyJoin;
import com.gardaro.lottery.protocol.impl.LotteryBetBody;
import com.gardaro.lottery.server.Plan;
import com.gardaro.lottery.view.PickWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/**
 * Group buy from MainActivity's group-buy tab: the plans of a lottery, starting a plan through the
 * number bet screens, and buying shares of a plan.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

	/**
	 * Start an SSQ plan from the list: group-buy picking, the review with
	 * random add, delete and the multiple wheel (at 1 for an emptied multiple), then the plan
	 * settings and W10070.
	 */
	@Test
	public void startsAPlanThroughTheBetScreens() {
		login("gbstarter");
		// The plan's own shares and guarantee are paid from this 100; the 92 checked at the end is
		// 100 - 5 - 3.
		server().getState().credit("gbstarter", new BigDecimal("100"));
		GroupBuyDetailListActivity list = openList(0);
		// No plan exists yet for the lottery at row 0, so the list answers with 暂无记录.
		waitFor(() -> toast().contains("暂无记录"));
		assertTrue(text(list).contains("合买截止时间"));
		list.findViewById(R.id.groupbuyinfomation_title_help).performClick();
		// Help opens the play intro under the id "groupbuy_hlep" as it stands.
		assertEquals("groupbuy_hlep", shadowOf(list).getNextStartedActivity().getStringExtra("BET_LOTTEY_ID"));

		list.findViewById(R.id.groupbuydetaillist_title_groupbuy).performClick();
		SSQBetActivity ssq = follow(list, SSQBetActivity.class);
		waitFor(() -> text(ssq).contains("期合买选号"));
		String groupClose = Session.endTimeGroupBuy;
		// The bet screen shows only the part of the group-buy close time after its first '-'.
		assertTrue(text(ssq).contains(groupClose.substring(groupClose.indexOf('-') + 1)));
		ssq.findViewById(R.id.ssc_redrandom_button).performClick();
		ssq.findViewById(R.id.ssc_bluerandom_button).performClick();
		// One random set of red and blue balls is one stake; completing it opens the review.
		ssq.findViewById(R.id.complete_button).performClick();
		GroupBuyMakeSureBetActivity review = follow(ssq, GroupBuyMakeSureBetActivity.class);

		ListView bets = review.findViewById(R.id.bet_numbers_root);
		// The random add makes two bets; deleting row 1 leaves the original one.
		review.findViewById(R.id.addbet_by_random).performClick();
		assertEquals(2, bets.getAdapter().getCount());
		View row = bets.getAdapter().getView(1, null, bets);
		row.findViewById(R.id.delete_bet_num).performClick();
		assertEquals(1, bets.getAdapter().getCount());
		review.findViewById(R.id.lotterybet_submit_button).performClick();
		// One stake at multiple 1 is 2 yuan, below the plan minimum of 10.
		assertTrue(toast().contains("至少10元"));
		((EditText) review.findViewById(R.id.stake_multiple)).setText("");
		review.findViewById(R.id.stake_multiple).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		assertEquals("1", ((PickWheelView) wheel.findViewById(R.id.wheel_bs)).getCurrentItemValue());
		((PickWheelView) wheel.findViewById(R.id.wheel_bs)).setCurrentItem(9);
		wheel.findViewById(R.id.confirm).performClick();
		assertEquals("20.0", text(review.findViewById(R.id.stakemoney_text)).trim());
		review.findViewById(R.id.lotterybet_submit_button).performClick();
		GroupBuyInfomationActivity plan = follow(review, GroupBuyInfomationActivity.class);

		assertTrue(text(plan).contains("20.0"));
		plan.findViewById(R.id.groupbuyinfomation_title_help).performClick();
		assertEquals("groupbuy_hlep", shadowOf(plan).getNextStartedActivity().getStringExtra("BET_LOTTEY_ID"));
		View submit = plan.findViewById(R.id.groupbuyinfomation_submit);
		submit.performClick();
		// Pressing submit before the shares are filled must leave the flow on this screen; the
		// later submit still goes through.
		submit.performClick();
		((EditText) plan.findViewById(R.id.groupbuyinfomation_EditText_buyFenShu)).setText("5");
		((EditText) plan.findViewById(R.id.groupbuyinfomation_EditText_baoFenShu)).setText("3");
		// These radios are stored as deductRate "5" and isOpen "2", checked below.
		plan.findViewById(R.id.groupbuyinfomation_RadioButton4).performClick();
		plan.findViewById(R.id.groupbuyinfomation_Radio_bm).performClick();
		submit.performClick();
		press("确认提交");
		waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功"));
		// Title and description were never typed, so the plan carries the screen's default texts.
		Plan started = server().getState().plans().get(server().getState().plans().size() - 1);
		assertEquals("我要中大奖", started.title);
		assertEquals("这家伙很懒只想中大奖", started.description);
		assertEquals(20, started.units);
		// surplus is 20 units minus 5 own shares = 15; the 3 guaranteed shares are kept apart as
		// deposit.
		assertEquals(15, started.surplus());
		assertEquals(3, started.deposit);
		assertEquals("5", started.deductRate);
		assertEquals("2", started.isOpen);
		assertEquals(new BigDecimal("92"), server().getState().user("gbstarter").balance);
		// A started plan sets Session.refresh so the list reloads when the user returns to it.
		assertTrue(Session.refresh);
		press("投注记录");
		Intent records = shadowOf(plan).getNextStartedActivity();
		assertEquals(UserBettingRecordActivity.class.getName(), records.getComponent().getClassName());
		// The records screen opens on order type "3".
		assertEquals("3", records.getStringExtra("orderType"));
	}

	/**
	 * Another user's plans of 大乐透, sorted (by progress, shares and money, where
	 * the newest plan is the smallest), paged, pulled to refresh; one plan's details and numbers,
	 * shared, then three shares bought through W10071.
	 */
	@Test
	public void joinsAPlanFromTheList() {
		// Eleven plans of 10..20 yuan with 1, 2, 3 own shares in turn, then a twelfth of 9 yuan,
		// which is the newest and smallest. By progress the 12-yuan plan leads: 3/12 = 25%
		// against, for example, 2/11 ≈ 18% and 3/15 = 20%.
		for (int i = 0; i < 11; i++) {
			startPlan("gbfriend", "23529", 10 + i, 1 + i % 3);
		}
		startPlan("gbfriend", "23529", 9, 1);
		login("gbjoiner");
		server().getState().credit("gbjoiner", new BigDecimal("50"));
		GroupBuyDetailListActivity list = openList(1);
		ListView plans = list.findViewById(R.id.groupdetaillist_listview);
		waitFor(() -> rows(plans) == 10);
		assertTrue(row(plans, 0).contains("￥12"));
		((View) list.findViewById(R.id.load_more_btn).getParent()).performClick();
		waitFor(() -> rows(plans) == 12);
		View pull = list.findViewById(R.id.refresh_root);
		// A pull-down gesture: down at y 10, two moves to y 400, then up. It refreshes back to the
		// first page of 10.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
		}
		waitFor(() -> rows(plans) == 10);
		// Sorting by share count puts the 20-yuan plan first; sorting by gains does too, but with
		// a new adapter.
		list.findViewById(R.id.groupbuydetaillist_totalNum).performClick();
		waitFor(() -> rows(plans) == 10 && row(plans, 0).contains("￥20"));
		ListAdapter bySize = plans.getAdapter();
		list.findViewById(R.id.groupbuydetaillist_gains).performClick();
		waitFor(() -> plans.getAdapter() != bySize && rows(plans) == 10 && row(plans, 0).contains("￥20"));

		plans.getAdapter().getView(0, null, plans).performClick();
		GroupBuyCaseDetailActivity detail = follow(list, GroupBuyCaseDetailActivity.class);
		String shown = text(detail);
		// ￥20 is the plan's money, ￥18 what is left after the owner's 2 shares, and 3% the deduct
		// rate set in startPlan.
		for (String part : new String[] { "gbfriend", "￥20", "￥18", "未满员", "3%", "一起中大奖", "合买更划算" }) {
			assertTrue(part, shown.contains(part));
		}
		detail.findViewById(R.id.groupbuycasedetail_RelativeLayoutNumDetail).performClick();
		// The numbers are the fixed ball content that startPlan sends.
		waitFor(() -> text(detail).contains("01,02,03,04,05+06,07"));
		// Share reacts to a touch down, not to a click.
		detail.findViewById(R.id.share_groupbuycase).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("gbfriend"));

		((EditText) detail.findViewById(R.id.groupbuycase_EditText)).setText("3");
		detail.findViewById(R.id.groupbuycasedetail_Submit).performClick();
		press("确认提交");
		press("继续购彩");
		assertEquals("ok", shadowOf(detail).getResultIntent().getStringExtra("key"));
		// The case number shown on the detail is the plan's id on the server.
		Plan joined = server().getState().plan(text(detail.findViewById(R.id.groupbuycasedetail_CaseNumber)).trim());
		// 20 - 2 owner shares - 3 bought = 15 left; the joiner pays 3 of 50, leaving 47.
		assertEquals(15, joined.surplus());
		assertEquals(new BigDecimal("47"), server().getState().user("gbjoiner").balance);
	}

	/**
	 * W10071's refusals: a short balance offers recharge instead of paying; a plan that others
	 * filled meanwhile is refused with the server's message, and then shows as full.
	 */
	@Test
	public void refusesAShortBalanceAndAFullPlan() {
		// The 10-yuan plan keeps 4 own shares, leaving 6 to buy; gblate has no balance, so the
		// screen offers recharge.
		startPlan("gbowner", "05", 10, 4);
		login("gblate");
		GroupBuyDetailListActivity list = openList(2);
		ListView plans = list.findViewById(R.id.groupdetaillist_listview);
		waitFor(() -> rows(plans) == 1);
		plans.getAdapter().getView(0, null, plans).performClick();
		GroupBuyCaseDetailActivity detail = follow(list, GroupBuyCaseDetailActivity.class);
		((EditText) detail.findViewById(R.id.groupbuycase_EditText)).setText("6");
		detail.findViewById(R.id.groupbuycasedetail_Submit).performClick();
		press("立即充值");
		assertEquals(UserRechargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// The balance now covers 6 shares, but gbquick takes those 6 first and fills the plan.
		server().getState().credit("gblate", new BigDecimal("6"));
		Plan plan = server().getState().plans().get(server().getState().plans().size() - 1);
		joinAs("gbquick", plan.id, 6);
		// joinAs logged in as gbquick, so log gblate back in before paying from the stale screen.
		login("gblate");
		detail.findViewById(R.id.groupbuycasedetail_Submit).performClick();
		press("确认提交");
		waitFor(() -> toast().contains("该方案已满员"));
		// The refused purchase leaves the 6 yuan untouched.
		assertEquals(new BigDecimal("6"), server().getState().user("gblate").balance);

		// Re-sorting by state reloads the list, and the plan now opens as full with its submit
		// disabled.
		list.findViewById(R.id.groupbuydetaillist_state).performClick();
		waitFor(() -> rows(plans) == 1);
		plans.getAdapter().getView(0, null, plans).performClick();
		GroupBuyCaseDetailActivity full = follow(list, GroupBuyCaseDetailActivity.class);
		assertTrue(text(full).contains("已满员"));
		assertFalse(full.findViewById(R.id.groupbuycasedetail_Submit).isEnabled());
	}

	/**
	 * The plan's rules, checked before any request: the own shares stay below the plan's money, cover
	 * 5 % of it, and leave room for the guarantee.
	 */
	@Test
	public void planSettingsRefuseWrongShares() {
		login("gbrules");
		int before = server().getState().plans().size();
		// A 100.0-yuan bet, so 5% is 5 yuan.
		GroupBuyInfomationActivity plan = planSettings("33", "100.0", server().getState().currentIssue("33").name);
		// Own 100 is not below the 100 total; 4 is under the 5% floor; 5 + 96 = 101 exceeds 100.
		String[][] cases = { { "100", "", "认购金额必须小于方案总金额" }, { "4", "", "至少认购5.0元" },
				{ "5", "96", "认购金额加保底金额不能大于方案总金额" } };
		((EditText) plan.findViewById(R.id.groupbuyinfomation_EditText_caseTitle)).setText("一起中");
		((EditText) plan.findViewById(R.id.groupbuyinfomation_EditText_caseDetail)).setText("好运");
		for (String[] shares : cases) {
			((EditText) plan.findViewById(R.id.groupbuyinfomation_EditText_buyFenShu)).setText(shares[0]);
			((EditText) plan.findViewById(R.id.groupbuyinfomation_EditText_baoFenShu)).setText(shares[1]);
			plan.findViewById(R.id.groupbuyinfomation_submit).performClick();
			assertTrue(toast(), toast().contains(shares[2]));
		}
		// Every refusal happens on the screen, so the server gains no plan.
		assertEquals(before, server().getState().plans().size());
	}

	/**
	 * A 胜负彩 plan from the football bet screen names its issue; W10070 takes it for the
	 * issue on sale and refuses an issue that has closed.
	 */
	@Test
	public void startsAFootballPlanForItsIssue() {
		login("gbfootball");
		server().getState().credit("gbfootball", new BigDecimal("20"));
		String issue = server().getState().currentIssue("103").name;
		// The last issue has already closed, so W10070 refuses the plan with 本期合买已截止.
		GroupBuyInfomationActivity closed = planSettings("103", "10", server().getState().lastIssue("103").name);
		submitShares(closed, "2");
		waitFor(() -> toast().contains("本期合买已截止"));
		GroupBuyInfomationActivity plan = planSettings("103", "10", issue);
		submitShares(plan, "2");
		press("继续购彩");
		assertTrue(plan.isFinishing());
		Plan started = server().getState().plans().get(server().getState().plans().size() - 1);
		assertEquals("103", started.issue.lottery.id);
		assertEquals(issue, started.issue.name);
		// 2 own shares of the 10-yuan plan leave 20 - 2 = 18.
		assertEquals(new BigDecimal("18"), server().getState().user("gbfootball").balance);
	}

	/**
	 * 任选九's list checks the issue (W10011) and opens the football screen in group-buy
	 * mode; nine picks of 16 yuan go on through the 合买订单 dialog to the plan settings and W10070.
	 */
	@Test
	public void startsAFootballPlanFromTheList() {
		login("gbrx9");
		server().getState().credit("gbrx9", new BigDecimal("20"));
		// Row 5 of the group-buy tab is lottery 100.
		GroupBuyDetailListActivity list = openList(5);
		list.findViewById(R.id.groupbuydetaillist_title_groupbuy).performClick();
		FootBallBetActivity fb = follow(list, FootBallBetActivity.class);
		String issue = server().getState().currentIssue("100").name;
		waitFor(() -> text(fb).contains(issue + "期任选九选号"));
		// In group-buy mode the screen hides the radios that switch pools.
		assertEquals(View.GONE, fb.findViewById(R.id.main_radio).getVisibility());
		ViewGroup rows = (ViewGroup) ((ViewGroup) fb.findViewById(R.id.lotterybet_fill_view)).getChildAt(0);
		for (int i = 0; i < 9; i++) {
			rows.getChildAt(i).findViewById(R.id.san).performClick();
		}
		fb.findViewById(R.id.complete_button).performClick();
		// Nine single picks are 1 stake, 2 yuan, below the 10-yuan minimum.
		assertTrue(toast().contains("发起合买每次至少10元"));
		// Adding a second result to three matches gives 2 × 2 × 2 = 8 stakes, or 16 yuan.
		for (int i = 0; i < 3; i++) {
			rows.getChildAt(i).findViewById(R.id.ling).performClick();
		}
		fb.findViewById(R.id.complete_button).performClick();
		press("下一步");
		GroupBuyInfomationActivity plan = follow(fb, GroupBuyInfomationActivity.class);
		assertEquals("16", text(plan.findViewById(R.id.groupbuyinfomation_caseMoney)).trim());
		submitShares(plan, "4");
		press("继续购彩");
		Plan started = server().getState().plans().get(server().getState().plans().size() - 1);
		assertEquals("100", started.issue.lottery.id);
		assertEquals(issue, started.issue.name);
		assertEquals(16, started.units);
		// Double picks are written as "30", single ones as "3", and the five unpicked matches as
		// '#'.
		assertEquals("30,30,30,3,3,3,3,3,3,#,#,#,#,#@1@1@1@16", started.ballContent);
		// 4 own shares of 20 leave 16.
		assertEquals(new BigDecimal("16"), server().getState().user("gbrx9").balance);
	}

	/**
	 * A bet of the review reopens in the bet screen with its numbers; the changed bet comes
	 * back in its place and the totals follow.
	 */
	@Test
	public void editsABetOfTheReview() {
		login("gbeditor");
		GroupBuyDetailListActivity list = openList(0);
		list.findViewById(R.id.groupbuydetaillist_title_groupbuy).performClick();
		SSQBetActivity ssq = follow(list, SSQBetActivity.class);
		waitFor(() -> text(ssq).contains("期合买选号"));
		ssq.findViewById(R.id.ssc_redrandom_button).performClick();
		ssq.findViewById(R.id.ssc_bluerandom_button).performClick();
		ssq.findViewById(R.id.complete_button).performClick();
		GroupBuyMakeSureBetActivity review = follow(ssq, GroupBuyMakeSureBetActivity.class);
		ListView bets = review.findViewById(R.id.bet_numbers_root);
		review.findViewById(R.id.addbet_by_random).performClick();
		String first = row(bets, 0);
		// The first 18 characters of row 1 hold its red balls, which the edit must keep.
		String reds = row(bets, 1).substring(0, 18);

		shadowOf(bets).performItemClick(1);
		ShadowActivity.IntentForResult edit = shadowOf(review).getNextStartedActivityForResult();
		// Editing a bet starts the bet screen for result under request code 101.
		assertEquals(101, edit.requestCode);
		SSQBetActivity again = Robolectric.buildActivity(SSQBetActivity.class, edit.intent).setup().get();
		assertEquals("1", text(again.findViewById(R.id.stake_num)).trim());
		ViewGroup blues = again.findViewById(R.id.ssqbet_blueball_1);
		int ball = 0;
		// Picked blue balls carry the tag Boolean.TRUE, so this finds the first blue not yet
		// picked.
		while (Boolean.TRUE.equals(blues.getChildAt(ball).getTag())) {
			ball++;
		}
		// A second blue ball with the same reds makes 2 stakes.
		blues.getChildAt(ball).performClick();
		assertEquals("2", text(again.findViewById(R.id.stake_num)).trim());
		again.findViewById(R.id.complete_button).performClick();
		assertTrue(again.isFinishing());
		// Hand the bet screen's result back to the review as if it had returned.
		shadowOf(review).receiveResult(edit.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
		assertEquals(2, bets.getAdapter().getCount());
		assertEquals(first, row(bets, 0));
		assertTrue(row(bets, 1).startsWith(reds));
		assertTrue(row(bets, 1).contains("2注"));
		// Row 0 keeps 1 stake and row 1 now has 2: 3 stakes × 2 yuan = 6.0.
		assertEquals("6.0", text(review.findViewById(R.id.stakemoney_text)).trim());
	}

	/** The tab's list for the lottery at that row of the group-buy tab, as the user opens it. */
	private static GroupBuyDetailListActivity openList(int row) {
		// A started or joined plan flags a reload for the list it returns to; a new list starts without it.
		Session.refresh = false;
		Session.refresh_join = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Selects the group-buy tab, whose list gives one lottery per row.
		main.findViewById(R.id.main_radio).findViewWithTag("radio_button1").performClick();
		shadowOf((ListView) main.findViewById(R.id.groupmainlist_listview)).performItemClick(row);
		return follow(main, GroupBuyDetailListActivity.class);
	}

	/** Another user starts a plan of the lottery's issue on sale through W10070, paying for its shares. */
	private static void startPlan(String user, String lotteryId, int money, int shares) {
		login(user);
		// Credits exactly the own shares the plan pays for, so the request has the money it needs.
		server().getState().credit(user, BigDecimal.valueOf(shares));
		GroupBuyBetBody body = GroupBuyBetBody.getInstance();
		body.setUserId(Session.USERID);
		body.setLotteryId(lotteryId);
		// Issue number "1" with this ball content; the server puts the plan on the lottery's issue
		// on sale.
		body.setIssueNumber("1");
		body.setBallContent("01,02,03,04,05+06,07@1@1@1@2");
		body.setMoney(String.valueOf(money));
		body.setBuyNum(String.valueOf(shares));
		body.setIsDeposit("0");
		body.setIsOpen("0");
		body.setDeductRate("3");
		body.setTitle("一起中大奖");
		body.setDescription("合买更划算");
		boolean[] done = { false };
		// The callback only records the reply; the return code is checked after waiting.
		new HttpHandler<GroupBuyBetBody>(body, ok -> done[0] = true).start();
		waitFor(() -> done[0]);
		// Plans must be accepted, or the list tests would count the wrong rows.
		assertEquals("00", body.getRetCode());
	}

	/** Another user buys shares of a plan through W10071. */
	private static void joinAs(String user, String orderId, int shares) {
		login(user);
		// As in startPlan, credit just the shares bought.
		server().getState().credit(user, BigDecimal.valueOf(shares));
		GroupBuyJoin join = new GroupBuyJoin();
		join.setUserId(Session.USERID);
		join.setOrderId(orderId);
		join.setBuyNum(String.valueOf(shares));
		boolean[] done = { false };
		new HttpHandler<GroupBuyJoin>(join, ok -> done[0] = true).start();
		waitFor(() -> done[0]);
		assertEquals("00", join.getRetCode());
	}

	/** The plan settings as the review (or the football bet screen) opens them for a bet of that money. */
	private static GroupBuyInfomationActivity planSettings(String lotteryId, String money, String issue) {
		// getInstance gives a shared body; every field the screen reads is set before it is
		// passed.
		LotteryBetBody bet = LotteryBetBody.getInstance();
		bet.setLotteryId(lotteryId);
		bet.setMoney(money);
		bet.setIssueNumber(issue);
		bet.setBallContent("3,1,0,3,1,0,3,1,0,3,1,0,3,1@1@1@1@2");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupBuyInfomationActivity.class);
		intent.putExtra("betBody", bet);
		intent.putExtra("issue", issue);
		intent.putExtra("lotteyName", "胜负彩选号");
		// Built directly with the extras the review or football screen puts in: betBody, issue and
		// lotteyName.
		return Robolectric.buildActivity(GroupBuyInfomationActivity.class, intent).setup().get();
	}

	/** Buys that many own shares with the default title and description, and pays. */
	private static void submitShares(GroupBuyInfomationActivity plan, String shares) {
		((EditText) plan.findViewById(R.id.groupbuyinfomation_EditText_caseTitle)).setText("一起中");
		((EditText) plan.findViewById(R.id.groupbuyinfomation_EditText_caseDetail)).setText("好运");
		((EditText) plan.findViewById(R.id.groupbuyinfomation_EditText_buyFenShu)).setText(shares);
		// Submitting opens a confirm dialog; press clicks its 确认提交 button to pay.
		plan.findViewById(R.id.groupbuyinfomation_submit).performClick();
		press("确认提交");
	}

	/** Plans the list shows, without its load-more footer. */
	private static int rows(ListView plans) {
		// The adapter counts the load-more footer too, so it is subtracted.
		return plans.getAdapter().getCount() - plans.getFooterViewsCount();
	}

	/**
	 * A fresh view of that row, turned into its visible text.
	 */
	private static String row(ListView plans, int position) {
		return text(plans.getAdapter().getView(position, null, plans));
	}
}
