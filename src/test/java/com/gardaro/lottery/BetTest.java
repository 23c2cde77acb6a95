package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.currentTab;
import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.fromHall;
import static com.gardaro.lottery.AppHarness.login;
import static com.gardaro.lottery.AppHarness.logout;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.tab;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.LotteryDiretionActivity;
import com.gardaro.lottery.activity.LotteryNumberMain;
import com.gardaro.lottery.activity.PlayIntroActivity;
import com.gardaro.lottery.activity.TaoCanSSQ;
import com.gardaro.lottery.activity.UserBettingRecordActivity;
import com.gardaro.lottery.activity.UserRechargeActivity;
import com.gardaro.lottery.activity.lotterybet.D3BetActivity;
import com.gardaro.lottery.activity.lotterybet.DLTBetActivity;
import com.gardaro.lottery.additional.ShakeBallTestActivity;
import com.gardaro.lottery.activity.lotterybet.MakeSureBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSCBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSQBetActivity;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.LotteryBetBody;
import com.gardaro.lottery.server.Order;
import com.gardaro.lottery.server.ServerState;
import com.gardaro.lottery.server.User;
import com.gardaro.lottery.view.PickWheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.SensorEventBuilder;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

/**
 * Betting on the number lotteries: the bet screens, the confirmation screen and W10004.
 */
@RunWith(RobolectricTestRunner.class)
public class BetTest {

	private SensorManager sensors;

	/** The phone has an accelerometer, so the bet screens listen for shakes. */
	@Before
	public void accelerometer() {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** Two accelerometer readings far apart: one shake. */
	private void shake() {
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 0, 0, 0 }).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 20, 20, 20 }).build());
	}

	private static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * From the hall to 双色球, a shake picks one stake, the bet goes to
	 * the confirmation screen, 2 times and 3 issues are paid from the balance, and the server holds
	 * the order; 投注记录 opens the records.
	 */
	@Test
	public void ssqBetPaidFromBalance() {
		User user = login("bettor");
		server().getState().credit(user.name, new BigDecimal("20"));
		SSQBetActivity ssq = follow(fromHall("双色球"), SSQBetActivity.class);
		ServerState state = server().getState();
		waitFor(() -> text(ssq).contains(state.currentIssue("01").name));
		shake();
		waitFor(() -> "1".equals(shown(ssq, R.id.stake_num)));
		assertEquals("2", shown(ssq, R.id.stake_money));
		ssq.findViewById(R.id.complete_button).performClick();
		MakeSureBetActivity sure = follow(ssq, MakeSureBetActivity.class);
		((EditText) sure.findViewById(R.id.stake_multiple)).setText("2");
		((EditText) sure.findViewById(R.id.issue_multiple)).setText("3");
		assertEquals("12.0", shown(sure, R.id.stakemoney_text));
		sure.findViewById(R.id.lotterybet_submit_button).performClick();
		waitFor(() -> latestDialog() != null && text(latestDialog().getWindow().getDecorView()).contains("账户支付"));
		latestDialog().findViewById(R.id.info_confirm_button).performClick();
		waitFor(() -> text(latestDialog().getWindow().getDecorView()).contains("支付成功"));
		assertTrue(text(latestDialog().getWindow().getDecorView()).contains("账户余额为：8"));

		List<Order> orders = state.orders();
		Order order = orders.get(orders.size() - 1);
		assertEquals(user.id, order.userId);
		assertEquals("2", order.orderType);
		assertEquals(3, order.totalIssue);
		assertEquals(state.currentIssue("01").name, order.issue);
		assertEquals(3, order.records.size());
		assertEquals("2", order.records.get(0).scales);
		assertEquals(0, new BigDecimal("8").compareTo(user.balance));

		latestDialog().findViewById(R.id.info_confirm_button).performClick();
		assertEquals("2", follow(sure, UserBettingRecordActivity.class).getIntent().getStringExtra("orderType"));
	}

	/** With too little money the payment dialog offers 立即充值, which opens the recharge screen. */
	@Test
	public void shortBalanceGoesToRecharge() {
		login("pauper");
		SSQBetActivity ssq = follow(fromHall("双色球"), SSQBetActivity.class);
		shake();
		waitFor(() -> "1".equals(shown(ssq, R.id.stake_num)));
		ssq.findViewById(R.id.complete_button).performClick();
		MakeSureBetActivity sure = follow(ssq, MakeSureBetActivity.class);
		sure.findViewById(R.id.lotterybet_submit_button).performClick();
		waitFor(() -> latestDialog() != null && text(latestDialog().getWindow().getDecorView()).contains("立即充值"));
		latestDialog().findViewById(R.id.info_confirm_button).performClick();
		follow(sure, UserRechargeActivity.class);
	}

	/** Opens the bet screen MakeSure asks for, shakes one stake and hands it back. */
	private void pickFor(MakeSureBetActivity sure, int requestCode) {
		ShadowActivity.IntentForResult asked = shadowOf(sure).getNextStartedActivityForResult();
		assertEquals(requestCode, asked.requestCode);
		DLTBetActivity dlt = Robolectric.buildActivity(DLTBetActivity.class, asked.intent).setup().get();
		shake();
		waitFor(() -> "1".equals(shown(dlt, R.id.stake_num)));
		dlt.findViewById(R.id.complete_button).performClick();
		assertTrue(dlt.isFinishing());
		shadowOf(sure).receiveResult(asked.intent, shadowOf(dlt).getResultCode(), shadowOf(dlt).getResultIntent());
	}

	private static int rows(MakeSureBetActivity sure) {
		return ((ListView) sure.findViewById(R.id.bet_numbers_root)).getAdapter().getCount();
	}

	/**
	 * 大乐透 bets are added by hand and at random, edited and
	 * deleted; leaving saves them, and the hall offers them next time; 追加 makes each stake 3 元,
	 * paid with 彩金; 继续购彩 closes the confirmation screen.
	 */
	@Test
	public void dltListEditedSavedAndPaidWithHandsel() {
		User user = login("dlt");
		server().getState().creditFree(user.name, new BigDecimal("10"));
		Activity hall = fromHall("大乐透");
		DLTBetActivity dlt = follow(hall, DLTBetActivity.class);
		shake();
		waitFor(() -> "1".equals(shown(dlt, R.id.stake_num)));
		dlt.findViewById(R.id.complete_button).performClick();
		MakeSureBetActivity sure = follow(dlt, MakeSureBetActivity.class);
		sure.findViewById(R.id.addbet_by_random).performClick();
		sure.findViewById(R.id.addbet_by_hand).performClick();
		pickFor(sure, 100);
		assertEquals(3, rows(sure));
		ListView list = (ListView) sure.findViewById(R.id.bet_numbers_root);
		shadowOf(list).performItemClick(0);
		pickFor(sure, 101);
		assertEquals(3, rows(sure));
		list.getAdapter().getView(0, null, list).findViewById(R.id.delete_bet_num).performClick();
		assertEquals(2, rows(sure));
		assertEquals("4.0", shown(sure, R.id.stakemoney_text));

		sure.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		latestDialog().findViewById(R.id.info_confirm_button).performClick();
		assertTrue(sure.isFinishing());
		hall = fromHall("大乐透");
		waitFor(() -> text(latestDialog().getWindow().getDecorView()).contains("是"));
		latestDialog().findViewById(R.id.info_confirm_button).performClick();
		MakeSureBetActivity again = follow(hall, MakeSureBetActivity.class);
		assertEquals(2, rows(again));

		((CheckBox) again.findViewById(R.id.CheckBox_zhuijia)).setChecked(true);
		assertEquals("6.0", shown(again, R.id.stakemoney_text));
		again.findViewById(R.id.lotterybet_submit_button).performClick();
		waitFor(() -> text(latestDialog().getWindow().getDecorView()).contains("支付确认"));
		latestDialog().findViewById(R.id.info_caijin_button).performClick();
		waitFor(() -> text(latestDialog().getWindow().getDecorView()).contains("彩金余额为：4"));
		List<Order> orders = server().getState().orders();
		Order order = orders.get(orders.size() - 1);
		assertEquals("2", order.payType);
		assertEquals(2, order.records.size());
		assertEquals("3", order.records.get(0).playType);
		latestDialog().findViewById(R.id.info_cancel_button).performClick();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	/**
	 * 双色球 opens its packages; a multiple too large for a number reads 1 once
	 * the field loses focus; a machine-picked 季度 package at 2 times is ordered for 40 issues.
	 */
	@Test
	public void ssqPackageOrdered() {
		User user = login("package");
		server().getState().credit(user.name, new BigDecimal("200"));
		SSQBetActivity ssq = follow(fromHall("双色球"), SSQBetActivity.class);
		ssq.findViewById(R.id.raido_taocan).performClick();
		TaoCanSSQ taocan = follow(ssq, TaoCanSSQ.class);
		waitFor(() -> text(taocan).contains(server().getState().currentIssue("01").name));
		((RadioButton) taocan.findViewById(R.id.raido_taocan_jd)).setChecked(true);
		((RadioButton) taocan.findViewById(R.id.taocan_RadioButton_selectJiXuan)).setChecked(true);
		EditText multiple = (EditText) taocan.findViewById(R.id.stake_multiple);
		multiple.requestFocus();
		multiple.setText("99999999999");
		multiple.clearFocus();
		assertEquals("1", multiple.getText().toString());
		multiple.setText("2");
		assertEquals("160", shown(taocan, R.id.stake_money));
		taocan.findViewById(R.id.complete_button).performClick();
		waitFor(() -> latestDialog() != null && text(latestDialog().getWindow().getDecorView()).contains("下一步"));
		latestDialog().findViewById(R.id.info_confirm_button).performClick();
		waitFor(() -> text(latestDialog().getWindow().getDecorView()).contains("季度套餐"));
		latestDialog().findViewById(R.id.info_confirm_button).performClick();
		waitFor(() -> text(latestDialog().getWindow().getDecorView()).contains("支付成功"));
		List<Order> orders = server().getState().orders();
		Order order = orders.get(orders.size() - 1);
		assertEquals(40, order.totalIssue);
		assertEquals(0, new BigDecimal("160").compareTo(order.money));
		assertEquals(0, new BigDecimal("40").compareTo(user.balance));
		latestDialog().findViewById(R.id.info_confirm_button).performClick();
		follow(taocan, UserBettingRecordActivity.class);
	}

	/**
	 * From the user centre's packages, 7 red balls and 1 blue picked by hand make 7 stakes
	 * for the 14 draws of 包月 (196 元), ordered as those numbers.
	 */
	@Test
	public void packageWithOwnNumbers() {
		User user = login("ownpick");
		server().getState().credit(user.name, new BigDecimal("200"));
		Activity centre = tab(3);
		centre.findViewById(R.id.usercentnew_TextViewTaocan).performClick();
		TaoCanSSQ taocan = follow(centre, TaoCanSSQ.class);
		waitFor(() -> text(taocan).contains(server().getState().currentIssue("01").name));
		View board = taocan.findViewById(R.id.lotterybet_fill_view);
		for (int i = 1; i <= 7; i++) {
			balls(board, "0" + i).get(0).performClick();
		}
		balls(board, "12").get(1).performClick();
		assertEquals("7", shown(taocan, R.id.stake_num));
		assertEquals("196", shown(taocan, R.id.stake_money));
		taocan.findViewById(R.id.complete_button).performClick();
		waitFor(() -> latestDialog() != null && text(latestDialog().getWindow().getDecorView()).contains("下一步"));
		latestDialog().findViewById(R.id.info_confirm_button).performClick();
		waitFor(() -> text(latestDialog().getWindow().getDecorView()).contains("包月套餐"));
		latestDialog().findViewById(R.id.info_confirm_button).performClick();
		waitFor(() -> text(latestDialog().getWindow().getDecorView()).contains("支付成功"));
		List<Order> orders = server().getState().orders();
		Order order = orders.get(orders.size() - 1);
		assertEquals(14, order.totalIssue);
		assertTrue(order.ballContent, order.ballContent.startsWith("01,02,03,04,05,06,07|12@"));
	}

	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** From the user centre to the shake game, whose surface comes up and shows the choice window. */
	private static ShakeBallTestActivity game() {
		Activity centre = tab(3);
		centre.findViewById(R.id.usercentnew_TextViewQW).performClick();
		ShakeBallTestActivity game = follow(centre, ShakeBallTestActivity.class);
		SurfaceView view = (SurfaceView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceChanged(view.getHolder(), 0, view.getWidth(), view.getHeight());
		}
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		return game;
	}

	/** Tilts the phone to and fro until the ticket window shows the text. */
	private void roll(String ticket) {
		Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { 0, 0, 0 }).build());
		float[] tilt = { -30 };
		waitFor(() -> {
			tilt[0] = -tilt[0];
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { tilt[0], tilt[0], 0 }).build());
			return text(popup()).contains(ticket);
		});
	}

	/**
	 * The user centre opens the shake game on 双色球; a shake rolls the ball until a
	 * ticket comes out with the day's good-luck message (W10035), and the ticket is bought.
	 */
	@Test
	public void shakeGameTicketBought() throws Exception {
		User user = login("shaker");
		server().getState().credit(user.name, new BigDecimal("10"));
		ShakeBallTestActivity game = game();
		assertTrue(text(popup()).contains("双色球"));
		popup().findViewById(R.id.play_go).performClick();
		roll("今日首摇");
		popup().findViewById(R.id.play_go).performClick();
		waitFor(() -> latestDialog() != null && text(latestDialog().getWindow().getDecorView()).contains("账户支付"));
		latestDialog().findViewById(R.id.info_confirm_button).performClick();
		waitFor(() -> text(latestDialog().getWindow().getDecorView()).contains("支付成功"));
		List<Order> orders = server().getState().orders();
		assertEquals("01", orders.get(orders.size() - 1).lotteryId);
		assertEquals(0, new BigDecimal("8").compareTo(user.balance));
		latestDialog().findViewById(R.id.info_cancel_button).performClick();
		assertTrue(game.isFinishing());
	}

	/** Turns the wheel the choice window opens at the view to the item and confirms. */
	private static void wheel(int view, int item) {
		popup().findViewById(view).performClick();
		((PickWheelView) latestDialog().findViewById(R.id.wheel_bs)).setCurrentItem(item);
		latestDialog().findViewById(R.id.confirm).performClick();
	}

	/**
	 * The wheels choose 大乐透 and 3 stakes, which the ticket holds; 重新选择 brings the
	 * choice back for another round, and 返回 leaves the game.
	 */
	@Test
	public void shakeGameChosenAndPlayedAgain() {
		login("chooser");
		ShakeBallTestActivity game = game();
		wheel(R.id.stakenum, 2);
		wheel(R.id.lottery_id, 1);
		waitFor(() -> !latestDialog().isShowing());
		assertTrue(text(popup()).contains("大乐透\n注数：\n3注"));
		popup().findViewById(R.id.play_go).performClick();
		roll("立即投注");
		assertTrue(text(popup()).contains("大乐透\n第\n" + server().getState().currentIssue("23529").name + "\n期\n共\n3\n注，\n6\n元"));
		assertEquals(3, ((ListView) popup().findViewById(R.id.lottery_list)).getAdapter().getCount());
		popup().findViewById(R.id.want_back).performClick();
		assertTrue(text(popup()).contains("大乐透\n注数：\n1注"));
		popup().findViewById(R.id.play_go).performClick();
		roll("立即投注");
		popup().findViewById(R.id.want_back).performClick();
		popup().findViewById(R.id.want_back).performClick();
		assertTrue(game.isFinishing());
	}

	/** Picks the item of the bet screen's title menu and follows the screen it opens. */
	private static <T extends Activity> T menu(Activity screen, String item, Class<T> type) {
		screen.findViewById(R.id.menu).performClick();
		balls(popup(), item).get(0).performClick();
		return follow(screen, type);
	}

	/** A finger drawn sideways across the screen's countdown line. */
	private static void swipe(Activity screen, float from, float to) {
		View line = screen.findViewById(R.id.count_down_time);
		int[] at = new int[2];
		line.getLocationInWindow(at);
		float y = at[1] + line.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = screen.getWindow().getDecorView();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
	}

	/**
	 * On 大乐透: the title menu opens the shake game on this lottery and issue, the
	 * trend first among the draws, and this lottery's records (login when logged out); a swipe
	 * left opens the records, a swipe right the trend. On 时时彩, the draws' 开奖详情 tab shows the
	 * latest drawn issue with its numbers.
	 */
	@Test
	public void dltMenuAndSwipes() {
		login("menu");
		DLTBetActivity dlt = follow(fromHall("大乐透"), DLTBetActivity.class);
		String issue = server().getState().currentIssue("23529").name;
		waitFor(() -> text(dlt).contains(issue));
		Intent game = menu(dlt, "趣味玩法", ShakeBallTestActivity.class).getIntent();
		assertEquals("大乐透", game.getStringExtra("lotteryname"));
		assertEquals(issue, game.getStringExtra("lotteryissue"));
		assertEquals(LotteryDiretionActivity.class, currentTab(menu(dlt, "开奖走势", LotteryNumberMain.class)).getClass());
		assertEquals("23529", menu(dlt, "投注记录", UserBettingRecordActivity.class).getIntent().getStringExtra("lotteryId"));
		swipe(dlt, 300, 50);
		assertEquals("23529", follow(dlt, UserBettingRecordActivity.class).getIntent().getStringExtra("lotteryId"));
		swipe(dlt, 10, 300);
		assertEquals(LotteryDiretionActivity.class, currentTab(follow(dlt, LotteryNumberMain.class)).getClass());
		logout();
		menu(dlt, "投注记录", LoginActivity.class);

		LotteryNumberMain draws = menu(follow(fromHall("时时彩"), SSCBetActivity.class), "开奖走势", LotteryNumberMain.class);
		draws.findViewById(R.id.raido_button0).performClick();
		Activity detail = currentTab(draws);
		waitFor(() -> text(detail).contains(server().getState().lastIssue("10401").name));
		String balls = server().getState().lastIssue("10401").encashContent().replace(",", "\n") + "\n";
		assertEquals(balls, text(detail.findViewById(R.id.lotterynumberdetailssq_ballview)));
	}

	/** Sends W10004 as the pay screens fill it and waits for the reply. */
	private static LotteryBetBody bet(String lotteryId, String ballContent, String money, String payType) {
		LotteryBetBody body = LotteryBetBody.getInstance();
		body.setUserId(Session.USERID);
		body.setLotteryId(lotteryId);
		body.setBallContent(ballContent);
		body.setMoney(money);
		body.setIssueNumber("1");
		body.setOrderType("1");
		body.setPayType(payType);
		boolean[] done = { false };
		new HttpHandler(body, ok -> done[0] = ok).start();
		waitFor(() -> done[0]);
		return body;
	}

	/**
	 * W10004 refuses what the money does not cover ("06", then the screens open recharge) and
	 * 彩金 for a lottery outside handselLottery; a refused bet takes nothing and stores no order.
	 */
	@Test
	public void betRefusedWithoutMoney() {
		User user = login("refused");
		server().getState().creditFree(user.name, new BigDecimal("10"));
		int before = server().getState().orders().size();
		assertEquals("06", bet("01", "01,02,03,04,05,06|07@1@1@1@2", "2", "0").getRetCode());
		assertEquals("05", bet("05", "1,2,3@1@1@1@2", "2", "2").getRetCode());
		assertEquals("06", bet("01", "01,02,03,04,05,06|07@1@1@6@12", "12", "2").getRetCode());
		assertEquals("10", LotteryBetBody.getInstance().getFree());
		assertEquals(before, server().getState().orders().size());
		assertEquals("00", bet("23529", "01,02,03,04,05|01,02@1@1@5@10", "10", "2").getRetCode());
		assertEquals("0", LotteryBetBody.getInstance().getFree());
	}

	/** The ball views under a view that show the given text, in screen order. */
	private static List<TextView> balls(View root, String label) {
		List<TextView> found = new java.util.ArrayList<TextView>();
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) {
			found.add((TextView) root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(balls(((ViewGroup) root).getChildAt(i), label));
		}
		return found;
	}

	/**
	 * On 福彩3D: tapping balls counts stakes and money live, reset clears them, the
	 * play popup switches to 组三复式, and the intro button opens the rules.
	 */
	@Test
	public void d3PickResetSwitchAndIntro() {
		login("picker");
		D3BetActivity d3 = follow(fromHall("福彩3D"), D3BetActivity.class);
		View board = d3.findViewById(R.id.lotterybet_fill_view);
		for (TextView ball : balls(board, "5")) {
			ball.performClick();
		}
		assertEquals("1", shown(d3, R.id.stake_num));
		balls(board, "6").get(0).performClick();
		assertEquals("2", shown(d3, R.id.stake_num));
		assertEquals("4", shown(d3, R.id.stake_money));
		d3.findViewById(R.id.reset_button).performClick();
		assertEquals("0", shown(d3, R.id.stake_num));

		play(d3, "组三复式");
		assertTrue(text(d3).contains("组三复式"));
		balls(d3.findViewById(R.id.lotterybet_fill_view), "1").get(0).performClick();
		balls(d3.findViewById(R.id.lotterybet_fill_view), "2").get(0).performClick();
		assertEquals("2", shown(d3, R.id.stake_num));
		d3.findViewById(R.id.playintro_btn).performClick();
		assertEquals("05", follow(d3, PlayIntroActivity.class).getIntent().getStringExtra("BET_LOTTEY_ID"));
	}

	/** Picks the play in the bet screen's play popup. */
	private static void play(Activity screen, String name) {
		screen.findViewById(R.id.change_type_btn).performClick();
		GridView plays = (GridView) popup().findViewById(R.id.select_grid);
		for (int i = 0; i < plays.getAdapter().getCount(); i++) {
			View cell = plays.getAdapter().getView(i, null, plays).findViewById(R.id.select_text);
			if (((TextView) cell).getText().toString().equals(name)) {
				cell.performClick();
			}
		}
	}

	/**
	 * On the sum plays 组三和值 (福彩3D, balls 1-26) and 二星和值 (时时彩, balls 0-18): every shake
	 * picks one of the play's balls, so it makes a stake.
	 */
	@Test
	public void sumPlaysShakeOneOfTheirBalls() {
		login("sums");
		D3BetActivity d3 = follow(fromHall("福彩3D"), D3BetActivity.class);
		play(d3, "组三和值");
		SSCBetActivity ssc = follow(fromHall("时时彩"), SSCBetActivity.class);
		play(ssc, "二星和值");
		for (Activity screen : new Activity[] { d3, ssc }) {
			for (int i = 0; i < 200; i++) {
				// cleared first, so a shake that does not count fails too; the phone counts a shake a second
				screen.findViewById(R.id.reset_button).performClick();
				ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
				shake();
				assertNotEquals("0", shown(screen, R.id.stake_num));
			}
		}
	}

	/**
	 * 双色球's 机选 reaches the last balls: 14 of the 16 blue balls take 16 within 3 draws, 16
	 * of the 33 red balls take 33 within 30 (each draw misses with p = 1/120 and 17/33).
	 */
	@Test
	public void ssqRandomPicksReachTheLastBalls() {
		login("ssqrandom");
		SSQBetActivity ssq = follow(fromHall("双色球"), SSQBetActivity.class);
		count(ssq, R.id.ssc_blue_num, "14");
		assertTrue(drawn(ssq, R.id.ssc_bluerandom_button, "16", 1, 3));
		count(ssq, R.id.ssc_blue_num, "1");
		count(ssq, R.id.ssc_red_num, "16");
		assertTrue(drawn(ssq, R.id.ssc_redrandom_button, "33", 0, 30));
	}

	/** Picks the number in the popup the ball count opens; a changed count draws anew. */
	private static void count(Activity screen, int view, String number) {
		screen.findViewById(view).performClick();
		GridView counts = (GridView) popup();
		for (int i = 0; i < counts.getAdapter().getCount(); i++) {
			TextView item = (TextView) counts.getAdapter().getView(i, null, counts);
			if (item.getText().toString().equals(number)) {
				item.performClick();
			}
		}
	}

	/** Taps the 机选 button up to that many times; whether the ball (the which-th of that text) was picked. */
	private static boolean drawn(Activity screen, int button, String ball, int which, int tries) {
		View board = screen.findViewById(R.id.lotterybet_fill_view);
		for (int i = 0; i < tries; i++) {
			screen.findViewById(button).performClick();
			if (Boolean.TRUE.equals(balls(board, ball).get(which).getTag())) {
				return true;
			}
		}
		return false;
	}
}
