/*
 * Builds one randomly picked bet for a lottery game and returns it as a LotteryBetInfo whose bet
 * number is a single '@'-separated string: the picked numbers first, then four code fields. Each
 * static method gets numbers from AutoGenerator or CommonUtil.getRandomNumber and joins them with
 * commas, '|' or spaces in a StringBuilder. It then appends the code fields and copies play type,
 * play name, stake count and stake money into the bean. The class keeps no mutable fields, only
 * the constant strings above. The methods that take a playType compare it with fixed codes, so a
 * null playType throws NullPointerException at the first equals.
 */
package com.gardaro.lottery.utils;

import android.annotation.SuppressLint;

import com.gardaro.lottery.bean.LotteryBetInfo;
import com.gardaro.lottery.bet.logic.BetStakeNumComputer;

import java.util.Arrays;

/**
 * 注单生成类
 *
 */
public class GenerateRandomBetUtil {

    /**
     * These strings go straight into the '@'-separated bet string. The fixed branches also pass
     * MONEY to setStakeMoney, because one stake at multiple MUL is priced at MONEY.
     */
    private static final String MUL = "1";
    //下注倍数

    private static final String BET_TYPE = "1";
    //随机选号方式

    private static final String PLAT_TYPE = "1";
    //随机选组类型

    private static final String MONEY = "2";
    //每注金额

    /**
     * 双色球随机选号
     *
     * @return
     */
    public static LotteryBetInfo ssqRandomBet() {

        LotteryBetInfo betInfo = new LotteryBetInfo();
        // The constructor gets (33, 6) here and (16, 1) for the second zone below; the loops that
        // follow walk whatever length autoNumbers returns, so the array length decides how many
        // entries are written.
        AutoGenerator auto = new AutoGenerator(33, 6);
        // autoNumbers is called once per generator, and the result is sorted in place below, so
        // the order it was returned in is not kept.
        String[] redBalls = auto.autoNumbers();
        StringBuilder betResult = new StringBuilder();
        AutoGenerator auto2 = new AutoGenerator(16, 1);
        String[] blueBalls = auto2.autoNumbers();

        //红球计算
        Arrays.sort(redBalls);
        // Arrays.sort above orders the strings by String comparison, which matches numeric order
        // only when the entries have equal width. The loop puts a comma after every entry but the
        // last, e.g. six entries r1..r6 give "r1,r2,r3,r4,r5,r6".
        for (int i = 0; i < redBalls.length; i++) {
            betResult.append(redBalls[i]);
            if (i != redBalls.length - 1) {
                betResult.append(",");
            }
        }
        // '|' separates the first zone from the second; the finished string reads like
        // "r1,...,r6|b1@1@1@1@2".
        betResult.append("|");

        //蓝球计算
        Arrays.sort(blueBalls);
        // The second zone is sorted and joined the same way; with its single entry the loop writes
        // no comma at all.
        for (int i = 0; i < blueBalls.length; i++) {
            betResult.append(blueBalls[i]);
            if (i != blueBalls.length - 1) {
                betResult.append(",");
            }
        }
        // Four code fields follow in fixed order, PLAT_TYPE, BET_TYPE, MUL and MONEY, each
        // preceded by '@'.
        betResult.append("@");
        betResult.append(PLAT_TYPE);
        betResult.append("@");
        betResult.append(BET_TYPE);
        betResult.append("@");
        betResult.append(MUL);
        betResult.append("@");
        betResult.append(MONEY);
        betInfo.setBetNum(betResult.toString());
        betInfo.setBetPlayType("11");
        betInfo.setBetPlayTypeName("普通投注");
        // Stake count "1" and money MONEY fit the single combination written into the string.
        betInfo.setStakeNum("1");
        betInfo.setStakeMoney(MONEY);
        return betInfo;
    }


    /**
     * 大乐透随机选号
     *
     * @return
     */
    public static LotteryBetInfo dltRandomBet() {

        LotteryBetInfo betInfo = new LotteryBetInfo();
        // Same layout as the method above, but the first zone uses (35, 5) and the second (12, 2),
        // so the result looks like "r1,...,r5|b1,b2".
        AutoGenerator auto = new AutoGenerator(35, 5);
        String[] redBalls = auto.autoNumbers();
        StringBuilder betResult = new StringBuilder();
        AutoGenerator auto2 = new AutoGenerator(12, 2);
        String[] blueBalls = auto2.autoNumbers();

        //红球计算
        Arrays.sort(redBalls);
        for (int i = 0; i < redBalls.length; i++) {
            betResult.append(redBalls[i]);
            if (i != redBalls.length - 1) {
                betResult.append(",");
            }
        }
        betResult.append("|");

        //蓝球计算
        Arrays.sort(blueBalls);
        // With two entries in the second zone the loop writes exactly one comma, between them.
        for (int i = 0; i < blueBalls.length; i++) {
            betResult.append(blueBalls[i]);
            if (i != blueBalls.length - 1) {
                betResult.append(",");
            }
        }
        betResult.append("@");
        // The first code field is the literal "2" here instead of PLAT_TYPE; the other three
        // fields are the shared constants.
        betResult.append("2");
        betResult.append("@");
        betResult.append(BET_TYPE);
        betResult.append("@");
        betResult.append(MUL);
        betResult.append("@");
        betResult.append(MONEY);
        betInfo.setBetNum(betResult.toString());
        betInfo.setBetPlayType("11");
        betInfo.setBetPlayTypeName("普通投注");
        betInfo.setStakeNum("1");
        betInfo.setStakeMoney(MONEY);
        return betInfo;
    }

    /**
     * 七星彩随机选号
     *
     * @return 随机结果
     */
    public static LotteryBetInfo qxcRandomBet() {

        LotteryBetInfo betInfo = new LotteryBetInfo();
        StringBuilder betResult = new StringBuilder();
        // A new AutoGenerator(10, 1, true) is made for each of the seven positions and only
        // balls[0] is used, so each position comes from its own draw and nothing in this method
        // ties positions to one another.
        for (int i = 0; i < 7; i++) {
            AutoGenerator auto = new AutoGenerator(10, 1, true);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
        }
        // Every iteration leaves a trailing comma; removing the last character drops the one after
        // the seventh digit, giving "d1,d2,...,d7" before the '@' fields.
        betResult.deleteCharAt(betResult.length() - 1);
        betResult.append("@");
        betResult.append(PLAT_TYPE);
        betResult.append("@");
        betResult.append(BET_TYPE);
        betResult.append("@");
        betResult.append(MUL);
        betResult.append("@");
        betResult.append(MONEY);
        betInfo.setBetNum(betResult.toString());
        betInfo.setBetPlayType("11");
        betInfo.setBetPlayTypeName("普通投注");
        betInfo.setStakeNum("1");
        betInfo.setStakeMoney(MONEY);
        return betInfo;
    }


    /**
     * 福彩3D随机选号
     *
     * @param playType
     * @param playName
     * @return 随机结果
     */
    public static LotteryBetInfo d3RandomBet(String playType, String playName) {

        LotteryBetInfo betInfo = new LotteryBetInfo();
        StringBuilder betResult = new StringBuilder();
        // An empty playType is handled like "11": three single-digit positions, each from its own
        // generator, joined by commas and priced as one stake.
        if (playType.equals("") || playType.equals("11")) {
            for (int i = 0; i < 3; i++) {
                AutoGenerator auto = new AutoGenerator(10, 1, true);
                String[] balls = auto.autoNumbers();
                betResult.append(balls[0]);
                betResult.append(",");
            }
            betResult.deleteCharAt(betResult.length() - 1);
            betResult.append("@");
            betResult.append(PLAT_TYPE);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType("11");
            betInfo.setBetPlayTypeName("普通投注");
            betInfo.setStakeNum("1");
            betInfo.setStakeMoney(MONEY);
        } else if (playType.equals("14")) {
            AutoGenerator auto = new AutoGenerator(28, 1, true);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append("@");
            betResult.append(1);
            betResult.append("@");
            betResult.append(4);
            betResult.append("@");
            // BetStakeNumComputer gives the stake count for the drawn value, and money is 2 per
            // stake, e.g. a count of 10 gives money 20 and the string "v@1@4@10@20".
            long stakeNum = BetStakeNumComputer.d3zxhzStakeNum(balls[0]);
            long money = stakeNum * 2;
            betResult.append(stakeNum);
            betResult.append("@");
            betResult.append(money);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
            betInfo.setStakeNum(String.valueOf(stakeNum));
            betInfo.setStakeMoney(String.valueOf(money));
        } else if (playType.equals("23")) {
            // "23": the first two entries of the int array from CommonUtil.getRandomNumber(2, 10)
            // are used; the price is fixed at 2 stakes and money 4, the same values that end the
            // string "a,b@2@3@1@4".
            int[] balls = CommonUtil.getRandomNumber(2, 10);
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append("@");
            betResult.append(2);
            betResult.append("@");
            betResult.append(3);
            betResult.append("@");
            betResult.append(1);
            betResult.append("@");
            betResult.append(4);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
            betInfo.setStakeNum("2");
            betInfo.setStakeMoney("4");
        } else if (playType.equals("24")) {
            // "24": one value from AutoGenerator(27, 1, true), then fields 2 and 4, then the
            // computed stake count and its money at 2 per stake.
            AutoGenerator auto = new AutoGenerator(27, 1, true);
            String[] balls = auto.autoNumbers();
            // A drawn "0" is turned into "1", so d3z3hzStakeNum is never handed "0"; every other
            // value passes unchanged.
            if (balls[0].equals("0")) {
                balls[0] = "1";
            }
            betResult.append(balls[0]);
            betResult.append("@");
            betResult.append(2);
            betResult.append("@");
            betResult.append(4);
            betResult.append("@");
            long stakeNum = BetStakeNumComputer.d3z3hzStakeNum(balls[0]);
            long money = stakeNum * 2;
            betResult.append(stakeNum);
            betResult.append("@");
            betResult.append(money);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
            betInfo.setStakeNum(String.valueOf(stakeNum));
            betInfo.setStakeMoney(String.valueOf(money));
        } else if (playType.equals("33")) {
            // "33": three ints from CommonUtil.getRandomNumber(3, 10), written as "a,b,c@3@3@1@2"
            // and priced as one stake at MONEY.
            int[] balls = CommonUtil.getRandomNumber(3, 10);
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append(",");
            betResult.append(balls[2]);
            betResult.append("@");
            betResult.append(3);
            betResult.append("@");
            betResult.append(3);
            betResult.append("@");
            betResult.append(1);
            betResult.append("@");
            betResult.append(2);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
            betInfo.setStakeNum("1");
            betInfo.setStakeMoney(MONEY);
        } else if (playType.equals("34")) {
            // "34": one value from AutoGenerator(24, 1, true), then fields 3 and 4, then the
            // computed stake count and money.
            AutoGenerator auto = new AutoGenerator(24, 1, true);
            String[] balls = auto.autoNumbers();
            // Integer.valueOf throws NumberFormatException if the entry is not a plain integer.
            // Values below 3 are raised to 3, e.g. "1" becomes "3", so d3z6hzStakeNum only sees 3
            // or more.
            if (Integer.valueOf(balls[0]) < 3) {
                balls[0] = "3";
            }
            betResult.append(balls[0]);
            betResult.append("@");
            betResult.append(3);
            betResult.append("@");
            betResult.append(4);
            betResult.append("@");
            // As in "14", money is twice the stake count, e.g. 5 stakes give "v@3@4@5@10".
            long stakeNum = BetStakeNumComputer.d3z6hzStakeNum(balls[0]);
            long money = stakeNum * 2;
            betResult.append(stakeNum);
            betResult.append("@");
            betResult.append(money);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
            betInfo.setStakeNum(String.valueOf(stakeNum));
            betInfo.setStakeMoney(String.valueOf(money));
        }
        // A playType that matches none of the branches gets here with no setter called, so the
        // caller receives a fresh LotteryBetInfo with its default field values.
        return betInfo;
    }

    /**
     * 时时彩随机选号
     *
     * @param playType
     * @param playName
     * @return
     */
    public static LotteryBetInfo sscRandomBet(String playType, String playName) {

        LotteryBetInfo betInfo = new LotteryBetInfo();
        StringBuilder betResult = new StringBuilder();
        // This branch and the final else build the same result: two entries from AutoGenerator(6,
        // 1, true), with "0" raised to "1" and "3" raised to "4", so neither entry is ever "0" or
        // "3". Draws "3" and "5" give "4,5@9900@1@1@2".
        if (playType.equals("") || playType.equals("9900")) {
            for (int i = 0; i < 2; i++) {
                AutoGenerator auto = new AutoGenerator(6, 1, true);
                String[] balls = auto.autoNumbers();
                if (balls[0].equals("0")) {
                    balls[0] = "1";
                }
                if (balls[0].equals("3")) {
                    balls[0] = "4";
                }
                betResult.append(balls[0]);
                betResult.append(",");
            }
            betResult.deleteCharAt(betResult.length() - 1);
            betResult.append("@");
            // The code "9900" takes the first code field in place of PLAT_TYPE, and the bean gets
            // "9900" as its play type even when playType was empty.
            betResult.append("9900");
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType("9900");
            betInfo.setBetPlayTypeName("大小单双");
        } else if (playType.equals("9910")) {
            // "9910": one digit fills the last of five comma-separated positions, with the first
            // four written as "-", e.g. "-,-,-,-,7".
            AutoGenerator auto = new AutoGenerator(10, 1, true);
            String[] ball = auto.autoNumbers();
            betResult.append("-");
            betResult.append(",");
            betResult.append("-");
            betResult.append(",");
            betResult.append("-");
            betResult.append(",");
            betResult.append("-");
            betResult.append(",");
            betResult.append(ball[0]);
            betResult.append("@");
            // From this branch through "9950" the first code field is the playType string itself,
            // so the string and the bean carry the same code.
            betResult.append(playType);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("9920")) {
            // "9920": two digits from one generator fill the last two of five positions, giving
            // "-,-,-,a,b".
            AutoGenerator auto = new AutoGenerator(10, 2, true);
            String[] ball = auto.autoNumbers();
            betResult.append("-");
            betResult.append(",");
            betResult.append("-");
            betResult.append(",");
            betResult.append("-");
            betResult.append(",");
            betResult.append(ball[0]);
            betResult.append(",");
            betResult.append(ball[1]);
            betResult.append("@");
            betResult.append(playType);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("9921")) {
            // "9921": two ints from CommonUtil, written as "a,b" with no '-' placeholders.
            int[] ball = CommonUtil.getRandomNumber(2, 10);
            betResult.append(ball[0]);
            betResult.append(",");
            betResult.append(ball[1]);
            betResult.append("@");
            betResult.append(playType);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("9930")) {
            // "9930": three digits from one generator fill the last three of five positions after
            // two '-' placeholders.
            AutoGenerator auto = new AutoGenerator(10, 3, true);
            String[] ball = auto.autoNumbers();
            betResult.append("-");
            betResult.append(",");
            betResult.append("-");
            betResult.append(",");
            betResult.append(ball[0]);
            betResult.append(",");
            betResult.append(ball[1]);
            betResult.append(",");
            betResult.append(ball[2]);
            betResult.append("@");
            betResult.append(playType);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("9950") || playType.equals("9951")) {
            // "9950" and "9951" both take five digits and write them in index order 4, 3, 0, 1, 2,
            // so the generator's last two entries lead the string.
            AutoGenerator auto = new AutoGenerator(10, 5, true);
            String[] ball = auto.autoNumbers();
            betResult.append(ball[4]);
            betResult.append(",");
            betResult.append(ball[3]);
            betResult.append(",");
            betResult.append(ball[0]);
            betResult.append(",");
            betResult.append(ball[1]);
            betResult.append(",");
            betResult.append(ball[2]);
            betResult.append("@");
            betResult.append(playType);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else {
            //默认为大小单双玩法
            for (int i = 0; i < 2; i++) {
                // Any playType not listed above lands here and gets the same two-entry pick and
                // replacements as "9900", with the bean reset to "9900" and "大小单双".
                AutoGenerator auto = new AutoGenerator(6, 1, true);
                String[] balls = auto.autoNumbers();
                if (balls[0].equals("0")) {
                    balls[0] = "1";
                }
                if (balls[0].equals("3")) {
                    balls[0] = "4";
                }
                betResult.append(balls[0]);
                betResult.append(",");
            }
            betResult.deleteCharAt(betResult.length() - 1);
            betResult.append("@");
            betResult.append("9900");
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType("9900");
            betInfo.setBetPlayTypeName("大小单双");
        }
        // Every branch, the default included, is priced as one stake at MONEY, so these two
        // setters run once after the chain.
        betInfo.setStakeNum("1");
        betInfo.setStakeMoney(MONEY);
        return betInfo;
    }


    /**
     * 时时乐随机选号
     *
     * @return
     */
    public static LotteryBetInfo sslRandomBet() {

        LotteryBetInfo betInfo = new LotteryBetInfo();
        StringBuilder betResult = new StringBuilder();
        // Three positions, each from its own AutoGenerator(10, 1, true); the trailing comma is
        // trimmed after the loop, giving "d1,d2,d3@1@1@1@2".
        for (int i = 0; i < 3; i++) {
            AutoGenerator auto = new AutoGenerator(10, 1, true);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
        }
        betResult.deleteCharAt(betResult.length() - 1);
        betResult.append("@");
        betResult.append(PLAT_TYPE);
        betResult.append("@");
        betResult.append(BET_TYPE);
        betResult.append("@");
        betResult.append(MUL);
        betResult.append("@");
        betResult.append(MONEY);
        betInfo.setBetNum(betResult.toString());
        betInfo.setBetPlayType("11");
        betInfo.setBetPlayTypeName("普通投注");
        betInfo.setStakeNum("1");
        betInfo.setStakeMoney(MONEY);
        return betInfo;
    }

    /**
     * 排列3随机选号
     *
     * @return 随机结果
     */
    public static LotteryBetInfo p3RandomBet() {

        LotteryBetInfo betInfo = new LotteryBetInfo();
        StringBuilder betResult = new StringBuilder();
        // Built exactly like the three-digit method above, with the same code fields and
        // single-stake price.
        for (int i = 0; i < 3; i++) {
            AutoGenerator auto = new AutoGenerator(10, 1, true);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
        }
        betResult.deleteCharAt(betResult.length() - 1);
        betResult.append("@");
        betResult.append(PLAT_TYPE);
        betResult.append("@");
        betResult.append(BET_TYPE);
        betResult.append("@");
        betResult.append(MUL);
        betResult.append("@");
        betResult.append(MONEY);
        betInfo.setBetNum(betResult.toString());
        betInfo.setBetPlayType("11");
        betInfo.setBetPlayTypeName("普通投注");
        betInfo.setStakeNum("1");
        betInfo.setStakeMoney(MONEY);
        return betInfo;
    }

    /**
     * 排列5随机选号
     *
     * @return 随机结果
     */
    public static LotteryBetInfo p5RandomBet() {

        LotteryBetInfo betInfo = new LotteryBetInfo();
        StringBuilder betResult = new StringBuilder();
        // Five positions, each from its own generator, giving "d1,d2,d3,d4,d5" before the code
        // fields.
        for (int i = 0; i < 5; i++) {
            AutoGenerator auto = new AutoGenerator(10, 1, true);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
        }
        betResult.deleteCharAt(betResult.length() - 1);
        betResult.append("@");
        betResult.append(PLAT_TYPE);
        betResult.append("@");
        betResult.append(BET_TYPE);
        betResult.append("@");
        betResult.append(MUL);
        betResult.append("@");
        betResult.append(MONEY);
        betInfo.setBetNum(betResult.toString());
        betInfo.setBetPlayType("11");
        betInfo.setBetPlayTypeName("普通投注");
        betInfo.setStakeNum("1");
        betInfo.setStakeMoney(MONEY);
        return betInfo;
    }

    /**
     * 七乐彩随机选号
     *
     * @return 随机结果
     */
    public static LotteryBetInfo qlcRandomBet() {

        LotteryBetInfo betInfo = new LotteryBetInfo();
        // Seven entries from one AutoGenerator(30, 7), sorted as strings like the other sorted
        // zones.
        AutoGenerator auto = new AutoGenerator(30, 7);
        String[] balls = auto.autoNumbers();
        StringBuilder betResult = new StringBuilder();
        Arrays.sort(balls);
        for (int i = 0; i < balls.length; i++) {
            betResult.append(balls[i]);
            if (i != balls.length - 1) {
                // Entries are joined with a single space instead of a comma, e.g. "a b c d e f
                // g@1@1@1@2".
                betResult.append(" ");
            }
        }
        betResult.append("@");
        betResult.append(PLAT_TYPE);
        betResult.append("@");
        betResult.append(BET_TYPE);
        betResult.append("@");
        betResult.append(MUL);
        betResult.append("@");
        betResult.append(MONEY);
        betInfo.setBetNum(betResult.toString());
        betInfo.setBetPlayType("11");
        betInfo.setBetPlayTypeName("普通投注");
        betInfo.setStakeNum("1");
        betInfo.setStakeMoney(MONEY);
        return betInfo;
    }

    /**
     * 十一运夺金随机选号
     *
     * @return 随机结果
     */
    public static LotteryBetInfo sydjRandomBet() {

        LotteryBetInfo betInfo = new LotteryBetInfo();
        StringBuilder betResult = new StringBuilder();
        // The loop runs exactly once; it appends one entry and a comma, and deleteCharAt removes
        // that comma, so the numbers part is a single value.
        for (int i = 0; i < 1; i++) {
            // AutoGenerator(11, 1) is built without the third argument that the single-digit games
            // pass.
            AutoGenerator auto = new AutoGenerator(11, 1);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
        }
        betResult.deleteCharAt(betResult.length() - 1);
        betResult.append("@");
        betResult.append(PLAT_TYPE);
        betResult.append("@");
        betResult.append(BET_TYPE);
        betResult.append("@");
        betResult.append(MUL);
        betResult.append("@");
        betResult.append(MONEY);
        betInfo.setBetNum(betResult.toString());
        betInfo.setBetPlayType("11");
        // The play name here is "前一直选" while the play type stays "11".
        betInfo.setBetPlayTypeName("前一直选");
        betInfo.setStakeNum("1");
        betInfo.setStakeMoney(MONEY);
        return betInfo;
    }

    /**
     * 多乐彩随机选号
     *
     * @param playType
     * @param playName
     * @return 随机结果
     */
    @SuppressLint("ParserError")
    public static LotteryBetInfo dlcRandomBet(String playType, String playName) {

        LotteryBetInfo betInfo = new LotteryBetInfo();
        StringBuilder betResult = new StringBuilder();
        // An empty playType and "11" get the single-entry pick of the method above.
        if (playType.equals("") || playType.equals("11")) {
            for (int i = 0; i < 1; i++) {
                AutoGenerator auto = new AutoGenerator(11, 1);
                String[] balls = auto.autoNumbers();
                betResult.append(balls[0]);
                betResult.append(",");
            }
            betResult.deleteCharAt(betResult.length() - 1);
            betResult.append("@");
            betResult.append(PLAT_TYPE);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType("11");
            betInfo.setBetPlayTypeName("前一直选");
        } else if (playType.equals("21")) {
            // For "21" through "81" the branch draws k entries from AutoGenerator(11, k), where k
            // is the leading digit of the code. It joins them with commas and writes k as the
            // first code field, e.g. "31" gives "a,b,c@3@1@1@2".
            AutoGenerator auto = new AutoGenerator(11, 2);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append("@");
            betResult.append(2);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("31")) {
            AutoGenerator auto = new AutoGenerator(11, 3);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append(",");
            betResult.append(balls[2]);
            betResult.append("@");
            betResult.append(3);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("41")) {
            AutoGenerator auto = new AutoGenerator(11, 4);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append(",");
            betResult.append(balls[2]);
            betResult.append(",");
            betResult.append(balls[3]);
            betResult.append("@");
            betResult.append(4);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("51")) {
            AutoGenerator auto = new AutoGenerator(11, 5);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append(",");
            betResult.append(balls[2]);
            betResult.append(",");
            betResult.append(balls[3]);
            betResult.append(",");
            betResult.append(balls[4]);
            betResult.append("@");
            betResult.append(5);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("61")) {
            AutoGenerator auto = new AutoGenerator(11, 6);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append(",");
            betResult.append(balls[2]);
            betResult.append(",");
            betResult.append(balls[3]);
            betResult.append(",");
            betResult.append(balls[4]);
            betResult.append(",");
            betResult.append(balls[5]);
            betResult.append("@");
            betResult.append(6);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("71")) {
            AutoGenerator auto = new AutoGenerator(11, 7);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append(",");
            betResult.append(balls[2]);
            betResult.append(",");
            betResult.append(balls[3]);
            betResult.append(",");
            betResult.append(balls[4]);
            betResult.append(",");
            betResult.append(balls[5]);
            betResult.append(",");
            betResult.append(balls[6]);
            betResult.append("@");
            betResult.append(7);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("81")) {
            AutoGenerator auto = new AutoGenerator(11, 8);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append(",");
            betResult.append(balls[2]);
            betResult.append(",");
            betResult.append(balls[3]);
            betResult.append(",");
            betResult.append(balls[4]);
            betResult.append(",");
            betResult.append(balls[5]);
            betResult.append(",");
            betResult.append(balls[6]);
            betResult.append(",");
            betResult.append(balls[7]);
            betResult.append("@");
            betResult.append(8);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("91")) {
            // "91": two entries from AutoGenerator(11, 2), like "21", but with 9 as the first code
            // field.
            AutoGenerator auto = new AutoGenerator(11, 2);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append("@");
            betResult.append(9);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("101")) {
            // "101": three entries like "31", with 10 as the first code field.
            AutoGenerator auto = new AutoGenerator(11, 3);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append(",");
            betResult.append(balls[2]);
            betResult.append("@");
            betResult.append(10);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("111")) {
            // "111": two entries like "21", with 11 as the first code field.
            AutoGenerator auto = new AutoGenerator(11, 2);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append("@");
            betResult.append(11);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else if (playType.equals("121")) {
            // "121": three entries like "31", with 12 as the first code field.
            AutoGenerator auto = new AutoGenerator(11, 3);
            String[] balls = auto.autoNumbers();
            betResult.append(balls[0]);
            betResult.append(",");
            betResult.append(balls[1]);
            betResult.append(",");
            betResult.append(balls[2]);
            betResult.append("@");
            betResult.append(12);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType(playType);
            betInfo.setBetPlayTypeName(playName);
        } else {
            // Any other playType falls back to the single-entry pick, and the bean's play type and
            // name are set to "11" and "前一直选" rather than the arguments.
            for (int i = 0; i < 1; i++) {
                AutoGenerator auto = new AutoGenerator(11, 1);
                String[] balls = auto.autoNumbers();
                betResult.append(balls[0]);
                betResult.append(",");
            }
            betResult.deleteCharAt(betResult.length() - 1);
            betResult.append("@");
            betResult.append(PLAT_TYPE);
            betResult.append("@");
            betResult.append(BET_TYPE);
            betResult.append("@");
            betResult.append(MUL);
            betResult.append("@");
            betResult.append(MONEY);
            betInfo.setBetNum(betResult.toString());
            betInfo.setBetPlayType("11");
            betInfo.setBetPlayTypeName("前一直选");
        }
        // Every branch is recorded as one stake at MONEY whatever the number of entries written,
        // e.g. "81" with eight entries still gets stake count "1".
        betInfo.setStakeNum("1");
        betInfo.setStakeMoney(MONEY);
        return betInfo;
    }
}
