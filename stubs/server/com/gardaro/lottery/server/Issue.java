package com.gardaro.lottery.server;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in lottery server: one issue of a lottery, with its close time, its football matches and,
 * once it has closed, the numbers the server drew for it. Read and changed under the
 * {@link ServerState} lock.
 */
public final class Issue {

	/** One football match of an issue. */
	public static final class Match {
		public final String event;
		public final String home;
		public final String away;
		/** Win, draw and loss odds, separated by spaces. */
		public final String odds;
		public final ZonedDateTime kickoff;

		Match(String event, String home, String away, String odds, ZonedDateTime kickoff) {
			this.event = event;
			this.home = home;
			this.away = away;
			this.odds = odds;
			this.kickoff = kickoff;
		}
	}

	public final Lottery lottery;
	public final String name;
	/** Sales close, and the draw. */
	public final ZonedDateTime close;
	/** Group-buy schemes close: an hour before sales for group-buy lotteries. */
	public final ZonedDateTime groupClose;
	public final List<Match> matches = new ArrayList<Match>();
	/** The drawn front numbers (or match results); null until drawn. */
	String[] front;
	/** The drawn back numbers; empty where the format has none. */
	String[] back;

	Issue(Lottery lottery, ZonedDateTime close) {
		this.lottery = lottery;
		this.name = lottery.issueName(close);
		this.close = close;
		this.groupClose = lottery.groupBuy ? close.minusHours(1) : close;
	}

	public boolean isDrawn() {
		return front != null;
	}

	/**
	 * The draw as the hall list's lastEncashContent writes it ("" before the draw): "r,..|b" for
	 * 双色球, "f,..+b,.." for 七乐彩 and 大乐透, commas for the other number lotteries, spaces for
	 * football.
	 */
	public String encashContent() {
		if (front == null) {
			return "";
		}
		switch (lottery.kind) {
		case SSQ:
			return String.join(",", front) + "|" + String.join(",", back);
		case QLC:
		case DLT:
			return String.join(",", front) + "+" + String.join(",", back);
		case RESULTS:
		case GOALS:
			return String.join(" ", front);
		default:
			return String.join(",", front);
		}
	}

	/** Formats a time of this server's zone, e.g. with "yyyy-MM-dd HH:mm:ss". */
	public static String format(ZonedDateTime time, String pattern) {
		return time.format(DateTimeFormatter.ofPattern(pattern));
	}
}
