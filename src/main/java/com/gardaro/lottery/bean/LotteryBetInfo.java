/*
 * Carries one bet's six string values (number, play type, stake type, stake money, stake count and
 * play type name) so they can travel between Android components as a Parcelable. writeToParcel and
 * CREATOR must write and read the fields in the same order, and any field added must be added to
 * both.
 */
package com.gardaro.lottery.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LotteryBetInfo implements Parcelable {
	
	public static final Creator<LotteryBetInfo> CREATOR = new Creator<LotteryBetInfo>() {

		@Override
		public LotteryBetInfo createFromParcel(Parcel source) {
			// Reads back in exactly the order writeToParcel wrote them; swapping any two lines
			// would put each value into the wrong field without an error.
			LotteryBetInfo info = new LotteryBetInfo();
			info.betNum=source.readString();
			info.betPlayType=source.readString();
			info.stakeType=source.readString();
			info.stakeMoney=source.readString();
			info.stakeNum=source.readString();
			info.betPlayTypeName=source.readString();
			return info;
		}

		@Override
		public LotteryBetInfo[] newArray(int size) {
			// Only sizes the array; its slots stay null until they are filled.
			return new LotteryBetInfo[size];
		}
	};
     /**
      * All six values are strings, so money and counts must be parsed by whoever uses them.
      */
     private String  betNum;
     private String  betPlayType;
     private String  stakeType;//投注方式
     private String  stakeMoney;
     private String  stakeNum;
     private String  betPlayTypeName;
     
    

	public String getBetPlayTypeName() {
		return betPlayTypeName;
	}

	public void setBetPlayTypeName(String betPlayTypeName) {
		this.betPlayTypeName = betPlayTypeName;
	}

	public String getStakeNum() {
		return stakeNum;
	}

	public void setStakeNum(String stakeNum) {
		this.stakeNum = stakeNum;
	}

	public String getStakeMoney() {
		return stakeMoney;
	}

	public void setStakeMoney(String stakeMoney) {
		this.stakeMoney = stakeMoney;
	}

	public String getBetNum() {
		return betNum;
	}

	public void setBetNum(String betNum) {
		this.betNum = betNum;
	}

	public String getBetPlayType() {
		return betPlayType;
	}

	public void setBetPlayType(String betPlayType) {
		this.betPlayType = betPlayType;
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the format CREATOR depends on.
		dest.writeString(betNum);
		dest.writeString(betPlayType);
		dest.writeString(stakeType);
		dest.writeString(stakeMoney);
		dest.writeString(stakeNum);
		dest.writeString(betPlayTypeName);
	}

	public void setStakeType(String stakeType) {
		this.stakeType = stakeType;
	}

	public String getStakeType() {
		return stakeType;
	}
}
