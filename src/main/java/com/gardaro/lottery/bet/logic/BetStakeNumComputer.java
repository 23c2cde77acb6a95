/*
 * Counts how many stakes (single bets) a selection expands to, for each play. Every method is
 * static and keeps no state: callers pass the number of balls picked in each zone, a target sum,
 * or a comma-separated pick string. Each method returns 0 when the selection is too small to form
 * even one stake. Pick-k-from-n plays compute C(n,k) by multiplying k+1 through n and then
 * dividing by 2 through n-k, in that order; each division is exact because a product of m
 * consecutive integers is divisible by m!. Positional plays multiply the counts for each position,
 * and sum plays count digit tuples by brute force.
 */
package com.gardaro.lottery.bet.logic;

import com.gardaro.lottery.utils.CommonUtil;

import java.math.BigInteger;

public class BetStakeNumComputer {

    /**
     * 双色球注数
     * 红球:至少6个
     * 蓝球:至少1个
     */
    public static long ssqZXStakeNum(int redBall, int blueBall) {
        long redStakeNum = 1;
        if (redBall >= 6 && blueBall >= 1) {
            BigInteger redProduct = BigInteger.ONE;
            // C(redBall, 6) is built in BigInteger so the intermediate product cannot overflow;
            // with exactly 6 reds both loops are empty and the count stays 1.
            for (int i = 7; i <= redBall; i++) {
                redProduct = redProduct.multiply(BigInteger.valueOf(i));
            }
            for (int i = 2; i <= (redBall - 6); i++) {
                redProduct = redProduct.divide(BigInteger.valueOf(i));
            }
            // The value is converted to long only after every division, so only the final count
            // has to fit.
            redStakeNum = redProduct.longValue();
        } else {
            return 0;
        }
        // Each red set pairs with each blue ball: 8 reds give 7*8=56, then 56/2=28 red sets, and 2
        // blues give 56 stakes.
        return blueBall * redStakeNum;
    }


    /**
     * 双色球胆拖注数
     * 胆码、拖码、蓝球各至少1个,胆码加拖码至少7个
     */
    public static long ssqDTStakeNum(int redDm, int redTm, int blueBall) {
        long redStakeNum = 1;
        // Returns zero unless there is at least one banker, one drag and one blue, and the reds
        // total 7 or more.
        if (redDm < 1 || redTm < 1 || blueBall < 1 || redDm + redTm < 7) {
            return 0;
        }
        // Drags fill the 6-redDm seats the bankers leave, so this is C(redTm, 6-redDm) in long.
        // For example, 2 bankers and 6 drags multiply 3*4*5*6=360, then divide by 2, 3 and 4 to
        // get 15. With 6 or more bankers both loops are empty and the red factor stays 1.
        for (int i = (redTm - (6 - redDm)) + 1; i <= redTm; i++) {
            redStakeNum *= i;
        }
        for (int i = 2; i <= (6 - redDm); i++) {
            redStakeNum = redStakeNum / i;
        }
        return blueBall * redStakeNum;
    }


    /**
     * 大乐透注数
     * 前区:至少5个
     * 后区:至少2个
     */
    public static long dltZXStakeNum(int prev, int beh) {
        long stakeNum = 1;
        // The front zone needs 5 picks and the back zone needs 2.
        if (prev >= 5 && beh >= 2) {
            BigInteger prevProduct = BigInteger.ONE;
            // C(prev, 5) in BigInteger, following the same multiply-then-divide scheme used for
            // the red balls.
            for (int i = 6; i <= prev; i++) {
                prevProduct = prevProduct.multiply(BigInteger.valueOf(i));
            }
            for (int i = 2; i <= (prev - 5); i++) {
                prevProduct = prevProduct.divide(BigInteger.valueOf(i));
            }
            stakeNum = prevProduct.longValue();
            // The back factor C(beh, 2) is built onto the front count in long. The divisions stay
            // exact because the front count is a whole factor of the product. For example, prev 6
            // and beh 3 give 6 front sets times 3 back pairs = 18.
            for (int i = 3; i <= beh; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (beh - 2); i++) {
                stakeNum /= i;
            }
            return stakeNum;
        } else {
            return 0;
        }
    }

    /**
     * 大乐透胆拖注数
     */
    public static long dltDTStakeNum(int prev_dm, int prev_tm, int beh_dm, int beh_tm) {
        BigInteger han;
        BigInteger hanT;
        han = new BigInteger("1");
        // Only the drag counts and zone totals are checked: front bankers plus drags must reach 6,
        // both drag counts must be at least 2, and back bankers plus drags must reach 2.
        if (prev_tm < 2 || beh_tm < 2 || ((prev_dm + prev_tm) < 6) || ((beh_dm + beh_tm) < 2)) {
            return 0;
        }
        // Front factor C(prev_tm, 5-prev_dm): the drags fill the seats left by the front bankers.
        for (int i = (5 - prev_dm) + 1; i <= prev_tm; i++) {
            hanT = new BigInteger(String.valueOf(i));
            han = han.multiply(hanT);
        }
        for (int i = 2; i <= (prev_tm - (5 - prev_dm)); i++) {
            hanT = new BigInteger(String.valueOf(i));
            han = han.divide(hanT);
        }
        // Back factor C(beh_tm, 2-beh_dm) is multiplied onto the front result; the divisions stay
        // exact because the whole front count rides along as a factor.
        for (int i = (2 - beh_dm) + 1; i <= beh_tm; i++) {
            hanT = new BigInteger(String.valueOf(i));
            han = han.multiply(hanT);
        }
        for (int i = 2; i <= (beh_tm - (2 - beh_dm)); i++) {
            hanT = new BigInteger(String.valueOf(i));
            han = han.divide(hanT);
        }

        // For example, 2 bankers and 5 drags in front with 1 banker and 3 drags in back: the front
        // gives 4*5/2=10, then 10*2*3=60, then /2 = 30 stakes.
        return han.longValue();
    }


    /**
     * 七星彩|直选|注数
     */
    public static long qxcZXStakeNum(int firBallNum, int secBallNum, int thiBallNum, int fouBallNum,
                                     int fiBallNum, int sixBallNum, int sevBallNum) {
        long stakeNum = 1;
        // Every one of the seven positions needs at least one digit; for example, two positions
        // with 2 digits and the rest with 1 give 4 stakes.
        if (firBallNum < 1 || secBallNum < 1 || thiBallNum < 1 || fouBallNum < 1 || fiBallNum < 1 || sevBallNum < 1 || sixBallNum < 1) {
            return 0;
        }
        stakeNum = stakeNum * firBallNum;
        stakeNum = stakeNum * secBallNum;
        stakeNum = stakeNum * thiBallNum;
        stakeNum = stakeNum * fouBallNum;
        stakeNum = stakeNum * fiBallNum;
        stakeNum = stakeNum * sevBallNum;
        stakeNum = stakeNum * sixBallNum;
        return stakeNum;
    }


    /**
     * Three positions, and the result is the product of their counts; picks of 2, 3 and 1 give 6.
     */
    public static long d3ZxStakeNum(int firstBallNum, int secondBallNum, int thirdBallNum) {
        long stakeNum = 1;
        if (firstBallNum < 1 || secondBallNum < 1 || thirdBallNum < 1) {
            return 0;
        }
        stakeNum = stakeNum * firstBallNum;
        stakeNum = stakeNum * secondBallNum;
        stakeNum = stakeNum * thirdBallNum;
        return stakeNum;
    }


    //以下为3D所有的玩法的注数算法
    public static long d3zxhzStakeNum(String ballS) {
        long stakeNum = 0;
        if (CommonUtil.isEmpty(ballS)) {
            return 0;
        }
        // A non-numeric string makes parseInt throw NumberFormatException.
        int ball = Integer.parseInt(ballS);
        // Three digits can only sum to 0 through 27.
        if (ball < 0 || ball > 27) {
            return 0;
        }
        // Counts ordered digit triples with the given sum; a sum of 1 gives 001, 010 and 100, so
        // 3.
        for (int i = 0; i <= 9; i++) {
            for (int j = 0; j <= 9; j++) {
                for (int k = 0; k <= 9; k++) {
                    int avg = i + j + k;
                    if (ball == avg) {
                        stakeNum++;
                    }
                }
            }
        }

        return stakeNum;

    }


    /**
     * One digit is doubled and another is single, so each ordered pair of distinct picks is a
     * stake: n*(n-1), and 3 picks give 6.
     */
    public static long d3z3fsStakeNum(int ballNum) {
        long stakeNum = 1;
        if (ballNum < 2) {
            return 0;
        }
        stakeNum *= (ballNum - 1);
        stakeNum *= ballNum;
        return stakeNum;
    }


    public static long d3z3hzStakeNum(String ballS) {
        long stakeNum = 0;
        if (CommonUtil.isEmpty(ballS)) {
            return 0;
        }
        int ball = Integer.parseInt(ballS);
        // A sum of 0 or 27 comes only from 000 or 999, which have no repeated-pair form.
        if (ball < 1 || ball > 26) {
            return 0;
        }
        for (int i = 0; i <= 9; i++) {
            for (int j = 0; j <= 9; j++) {
                for (int k = 0; k <= 9; k++) {
                    int sum;
                    // Keeps triples with a repeated digit: each pair-plus-single set appears in 3
                    // orders, and each all-equal triple appears once.
                    if (i == j || i == k || k == j) {
                        sum = (i + j + k);
                        if (ball == sum) {
                            stakeNum++;
                        }
                    }

                }
            }
        }
        // Integer division by 3 drops the lone all-equal triple. For a sum of 3 the loop counts
        // 003, 030, 300 and 111, which is 4, and 4/3 = 1.
        stakeNum = stakeNum / 3;
        return stakeNum;

    }


    public static long d3z6fsStakeNum(int ballNum) {
        long stakeNum = 1;
        if (ballNum >= 3) {
            // C(n, 3): 5 picks give 4*5=20, then /2 = 10.
            for (int i = 4; i <= ballNum; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (ballNum - 3); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }

        return stakeNum;
    }


    public static long d3z6hzStakeNum(String ballS) {
        long stakeNum = 0;
        if (CommonUtil.isEmpty(ballS)) {
            return 0;
        }
        int ball = Integer.parseInt(ballS);
        // Three distinct digits sum to at least 0+1+2=3 and at most 7+8+9=24.
        if (ball < 3 || ball > 24) {
            return 0;
        }
        for (int i = 0; i <= 9; i++) {
            for (int j = 0; j <= 9; j++) {
                for (int k = 0; k <= 9; k++) {
                    int sum;
                    if (!(i == j || i == k || k == j)) {
                        sum = (i + j + k);
                        if (ball == sum) {
                            stakeNum++;
                        }
                    }

                }
            }
        }
        // Each set of three distinct digits appears in exactly 6 orders, so this division is
        // exact; a sum of 3 yields only {0,1,2}, and 6/6=1.
        stakeNum = stakeNum / 6;

        return stakeNum;

    }

    /**
     * A single position, so the stake count equals the pick count.
     */
    public static long sslQhyStakeNum(int ballNum) {
        long stakeNum = 1;
        if (ballNum < 1) {
            return 0;
        }
        stakeNum *= ballNum;

        return stakeNum;
    }

    /**
     * The stake count is the product of the two position counts.
     */
    public static long sslQheStakeNum(int firstBallNum, int secondBallNum) {
        long stakeNum = 1;
        if (firstBallNum < 1 || secondBallNum < 1) {
            return 0;
        }
        stakeNum *= firstBallNum;
        stakeNum *= secondBallNum;
        return stakeNum;
    }

    /**
     * 大小单双
     */
    public static long sscdxdsStakeNum(int sw_Num, int gw_Num) {
        long stakeNum = 1;
        // The result is the product of the two counts; either count being zero gives 0.
        if (sw_Num < 1 || gw_Num < 1) {
            return 0;
        }
        stakeNum *= sw_Num;
        stakeNum *= gw_Num;
        return stakeNum;
    }

    /**
     * 一星注数
     */
    public static long sscOneStarStakeNum(int ball_Num) {
        long stakeNum = 1;
        if (ball_Num < 1)
            return 0;
        stakeNum *= ball_Num;
        return stakeNum;
    }

    public static long sscTwoStarZuXStakeNum(int ball_Num) {
        long stakeNum = 1;
        if (ball_Num >= 2) {
            // C(n, 2): 4 picks give 3*4=12, then /2 = 6.
            for (int i = 3; i <= ball_Num; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (ball_Num - 2); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }
        return stakeNum;
    }

    public static long sscTwoStarHzStakeNume(String ball) {
        long stakeNum = 0;
        if (CommonUtil.isEmpty(ball)) {
            return 0;
        }
        int ball_Num = Integer.parseInt(ball);
        // Two digits can only sum to 0 through 18.
        if (ball_Num < 0 || ball_Num > 18) {
            return 0;
        }
        // Counts ordered digit pairs; a sum of 10 gives (1,9) through (9,1), which is 9.
        for (int i = 0; i <= 9; i++) {
            for (int j = 0; j <= 9; j++) {
                int avg = i + j;
                if (ball_Num == avg) {
                    stakeNum++;
                }
            }
        }
        return stakeNum;
    }

    public static long sscFiveStarZxStakeNum(int fir_Num, int sec_Num, int thi_Num, int fou_Num, int fiv_Num) {
        long stakeNum = 1;
        // Five positions, and the result is the product of their counts; any empty position gives
        // 0.
        if (fir_Num < 1 || sec_Num < 1 || thi_Num < 1 || fou_Num < 1 || fiv_Num < 1)
            return 0;
        stakeNum *= fir_Num;
        stakeNum *= sec_Num;
        stakeNum *= thi_Num;
        stakeNum *= fou_Num;
        stakeNum *= fiv_Num;
        return stakeNum;
    }


    /**
     * 前1直选
     */
    public static long dlcQyZxStakeNum(int ball_Num) {
        long stakeNum = 1;
        // A single position, so each pick is one stake.
        if (ball_Num < 1)
            return 0;
        stakeNum *= ball_Num;
        return stakeNum;

    }

    /**
     * 任选2中2
     */
    public static long dlcRx2ZxStakeNum(int ball_Num) {
        long stakeNum = 1;
        if (ball_Num >= 2) {
            // C(n, 2): 5 picks give 3*4*5=60, then /2/3 = 10.
            for (int i = 3; i <= ball_Num; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (ball_Num - 2); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }
        return stakeNum;
    }

    /**
     * 任选3中3
     */
    public static long dlcRx3ZxStakeNum(int ball_Num) {
        long stakeNum = 1;
        if (ball_Num >= 3) {
            // C(n, 3), using the same multiply-then-divide scheme.
            for (int i = 4; i <= ball_Num; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (ball_Num - 3); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }
        return stakeNum;
    }

    /**
     * 任选4中4
     */
    public static long dlcRx4ZxStakeNum(int ball_Num) {
        long stakeNum = 1;
        if (ball_Num >= 4) {
            // C(n, 4): 6 picks give 5*6=30, then /2 = 15.
            for (int i = 5; i <= ball_Num; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (ball_Num - 4); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }
        return stakeNum;
    }

    /**
     * 任选5中5
     */
    public static long dlcRx5ZxStakeNum(int ball_Num) {
        long stakeNum = 1;
        if (ball_Num >= 5) {
            // C(n, 5): 7 picks give 6*7=42, then /2 = 21.
            for (int i = 6; i <= ball_Num; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (ball_Num - 5); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }
        return stakeNum;
    }

    /**
     * 任选6中6
     */
    public static long dlcRx6ZxStakeNum(int ball_Num) {
        long stakeNum = 1;
        if (ball_Num >= 6) {
            // C(n, 6); exactly 6 picks leave both loops empty, giving 1.
            for (int i = 7; i <= ball_Num; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (ball_Num - 6); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }
        return stakeNum;
    }

    /**
     * 任选7中5
     */
    public static long dlcRx7ZxStakeNum(int ball_Num) {
        long stakeNum = 1;
        if (ball_Num >= 7) {
            // C(n, 7), so the pick count must reach 7.
            for (int i = 8; i <= ball_Num; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (ball_Num - 7); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }
        return stakeNum;
    }

    /**
     * 任选8中5
     */
    public static long dlcRx8ZxStakeNum(int ball_Num) {
        long stakeNum = 1;
        if (ball_Num >= 8) {
            // C(n, 8): 9 picks multiply by 9 and the divide loop is empty, giving 9.
            for (int i = 9; i <= ball_Num; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (ball_Num - 8); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }
        return stakeNum;
    }

    /**
     * 前2直选
     */
    public static long dlcQeZxStakeNum(int fir_num, int sec_num) {
        long stakeNum = 1;
        // Ordered picks per position, so the result is the product of the two counts.
        if (fir_num < 1 || sec_num < 1) {
            return 0;
        }
        stakeNum *= fir_num;
        stakeNum *= sec_num;
        return stakeNum;
    }

    /**
     * 前3直选
     */
    public static long dlcQsZxStakeNum(int fir_num, int sec_num, int thi_num) {
        long stakeNum = 1;
        // The result is the product of the three position counts.
        if (fir_num < 1 || sec_num < 1 || thi_num < 1) {
            return 0;
        }
        stakeNum *= fir_num;
        stakeNum *= sec_num;
        stakeNum *= thi_num;
        return stakeNum;
    }

    /**
     * 前2组选
     */
    public static long dlcQeZuxStakeNum(int ball_Num) {
        long stakeNum = 1;
        if (ball_Num >= 2) {
            // C(n, 2), counting unordered pairs.
            for (int i = 3; i <= ball_Num; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (ball_Num - 2); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }
        return stakeNum;
    }

    /**
     * 前3组选
     */
    public static long dlcQsZuxStakeNum(int ball_Num) {
        long stakeNum = 1;
        if (ball_Num >= 3) {
            // C(n, 3), counting unordered triples.
            for (int i = 4; i <= ball_Num; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (ball_Num - 3); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }
        return stakeNum;
    }

    public static long qlcZXStakeNum(int redNum) {
        long stakeNum = 1;
        // C(n, 7): 9 picks give 8*9=72, then /2 = 36.
        if (redNum >= 7) {
            for (int i = 8; i <= redNum; i++) {
                stakeNum *= i;
            }
            for (int i = 2; i <= (redNum - 7); i++) {
                stakeNum = stakeNum / i;
            }
        } else {
            return 0;
        }
        return stakeNum;
    }

    // 足球注数算法
    public static long footBallSFCStakeNum(String betNums) {

        // betNums must be non-null, since split on null throws NullPointerException. Splitting on
        // runs of commas leaves no empty field in the middle and drops trailing commas. Only a
        // leading comma yields an empty first field, and its length of 0 makes the product 0.
        String[] nums = betNums.split("[,]+");
        long stakeNums = 1;
        // At least 14 fields are needed; any fields beyond 14 are also multiplied in.
        if (nums.length >= 14) {

            // Each character in a field is one option, so the result is the product of the field
            // lengths; 14 fields with two of length 2 give 4.
            for (int i = 0; i < nums.length; i++) {
                int ni = nums[i].length();
                stakeNums *= ni;
            }

        } else {
            return 0;
        }
        return stakeNums;
    }

    public static long footBallRX9StakeNum(String betNums) {
        // A null or empty string gives 0 before split is reached.
        if (CommonUtil.isEmpty(betNums)) {
            return 0;
        }
        long stakeNums = 1;
        String[] nums = betNums.split("[,]+");

        if (nums.length >= 1) {
            // A leading comma yields an empty first field. That field is skipped, so 10 elements
            // are needed to leave 9 real fields.
            if (nums[0].equals("")) {
                if (nums.length >= 10) {
                    for (int i = 1; i < nums.length; i++) {
                        int ni = nums[i].length();
                        stakeNums *= ni;
                    }
                }else{
                    return 0;
                }
            } else {
                // Without a leading empty field, 9 fields are needed; for example, 9 fields with
                // one "31" give 2.
                if (nums.length >= 9) {
                    for (int i = 0; i < nums.length; i++) {
                        int ni = nums[i].length();
                        stakeNums *= ni;
                    }
                }else{
                    return 0;
                }
            }
        } else {
            return 0;
        }
        return stakeNums;
    }

    public static long footBallJQCStakeNum(String betNums) {

        String[] nums = betNums.split("[,]+");
        long stakeNums = 1;
        // At least 8 fields are needed, and the result is the product of the field lengths.
        if (nums.length >= 8) {

            for (int i = 0; i < nums.length; i++) {
                int ni = nums[i].length();
                stakeNums *= ni;
            }

        } else {
            return 0;
        }
        return stakeNums;
    }

    public static long footBallLCBQStakeNum(String betNums) {

        String[] nums = betNums.split("[,]+");
        long stakeNums = 1;
        // At least 12 fields are needed, and the result is the product of the field lengths.
        if (nums.length >= 12) {

            for (int i = 0; i < nums.length; i++) {
                int ni = nums[i].length();
                stakeNums *= ni;
            }

        } else {
            return 0;
        }
        return stakeNums;
    }


}
