package com.gardaro.lottery.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in lottery server: one group-buy plan (合买方案) of an issue, sold in shares of one yuan,
 * with its buyers. Read and changed under the {@link ServerState} lock.
 */
public final class Plan {

	/** One purchase of shares: the initiator's or a join. */
	public static final class Join {
		public final User user;
		public final int shares;
		public final ZonedDateTime time;

		Join(User user, int shares, ZonedDateTime time) {
			this.user = user;
			this.shares = shares;
			this.time = time;
		}
	}

	public final String id;
	public final User initiator;
	public final Issue issue;
	public final String title;
	public final String description;
	/** The bets as the app writes ballContent: entries "numbers@playType@saleType@multiple@money" joined by "^". */
	public final String ballContent;
	/** Shares, one yuan each: the plan's total money. */
	public final int units;
	/** "0" public, "1" seen by its buyers, "2" secret. */
	public final String isOpen;
	/** Commission in percent. */
	public final String deductRate;
	public final ZonedDateTime created;
	/** Shares the initiator guarantees (保底) and has paid for, still unsold. */
	public int deposit;
	public final List<Join> joins = new ArrayList<Join>();
	/** Set when the plan was still not sold out at its issue's close, and its money went back. */
	public boolean withdrawn;

	Plan(String id, User initiator, Issue issue, String title, String description, String ballContent, int units,
			String isOpen, String deductRate, int deposit, ZonedDateTime created) {
		this.id = id;
		this.initiator = initiator;
		this.issue = issue;
		this.title = title;
		this.description = description;
		this.ballContent = ballContent;
		this.units = units;
		this.isOpen = isOpen;
		this.deductRate = deductRate;
		this.deposit = deposit;
		this.created = created;
	}

	/** Shares bought so far. */
	public int sold() {
		int sold = 0;
		for (Join join : joins) {
			sold += join.shares;
		}
		return sold;
	}

	public int surplus() {
		return units - sold();
	}

	/** "2" withdrawn, "1" sold out, else "0". */
	public String status() {
		return withdrawn ? "2" : surplus() == 0 ? "1" : "0";
	}

	/** The user's shares: bought, and for the initiator the guaranteed ones still unsold. */
	public int shares(User user) {
		int shares = user == initiator ? deposit : 0;
		for (Join join : joins) {
			shares += join.user == user ? join.shares : 0;
		}
		return shares;
	}

	/**
	 * The user's part of a drawn plan's prize, by shares, in whole yuan: the top prize times the
	 * multiple of each entry that holds the whole draw; none for a withdrawn plan.
	 */
	public BigDecimal prize(User user) {
		BigDecimal prize = BigDecimal.ZERO;
		if (issue.isDrawn() && !withdrawn) {
			for (Order.Record entry : Order.entries(issue.name, ballContent)) {
				prize = prize.add(ServerState.prize(issue, entry));
			}
		}
		return prize.multiply(BigDecimal.valueOf(shares(user))).divide(BigDecimal.valueOf(units), 0, RoundingMode.DOWN);
	}

	/** Whether the user may see the numbers: public plans to all, "1" to its buyers, "2" to the initiator. */
	public boolean visibleTo(User user) {
		if ("0".equals(isOpen) || user == initiator) {
			return true;
		}
		if ("1".equals(isOpen)) {
			for (Join join : joins) {
				if (join.user == user) {
					return true;
				}
			}
		}
		return false;
	}
}
