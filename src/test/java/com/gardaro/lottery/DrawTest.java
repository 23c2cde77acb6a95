package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.currentTab;
import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.logout;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.gardaro.lottery.activity.DefLotteryNumberActivity;
import com.gardaro.lottery.activity.LotteryDiretionActivity;
import com.gardaro.lottery.activity.LotteryNumberActivity;
import com.gardaro.lottery.activity.LotteryNumberDetailSFC;
import com.gardaro.lottery.activity.LotteryNumberDetailSSQ;
import com.gardaro.lottery.activity.LotteryNumberMain;
import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.lotterybet.FootBallBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSQBetActivity;
import com.gardaro.lottery.server.Issue;
import com.gardaro.lottery.server.ServerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The draws tab (开奖): the latest draw of each lottery, a lottery's draw detail, trend chart and
 * past draws, from the stand-in server's own draws.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawTest {

	/** J14, J16, J74-J77, J81 and the past draws: from MainActivity's 开奖 tab down to 双色球's draws. */
	@Test
	public void drawsOfSsq() {
		logout();
		ServerState state = server().getState();
		Issue last = state.lastIssue("01");
		LotteryNumberActivity draws = drawsTab();
		waitFor(() -> text(draws).contains("第" + last.name + "期"));
		String shown = text(draws);
		for (String ball : last.encashContent().split("[,|]")) {
			assertTrue(shown, shown.contains(ball));
		}

		ListView rows = draws.findViewById(R.id.lottery_his_nums_list);
		rows.getAdapter().getView(0, null, rows).performClick();
		LotteryNumberMain main = follow(draws, LotteryNumberMain.class);
		Activity detail = currentTab(main);
		assertEquals(LotteryNumberDetailSSQ.class, detail.getClass());
		waitFor(() -> text(detail).contains("开奖时间"));
		System.out.println(text(detail));

		detail.findViewById(R.id.share_groupbuycase).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(last.name));
		detail.findViewById(R.id.lotterynumberdetailssq_lottery_go).performClick();
		assertEquals(SSQBetActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.raido_button1).performClick();
		LotteryDiretionActivity chart = (LotteryDiretionActivity) currentTab(main);
		WebView web = chart.findViewById(R.id.lotterydiretion_webView1);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/chart/ssq.html"));

		main.findViewById(R.id.raido_button2).performClick();
		DefLotteryNumberActivity past = (DefLotteryNumberActivity) currentTab(main);
		ListView list = past.findViewById(R.id.def_lottery_list);
		waitFor(() -> list.getAdapter() != null);
		List<Issue> closed = state.closedIssues("01");
		assertEquals(20, list.getAdapter().getCount());
		list.getAdapter().getView(3, null, list).performClick();
		LotteryNumberDetailSSQ old = follow(past, LotteryNumberDetailSSQ.class);
		waitFor(() -> text(old).contains("开奖时间"));
		System.out.println(text(old));
		assertTrue(text(old).contains(closed.get(3).name));
	}

	/** J78-J80: 胜负彩's draw from the draws tab, shared, and on to its bet screen. */
	@Test
	public void drawOfFootballPool() {
		logout();
		Issue last = server().getState().lastIssue("103");
		LotteryNumberActivity draws = drawsTab();
		ListView rows = draws.findViewById(R.id.lottery_his_nums_list);
		waitFor(() -> text(rows.getAdapter().getView(14, null, rows)).contains("第" + last.name + "期"));
		rows.getAdapter().getView(14, null, rows).performClick();
		LotteryNumberMain main = follow(draws, LotteryNumberMain.class);
		Activity detail = currentTab(main);
		assertEquals(LotteryNumberDetailSFC.class, detail.getClass());
		waitFor(() -> text(detail).contains("开奖时间"));
		System.out.println(text(detail));
		detail.findViewById(R.id.lotterynumberdetailsfc_lottery_go).performClick();
		Intent bet = shadowOf(detail).getNextStartedActivity();
		assertEquals(FootBallBetActivity.class.getName(), bet.getComponent().getClassName());
	}

	private static LotteryNumberActivity drawsTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_radio).findViewWithTag("radio_button2").performClick();
		return (LotteryNumberActivity) currentTab(main);
	}
}
