package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.currentTab;
import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.login;
import static com.gardaro.lottery.AppHarness.logout;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.gardaro.lottery.activity.AboutUsActivity;
import com.gardaro.lottery.activity.HelpActivity;
import com.gardaro.lottery.activity.LotteryHomeActivity;
import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.SplashActivity;
import com.gardaro.lottery.activity.UserNewsInfoActivity;
import com.gardaro.lottery.activity.lotterybet.C115BetActivity;
import com.gardaro.lottery.activity.lotterybet.D3BetActivity;
import com.gardaro.lottery.activity.lotterybet.DLTBetActivity;
import com.gardaro.lottery.activity.lotterybet.FootBallBetActivity;
import com.gardaro.lottery.activity.lotterybet.P3BetActivity;
import com.gardaro.lottery.activity.lotterybet.P5BetActivity;
import com.gardaro.lottery.activity.lotterybet.QLCBetActivity;
import com.gardaro.lottery.activity.lotterybet.QXCBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSCBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSQBetActivity;
import com.gardaro.lottery.activity.lotterybet.SYDJBetActivity;
import com.gardaro.lottery.bean.DisplayLotteryInfo;
import com.gardaro.lottery.server.Issue;
import com.gardaro.lottery.server.Lottery;
import com.gardaro.lottery.server.ServerState;
import com.gardaro.lottery.utils.DownAndSavePicture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The hall (购彩大厅) as the start leaves it: every lottery of the server's config with its issue,
 * the category filters, pull to refresh, each row's bet screen, and the tab roots' menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HallTest {

	/** Bet screen of each hall row, by the config's name key. */
	private static final Map<String, Class<?>> BET = Map.ofEntries(Map.entry("ssq", SSQBetActivity.class),
			Map.entry("cjdlt", DLTBetActivity.class), Map.entry("3D", D3BetActivity.class),
			Map.entry("p3", P3BetActivity.class), Map.entry("p5", P5BetActivity.class),
			Map.entry("qlc", QLCBetActivity.class), Map.entry("qxc", QXCBetActivity.class),
			Map.entry("dlc", C115BetActivity.class), Map.entry("11ydj", SYDJBetActivity.class),
			Map.entry("ssc", SSCBetActivity.class), Map.entry("sfc", FootBallBetActivity.class),
			Map.entry("rx9", FootBallBetActivity.class), Map.entry("lcb", FootBallBetActivity.class),
			Map.entry("jqc", FootBallBetActivity.class));

	/** Rows in config order with issue, close time and badge, each row's bet screen, the filters. */
	@Test
	public void hallListsFiltersAndOpensEachLottery() {
		logout();
		ServerState state = server().getState();
		LotteryHomeActivity hall = hall();
		ListView list = hall.findViewById(R.id.lottery_list);
		waitFor(() -> text(row(list, 0)).contains(state.currentIssue("01").name + "期"));
		Issue ssq = state.currentIssue("01");
		View first = row(list, 0);
		assertTrue(text(first).contains(Issue.format(ssq.close, "MM-dd HH:mm")));
		boolean today = new SimpleDateFormat("MM-dd", Locale.ROOT).format(new Date()).equals(Issue.format(ssq.close, "MM-dd"));
		assertEquals(today, first.findViewById(R.id.default_lottery_image_kai).getVisibility() == View.VISIBLE);
		List<Lottery> all = state.lotteries();
		all.removeIf(l -> l.category == null);
		assertEquals(all.size(), list.getAdapter().getCount());
		for (int i = 0; i < all.size(); i++) {
			Lottery lottery = all.get(i);
			assertEquals(lottery.key, ((DisplayLotteryInfo) list.getAdapter().getItem(i)).getLotteryName());
			String row = text(row(list, i));
			// the issue on sale when the hall asked, which may have closed since for the quick lotteries
			assertTrue(row, row.contains(state.currentIssue(lottery.id).name + "期") || row.contains(state.lastIssue(lottery.id).name + "期"));
			row(list, i).performClick();
			Intent bet = shadowOf(hall).getNextStartedActivity();
			assertEquals(lottery.key, BET.get(lottery.key).getName(), bet.getComponent().getClassName());
			if (lottery.isFootball()) {
				assertEquals(lottery.id, bet.getStringExtra("BET_LOTTEY_ID"));
			}
		}

		((RadioButton) hall.findViewById(R.id.raido_jj_button)).setChecked(true);
		waitFor(() -> text(row(list, 0)).contains(state.currentIssue("103").name + "期"));
		assertEquals(4, list.getAdapter().getCount());
	}

	/** Pulling the hall or the draws list down asks the server again, and the header goes once it answers. */
	@Test
	public void pullRefreshesHallAndDraws() {
		logout();
		server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int tab : new int[] { 0, 2 }) {
			main.findViewById(R.id.main_radio).findViewWithTag("radio_button" + tab).performClick();
			View pull = currentTab(main).findViewById(R.id.refresh_root);
			long t = SystemClock.uptimeMillis();
			for (float[] move : new float[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 300 },
					{ MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
				pull.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) move[0], 50, move[1], 0));
			}
			assertTrue(text(pull).contains("正在刷新"));
			waitFor(() -> !text(pull).contains("正在刷新"));
		}
	}

	/** A config naming no lottery the server sells gets "96": the hall shows the row as stopped. */
	@Test
	public void hallShowsStoppedWhenNothingIsOnSale() {
		logout();
		server();
		RuntimeEnvironment.getApplication().getSharedPreferences("gardaro_lottery_configuration", 0).edit()
				.putString("all.lottery.sell", "999").putString("all.lottery.order", "ssq").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = ((LotteryHomeActivity) currentTab(main)).findViewById(R.id.lottery_list);
		waitFor(() -> text(row(list, 0)).contains("停止销售"));
	}

	/**
	 * The splash shows the server's background and fetches the shake-game images; new
	 * activities reach MainActivity's popup once; an unchanged config ("00") keeps the stored map,
	 * and images whose URLs are unchanged are not fetched again.
	 */
	@Test
	public void splashFetchesImagesAndPassesActivitiesOnce() {
		logout();
		server();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		MainActivity main = follow(splash, MainActivity.class);
		assertTrue(splash.findViewById(R.id.splash_bg).getBackground() instanceof BitmapDrawable);
		for (String image : new String[] { "splash.jpg", "enjoy.jpg", "ball.png" }) {
			waitFor(() -> new File(DownAndSavePicture.ALBUM_PATH + image).length() > 0);
		}
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		assertTrue(text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("开奖查询"));

		main.getSharedPreferences("gardaro_lottery_configuration", 0).edit().putString("all.lottery.order", "ssq").commit();
		File[] games = { new File(DownAndSavePicture.ALBUM_PATH + "enjoy.jpg"), new File(DownAndSavePicture.ALBUM_PATH + "ball.png") };
		downloads();
		for (File game : games) {
			assertTrue(game.delete());
		}
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		MainActivity second = follow(again, MainActivity.class);
		assertNull(second.getIntent().getParcelableArrayListExtra("activitys"));
		ListView list = ((LotteryHomeActivity) currentTab(second)).findViewById(R.id.lottery_list);
		assertEquals(1, list.getAdapter().getCount());
		downloads();
		for (File game : games) {
			assertFalse(game.getName(), game.exists());
		}
	}

	/** Waits for the image downloads still running (their threads tell no one when they end). */
	private static void downloads() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof DownAndSavePicture.MyThread) {
				try {
					thread.join(10000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/** The tab roots' menu opens news, About and Help, and 退出 clears the saved login. */
	@Test
	public void menuOpensNewsAboutHelpAndExits() {
		login("hallmenu");
		LotteryHomeActivity hall = hall();
		shadowOf(hall).clickMenuItem(1);
		follow(hall, UserNewsInfoActivity.class);
		shadowOf(hall).clickMenuItem(2);
		follow(hall, AboutUsActivity.class);
		shadowOf(hall).clickMenuItem(3);
		HelpActivity help = follow(hall, HelpActivity.class);
		assertTrue(text(help).contains("双色球玩法规则"));

		hall.getSharedPreferences("gardaro_login_info", Context.MODE_PRIVATE).edit().putString("USERID", "1").commit();
		shadowOf(hall).clickMenuItem(4);
		ShadowDialog.getLatestDialog().findViewById(R.id.info_confirm_button).performClick();
		assertTrue(hall.isFinishing());
		assertNull(hall.getSharedPreferences("gardaro_login_info", Context.MODE_PRIVATE).getString("USERID", null));
	}

	/** The hall as a user reaches it: splash (which stores the config), then MainActivity's first tab. */
	private static LotteryHomeActivity hall() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		MainActivity main = follow(splash, MainActivity.class);
		return (LotteryHomeActivity) currentTab(main);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
