package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.currentTab;
import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.login;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaro.lottery.activity.LotteryHomeActivity;
import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.SplashActivity;
import com.gardaro.lottery.activity.UserBettingRecordActivity;
import com.gardaro.lottery.activity.UserRechargeActivity;
import com.gardaro.lottery.activity.lotterybet.MakeSureBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSQBetActivity;
import com.gardaro.lottery.server.Order;
import com.gardaro.lottery.server.ServerState;
import com.gardaro.lottery.server.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.math.BigDecimal;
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

	/** From the start (the splash fetches the config) to the hall tab, where a user taps a lottery's row. */
	private Activity fromHall(String name) {
		MainActivity main = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
		Activity hall = currentTab(main);
		assertEquals(LotteryHomeActivity.class, hall.getClass());
		ListView list = (ListView) hall.findViewById(R.id.lottery_list);
		waitFor(() -> text(hall).contains(name));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.lotteryName);
			if (row.getText().toString().equals(name)) {
				list.getAdapter().getView(i, null, list).performClick();
				break;
			}
		}
		return hall;
	}

	private static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * B1-B5, J92, J97, J99, J100: from the hall to 双色球, a shake picks one stake, the bet goes to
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

	/** J99: with too little money the payment dialog offers 立即充值, which opens the recharge screen. */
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
}
