/*
 * A shake game runs on a SurfaceView and can end in a lottery bet. A worker thread draws a ball
 * over a background about every 20 ms and moves it by accelerometer data. After more than 15 wall
 * collisions in Play state, a Handler generates random bets for the chosen lottery and stake
 * count, then shows a ticket popup. From that popup, payment runs as a chain of asynchronous
 * requests: balance, pay confirmation, issue check and bet submission. The state field (Normal,
 * Play, End) picks which popup showWindowForState opens. Most steps share the singleton protocol
 * bodies, the lazily created progress dialog, and the lotteryid, issue and zhushu fields.
 */
package com.gardaro.lottery.additional;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolCallback;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.SplashActivity;
import com.gardaro.lottery.activity.UserBettingRecordActivity;
import com.gardaro.lottery.activity.UserRechargeActivity;
import com.gardaro.lottery.adapter.EnjoyBetNumbersAdapter;
import com.gardaro.lottery.adapter.NumericWheelAdapter;
import com.gardaro.lottery.adapter.StringWheelAdapter;
import com.gardaro.lottery.additional.Constant.Status;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.http.HttpHandler;
import com.gardaro.lottery.protocol.impl.GoodLuckBody;
import com.gardaro.lottery.protocol.impl.HallLotteryListBody;
import com.gardaro.lottery.protocol.impl.LotteryBetBody;
import com.gardaro.lottery.protocol.impl.UserBalanceBody;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.DownAndSavePicture;
import com.gardaro.lottery.utils.GenerateRandomBetUtil;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.utils.NetUtil;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.CustomProgressDialog;
import com.gardaro.lottery.view.DialogBetMaksure;
import com.gardaro.lottery.view.InfoDialog;
import com.gardaro.lottery.view.PickWheelView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Surface callbacks start and stop the game, Runnable is the frame loop, and the sensor listener
 * supplies the ball's push and the shake that starts a round.
 */
public class GameView extends SurfaceView implements
		 SurfaceHolder.Callback, Runnable, 
		SensorEventListener {

	// update，the sign of thread running
	private boolean running;
	// surface holder
	private SurfaceHolder holder;
	// draw tools
	private Canvas canvas;
	// brush
	private Paint paint;
	// bitmap of background
	private Bitmap bgBitmap;
	// ball bitmap
	private Bitmap ballBitmap;
	// ball object
	private Ball mBall;
	// screen wert
	private int screenW;
	// screen hight
	private int screenH;
	// the thread of running
	private Thread thread;

	/**
	 * Decides what showWindowForState shows and how the dismiss listeners of both popups react; a
	 * view starts in Normal.
	 */
	private Constant.Status state = Status.Normal;

	private float accelerationZ;
	private float lastZ;
	/**
	 * Previous axis readings and their time, kept so onSensorChanged can measure how much the
	 * summed acceleration changed between two processed events.
	 */
	private float lastY;
	private float lastX;
	private long lastTime;
	private long preTime;
	/**
	 * Direction handed to the ball every frame by logic(); onSensorChanged resets both to 0 on
	 * each event and sets them only when a shake passes the threshold.
	 */
	private float accelerationX = 5;
	private float accelerationY = 10;

	/**
	 * One pool with three streams serves the collision, shake-end and ticket sounds; the IDs
	 * returned by load are what play() needs later.
	 */
	private SoundPool pool;
	private int soundID1;
	private int soundID2;
	private int soundID3;

	// speed
	private NonoVector defaultV = new NonoVector(0, 50);

	private Context mContext;
	private SensorManager sensorManager;
	private AudioManager audioManager;
	private int currentVol;

	/**
	 * One progress dialog is shared by the availability check, the balance request and the bet
	 * chain; it is created on first use and dismissed by the callbacks.
	 */
	private CustomProgressDialog dialog;

	private String lotteryName;

	/**
	 * Copied into the bet body; makeSureCallback sets "0" for account payment and "2" for the
	 * bonus option, and showSucceeCallback chooses its balance text by it.
	 */
	private String payType = "0";
	/**
	 * Bet amount, set to 2 per stake when a round ends, e.g. 3 stakes give 6.0.
	 */
	private float money;
	/**
	 * Bets generated at the end of a round; the ticket list shows them and packBallContent
	 * serialises them.
	 */
	private List<LotteryBetInfo> listInfo = new LinkedList<LotteryBetInfo>();

	private PopupWindow ticketWindow;
	private PopupWindow chooseWindow;

	private String lotteryid;

	/**
	 * Cleared at the start of every availability check and set from the server's first lottery
	 * entry; goPlay refuses to start while it is empty.
	 */
	private String issue;

	/** 摇一摇弹窗界面 */
	public GameView(Context context) {
		super(context);
		mContext = context;
		setKeepScreenOn(true);
		setFocusable(true);
		setFocusableInTouchMode(true);

		paint = new Paint();
		paint.setStyle(Style.FILL_AND_STROKE);
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);

		// get holder add callback method
		holder = getHolder();
		// Registering this view as the callback is what makes surfaceChanged and surfaceDestroyed
		// start and stop the game loop.
		holder.addCallback(this);

		sensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		audioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);

		// Sound effect 3: develop phone, collision sound, out ticket sound
		// Released in onDetachedFromWindow().
		pool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
		// load returns an ID at once, while decoding finishes in the background; a play call
		// before that may produce no sound.
		soundID1 = pool.load(mContext, R.raw.collision, 100);
		soundID2 = pool.load(mContext, R.raw.didong, 100);
		soundID3 = pool.load(mContext, R.raw.ticket_out, 100);
	}

	public GameView(Context context, String lotteryname, String lotteryIssue) {
		this(context);

		lotteryName = lotteryname;
		issue = lotteryIssue;
		lotteryid = CommonUtil.lotteryNameString2Id(lotteryname);
		// A name that maps to no id falls back to a default name and id; either way an
		// availability check runs and fills issue.
		if (!CommonUtil.isEmpty(lotteryid)) {
			checkLotteryisAvailable();
		} else {
			LogUtil.log("lotteryName  is  null", "lotteryName  is  null");
			lotteryName = "双色球";
			lotteryid = "01";
			checkLotteryisAvailable();
		}

	}

	/**
	 * Opens a cyclic wheel of lottery names. Confirming stores the name and id and re-runs the
	 * availability check, so issue stays null until the new reply arrives.
	 */
	private void showCaiZhongSelector(final View clickV) {
		final Dialog dialog = new Dialog(mContext, R.style.CustomDialogStyle);
		View view = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pick_view_bt, null);
		Button confirmBtn = (Button) view.findViewById(R.id.confirm);
		Button cancleBtn = (Button) view.findViewById(R.id.cancle);
		final PickWheelView _bspw = (PickWheelView) view
				.findViewById(R.id.wheel_bs);
		String[] s = mContext.getResources().getStringArray(
				R.array.enjoy_play_lottery_arrays);
		_bspw.setAdapter(new StringWheelAdapter(s));
		_bspw.TEXT_SIZE = (int) mContext.getResources().getDimension(
				R.dimen.wheel_text_size); // 每个item项的大小
		_bspw.setCyclic(true); // 循环显示

		String currentText = ((TextView) clickV).getText().toString();
		// index is raised before the comparison, so index - 1 is the matched position: for {A, B,
		// C} and text B, index ends at 2 and item 1 is selected. Text that matches nothing leaves
		// index at the array length and selects the last item. The placeholder label selects item
		// 0.
		if (!currentText.equals("彩种")) {
			int index = 0;
			for (String cs : s) {
				index++;
				if (cs.equals(currentText)) {
					break;
				}
			}
			_bspw.setCurrentItem(index - 1);
		} else {
			_bspw.setCurrentItem(0);
		}

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cs = _bspw.getCurrentItemValue();
				lotteryName = cs;
				lotteryid = CommonUtil.lotteryNameString2Id(cs);
				((TextView) clickV).setText(cs);
				dialog.dismiss();
				checkLotteryisAvailable();
			}
		});

		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * On code "00" with at least one entry, it takes the first entry's issue. Any other reply
	 * leaves issue null because checkLotteryisAvailable cleared it, so goPlay keeps refusing. A
	 * "00" reply with an empty list shows no toast.
	 */
	IProtocolCallback isAvailableBack = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				if (lotteryInfoBody.getRetCode().equals("00")) {
					List<LotteryStatusInfo> infos = lotteryInfoBody
							.getLotteryInfos();
					if (infos != null && infos.size() > 0) {
						LotteryStatusInfo info = infos.get(0);
						issue = info.getIssueName();

						ToastUtil.showToast(mContext, "开始试试手气，使劲摇一摇吧！");

					}

				} else {
					ToastUtil.showToast(mContext, "该彩种暂停销售或异常,请重新选择彩种");
				}
			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};

	/**
	 * Shared by the availability check and checkIssue, so lottery type and flag are set again
	 * before each request.
	 */
	HallLotteryListBody lotteryInfoBody = HallLotteryListBody.getInstance();

	private void checkLotteryisAvailable() {
		LogUtil.log(TAG, "checkLotteryisAvailable");
		issue = null;
		lotteryInfoBody.setIsToghter("f");
		lotteryInfoBody.setLotteryType(lotteryid);
		if (dialog == null) {
			dialog = new CustomProgressDialog(mContext);
			dialog.setTextInfo("数据获取中，请等待...");

		}
		dialog.show();
		new HttpHandler(lotteryInfoBody, isAvailableBack).start();
	}

	/**
	 * Stake count as a plain number string (1 to 10 from the wheel); beishu stays "1" and is the
	 * multiplier passed to wrapBetBallContent.
	 */
	private String zhushu = "1";
	private String beishu = "1";

	private void showZhuShuSelector(final View clickV) {
		final Dialog dialog = new Dialog(mContext, R.style.CustomDialogStyle);
		View view = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pick_view_bt, null);
		Button confirmBtn = (Button) view.findViewById(R.id.confirm);
		Button cancleBtn = (Button) view.findViewById(R.id.cancle);
		final PickWheelView _bspw = (PickWheelView) view
				.findViewById(R.id.wheel_bs);
		_bspw.setAdapter(new NumericWheelAdapter(1, 10));
		_bspw.TEXT_SIZE = (int) mContext.getResources().getDimension(
				R.dimen.wheel_text_size); // 每个item项的大小

		_bspw.setCyclic(true); // 循环显示

		_bspw.setLabel(mContext.getString(R.string.zhu));

		String zs = ((TextView) clickV).getText().toString();
		// The last character of the text (the unit label) is cut off before parsing, e.g. "3" plus
		// label gives 3 and selects item 2, since the wheel starts at 1. This relies on the label
		// being one character.
		int bs = Integer.valueOf(zs.substring(0, zs.length() - 1));
		if (bs > 1) {
			_bspw.setCurrentItem(bs - 1);
		} else {
			_bspw.setCurrentItem(0);
		}

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newString = new StringBuilder().append(
						_bspw.getCurrentItemValue()).append(
						mContext.getString(R.string.zhu)).toString();
				// The field keeps only the number, while the TextView shows the number plus the
				// label.
				zhushu = _bspw.getCurrentItemValue();
				((TextView) clickV).setText(newString);
				dialog.dismiss();
			}
		});

		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Start playing once a lottery with an open issue is chosen
	 */

	private void goPlay() {
		// A round needs both a lottery id and a current issue. state is set to Play before the
		// choose window is dismissed, because its dismiss listener finishes the activity while
		// state is still Normal.
		if (lotteryid == null) {
			ToastUtil.showToast(mContext, "请选择趣味选号的彩种");
		} else {
			if (CommonUtil.isEmpty(issue)) {
				ToastUtil.showToast(mContext, "当前彩种暂停销售或获取失败，请重新选择");
			} else {
				state = Status.Play;
				chooseWindow.dismiss();
				showWindowForState();
			}
		}
	}

	private void alretChooseWindow() {

		// Each new choose window starts from one stake.
		zhushu = "1";
		View popupView = LayoutInflater.from(mContext).inflate(
				R.layout.enjoy_play_choose, null);

		TextView caizhong = (TextView) popupView
				.findViewById(R.id.lottery_id);
		caizhong.setText(lotteryName);
		// This local TextView hides the zhushu field for the rest of the method.
		TextView zhushu = (TextView) popupView.findViewById(R.id.stakenum);

		TextView done = (TextView) popupView.findViewById(R.id.play_go);
		TextView back = (TextView) popupView.findViewById(R.id.want_back);

		chooseWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		// 控制popupwindow点击屏幕其他部分消失
		ColorDrawable dw = new ColorDrawable(0x00);
		chooseWindow.setBackgroundDrawable(dw);
		chooseWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Dismissing while still Normal means the player left without starting a round, so
				// the host activity is finished.
				if (state == Status.Normal) {
					((ShakeBallTestActivity) mContext).finish();
				}
			}
		});
		chooseWindow.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);
		
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goPlay();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseWindow.dismiss();
				((ShakeBallTestActivity) mContext).finish();
			}
		});

		caizhong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCaiZhongSelector(v);
			}
		});

		zhushu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showZhuShuSelector(v);
			}
		});

	}

	// * refresh account

	UserBalanceBody userBalanceBody = UserBalanceBody.getInstance();

	/**
	 * Checks network, then login. If logged out, isOtherAc is set before opening the login screen,
	 * so the surfaceChanged that follows does not open a second ticket window. If logged in, the
	 * progress dialog is shown and the balance request starts.
	 */
	private void preTrade(PopupWindow pop) {
		boolean netState = NetUtil.checkNet(mContext);
		if (!netState) {
			ToastUtil.showToast(mContext, R.string.net_unavailable);

		} else {
			if (!Session.IsLogin) {
				isOtherAc = true;
				i = new Intent(mContext, LoginActivity.class);
				((ShakeBallTestActivity) mContext).startActivity(i);
			} else {
				if (dialog == null) {
					dialog = new CustomProgressDialog(mContext);
					dialog.setTextInfo(mContext.getText(
							R.string.progress_dialog_wait).toString());
					dialog.setCancelable(false);
				}
				dialog.show();
				getBalance();

			}
		}

	}

	Intent i;

	private void activytFinish() {
		if (chooseWindow != null || ticketWindow != null) {
			chooseWindow.dismiss();
			ticketWindow.dismiss();
		}
		((ShakeBallTestActivity) mContext).finish();
	}

	private void activytStart(Intent i) {
		((ShakeBallTestActivity) mContext).startActivity(i);
	}

	/**
	 * On "00", stores balance and bonus in Session. The bonus offered is zeroed when it is empty,
	 * when no lottery list comes with it, or when the current lottery is not in that list. The
	 * confirmation dialog is then built.
	 */
	IProtocolCallback BalanceCallBack = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				if (userBalanceBody.getRetCode().equals("00")) {
					Session.Balance = userBalanceBody.getPoint();
					Session.Free = userBalanceBody.getFree();
					String free = userBalanceBody.getFree();
					if (CommonUtil.isEmpty(free)
							|| CommonUtil.isEmpty(userBalanceBody
									.getHandselLottery())
							|| !checkCanUseCaijin(userBalanceBody
									.getHandselLottery())) {
						free = "0";
					}

					DialogBalance(userBalanceBody.getPoint(), free);
				} else {
					ToastUtil.showToast(mContext, "账户余额获取失败！");
				}
			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};

	/**
	 * Exact match against a "|"-separated id list: "01|05" with lotteryid "05" gives true, while
	 * "015" gives false; a list without "|" is compared whole.
	 */
	private boolean checkCanUseCaijin(String lotteryIds) {
		if (lotteryIds.contains("|")) {
			String[] ids = lotteryIds.split("\\|");
			for (int i = 0; i < ids.length; i++) {
				if (ids[i].equals(lotteryid)) {
					return true;
				}
			}
		} else {
			if (lotteryIds.equals(lotteryid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike the other requests, this one wraps HttpHandler in a new Thread; the reply arrives in
	 * BalanceCallBack.
	 */
	private void getBalance() {
		userBalanceBody.setUserId(Session.USERID);
		new Thread(new HttpHandler(userBalanceBody, BalanceCallBack)).start();
	}

	Info infoMakesure;
	DialogBetMaksure InfoDialogMakesure;

	/**
	 * Cost is 2 per stake. The bonus option is offered only when bonus is strictly greater than
	 * cost. The confirm button reads as recharge when cost exceeds balance plus bonus, e.g.
	 * balance 4, bonus 1, 3 stakes: 6 > 5. submit() later branches on that text.
	 */
	private void DialogBalance(String balance, String free) {
		infoMakesure = new Info();

		if (CommonUtil.isEmpty(balance)) {
			balance = "0";
		}
		if (CommonUtil.isEmpty(free)) {
			free = "0";
		}
		float balan = Float.parseFloat(balance);
		float fre = Float.parseFloat(free);
		int money = Integer.parseInt(zhushu) * 2;
		infoMakesure.setBetMoney(String.valueOf(Integer.parseInt(zhushu) * 2));
		infoMakesure.setResidueMoney(balance);
		infoMakesure.setCancelText("暂不支付");
		infoMakesure.setDialogCallback(makeSureCallback);
		if (fre > money) {
			infoMakesure.setCaiijin(free);
		}
		if (money > balan + fre) {
			infoMakesure.setConfirmText("立即充值");
		} else {
			infoMakesure.setConfirmText("账户支付");
		}

		infoMakesure.setInfoTitle("支付确认");
		InfoDialogMakesure = new DialogBetMaksure(mContext, infoMakesure);
	}

	/**
	 * payType is set before submit so that packDataForTransmission copies the chosen payment kind
	 * into the bet.
	 */
	IDialogCallback makeSureCallback = new IDialogCallback() {
		@Override
		public void onConfirm() {
			InfoDialogMakesure.cancel();
			payType = "0";
			submit();
		}

		@Override
		public void onCancel() {
			InfoDialogMakesure.cancel();
		}

		@Override
		public void onCaiJin() {
			InfoDialogMakesure.cancel();
			payType = "2";
			submit();
		}
	};

	/**
	 * A recharge-labelled confirm goes to login or recharge instead of betting; otherwise the
	 * current issue is checked before the bet is sent.
	 */
	private void submit() {
		if (!infoMakesure.getConfirmText().toString().contains("立即充值")) {
			checkIssue();
		} else {
			Intent intent;
			if (!Session.IsLogin) {
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				intent = new Intent(mContext, UserRechargeActivity.class);
			}
			mContext.startActivity(intent);
		}
	}

	/**
	 * Relies on the progress dialog already existing from preTrade; it stays shown until the bet
	 * reply or an error dismisses it.
	 */
	private void checkIssue() {
		lotteryInfoBody.setLotteryType(lotteryid);
		lotteryInfoBody.setIsToghter("f");
		dialog.show();
		new HttpHandler(lotteryInfoBody, issueCallback).start();
	}

	Info info;
	InfoDialog infoDialog;
	/**
	 * Re-checks network, then reads the first entry's seconds to close. Under 59 seconds, the
	 * dialog is dismissed and the player is asked whether to continue, e.g. "30". A value such as
	 * "120" packs and sends the bet at once.
	 */
	IProtocolCallback issueCallback = new IProtocolCallback() {
		@Override
		public void callback(boolean isSucceed) {
			boolean netState = NetUtil.checkNet(mContext);

			if (!netState) {
				dialog.dismiss();
				ToastUtil.showToast(mContext, R.string.net_unavailable);

			} else {
				if (isSucceed) {
					if (lotteryInfoBody.getRetCode().equals("00")) {
						List<LotteryStatusInfo> infos = lotteryInfoBody
								.getLotteryInfos();
						if (infos != null && infos.size() > 0) {
							LotteryStatusInfo info = infos.get(0);
							issue = info.getIssueName();
							String endTime = info.getEndSecond();
							if (Long.parseLong(endTime) < 59) {
								dialog.dismiss();
								isNextDialog(endTime);
							} else {
								packDataForTransmission();
								tradeStake();
							}
						} else {
							dialog.dismiss();
							ToastUtil.showToast(mContext, "请求错误！");
						}
					} else {
						dialog.dismiss();
						ToastUtil.showToast(mContext, "请求错误！");
					}
				} else {
					dialog.dismiss();
					ToastUtil.showToast(mContext, R.string.service_error);
				}
			}
		}
	};

	/**
	 * Confirming continues with the same pack-and-send steps that issueCallback uses for an issue
	 * with time left.
	 */
	IDialogCallback isNextCallBack = new IDialogCallback() {
		@Override
		public void onConfirm() {
			infoDialog.cancel();
			packDataForTransmission();
			tradeStake();
		}

		@Override
		public void onCancel() {
			infoDialog.cancel();
		}

		@Override
		public void onCaiJin() {

		}

	};

	/**
	 * Message is the first resource text, then the remaining seconds, then the second resource
	 * text.
	 */
	public void isNextDialog(String endTime) {
		info = new Info();
		info.setInfoTitle(mContext.getString(R.string.info_issue_pass_title));
		info.setInfoText(new StringBuilder()
				.append(mContext.getString(R.string.info_issue_pass_content1))
				.append(endTime)
				.append(mContext.getString(R.string.info_issue_pass_content2))
				.toString());
		info.setConfirmText(mContext
				.getString(R.string.info_issue_pass_makesure));
		info.setCancelText(mContext.getString(R.string.info_issue_pass_cancle));
		info.setDialogCallback(isNextCallBack);

		infoDialog = new InfoDialog(mContext, info);

	}

	/**
	 * Joins each wrapped bet with '^' and drops the trailing one, so two bets give "a^b". The list
	 * must not be empty, or deleteCharAt(-1) throws.
	 */
	private String packBallContent(List<LotteryBetInfo> listInfo) {

		StringBuffer sb = new StringBuffer();
		for (LotteryBetInfo lotteryBetInfo : listInfo) {
			sb.append(CommonUtil.wrapBetBallContent(lotteryBetInfo.getBetNum(),
					beishu));
			sb.append("^");
		}

		return sb.deleteCharAt(sb.length() - 1).toString();
	}

	LotteryBetBody betBody = LotteryBetBody.getInstance();

	/**
	 * Fills the shared bet body. money goes through String.valueOf(float), so 3 stakes are sent as
	 * "6.0".
	 */
	private void packDataForTransmission() {
		String ballcontent = packBallContent(listInfo);
		betBody.setIssueNumber("1");
		betBody.setBallContent(ballcontent);
		betBody.setLotteryId(lotteryid);
		betBody.setMoney(String.valueOf(money));
		betBody.setOrderType("1");
		betBody.setPayType(payType);
		betBody.setUserId(Session.USERID);
		betBody.setSource(mContext.getString(R.string.source));
	}

	/**
	 * "00" shows the success dialog with the returned balances. "06" shows the server message and
	 * opens login or recharge. Any other code shows the server message, and a null code shows the
	 * service error.
	 */
	IProtocolCallback callback = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			dialog.dismiss();
			if (isSucceed) {
				String retCode = betBody.getRetCode();
				if (retCode == null) {
					ToastUtil.showToast(mContext, R.string.service_error);
				} else if (retCode.equals("00")) {
					showSucceeCallback(betBody.getPoint(), betBody.getFree());
				} else if (retCode.equals("06")) {
					ToastUtil.showToast(mContext, betBody.getRetMsg());
					Intent intent;
					if (!Session.IsLogin) {
						intent = new Intent(mContext, LoginActivity.class);
					} else {
						intent = new Intent(mContext, UserRechargeActivity.class);
					}
					mContext.startActivity(intent);
				} else {
					ToastUtil.showToast(mContext, betBody.getRetMsg());
				}
			} else {
				ToastUtil.showToast(mContext, R.string.service_error);
			}
		}
	};

	private void tradeStake() {
		new HttpHandler(betBody, callback).start();
	}

	/**
	 * Four. Stake Succeed + Next Go Betting
	 */

	Info infoSucceCallback;
	InfoDialog InfoDialogSucceCallback;

	/**
	 * Session balances are updated only from non-empty values, and empty ones display as "0". The
	 * text shows the account balance for payType "0" and the bonus balance otherwise. Back and
	 * search are consumed, so the player must choose a button.
	 */
	private void showSucceeCallback(String money, String free) {
		String content;
		if (!CommonUtil.isEmpty(money)) {
			Session.Balance = money;
		} else {
			money = "0";
		}
		if (!CommonUtil.isEmpty(free)) {
			Session.Free = free;
		} else {
			free = "0";
		}

		if (payType.equals("0")) {
			content = new StringBuilder().append("账户余额为：").append(money)

					.append(" 元\n\n支付成功,祝您购彩愉快!").toString();
		} else {
			content = new StringBuilder().append("彩金余额为：").append(free)
					.append(" 元\n\n支付成功,祝您购彩愉快!").toString();
		}

		infoSucceCallback = new Info();
		infoSucceCallback.setCancelText("继续购彩");
		infoSucceCallback.setConfirmText("投注记录");
		infoSucceCallback.setInfoText(content);
		infoSucceCallback.setInfoTitle("提示：");
		infoSucceCallback.setDialogCallback(SucceCallback);
		InfoDialogSucceCallback = new InfoDialog(mContext, infoSucceCallback);
		InfoDialogSucceCallback.setCanceledOnTouchOutside(false);
		InfoDialogSucceCallback.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH
						|| keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}

				return false;
			}
		});
	}

	/**
	 * Both buttons close the ticket window and finish the activity; confirm first opens the
	 * betting record with orderType "1", or login if the session has ended.
	 */
	IDialogCallback SucceCallback = new IDialogCallback() {

		@Override
		public void onConfirm() {
			InfoDialogSucceCallback.cancel();
			ticketWindow.dismiss();
			Intent intent;
			if (!Session.IsLogin) {
				intent = new Intent(mContext, LoginActivity.class);
			} else {
				intent = new Intent(mContext, UserBettingRecordActivity.class);
				intent.putExtra("orderType", "1");
			}
			mContext.startActivity(intent);
			activytFinish();
		}

		@Override
		public void onCancel() {
			ticketWindow.dismiss();
			InfoDialogSucceCallback.cancel();
			activytFinish();
		}

		@Override
		public void onCaiJin() {

		}
	};

	/**
	 * shake successfully
	 */

	private void alretTicketWindow() {

		// Builds the ticket popup. Codes "00" and "31" from the promotion reply show its message
		// in red. The popup also shows name, issue, stake count, cost and the generated bets, and
		// its buttons lead to payment or back to a new round.
		View popupView = LayoutInflater.from(mContext).inflate(
				R.layout.enjoy_play_end, null);
		TextView acTV = (TextView) popupView.findViewById(R.id.activity_text);

		String retCode = goodLuckBody.getRetCode();
		String retMSG = goodLuckBody.getRetMsg();

		if ("00".equals(retCode)) {
			LogUtil.log(TAG, retMSG);

			acTV.setText(retMSG);
			acTV.setTextColor(mContext.getResources().getColor(R.color.red));
			acTV.setVisibility(View.VISIBLE);

		} else if ("31".equals(retCode)) {

			acTV.setText(retMSG);
			acTV.setTextColor(mContext.getResources().getColor(R.color.red));
			acTV.setVisibility(View.VISIBLE);

		}

		TextView nameTV = (TextView) popupView.findViewById(R.id.lottery_name);
		nameTV.setText(lotteryName);
		TextView issueTV = (TextView) popupView
				.findViewById(R.id.lottery_issue);
		issueTV.setText(issue);
		TextView zsTV = (TextView) popupView.findViewById(R.id.enjoy_zhushu);
		zsTV.setText(zhushu);
		TextView moneyTV = (TextView) popupView.findViewById(R.id.enjoy_money);
		// Cost shown is 2 per stake, e.g. 5 stakes show "10".
		moneyTV.setText(String.valueOf(Integer.parseInt(zhushu) * 2));

		TextView done = (TextView) popupView.findViewById(R.id.play_go);
		TextView back = (TextView) popupView.findViewById(R.id.want_back);

		ListView numList = (ListView) popupView.findViewById(R.id.lottery_list);
		numList.setAdapter(new EnjoyBetNumbersAdapter(mContext, listInfo, ""));

		ticketWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);

		// 控制popupwindow点击屏幕其他部分消失
		ColorDrawable dw = new ColorDrawable(0x00);
		ticketWindow.setBackgroundDrawable(dw);
		// -1 selects PopupWindow's default animation.
		ticketWindow.setAnimationStyle(-1);
		ticketWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// Closing the ticket window after a round resets to Normal and reopens the choose
				// window. The back button sets Normal first, so this branch is skipped and its own
				// showWindowForState() call does it instead.
				if (state == Status.End) {
					state = Status.Normal;
					showWindowForState();
				}
			}
		});

		ticketWindow
				.showAtLocation(this.getRootView(), Gravity.CENTER, 0, 0);

		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				preTrade(ticketWindow);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				state = Status.Normal;
				ticketWindow.dismiss();
				showWindowForState();
			}
		});

	}

	/**
	 * Each frame draws, then updates, then sleeps for what is left of a 20 ms budget, e.g. a 7 ms
	 * frame sleeps 13 ms for about 50 frames per second. Slower frames do not sleep, and clearing
	 * running ends the loop after the current frame.
	 */
	@Override
	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			draw();
			logic();
			long end = System.currentTimeMillis();// calculate running time

			try {
				if (end - start < 20) {
					Thread.sleep(20 - (end - start));
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Drawing work, sent by the same thread
	 */
	private void draw() {
		try {
			// 實例canvas 這裡需要加鎖
			canvas = holder.lockCanvas();
			canvas.drawColor(Color.BLUE);
			canvas.drawBitmap(bgBitmap, 0, 0, paint);
			mBall.draw(canvas, paint);
		} catch (Exception e) {

		} finally {
			try {
				if (canvas != null)
					holder.unlockCanvasAndPost(canvas);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Wall collisions in the current Play round; showWindowForState resets it when Play starts.
	 */
	int count = 0;

	/**
	 * logic result of phone direction changed
	 */
	private void logic() {

		// Volume is worked out each frame as half the system stream volume in integer steps (7
		// gives 3), and every play call reuses it.
		currentVol = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) / 2;

		// Collisions make sound and count only during Play; in other states the ball still moves.
		if (mBall.isCollision(0, 0, screenW, screenH) && state == Status.Play) {
			pool.play(soundID1, currentVol, currentVol, 1, 0, 1);
			count++;
		}
		// The latest sensor-derived vector is used, which is zero unless the last event passed the
		// shake threshold.
		mBall.setDirectionVector(new NonoVector(accelerationX, accelerationY));
		mBall.go(0, 0, screenW, screenH);

		/** shake successfully */

		if (count > 15 && state == Status.Play) {
			state = Status.End;
			myHandler.sendEmptyMessage(10);

		}
	}

	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				state = Status.End;
				pool.play(soundID2, currentVol, currentVol, 1, 0, 1);

				listInfo = GenerateRandomBet(lotteryid, zhushu);

				money = 2 * Float.valueOf(zhushu);

				if (Session.IsLogin && Session.USERID != null) {
					goodLuckBody.setUserId(Session.USERID);
					goodLuckBody.setActType("yyp3");
					new HttpHandler(goodLuckBody, goodLuckBack).start();
				} else {
					LogUtil.log(TAG, "handleMessage");
					ticketShow();
				}

				break;

			}
		}
	};

	/**
	 * generate random bets for the chosen lottery
	 */
	private List<LotteryBetInfo> GenerateRandomBet(String tag, String zhushu) {
		// Each known id calls its generator once per stake; an id not listed returns an empty
		// list.
		List<LotteryBetInfo> ls = new ArrayList<LotteryBetInfo>();
		String playName = "";
		Integer zs = Integer.valueOf(zhushu);
		LotteryBetInfo bi;
		if (tag.equals("01")) {
			for (int i = 0; i < zs.intValue(); i++) {
				bi = GenerateRandomBetUtil.ssqRandomBet();
				ls.add(bi);
			}
			return ls;
		} else if (tag.equals("23529")) {
			for (int i = 0; i < zs.intValue(); i++) {
				bi = GenerateRandomBetUtil.dltRandomBet();
				ls.add(bi);
			}
		} else if (tag.equals("10022")) {
			for (int i = 0; i < zs.intValue(); i++) {
				bi = GenerateRandomBetUtil.qxcRandomBet();
				ls.add(bi);
			}

		} else if (tag.equals("05")) {
			for (int i = 0; i < zs.intValue(); i++) {
				bi = GenerateRandomBetUtil.d3RandomBet("11", playName);
				ls.add(bi);
			}

		} else if (tag.equals("10401")) {
			for (int i = 0; i < zs.intValue(); i++) {
				bi = GenerateRandomBetUtil.sscRandomBet("9900", playName);
				ls.add(bi);
			}
		} else if (tag.equals("02")) {
			for (int i = 0; i < zs.intValue(); i++) {
				bi = GenerateRandomBetUtil.sslRandomBet();
				ls.add(bi);
			}
		} else if (tag.equals("33")) {
			for (int i = 0; i < zs.intValue(); i++) {
				bi = GenerateRandomBetUtil.d3RandomBet("11", playName);
				ls.add(bi);
			}
		} else if (tag.equals("35")) {
			for (int i = 0; i < zs.intValue(); i++) {
				bi = GenerateRandomBetUtil.p5RandomBet();
				ls.add(bi);
			}
		} else if (tag.equals("23009")) {
			for (int i = 0; i < zs.intValue(); i++) {
				bi = GenerateRandomBetUtil.dlcRandomBet("11", playName);
				ls.add(bi);
			}
		} else if (tag.equals("D11")) {
			for (int i = 0; i < zs.intValue(); i++) {
				bi = GenerateRandomBetUtil.dlcRandomBet("11", playName);
				ls.add(bi);
			}
		} else if (tag.equals("23528")) {
			for (int i = 0; i < zs.intValue(); i++) {
				bi = GenerateRandomBetUtil.qlcRandomBet();
				ls.add(bi);
			}
		}

		return ls;
	}

	GoodLuckBody goodLuckBody = GoodLuckBody.getInstance();

	/**
	 * The ticket is shown whether or not the promotion request succeeded.
	 */
	IProtocolCallback goodLuckBack = new IProtocolCallback() {

		@Override
		public void callback(boolean isSucceed) {
			ticketShow();
		}
	};

	private void ticketShow() {
		pool.play(soundID3, currentVol, currentVol, 1, 0, 1);
		showWindowForState();
	}

	/**
	 * Show different view according to different states
	 */
	private void showWindowForState() {
		// Normal opens the choose window unless one is showing, Play resets the collision count,
		// and End opens the ticket window unless the player returns from another screen.
		switch (state) {
		case Normal:
			if (chooseWindow == null || !chooseWindow.isShowing()) {
				alretChooseWindow();
			}
			break;
		case Play:
			count = 0;
			break;
		case End:
			if (!isOtherAc) {
				alretTicketWindow();
			}
			break;

		}
	}

	private static String TAG = "LILITH";

	/**
	 * Setup waits for surfaceChanged, where the view has its size.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	/**
	 * 触发事件（surfaceChanged）
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		// Runs on every surface change and starts a drawing thread unless one is running. isOtherAc is
		// cleared only after initData(), so the showWindowForState() call inside it still sees the flag
		// set by surfaceDestroyed() or preTrade(). In End state that keeps a second ticket window
		// from opening when returning from another activity.
		initData();
		isOtherAc = false;
		LogUtil.log(TAG, "surfaceCreated");
	}

	public static Bitmap getLoacalBitmap(String url) {
		return SplashActivity.getLoacalBitmap(url);
	}

	/**
	 * Images and the ball are created only once, so later size changes keep the first
	 * measurements. A downloaded ball image is scaled by density times 0.6: 100 px at density 2
	 * becomes 120 px. The bundled one is used unscaled. The background is stretched to the view,
	 * and the ball direction is reset each time before the loop starts.
	 */
	private void initData() {
		// get screen wert
		screenW = this.getWidth();
		screenH = this.getHeight();

		if (ballBitmap == null) {
			ballBitmap = getLoacalBitmap(DownAndSavePicture.ALBUM_PATH
					+ "ball.png");
			if (ballBitmap == null) {
				LogUtil.log(TAG, "球图片不存啊");
				ballBitmap = BitmapFactory.decodeResource(
						mContext.getResources(), R.drawable.enjoy_ball);
			} else {
				float scale = this.getResources().getDisplayMetrics().density;
				LogUtil.log(" this.getResources().getDisplayMetrics().density",
						"" + scale);
				LogUtil.log(" ballBitmap.getWidth()",
						"" + ballBitmap.getWidth()
								+ "   +  ballBitmap.getHeight()"
								+ ballBitmap.getHeight());

				ballBitmap = Bitmap.createScaledBitmap(ballBitmap,
						(int) (ballBitmap.getWidth() * scale * 0.6),
						(int) (ballBitmap.getHeight() * scale * 0.6), false);

				LogUtil.log(" ballBitmap.getWidth()",
						"" + ballBitmap.getWidth()
								+ "   +  ballBitmap.getHeight()"
								+ ballBitmap.getHeight());
			}

		}
		if (bgBitmap == null) {
			bgBitmap = getLoacalBitmap(DownAndSavePicture.ALBUM_PATH
					+ "enjoy.jpg");
			if (bgBitmap == null) {
				LogUtil.log(TAG, "背景图片不存啊");
				bgBitmap = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.enjoy_bg);
			}
			bgBitmap = Bitmap.createScaledBitmap(bgBitmap, screenW, screenH,
					false);
		}

		if (mBall == null) {
			mBall = new Ball(screenW / 2, screenH / 2, ballBitmap);
			mBall.setActivityArea(new Area(0, 0, screenW, screenH));
		}
		mBall.setDirectionVector(defaultV);

		ballDanceInOtherThread();
		showWindowForState();

	}

	/**
	 * The sensor is registered on every call, but a new thread starts only when the previous loop
	 * has been told to stop.
	 */
	private void ballDanceInOtherThread() {
		registerListener();
		if (!running) {
			running = true;
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * isOtherAc is set so the next surfaceChanged does not reopen the ticket window; clearing
	 * running lets the loop thread exit.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 搖一搖結束
		unRegisterListener();
		isOtherAc = true;
		running = false;
		LogUtil.log(TAG, "surfaceDestroyed");

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The sound pool is released only when the view leaves the window, not when the surface
		// goes away.
		pool.release();
	}

	public boolean registerListener() {
		boolean bRegisteredListener = false;
		if (sensorManager != null) {
			sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			final int type = Sensor.TYPE_ACCELEROMETER;
			// Get Sensor
			Sensor aSensor = sensorManager.getDefaultSensor(type);
			// Without an accelerometer, a toast is shown and false is returned; the ball then gets
			// no push from shakes.
			if (aSensor == null) {
				Toast.makeText(mContext, "设备不支持", 1000).show();
			} else {
				// Register Sensor
				sensorManager.registerListener(this, aSensor,
						SensorManager.SENSOR_DELAY_NORMAL);
				bRegisteredListener = true;
			}
		}
		return bRegisteredListener;
	}

	public void unRegisterListener() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		 // Every event clears the push first, so the ball moves by sensor data only in events that
		 // pass the threshold.
		 accelerationX = 0;
		 accelerationY = 0;
	
		// 现在检测时间
		long curTime = System.currentTimeMillis();
		// 每10毫秒以上检测一次
		if (curTime - lastTime > 10) {
			long diffTime = curTime - lastTime;
			lastTime = curTime;
			float x = event.values[SensorManager.DATA_X];
			float y = event.values[SensorManager.DATA_Y];
			float z = event.values[SensorManager.DATA_Z];
			// Speed is the change of x+y+z per millisecond times 10000: a change of 2 over 20 ms
			// gives 1000, above 600. On the first event lastTime is 0, so diffTime is huge and the
			// event only seeds the stored readings.
			float speed = Math.abs(x + y + z - lastX - lastY - lastZ)
					/ diffTime * 10000; // (/diffTime* 10000)值越大速度越敏感
			if (speed > 600) { // 监控的速度范围

				accelerationX = x * 10;
				accelerationY = y * 10;

				preTime = curTime;
				// In Normal a shake acts like the start button, and goPlay still requires a
				// lottery and an issue.
				if (state == Status.Normal) {
					LogUtil.log(TAG, "gooogogogoogogogogogo!!");
					goPlay();
				}

			}
			lastX = x;
			lastY = y;
			lastZ = z;
		}
	}

	/**
	 * True while another screen or a destroyed surface has interrupted the game; it stops the End
	 * state from opening the ticket window again.
	 */
	private boolean isOtherAc = false;

}
