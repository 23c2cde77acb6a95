package com.gardaro.lottery.bean;

public class JCFootEventBean {
	public String name;
	public String number;
	/**
	 * The constructor always overwrites this default with its checked argument.
	 */
	public boolean checked = false;

	public JCFootEventBean(String name, boolean checked,String number) {
		this.name = name;
		this.number = number;
		this.checked = checked;
	}

}
