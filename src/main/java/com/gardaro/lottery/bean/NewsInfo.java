package com.gardaro.lottery.bean;

/**
 * One public notice, filled by PublicNoticeListBody and listed by NewsInfoListAdapter.
 */
public class NewsInfo {
	private String id;
	private String newsContent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}
}
