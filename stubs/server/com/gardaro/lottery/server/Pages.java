package com.gardaro.lottery.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in lottery server: the plain files it makes itself, for GET: help pages under /help/,
 * trend charts of its own draws under /chart/, the app download /download/lottery.apk and the
 * config's images under /img/.
 */
final class Pages implements HttpHandler {

	/** The config's images: splash background, shake-game background, shake-game ball. */
	static final String[] IMAGES = { "splash.png", "enjoy.png", "ball.png" };
	static final String ACTIVITY_TITLE = "开奖查询";
	static final String ACTIVITY_CONTENT = "每期开奖后，可在“开奖”页查看最新开奖号码，并在走势图中查看近期号码分布。";
	/** Chart names the app uses besides lottery ids and name keys. */
	private static final Map<String, String> CHART_NAMES = Map.of("fc3d", "05", "syc", "D11", "pl3", "33", "pl5",
			"35", "dlt", "23529");
	private static final int CHART_ISSUES = 30;

	private final ServerState state;

	Pages(ServerState state) {
		this.state = state;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String html = null;
		if (path.equals("/help/ylhelp.html")) {
			html = page("银联卡充值帮助", "<ol><li>登录后进入“用户中心”，选择“账户充值”。</li>"
					+ "<li>选择银联卡充值，输入充值金额。</li><li>按页面提示完成付款，付款成功后余额自动更新。</li></ol>"
					+ "<p>充值遇到问题请联系客服。</p>");
		} else if (path.equals("/help/activity.html")) {
			html = page(ACTIVITY_TITLE, "<p>" + ACTIVITY_CONTENT + "</p>");
		} else if (path.startsWith("/chart/") && path.endsWith(".html")) {
			html = chart(path.substring("/chart/".length(), path.length() - ".html".length()));
		} else if (path.equals("/download/lottery.apk")) {
			LotteryServer.send(exchange, 200, "application/vnd.android.package-archive", apk());
			return;
		} else if (path.startsWith("/img/") && List.of(IMAGES).contains(path.substring("/img/".length()))) {
			LotteryServer.send(exchange, 200, "image/png", image(path.substring("/img/".length())));
			return;
		}
		if (html == null) {
			LotteryServer.send(exchange, 404, "text/plain; charset=UTF-8", new byte[0]);
		} else {
			LotteryServer.send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static String page(String title, String content) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + content + "</body></html>";
	}

	/**
	 * The last draws of the lottery with that id, name key or chart name, and how often each
	 * number came up in them; null for an unknown name.
	 */
	private String chart(String name) {
		Lottery lottery = chartLottery(state, name);
		if (lottery == null) {
			return null;
		}
		StringBuilder rows = new StringBuilder("<table border=\"1\"><tr><th>期号</th><th>开奖号码</th></tr>");
		Map<String, Integer> counts = new TreeMap<String, Integer>();
		List<Issue> issues = state.closedIssues(lottery.id);
		for (Issue issue : issues.subList(0, Math.min(CHART_ISSUES, issues.size()))) {
			rows.append("<tr><td>").append(issue.name).append("</td><td>").append(issue.encashContent()).append("</td></tr>");
			for (String number : issue.front) {
				counts.merge(number, 1, Integer::sum);
			}
		}
		rows.append("</table><p>近").append(CHART_ISSUES).append("期号码出现次数：</p><table border=\"1\"><tr>");
		counts.forEach((number, count) -> rows.append("<td>").append(number).append("：").append(count).append("</td>"));
		return page(lottery.label + "走势图", rows.append("</tr></table>").toString());
	}

	/** The lottery of a chart name (a lottery id, name key or chart name), or null. */
	static Lottery chartLottery(ServerState state, String name) {
		if (name == null) {
			return null;
		}
		String id = CHART_NAMES.getOrDefault(name, name);
		for (Lottery l : state.lotteries()) {
			id = l.key.equals(name) ? l.id : id;
		}
		return state.lottery(id);
	}

	/** A small zip with one text entry, standing in for the app's package. */
	private static byte[] apk() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("stand-in.txt"));
			zip.write("Stand-in download of the lottery server.".getBytes(StandardCharsets.US_ASCII));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	/** A PNG in one colour: the two backgrounds fill the screen, the ball is a disc. */
	private static byte[] image(String name) throws IOException {
		boolean ball = name.equals("ball.png");
		BufferedImage image = ball ? new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB)
				: new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(name.equals("splash.png") ? new Color(0xC8, 0x10, 0x2E) : ball ? new Color(0xF5, 0xA6, 0x23) : new Color(0x1E, 0x7B, 0x4A));
		if (ball) {
			g.fillOval(0, 0, 64, 64);
		} else {
			g.fillRect(0, 0, 480, 800);
		}
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		return bytes.toByteArray();
	}
}
