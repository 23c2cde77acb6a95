package com.gardaro.lottery.server;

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
