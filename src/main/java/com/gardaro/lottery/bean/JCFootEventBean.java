package com.gardaro.lottery.bean;

public class JCFootEventBean {
	public String name;
	public String number;
	/**
	 * The constructor always overwrites this default with its b argument.
	 */
	public boolean b = false;

	public JCFootEventBean(String name, boolean b,String number) {
		this.name = name;
		this.number = number;
		this.b = b;
	}

}
