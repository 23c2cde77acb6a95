/*
 * Drives the draws screens under Robolectric against the server returned by AppHarness.server().
 * Each test calls logout first and reads its expected issues from that server's ServerState, so
 * nothing about issue names or balls is hard-coded. The screens are reached through MainActivity's
 * draws tab (drawsTab) or built directly from an Intent. Replies arrive asynchronously, so every
 * check on loaded content sits behind waitFor. drawsOfAnOrdersIssues skips the screens and sends
 * the W10007 body through HttpHandler by way of ask.
 */
package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.currentTab;
import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.logout;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.tab;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.toast;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardaro.lottery.activity.DefLotteryNumberActivity;
import com.gardaro.lottery.activity.LotteryDiretionActivity;
import com.gardaro.lottery.activity.LotteryNumberActivity;
import com.gardaro.lottery.activity.LotteryNumberDetailSFC;
import com.gardaro.lottery.activity.LotteryNumberDetailSSQ;
import com.gardaro.lottery.activity.LotteryNumberMain;
import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.lotterybet.FootBallBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSQBetActivity;
import com.gardaro.lottery.bean.DefLotteryHisNumInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.DefHisAwadNumBody;
import com.gardaro.lottery.server.Issue;
import com.gardaro.lottery.server.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The draws tab (开奖): the latest draw of each lottery, a lottery's draw detail, trend chart and
 * past draws, from the stand-in server's own draws.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawTest {

	/** From MainActivity's 开奖 tab down to 双色球's draws. */
	@Test
	public void drawsOfSsq() {
		logout();
		ServerState state = server().getState();
		// The first row of the tab must show this issue's name and every one of its balls.
		Issue last = state.lastIssue("01");
		LotteryNumberActivity draws = drawsTab();
		// The list fills only after the reply, so wait for the issue name before reading the whole
		// text once.
		waitFor(() -> text(draws).contains("第" + last.name + "期"));
		String shown = text(draws);
		// Splitting on either ',' or '|' yields single balls, e.g. "01,02|03" gives 01, 02 and 03;
		// each must appear in the tab.
		for (String ball : last.encashContent().split("[,|]")) {
			assertTrue(shown, shown.contains(ball));
		}

		ListView rows = draws.findViewById(R.id.lottery_his_nums_list);
		// getView builds a fresh row for position 0; clicking it runs that row's listener, which
		// starts LotteryNumberMain.
		rows.getAdapter().getView(0, null, rows).performClick();
		LotteryNumberMain main = follow(draws, LotteryNumberMain.class);
		// LotteryNumberMain hosts its own tabs; the selected one is the draw detail, and its class
		// depends on the lottery.
		Activity detail = currentTab(main);
		assertEquals(LotteryNumberDetailSSQ.class, detail.getClass());
		waitFor(() -> text(detail).contains("开奖时间"));
		assertTrue(text(detail).contains(last.name) && text(detail).contains("本期销量") && text(detail).contains("六等奖"));

		detail.findViewById(R.id.share_groupbuycase).performClick();
		// Share starts a chooser, and the real share intent is wrapped in its EXTRA_INTENT, so the
		// text is read from the inner intent.
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(last.name));
		detail.findViewById(R.id.lotterynumberdetailssq_lottery_go).performClick();
		assertEquals(SSQBetActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// The first radio swaps the hosted tab to the trend chart, whose WebView loads its URL
		// asynchronously.
		main.findViewById(R.id.raido_button1).performClick();
		LotteryDiretionActivity chart = (LotteryDiretionActivity) currentTab(main);
		WebView web = chart.findViewById(R.id.lotterydiretion_webView1);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/chart/ssq.html"));

		// The second radio shows past draws, whose adapter is set only once the reply arrives.
		main.findViewById(R.id.raido_button2).performClick();
		DefLotteryNumberActivity past = (DefLotteryNumberActivity) currentTab(main);
		ListView list = past.findViewById(R.id.def_lottery_list);
		waitFor(() -> list.getAdapter() != null);
		List<Issue> closed = state.closedIssues("01");
		// The list is capped at 20 rows, and its order matches closedIssues, so row 3 opens
		// closed.get(3).
		assertEquals(20, list.getAdapter().getCount());
		list.getAdapter().getView(3, null, list).performClick();
		LotteryNumberDetailSSQ old = follow(past, LotteryNumberDetailSSQ.class);
		waitFor(() -> text(old).contains("开奖时间"));
		assertTrue(text(old).contains(closed.get(3).name));
	}

	/**
	 * A football pool's draw (任选九) from the draws tab, shared under the pool's name, and
	 * on to its bet screen.
	 */
	@Test
	public void drawOfFootballPool() {
		logout();
		Issue last = server().getState().lastIssue("100");
		LotteryNumberActivity draws = drawsTab();
		ListView rows = draws.findViewById(R.id.lottery_his_nums_list);
		// Row 11 is the row for pool 100; its text begins with the pool's label, a newline, then
		// "第<issue>期".
		waitFor(() -> text(rows.getAdapter().getView(11, null, rows)).startsWith(last.lottery.label + "\n第" + last.name + "期"));
		rows.getAdapter().getView(11, null, rows).performClick();
		LotteryNumberMain main = follow(draws, LotteryNumberMain.class);
		Activity detail = currentTab(main);
		assertEquals(LotteryNumberDetailSFC.class, detail.getClass());
		waitFor(() -> text(detail).contains("开奖时间"));
		detail.findViewById(R.id.share_groupbuycase).performClick();
		// Same chooser unwrapping as in drawsOfSsq.
		String shared = shadowOf(detail).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		String name = ((TextView) detail.findViewById(R.id.lotterynumberdetailsfc_lotteryName)).getText().toString();
		assertEquals(last.lottery.label, name);
		// The shared text is "#手机彩票#", then the name shown on screen, then "第<issue>期".
		assertTrue(shared, shared.startsWith("#手机彩票#" + name + "第" + last.name + "期"));
		assertTrue(shared.contains(last.encashContent()));
		detail.findViewById(R.id.lotterynumberdetailsfc_lottery_go).performClick();
		Intent bet = shadowOf(detail).getNextStartedActivity();
		assertEquals(FootBallBetActivity.class.getName(), bet.getComponent().getClassName());
	}

	/**
	 * An issue not drawn yet has no detail ("暂无开奖详情"); a football pool the config no longer
	 * sells cannot be bet from its draw.
	 */
	@Test
	public void undrawnIssueAndPoolOffSale() {
		logout();
		ServerState state = server().getState();
		LotteryStatusInfo open = new LotteryStatusInfo();
		open.setLotteryId("01");
		// The current issue has not been drawn, so the detail request finds nothing: a toast plus
		// "未开奖".
		open.setIssueName(state.currentIssue("01").name);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryNumberDetailSSQ.class).putExtra("info", open);
		LotteryNumberDetailSSQ detail = Robolectric.buildActivity(LotteryNumberDetailSSQ.class, intent).setup().get();
		waitFor(() -> toast().contains("暂无开奖详情"));
		assertTrue(text(detail).contains("未开奖"));

		// The sell list "01|23529" leaves out 103, so the go button only toasts and starts
		// nothing.
		RuntimeEnvironment.getApplication().getSharedPreferences("gardaro_lottery_configuration", 0).edit()
				.putString("all.lottery.sell", "01|23529").commit();
		LotteryStatusInfo pool = new LotteryStatusInfo();
		pool.setLotteryId("103");
		pool.setLastIssue(state.lastIssue("103").name);
		intent = new Intent(RuntimeEnvironment.getApplication(), LotteryNumberDetailSFC.class).putExtra("info", pool)
				.putExtra("getLastIssue", "getLastIssue");
		LotteryNumberDetailSFC sfc = Robolectric.buildActivity(LotteryNumberDetailSFC.class, intent).setup().get();
		waitFor(() -> text(sfc).contains("开奖时间"));
		sfc.findViewById(R.id.lotterynumberdetailsfc_lottery_go).performClick();
		assertTrue(toast().contains("此彩种已停售"));
		assertNull(shadowOf(sfc).getNextStartedActivity());
	}

	/**
	 * W10007 as the bet records ask it (DefHisAwadNumBody with the order's first issue): the drawn
	 * issues from there on, oldest first; "02" while none is drawn.
	 */
	@Test
	public void drawsOfAnOrdersIssues() {
		logout();
		ServerState state = server().getState();
		List<Issue> closed = state.closedIssues("23529");
		// getInstance returns a shared body, so every field the request needs is set here.
		DefHisAwadNumBody body = DefHisAwadNumBody.getInstance();
		body.setLotteryId("23529");
		body.setLimit("3");
		body.setIssueNum("3");
		body.setOffset("1");
		// closedIssues is newest first. Starting at closed.get(1) returns that issue and then
		// closed.get(0), which is two rows although the limit is 3.
		body.setStartIssue(closed.get(1).name);
		ask(body);
		assertEquals("00", body.getRetCode());
		List<DefLotteryHisNumInfo> draws = body.getDefLotteryHisNumInfos();
		assertEquals(2, draws.size());
		assertEquals(closed.get(1).name, draws.get(0).getIssueName());
		assertEquals(closed.get(0).encashContent(), draws.get(1).getHisAwardInfo());

		// The current issue is not drawn yet, so the reply code is "02" and not "00".
		body.setStartIssue(state.currentIssue("23529").name);
		ask(body);
		assertEquals("02", body.getRetCode());
	}

	/** Sends the body as the screens do and waits for HttpHandler's reply. */
	private static void ask(DefHisAwadNumBody body) {
		// [0] marks that the reply came and [1] holds its ok flag; an array lets the lambda write
		// to both.
		boolean[] answered = new boolean[2];
		new HttpHandler(body, ok -> {
			answered[0] = true;
			answered[1] = ok;
		}).start();
		waitFor(() -> answered[0]);
		// A reply alone is not enough; the handler must also report success.
		assertTrue(answered[1]);
	}

	/**
	 * The draws screen is the tab at index 2 of the main screen.
	 */
	private static LotteryNumberActivity drawsTab() {
		return (LotteryNumberActivity) tab(2);
	}
}
