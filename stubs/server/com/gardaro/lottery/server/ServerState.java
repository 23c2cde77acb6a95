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
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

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
	/** The version the update check (W20004) offers. */
	public static final String APP_VERSION = "1.1";
	/** The number of the config the server hands out (W20003). */
	public static final String CONFIGURATION_FILE_NO = "1";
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
	private final List<Order> orders = new ArrayList<Order>();
	private int nextOrderId = 1;
	/** Shakes of the shake game (W10035) per user and day. */
	private final Map<String, Integer> shakes = new LinkedHashMap<String, Integer>();
	private int nextUserId = 10001;
	/** News by type (W10017), oldest first. */
	private final Map<String, List<News>> news = new LinkedHashMap<String, List<News>>();
	private int nextMessageId = 1;
	private int nextNewsId = 1;
	private final List<Recharge> recharges = new ArrayList<Recharge>();
	private final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
	private final List<Plan> plans = new ArrayList<Plan>();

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
		addNews("phone_znhd_GARDARO", "新用户注册即可查看站内信", "注册后，在“用户中心”的“站内信”中查看系统发给您的消息。");
		addNews("phone_znhd_GARDARO", "双色球套餐上线", "在“用户中心”选择“双色球套餐”，一次购买多期。");
		addNews("phone_ct_hyzx", "理性购彩提示", "彩票是一种娱乐，请量力而行，理性购彩。");
		addNews("phone_ct_hyzx", "开奖时间说明", "双色球每周二、四、日晚开奖；大乐透每周一、三、六晚开奖。");
		addNews("phone_ct_jjcfx", "胜负彩选号思路", "胜负彩需猜中14场比赛的胜平负结果，可结合赔率选择。");
		addNews("phone_ct_szcfx", "福彩3D号码走势", "可在“开奖”页的走势图中查看近期号码出现次数。");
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

	/** Closes, draws and settles every issue whose close time has passed. */
	private void sync() {
		ZonedDateTime now = now();
		for (Lottery lottery : lotteries.values()) {
			while (!lottery.open.close.isAfter(now)) {
				Issue issue = lottery.open;
				lottery.open = lottery.next != null ? lottery.next : newIssue(lottery, lottery.closeAfter(issue.close));
				lottery.next = null;
				draw(issue);
				lottery.closed.add(issue);
				settle(issue);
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
		addMessage(user, "欢迎您，" + name, "欢迎注册！您可以在用户中心充值、购彩并查看投注记录。");
		return user;
	}

	/** Puts an unread site message from the system into the user's inbox. */
	public synchronized Message addMessage(User user, String title, String content) {
		Message message = new Message(String.valueOf(nextMessageId++), title, content, "系统", "系统消息", stamp());
		user.messages.add(message);
		return message;
	}

	/** Adds a news item of that type. */
	public synchronized News addNews(String type, String title, String content) {
		News item = new News(String.valueOf(nextNewsId++), title, content, stamp());
		news.computeIfAbsent(type, t -> new ArrayList<News>()).add(item);
		return item;
	}

	/** The news of that type, newest first, or null for a type the server does not know. */
	public synchronized List<News> news(String type) {
		if (!news.containsKey(type)) {
			return null;
		}
		List<News> items = new ArrayList<News>(news.get(type));
		Collections.reverse(items);
		return items;
	}

	/** The news item of that id, or null. */
	public synchronized News newsItem(String id) {
		for (List<News> items : news.values()) {
			for (News item : items) {
				if (item.id.equals(id)) {
					return item;
				}
			}
		}
		return null;
	}

	private String stamp() {
		return now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** The account with that user id or user name, or null; its money counts every draw up to now. */
	public synchronized User user(String idOrName) {
		sync();
		return users.containsKey(idOrName) ? users.get(idOrName) : userNamed(idOrName);
	}

	/** The account with that user name, or null. */
	public synchronized User userNamed(String name) {
		for (User user : users.values()) {
			if (user.name.equals(name)) {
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
	 * Takes the amount from the user's 彩金 (fromFree) or balance; false, taking nothing, when it
	 * does not reach.
	 */
	public synchronized boolean debit(User user, BigDecimal amount, boolean fromFree) {
		BigDecimal held = fromFree ? user.free : user.balance;
		if (held.compareTo(amount) < 0) {
			return false;
		}
		if (fromFree) {
			user.free = held.subtract(amount);
		} else {
			user.balance = held.subtract(amount);
		}
		return true;
	}

	/**
	 * Makes an unpaid recharge order of whole yuan through the channel; the balance stays as it is.
	 */
	public synchronized Recharge addRecharge(User user, BigDecimal amount, String channel) {
		ZonedDateTime now = now();
		String orderId = String.format(Locale.ROOT, "%tY%<tm%<td%<tH%<tM%<tS%04d", now, recharges.size() + 1);
		Recharge recharge = new Recharge(user.id, orderId, now, amount, channel, user.balance);
		recharges.add(recharge);
		return recharge;
	}

	/** The user's recharge orders, newest first. */
	public synchronized List<Recharge> recharges(String userId) {
		List<Recharge> mine = new ArrayList<Recharge>();
		for (Recharge recharge : recharges) {
			if (recharge.userId.equals(userId)) {
				mine.add(0, recharge);
			}
		}
		return mine;
	}

	/**
	 * Takes the amount from the user's prize money and records the withdrawal as applied for; the
	 * caller has checked the amount.
	 */
	public synchronized Withdrawal withdraw(User user, BigDecimal amount, String bank, String card) {
		user.jjBalance = user.jjBalance.subtract(amount);
		Withdrawal withdrawal = new Withdrawal(user.id, now(), amount, bank, card);
		withdrawals.add(withdrawal);
		return withdrawal;
	}

	/** The user's withdrawals, newest first. */
	public synchronized List<Withdrawal> withdrawals(String userId) {
		List<Withdrawal> mine = new ArrayList<Withdrawal>();
		for (Withdrawal withdrawal : withdrawals) {
			if (withdrawal.userId.equals(userId)) {
				mine.add(0, withdrawal);
			}
		}
		return mine;
	}

	/** Every group-buy plan, oldest first. */
	public synchronized List<Plan> plans() {
		sync();
		return new ArrayList<Plan>(plans);
	}

	/**
	 * Stores a new plan of the issue, with the next plan id, the initiator's buy shares bought and
	 * deposit shares guaranteed.
	 */
	public synchronized Plan addPlan(User initiator, Issue issue, String title, String description, String ballContent,
			int units, String isOpen, String deductRate, int buy, int deposit) {
		Plan plan = new Plan("HM" + (100001 + plans.size()), initiator, issue, title, description, ballContent, units,
				isOpen, deductRate, deposit, now());
		plan.joins.add(new Plan.Join(initiator, buy, plan.created));
		plans.add(plan);
		return plan;
	}

	/** The plan of that order id, or null. */
	public synchronized Plan plan(String orderId) {
		sync();
		for (Plan plan : plans) {
			if (plan.id.equals(orderId)) {
				return plan;
			}
		}
		return null;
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
	 * Stores a paid order for the given issues: one record per issue and per entry of ballContent
	 * ({@link Order#entries}), which the caller has checked.
	 */
	public synchronized Order addOrder(String userId, String lotteryId, List<String> issues, String orderType,
			String payType, String ballContent, BigDecimal money) {
		int id = nextOrderId++;
		ZonedDateTime now = now();
		Order order = new Order(String.valueOf(id), Issue.format(now, "yyyyMMddHHmmss") + String.format(Locale.ROOT, "%06d", id),
				userId, lotteryId, issues.get(0), issues.size(), orderType, payType, ballContent, money, now);
		for (String issue : issues) {
			order.records.addAll(Order.entries(issue, ballContent));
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
	 * Settles a drawn issue: ends its plans ({@link #close(Plan)}) and marks the orders' records won
	 * or lost, a won record's prize going to its buyer's prize money; an order is settled once all
	 * its issues are.
	 */
	private void settle(Issue issue) {
		for (Plan plan : plans) {
			if (plan.issue == issue) {
				close(plan);
			}
		}
		for (Order order : orders) {
			if (!order.lotteryId.equals(issue.lottery.id)) {
				continue;
			}
			boolean open = false;
			for (Order.Record record : order.records) {
				if (record.issue.equals(issue.name)) {
					record.encashMoney = prize(issue, record);
					record.flag = record.encashMoney.signum() > 0 ? Order.WON : Order.LOST;
					order.encashMoney = order.encashMoney.add(record.encashMoney);
					User buyer = users.get(order.userId);
					buyer.jjBalance = buyer.jjBalance.add(record.encashMoney);
				}
				open |= record.flag.equals(Order.WAITING);
			}
			if (!open) {
				order.flag = order.encashMoney.signum() > 0 ? Order.WON : Order.LOST;
			}
		}
	}

	/**
	 * Ends a plan at its issue's close: the initiator's guarantee buys the unsold shares it covers
	 * and the rest of it goes back. A plan then sold out pays each buyer's part of its prize to
	 * their prize money; one still unsold is withdrawn, and each buyer gets the money back.
	 */
	private void close(Plan plan) {
		int bought = Math.min(plan.deposit, plan.surplus());
		if (bought > 0) {
			plan.joins.add(new Plan.Join(plan.initiator, bought, plan.issue.close));
		}
		plan.initiator.balance = plan.initiator.balance.add(BigDecimal.valueOf(plan.deposit - bought));
		plan.deposit = 0;
		plan.withdrawn = plan.surplus() > 0;
		for (User buyer : plan.joins.stream().map(join -> join.user).distinct().toList()) {
			if (plan.withdrawn) {
				buyer.balance = buyer.balance.add(BigDecimal.valueOf(plan.shares(buyer)));
			} else {
				buyer.jjBalance = buyer.jjBalance.add(plan.prize(buyer));
			}
		}
	}

	/** An entry's prize in a drawn issue: the lottery's prize times the multiple when it wins, else 0. */
	static BigDecimal prize(Issue issue, Order.Record record) {
		return wins(issue, record.ballContent) ? issue.lottery.prize().multiply(new BigDecimal(record.scales)) : BigDecimal.ZERO;
	}

	/**
	 * Whether a bet's numbers hold the whole draw: every drawn ball among the picked front and back
	 * balls, or, for digits and football, every drawn value among the picks of its position
	 * (positions split by ","; 任选九's unpicked "#" positions are skipped).
	 */
	static boolean wins(Issue issue, String numbers) {
		Kind kind = issue.lottery.kind;
		if (kind == Kind.DIGITS || kind == Kind.RESULTS || kind == Kind.GOALS) {
			String[] places = numbers.split(",");
			if (places.length != issue.front.length) {
				return false;
			}
			for (int i = 0; i < places.length; i++) {
				if (!places[i].equals("#") && !places[i].contains(issue.front[i])) {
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
}
