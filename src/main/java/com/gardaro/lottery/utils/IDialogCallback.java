/*
 * Callbacks for dialog buttons; DialogUtils calls onConfirm and onCancel.
 */
package com.gardaro.lottery.utils;

public interface IDialogCallback {
	public abstract void onConfirm();

	public abstract void onCancel();
	
	public abstract void onCaiJin();
}
