/*
 * Receives the chosen item's text from popup items and from timer completion.
 */
package com.gardaro.lottery.utils;

public interface ISelectedItem {
	
	/**  选中的项   */
	public abstract void SelectedItem(String str);


}
