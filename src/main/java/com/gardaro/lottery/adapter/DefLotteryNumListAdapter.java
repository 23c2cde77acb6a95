/*
 * Shows the past draws of one lottery as rows, each holding an issue label and the winning numbers
 * drawn as generated TextViews. For each row, fillView clears the number container and builds it
 * again. Ids "100" to "103" get plain cells with divider views between them. Any other id gets red
 * balls, plus blue balls for the part after "|" or "+". A click packs the lottery id, issue and
 * result into a LotteryStatusInfo and opens one of two detail screens, chosen by the same four
 * ids.
 */
package com.gardaro.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.activity.LotteryNumberDetailSFC;
import com.gardaro.lottery.activity.LotteryNumberDetailSSQ;
import com.gardaro.lottery.bean.DefLotteryHisNumInfo;
import com.gardaro.lottery.bean.LotteryStatusInfo;

import java.util.List;

public class DefLotteryNumListAdapter extends BaseAdapter {
    /**
     * 默认彩种历史开奖号列表适配器
     */
    private static final String TAG = "LILITH";
    /**
     * Kept by reference; getCount and getView read it directly.
     */
    private List<DefLotteryHisNumInfo> list;
    private Context mContext;
    private LayoutInflater mInflater;
    private ColorStateList white;
    /**
     * One id covers all rows and decides both the number layout and the detail screen. It is
     * compared with equals, so it must not be null.
     */
    private String mlotteryId;
    /**
     * One LayoutParams instance is shared by every red and blue ball view, so changing it changes
     * the spacing of all of them.
     */
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Its margins are set in the constructor from the def_his_num_size resource and used only for
     * football cells.
     */
    LinearLayout.LayoutParams lp_football = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    public DefLotteryNumListAdapter(Context c, List<DefLotteryHisNumInfo> ls,
                                    String mlotteryId) {
        list = ls;
        mContext = c;
        lp.setMargins(2, 2, 2, 2);
        // The resource string must hold an integer, or parseInt throws NumberFormatException and
        // the adapter cannot be built. setMargins takes the value in pixels.
        int size = Integer.parseInt(mContext.getResources().getString(
                R.string.def_his_num_size));
        LogUtil.log(" size  ", ">>>>>" + size);
        lp_football.setMargins(size, size, size, size);
        white = mContext.getResources().getColorStateList(R.color.white);
        mInflater = LayoutInflater.from(c);
        this.mlotteryId = mlotteryId;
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
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DefLotteryHisNumInfo info = list.get(position);
        // A new row inflates its layout and caches the issue label, ball container and arrow
        // image. A recycled row takes them from its tag.
        if (convertView == null) {
            // 获得ViewHolder对象
            holder = new ViewHolder();
            // 导入布局并赋值给convertview
            convertView = mInflater.inflate(R.layout.def_his_num_list_item, null);
            holder.issue = (TextView) convertView.findViewById(R.id.def_issue);
            holder.root = (LinearLayout) convertView
                    .findViewById(R.id.history_ball_num_root);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.ImageView_jiantou);
            // 为view设置标签
            convertView.setTag(holder);
        } else {
            // 取出holder
            holder = (ViewHolder) convertView.getTag();
        }
        // fillView is called on every bind, so a recycled row is always rebuilt for its current
        // record.
        fillView(info, holder);
        String issueName = info.getIssueName();
        // A new listener per bind keeps the click tied to the record now shown, not the row's
        // earlier one.
        convertView.setOnClickListener(new HistoryNumItemListener(issueName,
                info.getHisAwardInfo()));
        return convertView;
    }

    /**
     * 填充数据
     *
     * @param statusInfo 封装数据的info对象
     * @param holder     holder
     */
    private void fillView(DefLotteryHisNumInfo statusInfo, ViewHolder holder) {
        // Clearing comes first because a recycled container still holds the previous record's
        // views; without it, balls would pile up row after row.
        holder.root.removeAllViews();
        holder.issue.setText(packageIssue(statusInfo.getIssueName()));
        // contains is called on the result, so a record with a null result throws a
        // NullPointerException.
        String lastEncashContent = statusInfo.getHisAwardInfo();

        // 对历史中奖号码的判断，
        holder.imageView.setVisibility(View.VISIBLE);

        if (mlotteryId.equals("100") || mlotteryId.equals("101")
                || mlotteryId.equals("102") || mlotteryId.equals("103")) {
            // A space-separated result gives one cell per token, with a divider between
            // neighbours. For example, "3 1 0" adds 3, divider, 1, divider, 0, which is five
            // children.
            if (lastEncashContent.contains(" ")) {
                String[] rebNums = lastEncashContent.split(" ");
                holder.root.setBackgroundResource(R.drawable.wane_background);
                for (int i = 0; i < rebNums.length; i++) {
                    holder.root.addView(makeFootBall(rebNums[i]));
                    if (i != rebNums.length - 1) {
                        TextView tv = new TextView(mContext);
                        tv
                                .setBackgroundResource(R.drawable.lottery_line);
                        holder.root.addView(tv);
                    }
                }
            } else if (!lastEncashContent.contains(" ")
                    && !lastEncashContent.contains("+")
                    && !lastEncashContent.contains(",")) {
                holder.root.setBackgroundResource(R.drawable.wane_background);
                for (int i = 0; i < lastEncashContent.length(); i++) {
                    holder.root.addView(makeFootBall(lastEncashContent
                            .trim().substring(i, i + 1)));
                    if (i != lastEncashContent.length() - 1) {
                        TextView tv = new TextView(mContext);
                        tv
                                .setBackgroundResource(R.drawable.lottery_line);
                        holder.root.addView(tv);
                    }
                }
            }
        } else {
            // ---------中奖号码特殊 格式-----------------------
            if (lastEncashContent.contains("|")) {
                String[] ball = lastEncashContent.split("\\|");
                String[] rebNums = ball[0].split(",");
                for (int i = 0; i < rebNums.length; i++) {
                    holder.root.addView(makeRedBall(rebNums[i]));
                }
                if (ball.length > 1) {
                    String[] blueNums = ball[1].split(",");
                    for (int i = 0; i < blueNums.length; i++) {
                        holder.root.addView(makeBlueBall(blueNums[i]));
                    }
                }
            } else if (lastEncashContent.contains("+")) {
                String[] ball = lastEncashContent.split("\\+");

                String[] rebNums = ball[0].split(",");
                String[] blueNums = ball[1].split(",");

                for (int i = 0; i < rebNums.length; i++) {
                    holder.root.addView(makeRedBall(rebNums[i]));
                }
                for (int i = 0; i < blueNums.length; i++) {
                    holder.root.addView(makeBlueBall(blueNums[i]));
                }

            } else if (!lastEncashContent.contains(" ")) {
                String[] ball = lastEncashContent.split("\\|");

                String[] rebNums = ball[0].split(",");

                for (int i = 0; i < rebNums.length; i++) {
                    holder.root.addView(makeRedBall(rebNums[i]));
                }
                if (ball.length > 1) {
                    String[] blueNum = ball[1].split(",");

                    for (int i = 0; i < blueNum.length; i++) {
                        holder.root.addView(makeBlueBall(blueNum[i]));
                    }
                }
            } else {
                String[] rebNums = lastEncashContent.split(" ");
                for (int i = 0; i < rebNums.length; i++) {
                    holder.root.addView(makeRedBall(rebNums[i]));
                }
            }
        }
    }

    /**
     * 动态生成足球彩种所用textview
     *
     * @param s 获取到的数据
     * @return
     */
    private TextView makeFootBall(String s) {
        // Unlike the ball views, a football cell has no background of its own; the container's
        // background is set before the cells are added.
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(lp_football);
        tv.setText(s);
        // Gravity 17 is Gravity.CENTER, so the number is centered in its view; the size of 14 is
        // in sp, the TextView default unit.
        tv.setGravity(17);
        tv.setTextSize(14);
        tv.setTextColor(white);
        return tv;
    }

    /**
     * 动态生成红球textview
     *
     * @param s 获取到的数据
     * @return
     */
    private TextView makeRedBall(String s) {
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(lp);
        tv.setText(s);
        tv.setGravity(17);
        tv.setTextSize(14);
        tv.setTextColor(white);
        tv.setBackgroundResource(R.drawable.histroy_red_ball);
        return tv;
    }

    /**
     * 动态生成蓝球textview
     *
     * @param s 获取到的数据
     * @return
     */
    private TextView makeBlueBall(String s) {
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(lp);
        tv.setText(s);
        tv.setTextSize(14);
        tv.setGravity(17);
        tv.setTextColor(white);
        tv.setBackgroundResource(R.drawable.histroy_blue_ball);
        return tv;
    }

    final class ViewHolder {
        public TextView issue;
        public LinearLayout root;
        public ImageView imageView;
    }

    /**
     * 封装期号
     *
     * @param issue 期号
     * @return
     */
    private String packageIssue(String issue) {
        StringBuffer sb = new StringBuffer();
        sb.append(mContext.getResources().getString(R.string.di));
        sb.append(issue);
        sb.append(mContext.getResources().getString(R.string.qi));
        return sb.toString();
    }

    /**
     * Holds one record's issue and result for the click; the lottery id is read from the adapter
     * when the click happens.
     */
    class HistoryNumItemListener implements View.OnClickListener {
        private String issueName;
        private String LastEncashContent;

        public HistoryNumItemListener(String issueName,
                                      String LastEncashContent) {
            this.issueName = issueName;
            this.LastEncashContent = LastEncashContent;
        }

        @Override
        public void onClick(View v) {
            LotteryStatusInfo statusInfo = new LotteryStatusInfo();
            statusInfo.setLotteryId(mlotteryId);
            statusInfo.setIssueName(issueName);
            // Only one issue is known per row, so the same issue name fills both the current and
            // the last issue.
            statusInfo.setLastIssue(issueName);
            statusInfo.setLastEncashContent(LastEncashContent);
            // The same four ids that choose football cells in fillView send the click to the SFC
            // detail screen; every other id opens the SSQ one.
            if (!mlotteryId.equals("100") && !mlotteryId.equals("101")
                    && !mlotteryId.equals("102") && !mlotteryId.equals("103")) {
                Intent i = new Intent(mContext, LotteryNumberDetailSSQ.class);
                i.putExtra("info", statusInfo);
                i.putExtra("tag", "tag");
                mContext.startActivity(i);
            } else {
                Intent i = new Intent(mContext, LotteryNumberDetailSFC.class);
                i.putExtra("info", statusInfo);
                i.putExtra("tag", "tag");
                mContext.startActivity(i);
            }

        }
    }

}
