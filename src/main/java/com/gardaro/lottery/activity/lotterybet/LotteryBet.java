/*
 * Abstract base for lottery bet screens that adds a custom title bar and shake handling. onCreate
 * requests FEATURE_CUSTOM_TITLE and creates a ShakeDetector that reports to this activity.
 * onResume registers the detector, onPause unregisters it, and onShake forwards to the subclass's
 * onShakeBit. initTitleView must run before either initTitle, since both write into the views it
 * looks up. onDestroy releases CountDownTimerUtil's binding to this activity.
 */
package com.gardaro.lottery.activity.lotterybet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.CountDownTimerUtil;
import com.gardaro.lottery.utils.ShakeDetector;
import com.gardaro.lottery.utils.WindowUtil;
import com.mobclick.android.MobclickAgent;

/**
 * 彩种基础的类 抽象类
 */
public abstract class LotteryBet extends Activity implements
		ShakeDetector.onShakeListener
{
	private static final String TAG = LotteryBet.class.getSimpleName();
	private TextView titleIssueView;
	private TextView playTypeView;
	TextView interestingView;
	private Context			mContext;
	private		ShakeDetector	mShakeDetector;
	protected void onCreate(Bundle savedInstanceState)
	{
		// Requested before super.onCreate and before any content view is set, as window features
		// must be.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		mContext=this;
		mShakeDetector=new ShakeDetector(mContext);
		mShakeDetector.setOnShakeListener(this);
	}

	@Override
	protected void onDestroy() {
		// The bet screens bind the shared countdown to their label and to themselves.
		CountDownTimerUtil.release(this);
		super.onDestroy();
	}
	/**
	 * Installs lotterybet_top_title in the custom title slot and binds the issue and play-type
	 * views. It must run after the content is set and before either initTitle.
	 */
	public void initTitleView()
	{
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.lotterybet_top_title);
		titleIssueView = (TextView) findViewById(R.id.lotterybt_issue);
		playTypeView = (TextView) findViewById(R.id.lotterybt_playtype);
		
	}

	/**
	 * 标题设置
	 */
	public void initTitle(String issue, String playType,Context c)
	{
		// The issue is written, with " 期" appended, only when CommonUtil.isEmpty reports it
		// non-empty. A null playType leaves the old text in place.
		if (!CommonUtil.isEmpty(issue))//刷新期号
			titleIssueView.setText(issue + " 期");
		if(playType!=null)//刷新玩法
			playTypeView.setText(playType);
		
		 interestingView = (TextView) findViewById(R.id.menu);
		 interestingView.setOnClickListener(new View.OnClickListener()
		 {
		 @Override
		 public void onClick(View v)
		 {
			 // The popup is rebuilt on every tap from pwItems and the context passed in. It is
			 // shown below the menu view, offset 30 px to the right.
			 pwSelectedItem = WindowUtil.makeSelectedItemWindow(c, pwItems);
			 pwSelectedItem.showAsDropDown(interestingView,30,0);
		 }
		 });
	}
	PopupWindow pwSelectedItem;
	String [] pwItems = {"趣味玩法","开奖走势","投注记录","玩法说明"};
	/**
	 * 标题设置合买
	 */
	@SuppressLint("ParserError")
	public void initTitle(String issue, String playType,String yc)
	{
		// With yc equal to "groupbuy" the title reads the issue plus " 期合买选号"; otherwise it reads
		// the issue plus " 期". A null yc takes the second branch, and a null issue leaves the
		// title unchanged.
		if (issue != null)
		{
			String start = "";
			if ("groupbuy".equals(yc))
			{
				start = issue + " 期合买选号";
			}
			else
			{
				start = issue + " 期";
			}
			titleIssueView.setText(start);
		}
		if (playType != null)
			playTypeView.setText(playType);
		 interestingView = (TextView) findViewById(R.id.menu);
		// The group-buy title hides the menu. INVISIBLE keeps the menu's space in the title
		// layout.
		interestingView.setVisibility(View.INVISIBLE);
	}
	CountDownTimerUtil mCountDownTimer = null;

	@Override
	protected void onResume()
	{
		super.onResume();
		// Shake listening runs only while the screen is resumed, and onPause undoes it.
		mShakeDetector.registerListener();
		MobclickAgent.onEvent(mContext, "event_lottery_preview");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		mShakeDetector.unRegisterListener();
	}

	

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	public void reBackDialog()
	{

	}

	@Override
	public void onShake()
	{
		LogUtil.log(TAG, "onShake");
		onShakeBit();
	}

	/**
	 * 摇一摇机选
	 */
	protected abstract void onShakeBit();
	/**
	 * 玩法切换子类实现接口
	 */
	public interface IRefreshPlayType
	{
		public void refreshCurrentPlayType(String currentItem,int index);
	}
	/**
	 * 取消感应器
	 */
	public void unRegister()
	{
		// Lets a subclass stop shake detection outside the resume/pause cycle. Register below
		// turns it back on.
		mShakeDetector.unRegisterListener();
		LogUtil.log("mShakeDetector.unRegisterListener();   注销感应器",
				"unRegister");

	}
	/**
	 * 注测感应器
	 */
	public void Register()
	{
		mShakeDetector.registerListener();
		LogUtil.log("mShakeDetector.unRegisterListener();   注测感应器",
				"unRegister");

	}
}
