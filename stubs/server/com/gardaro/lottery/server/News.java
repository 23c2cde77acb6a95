package com.gardaro.lottery.server;

/**
 * Stand-in lottery server: one news item (资讯) of a news type (W10017, W10019).
 */
public final class News {

	public final String id;
	public final String title;
	public final String content;
	public final String date;

	News(String id, String title, String content, String date) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.date = date;
	}
}
