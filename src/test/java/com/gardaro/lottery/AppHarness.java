package com.gardaro.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaro.lottery.activity.LotteryHomeActivity;
import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.SplashActivity;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.server.LotteryServer;
import com.gardaro.lottery.server.ServerState;
import com.gardaro.lottery.server.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.function.BooleanSupplier;

/**
 * The tests' one shared helper: the in-process stand-in server, waiting for HttpHandler's replies,
 * following started activities and reading what a screen shows.
 */
public final class AppHarness {

	private static LotteryServer server;

	private AppHarness() {
	}

	/**
	 * Starts the stand-in server once and points the app at it (before Session is first read). Its
	 * clock runs from 10:00 today (Shanghai), so no test meets an issue's close by the time of day.
	 */
	public static LotteryServer server() {
		if (server == null) {
			try {
				Duration shift = Duration.between(Instant.now(), new MovingClock().now);
				server = LotteryServer.start(0, new ServerState(Clock.offset(Clock.systemUTC(), shift)));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			HttpHandler.SERVER_URL = server.getBaseUrl();
		}
		return server;
	}

	/**
	 * A user of the stand-in server, logged in as LoginActivity leaves the app after W10003
	 * (Session.IsLogin, USERID, USERNAME); for the jobs that need a login before they start.
	 */
	public static User login(String name) {
		User user = server().getState().user(name);
		if (user == null) {
			user = server().getState().addUser(name, "123456");
		}
		Session.IsLogin = true;
		Session.USERID = user.id;
		Session.USERNAME = user.name;
		return user;
	}

	/** Back to the logged-out state the app starts in (Session outlives each test). */
	public static void logout() {
		Session.IsLogin = false;
		Session.USERID = null;
		Session.USERNAME = null;
	}

	/** Runs the main looper, moving its clock on, until the condition holds (replies come from other threads). */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting");
	}

	/** Waits for the activity that `from` starts next, checks its class and starts it with that intent. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, next[0]).setup().get();
	}

	/**
	 * Starts the current tab's activity from its tab spec's intent, as Android's TabHost does;
	 * Robolectric's TabHost only records the intent.
	 */
	public static Activity currentTab(TabActivity host) {
		Intent intent = shadowOf(shadowOf(host.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A clock for a test's own stand-in: 10:00 today (Shanghai), moving only when the test moves it. */
	public static final class MovingClock extends Clock {
		public Instant now = Instant.now().truncatedTo(ChronoUnit.DAYS).plus(Duration.ofHours(2));

		@Override
		public ZoneId getZone() {
			return ZoneOffset.UTC;
		}

		@Override
		public Clock withZone(ZoneId zone) {
			return this;
		}

		@Override
		public Instant instant() {
			return now;
		}
	}

	/** A test's steps on its own stand-in. */
	public interface Steps {
		void run(ServerState state, MovingClock clock) throws Exception;
	}

	/**
	 * Runs the steps against a second stand-in whose clock starts at 10:00 today (Shanghai), far
	 * from any close, and moves only when the steps move it.
	 */
	public static void onOwnServer(Steps steps) throws Exception {
		server();
		MovingClock clock = new MovingClock();
		LotteryServer other = LotteryServer.start(0, new ServerState(clock));
		try {
			HttpHandler.SERVER_URL = other.getBaseUrl();
			steps.run(other.getState(), clock);
		} finally {
			HttpHandler.SERVER_URL = server().getBaseUrl();
			other.stop();
		}
	}

	/** A new user of that server, logged in as LoginActivity leaves the app; gives the user id. */
	public static String loginTo(ServerState state, String name) {
		User user = state.addUser(name, "123456");
		Session.IsLogin = true;
		Session.USERID = user.id;
		Session.USERNAME = user.name;
		return user.id;
	}

	/** From the start (the splash fetches the config) to the hall tab, where a user taps a lottery's row. */
	public static Activity fromHall(String name) {
		server();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the screens started before (edits for a result) are done with
		}
		MainActivity main = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
		Activity hall = currentTab(main);
		assertEquals(LotteryHomeActivity.class, hall.getClass());
		ListView list = (ListView) hall.findViewById(R.id.lottery_list);
		View[] row = new View[1];
		// the lottery's row with its issue, which may lie below the rows the screen shows
		waitFor(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				row[0] = list.getAdapter().getView(i, null, list);
				if (text(row[0]).startsWith(name + "\n") && text(row[0]).contains("期截止")) {
					return true;
				}
			}
			return false;
		});
		row[0].performClick();
		return hall;
	}

	/** A new main screen (MainActivity as SplashActivity starts it) on the given tab; gives the tab's screen. */
	public static Activity tab(int index) {
		server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_radio).findViewWithTag("radio_button" + index).performClick();
		return currentTab(main);
	}

	/** Waits for the latest dialog to offer the button and clicks it. */
	public static void press(String button) {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(button));
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		View confirm = root.findViewById(R.id.info_confirm_button);
		(text(confirm).trim().equals(button) ? confirm : root.findViewById(R.id.info_cancel_button)).performClick();
	}

	/** The latest toast's text, "" before any: the app's own toast view, else the plain text. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return "";
		}
		return toast.getView() == null ? String.valueOf(ShadowToast.getTextOfLatestToast()) : text(toast.getView()).trim();
	}

	/** Every text shown under the view, one line each. */
	public static String text(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Text of the window's content. */
	public static String text(Activity activity) {
		View root = activity.getWindow().getDecorView();
		assertNotNull(root);
		return text(root);
	}
}
