/*
 * Carries the fields of one payment order as plain strings, exposed only through getters, so code
 * holding an instance can read them but not change them; nothing here parses, checks or derives a
 * value.
 */
package com.gardaro.lottery.bean;

/**
 * The order data a 翼支付 payment is started with.
 */
public class YZFParameterInfo {

	private String lotteryId;
	private String money;
	private String orderId;
	private String orderNo;
	private String partnerId;
	private String partnerName;
	private String sig;

	public String getLotteryId() {
		return lotteryId;
	}

	public String getMoney() {
		return money;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPartnerId() {
		return partnerId;
	}

	/**
	 * URL-encoded.
	 */
	public String getPartnerName() {
		return partnerName;
	}

	public String getSig() {
		return sig;
	}

}
