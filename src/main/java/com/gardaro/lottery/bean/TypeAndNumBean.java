package com.gardaro.lottery.bean;

/**
 * One bet line of an issue: play type, sale type, numbers and multiple.
 */
public class TypeAndNumBean {

	private String type;
	private String saleType;
	private String num;
	private String scale;

	/**
	 * The play type code.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSaleType() {
		return saleType;
	}

	public void setSaleType(String saleType) {
		this.saleType = saleType;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * The multiple.
	 */
	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

}
