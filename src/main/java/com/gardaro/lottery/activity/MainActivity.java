/*
 * Sets up the home tab host. It restores the saved login into Session, adds five tabs (four backed
 * by activities, the group-buy one backed by a ListView in this layout) and ties the bottom radio
 * buttons to tab indexes. It also shows the promotions popup when the launching intent carries
 * any. While alive, the instance is kept in Session.ActivityList so it can be closed with the
 * other screens. setTab keeps the checked radio and the current tab in step, and onResume uses the
 * static flag to jump once to the user centre.
 */
package com.gardaro.lottery.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TabHost;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.bean.ActivityInfo;
import com.gardaro.lottery.bean.DisplayLotteryInfo;
import com.gardaro.lottery.control.LotteryListHandler;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.WindowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面: the tab host of the home screens. Tabs in order: 0 购彩大厅, 1 合买 (the group-buy hall,
 * a list in this layout), 2 开奖, 3 用户中心, 4 更多. The bottom RadioGroup switches the tabs; the
 * TabWidget stays hidden.
 */
public class MainActivity extends TabActivity {

	/** Set by More before it opens CancelActivity; onResume then shows the user centre. */
	public static boolean showUserCenterOnResume;

	private static final int TAB_USER = 3;

	private Context mContext;
	private TabHost mHost;
	private RadioButton[] mRadioButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		mContext = this;
		// Added here and removed in onDestroy, so the list only ever holds a live instance.
		Session.ActivityList.add(this);
		// Runs before the tabs are added, so any tab screen started by them already finds the
		// restored login in Session.
		restoreLogin();
		initContainer();
		initRadios();
		showActivities();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (showUserCenterOnResume) {
			// Cleared before switching, so the jump happens on one resume only.
			showUserCenterOnResume = false;
			setTab(TAB_USER);
		}
	}

	@Override
	protected void onDestroy() {
		Session.ActivityList.remove(this);
		super.onDestroy();
	}

	/**
	 * Puts the login saved by Login, Register and UserInfoPerfect back into Session.
	 */
	private void restoreLogin() {
		SharedPreferences sp = getSharedPreferences("gardaro_login_info", Context.MODE_PRIVATE);
		String userId = sp.getString("USERID", null);
		// The login is restored only if a user id was saved and IsLogin was not saved as false; a
		// missing IsLogin key counts as logged in, because the default is true.
		if (!CommonUtil.isEmpty(userId) && sp.getBoolean("IsLogin", true)) {
			Session.IsLogin = true;
			Session.USERID = userId;
			Session.USERNAME = sp.getString("USERNAME", null);
			Session.REGISTER = sp.getString("REGISTER", null);
			LogUtil.log("MainActivity", "恢复登录：" + Session.USERNAME);
		}
	}

	private void initContainer() {
		mHost = getTabHost();
		addTab("TS_HALL", new Intent(mContext, LotteryHomeActivity.class));
		// Unlike the other tabs, this one's content is a view inside main_tab rather than an
		// activity; initGroupBuyList fills it.
		mHost.addTab(mHost.newTabSpec("TS_GROUPBUY").setIndicator("TS_GROUPBUY")
				.setContent(R.id.groupmainlist_listview));
		addTab("TS_NUMBER", new Intent(mContext, LotteryNumberActivity.class));
		addTab("TS_USER", new Intent(mContext, UserCenterActivityNew.class));
		addTab("TS_MORE", new Intent(mContext, More.class));
		initGroupBuyList();
	}

	private void addTab(String tag, Intent intent) {
		mHost.addTab(mHost.newTabSpec(tag).setIndicator(tag).setContent(intent));
	}

	/**
	 * 合买大厅: the six group-buy lotteries; a row opens that lottery's plan list.
	 */
	private void initGroupBuyList() {
		// The click handler reads ids and names at the tapped position, so it assumes
		// getGroupBuyMainList returns one row for each array entry, in the same order.
		final String[] ids = getResources().getStringArray(R.array.groupbuy_id_arrays);
		final String[] names = getResources().getStringArray(R.array.hemai_type_arrays);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (DisplayLotteryInfo info : new LotteryListHandler(mContext).getGroupBuyMainList(names, ids)) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("image", info.getImageId());
			row.put("name", info.getLotteryName());
			rows.add(row);
		}
		ListView listView = (ListView) findViewById(R.id.groupmainlist_listview);
		listView.setAdapter(new SimpleAdapter(mContext, rows, R.layout.groupmainlist_item,
				new String[] { "image", "name" },
				new int[] { R.id.groupmainlist_hm_ImageView, R.id.groupmainlist_hm_TextView }));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, GroupBuyDetailListActivity.class);
				intent.putExtra("lottery_id", ids[position]);
				intent.putExtra("lottery_name", names[position]);
				startActivity(intent);
			}
		});
	}

	private void initRadios() {
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.main_radio);
		mRadioButtons = new RadioButton[5];
		for (int i = 0; i < mRadioButtons.length; i++) {
			final int tab = i;
			// Buttons are found by the tags "radio_button0" to "radio_button4", and index i is
			// also the tab index, matching the order of the addTab calls.
			mRadioButtons[i] = (RadioButton) radioGroup.findViewWithTag("radio_button" + i);
			mRadioButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setTab(tab);
				}
			});
		}
		// Only the radio needs checking here, because TabHost makes the first added tab current on
		// its own.
		mRadioButtons[0].setChecked(true);
	}

	private void setTab(int tab) {
		// Sets the radio as well as the tab, so a switch made by code, such as from onResume,
		// still shows the right button checked.
		mRadioButtons[tab].setChecked(true);
		mHost.setCurrentTab(tab);
	}

	/**
	 * 最新活动: shown once the window is attached, when SplashActivity passed new activities.
	 */
	private void showActivities() {
		ArrayList<ActivityInfo> activitys = getIntent().getParcelableArrayListExtra("activitys");
		if (activitys == null || activitys.isEmpty()) {
			return;
		}
		final PopupWindow window = WindowUtil.ActivitiesPopupWindow(mContext, activitys);
		final View root = getWindow().getDecorView();
		// Posted to the decor view so the popup is shown only after the window is attached, since
		// showAtLocation needs the window's token; the isFinishing check skips it if the screen is
		// already closing.
		root.post(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) {
					window.showAtLocation(root, Gravity.CENTER, 0, 0);
				}
			}
		});
	}
}
