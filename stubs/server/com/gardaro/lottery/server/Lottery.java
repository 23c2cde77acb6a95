package com.gardaro.lottery.server;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in lottery server: one lottery the app sells, with its timetable (when each issue closes
 * and what it is called) and its number format. Its issues live here and change only under the
 * {@link ServerState} lock.
 */
public final class Lottery {

	/** How a draw looks. */
	enum Kind {
		/** 6 red of 01-33 and 1 blue of 01-16, "r,r,r,r,r,r|b". */
		SSQ,
		/** 7 of 01-30 and a special ball from the rest, "f,...+b". */
		QLC,
		/** 5 of 01-35 and 2 of 01-12, "f,...+b,b". */
		DLT,
		/** size digits 0-9, "d,d,d". */
		DIGITS,
		/** 5 of 01-11 in drawing order, "n,n,n,n,n". */
		ELEVEN,
		/** size match results 3/1/0, "3 1 0 ...". */
		RESULTS,
		/** size goal counts 0-3 (3 for three or more), "1 0 2 ...". */
		GOALS
	}

	public final String id;
	/** The name key of the config's *.lottery.order lists. */
	public final String key;
	public final String label;
	/** Home tab: fc, tc, kk, jj, or null when the hall does not list it. */
	public final String category;
	public final boolean groupBuy;
	final Kind kind;
	final int size;
	private final String namePattern;
	private final int seqDigits;
	private final Set<DayOfWeek> days;
	private final LocalTime first;
	private final int interval;
	private final int perDay;

	/** Closed issues, oldest first. */
	final List<Issue> closed = new ArrayList<Issue>();
	/** The issue on sale. */
	Issue open;
	/** The issue after it, made when asked for (football presale). */
	Issue next;

	/**
	 * Issues close perDay times a day on the given days, from first on every interval minutes; an
	 * issue is named by its close date in namePattern, then its number in the day (several a day)
	 * or in the year (one a day), seqDigits wide.
	 */
	Lottery(String id, String key, String label, String category, boolean groupBuy, Kind kind, int size,
			String namePattern, int seqDigits, LocalTime first, int interval, int perDay, DayOfWeek... days) {
		this.id = id;
		this.key = key;
		this.label = label;
		this.category = category;
		this.groupBuy = groupBuy;
		this.kind = kind;
		this.size = size;
		this.namePattern = namePattern;
		this.seqDigits = seqDigits;
		this.first = first;
		this.interval = interval;
		this.perDay = perDay;
		this.days = days.length == 0 ? EnumSet.allOf(DayOfWeek.class) : EnumSet.copyOf(Arrays.asList(days));
	}

	public boolean isFootball() {
		return kind == Kind.RESULTS || kind == Kind.GOALS;
	}

	/** Matches of a football issue: 14, or 6 (half and full time) and 4 (two goal counts each). */
	int matchCount() {
		return size == 14 ? 14 : size / 2;
	}

	private ZonedDateTime close(LocalDate day, int index) {
		return ZonedDateTime.of(day, first.plusMinutes((long) index * interval), ServerState.ZONE);
	}

	/** The first close strictly after t. */
	ZonedDateTime closeAfter(ZonedDateTime t) {
		for (LocalDate day = t.toLocalDate();; day = day.plusDays(1)) {
			for (int i = 0; days.contains(day.getDayOfWeek()) && i < perDay; i++) {
				if (close(day, i).isAfter(t)) {
					return close(day, i);
				}
			}
		}
	}

	/** The last close at or before t. */
	ZonedDateTime closeBefore(ZonedDateTime t) {
		for (LocalDate day = t.toLocalDate();; day = day.minusDays(1)) {
			for (int i = perDay - 1; days.contains(day.getDayOfWeek()) && i >= 0; i--) {
				if (!close(day, i).isAfter(t)) {
					return close(day, i);
				}
			}
		}
	}

	/** The issue name for a close time of this timetable. */
	String issueName(ZonedDateTime close) {
		LocalDate day = close.toLocalDate();
		int seq = 0;
		if (perDay > 1) {
			seq = (int) (Duration.between(first, close.toLocalTime()).toMinutes() / interval) + 1;
		} else {
			for (LocalDate d = day.withDayOfYear(1); !d.isAfter(day); d = d.plusDays(1)) {
				seq += days.contains(d.getDayOfWeek()) ? 1 : 0;
			}
		}
		String number = String.valueOf(seq);
		while (number.length() < seqDigits) {
			number = "0" + number;
		}
		return day.format(DateTimeFormatter.ofPattern(namePattern)) + number;
	}

	/**
	 * Draws at random in this lottery's format: the front numbers, and the back numbers (empty
	 * where the format has none).
	 */
	String[][] draw(Random random) {
		switch (kind) {
		case SSQ:
			return new String[][] { balls(random, 33, 6, true), balls(random, 16, 1, true) };
		case QLC:
			String[] eight = balls(random, 30, 8, false);
			String[] front = Arrays.copyOf(eight, 7);
			Arrays.sort(front);
			return new String[][] { front, { eight[7] } };
		case DLT:
			return new String[][] { balls(random, 35, 5, true), balls(random, 12, 2, true) };
		case ELEVEN:
			return new String[][] { balls(random, 11, 5, false), {} };
		default:
			String[] values = new String[size];
			for (int i = 0; i < size; i++) {
				int v = random.nextInt(kind == Kind.RESULTS ? 3 : (kind == Kind.GOALS ? 4 : 10));
				values[i] = String.valueOf(kind == Kind.RESULTS ? new int[] { 3, 1, 0 }[v] : v);
			}
			return new String[][] { values, {} };
		}
	}

	/** The prize of a winning stake at multiple 1, in yuan: the top prize of the format. */
	BigDecimal prize() {
		switch (kind) {
		case SSQ:
		case DLT:
			return new BigDecimal(5000000);
		case QLC:
			return new BigDecimal(1000000);
		case ELEVEN:
			return new BigDecimal(1384);
		case DIGITS:
			return new BigDecimal(size == 3 ? 1000 : 100000);
		default:
			return new BigDecimal(500000);
		}
	}

	/** count different two-digit balls of 01..max, sorted or in drawing order. */
	private static String[] balls(Random random, int max, int count, boolean sorted) {
		List<Integer> pool = new ArrayList<Integer>();
		for (int i = 1; i <= max; i++) {
			pool.add(i);
		}
		String[] balls = new String[count];
		for (int i = 0; i < count; i++) {
			balls[i] = String.format(Locale.ROOT, "%02d", pool.remove(random.nextInt(pool.size())));
		}
		if (sorted) {
			Arrays.sort(balls);
		}
		return balls;
	}
}
