/*
 * Drives the app's start under Robolectric, each test calling AppHarness.server() before any
 * activity exists. The first builds SplashActivity, follows it to MainActivity and checks the
 * finished splash, the handed-on extra, the stored lottery order and the hall tab. The second
 * builds MainActivity alone, clicks every bottom button and checks the tab index and its activity,
 * then opens a group-buy row.
 */
package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.currentTab;
import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.gardaro.lottery.activity.GroupBuyDetailListActivity;
import com.gardaro.lottery.activity.LotteryHomeActivity;
import com.gardaro.lottery.activity.LotteryNumberActivity;
import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.More;
import com.gardaro.lottery.activity.SplashActivity;
import com.gardaro.lottery.activity.UserCenterActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: SplashActivity fetches the lottery list and the config, then opens MainActivity, whose
 * five tabs hold the home screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** The splash stores the server's config and opens the main screen with the new activities. */
	@Test
	public void splashOpensMainWithConfigAndActivities() {
		server();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		MainActivity main = follow(splash, MainActivity.class);
		assertTrue(splash.isFinishing());
		// An absent "activitys" extra makes getParcelableArrayListExtra return null, so this line
		// would throw rather than fail the assertion.
		assertFalse(main.getIntent().getParcelableArrayListExtra("activitys").isEmpty());
		// Mode 0 is MODE_PRIVATE; the "" default turns a missing order into a failed assertion
		// whose message prints the stored text.
		String order = splash.getSharedPreferences("gardaro_lottery_configuration", 0).getString("all.lottery.order", "");
		assertTrue(order, order.contains("ssq"));

		Activity hall = currentTab(main);
		assertEquals(LotteryHomeActivity.class, hall.getClass());
		waitFor(() -> text(hall).contains("双色球"));
	}

	/** MainActivity's bottom buttons switch its five tabs; the group-buy tab opens a lottery's plans. */
	@Test
	public void tabsOpenTheHomeScreens() {
		server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Index i is both the button tag suffix and the tab index; tab 1 is null because its list
		// is looked up in MainActivity's own views below.
		Class<?>[] screens = { LotteryHomeActivity.class, null, LotteryNumberActivity.class,
				UserCenterActivityNew.class, More.class };
		// Going from 4 down to 0 makes every click a switch, since tab 0 starts selected, as the
		// first test shows.
		for (int i = screens.length - 1; i >= 0; i--) {
			main.findViewById(R.id.main_radio).findViewWithTag("radio_button" + i).performClick();
			assertEquals(i, main.getTabHost().getCurrentTab());
			if (screens[i] != null) {
				assertEquals(screens[i], currentTab(main).getClass());
			}
		}
		main.findViewById(R.id.main_radio).findViewWithTag("radio_button1").performClick();
		ListView groupBuy = (ListView) main.findViewById(R.id.groupmainlist_listview);
		assertEquals(6, groupBuy.getAdapter().getCount());
		shadowOf(groupBuy).performItemClick(0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GroupBuyDetailListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("groupbuy_ssq", next.getStringExtra("lottery_id"));
	}
}
