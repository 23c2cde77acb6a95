/*
 * Callback pair for a dialog whose confirm passes back a filter date.
 */
package com.gardaro.lottery.utils;

/**
 * 竞彩足球 Dialog 接口
 *	
 *
 */
public interface JCFootDialogCallback {
	public abstract void onConfirm(String filterDate);
	public abstract void onCancel();
}
