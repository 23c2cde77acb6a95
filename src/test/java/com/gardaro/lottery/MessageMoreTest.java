/*
 * Robolectric tests that drive the inbox, news, user-centre entries, More tab, settings, help
 * pages and update check against the test server, whose ServerState each test seeds or reads. A
 * test sets its login with login or logout, then opens a fresh main screen through
 * clickInUserCentre or clickInMore, which click an entry and return the tab so that follow can
 * pick up the activity it started. Lists are read through their adapters with rows, row and
 * footer. Results are checked on the screens, in toasts, and in server state and static Session
 * fields.
 */
package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.currentTab;
import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.login;
import static com.gardaro.lottery.AppHarness.logout;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.tab;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.toast;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gardaro.android.common.update.DownloadNewApkActivity;
import com.gardaro.lottery.activity.AboutUsActivity;
import com.gardaro.lottery.activity.HelpActivity;
import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.MessageContentActivity;
import com.gardaro.lottery.activity.More;
import com.gardaro.lottery.activity.MoreSettingActivity;
import com.gardaro.lottery.activity.PlayIntroActivity;
import com.gardaro.lottery.activity.SystemMassageActivity;
import com.gardaro.lottery.activity.TaoCanSSQ;
import com.gardaro.lottery.activity.UserCenterActivityNew;
import com.gardaro.lottery.activity.UserNewsInfoActivity;
import com.gardaro.lottery.activity.UserRechargeActivity;
import com.gardaro.lottery.activity.UserServiceActivity;
import com.gardaro.lottery.additional.ShakeBallTestActivity;
import com.gardaro.lottery.control.recharge.RechargeActivity;
import com.gardaro.lottery.server.Message;
import com.gardaro.lottery.server.ServerState;
import com.gardaro.lottery.server.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Site messages, news, the user centre's other entries, More, its settings and help pages, and
 * the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageMoreTest {

	/** The inbox pages by 10, opens a message (read, row greyed) and deletes one. */
	@Test
	public void inboxListsOpensAndDeletes() {
		// Eleven messages are seeded. The user also has a welcome message, which ends up as row
		// 11, so the inbox holds 12 in all.
		User user = login("inbox1");
		ServerState state = server().getState();
		for (int i = 1; i <= 11; i++) {
			state.addMessage(user, "中奖通知" + i, "第" + i + "条内容");
		}
		SystemMassageActivity inbox = follow(clickInUserCentre(R.id.usercentnew_TextViewPrivate_message), SystemMassageActivity.class);
		ListView list = (ListView) inbox.findViewById(R.id.masseage_list);
		// The first page shows 10 rows, newest first, so row 0 is message 11.
		waitFor(() -> rows(list) == 10);
		assertTrue(text(row(list, 0)).contains("中奖通知11"));
		// The footer sits at the adapter's last position. Loading more fetches the remaining 2
		// rows, making 12.
		footer(list).performClick();
		waitFor(() -> rows(list) == 12);
		assertTrue(text(row(list, 11)).contains("欢迎您，inbox1"));
		// Once all 12 rows are shown, a further load only toasts that nothing is left.
		footer(list).performClick();
		assertEquals("没有更多记录", toast());

		// Clicking a row greys its content text to R.color.huise and opens the message.
		View first = row(list, 0);
		first.performClick();
		assertEquals(inbox.getResources().getColor(R.color.huise), ((TextView) first.findViewById(R.id.msg_content)).getCurrentTextColor());
		MessageContentActivity content = follow(inbox, MessageContentActivity.class);
		waitFor(() -> text(content).contains("第11条内容"));
		assertTrue(text(content).contains("中奖通知11"));
		// The server marks the opened message read. Of 12 messages one is now read, so the unread
		// count in Session becomes the string "11".
		assertTrue(user.messages.get(11).read);
		assertEquals("11", Session.NotReadMessage);

		// Deleting row 1 ("中奖通知10") shrinks the local list to 11 at once, before the server's
		// success toast. The server's list then also falls from 12 to 11.
		row(list, 1).findViewById(R.id.msg_delete).performClick();
		assertEquals(11, rows(list));
		waitFor(() -> "消息删除成功".equals(toast()));
		assertEquals(11, user.messages.size());
		assertFalse(text(row(list, 1)).contains("中奖通知10"));
	}

	/** Logged out, the messages entry asks for a login; another user's message and a vanished one are refused. */
	@Test
	public void inboxRefusals() {
		// While logged out, the message entry leads to the login screen instead of the inbox.
		logout();
		follow(clickInUserCentre(R.id.usercentnew_TextViewPrivate_message), LoginActivity.class);

		// The message belongs to inbox2, but inbox3 asks for it by id. The server answers "消息不存在",
		// the text never appears and the message stays unread.
		Message other = server().getState().addMessage(login("inbox2"), "他人的消息", "不应显示");
		User user = login("inbox3");
		MessageContentActivity content = Robolectric.buildActivity(MessageContentActivity.class,
				new Intent().putExtra("id", other.id)).setup().get();
		waitFor(() -> "消息不存在".equals(toast()));
		assertFalse(text(content).contains("他人的消息"));
		assertFalse(other.read);

		// A new user's inbox holds just the welcome row.
		SystemMassageActivity inbox = follow(clickInUserCentre(R.id.usercentnew_TextViewPrivate_message), SystemMassageActivity.class);
		ListView list = (ListView) inbox.findViewById(R.id.masseage_list);
		waitFor(() -> rows(list) == 1);
		// The server-side list is emptied under the state's lock. Deleting the row still shown
		// then fails with "消息删除失败".
		synchronized (server().getState()) {
			user.messages.clear();
		}
		row(list, 0).findViewById(R.id.msg_delete).performClick();
		waitFor(() -> "消息删除失败".equals(toast()));
	}

	/** News by type, 15 a page with "load more", and one item opened. */
	@Test
	public void newsByTypePagesAndOpens() {
		// The industry-news type is filled to at least 16 items so that paging by 15 needs a
		// second page. total records the real count, which may be higher.
		logout();
		ServerState state = server().getState();
		while (state.news("phone_ct_hyzx").size() < 16) {
			state.addNews("phone_ct_hyzx", "行业快讯" + state.news("phone_ct_hyzx").size(), "快讯正文");
		}
		int total = state.news("phone_ct_hyzx").size();
		// The news screen first shows the phone_znhd_GARDARO type, whose top item is "双色球套餐上线".
		UserNewsInfoActivity news = follow(clickInMore(R.id.more_huodong), UserNewsInfoActivity.class);
		ListView list = (ListView) news.findViewById(R.id.news_info_fill_view);
		waitFor(() -> rows(list) == state.news("phone_znhd_GARDARO").size());
		assertTrue(text(row(list, 0)).contains("双色球套餐上线"));

		((RadioButton) news.findViewById(R.id.raido_hyzx_button)).setChecked(true);
		// Switching the radio button reloads the list with the first 15 items of the new type.
		waitFor(() -> rows(list) == 15);
		footer(list).performClick();
		waitFor(() -> rows(list) == total);
		footer(list).performClick();
		assertEquals("没有更多记录", toast());

		// Opening an item shows an AlertDialog titled with that news item's title, with its body
		// as the message.
		row(list, 0).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(state.news("phone_ct_hyzx").get(0).title, shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("快讯正文"));
	}

	/** The user centre opens the SSQ packages, the shake game and More. */
	@Test
	public void userCentreOpensPackagesGameAndMore() {
		// Logged out, the packages screen still loads and shows the current issue of lottery "01".
		logout();
		TaoCanSSQ taocan = follow(clickInUserCentre(R.id.usercentnew_TextViewTaocan), TaoCanSSQ.class);
		String issue = server().getState().currentIssue("01").name;
		waitFor(() -> text(taocan).contains(issue));
		follow(clickInUserCentre(R.id.usercentnew_TextViewQW), ShakeBallTestActivity.class);
		More more = follow(clickInUserCentre(R.id.usercentnew_TextViewBetNews), More.class);
		assertTrue(text(more).contains("检查更新"));
	}

	/** About, sharing the download address the server serves, and the hotline. */
	@Test
	public void moreAboutShareAndCall() throws Exception {
		// About loads its bundled asset page. Opening the asset proves the file exists.
		More more = clickInMore(R.id.more_about);
		AboutUsActivity about = follow(more, AboutUsActivity.class);
		assertEquals("file:///android_asset/help/aboutus.html", loadedUrl(about));
		about.getAssets().open("help/aboutus.html").close();

		// Share wraps the send intent in a chooser. Its text ends with the server's download path,
		// and Session.download_url answers 200.
		more.findViewById(R.id.more_share).performClick();
		Intent chooser = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(server().getBaseUrl() + "/download/lottery.apk"));
		assertEquals(200, ((HttpURLConnection) new URL(Session.download_url).openConnection()).getResponseCode());

		// The hotline opens the dialer with the number filled in rather than calling.
		more.findViewById(R.id.more_tel).performClick();
		Intent dial = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	/**
	 * Settings turn push off and on again, kept in the "tuisong" preference, which
	 * ConnectionChangeReceiver obeys when the network comes up.
	 */
	@Test
	public void settingsSwitchPush() {
		// Settings start with push on.
		MoreSettingActivity settings = follow(clickInMore(R.id.more_set), MoreSettingActivity.class);
		TextView state = (TextView) settings.findViewById(R.id.more_textview_lotteryClose);
		assertEquals("已经开启", state.getText().toString());
		// One click turns push off. The "tuisong" preference then holds true under "boolean", so
		// true means off.
		settings.findViewById(R.id.main_myslipswitch).performClick();
		assertEquals("已经关闭", state.getText().toString());
		assertTrue(settings.getSharedPreferences("tuisong", 0).getBoolean("boolean", false));
		// The log is cleared so only entries written after this broadcast are counted.
		ShadowLog.clear();
		settings.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> true);
		// With push off, the connectivity broadcast must not start the push client.
		assertFalse(pushStarted());

		// A new settings screen reads the stored preference and shows off. Clicking again stores
		// false, and the next connectivity broadcast starts push.
		MoreSettingActivity again = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
		assertEquals("已经关闭", ((TextView) again.findViewById(R.id.more_textview_lotteryClose)).getText().toString());
		again.findViewById(R.id.main_myslipswitch).performClick();
		assertFalse(settings.getSharedPreferences("tuisong", 0).getBoolean("boolean", true));
		ShadowLog.clear();
		settings.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(this::pushStarted);
	}

	/** Whether the push client's stand-in logged a start. */
	private boolean pushStarted() {
		// Looks for an exact "startService" message under that tag in Robolectric's captured log.
		return ShadowLog.getLogsForTag("ServiceManagerJfk").stream().anyMatch(l -> l.msg.equals("startService"));
	}

	/** Help lists the rules, the user agreement and group-buy help, each from the assets. */
	@Test
	public void helpOpensRulesAgreementAndGroupBuyHelp() throws Exception {
		// For each page, the topic is found by its title in the adapter, clicked, and the intro
		// screen must have loaded that asset path. Opening the asset proves the file exists.
		HelpActivity help = follow(clickInMore(R.id.more_help), HelpActivity.class);
		ListView topics = (ListView) help.findViewById(R.id.help_root);
		String[][] pages = { { "双色球玩法规则", "help/ssq/ssq_rule.html" }, { "用户协议", "help/register.html" },
				{ "合买帮助", "help/group_buy.html" } };
		for (String[] page : pages) {
			int position = 0;
			while (!page[0].equals(topics.getAdapter().getItem(position))) {
				position++;
			}
			shadowOf(topics).performItemClick(position);
			PlayIntroActivity intro = follow(help, PlayIntroActivity.class);
			assertEquals("file:///android_asset/" + page[1], loadedUrl(intro));
			help.getAssets().open(page[1]).close();
		}
	}

	/** UnionPay help, reached from the bank-card recharge, is the page the stand-in serves. */
	@Test
	public void unionPayHelpComesFromTheServer() throws Exception {
		// Recharge needs a logged-in user. The bank-card channel leads to a help page served from
		// the server's base URL, not from the app's assets.
		login("yinlian1");
		UserRechargeActivity recharge = follow(clickInUserCentre(R.id.usercentnew_TextViewRecharge), UserRechargeActivity.class);
		recharge.findViewById(R.id.channel_yl).performClick();
		RechargeActivity bank = follow(recharge, RechargeActivity.class);
		bank.findViewById(R.id.Button_yinlian_help).performClick();
		PlayIntroActivity intro = follow(bank, PlayIntroActivity.class);
		String url = loadedUrl(intro);
		assertEquals(server().getBaseUrl() + "/help/ylhelp.html", url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("银联卡充值帮助"));
		}
	}

	/** The server offers another version; confirming downloads the file it serves. */
	@Test
	public void updateCheckDownloadsTheNewVersion() {
		// The first check waits for a showing dialog offering version 1.1. Cancelling closes the
		// dialog and leaves More running.
		More more = clickInMore(R.id.more_update);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("最新版本：1.1"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.info_cancel_button).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(more.isFinishing());

		// The second check must produce a new dialog instance, not the one just closed.
		more.findViewById(R.id.more_update).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing()
				&& text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("最新版本"));
		// Confirming starts the download screen with the server's download path, finishes More,
		// and waits until the file is reported complete.
		ShadowDialog.getLatestDialog().findViewById(R.id.info_confirm_button).performClick();
		DownloadNewApkActivity download = follow(more, DownloadNewApkActivity.class);
		assertEquals(server().getBaseUrl() + "/download/lottery.apk", download.getIntent().getStringExtra("download_url"));
		assertTrue(more.isFinishing());
		waitFor(() -> text(download).contains("下载完成"));
	}

	/** Exit, once confirmed, forgets the saved login and closes the main screen. */
	@Test
	public void exitClearsLoginAndCloses() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A USERID is stored first so that clearing it can be seen.
		main.getSharedPreferences("gardaro_login_info", 0).edit().putString("USERID", "1").commit();
		// The radio button tagged "radio_button4" selects the More tab.
		main.findViewById(R.id.main_radio).findViewWithTag("radio_button4").performClick();
		More more = (More) currentTab(main);
		more.findViewById(R.id.more_exit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.findViewById(R.id.info_confirm_button).performClick();
		// Confirming empties the whole login preference file, not just USERID, and finishes both
		// More and the main screen.
		assertTrue(main.getSharedPreferences("gardaro_login_info", 0).getAll().isEmpty());
		assertTrue(more.isFinishing());
		assertTrue(main.isFinishing());
	}

	/** The service centre, started as the host starts a declared activity, shows the hotline and goes back. */
	@Test
	public void serviceCentreShowsHotline() {
		// The service centre shows the same hotline number the More tab dials.
		UserServiceActivity service = Robolectric.buildActivity(UserServiceActivity.class).setup().get();
		assertTrue(text(service).contains("4000000000"));
		service.findViewById(R.id.back_button).performClick();
		assertTrue(service.isFinishing());
	}

	/** The user centre tab of a new main screen, with the entry clicked. */
	private static Activity clickInUserCentre(int entry) {
		// The class check makes sure tab 3 is the user centre before an entry id is looked up in
		// it.
		Activity centre = tab(3);
		assertEquals(UserCenterActivityNew.class, centre.getClass());
		centre.findViewById(entry).performClick();
		return centre;
	}

	/** The More tab of a new main screen, with the entry clicked. */
	private static More clickInMore(int entry) {
		// The cast fails if tab 4 holds any screen other than More.
		More more = (More) tab(4);
		more.findViewById(entry).performClick();
		return more;
	}

	/** The rows of the list's own adapter, without the "load more" footer. */
	private static int rows(ListView list) {
		// A null adapter counts as 0, so waits can poll before any data arrives. The adapter's
		// count includes footers; for example 11 items with one footer gives 10 rows.
		ListAdapter adapter = list.getAdapter();
		return adapter == null ? 0 : adapter.getCount() - list.getFooterViewsCount();
	}

	/** A row as the list's adapter makes it, with its listeners. */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Built from the last adapter position, which is the "load more" view while the list has one
	 * footer.
	 */
	private static View footer(ListView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	/** The URL the screen's WebView (GenerateWebView) loaded. */
	private static String loadedUrl(Activity activity) {
		// The WebView is taken as the first child of the R.id.aboutus_root container. The screens
		// using this helper (About, PlayIntroActivity) share that layout id.
		WebView web = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.aboutus_root)).getChildAt(0);
		return shadowOf(web).getLastLoadedUrl();
	}
}
