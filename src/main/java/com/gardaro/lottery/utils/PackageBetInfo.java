/*
 * Turns one raw bet selection (lottery id, play type tp, bet mode st and a number string) into a
 * LotteryBetInfo and appends it to Session.betInfo_list. packageType picks a branch by lottery id,
 * then by tp and sometimes st. The branch splits the number string on that game's separators and
 * passes piece counts or piece lengths to a BetStakeNumComputer method to get the stake count. It
 * prices each stake at 2 and hands the string, money, count and label to a bet handler's
 * getStakeContent. The public helpers below do the same for the 3D-style plays. Every path writes
 * the static betInfo, which packageType clears first and reads last, and the returned label is
 * null whenever an exception was thrown.
 */
package com.gardaro.lottery.utils;

import com.gardaro.android.common.log.LogUtil;
import com.gardaro.lottery.Session;
import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bet.logic.BetStakeNumComputer;
import com.gardaro.lottery.bet.logic.D3Z3FSBallBetHandler;
import com.gardaro.lottery.bet.logic.D3Z3HZBallBetHandler;
import com.gardaro.lottery.bet.logic.D3Z6FSBallBetHandler;
import com.gardaro.lottery.bet.logic.D3Z6HZBallBetHandler;
import com.gardaro.lottery.bet.logic.D3ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.D3ZXHZBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCQEXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCQEZUXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCQSZUXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCQSZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCQYZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX2ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX3ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX4ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX5ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX6ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX7ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLCRX8ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.DLTDTBallBetHandler;
import com.gardaro.lottery.bet.logic.DLTZXBallBetHandler;
import com.gardaro.lottery.bet.logic.P5ZXBallBetHandler;
import com.gardaro.lottery.bet.logic.QLCZXBallBetHandler;
import com.gardaro.lottery.bet.logic.QXCZXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCDXDSBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCFiveStarTXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCFiveStarZXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCOneStarBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCThreeStarZXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCTwoStarHZBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCTwoStarZXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSCTwoStarZuXBallBetHandler;
import com.gardaro.lottery.bet.logic.SSQDTBallBetHandler;
import com.gardaro.lottery.bet.logic.SSQZXBallBetHandler;

/**
 * 封装投注内容
 */
public class PackageBetInfo {
    /**
     * Static, so every instance and every call shares this one slot. packageType sets it to null
     * as its first step, so the initial object is never what gets appended. Inline branches and
     * the helper methods overwrite it, and the append at the end reads whatever it holds then.
     */
    private static LotteryBetInfo betInfo = new LotteryBetInfo();
    // ********************** 时时彩 ***********************
    // 大小单双
    private SSCDXDSBallBetHandler ssc_dxds_betHandler;
    // 一星
    private SSCOneStarBallBetHandler ssc_onestar_betHandler;
    // 二星组选
    private SSCTwoStarZuXBallBetHandler ssc_twozux_betHandler;
    // 二星直选
    private SSCTwoStarZXBallBetHandler ssc_twozx_betHandler;
    // 二星和值
    private SSCTwoStarHZBallBetHandler ssc_twohz_betHandler;
    // 三星直选
    private SSCThreeStarZXBallBetHandler ssc_threezx_betHandler;
    // 五星直选
    private SSCFiveStarZXBallBetHandler ssc_fivezx_betHandler;
    // 五星通选
    private SSCFiveStarTXBallBetHandler ssc_fivetx_betHandler;

    // ********************** 时时彩 *************************

    // ********************** 排列5 ***********************
    // 直选
    private P5ZXBallBetHandler p5_zx_betHandler;
    // ********************** 排列5 ***********************

    // ********************** 七乐彩 ***********************
    private QLCZXBallBetHandler qlc_zx_betHandler;
    // ********************** 七乐彩 ***********************

    // ********************** 七星彩 ***********************
    private QXCZXBallBetHandler qxc_zx_betHandler;
    // ********************** 七星彩 ***********************

    // ********************** 福彩3D ***********************
    // 3D直选
    private D3ZXBallBetHandler d3_zx_betHandler;
    // 3D 直选和值
    private D3ZXHZBallBetHandler d3_zxhz_betHandler;
    // 组3复式
    private D3Z3FSBallBetHandler d3_z3fs_betHandler;
    // 组3和值
    private D3Z3HZBallBetHandler d3_z3hz_betHandler;
    // 组6复式
    private D3Z6FSBallBetHandler d3_z6fs_betHandler;
    // 组6和值
    private D3Z6HZBallBetHandler d3_z6hz_betHandler;
    // ********************** 福彩3D ***********************
    // ********************** 大乐透 ***********************
    private DLTZXBallBetHandler zx_betHandler_DLT = new DLTZXBallBetHandler();
    /**
     * This handler, zx_betHandler_DLT, zx_betHandler and dt_betHandler are created once per
     * instance and reused by every call. Every other handler field is assigned a fresh object
     * inside its branch just before use.
     */
    private DLTDTBallBetHandler dt_betHandler_DLT = new DLTDTBallBetHandler();
    // ********************** 大乐透 ***********************
    // ********************** 双色球 ***********************
    // 普通投注
    private SSQZXBallBetHandler zx_betHandler = new SSQZXBallBetHandler();
    // 胆拖
    private SSQDTBallBetHandler dt_betHandler = new SSQDTBallBetHandler();
    // ********************** 双色球 ***********************

    // ********************** 11选5 ***********************
    // 前一直选投注
    private DLCQYZXBallBetHandler dj11_qyzx_betHandler;
    // 任选二直选投注
    private DLCRX2ZXBallBetHandler dj11_rx2_betHandler;
    // 任选三直选投注
    private DLCRX3ZXBallBetHandler dj11_rx3_betHandler;
    // 任选四直选投注
    private DLCRX4ZXBallBetHandler dj11_rx4_betHandler;
    // 任选五直选投注
    private DLCRX5ZXBallBetHandler dj11_x5_betHandler;
    // 任选六直选投注
    private DLCRX6ZXBallBetHandler dj11_rx6_betHandler;
    // 任选七直选投注
    private DLCRX7ZXBallBetHandler dj11_rx7_betHandler;
    // 任选八直选投注
    private DLCRX8ZXBallBetHandler dj11_rx8_betHandler;
    // 前二直选投注
    private DLCQEXBallBetHandler dj11_qezx_betHandler;
    // 前三直选 投注
    private DLCQSZXBallBetHandler dj11_qszx_betHandler;
    // 前二组选投注
    private DLCQEZUXBallBetHandler dj11_qezux_betHandler;
    // 前三组选 投注
    private DLCQSZUXBallBetHandler dj11_qszux_betHandler;
    // ********************** 11选5 ***********************

    // ********************** 彩乐11选5 ***********************
    // 前一直选投注
    private DLCQYZXBallBetHandler c115_qyzx_betHandler;
    // 任选二直选投注
    private DLCRX2ZXBallBetHandler c115_rx2_betHandler;
    // 任选三直选投注
    private DLCRX3ZXBallBetHandler c115_rx3_betHandler;
    // 任选四直选投注
    private DLCRX4ZXBallBetHandler c115_rx4_betHandler;
    // 任选五直选投注
    private DLCRX5ZXBallBetHandler c115_rx5_betHandler;
    // 任选六直选投注
    private DLCRX6ZXBallBetHandler c115_rx6_betHandler;
    // 任选七直选投注
    private DLCRX7ZXBallBetHandler c115_rx7_betHandler;
    // 任选八直选投注
    private DLCRX8ZXBallBetHandler c115_rx8_betHandler;
    // 前二直选投注
    private DLCQEXBallBetHandler c115_qezx_betHandler;
    // 前三直选 投注
    private DLCQSZXBallBetHandler c115_qszx_betHandler;
    // 前二组选投注
    private DLCQEZUXBallBetHandler c115_qezux_betHandler;
    // 前三组选 投注
    private DLCQSZUXBallBetHandler c115_qszux_betHandler;
    // ********************** 彩乐11选5 ***********************

    /**
     * lotteryId:彩种ID<br/>
     * tp:投注类型<br/>
     * st:投注方式<br/>
     * num:投注内容数字 如：5,6,7,8<br/>
     * 返回：投注类型说明，出错时为null
     */
    public String packageType(String lotteryId, String tp, String st, String num) {
        // Stays empty only when no branch matches; the tail then turns it into a single space. A
        // matched branch sets the label before any parsing, so its label is returned even when no
        // bet gets built.
        String ts = "";
        try {
            // Cleared first so that a bet left here by an earlier call is not appended again when
            // this call builds none.
            betInfo = null;
            LogUtil.log("lotteryid", lotteryId);
            LogUtil.log("num", num);
            LogUtil.log("tp-", tp + "   st=" + st);
            // tp and st are compared with equals and no null checks. A null value in a comparison
            // that is reached throws NullPointerException, which the catch turns into a null
            // return.
            if (lotteryId.equals("10401")) { // 时时彩
                if (tp.equals("9900")) {
                    ts = "大小单双";
                    // The comma check does not guarantee two pieces. Java's split drops trailing
                    // empty strings, so "a," gives one piece, balls[1] throws, and the call ends
                    // in the catch with null.
                    if (num != null && num.contains(",")) {
                        String[] balls = num.split(",");
                        // Each piece passes through BetUtils.str2Int, and the lengths of the
                        // converted strings, not of the raw pieces, are what the stake computer
                        // sees. The handler also receives the rebuilt sw,gw string rather than the
                        // original num, and any pieces after the second are ignored.
                        String sw = BetUtils.str2Int(balls[0].trim());
                        String gw = BetUtils.str2Int(balls[1].trim());
                        long stakeNum = BetStakeNumComputer.sscdxdsStakeNum(sw.length(), gw.length());
                        // Every stake costs 2, so money is twice the count, as in each branch
                        // below. A count of 0 skips the handler, leaves betInfo null and adds
                        // nothing to the session list.
                        long stakeMoney = stakeNum * 2L;
                        // A new handler is made on each call and stored in the field, so the field
                        // only ever holds the handler of this play's latest bet.
                        ssc_dxds_betHandler = new SSCDXDSBallBetHandler();
                        String ballNum = sw + "," + gw;
                        LogUtil.log("ballNum ", ballNum);
                        if (stakeMoney > 0) {
                            betInfo = ssc_dxds_betHandler.getStakeContent(ballNum, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("9910")) { // 一星
                    ts = "一星";
                    // One-star requires both "-" and ",". There is no null check here, so a null
                    // num throws and the method returns null. Only the trimmed length of the last
                    // comma piece is counted: "1-2,0135" gives last piece "0135", length 4. The
                    // whole trimmed num goes to the handler.
                    if (num.contains("-") && num.contains(",")) {
                        String[] balls = num.split(",");
                        // 每注数为1，每注数2元，投注注数=球数
                        long stakeNum = BetStakeNumComputer.sscOneStarStakeNum(balls[balls.length - 1].trim().length());
                        long stakeMoney = stakeNum * 2L;

                        ssc_onestar_betHandler = new SSCOneStarBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = ssc_onestar_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("9921")) { // 二星组选
                    ts = "二星组选";
                    if (num != null && num.contains(",")) {
                        // Two-star group counts comma pieces, so "1,3,7" passes 3 to the computer.
                        // The full trimmed string is stored.
                        String[] balls = num.split(",");
                        // 注数
                        long stakeNum = BetStakeNumComputer.sscTwoStarZuXStakeNum(balls.length);
                        long stakeMoney = stakeNum * 2L;

                        ssc_twozux_betHandler = new SSCTwoStarZuXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = ssc_twozux_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("9920")) { // 二星直选
                    ts = "二星直选";
                    if (num != null && num.contains("-") && num.contains(",")) {
                        String[] balls = num.split(",");
                        // Only the last two comma pieces are measured, and any earlier pieces are
                        // ignored. With "a-b,12,345" the pieces are "a-b", "12" and "345", giving
                        // lengths 2 and 3. With just two pieces, the first one, including its "-",
                        // is measured whole.
                        long stakeNum = BetStakeNumComputer.sslQheStakeNum(balls[balls.length - 2].trim().length(), balls[balls.length - 1].trim().length());
                        long stakeMoney = stakeNum * 2L;

                        ssc_twozx_betHandler = new SSCTwoStarZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = ssc_twozx_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("9922")) { // 二星和值
                    ts = "二星和值";
                    if (num != null && num.contains(",")) {
                        String[] balls = num.split(",");

                        // Each chosen sum value goes to the computer, and the stake counts are
                        // added up.
                        long stakeNum = 0;
                        for (String ball : balls) {
                            // Each trimmed value is priced on its own, so "3,5" makes two computer
                            // calls, with "3" and with "5", and their results are summed.
                            stakeNum += BetStakeNumComputer.sscTwoStarHzStakeNume(ball.trim());
                        }
                        long stakeMoney = stakeNum * 2L;

                        ssc_twohz_betHandler = new SSCTwoStarHZBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = ssc_twohz_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("9930")) { // 三星直选
                    ts = "三星直选";
                    if (num != null && num.contains("-") && num.contains(",")) {
                        String[] balls = num.split(",");
                        // Three-star direct uses the 3D direct computer on the lengths of the last
                        // three comma pieces. Fewer than three pieces gives a negative index,
                        // which throws and ends in a null return.
                        long stakeNum = BetStakeNumComputer.d3ZxStakeNum(balls[balls.length - 3].trim().length(), balls[balls.length - 2].trim().length(), balls[balls.length - 1].trim().length());
                        long stakeMoney = stakeNum * 2L;

                        ssc_threezx_betHandler = new SSCThreeStarZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = ssc_threezx_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }

                } else if (tp.equals("9950")) { // 五星直选

                    ts = "五星直选";
                    if (num != null && num.contains(",")) {
                        // Needs at least five comma pieces. The first five are measured by trimmed
                        // length, so "1,23,4,5,67" gives 1, 2, 1, 1, 2. Fewer pieces make balls[4]
                        // throw, and the call returns null.
                        String[] balls = num.split(",");
                        // 注数
                        long stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(balls[0].trim().length(), balls[1].trim().length(), balls[2].trim().length(), balls[3].trim().length(), balls[4].trim().length());

                        // 每注数为1，每注数2元，投注注数=球数
                        long stakeMoney = stakeNum * 2L;
                        ssc_fivezx_betHandler = new SSCFiveStarZXBallBetHandler();

                        if (stakeMoney > 0) {
                            betInfo = ssc_fivezx_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("9951")) { // 五星通选

                    ts = "五星通选 ";
                    if (num != null && num.contains(",")) {
                        // Five-star all-in passes the same five lengths to the same five-star
                        // direct computer as tp 9950, so both plays get equal counts for the same
                        // string. Only the handler and the label differ.
                        String[] balls = num.split(",");
                        // 注数
                        long stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(balls[0].trim().length(), balls[1].trim().length(), balls[2].trim().length(), balls[3].trim().length(), balls[4].trim().length());

                        // 每注数为1，每注数2元，投注注数=球数
                        long stakeMoney = stakeNum * 2L;
                        ssc_fivetx_betHandler = new SSCFiveStarTXBallBetHandler();

                        if (stakeMoney > 0) {
                            betInfo = ssc_fivetx_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }

                }
            } else if (lotteryId.equals("D11")) { // 独家11选5
                if (tp.equals("1")) { // 前一直选
                    ts = "前一直选";
                    // Front-one is the only play under this id that accepts a string without a
                    // comma, so "05" gives one piece. The count comes from the trimmed split,
                    // while the handler receives num untrimmed.
                    if (num != null) {
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcQyZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        dj11_qyzx_betHandler = new DLCQYZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_qyzx_betHandler.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("2")) { // 任选二
                    ts = "任选二";
                    // Any-two counts comma pieces, so "01,03,07" passes 3 to its computer, and the
                    // trimmed string is stored.
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx2ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        dj11_rx2_betHandler = new DLCRX2ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_rx2_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("3")) { // 任选3
                    // Any-three to any-eight below repeat the any-two shape and differ only in
                    // label, computer method and handler class.
                    ts = "任选三";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx3ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        dj11_rx3_betHandler = new DLCRX3ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_rx3_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("4")) { // 任选4
                    ts = "任选四";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx4ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        dj11_rx4_betHandler = new DLCRX4ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_rx4_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("5")) { // 任选五
                    ts = "任选五 ";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx5ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        dj11_x5_betHandler = new DLCRX5ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_x5_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("6")) { // 任选6
                    ts = "任选六";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx6ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        dj11_rx6_betHandler = new DLCRX6ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_rx6_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("7")) { // 任选7
                    ts = "任选七";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx7ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        dj11_rx7_betHandler = new DLCRX7ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_rx7_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("8")) { // 任选8
                    ts = "任选八";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx8ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        dj11_rx8_betHandler = new DLCRX8ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_rx8_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("9")) { // 前二直选
                    // Front-two direct does no counting. The stake count is fixed at "1" and money
                    // at 2 whatever the string holds, so the money check here always passes and
                    // the handler is always called.
                    ts = "前二直选";
                    if (num != null && num.contains(",")) {
                        String[] ball_Num = num.trim().split(",");
                        long stakeMoney = 2L;
                        String ball_Nums = num.trim();
                        dj11_qezx_betHandler = new DLCQEXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_qezx_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf("1"), ts);
                        }
                    }
                } else if (tp.equals("10")) { // 前三直选 投注
                    // Front-three direct is priced the same fixed way: one stake at 2, with the
                    // trimmed string stored as is.
                    ts = "前三直选";
                    if (num != null && num.contains(",")) {
                        String[] ball_Num = num.trim().split(",");
                        long stakeMoney = 2L;
                        String ball_Nums = num.trim();
                        dj11_qszx_betHandler = new DLCQSZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_qszx_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf("1"), ts);
                        }
                    }
                } else if (tp.equals("11")) { // 前二组选投注
                    // Front-two group counts comma pieces like the any-N plays but uses its own
                    // computer method; front-three group below does the same with its own.
                    ts = "前二组选";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcQeZuxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        dj11_qezux_betHandler = new DLCQEZUXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_qezux_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("12")) { // 前三组选 投注
                    ts = "前三组选";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcQsZuxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        dj11_qszux_betHandler = new DLCQSZUXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = dj11_qszux_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                }
            } else if (lotteryId.equals("23009")) { // 彩乐11选5
                // Mirrors the D11 front-one branch: no comma is required, and the raw num goes to
                // the handler.
                if (tp.equals("1")) { // 前一直选
                    ts = "前一直选";
                    if (num != null) {
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcQyZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        c115_qyzx_betHandler = new DLCQYZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_qyzx_betHandler.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("2")) { // 任选二
                    ts = "任选二";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx2ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        c115_rx2_betHandler = new DLCRX2ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_rx2_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("3")) { // 任选3
                    ts = "任选三";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx3ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        c115_rx3_betHandler = new DLCRX3ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_rx3_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("4")) { // 任选4
                    ts = "任选四";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx4ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        c115_rx4_betHandler = new DLCRX4ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_rx4_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("5")) { // 任选五
                    ts = "任选五";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx5ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        c115_rx5_betHandler = new DLCRX5ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_rx5_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("6")) { // 任选6
                    ts = "任选六";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx6ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        c115_rx6_betHandler = new DLCRX6ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_rx6_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("7")) { // 任选7
                    ts = "任选七";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx7ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        c115_rx7_betHandler = new DLCRX7ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_rx7_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("8")) { // 任选8
                    ts = "任选八";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcRx8ZxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        c115_rx8_betHandler = new DLCRX8ZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_rx8_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("9")) { // 前二直选
                    ts = "前二直选";
                    if (num != null && num.contains(",")) {
                        String[] ball_Num = num.trim().split(",");
                        long stakeMoney = 2L;
                        String ball_Nums = num.trim();
                        c115_qezx_betHandler = new DLCQEXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_qezx_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf("1"), ts);
                        }
                    }
                } else if (tp.equals("10")) { // 前三直选 投注
                    ts = "前三直选";
                    if (num != null && num.contains(",")) {
                        String[] ball_Num = num.trim().split(",");
                        long stakeMoney = 2L;
                        String ball_Nums = num.trim();
                        c115_qszx_betHandler = new DLCQSZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_qszx_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf("1"), ts);
                        }
                    }
                } else if (tp.equals("11")) { // 前二组选投注
                    ts = "前二组选";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcQeZuxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        c115_qezux_betHandler = new DLCQEZUXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_qezux_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                } else if (tp.equals("12")) { // 前三组选 投注
                    ts = "前三组选";
                    if (num != null && num.contains(",")) {
                        String ball_Nums = num.trim();
                        String[] ball_Num = num.trim().split(",");
                        long stakeNum = BetStakeNumComputer.dlcQsZuxStakeNum(ball_Num.length);
                        long stakeMoney = stakeNum * 2L;
                        c115_qszux_betHandler = new DLCQSZUXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = c115_qszux_betHandler.getStakeContent(ball_Nums, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                }
            } else if (lotteryId.equals("01")) {// 双色球
                // Red and blue balls are joined by "|" and each side is comma separated, so
                // "01,02,03,04,05,06|07" gives 6 red and 1 blue. A string without "|" leaves one
                // part, ballNums[1] throws, and null is returned. A null num throws as well.
                if (tp.equals("1") && st.equals("1")) { // 普通投注
                    ts = "普通投注";
                    String[] ballNums = num.split("\\|");
                    String[] redNums = ballNums[0].split(",");
                    String[] blueNums = ballNums[1].split(",");
                    long stakeNum = BetStakeNumComputer.ssqZXStakeNum(redNums.length, blueNums.length);
                    long stakeMoney = stakeNum * 2L;
                    if (stakeMoney > 0) {
                        betInfo = zx_betHandler.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                    }
                } else if (tp.equals("1") && st.equals("2")) { // 复式投注
                    // st 2 runs the same computation and uses the same label and handler as st 1.
                    ts = "普通投注";
                    String[] ballNums = num.split("\\|");
                    String[] redNums = ballNums[0].split(",");
                    String[] blueNums = ballNums[1].split(",");
                    LogUtil.log("num  ", num);
                    long stakeNum = BetStakeNumComputer.ssqZXStakeNum(redNums.length, blueNums.length);
                    long stakeMoney = stakeNum * 2L;
                    if (stakeMoney > 0) {
                        betInfo = zx_betHandler.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                    }

                } else if (tp.equals("1") && st.equals("5")) { // 胆拖特殊处理
                    // Anything from the first "@" on is dropped before counting, but the handler
                    // receives the full num, "@" part included. The red part is split on "$" into
                    // fixed and dragged balls, so "01,02$03,04,05,06|07" gives 2 fixed, 4 dragged
                    // and 1 blue.
                    ts = "胆拖投注";
                    String[] ballNums;
                    if (num.contains("@")) {
                        String secBetNum = num.substring(0, num.indexOf("@"));
                        ballNums = secBetNum.split("\\|");
                    } else {
                        ballNums = num.split("\\|");
                    }
                    String[] redNums = ballNums[0].split("\\$");
                    String[] dm_redNums = redNums[0].split(",");
                    String[] tm_redNums = redNums[1].split(",");
                    String[] blueNums = ballNums[1].split(",");
                    long stakeNum = BetStakeNumComputer.ssqDTStakeNum(dm_redNums.length, tm_redNums.length, blueNums.length);
                    long stakeMoney = stakeNum * 2L;
                    if (stakeMoney > 0) {
                        betInfo = dt_betHandler.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                    }
                }
            } else if (lotteryId.equals("35")) { // 排列5
                // The single play here uses the five-star timed-lottery computer on the trimmed
                // lengths of the first five comma pieces, and it throws into the catch when there
                // are fewer.
                if (tp.equals("1")) {
                    ts = "直选投注";
                    if (num != null && num.contains(",")) {
                        String[] balls = num.split(",");
                        // 注数
                        long stakeNum = BetStakeNumComputer.sscFiveStarZxStakeNum(balls[0].trim().length(), balls[1].trim().length(), balls[2].trim().length(), balls[3].trim().length(), balls[4].trim().length());

                        // 每注数为1，每注数2元，投注注数=球数
                        long stakeMoney = stakeNum * 2L;
                        p5_zx_betHandler = new P5ZXBallBetHandler();

                        if (stakeMoney > 0) {
                            betInfo = p5_zx_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                }
            } else if (lotteryId.equals("33")) { // 福彩3D
                // Each tp/st pair is handed to a helper, which returns null for empty input or a
                // zero count, leaving betInfo null. tp 1 with st 2 is tested last and reaches the
                // same direct helper as st 1.
                if (tp.equals("1") && st.equals("1")) { // 直选投注 封装注数 金额
                    ts = "直选投注";
                    betInfo = zx(num, ts);
                } else if (tp.equals("1") && st.equals("4")) { // 直选和值
                    ts = "直选和值";
                    betInfo = hz(num, ts);
                } else if (tp.equals("2") && st.equals("4")) { // 组三和值
                    ts = "组三和值";
                    betInfo = zshz(num, ts);
                } else if (tp.equals("2") && st.equals("3")) { // 组三复式
                    ts = "组三复式";
                    betInfo = zsfs(num, ts);
                }

                else if (tp.equals("3") && st.equals("4")) { // 组六和值
                    ts = "组六和值";
                    betInfo = zlhz(num, ts);
                } else if (tp.equals("3") && st.equals("3")) { // 组六复式
                    ts = "组六复式";
                    betInfo = zlfs(num, ts);
                }

                else if (tp.equals("1") && st.equals("2")) { // 直选投注 封装注数 金额
                    ts = "直选投注";
                    betInfo = zx(num, ts);
                }
            } else if (lotteryId.equals("10022")) { // 七星彩
                // Seven-star measures the trimmed lengths of the first seven comma pieces. Fewer
                // than seven pieces throws, and the call returns null.
                if (tp.equals("1")) {
                    ts = "直选投注";
                    if (num != null && num.contains(",")) {
                        String[] balls = num.split(",");
                        // 注数
                        long stakeNum = BetStakeNumComputer.qxcZXStakeNum(balls[0].trim().length(), balls[1].trim().length(), balls[2].trim().length(), balls[3].trim().length(), balls[4].trim().length(),
                                balls[5].trim().length(), balls[6].trim().length());

                        // 每注数为1，每注数2元，投注注数=球数
                        long stakeMoney = stakeNum * 2L;
                        qxc_zx_betHandler = new QXCZXBallBetHandler();

                        if (stakeMoney > 0) {
                            betInfo = qxc_zx_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                }
            } else if (lotteryId.equals("23528")) { // 七乐彩
                // Seven-happy splits on single spaces, not commas, and counts the pieces, so "01
                // 02 03 04 05 06 07 08" gives 8. A string with no space builds nothing, and a null
                // num throws into the catch.
                if (tp.equals("1")) {
                    ts = "直选投注";
                    if (num.contains(" ")) {
                        String[] balls = num.split(" ");
                        long stakeNum = BetStakeNumComputer.qlcZXStakeNum(balls.length);
                        // 每注数为1，每注数2元，投注注数=球数
                        long stakeMoney = stakeNum * 2L;
                        qlc_zx_betHandler = new QLCZXBallBetHandler();
                        if (stakeMoney > 0) {
                            betInfo = qlc_zx_betHandler.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                        }
                    }
                }
            } else if (lotteryId.equals("100")) { // 胜负彩
                // For this id and "02", branches only set a label. betInfo stays null, so nothing
                // is added to the session list, yet the label with " : " is still returned.
                if (tp.equals("1")) { // 任选九
                    ts = "任选九";
                } else if (tp.equals("2")) { // 胜负彩
                    ts = "胜负彩";
                }
            } else if (lotteryId.equals("02")) { // 排列3

                if (tp.equals("1") && st.equals("1")) {
                    ts = "直选投注";
                } else if (tp.equals("1") && st.equals("4")) {
                    ts = "直选和值";
                } else if (tp.equals("2") && st.equals("4")) {
                    ts = "组三和值";
                } else if (tp.equals("2") && st.equals("3")) {
                    ts = "组三复式";
                } else if (tp.equals("3") && st.equals("4")) {
                    ts = "组六和值";
                } else if (tp.equals("3") && st.equals("3")) {
                    ts = "组六复式";
                } else if (tp.equals("4") && (st.equals("1") || st.equals("2"))) {
                    ts = "前二";
                } else if (tp.equals("5") && (st.equals("1") || st.equals("2"))) {
                    ts = "后二";
                } else if (tp.equals("6") && (st.equals("1") || st.equals("2"))) {
                    ts = "前一";
                } else if (tp.equals("7") && (st.equals("1") || st.equals("2"))) {
                    ts = "后一";
                }
            } else if (lotteryId.equals("05")) {
                // Same dispatch as lottery "33", to the same helpers and therefore the same 3D
                // handlers and computers.
                if (tp.equals("1") && st.equals("1")) { // 直选投注 封装注数 金额
                    ts = "直选投注";
                    betInfo = zx(num, ts);
                } else if (tp.equals("1") && st.equals("4")) { // 直选和值
                    ts = "直选和值";
                    betInfo = hz(num, ts);
                } else if (tp.equals("2") && st.equals("4")) { // 组三和值
                    ts = "组三和值";
                    betInfo = zshz(num, ts);
                } else if (tp.equals("2") && st.equals("3")) { // 组三复式
                    ts = "组三复式";
                    betInfo = zsfs(num, ts);
                }

                else if (tp.equals("3") && st.equals("4")) { // 组六和值
                    ts = "组六和值";
                    betInfo = zlhz(num, ts);
                } else if (tp.equals("3") && st.equals("3")) { // 组六复式
                    ts = "组六复式";
                    betInfo = zlfs(num, ts);
                }

                else if (tp.equals("1") && st.equals("2")) { // 直选投注 封装注数 金额
                    ts = "直选投注";
                    betInfo = zx(num, ts);
                }
            } else if (lotteryId.equals("23529")) { // 大乐透
                // Commas become spaces and "|" becomes "-" before splitting. So
                // "01,02,03,04,05|06,07" becomes "01 02 03 04 05-06 07", which splits on "-" and
                // then on spaces into 5 red and 2 blue.
                if ((tp.equals("1") || tp.equals("2")) && (st.equals("1") || st.equals("2"))) {
                    // 大乐透普通投注封装注数 金额
                    ts = "普通投注";
                    num = num.trim().replace(",", " ").replace("|", "-");
                    String[] ballNums;
                    if (num.contains("-"))
                        ballNums = num.split("-");
                    else
                        ballNums = num.split("\\|");
                    String[] redNums;
                    if (ballNums[0].contains(",")) {
                        redNums = ballNums[0].split(",");
                    } else {
                        redNums = ballNums[0].split(" ");
                    }
                    String[] blueNums;
                    if (ballNums[1].contains(",")) {
                        blueNums = ballNums[1].split(",");
                    } else {
                        blueNums = ballNums[1].split(" ");
                    }
                    LogUtil.log(" redNums.length ", "" + redNums.length);
                    LogUtil.log(" blueNums.length ", "" + blueNums.length);

                    long stakeNum = BetStakeNumComputer.dltZXStakeNum(redNums.length, blueNums.length);
                    long stakeMoney = stakeNum * 2L;
                    // The swap is reversed before storing, so the example returns to
                    // "01,02,03,04,05|06,07". Any spaces already in the input also come out as
                    // commas.
                    num = num.trim().replace(" ", ",").replace("-", "|");
                    if (stakeMoney > 0) {
                        betInfo = zx_betHandler_DLT.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                    }
                }

                else if (tp.equals("2") && st.equals("5")) {// 大乐透胆拖投注封装注数 金额
                    // The same swap is applied first. "01,02$03,04,05,06|07$08,09" becomes "01
                    // 02$03 04 05 06-07$08 09", and red splits on "$" into 2 fixed and 4 dragged.
                    // Blue splits on "$" into "07" and "08 09", and a blue part with no "$" makes
                    // blueNums[1] throw.
                    ts = "胆拖投注";
                    num = num.trim().replace(",", " ").replace("|", "-");
                    String[] ballNums = num.split("-");
                    String[] redNums = ballNums[0].split("\\$");
                    String dm_redNums[] = redNums[0].split(" ");
                    String tm_redNums[] = redNums[1].split(" ");
                    String[] blueNums = ballNums[1].split("\\$");
                    String tm_blueNums[] = blueNums[1].split(" ");
                    int dm_redNums_length = 0;
                    if (dm_redNums != null && dm_redNums.length > 0)
                        dm_redNums_length = dm_redNums.length;

                    int dm_blueNums_length = 0;
                    // The fixed blue count becomes 1 when CommonUtil.isEmpty does not report the
                    // first blue part as empty, however many balls that part holds. The dragged
                    // blue count is the space-split size, 2 in the example.
                    if (blueNums != null && !CommonUtil.isEmpty(blueNums[0]))
                        dm_blueNums_length = 1;
                    long stakeNum = BetStakeNumComputer.dltDTStakeNum(dm_redNums_length, tm_redNums.length, dm_blueNums_length, tm_blueNums.length);
                    long stakeMoney = stakeNum * 2L;
                    LogUtil.log("胆拖投注 stakeNum", stakeNum + "   dm_redNums_length=" + dm_redNums_length + "   tm_redNums.length=" + tm_redNums.length + "  dm_blueNums_length=" + dm_blueNums_length + "   tm_blueNums.length=" + tm_blueNums.length + "   stakeMoney" + stakeMoney);
                    num = num.trim().replace(" ", ",").replace("-", "|");
                    // Unlike the other branches, a bet is built only when money exceeds 2, that is
                    // when the count is at least 2. A single-stake drag selection returns its
                    // label but adds nothing.
                    if (stakeMoney > 2L) {
                        betInfo = dt_betHandler_DLT.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                    }

                } else if (tp.equals("3") && (st.equals("1") || st.equals("2"))) {// 大乐透普通投注封装注数 金额
                    // tp 3 expects input already in the space and "-" form and splits without
                    // converting commas or "|". A comma-and-pipe string has no "-", so ballNums[1]
                    // throws and null is returned. The result is converted back to commas and "|"
                    // for the handler.
                    ts = "普通投注";
                    String[] ballNums = num.split("-");
                    String[] redNums = ballNums[0].split(" ");
                    String[] blueNums = ballNums[1].split(" ");
                    LogUtil.log(" redNums.length ", "" + redNums.length);
                    LogUtil.log(" blueNums.length ", "" + blueNums.length);

                    long stakeNum = BetStakeNumComputer.dltZXStakeNum(redNums.length, blueNums.length);
                    long stakeMoney = stakeNum * 2L;
                    num = num.trim().replace(" ", ",").replace("-", "|");
                    if (stakeMoney > 0) {
                        betInfo = zx_betHandler_DLT.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                    }

                } else if (tp.equals("3") && st.equals("5")) {// 大乐透胆拖投注封装注数 金额
                    // Same drag computation and the same count-above-one rule as the tp 2 drag
                    // branch, but on input already in the space and "-" form, with no conversion
                    // before splitting.
                    ts = "胆拖投注";
                    String[] ballNums = num.split("-");
                    String[] redNums = ballNums[0].split("\\$");
                    String dm_redNums[] = redNums[0].split(" ");
                    String tm_redNums[] = redNums[1].split(" ");
                    String[] blueNums = ballNums[1].split("\\$");
                    String tm_blueNums[] = blueNums[1].split(" ");
                    int dm_redNums_length = 0;
                    if (dm_redNums != null && dm_redNums.length > 0)
                        dm_redNums_length = dm_redNums.length;

                    int dm_blueNums_length = 0;
                    if (blueNums != null && !CommonUtil.isEmpty(blueNums[0]))
                        dm_blueNums_length = 1;
                    long stakeNum = BetStakeNumComputer.dltDTStakeNum(dm_redNums_length, tm_redNums.length, dm_blueNums_length, tm_blueNums.length);
                    long stakeMoney = stakeNum * 2L;
                    LogUtil.log("胆拖投注 stakeNum", stakeNum + "   dm_redNums_length=" + dm_redNums_length + "   tm_redNums.length=" + tm_redNums.length + "  dm_blueNums_length=" + dm_blueNums_length + "   tm_blueNums.length=" + tm_blueNums.length + "   stakeMoney" + stakeMoney);
                    num = num.trim().replace(" ", ",").replace("-", "|");
                    if (stakeMoney > 2L) {
                        betInfo = dt_betHandler_DLT.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                    }

                } else if (tp.equals("1") && st.equals("5")) {// 大乐透胆拖投注封装注数 金额
                    // tp 1 with st 5 repeats the tp 3 drag code. This pair never reaches the first
                    // lotto branch, because that branch requires st 1 or 2.
                    ts = "胆拖投注";
                    String[] ballNums = num.split("-");
                    String[] redNums = ballNums[0].split("\\$");
                    String dm_redNums[] = redNums[0].split(" ");
                    String tm_redNums[] = redNums[1].split(" ");
                    String[] blueNums = ballNums[1].split("\\$");
                    String tm_blueNums[] = blueNums[1].split(" ");
                    int dm_redNums_length = 0;
                    if (dm_redNums != null && dm_redNums.length > 0)
                        dm_redNums_length = dm_redNums.length;

                    int dm_blueNums_length = 0;
                    if (blueNums != null && !CommonUtil.isEmpty(blueNums[0]))
                        dm_blueNums_length = 1;
                    long stakeNum = BetStakeNumComputer.dltDTStakeNum(dm_redNums_length, tm_redNums.length, dm_blueNums_length, tm_blueNums.length);
                    long stakeMoney = stakeNum * 2L;
                    LogUtil.log("胆拖投注 stakeNum", stakeNum + "   dm_redNums_length=" + dm_redNums_length + "   tm_redNums.length=" + tm_redNums.length + "  dm_blueNums_length=" + dm_blueNums_length + "   tm_blueNums.length=" + tm_blueNums.length + "   stakeMoney" + stakeMoney);
                    num = num.trim().replace(" ", ",").replace("-", "|");
                    if (stakeMoney > 2L) {
                        betInfo = dt_betHandler_DLT.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts);
                    }
                }
            }

            // A matched label gets " : " appended, so "前一直选" becomes "前一直选 : ". An empty label
            // becomes one space, so a non-null return is never empty.
            if (!ts.equals("")) {
                ts += " : ";
            } else {
                ts = " ";
            }

            LogUtil.log("ts", ts);

            // Appends whenever betInfo is non-null. Nothing checks for an equal entry already in
            // the list, so two calls with the same input add two bets.
            if (betInfo != null) {
                Session.betInfo_list.add(betInfo);
                LogUtil.log("betInfo_list.size()=", "" + Session.betInfo_list.size());
            }
        } catch (Exception e) {
            // Any exception ends here with a null label, including index errors from too few
            // pieces and null inputs. An exception thrown before the append leaves the session
            // list unchanged.
            ts = null;
        }
        return ts;
    }

    /**
     * Builds a 3D direct bet. Like the inline branches, a stake count of 0 gives null, and the
     * result is also stored in the shared betInfo.
     */
    public LotteryBetInfo zx(String num, String ts) {
        // The lengths of the first three comma pieces, untrimmed, are the per-position counts, so
        // "123,45,6" gives 3, 2 and 1. Fewer than three pieces throws out of this method, which
        // has no catch of its own.
        if (num != null && !num.equals("")) {
            // 总球数
            String[] nums = num.split(",");
            long stakeNum = BetStakeNumComputer.d3ZxStakeNum(nums[0].length(), nums[1].length(), nums[2].length());
            // 每注数为1，每注数2元，投注注数=球数
            long stakeMoney = stakeNum * 2L;

            d3_zx_betHandler = new D3ZXBallBetHandler();
            // A zero count stores null here, replacing anything betInfo held, so a direct call can
            // clear a value set elsewhere.
            betInfo = stakeMoney > 0 ? d3_zx_betHandler.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts) : null;
            return betInfo;
        } else {
            return null;
        }
    }

    /**
     * Builds a 3D direct sum bet. Returns null for a null or empty num or a stake count of 0.
     */
    public LotteryBetInfo hz(String num, String ts) {
        // The whole trimmed string goes to the sum computer as one value and is not split here.
        // The handler receives num untrimmed.
        if (num != null && !num.equals("")) {
            long stakeNum = BetStakeNumComputer.d3zxhzStakeNum(num.trim());
            long stakeMoney = stakeNum * 2L;// 注数*金额
            d3_zxhz_betHandler = new D3ZXHZBallBetHandler();
            betInfo = stakeMoney > 0 ? d3_zxhz_betHandler.getStakeContent(num, String.valueOf(stakeMoney), String.valueOf(stakeNum), ts) : null;
            return betInfo;
        } else {
            return null;
        }
    }

    /**
     * Group-three multiple requires a comma and counts comma pieces, so "1,2,3" passes 3. A lone
     * digit without a comma returns null without calling the computer and leaves the shared
     * betInfo untouched.
     */
    public LotteryBetInfo zsfs(String num, String ts) {
        if (num != null && !num.equals("") && num.contains(",")) {
            String[] balls = num.split(",");
            long stakeNum = BetStakeNumComputer.d3z3fsStakeNum(balls.length);
            // 每注数为1，每注数2元，投注注数=球数
            long stakeMoney = stakeNum * 2L;

            d3_z3fs_betHandler = new D3Z3FSBallBetHandler();
            betInfo = stakeMoney > 0 ? d3_z3fs_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts) : null;
            return betInfo;
        } else {
            return null;
        }
    }

    /**
     * Group-three sum passes the trimmed string whole to its computer and to the handler. Empty
     * input returns null before betInfo is touched, while a zero count stores null in betInfo.
     */
    public LotteryBetInfo zshz(String num, String ts) {
        if (num != null && !num.equals("")) {
            long stakeNum = BetStakeNumComputer.d3z3hzStakeNum(num.trim());
            long stakeMoney = stakeNum * 2L;// 注数*金额
            d3_z3hz_betHandler = new D3Z3HZBallBetHandler();
            betInfo = stakeMoney > 0 ? d3_z3hz_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts) : null;
            return betInfo;
        } else {
            return null;
        }
    }

    /**
     * Builds a group-six sum bet from the trimmed string. Returns null for a null or empty num
     * or a stake count of 0.
     */
    public LotteryBetInfo zlhz(String num, String ts) {
        if (num != null && !num.equals("")) {
            // This method does no parsing; the computer reads the value list, and this method only
            // doubles the count and chooses between null and the handler's result.
            long stakeNum = BetStakeNumComputer.d3z6hzStakeNum(num.trim());
            long stakeMoney = stakeNum * 2L;// 注数*金额
            d3_z6hz_betHandler = new D3Z6HZBallBetHandler();
            betInfo = stakeMoney > 0 ? d3_z6hz_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts) : null;
            return betInfo;
        } else {
            return null;
        }
    }

    /**
     * Group-six multiple has the same shape as zsfs with its own computer and handler, so
     * "1,2,3,4" passes 4. No comma means null, with betInfo left as it was.
     */
    public LotteryBetInfo zlfs(String num, String ts) {
        if (num != null && !num.equals("") && num.contains(",")) {
            String[] balls = num.split(",");
            long stakeNum = BetStakeNumComputer.d3z6fsStakeNum(balls.length);
            // 每注数为1，每注数2元，投注注数=球数
            long stakeMoney = stakeNum * 2L;

            d3_z6fs_betHandler = new D3Z6FSBallBetHandler();
            betInfo = stakeMoney > 0 ? d3_z6fs_betHandler.getStakeContent(num.trim(), String.valueOf(stakeMoney), String.valueOf(stakeNum), ts) : null;
            return betInfo;
        } else {
            return null;
        }
    }
}
