/*
 * Groups one issue's name and end time with the list of its FootBallFieldInfo match rows.
 */
package com.gardaro.lottery.bean;

import java.util.List;

public class FootBallTotalFieldInfo {
	private String issueName;// 期号
	private String issueEndTime;// 结束时间
	private List<FootBallFieldInfo> infos;

	public void setInfos(List<FootBallFieldInfo> infos) {
		this.infos = infos;
	}

	/**
	 * Pairs with setInfos despite the different name, and returns the stored list reference
	 * itself, so changes a caller makes to it show up here.
	 */
	public List<FootBallFieldInfo> getInfo() {
		return infos;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	public String getIssueName() {
		return issueName;
	}

	public String getIssueEndTime() {
		return issueEndTime;
	}

	public void setIssueEndTime(String issueEndTime) {
		this.issueEndTime = issueEndTime;
	}

}
