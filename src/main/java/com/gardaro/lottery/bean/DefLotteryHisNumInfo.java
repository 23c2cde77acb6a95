package com.gardaro.lottery.bean;

/**
 * The draw of one issue, filled by DefHisAwadNumBody.
 */
public class DefLotteryHisNumInfo {

	private String issueName;
	private String hisAwardInfo;

	public String getIssueName() {
		return issueName;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	/**
	 * The drawn numbers as text.
	 */
	public String getHisAwardInfo() {
		return hisAwardInfo;
	}

	public void setHisAwardInfo(String hisAwardInfo) {
		this.hisAwardInfo = hisAwardInfo;
	}

}
