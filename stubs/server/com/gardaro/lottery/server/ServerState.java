package com.gardaro.lottery.server;

import static java.time.DayOfWeek.FRIDAY;
import static java.time.DayOfWeek.MONDAY;
import static java.time.DayOfWeek.SATURDAY;
import static java.time.DayOfWeek.SUNDAY;
import static java.time.DayOfWeek.THURSDAY;
import static java.time.DayOfWeek.TUESDAY;
import static java.time.DayOfWeek.WEDNESDAY;

import java.math.BigDecimal;
import java.time.Clock;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import com.gardaro.lottery.server.Lottery.Kind;

/**
 * Stand-in lottery server: all its data, in memory. Every method holds this object's lock; the
 * server also holds it while a handler answers, so a handler sees one consistent state. Issues
 * follow the clock: whenever the state is read, every issue whose close time has passed is
 * closed and drawn at random, and kept.
 */
public final class ServerState {

	/** The zone of every timetable and time the server writes. */
	public static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	/** Closed issues each lottery starts with, so draw history is there from the start. */
	private static final int HISTORY = 30;
	private static final String[][] LEAGUES = {
			{ "英超", "曼联", "切尔西", "阿森纳", "利物浦", "曼城", "热刺", "埃弗顿", "纽卡斯尔" },
			{ "西甲", "皇马", "巴萨", "马竞", "瓦伦西亚", "塞维利亚", "毕尔巴鄂" },
			{ "意甲", "尤文图斯", "AC米兰", "国际米兰", "罗马", "拉齐奥", "那不勒斯" },
			{ "德甲", "拜仁", "多特蒙德", "沙尔克04", "勒沃库森", "门兴", "不莱梅" },
			{ "法甲", "巴黎圣日耳曼", "马赛", "里昂", "里尔", "波尔多", "摩纳哥" } };

	private final Clock clock;
	private final Random random = new Random();
	private final Map<String, Lottery> lotteries = new LinkedHashMap<String, Lottery>();
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final List<Consumer<Issue>> drawListeners = new ArrayList<Consumer<Issue>>();
	private int nextUserId = 10001;
	private final List<Order> orders = new ArrayList<Order>();
	private int nextOrderId = 1;
	/** Shakes of the shake game (W10035) per user and day. */
	private final Map<String, Integer> shakes = new LinkedHashMap<String, Integer>();

	public ServerState() {
		this(Clock.systemUTC());
	}

	/**
	 * A state whose issues follow the given clock.
	 */
	public ServerState(Clock clock) {
		this.clock = clock;
		LocalTime evening = LocalTime.of(20, 0);
		add(new Lottery("01", "ssq", "双色球", "fc", true, Kind.SSQ, 0, "yyyy", 3, evening, 0, 1, TUESDAY, THURSDAY, SUNDAY));
		add(new Lottery("23529", "cjdlt", "大乐透", "tc", true, Kind.DLT, 0, "yy", 3, evening, 0, 1, MONDAY, WEDNESDAY, SATURDAY));
		add(new Lottery("05", "3D", "福彩3D", "fc", true, Kind.DIGITS, 3, "yyyy", 3, evening, 0, 1));
		add(new Lottery("33", "p3", "排列三", "tc", true, Kind.DIGITS, 3, "yy", 3, evening, 0, 1));
		add(new Lottery("35", "p5", "排列五", "tc", false, Kind.DIGITS, 5, "yy", 3, evening, 0, 1));
		add(new Lottery("23528", "qlc", "七乐彩", "fc", false, Kind.QLC, 0, "yyyy", 3, evening, 0, 1, MONDAY, WEDNESDAY, FRIDAY));
		add(new Lottery("10022", "qxc", "七星彩", "tc", false, Kind.DIGITS, 7, "yy", 3, evening, 0, 1, TUESDAY, FRIDAY, SUNDAY));
		add(new Lottery("23009", "dlc", "十一选五", "kk", false, Kind.ELEVEN, 5, "yyyyMMdd", 2, LocalTime.of(9, 10), 10, 78));
		add(new Lottery("D11", "11ydj", "十一运夺金", "kk", false, Kind.ELEVEN, 5, "yyMMdd", 2, LocalTime.of(8, 55), 10, 78));
		add(new Lottery("10401", "ssc", "时时彩", "kk", false, Kind.DIGITS, 5, "yyyyMMdd", 3, LocalTime.of(10, 10), 10, 72));
		// The hall's rows have no name text for 时时乐, so the hall does not list it.
		add(new Lottery("02", "ssl", "时时乐", null, false, Kind.DIGITS, 3, "yyyyMMdd", 2, LocalTime.of(10, 30), 30, 23));
		// 胜负彩 comes before 任选九: both play the same 14 matches, and 任选九 takes 胜负彩's results.
		add(new Lottery("103", "sfc", "胜负彩", "jj", true, Kind.RESULTS, 14, "yy", 3, evening, 0, 1, TUESDAY, FRIDAY));
		add(new Lottery("100", "rx9", "任选九", "jj", true, Kind.RESULTS, 14, "yy", 3, evening, 0, 1, TUESDAY, FRIDAY));
		add(new Lottery("101", "lcb", "六场半全场", "jj", false, Kind.RESULTS, 12, "yy", 3, evening, 0, 1, TUESDAY, FRIDAY));
		add(new Lottery("102", "jqc", "进球彩", "jj", false, Kind.GOALS, 8, "yy", 3, evening, 0, 1, TUESDAY, FRIDAY));
		ZonedDateTime now = now();
		for (Lottery lottery : lotteries.values()) {
			List<ZonedDateTime> closes = new ArrayList<ZonedDateTime>();
			for (ZonedDateTime c = lottery.closeBefore(now); closes.size() < HISTORY; c = lottery.closeBefore(c.minusSeconds(1))) {
				closes.add(0, c);
			}
			for (ZonedDateTime c : closes) {
				Issue issue = newIssue(lottery, c);
				draw(issue);
				lottery.closed.add(issue);
			}
			lottery.open = newIssue(lottery, lottery.closeAfter(now));
		}
		drawListeners.add(this::settle);
	}

	private void add(Lottery lottery) {
		lotteries.put(lottery.id, lottery);
	}

	public synchronized ZonedDateTime now() {
		return ZonedDateTime.now(clock).withZoneSameInstant(ZONE);
	}

	/** Every lottery, hall order first. */
	public synchronized List<Lottery> lotteries() {
		return new ArrayList<Lottery>(lotteries.values());
	}

	/** The lottery of that id, or null. */
	public synchronized Lottery lottery(String id) {
		return lotteries.get(id);
	}

	/** The issue on sale now. */
	public synchronized Issue currentIssue(String lotteryId) {
		sync();
		return lotteries.get(lotteryId).open;
	}

	/** The issue after the one on sale (football presale). */
	public synchronized Issue nextIssue(String lotteryId) {
		sync();
		Lottery lottery = lotteries.get(lotteryId);
		if (lottery.next == null) {
			lottery.next = newIssue(lottery, lottery.closeAfter(lottery.open.close));
		}
		return lottery.next;
	}

	/** The last closed issue; it has been drawn. */
	public synchronized Issue lastIssue(String lotteryId) {
		sync();
		List<Issue> closed = lotteries.get(lotteryId).closed;
		return closed.get(closed.size() - 1);
	}

	/** The closed issues, newest first. */
	public synchronized List<Issue> closedIssues(String lotteryId) {
		sync();
		List<Issue> issues = new ArrayList<Issue>(lotteries.get(lotteryId).closed);
		Collections.reverse(issues);
		return issues;
	}

	/** The closed, open or presale issue of that name, or null. */
	public synchronized Issue issue(String lotteryId, String name) {
		sync();
		return find(lotteries.get(lotteryId), name);
	}

	private static Issue find(Lottery lottery, String name) {
		for (Issue issue : lottery.closed) {
			if (issue.name.equals(name)) {
				return issue;
			}
		}
		for (Issue issue : new Issue[] { lottery.open, lottery.next }) {
			if (issue != null && issue.name.equals(name)) {
				return issue;
			}
		}
		return null;
	}

	/**
	 * Calls the listener, under this lock, with each issue drawn from now on.
	 */
	public synchronized void onDraw(Consumer<Issue> listener) {
		drawListeners.add(listener);
	}

	/** Closes and draws every issue whose close time has passed. */
	private void sync() {
		ZonedDateTime now = now();
		for (Lottery lottery : lotteries.values()) {
			while (!lottery.open.close.isAfter(now)) {
				Issue issue = lottery.open;
				lottery.open = lottery.next != null ? lottery.next : newIssue(lottery, lottery.closeAfter(issue.close));
				lottery.next = null;
				draw(issue);
				lottery.closed.add(issue);
				for (Consumer<Issue> listener : drawListeners) {
					listener.accept(issue);
				}
			}
		}
	}

	private void draw(Issue issue) {
		if (issue.lottery.id.equals("100")) {
			Issue twin = find(lotteries.get("103"), issue.name);
			if (twin != null && twin.isDrawn()) {
				issue.front = twin.front;
				issue.back = twin.back;
				return;
			}
		}
		String[][] numbers = issue.lottery.draw(random);
		issue.front = numbers[0];
		issue.back = numbers[1];
	}

	/**
	 * A new issue; a football issue gets its matches, made up from the issue name alone, so 胜负彩
	 * and 任选九 share theirs. They kick off from 22:00 on the closing day.
	 */
	private Issue newIssue(Lottery lottery, ZonedDateTime close) {
		Issue issue = new Issue(lottery, close);
		if (lottery.isFootball()) {
			Random made = new Random((lottery.matchCount() + "/" + issue.name).hashCode());
			List<String[]> pairs = new ArrayList<String[]>();
			for (String[] league : LEAGUES) {
				List<String> teams = new ArrayList<String>(List.of(league).subList(1, league.length));
				Collections.shuffle(teams, made);
				for (int i = 0; i + 1 < teams.size(); i += 2) {
					pairs.add(new String[] { league[0], teams.get(i), teams.get(i + 1) });
				}
			}
			Collections.shuffle(pairs, made);
			ZonedDateTime kickoff = close.toLocalDate().atTime(22, 0).atZone(ZONE);
			for (int i = 0; i < lottery.matchCount(); i++) {
				double win = 1.3 + made.nextInt(300) / 100.0;
				double draw = 2.8 + made.nextInt(80) / 100.0;
				double loss = 5.6 - win + made.nextInt(50) / 100.0;
				String odds = String.format(Locale.ROOT, "%.2f %.2f %.2f", win, draw, loss);
				String[] pair = pairs.get(i);
				issue.matches.add(new Issue.Match(pair[0], pair[1], pair[2], odds, kickoff.plusMinutes(15L * (i / 2))));
			}
		}
		return issue;
	}

	/** Opens an account with both balances at 0. */
	public synchronized User addUser(String name, String password) {
		User user = new User(String.valueOf(nextUserId++), name, password);
		users.put(user.id, user);
		return user;
	}

	/** The account with that user id or user name, or null. */
	public synchronized User user(String idOrName) {
		if (users.containsKey(idOrName)) {
			return users.get(idOrName);
		}
		for (User user : users.values()) {
			if (user.name.equals(idOrName)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * Adds money to an account's balance. Only code among the tests calls this; no request can.
	 */
	public synchronized void credit(String idOrName, BigDecimal amount) {
		User user = user(idOrName);
		user.balance = user.balance.add(amount);
	}

	/**
	 * Adds 彩金 to an account. Only code among the tests calls this; no request can.
	 */
	public synchronized void creditFree(String idOrName, BigDecimal amount) {
		User user = user(idOrName);
		user.free = user.free.add(amount);
	}

	/**
	 * The names of count issues from the one on sale on (追号), or from the presale issue when
	 * start names it.
	 */
	public synchronized List<String> issueNames(String lotteryId, String start, int count) {
		sync();
		Lottery lottery = lotteries.get(lotteryId);
		ZonedDateTime close = start != null && start.equals(nextIssue(lotteryId).name) ? lottery.next.close : lottery.open.close;
		List<String> names = new ArrayList<String>();
		for (; names.size() < count; close = lottery.closeAfter(close)) {
			names.add(lottery.issueName(close));
		}
		return names;
	}

	/**
	 * Stores a paid order for the given issues: one record per issue and per "^" entry of
	 * ballContent (numbers@playType@saleType@multiple@money).
	 */
	public synchronized Order addOrder(String userId, String lotteryId, List<String> issues, String orderType,
			String payType, String ballContent, BigDecimal money) {
		int id = nextOrderId++;
		ZonedDateTime now = now();
		Order order = new Order(String.valueOf(id), Issue.format(now, "yyyyMMddHHmmss") + String.format(Locale.ROOT, "%06d", id),
				userId, lotteryId, issues.get(0), issues.size(), orderType, payType, ballContent, money, now);
		for (String issue : issues) {
			for (String entry : ballContent.split("\\^")) {
				String[] parts = (entry + "@@@@").split("@", -1);
				BigDecimal each = parts[4].isEmpty() ? BigDecimal.ZERO : new BigDecimal(parts[4]);
				order.records.add(new Order.Record(issue, parts[0], parts[1], parts[2], parts[3].isEmpty() ? "1" : parts[3], each));
			}
		}
		orders.add(order);
		return order;
	}

	/** Every order, oldest first. */
	public synchronized List<Order> orders() {
		sync();
		return new ArrayList<Order>(orders);
	}

	/** The order of that id, or null. */
	public synchronized Order order(String orderId) {
		sync();
		for (Order order : orders) {
			if (order.orderId.equals(orderId)) {
				return order;
			}
		}
		return null;
	}

	/**
	 * Marks the records of a drawn issue won or lost; an order is settled once all its issues are.
	 */
	private void settle(Issue issue) {
		for (Order order : orders) {
			if (!order.lotteryId.equals(issue.lottery.id)) {
				continue;
			}
			boolean open = false;
			for (Order.Record record : order.records) {
				if (record.issue.equals(issue.name)) {
					boolean won = wins(issue, record.ballContent);
					record.flag = won ? Order.WON : Order.LOST;
					record.encashMoney = won ? issue.lottery.prize().multiply(new BigDecimal(record.scales)) : BigDecimal.ZERO;
					order.encashMoney = order.encashMoney.add(record.encashMoney);
				}
				open |= record.flag.equals(Order.WAITING);
			}
			if (!open) {
				order.flag = order.encashMoney.signum() > 0 ? Order.WON : Order.LOST;
			}
		}
	}

	/**
	 * Whether a bet's numbers hold the whole draw: every drawn ball among the picked front and back
	 * balls, or, for digits and football, every drawn value among the picks of its position
	 * (positions split by ",").
	 */
	static boolean wins(Issue issue, String numbers) {
		Kind kind = issue.lottery.kind;
		if (kind == Kind.DIGITS || kind == Kind.RESULTS || kind == Kind.GOALS) {
			String[] places = numbers.split(",");
			if (places.length != issue.front.length) {
				return false;
			}
			for (int i = 0; i < places.length; i++) {
				if (!places[i].contains(issue.front[i])) {
					return false;
				}
			}
			return true;
		}
		String[] halves = numbers.split("[|+]", 2);
		List<String> front = List.of(halves[0].split("[^0-9]+"));
		List<String> back = halves.length > 1 ? List.of(halves[1].split("[^0-9]+")) : List.of();
		return front.containsAll(List.of(issue.front)) && back.containsAll(List.of(issue.back));
	}

	/**
	 * Counts a shake of the shake game for the user today; returns how many the user has made today,
	 * this one included.
	 */
	public synchronized int shake(String userId) {
		String key = userId + "/" + now().toLocalDate();
		shakes.merge(key, 1, Integer::sum);
		return shakes.get(key);
	}

	/** The number of the config the server hands out (W20003). */
	public synchronized String configurationFileNo() {
		return "1";
	}
}
