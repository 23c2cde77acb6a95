package com.gardaro.lottery.control.recharge;

/**
 * 手机充值 ("channel" sjap): the same order and payment steps as RechargeActivity, through the
 * phone-bill channel.
 */
public class MobileRechargeActivity extends RechargeActivity {
}
