/*
 * Binds a list of lottery entries to rows that show each lottery's name, introduction, current
 * issue and sales deadline, and sends row taps to the matching betting screen. The list is fixed
 * at construction. Per-lottery status arrives later through notifyAddData, which stores a map
 * keyed by lottery name and a network flag, then redraws; until that first call rows show a
 * progress bar and taps are ignored. On a tap, LotteryBetListener looks up numbers saved in shared
 * preferences under the lottery id. When some exist, they are packaged and a yes/no dialog is
 * built whose callback opens either the confirmation screen or the number-picking screen. That
 * callback reads the lotteryId, intentXuanHao and intentMakesureActivity fields set by the tap, so
 * a tap must come before any dialog answer.
 */
package com.gardaro.lottery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.activity.LotteryHomeActivity;
import com.gardaro.lottery.activity.lotterybet.C115BetActivity;
import com.gardaro.lottery.activity.lotterybet.D3BetActivity;
import com.gardaro.lottery.activity.lotterybet.DLTBetActivity;
import com.gardaro.lottery.activity.lotterybet.FootBallBetActivity;
import com.gardaro.lottery.activity.lotterybet.MakeSureBetActivity;
import com.gardaro.lottery.activity.lotterybet.P3BetActivity;
import com.gardaro.lottery.activity.lotterybet.P5BetActivity;
import com.gardaro.lottery.activity.lotterybet.QLCBetActivity;
import com.gardaro.lottery.activity.lotterybet.QXCBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSCBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSLBetActivity;
import com.gardaro.lottery.activity.lotterybet.SSQBetActivity;
import com.gardaro.lottery.activity.lotterybet.SYDJBetActivity;
import com.gardaro.lottery.bean.DisplayLotteryInfo;
import com.gardaro.lottery.bean.Info;
import com.gardaro.lottery.bean.LotteryStatusInfo;
import com.gardaro.lottery.utils.CommonUtil;
import com.gardaro.lottery.utils.IDialogCallback;
import com.gardaro.lottery.utils.PackageBetInfo;
import com.gardaro.lottery.utils.SharedPreferencesUtils;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.view.InfoDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ParserError")
public class LotteryListAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, reading resources and preferences, and starting every activity
     * launched from a row or from the dialog.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied; getCount, getItem and getView read it directly, so a caller
     * that changes it must call notifyDataSetChanged.
     */
    private List<DisplayLotteryInfo> list;//存放数据的
    /**
     * Timer and text buffer used only by loadRemainTimer; the buffer is refilled and emptied on
     * every tick.
     */
    private CountDownTimer countDownTimer;
    private StringBuilder remainTimes;
    /**
     * Status per lottery, keyed by the same string as DisplayLotteryInfo.getLotteryName(); null
     * until notifyAddData, and while null getView shows no issue details.
     */
    private Map<String, LotteryStatusInfo> map_add;
    /**
     * When false, rows show the network error text and the four football lotteries toast instead
     * of opening their screen.
     */
    private boolean netState = true;
    /**
     * Gate checked by LotteryBetListener.onClick; only notifyAddData sets it, right after asking
     * for a redraw.
     */
    private boolean canOnClick = false;
    private static final String TAG = "LISTADAPTER";
    /**
     * Confirmation-screen intent built in intentToMakesureBetActivity and started only from the
     * dialog's confirm callback.
     */
    private Intent intentMakesureActivity = null;
    /**
     * Number-picking screen for the last tapped lottery; set in onClick and reused as the fallback
     * by intentToMakesureBetActivity and by both dialog callbacks.
     */
    Intent intentXuanHao = null;
    /**
     * Id of the last tapped lottery, or "000000" when none is known; it is the preference key for
     * reading saved numbers and the key the dialog callbacks remove.
     */
    String lotteryId = null;

    /**
     * Recreated by every infoHaveSaveDialog call; infoDialog is the instance the callbacks cancel.
     */
    private Info info;
    private InfoDialog infoDialog;

    public LotteryListAdapter(Context context, List<DisplayLotteryInfo> list) {
        this.list = list;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Replaces the whole status map and network flag at once, then redraws. Clicks stay enabled
     * from then on, even when the map passed is null.
     */
    public void notifyAddData(Map<String, LotteryStatusInfo> map_add, boolean netState) {
        this.map_add = map_add;
        this.netState = netState;
        notifyDataSetChanged();
        canOnClick = true;
        LogUtil.log("notifyAddData", "notifyAddData");
    }


    /**
     * Reuses rows through the ViewHolder tag, sets visibility from the network flag, lets the
     * status map override it, and then fills the name, image and a new click listener.
     */
    @SuppressLint("ParserError")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DisplayLotteryInfo s = list.get(position);
        ViewHolder holder;
        // Inflates and looks up child views only for a new row, then caches them in the tag so a
        // recycled row skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lottery_list_item, null);
            holder = new ViewHolder();
            holder.waitBar = (ProgressBar) convertView.findViewById(R.id.gain_time_text);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.show_time);
            holder.image = (ImageView) convertView.findViewById(R.id.default_lottery_image);
            holder.issue = (TextView) convertView.findViewById(R.id.lottery_issue);
            holder.endtime = (TextView) convertView.findViewById(R.id.lottery_endtime);
            holder.image_kai = (ImageView) convertView.findViewById(R.id.default_lottery_image_kai);
            holder.lotteryName = (TextView) convertView.findViewById(R.id.lotteryName);
            holder.lotteryIndroduce = (TextView) convertView.findViewById(R.id.lotteryIntroduce);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Sets the base visibility from the network flag. When the map is present, the branch
        // below re-hides the progress bar and replaces the issue text, so with netState false and
        // a non-null map the network error text is overwritten.
        if (!netState) {
            holder.waitBar.setVisibility(View.GONE);
            holder.ll.setVisibility(View.VISIBLE);
            holder.issue.setText(mContext.getString(R.string.net_error));
            holder.endtime.setText("");
            holder.endtime.setVisibility(View.GONE);

        } else {
            holder.waitBar.setVisibility(View.VISIBLE);
            holder.ll.setVisibility(View.GONE);
            holder.endtime.setVisibility(View.GONE);
        }
        // Kept outside the branch so the listener gets the same status shown on the row, or null
        // when the map or entry is missing.
        LotteryStatusInfo statusInfo = null;
        if (map_add != null) {
            holder.ll.setVisibility(View.VISIBLE);
            holder.endtime.setVisibility(View.VISIBLE);
            holder.waitBar.setVisibility(View.GONE);
            statusInfo = map_add.get(s.getLotteryName());
            // A lottery missing from the map shows the stop-sell text and hides the deadline and
            // the extra image.
            if (statusInfo != null) {

                String endTime = statusInfo.getEndTime();
                String endSecond = statusInfo.getEndSecond();
                // An end-second value of exactly "0" shows the no-sale-issue text. Any other
                // value, null included, takes the deadline branch.
                if ("0".equals(endSecond)) {

                    holder.issue.setText(mContext.getString(R.string.lottery_no_sellissue));

                    holder.endtime.setText("");
                    holder.endtime.setVisibility(View.GONE);
                    holder.image_kai.setVisibility(View.GONE);
                } else {
                    // Issue text is the issue name, then R.string.qi, then R.string.end_time,
                    // joined with no separators.
                    StringBuffer sb = new StringBuffer();
                    sb.append(statusInfo.getIssueName());
                    sb.append(mContext.getString(R.string.qi));
                    sb.append(mContext.getResources().getString(R.string.end_time));
                    holder.issue.setText(sb.toString());

                    // Drops everything from the last colon before formatting, so "… 20:30:00"
                    // becomes "… 20:30". This step is outside the try, so endTime must be non-null
                    // and contain a colon.
                    String str_time = CommonUtil.lotteryTimeFormat(endTime.subSequence(0, endTime.lastIndexOf(":")).toString());
                    holder.endtime.setText(str_time);
                    try {
                        // Only the first space-separated token of the formatted time is compared;
                        // a true result shows image_kai.
                        if (CommonUtil.TimeCompare(str_time.split(" ")[0])) {
                            holder.image_kai.setVisibility(View.VISIBLE);
                        } else {
                            holder.image_kai.setVisibility(View.GONE);
                        }
                        // Ids 100 to 103 always hide image_kai, overriding the comparison; these
                        // are the ids the listener sends for the four football lotteries.
                        if (statusInfo.getLotteryId().equals("100") || statusInfo.getLotteryId().equals("101") || statusInfo.getLotteryId().equals("102") || statusInfo.getLotteryId().equals("103")) {
                            holder.image_kai.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        holder.image_kai.setVisibility(View.GONE);
                    }

                }
            } else {
                holder.issue.setText(mContext.getString(R.string.lottery_stopsell));
                holder.endtime.setText("");
                holder.endtime.setVisibility(View.GONE);
                holder.image_kai.setVisibility(View.GONE);
            }
        }

        // The listener is replaced on every bind, so a recycled row never keeps the previous row's
        // lottery and status.
        fillView(s, holder);
        holder.image.setImageResource(s.getImageId());
        convertView.setOnClickListener(new LotteryBetListener(s, statusInfo));
        return convertView;
    }

    /**
     * Matches the lottery name against a chain of equals checks to choose the name and
     * introduction resources. The local lotteryId hides the field of the same name. A name outside
     * the chain leaves both text views as they were, which on a recycled row means the previous
     * row's text.
     */
    private void fillView(DisplayLotteryInfo info, ViewHolder holder) {
        String lotteryId = info.getLotteryName();
        // Screens 480 wide or narrower get a 12 sp introduction; setTextSize(float) uses scaled
        // pixels. Wider screens keep the layout size.
        if (LotteryHomeActivity.width <= 480) {
            holder.lotteryIndroduce.setTextSize(12);
        }
        if (lotteryId.equals("ssc")) {
            holder.lotteryName.setText(R.string.ssc);
            holder.lotteryIndroduce.setText(R.string.ssc_introduce);
        } else if (lotteryId.equals("ssq")) {
            holder.lotteryName.setText(R.string.ssq);
            holder.lotteryIndroduce.setText(R.string.ssq_introduce);
        } else if (lotteryId.equals("sfc")) {
            holder.lotteryName.setText(R.string.sfc);
            holder.lotteryIndroduce.setText(R.string.sfc_introduce);
        } else if (lotteryId.equals("dlc")) {
            holder.lotteryName.setText(R.string.dlc);
            holder.lotteryIndroduce.setText(R.string.dlc_introduce);
        } else if (lotteryId.equals("cjdlt")) {
            holder.lotteryName.setText(R.string.dlt);
            holder.lotteryIndroduce.setText(R.string.dlt_introduce);
        } else if (lotteryId.equals("ssl")) {
            holder.lotteryName.setText(R.string.ssl);
            holder.lotteryIndroduce.setText(R.string.ssl_introduce);
        } else if (lotteryId.equals("3D")) {
            holder.lotteryName.setText(R.string.d3);
            holder.lotteryIndroduce.setText(R.string.d3_introduce);
        } else if (lotteryId.equals("11ydj")) {
            holder.lotteryName.setText(R.string.syydj);
            holder.lotteryIndroduce.setText(R.string.syydj_introduce);
        } else if (lotteryId.equals("rx9")) {
            holder.lotteryName.setText(R.string.zrx9);
            holder.lotteryIndroduce.setText(R.string.zrx9_introduce);
        } else if (lotteryId.equals("qxc")) {
            holder.lotteryName.setText(R.string.qxc);
            holder.lotteryIndroduce.setText(R.string.qxc_introduce);
        } else if (lotteryId.equals("qlc")) {
            holder.lotteryName.setText(R.string.qlc);
            holder.lotteryIndroduce.setText(R.string.qlc_introduce);
        } else if (lotteryId.equals("p5")) {
            holder.lotteryName.setText(R.string.p5);
            holder.lotteryIndroduce.setText(R.string.p5_introduce);
        } else if (lotteryId.equals("p3")) {
            holder.lotteryName.setText(R.string.p3);
            holder.lotteryIndroduce.setText(R.string.p3_introduce);
        } else if (lotteryId.equals("lcb")) {
            holder.lotteryName.setText(R.string.lcb);
            holder.lotteryIndroduce.setText(R.string.lcb_introduce);
        } else if (lotteryId.equals("jqc")) {
            holder.lotteryName.setText(R.string.jqc);
            holder.lotteryIndroduce.setText(R.string.jqc_introduce);
        }
    }

    /**
     * 显示剩余时间
     */

    @SuppressWarnings("deprecation")
    private void loadRemainTimer(final TextView timeView) {
        remainTimes = new StringBuilder();

        // Counts down 700000 ms in 1000 ms steps and writes "MM分SS秒" on each tick. For 625000 ms
        // the digits are 625000/600000%10 = 1, 625000/60000%10 = 0, 25000/10000 = 2 and
        // 25000/1000%10 = 5, which gives "10分25秒".
        countDownTimer = new CountDownTimer(700000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each minute and second digit is taken modulo 10, so only the last two minute
                // digits show. At 700000 ms this shows "11分40秒".
                remainTimes.append(millisUntilFinished / 600000 % 10);
                remainTimes.append(millisUntilFinished / 60000 % 10);
                remainTimes.append("分");
                remainTimes.append((millisUntilFinished % 60000) / 10000);
                // Subtracting the whole minutes leaves the milliseconds within the current minute;
                // dividing by 1000 and taking modulo 10 gives the units digit of the seconds.
                remainTimes.append((millisUntilFinished - (millisUntilFinished / 60000) * 60000) / 1000 % 10);
                remainTimes.append("秒");
                timeView.setText(remainTimes.toString());
                // Empties the buffer so the next tick starts from an empty string instead of
                // appending to this one.
                remainTimes.delete(0, remainTimes.length());
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the view shows the app name instead of a time.
                timeView.setText(mContext.getString(R.string.app_name));
            }

        }.start();
    }

    /**
     * Caches one row's child views; getView stores it as the row's tag when it inflates the row.
     */
    final class ViewHolder {
        public ProgressBar waitBar;//等待
        public LinearLayout ll;//包含期次和截止时间的线性布局
        public ImageView image;//默认彩票图片
        public TextView issue;//期次
        public TextView endtime;//截止时间
        /**
         * Shown only when TimeCompare returns true for the deadline date and the lottery id is not
         * 100 to 103.
         */
        public ImageView image_kai;
        public TextView lotteryName;//彩票名称
        public TextView lotteryIndroduce;//彩票介绍
    }

    /**
     * Captures the row's entry and status at bind time; a later notifyAddData affects taps only
     * after the rows are bound again.
     */
    class LotteryBetListener implements View.OnClickListener {
        private DisplayLotteryInfo info;
        private LotteryStatusInfo statusInfo;

        public LotteryBetListener(DisplayLotteryInfo s, LotteryStatusInfo statusInfo) {
            this.info = s;
            this.statusInfo = statusInfo;
        }

        @Override
        public void onClick(View v) {
            // Taps before the first notifyAddData do nothing.
            if (canOnClick) {
                // Clears the shared bet list first, so the confirmation screen and the confirm
                // callback see only entries packaged for this tap.
                Session.betInfo_list.clear();
                LogUtil.log("info.getLotteryName", info.getLotteryName());
                // A missing status or an empty id falls back to "000000" as the preference key.
                if (statusInfo != null) {
                    if (!CommonUtil.isEmpty(statusInfo.getLotteryId())) {
                        lotteryId = statusInfo.getLotteryId();
                    } else {
                        lotteryId = "000000";//lotteryId为空，赋值为 "000000"
                    }
                } else {
                    lotteryId = "000000";
                }
                // Reads numbers saved under lotteryId in the "lottery_number" preferences; null
                // means nothing saved, and then the picker opens directly.
                String content = SharedPreferencesUtils.getValueSharedPrefrences(mContext, "lottery_number", lotteryId);
                // Each number lottery follows one pattern: store its picker intent first, because
                // intentToMakesureBetActivity and the dialog callbacks fall back to it, then pass
                // the status's issue name and last encash content when saved numbers exist.
                if (info.getLotteryName().equals("ssq")) {
                    intentXuanHao = new Intent(mContext, SSQBetActivity.class);
                    if (content != null) {
                        intentToMakesureBetActivity(content, lotteryId, statusInfo.getIssueName(), statusInfo.getLastEncashContent());
                    } else {
                        mContext.startActivity(intentXuanHao);
                    }
                } else if (info.getLotteryName().equals("cjdlt")) {
                    intentXuanHao = new Intent(mContext, DLTBetActivity.class);
                    if (content != null) {
                        intentToMakesureBetActivity(content, lotteryId, statusInfo.getIssueName(), statusInfo.getLastEncashContent());
                    } else {
                        mContext.startActivity(intentXuanHao);
                    }
                } else if (info.getLotteryName().equals("qxc")) {
                    intentXuanHao = new Intent(mContext, QXCBetActivity.class);
                    if (content != null) {
                        intentToMakesureBetActivity(content, lotteryId, statusInfo.getIssueName(), statusInfo.getLastEncashContent());
                    } else {
                        mContext.startActivity(intentXuanHao);
                    }
                } else if (info.getLotteryName().equals("3D")) {
                    intentXuanHao = new Intent(mContext, D3BetActivity.class);
                    if (content != null) {
                        intentToMakesureBetActivity(content, lotteryId, statusInfo.getIssueName(), statusInfo.getLastEncashContent());
                    } else {
                        mContext.startActivity(intentXuanHao);
                    }
                } else if (info.getLotteryName().equals("ssl")) {
                    intentXuanHao = new Intent(mContext, SSLBetActivity.class);
                    if (content != null) {
                        intentToMakesureBetActivity(content, lotteryId, statusInfo.getIssueName(), statusInfo.getLastEncashContent());
                    } else {
                        mContext.startActivity(intentXuanHao);
                    }
                } else if (info.getLotteryName().equals("ssc")) {
                    intentXuanHao = new Intent(mContext, SSCBetActivity.class);
                    if (content != null) {
                        intentToMakesureBetActivity(content, lotteryId, statusInfo.getIssueName(), statusInfo.getLastEncashContent());
                    } else {
                        mContext.startActivity(intentXuanHao);
                    }
                } else if (info.getLotteryName().equals("p3")) {
                    intentXuanHao = new Intent(mContext, P3BetActivity.class);
                    if (content != null) {
                        intentToMakesureBetActivity(content, lotteryId, statusInfo.getIssueName(), statusInfo.getLastEncashContent());
                    } else {
                        mContext.startActivity(intentXuanHao);
                    }
                } else if (info.getLotteryName().equals("p5")) {
                    intentXuanHao = new Intent(mContext, P5BetActivity.class);
                    if (content != null) {
                        intentToMakesureBetActivity(content, lotteryId, statusInfo.getIssueName(), statusInfo.getLastEncashContent());
                    } else {
                        mContext.startActivity(intentXuanHao);
                    }
                } else if (info.getLotteryName().equals("dlc")) {
                    intentXuanHao = new Intent(mContext, C115BetActivity.class);
                    if (content != null) {
                        intentToMakesureBetActivity(content, lotteryId, statusInfo.getIssueName(), statusInfo.getLastEncashContent());
                    } else {
                        mContext.startActivity(intentXuanHao);
                    }
                } else if (info.getLotteryName().equals("11ydj")) {
                    intentXuanHao = new Intent(mContext, SYDJBetActivity.class);
                    if (content != null) {
                        intentToMakesureBetActivity(content, lotteryId, statusInfo.getIssueName(), statusInfo.getLastEncashContent());
                    } else {
                        mContext.startActivity(intentXuanHao);
                    }

                } else if (info.getLotteryName().equals("qlc")) {
                    intentXuanHao = new Intent(mContext, QLCBetActivity.class);
                    if (content != null) {
                        intentToMakesureBetActivity(content, lotteryId, statusInfo.getIssueName(), statusInfo.getLastEncashContent());
                    } else {
                        mContext.startActivity(intentXuanHao);
                    }
                } else if (info.getLotteryName().equals("sfc")) {
                    // Football lotteries ignore saved numbers. No network shows a toast, a null
                    // status does nothing, and "0" end seconds shows the stop-sell toast.
                    // Otherwise FootBallBetActivity opens with the fbbet action and an id: sfc
                    // sends 103, rx9 100, lcb 101, jqc 102.
                    if (!netState) {
                        ToastUtil.showToast(mContext, R.string.net_unavailable);
                    } else if (statusInfo != null) {
                        String endSecond = statusInfo.getEndSecond();
                        if ("0".equals(endSecond)) {
                            ToastUtil.showToast(mContext, R.string.toast_lottery_stopsell);
                        } else {
                            Intent intent = new Intent(mContext, FootBallBetActivity.class);
                            intent.setAction("com.gardaro.lottery.pt.fbbet");
                            intent.putExtra("BET_LOTTEY_ID", "103");
                            mContext.startActivity(intent);
                        }
                    }
                } else if (info.getLotteryName().equals("rx9")) {
                    if (!netState) {
                        ToastUtil.showToast(mContext, R.string.net_unavailable);
                    } else if (statusInfo != null) {
                        String endSecond = statusInfo.getEndSecond();
                        if ("0".equals(endSecond)) {
                            ToastUtil.showToast(mContext, R.string.toast_lottery_stopsell);
                        } else {
                            Intent intent = new Intent(mContext, FootBallBetActivity.class);
                            intent.setAction("com.gardaro.lottery.pt.fbbet");
                            intent.putExtra("BET_LOTTEY_ID", "100");
                            mContext.startActivity(intent);
                        }
                    }
                } else if (info.getLotteryName().equals("lcb")) {
                    if (!netState) {
                        ToastUtil.showToast(mContext, R.string.net_unavailable);
                    } else if (statusInfo != null) {
                        String endSecond = statusInfo.getEndSecond();
                        if ("0".equals(endSecond)) {
                            ToastUtil.showToast(mContext, R.string.toast_lottery_stopsell);
                        } else {
                            Intent intent = new Intent(mContext, FootBallBetActivity.class);
                            intent.setAction("com.gardaro.lottery.pt.fbbet");
                            intent.putExtra("BET_LOTTEY_ID", "101");
                            mContext.startActivity(intent);
                        }
                    }
                } else if (info.getLotteryName().equals("jqc")) {
                    if (!netState) {
                        ToastUtil.showToast(mContext, R.string.net_unavailable);
                    } else if (statusInfo != null) {
                        String endSecond = statusInfo.getEndSecond();
                        if ("0".equals(endSecond)) {
                            ToastUtil.showToast(mContext, R.string.toast_lottery_stopsell);
                        } else {
                            Intent intent = new Intent(mContext, FootBallBetActivity.class);
                            intent.setAction("com.gardaro.lottery.pt.fbbet");
                            intent.putExtra("BET_LOTTEY_ID", "102");
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Formats ticks like loadRemainTimer but keeps its own buffer and target view. Only the
     * three-argument constructor sets the view.
     */
    class MyCountDownTimer extends CountDownTimer {
        StringBuilder remainTimes = new StringBuilder();
        private TextView timeView;

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tv) {
            super(millisInFuture, countDownInterval);
            timeView = tv;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Same digit arithmetic as loadRemainTimer: 625000 ms shows "10分25秒".
            remainTimes.append(millisUntilFinished / 600000 % 10);
            remainTimes.append(millisUntilFinished / 60000 % 10);
            remainTimes.append("分");
            remainTimes.append((millisUntilFinished % 60000) / 10000);
            remainTimes.append((millisUntilFinished - (millisUntilFinished / 60000) * 60000) / 1000 % 10);
            remainTimes.append("秒");
            timeView.setText(remainTimes.toString());
            // Empties the buffer after each update so ticks do not add up.
            remainTimes.delete(0, remainTimes.length());
        }

        @Override
        public void onFinish() {
            timeView.setText(mContext.getString(R.string.app_name));
        }
    }


    /**
     * Packages saved numbers through PackageBetInfo. Entries are separated by "^" and the fields
     * within an entry by "@"; each entry needs at least three fields, or the array index fails.
     * Field 0 is passed last and fields 1 and 2 in the middle. str keeps only the last entry's
     * result, which decides whether the dialog or the picker follows.
     */
    @SuppressLint("ParserError")
    private void intentToMakesureBetActivity(String content, String lotteryId, String IssueName, String prevNumStr) {
        PackageBetInfo packageBetInfo = new PackageBetInfo();
        String str = null;
        // For "a@b@c^d@e@f" there are two calls: packageType(lotteryId, "b", "c", "a") and then
        // packageType(lotteryId, "e", "f", "d").
        if (content.contains("^")) {
            String[] balls = content.split("\\^");
            for (int i = 0; i < balls.length; i++) {
                LogUtil.log("balls[i]", balls[i]);
                String[] ball = balls[i].split("@");
                LogUtil.log("ball[i]", ball[0]);
                str = packageBetInfo.packageType(lotteryId, ball[1], ball[2], ball[0]);
            }
        } else {
            String[] ball = content.split("@");
            str = packageBetInfo.packageType(lotteryId, ball[1], ball[2], ball[0]);
        }
        if (str != null) {
            intentMakesureActivity = new Intent(mContext, MakeSureBetActivity.class);
            // The cast needs Session.betInfo_list to be an ArrayList at run time.
            intentMakesureActivity.putParcelableArrayListExtra("BET_STAKE_CONTENT", (ArrayList) Session.betInfo_list);
            intentMakesureActivity.putExtra("BET_ISSUE", IssueName);
            intentMakesureActivity.putExtra("BET_LOTTEY_ID", lotteryId);
            // The display name is derived from the id, so the "000000" fallback goes through the
            // same conversion.
            intentMakesureActivity.putExtra("BET_LOTTEY_NAME", CommonUtil.lotteryId2ChineseName(lotteryId));
            intentMakesureActivity.putExtra("BET_LOTTE_PREVNUM", prevNumStr);
            intentMakesureActivity.putExtra("SkipType", "UserDetailedBetting");

            // The confirmation intent is only built here; launching it waits for the dialog's
            // confirm answer.
            infoHaveSaveDialog();//提示是否对保存的号码进行投注

        } else {
            mContext.startActivity(intentXuanHao);
        }
    }

    /**
     * Fills an Info with a title, the saved-numbers question, yes and no labels and infoCallback,
     * then stores the dialog so the callback can cancel it.
     */
    public void infoHaveSaveDialog() {
        info = new Info();
        info.setInfoTitle("提示：");
        info.setInfoText(mContext.getResources().getString(R.string.info_in_get_content));
        info.setConfirmText("是");
        info.setCancelText("否");
        info.setDialogCallback(infoCallback);
        infoDialog = new InfoDialog(mContext, info);
    }

    /**
     * Both answers cancel the dialog and delete the saved numbers for lotteryId, so each saved set
     * is offered once.
     */
    IDialogCallback infoCallback = new IDialogCallback() {

        @Override
        public void onCancel() {
            infoDialog.cancel();
            SharedPreferencesUtils.removeByKeySharedPrefrences(mContext, "lottery_number", lotteryId);//根据key把指定数据移除
            mContext.startActivity(intentXuanHao);
        }

        @Override
        public void onConfirm() {
            infoDialog.cancel();
            SharedPreferencesUtils.removeByKeySharedPrefrences(mContext, "lottery_number", lotteryId);//根据key把指定数据移除
            // Confirm opens the confirmation screen only when the shared bet list has entries;
            // otherwise it shows a toast and opens the picker so the user can choose numbers
            // again.
            if (Session.betInfo_list.size() > 0) {
                mContext.startActivity(intentMakesureActivity);
            } else {
                ToastUtil.showToast(mContext, "保存的号码已丢失,请重新选号");
                mContext.startActivity(intentXuanHao);
            }
        }

        @Override
        public void onCaiJin() {

        }
    };
}
