package com.gardaro.lottery.bean;

/**
 * One entry of the user-centre menu. The image id may be null.
 */
public class UserCenterOptionInfo {

	private String optionName;
	private Integer imageID;

	public void setOptionName(String optionName) {
		this.optionName = optionName;
	}

	public void setImageID(Integer imageID) {
		this.imageID = imageID;
	}

}
