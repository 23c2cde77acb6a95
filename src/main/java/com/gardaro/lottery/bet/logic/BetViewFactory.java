/*
 * Builds the bet-entry view for a play type. A static map from type key to layout resource is
 * filled once; the single factory instance then inflates the mapped layout and attaches a pop-up
 * layout animation to it.
 */
package com.gardaro.lottery.bet.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import com.gardaro.lottery.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 生产游戏过程中的特定
 * 投注界面view
 */
public class BetViewFactory {

    private BetViewFactory() {

    }

    /**
     * Holder idiom: the instance is created when Hodler is first initialized, on the first call
     * here, and JVM class initialization makes that happen only once.
     */
    public static BetViewFactory getInstance() {
        return Hodler.factory;
    }

    //代码根据玩法的不同创建相关的投注界面view
    public View makeBetView(String betType, Context c) {
        Object obj = cache.get(betType);
        if (obj == null) {
            new Throwable("this type is negation");
        }

        // Inflated with no parent; the root element of the mapped layout must be a LinearLayout,
        // or the cast throws ClassCastException.
        LinearLayout view = (LinearLayout) LayoutInflater.from(c).inflate((Integer) obj, null);

        Animation anim = AnimationUtils.loadAnimation(c, R.anim.popup_anim);
        // The controller plays the animation on each child view when the layout is first laid out,
        // not on the root itself.
        LayoutAnimationController controller = new LayoutAnimationController(anim);
        //设置控制器
        view.setLayoutAnimation(controller);

        return view;

    }

    private static class Hodler {
        final static BetViewFactory factory = new BetViewFactory();
    }

    /**
     * Maps each type key to its layout id; it is written only in the static block below and read
     * in makeBetView, so a new play type needs an entry there.
     */
    private static Map<Object, Object> cache = new HashMap<Object, Object>();

    static {
        cache.put("ssqzx", R.layout.ssq_zx_bet);
        cache.put("ssqdt", R.layout.ssq_dt_bet);
        cache.put("dltzx", R.layout.dlt_zx_bet);
        cache.put("dltdt", R.layout.dlt_dt_bet);
        cache.put("qxczx", R.layout.qxc_zx_bet);
        cache.put("d3zx", R.layout.d3_zx_bet);
        cache.put("d3zxhz", R.layout.d3_zxhz_bet);
        cache.put("d3z3fs", R.layout.d3_z3fs_bet);
        cache.put("d3z3hz", R.layout.d3_z3hz_bet);
        cache.put("d3z6fs", R.layout.d3_z6fs_bet);
        cache.put("d3z6hz", R.layout.d3_z6hz_bet);
        cache.put("sslqy", R.layout.ssl_qy_bet);
        cache.put("sslqe", R.layout.ssl_qe_bet);
        cache.put("sslhy", R.layout.ssl_hy_bet);
        cache.put("sslhe", R.layout.ssl_he_bet);
        cache.put("sscdxds", R.layout.ssc_zxds_bet);
        cache.put("ssconestar", R.layout.ssc_onestar_bet);
        cache.put("ssctwostarzux", R.layout.ssc_twozux_bet);
        cache.put("ssctwostarhz", R.layout.ssc_twohz_bet);
        cache.put("sscfivestarzx", R.layout.ssc_fivezx_bet);
        cache.put("dlcqyzx", R.layout.dlc_qyzx_bet);
        cache.put("dlcrx2zx", R.layout.dlc_rx2zx_bet);
        cache.put("dlcrx3zx", R.layout.dlc_rx3zx_bet);
        cache.put("dlcrx4zx", R.layout.dlc_rx4zx_bet);
        cache.put("dlcrx5zx", R.layout.dlc_rx5zx_bet);
        cache.put("dlcrx6zx", R.layout.dlc_rx6zx_bet);
        cache.put("dlcrx7zx", R.layout.dlc_rx7zx_bet);
        cache.put("dlcrx8zx", R.layout.dlc_rx8zx_bet);
        cache.put("dlcqezx", R.layout.dlc_qezx_bet);
        cache.put("dlcqszx", R.layout.dlc_qszx_bet);
        cache.put("dlcqezux", R.layout.dlc_qezux_bet);
        cache.put("dlcqszux", R.layout.dlc_qszux_bet);
        cache.put("qlczx", R.layout.qlc_zx_bet);
    }
}
