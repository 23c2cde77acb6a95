package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.login;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.gardaro.lottery.activity.GroupBuyCaseDetailActivity;
import com.gardaro.lottery.activity.GroupBuyDetailListActivity;
import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.PlayIntroActivity;
import com.gardaro.lottery.activity.UserBettingRecordActivity;
import com.gardaro.lottery.activity.lotterybet.GroupBuyInfomationActivity;
import com.gardaro.lottery.activity.lotterybet.GroupBuyMakeSureBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSQBetActivity;
import com.gardaro.lottery.server.Plan;
import com.gardaro.lottery.view.PickWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

/**
 * Group buy from MainActivity's group-buy tab: the plans of a lottery, starting a plan through the
 * number bet screens, and buying shares of a plan.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

	/**
	 * B12, J86, J102-J112: start an SSQ plan from the list: group-buy picking, the review with
	 * random add, delete and the multiple wheel, then the plan settings and W10070.
	 */
	@Test
	public void startsAPlanThroughTheBetScreens() {
		login("gbstarter");
		server().getState().credit("gbstarter", new BigDecimal("100"));
		GroupBuyDetailListActivity list = openList(0);
		waitFor(() -> ShadowToast.getLatestToast() != null && toast().contains("暂无记录"));
		assertTrue(text(list).contains("合买截止时间"));
		list.findViewById(R.id.groupbuyinfomation_title_help).performClick();
		assertEquals("groupbuy_hlep", shadowOf(list).getNextStartedActivity().getStringExtra("BET_LOTTEY_ID"));

		list.findViewById(R.id.groupbuydetaillist_title_groupbuy).performClick();
		SSQBetActivity ssq = follow(list, SSQBetActivity.class);
		waitFor(() -> text(ssq).contains("期合买选号"));
		String groupClose = Session.endTimeGroupBuy;
		assertTrue(text(ssq).contains(groupClose.substring(groupClose.indexOf('-') + 1)));
		ssq.findViewById(R.id.ssc_redrandom_button).performClick();
		ssq.findViewById(R.id.ssc_bluerandom_button).performClick();
		ssq.findViewById(R.id.complete_button).performClick();
		GroupBuyMakeSureBetActivity review = follow(ssq, GroupBuyMakeSureBetActivity.class);

		ListView bets = review.findViewById(R.id.bet_numbers_root);
		review.findViewById(R.id.addbet_by_random).performClick();
		assertEquals(2, bets.getAdapter().getCount());
		View row = bets.getAdapter().getView(1, null, bets);
		row.findViewById(R.id.delete_bet_num).performClick();
		assertEquals(1, bets.getAdapter().getCount());
		review.findViewById(R.id.lotterybet_submit_button).performClick();
		assertTrue(toast().contains("至少10元"));
		review.findViewById(R.id.stake_multiple).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		((PickWheelView) wheel.findViewById(R.id.wheel_bs)).setCurrentItem(9);
		wheel.findViewById(R.id.confirm).performClick();
		assertEquals("20.0", text(review.findViewById(R.id.stakemoney_text)).trim());
		review.findViewById(R.id.lotterybet_submit_button).performClick();
		GroupBuyInfomationActivity plan = follow(review, GroupBuyInfomationActivity.class);

		assertTrue(text(plan).contains("20.0"));
		View submit = plan.findViewById(R.id.groupbuyinfomation_submit);
		submit.performClick();
		submit.performClick();
		((EditText) plan.findViewById(R.id.groupbuyinfomation_EditText_buyFenShu)).setText("5");
		((EditText) plan.findViewById(R.id.groupbuyinfomation_EditText_baoFenShu)).setText("3");
		plan.findViewById(R.id.groupbuyinfomation_RadioButton4).performClick();
		plan.findViewById(R.id.groupbuyinfomation_Radio_bm).performClick();
		submit.performClick();
		confirm("确认提交");
		waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付成功"));
		Plan started = server().getState().plans().get(server().getState().plans().size() - 1);
		assertEquals("我要中大奖", started.title);
		assertEquals("这家伙很懒只想中大奖", started.description);
		assertEquals(20, started.units);
		assertEquals(15, started.surplus());
		assertEquals(3, started.deposit);
		assertEquals("5", started.deductRate);
		assertEquals("2", started.isOpen);
		assertEquals(new BigDecimal("92"), server().getState().user("gbstarter").balance);
		assertTrue(Session.refresh);
		confirm("投注记录");
		Intent records = shadowOf(plan).getNextStartedActivity();
		assertEquals(UserBettingRecordActivity.class.getName(), records.getComponent().getClassName());
		assertEquals("3", records.getStringExtra("orderType"));
	}

	/** The tab's list for the lottery at that row of the group-buy tab, as the user opens it. */
	private static GroupBuyDetailListActivity openList(int row) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_radio).findViewWithTag("radio_button1").performClick();
		shadowOf((ListView) main.findViewById(R.id.groupmainlist_listview)).performItemClick(row);
		return follow(main, GroupBuyDetailListActivity.class);
	}

	/** Waits for the latest dialog to offer the button and clicks it. */
	private static void confirm(String button) {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(button));
		ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
		View confirm = root.findViewById(R.id.info_confirm_button);
		assertEquals(button, text(confirm).trim());
		confirm.performClick();
	}

	private static String toast() {
		return text(ShadowToast.getLatestToast().getView());
	}
}
