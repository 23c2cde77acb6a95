/*
 * Holds one draw's details as strings: draw time, drawn numbers, sales, prize pool and per-tier
 * Sum and Money values. LotteryDetailBody.unmashall builds a new instance for each reply and fills
 * only the groups that match the reply's lottery id, so fields outside those groups stay null.
 * Several lottery ids share the unprefixed tier, sales and pool fields, and the last JSON object
 * written into them wins.
 */
package com.gardaro.lottery.protocol.impl;

public class LotteryDetailBean {
	

	
	/**
	 * Fields have package access, so classes in this package can read or write them without the
	 * accessors; dateTime is the only one filled from the reply's top level.
	 */
	String dateTime;
	
	
	/**
	 * Filled only for lottery ids 05, 33 and 35 from fixedLotteryBean, and for 23528 and 10022
	 * from sevenBean; null for any other id.
	 */
	String encashRedContent;
	
	// **********双色球开始
	String poolMoney;// 奖池金额
	/**
	 * red and blue come only from bigLotteryBean; no id-specific object writes them.
	 */
	String red;// 红球
	String blue;
	/**
	 * First set from bigLotteryBean, then overwritten for ids 05, 33, 35, 23528 and 10022 from
	 * their own objects.
	 */
	String saleMoney;// 销售额
	/**
	 * Tiers come in Sum and Money pairs. For id 33, tiers one to three are replaced from
	 * fixedLotteryBean while fourSum through eightMoney keep the values bigLotteryBean gave them.
	 */
	String oneSum;
	String oneMoney;
	String twoSum;
	String twoMoney;
	String threeSum;
	String threeMoney;
	String fourSum;
	String fourMoney;
	String fiveSum;
	String fiveMoney;
	String sixSum;
	String sixMoney;
	
	/**
	 * sevenBean overwrites the seven pair for ids 23528 and 10022, but nothing overwrites the
	 * eight pair after bigLotteryBean.
	 */
	String sevenSum;
	String sevenMoney;
	
	String eightSum;
	String eightMoney;
	
	//大乐透
	
	String zjOneSum;
	/**
	 * The zj tier pairs are filled only when the lottery id is 23529, from dltDetaileBean nested
	 * in bigLotteryBean, and stay null for every other id.
	 */
	String zjOneMoney;
	String zjTwoSum;
	String zjTwoMoney;
	String zjThreeSum;
	String zjThreeMoney;
	String zjFourSum;
	String zjFourMoney;
	String zjFiveSum;
	String zjFiveMoney;
	String zjSixSum;
	String zjSixMoney;
	String zjSevenSum;
	String zjSevenMoney;
	String zjEightSum;
	String zjEightMoney;
	
	// **********双色球结束
	// ********胜负彩开始
	String issueResult;

	/**
	 * issueResult and the level fields are filled only for ids 100 to 103 from footLotteryBean;
	 * only levels one, two and nine exist, each with a count, a money and a sale value.
	 */
	String levelOneCount;
	String levelOneMoney;
	String levelOneSale;

	String levelTwoCount;
	String levelTwoMoney;
	String levelTwoSale;

	String levelNineCount;
	String levelNineMoney;
	String levelNineSale;

	// ********胜负彩结束
	
		 public String getEncashRedContent() {
			return encashRedContent;
		}
		 public void setEncashRedContent(String encashRedContent) {
			this.encashRedContent = encashRedContent;
		}

	public String getZjSixMoney() {
		return zjSixMoney;
	}
	public void setZjSixMoney(String zjSixMoney) {
		this.zjSixMoney = zjSixMoney;
	}
	public String getZjSixSum() {
		return zjSixSum;
	}
	public void setZjSixSum(String zjSixSum) {
		this.zjSixSum = zjSixSum;
	}
	public String getZjSevenMoney() {
		return zjSevenMoney;
	}
	public void setZjSevenMoney(String zjSevenMoney) {
		this.zjSevenMoney = zjSevenMoney;
	}
	public String getZjSevenSum() {
		return zjSevenSum;
	}
	public void setZjSevenSum(String zjSevenSum) {
		this.zjSevenSum = zjSevenSum;
	}
	public String getZjEightMoney() {
		return zjEightMoney;
	}
	public void setZjEightMoney(String zjEightMoney) {
		this.zjEightMoney = zjEightMoney;
	} 
	public String getZjEightSum() {
		return zjEightSum;
	}
	public void setZjEightSum(String zjEightSum) {
		this.zjEightSum = zjEightSum;
	}
	public String getIssueResult() {
		return issueResult;
	}
	public void setIssueResult(String issueResult) {
		this.issueResult = issueResult;
	}
	public String getLevelNineCount() {
		return levelNineCount;
	}
	public void setLevelNineCount(String levelNineCount) {
		this.levelNineCount = levelNineCount;
	}
	public String getLevelNineMoney() {
		return levelNineMoney;
	}
	public void setLevelNineMoney(String levelNineMoney) {
		this.levelNineMoney = levelNineMoney;
	}
	public String getLevelNineSale() {
		return levelNineSale;
	}
	public void setLevelNineSale(String levelNineSale) {
		this.levelNineSale = levelNineSale;
	}
	public String getLevelOneCount() {
		return levelOneCount;
	}
	public void setLevelOneCount(String levelOneCount) {
		this.levelOneCount = levelOneCount;
	}
	public String getLevelOneMoney() {
		return levelOneMoney;
	}
	public void setLevelOneMoney(String levelOneMoney) {
		this.levelOneMoney = levelOneMoney;
	}
	public String getLevelOneSale() {
		return levelOneSale;
	}
	public void setLevelOneSale(String levelOneSale) {
		this.levelOneSale = levelOneSale;
	}
	public String getLevelTwoCount() {
		return levelTwoCount;
	}
	public void setLevelTwoCount(String levelTwoCount) {
		this.levelTwoCount = levelTwoCount;
	}
	public String getLevelTwoMoney() {
		return levelTwoMoney;
	}
	public void setLevelTwoMoney(String levelTwoMoney) {
		this.levelTwoMoney = levelTwoMoney;
	}
	public String getLevelTwoSale() {
		return levelTwoSale;
	}
	public void setLevelTwoSale(String levelTwoSale) {
		this.levelTwoSale = levelTwoSale;
	}
	/**
	 * dateTime is set right after the bean is created, so it is the only field filled when the
	 * reply's retCode is not "00".
	 */
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	/**
	 * poolMoney starts from bigLotteryBean and is replaced from footLotteryBean for ids 100 to 103
	 * and from sevenBean for 23528 and 10022, while ids 05, 33 and 35 keep the bigLotteryBean
	 * value.
	 */
	public String getPoolMoney() {
		return poolMoney;
	}
	public void setPoolMoney(String poolMoney) {
		this.poolMoney = poolMoney;
	}
	public String getRed() {
		return red;
	}
	public void setRed(String red) {
		this.red = red;
	}
	public String getBlue() {
		return blue;
	}
	public void setBlue(String blue) {
		this.blue = blue;
	}
	public String getSaleMoney() {
		return saleMoney;
	}
	public void setSaleMoney(String saleMoney) {
		this.saleMoney = saleMoney;
	}
	public String getOneSum() {
		return oneSum;
	}
	public void setOneSum(String oneSum) {
		this.oneSum = oneSum;
	}
	public String getOneMoney() {
		return oneMoney;
	}
	public void setOneMoney(String oneMoney) {
		this.oneMoney = oneMoney;
	}
	public String getTwoSum() {
		return twoSum;
	}
	public void setTwoSum(String twoSum) {
		this.twoSum = twoSum;
	}
	public String getTwoMoney() {
		return twoMoney;
	}
	public void setTwoMoney(String twoMoney) {
		this.twoMoney = twoMoney;
	}
	public String getThreeSum() {
		return threeSum;
	}
	public void setThreeSum(String threeSum) {
		this.threeSum = threeSum;
	}
	public String getThreeMoney() {
		return threeMoney;
	}
	public void setThreeMoney(String threeMoney) {
		this.threeMoney = threeMoney;
	}
	public String getFourSum() {
		return fourSum;
	}
	public void setFourSum(String fourSum) {
		this.fourSum = fourSum;
	}
	public String getFourMoney() {
		return fourMoney;
	}
	public void setFourMoney(String fourMoney) {
		this.fourMoney = fourMoney;
	}
	public String getFiveSum() {
		return fiveSum;
	}
	public void setFiveSum(String fiveSum) {
		this.fiveSum = fiveSum;
	}
	public String getFiveMoney() {
		return fiveMoney;
	}
	public void setFiveMoney(String fiveMoney) {
		this.fiveMoney = fiveMoney;
	}
	public String getSixSum() {
		return sixSum;
	}
	public void setSixSum(String sixSum) {
		this.sixSum = sixSum;
	}
	public String getSixMoney() {
		return sixMoney;
	}
	public void setSixMoney(String sixMoney) {
		this.sixMoney = sixMoney;
	}

	public String getSevenSum() {
		return sevenSum;
	}
	
	public void setSevenSum(String sevenSum) {
		this.sevenSum = sevenSum;
	}
	
	public String getSevenMoney() {
		return sevenMoney;
	}
	
	public void setSevenMoney(String sevenMoney) {
		this.sevenMoney = sevenMoney;
	}
	
	public String getEightSum() {
		return eightSum;
	}
	
	public void setEightSum(String eightSum) {
		this.eightSum = eightSum;
	}
	
	public String getEightMoney() {
		return eightMoney;
	}
	
	public void setEightMoney(String eightMoney) {
		this.eightMoney = eightMoney;
	}
	//大乐透
	
	public String getZjOneSum() {
		return zjOneSum;
	}
	public void setZjOneSum(String zjOneSum) {
		this.zjOneSum = zjOneSum;
	}
	public String getZjOneMoney() {
		return zjOneMoney;
	}
	public void setZjOneMoney(String zjOneMoney) {
		this.zjOneMoney = zjOneMoney;
	}
	public String getZjTwoSum() {
		return zjTwoSum;
	}
	public void setZjTwoSum(String zjTwoSum) {
		this.zjTwoSum = zjTwoSum;
	}
	public String getZjTwoMoney() {
		return zjTwoMoney;
	}
	public void setZjTwoMoney(String zjTwoMoney) {
		this.zjTwoMoney = zjTwoMoney;
	}
	public String getZjThreeSum() {
		return zjThreeSum;
	}
	public void setZjThreeSum(String zjThreeSum) {
		this.zjThreeSum = zjThreeSum;
	}
	public String getZjThreeMoney() {
		return zjThreeMoney;
	}
	public void setZjThreeMoney(String zjThreeMoney) {
		this.zjThreeMoney = zjThreeMoney;
	}
	public String getZjFourSum() {
		return zjFourSum;
	}
	public void setZjFourSum(String zjFourSum) {
		this.zjFourSum = zjFourSum;
	}
	public String getZjFourMoney() {
		return zjFourMoney;
	}
	public void setZjFourMoney(String zjFourMoney) {
		this.zjFourMoney = zjFourMoney;
	}
	public String getZjFiveSum() {
		return zjFiveSum;
	}
	public void setZjFiveSum(String zjFiveSum) {
		this.zjFiveSum = zjFiveSum;
	}
	public String getZjFiveMoney() {
		return zjFiveMoney;
	}
	public void setZjFiveMoney(String zjFiveMoney) {
		this.zjFiveMoney = zjFiveMoney;
	}

	

}
