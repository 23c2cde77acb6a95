/*
 * Shows a splash screen while two server requests run one after the other, then opens
 * MainActivity. With a network, onCreate starts the lottery list request, and its callback always
 * goes on to the config version check. The config callback sets the splash background, downloads
 * changed images and picks the delay before IntentToMain. Without a network the activity waits
 * SPLASH_TIME and moves on. The preferences in sp remember the last activity sign and image URLs,
 * so an unchanged activity list is not passed on and unchanged images are not fetched again.
 */
package com.gardaro.lottery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.RelativeLayout;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.ActivityInfo;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.CheckConfigBody;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.utils.DownAndSavePicture;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.SharedPreferencesUtils;
import com.gardaro.lottery.utils.ToastUtil;
import com.mobclick.android.MobclickAgent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParserError")
public class SplashActivity extends Activity {
	/**
	 * Only the offline path in onCreate waits this long; every other path waits 0, 2000 or 3000
	 * ms.
	 */
	private static final long SPLASH_TIME = 5000;// 展示时长
	private RelativeLayout mLinearLayout;
	private Intent intent;
	private Context mContext;
	/**
	 * Filled from the config response and cleared when its first sign matches the one saved in sp,
	 * so MainActivity only receives activities whose sign is new.
	 */
	private List<ActivityInfo> activitys;
	private String[] img;
	/**
	 * Opened in onCreate with mode 0 (private). Holds the last activity sign under "activitys" and
	 * the last splash URL under "PictrueUrl", and is handed to DownAndSavePicture with each
	 * download.
	 */
	SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		int height = getWindowManager().getDefaultDisplay().getHeight();
		int width = getWindowManager().getDefaultDisplay().getWidth();

		LogUtil.log("高", height + "");
		LogUtil.log("宽", width + "");

		mLinearLayout = (RelativeLayout) findViewById(R.id.splash_bg);
		sp = mContext.getSharedPreferences("tuisong", 0);
		boolean net = NetUtil.checkNet(SplashActivity.this);
		if (net) {
			HttpHandler.splashFetchOk = true;
			fatchCurrentdata();
		} else {
			ToastUtil.showToast(mContext, "请检查您的网络");
			IntentToMain(SPLASH_TIME);
		}

	}

	/**
	 * Created while the activity is constructed, so messages run on that thread's looper. For what
	 * == 1 the saved splash.jpg is read back and, if it decodes, set as background. Both branches
	 * open MainActivity 2000 ms later.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			LogUtil.log("Handler  Handler", "handleMessage   handleMessage");
			if (msg.what == 1) {

				int calculateinSampleSize = msg.arg1;
				Bitmap bitmap = getLoacalBitmap(DownAndSavePicture.ALBUM_PATH + "splash.jpg");
				if (bitmap != null) {
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					mLinearLayout.setBackgroundDrawable(bd);
				}
				IntentToMain(2000);
			} else {
				IntentToMain(2000);
			}
		}
	};

	HallLotteryListBody lotteryInfoBody1 = HallLotteryListBody.getInstance();
	/**
	 * The config check runs whether or not the lottery list request succeeded. A failure only
	 * clears HttpHandler.splashFetchOk.
	 */
	IProtocolCallback callback = new IProtocolCallback() {

		public void callback(boolean isSucceed) {

			LogUtil.log("1111HttpHandler.splashFetchOk", HttpHandler.splashFetchOk + "");
			if (!isSucceed) {
				HttpHandler.splashFetchOk = false;
			}
			LogUtil.log("HttpHandler.splashFetchOk", HttpHandler.splashFetchOk + "");
			checkConfigVer();
		}
	};

	/**
	 * Posts the switch on the looper of the calling thread after time ms. The activity list goes
	 * along as a parcelable extra only when non-empty, and finish() keeps back from returning to
	 * the splash.
	 */
	private void IntentToMain(long time) {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Bundle bundle = new Bundle();
				intent = new Intent(mContext, MainActivity.class);
				if (activitys != null && activitys.size() > 0) {
					LogUtil.log("activitys.size()", activitys.size() + "");
					intent.putParcelableArrayListExtra("activitys", (ArrayList<ActivityInfo>) activitys);
				}
				startActivity(intent);
				finish();
			}
		}, time);

	}

	/**
	 * Same as the delayed form but switches at once.
	 */
	private void IntentToMain() {
		intent = new Intent(mContext, MainActivity.class);
		if (activitys != null && activitys.size() > 0) {
			LogUtil.log("activitys.size()", activitys.size() + "");
			intent.putParcelableArrayListExtra("activitys", (ArrayList<ActivityInfo>) activitys);
		}
		startActivity(intent);
		finish();
	}

	// /* 向服务器获取开奖信息 */
	private void fatchCurrentdata() {
		lotteryInfoBody1.setLotteryType("01");
		lotteryInfoBody1.setIsToghter("f");
		new HttpHandler(lotteryInfoBody1, callback).start();

	}

	// /* 向服务器获取 配置文件版本号 */
	private void checkConfigVer() {
		String ver = SharedPreferencesUtils.getStringValueBySpecifiedKeyInConfigSp(mContext, "configurationFileNo");
		configBody.setConfigurationFileNo(ver);
		new HttpHandler(configBody, configCallback).start();
	}

	CheckConfigBody configBody = CheckConfigBody.getInstance();
	IProtocolCallback configCallback = new IProtocolCallback() {
		@SuppressLint("ParserError")
		public void callback(boolean isSucceed) {
			LogUtil.log("callback2  callback2大小", "callback2callback2callback2");
			if (isSucceed) {
				LogUtil.log("isSucceed  isSucceed大小", "isSucceed isSucceed");
				String configRetCode = configBody.getRetCode();
				LogUtil.log("isSucceed  isSucceed大小", "isSucceed" + configRetCode);
				// On "111" the returned key/value map is written into the config preferences
				// before the activity and image handling.
				if (configRetCode != null && configRetCode.equals("111")) {
					SharedPreferencesUtils.setConfigInfoSp(mContext, configBody.getSpMaps());
					LogUtil.log("spMap大小", configBody.getSpMaps().size() + "");
				}

				// "111" and "00" both continue to activities and images; any other code, null
				// included, opens MainActivity at once.
				if ((configRetCode != null && "111".equals(configRetCode)) || "00".equals(configRetCode)) {
					List<String> img_list = configBody.getImg();
					activitys = configBody.getActivitys();
					if (activitys != null && activitys.size() > 0) {
						LogUtil.log("activitys!=null", "activitys!=null");

						// Only the first activity's sign is compared. Example: saved sign A and
						// new first sign A clears the list, so MainActivity gets no extra; new
						// sign B is saved and the list is passed on.
						String str = sp.getString("activitys", null);
						if (str != null) {
							if (str.equals(activitys.get(0).getSign())) {
								activitys.clear();
								LogUtil.log("activitys.clear()", "activitys.clear()");
							} else {
								sp.edit().putString("activitys", activitys.get(0).getSign()).commit();
								LogUtil.log("sp.edit().", "sp.edit().putString(get(0).getSign()).commit()");
							}
						} else {
							sp.edit().putString("activitys", activitys.get(0).getSign()).commit();
							LogUtil.log("sp.edit().", "sp.edit().putString(get(0).getSign()).commit()");
						}

					} else {
						LogUtil.log("activitys=null", "activitys=null");
					}
					if (img_list != null && img_list.size() > 0) {
						LogUtil.log("img_list", img_list.size() + "  " + "有图");
						try {

							// 判读是否要更新图片
							String str = sp.getString("PictrueUrl", null);
							// Same URL as last time: the cached splash.jpg is shown for 3000 ms,
							// or MainActivity opens at once if the file can't be read. A new URL
							// is saved before the download starts, and mHandler moves on when the
							// download reports back.
							if (str != null && str.equals(img_list.get(0))) {
								LogUtil.log("img_list", img_list.size() + "  " + "有图" + "    " + "地址相同");
								Bitmap bitmap1 = getLoacalBitmap(DownAndSavePicture.ALBUM_PATH + "splash.jpg");
								if (bitmap1 != null) {
									BitmapDrawable bd = new BitmapDrawable(bitmap1);
									mLinearLayout.setBackgroundDrawable(bd);
									IntentToMain(3000);
								} else {
									IntentToMain();
								}
							} else {
								LogUtil.log("img_list", img_list.size() + "  " + "有图" + "    " + "地址不相同");
								sp.edit().putString("PictrueUrl", img_list.get(0)).commit();
								DownAndSavePicture dp = new DownAndSavePicture();
								dp.getBitmap(mHandler, img_list.get(0), "splash.jpg", sp);
							}
							// 判断是否要更新图片
							String enjoy_bg = sp.getString("enjoy.jpg", null);
							String enjoy_ball = sp.getString("ball.png", null);

							if (img_list.size() > 1) {
								if (!(img_list.get(1)).equals(enjoy_bg)) {
									DownAndSavePicture dp = new DownAndSavePicture();
									dp.getBitmap(null, img_list.get(1), "enjoy.jpg", sp);
								}
								if (img_list.size() > 2 && !(img_list.get(2)).equals(enjoy_ball)) {
									DownAndSavePicture dp = new DownAndSavePicture();
									dp.getBitmap(null, img_list.get(2), "ball.png", sp);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
							IntentToMain(2000);
						}
					} else {
						// 没有图片，进入主页面
						IntentToMain(2000);
					}
				} else {
					// 没有更新，输入主页面
					IntentToMain();
				}
			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
				// 没有网络，请求失败，输入主页面
				IntentToMain();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	/**
	 * Returns null when the file is missing or BitmapFactory cannot decode it; the stream is
	 * closed in finally either way.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis); // /把流转化为Bitmap图片

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

}
