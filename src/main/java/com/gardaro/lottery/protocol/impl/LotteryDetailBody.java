/*
 * Parses a draw-detail reply for protocol code W10033 into a fresh LotteryDetailBean, and uses the
 * reply's lotteryId to pick which nested JSON object supplies each prize field. unmashall reads
 * the top-level keys and publicParam first, then fetches all four nested objects, and copies prize
 * fields only when retCode is "00". bigLotteryBean is always copied first, and at most one
 * id-specific object then overwrites the shared fields it also carries.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.log.LogUtil;
import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.lottery.utils.CommonUtil;

public class LotteryDetailBody implements IProtocolFilter {

	public static final String CODE = "W10033";

	/**
	 * Returns the bean built by the most recent unmashall, or null before the first call; a reply
	 * that is not valid JSON leaves the earlier bean in place.
	 */
	public LotteryDetailBean getmLotteryDetailBean() {
		return mLotteryDetailBean;
	}

	private LotteryDetailBean mLotteryDetailBean;

	public String getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(String lotteryId) {
		this.lotteryId = lotteryId;
	}

	public String getIssueName() {
		return issueName;
	}

	public void setIssueName(String issueName) {
		this.issueName = issueName;
	}

	/**
	 * Both may be set for the request, and unmashall replaces them with the reply's lotteryId and
	 * issueName.
	 */
	private String lotteryId;
	private String issueName;

	@Override
	public String getCode() {
		return CODE;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	private String retCode;

	private String retMsg;

	/**
	 * Returns this body itself; the class has an implicit public constructor rather than a shared
	 * instance, so each caller can hold its own.
	 */
	@Override
	public Object mashall() {
		return this;
	}

	@Override
	public void unmashall(String message) {
		LogUtil.log("message  message  123---", message);
		try {
			JSONObject msg = new JSONObject(message);

			// A new bean on each call keeps fields from an earlier draw out of this one; if a
			// required key below is missing, the exception leaves this partly filled bean in
			// place.
			mLotteryDetailBean = new LotteryDetailBean();
			mLotteryDetailBean.setDateTime(msg.getString("dateTime"));
			lotteryId = msg.getString("lotteryId");
			issueName  = msg.getString("issueName");

			JSONObject publicObj = msg.getJSONObject("publicParam");
			retCode = publicObj.getString("retCode");
			// All four nested objects are fetched whatever the lottery id, so a reply lacking any
			// one of them stops parsing here and no prize fields are copied, though retCode is
			// already set.
			JSONObject bigLotteryBean = msg.getJSONObject("bigLotteryBean");
			JSONObject footLotteryBean = msg.getJSONObject("footLotteryBean");
			JSONObject fixedLotteryBean = msg.getJSONObject("fixedLotteryBean");
			JSONObject sevenBean = msg.getJSONObject("sevenBean");
			// An id that CommonUtil.isEmpty reports as empty becomes "", which matches none of the
			// id checks below, so only the bigLotteryBean fields are copied.
			if(CommonUtil.isEmpty(lotteryId)){
				lotteryId = "";
			}
			// Any other retCode leaves the bean with only dateTime set.
			if ("00".equals(retCode)) {
				// bigLotteryBean is the base for every id: it fills red, blue, sales, pool and
				// tiers one to eight, and the id-specific blocks below may overwrite these.
				mLotteryDetailBean
						.setBlue(bigLotteryBean.optString("blue"));
				mLotteryDetailBean
						.setFiveMoney(bigLotteryBean.optString("fiveMoney"));
				mLotteryDetailBean.setFiveSum(bigLotteryBean
						.optString("fiveSum"));
				mLotteryDetailBean
						.setFourMoney(bigLotteryBean.optString("fourMoney"));
				mLotteryDetailBean.setFourSum(bigLotteryBean
						.optString("fourSum"));
				mLotteryDetailBean
						.setOneMoney(bigLotteryBean.optString("oneMoney"));
				mLotteryDetailBean.setOneSum(bigLotteryBean.optString("oneSum"));
				mLotteryDetailBean.setRed(bigLotteryBean.optString("red"));
				mLotteryDetailBean.setSaleMoney(bigLotteryBean
						.optString("saleMoney"));
				mLotteryDetailBean
						.setSixMoney(bigLotteryBean.optString("sixMoney"));
				mLotteryDetailBean.setSixSum(bigLotteryBean.optString("sixSum"));
				mLotteryDetailBean.setThreeMoney(bigLotteryBean
						.optString("threeMoney"));
				mLotteryDetailBean.setThreeSum(bigLotteryBean
						.optString("threeSum"));
				mLotteryDetailBean.setTwoMoney(bigLotteryBean
						.optString("twoMoney"));
				mLotteryDetailBean.setTwoSum(bigLotteryBean.optString("twoSum"));
				mLotteryDetailBean.setSevenMoney(bigLotteryBean.optString("sevenMoney"));
				mLotteryDetailBean.setSevenSum(bigLotteryBean.optString("sevenSum"));
				mLotteryDetailBean.setEightMoney(bigLotteryBean.optString("eightMoney"));
				mLotteryDetailBean.setEightSum(bigLotteryBean.optString("eightSum"));
				mLotteryDetailBean.setPoolMoney(bigLotteryBean
						.optString("poolMoney"));//奖池金额
				// The id checks compare against distinct strings, so at most one of these blocks
				// runs. Ids 100 to 103 add the level fields and replace poolMoney from
				// footLotteryBean.
				if (lotteryId.equals("100")||lotteryId.equals("101")
						||lotteryId.equals("102")||lotteryId.equals("103")) {
					if (footLotteryBean != null) {
						mLotteryDetailBean.setIssueResult(footLotteryBean
								.optString("issueResult"));
						mLotteryDetailBean
								.setLevelNineCount(footLotteryBean
										.optString("levelNineCount"));
						mLotteryDetailBean
								.setLevelNineMoney(footLotteryBean
										.optString("levelNineMoney"));
						mLotteryDetailBean.setLevelNineSale(footLotteryBean
								.optString("levelNineSale"));
						mLotteryDetailBean.setLevelOneCount(footLotteryBean
								.optString("levelOneCount"));
						mLotteryDetailBean.setLevelOneMoney(footLotteryBean
								.optString("levelOneMoney"));
						mLotteryDetailBean.setLevelOneSale(footLotteryBean
								.optString("levelOneSale"));
						mLotteryDetailBean.setLevelTwoCount(footLotteryBean
								.optString("levelTwoCount"));
						mLotteryDetailBean.setLevelTwoMoney(footLotteryBean
								.optString("levelTwoMoney"));
						mLotteryDetailBean.setLevelTwoSale(footLotteryBean
								.optString("levelTwoSale"));
						mLotteryDetailBean.setPoolMoney(footLotteryBean
								.optString("poolMoney"));
					}
				}
				// For 23529 the zj pairs come from an object nested inside bigLotteryBean; if that
				// object is absent, getJSONObject throws and the zj fields stay null.
				if(lotteryId.equals("23529")){
					JSONObject dltDetaileBean = bigLotteryBean.getJSONObject("dltDetaileBean");
					if(dltDetaileBean != null){
						mLotteryDetailBean.setZjEightMoney(dltDetaileBean.optString("zjEightMoney"));
						mLotteryDetailBean.setZjEightSum(dltDetaileBean.optString("zjEightSum"));
						mLotteryDetailBean.setZjFiveMoney(dltDetaileBean.optString("zjFiveMoney"));
						mLotteryDetailBean.setZjFiveSum(dltDetaileBean.optString("zjFiveSum"));
						mLotteryDetailBean.setZjFourMoney(dltDetaileBean.optString("zjFourMoney"));
						mLotteryDetailBean.setZjFourSum(dltDetaileBean.optString("zjFourSum"));
						mLotteryDetailBean.setZjOneMoney(dltDetaileBean.optString("zjOneMoney"));
						mLotteryDetailBean.setZjOneSum(dltDetaileBean.optString("zjOneSum"));
						mLotteryDetailBean.setZjSevenMoney(dltDetaileBean.optString("zjSevenMoney"));
						mLotteryDetailBean.setZjSevenSum(dltDetaileBean.optString("zjSevenSum"));
						mLotteryDetailBean.setZjSixMoney(dltDetaileBean.optString("zjSixMoney"));
						mLotteryDetailBean.setZjSixSum(dltDetaileBean.optString("zjSixSum"));
						mLotteryDetailBean.setZjThreeMoney(dltDetaileBean.optString("zjThreeMoney"));
						mLotteryDetailBean.setZjThreeSum(dltDetaileBean.optString("zjThreeSum"));
						mLotteryDetailBean.setZjTwoMoney(dltDetaileBean.optString("zjTwoMoney"));
						mLotteryDetailBean.setZjTwoSum(dltDetaileBean.optString("zjTwoSum"));
					}
				}
				// Ids 05, 33 and 35 replace sales, tiers one to three and encashRedContent from
				// fixedLotteryBean; tiers four to eight and poolMoney stay as bigLotteryBean set
				// them.
				if(lotteryId.equals("05")||lotteryId.equals("33")||lotteryId.equals("35")){
					 
					mLotteryDetailBean.setSaleMoney(fixedLotteryBean.optString("saleMoney"));
					 mLotteryDetailBean.setOneMoney(fixedLotteryBean.optString("oneMoney"));
					 mLotteryDetailBean.setOneSum(fixedLotteryBean.optString("oneSum"));
					 mLotteryDetailBean.setThreeMoney(fixedLotteryBean.optString("threeMoney"));
					 mLotteryDetailBean.setThreeSum(fixedLotteryBean.optString("threeSum"));
					 mLotteryDetailBean.setTwoMoney(fixedLotteryBean.optString("twoMoney"));
					 mLotteryDetailBean.setTwoSum(fixedLotteryBean.optString("twoSum"));
					 mLotteryDetailBean.setEncashRedContent(fixedLotteryBean.optString("encashRedContent"));
				}
				// Ids 23528 and 10022 replace sales, pool, tiers one to seven and encashRedContent
				// from sevenBean; the eight pair keeps the values from bigLotteryBean.
				if(lotteryId.equals("23528")||lotteryId.equals("10022")){
					//七星彩
					mLotteryDetailBean.setOneMoney(sevenBean.optString("oneMoney"));
					 mLotteryDetailBean.setOneSum(sevenBean.optString("oneSum"));
					 mLotteryDetailBean.setThreeMoney(sevenBean.optString("threeMoney"));
					 mLotteryDetailBean.setThreeSum(sevenBean.optString("threeSum"));
					 mLotteryDetailBean.setTwoMoney(sevenBean.optString("twoMoney"));
					 mLotteryDetailBean.setTwoSum(sevenBean.optString("twoSum"));
					 mLotteryDetailBean.setEncashRedContent(sevenBean.optString("encashRedContent"));
					 mLotteryDetailBean.setSaleMoney(sevenBean.optString("saleMoney"));
					 mLotteryDetailBean.setSixMoney(sevenBean.optString("sixMoney"));
					 mLotteryDetailBean.setSixSum(sevenBean.optString("sixSum"));
					 mLotteryDetailBean.setFiveMoney(sevenBean.optString("fiveMoney"));
					 mLotteryDetailBean.setFiveSum(sevenBean.optString("fiveSum"));
					 mLotteryDetailBean.setFourMoney(sevenBean.optString("fourMoney"));
					 mLotteryDetailBean.setFourSum(sevenBean.optString("fourSum"));
					 mLotteryDetailBean.setPoolMoney(sevenBean.optString("poolMoney"));//奖池金额
					 mLotteryDetailBean.setSevenMoney(sevenBean.optString("sevenMoney"));
					 mLotteryDetailBean.setSevenSum(sevenBean.optString("sevenSum"));
					 			   
				}
			}
		} catch (JSONException e) {
			// Errors are only printed, and retCode is not cleared first, so a failure before
			// publicParam is read leaves the previous reply's retCode in place.
			e.printStackTrace();
		}
	}
}
