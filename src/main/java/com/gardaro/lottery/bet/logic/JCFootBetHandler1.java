/*
 * Builds a vertical list of ten match rows and the stake state behind them. Each row has a
 * selection text and a banker toggle. Tapping a selection text sets tv_current to that row and
 * opens a popup of eight option cells, which can be multi-selected. OK writes the chosen cell
 * texts into the row, joined by spaces. Every change rebuilds a comma-joined string of all rows,
 * passes it to BetStakeNumComputer for a stake count, and reports the count and its money (count ×
 * 2) to the listener. initBallFillView must run before any other method, because it creates
 * allTextViews.
 */
package com.gardaro.lottery.bet.logic;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.R;
import com.gardaro.lottery.bean.FootBallTotalFieldInfo;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bet.logic.BallBetHandler.StakeContentChangeListener;
import com.gardaro.lottery.utils.ToastUtil;
import com.gardaro.lottery.utils.WindowUtil;

/***
 * 竞彩足球 胜平负 投注逻辑类
 */
public class JCFootBetHandler1 {

    private Context mContext;
    private FootBallTotalFieldInfo tinfo;
    TextView[][] allTextViews;// 存放各行的 textview; [][0]为投注选项；[][1]为胆
    /**
     * Comma-joined selections of all ten rows as built by getBetStr; recomputed before every stake
     * count.
     */
    private String betNums;
    /**
     * stakeNum and stakeMoney are set only by refreshMoney, where money is always the count times
     * 2.
     */
    private long stakeNum = 0L;
    private long stakeMoney = 0L;
    private StakeContentChangeListener stakeChangeListener;//投注控制器

    /**
     * Popup for the row being edited; a new instance is built each time the popup opens.
     */
    private PopupWindow changeTypeWindow;

    private LinearLayout ll;
    /**
     * The eight option cells of the open popup; each carries a Boolean tag that is true when the
     * cell is selected.
     */
    private LinearLayout[] mLinearLayouts;
    /**
     * Selection text of the row whose popup is open; set by the row click and cleared by OK or
     * Cancel.
     */
    private TextView tv_current = null;
    /**
     * Accumulates the chosen cell texts on OK; the placeholder text means nothing is chosen.
     */
    private String jqs = "请选择投注选项";
    /**
     * Toast label per row index, shown when that row's selection is tapped.
     */
    String[] hh = new String[] {"1--", "--2", "3--", "--4", "--5", "--6", "--7", "--8", "--9",
            "--10"};

    public JCFootBetHandler1(Context c) {
        this.mContext = c;
    }

    public JCFootBetHandler1(Context c, FootBallTotalFieldInfo tinfo) {
        this.mContext = c;
        this.tinfo = tinfo;
    }

    /**
     * 投注监听
     */
    public void setStakeChangeListener(StakeContentChangeListener stakeChangeListener) {
        this.stakeChangeListener = stakeChangeListener;
    }

    /**
     * Inflates the ten rows, fills them with fixed sample texts and wires their click handlers,
     * then returns the container for the caller to attach.
     */
    public LinearLayout initBallFillView() {
        LinearLayout ll = new LinearLayout(mContext);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_left);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        ll.setLayoutAnimation(controller);
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.VERTICAL);
        // Fixed at 10 rows × 2 columns; getBetStr and retBallFill walk this array, so it must
        // exist before they run.
        allTextViews = new TextView[10][2];
        for (int i = 0; i < 10; i++) {
            LinearLayout cl = (LinearLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.jcfootbet1_item, null);
            TextView evnetsView = (TextView) cl.findViewById(R.id.jcfootbet_item_event);
            TextView dateView = (TextView) cl.findViewById(R.id.jcfootbet_item_date);
            TextView timeView = (TextView) cl.findViewById(R.id.jcfootbet_item_time);
            TextView view = (TextView) cl.findViewById(R.id.jcfootbet_item_teams);
            TextView view1 = (TextView) cl.findViewById(R.id.jcfootbet_item_xi);
            TextView s1View = (TextView) cl.findViewById(R.id.jcfootbet_item_s1);

            TextView s2View = (TextView) cl.findViewById(R.id.jcfootbet_item_s2);
            TextView p1View = (TextView) cl.findViewById(R.id.jcfootbet_item_p1);
            TextView f1View = (TextView) cl.findViewById(R.id.jcfootbet_item_f1);

            TextView danView = (TextView) cl.findViewById(R.id.jcfootbet_item_dan);

            evnetsView.setText("世界杯");
            dateView.setText("06-10");
            timeView.setText("00:00");

            s1View.setText("3.09");// 设置s1赔率
            p1View.setText("5.09");
            f1View.setText("6.09");

            s2View.setText("请选择投注选项");
            danView.setText("胆");

            // These Boolean tags are the selection state; getBetStr, the banker handler and the
            // reset all cast them to Boolean, so both views need one from the start.
            s2View.setTag(false);
            danView.setTag(false);

            allTextViews[i][0] = s2View;
            allTextViews[i][1] = danView;
            // 胜平负click

            allTextViews[i][0].setOnClickListener(viewOnClick(i));
            // 胆click
            danView.setOnClickListener(dan_viewOnClick);
            // Each row gets an 8-pixel top margin to separate it from the row above.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, 8, 0, 0);

            ll.addView(cl, llp);
        }

        return ll;
    }

    /**
     * 设置胜平负监听
     */
    private OnClickListener viewOnClick(final int index) {
        // Each listener captures its own row index, so one shared method serves all ten rows.
        OnClickListener viewOnClick = new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Must be set before the popup opens, because init_num and initPopupViewData both
                // read tv_current.
                tv_current = allTextViews[index][0];

                // For example, tapping row 0 shows "1--".
                Toast.makeText(mContext, hh[index], 100).show();
                if (null != tv_current) {
                    initPopupView(tv_current);
                }
            }
        };
        return viewOnClick;
    }

    private void initPopupView(View v) {

        View mLinearLayout = LayoutInflater.from(mContext).inflate(R.layout.jcfootball_jqs_item,
                null);
        // Clearing the field makes the null check below always true, so a fresh window wraps the
        // newly inflated layout each time.
        changeTypeWindow = null;
        initPopupViewData(mLinearLayout);
        if (changeTypeWindow == null) {
            changeTypeWindow = WindowUtil.makeJCFootJQSWindow(mContext, mLinearLayout);
        }

        changeTypeWindow.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);

    }

    /**
     * Looks up the popup's eight cells, restores the current row's earlier choice, and wires the
     * OK, Cancel and cell handlers.
     */
    private void initPopupViewData(final View mLinearLayout) {
        mLinearLayouts = new LinearLayout[8];
        // Runs first so that num holds the row's current choice before the cell loop below reads
        // it.
        init_num();
        LinearLayout ll_0 = (LinearLayout) mLinearLayout.findViewWithTag("LinearLayout0");
        LinearLayout ll_1 = (LinearLayout) mLinearLayout.findViewWithTag("LinearLayout1");

        Button bt_ok = (Button) mLinearLayout.findViewById(R.id.jcfootball_popup_ok);
        bt_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeTypeWindow.dismiss();
                LogUtil.log("jqs  jqs 0000==", jqs);
                jqs = "请选择投注选项";
                // Collects selected cells in index order, whatever order they were tapped in. With
                // cells 1 and 3 selected, jqs becomes the text of cell 1, a space, then the text
                // of cell 3.
                for (int i = 0; i < 8; i++) {
                    String tag = "jcfootball_jqs";
                    tag = tag + i;
                    LogUtil.log("jqs  jqs 111111==", jqs);
                    // Every cell got a Boolean tag in the setup loop below before any tap could
                    // reach this handler.
                    if ((Boolean) mLinearLayouts[i].getTag()) {
                        if (jqs.contains("请选择投注选项")) {
                            jqs = ((TextView) mLinearLayouts[i].findViewWithTag(tag)).getText()
                                    .toString();
                        } else {
                            jqs = jqs + " ";
                            jqs = jqs
                                    + ((TextView) mLinearLayouts[i].findViewWithTag(tag)).getText()
                                            .toString();
                        }
                    }
                }
                tv_current.setText(jqs);
                // If no cell is selected, the row falls back to the unselected state; otherwise it
                // is marked as chosen. Both paths recompute the stake.
                if (jqs.equals("请选择投注选项")) {
                    setViewIsNatural(tv_current);
                } else {
                    setViewIsFocus(tv_current);
                }
                // Clearing the shared state makes the next popup start fresh; num is reset so a
                // row still on the placeholder leaves it null.
                tv_current = null;
                jqs = "请选择投注选项";
                num = null;

            }

        });
        Button bt_cancel = (Button) mLinearLayout.findViewById(R.id.jcfootball_popup_cancel);
        bt_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel leaves the row's text and tags untouched, so no stake is recomputed.
                changeTypeWindow.dismiss();
                tv_current = null;
                num = null;

            }
        });

        // Cells 0–4 are found in the first container and cells 5–7 in the second, by the tag "jqs"
        // plus the index. Each cell starts unselected.
        for (int i = 0; i < mLinearLayouts.length; i++) {
            String tag = "jqs";
            if (i > 4) {
                tag = tag + (i);
                mLinearLayouts[i] = (LinearLayout) ll_1.findViewWithTag(tag);
                mLinearLayouts[i].setTag(false);
                mLinearLayouts[i].setBackgroundResource(R.drawable.bf_style4);
            } else {
                tag = tag + i;

                mLinearLayouts[i] = (LinearLayout) ll_0.findViewWithTag(tag);
                mLinearLayouts[i].setTag(false);
                mLinearLayouts[i].setBackgroundResource(R.drawable.bf_style4);
            }
            // When the row already has a choice, every index listed in num is highlighted and
            // tagged as selected again. init_num just filled num for this case.
            if (!tv_current.getText().equals("请选择投注选项")) {

                for (int k = 0; k < num.length; k++) {
                    if (num[k] == i) {
                        LogUtil.log("num[k]", num[k] + "");
                        mLinearLayouts[i].setTag(true);
                        mLinearLayouts[i].setBackgroundResource(R.drawable.bf_style4_focus);
                    }
                }

            } else {
                LogUtil.log("num[] ", "num[]= null");

            }

        }

        // The switch maps each cell id (jcfootball_jqs0 to 7) to the array slot of the same index,
        // so ids and the "jqs" tags must stay in the same order.
        for (int i = 0; i < mLinearLayouts.length; i++)
            mLinearLayouts[i].setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.jcfootball_jqs0:
                            ChangeBackgroud(mLinearLayouts[0]);
                            break;
                        case R.id.jcfootball_jqs1:
                            ChangeBackgroud(mLinearLayouts[1]);
                            break;
                        case R.id.jcfootball_jqs2:
                            ChangeBackgroud(mLinearLayouts[2]);
                            break;
                        case R.id.jcfootball_jqs3:
                            ChangeBackgroud(mLinearLayouts[3]);
                            break;
                        case R.id.jcfootball_jqs4:
                            ChangeBackgroud(mLinearLayouts[4]);
                            break;
                        case R.id.jcfootball_jqs5:
                            ChangeBackgroud(mLinearLayouts[5]);
                            break;
                        case R.id.jcfootball_jqs6:
                            ChangeBackgroud(mLinearLayouts[6]);
                            break;
                        case R.id.jcfootball_jqs7:
                            ChangeBackgroud(mLinearLayouts[7]);
                            break;
                        default:
                            break;
                    }

                }
            });

    }

    /**
     * Toggles one option cell between selected and unselected by flipping its Boolean tag and
     * background; OK reads the tag later.
     */
    private void ChangeBackgroud(View v) {
        boolean isFocus = (Boolean) v.getTag();
        TextView tv = null;
        for (int i = 0; i < 8; i++) {
            String tag = "jcfootball_jqs";
            tag = tag + i;
            tv = (TextView) v.findViewWithTag(tag);
            LogUtil.log(" tv=(TextView)v.findViewWithTag(tag); tag==", tag);

            if (tv != null) {
                break;
            }

        }

        if (!isFocus) {
            v.setBackgroundResource(R.drawable.bf_style4_focus);
            v.setTag((Boolean) true);
            LogUtil.log("	v.setTag((Boolean) true);", "	v.setTag((Boolean) true);");

        } else {
            v.setBackgroundResource(R.drawable.bf_style4);
            v.setTag((Boolean) false);
            LogUtil.log("	v.setTag((Boolean) false);", "	v.setTag((Boolean) false);");

        }
    }

    /**
     * Cell indices parsed from the current row's text; null when the row has no choice.
     */
    private int[] num;

    /**
     * Turns the row's text back into cell indices. For example, "1 3 7+" becomes "1 3 7" and then
     * {1, 3, 7}.
     */
    private void init_num() {

        String s = tv_current.getText().toString();
        LogUtil.log("s = tv_current.getText().toString();", s);
        // On the placeholder text, num is left unchanged.
        if (!s.equals("请选择投注选项")) {
            if (s.contains("7+")) {
                s = s.replace("7+", "7");
            }
            String[] ss = s.split(" ");
            num = new int[ss.length];
            for (int i = 0; i < ss.length; i++) {
                // parseInt throws NumberFormatException for any token that is not an integer after
                // the "7+" replacement.
                num[i] = Integer.parseInt(ss[i]);
            }

        } else {
            return;
        }
    }

    /**
     * Splits on the literal "VS" and keeps surrounding spaces: "A VS B" gives "A " and " B".
     */
    private String[] teamSplit(String against) {
        String[] s = against.split("VS");
        return s;
    }

    /**
     * Splits on single spaces, so two spaces in a row produce an empty element.
     */
    private String[] oddsSplit(String odds) {
        String[] s = odds.split(" ");
        return s;
    }

    /**
     * Pads to two digits: 5 gives "05", 12 stays "12".
     */
    private CharSequence packageChangci(int i) {
        String s = "";
        if (i < 10) {
            s = "0" + i;
        } else {
            s = i + "";
        }
        return s;
    }

    /**
     * Puts a row back to unselected, drops its banker, then recomputes the bet string and money.
     */
    private void setViewIsNatural(TextView tv) {
        tv.setBackgroundResource(R.drawable.jczq_bf_bg1);
        tv.setTag(false);

        LinearLayout LinearLayout_view = (LinearLayout) tv.getParent();
        TextView tvs2 = (TextView) LinearLayout_view.findViewById(R.id.jcfootbet_item_s2);
        TextView dan = (TextView) LinearLayout_view.findViewById(R.id.jcfootbet_item_dan);
        // The selection text was just tagged false, so the banker is cleared: a row with no
        // selection cannot stay a banker.
        if (!(Boolean) tvs2.getTag()) {
            LogUtil.log("dan.setTag(Boolean.valueOf(false));", "dian  le ");
            dan.setTag(false);
            dan.setBackgroundResource(R.drawable.jczq_dan1);
            dan.setOnClickListener(dan_viewOnClick);
        }

        betNums = getBetStr();

        ToastUtil.showToast(mContext, betNums);
        refreshMoney();
    }

    /**
     * Tagging the view true makes getBetStr include its text, so the new choice is counted.
     */
    private void setViewIsFocus(TextView tv) {
        tv.setTag(true);
        betNums = getBetStr();
        LogUtil.log("投注号码：", betNums);

        tv.setTag(true);
        ToastUtil.showToast(mContext, betNums);
        refreshMoney();
    }

    /**
     * Walks every row and appends the texts of views tagged true, then a comma. For example, row 0
     * with "1 3" plus banker and row 2 with "0" gives "1 3胆,,0,,,,,,,".
     */
    private String getBetStr() {
        StringBuilder stakeNums = new StringBuilder();
        for (int i = 0; i < allTextViews.length; i++) {

            for (int j = 0; j < allTextViews[i].length; j++) {
                TextView view = allTextViews[i][j];
                Boolean isFocus = (Boolean) view.getTag();
                if (isFocus) {
                    String s = view.getText().toString();
                    stakeNums.append(s);
                }
            }
            // A comma follows every row, even an empty one, so each row keeps its position in the
            // string.
            stakeNums.append(",");
        }

        // Drops the final comma; the array always has ten rows, so the builder is never empty
        // here.
        return stakeNums.delete(stakeNums.length() - 1, stakeNums.length()).toString();
    }

    /**
     * 重新计算并更新显示金额
     */
    private void refreshMoney() {
        // 注数
        stakeNum = BetStakeNumComputer.footBallJQCStakeNum(betNums);
        /** 单注金额为 2 **/
        stakeMoney = stakeNum * 2;

        // 投注监听器
        if (stakeChangeListener != null) {
            // The listener is optional; without one, the totals are kept only in the fields.
            stakeChangeListener.StakeContentOnChange(stakeNum, stakeMoney);
        }

    }

    /**
     * Toggles a row's banker, but only when that row has a selection; otherwise it shows a hint
     * and leaves the banker unchanged.
     */
    OnClickListener dan_viewOnClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            Boolean isFocus = (Boolean) tv.getTag();
            TextView tvs2 = (TextView) ((LinearLayout) v.getParent())
                    .findViewById(R.id.jcfootbet_item_s2);

            // The row's selection text is found through the shared parent layout, so the banker
            // and selection views must sit directly in the same row layout.
            if ((Boolean) tvs2.getTag()) {
                if (!isFocus) {
                    tv.setBackgroundResource(R.drawable.jczq_dan0);
                    tv.setTag(true);
                } else {
                    tv.setBackgroundResource(R.drawable.jczq_dan1);
                    tv.setTag(false);
                }

            } else {
                ToastUtil.showToast(mContext, "请选择比赛后设胆");
            }
        }
    };

    /**
     * 重置方法
     */
    public void retBallFill() {

        // Clears every row: banker views get their off background and handler back, selection
        // views get the placeholder text. Both get a false tag.
        for (int i = 0; i < allTextViews.length; i++) {
            for (int j = 0; j < allTextViews[i].length; j++) {
                TextView view = allTextViews[i][j];

                view.setTag(false);
                if (j == 1) {
                    view.setBackgroundResource(R.drawable.jczq_dan1);
                    view.setOnClickListener(dan_viewOnClick);
                } else {
                    view.setBackgroundResource(R.drawable.jczq_bf_bg1);
                    view.setText("请选择投注选项");
                }

            }
        }
        // After the reset, betNums is nine commas and the stake is recounted from that.
        betNums = getBetStr();
        refreshMoney();
    }

    /**
     * Refreshes the bet string and totals, then packs them into a LotteryBetInfo.
     */
    public LotteryBetInfo getStakeContent() {
        betNums = getBetStr();
        refreshMoney();

        // 交互时拼装

        StringBuffer sb = new StringBuffer();
        // Multiple and both split flags are fixed at "1" here; only the numbers and money vary.
        String muliplyNum = "1";
        String schemeSplitOff = "1";
        String schemeSplitOn = "1";
        String stackMoney = stakeMoney + "";

        // Bet string layout: numbers@multiple@splitOff@splitOn@money, with the middle three fixed
        // at "1". The money is recomputed from betNums by refreshMoney above.
        sb.append(betNums).append("@").append(muliplyNum).append("@").append(schemeSplitOff)
                .append("@").append(schemeSplitOn).append("@").append(stackMoney);

        // The stake count and money are also stored on their own, alongside the packed string.
        LotteryBetInfo bi = new LotteryBetInfo();
        bi.setBetNum(sb.toString());

        bi.setStakeNum(String.valueOf(stakeNum));
        bi.setStakeMoney(String.valueOf(stakeMoney));

        return bi;

    }
}
