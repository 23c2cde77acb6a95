package com.gardaro.lottery.server;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in lottery server: one bet order (W10004) and its per-issue records, marked won or lost
 * when the server draws each issue. Read and changed under the {@link ServerState} lock.
 */
public final class Order {

	/** Flag of an order or record before its draw. */
	public static final String WAITING = "0";
	/** Flag of a record (or order) drawn without a prize. */
	public static final String LOST = "1";
	/** Flag of a record (or order) that won. */
	public static final String WON = "2";

	/** One bet entry of the order in one of its issues. */
	public static final class Record {
		public final String issue;
		/** The entry's numbers, as the bet screen wrote them. */
		public final String ballContent;
		public final String playType;
		public final String saleType;
		/** The multiple. */
		public final String scales;
		public BigDecimal encashMoney = BigDecimal.ZERO;
		public String flag = WAITING;

		Record(String issue, String ballContent, String playType, String saleType, String scales) {
			this.issue = issue;
			this.ballContent = ballContent;
			this.playType = playType;
			this.saleType = saleType;
			this.scales = scales;
		}
	}

	/**
	 * The records in one issue of the entries of a ballContent, joined by "^":
	 * numbers@playType@saleType@multiple@money, the multiple "1" when missing; null when there is no
	 * entry or an entry's multiple or money is no number.
	 */
	static List<Record> entries(String issue, String ballContent) {
		List<Record> records = new ArrayList<Record>();
		for (String entry : ballContent.split("\\^")) {
			String[] parts = (entry + "@@@@").split("@", -1);
			String scales = parts[3].isEmpty() ? "1" : parts[3];
			try {
				new BigDecimal(scales);
				new BigDecimal(parts[4].isEmpty() ? "0" : parts[4]);
			} catch (NumberFormatException e) {
				return null;
			}
			records.add(new Record(issue, parts[0], parts[1], parts[2], scales));
		}
		return records.isEmpty() ? null : records;
	}

	public final String orderId;
	public final String orderNo;
	public final String userId;
	public final String lotteryId;
	/** The first issue. */
	public final String issue;
	/** The number of issues (追号 count). */
	public final int totalIssue;
	/** "1" one issue, "2" several issues or a package. */
	public final String orderType;
	/** "0" account balance, "2" 彩金. */
	public final String payType;
	/** The entries as sent, joined by "^": numbers@playType@saleType@multiple@money. */
	public final String ballContent;
	public final BigDecimal money;
	public final ZonedDateTime buyTime;
	/** {@link #WAITING} until every issue is drawn, then {@link #WON} or {@link #LOST}. */
	public String flag = WAITING;
	public BigDecimal encashMoney = BigDecimal.ZERO;
	public final List<Record> records = new ArrayList<Record>();

	Order(String orderId, String orderNo, String userId, String lotteryId, String issue, int totalIssue,
			String orderType, String payType, String ballContent, BigDecimal money, ZonedDateTime buyTime) {
		this.orderId = orderId;
		this.orderNo = orderNo;
		this.userId = userId;
		this.lotteryId = lotteryId;
		this.issue = issue;
		this.totalIssue = totalIssue;
		this.orderType = orderType;
		this.payType = payType;
		this.ballContent = ballContent;
		this.money = money;
		this.buyTime = buyTime;
	}
}
