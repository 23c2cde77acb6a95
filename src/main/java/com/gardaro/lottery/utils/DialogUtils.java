/*
 * Builds an AlertDialog with a title and a content layout, and uses the info_dialog layout when no
 * layout is given. The confirm label goes on the negative button and the cancel label on the
 * positive one, and each button calls the matching IDialogCallback method. A null label leaves
 * that button out. The dialog is created but not shown; the caller shows it.
 */
package com.gardaro.lottery.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.gardaro.lottery.R;

public class DialogUtils {
	
	/**
	 * 
	 * @param mContext
	 * @param title	标题
	 * @param layout	内容View
	 * @param content	未使用
	 * @param confirm	可以为null
	 * @param cancel	可以为null
	 * @param callback	回调
	 * @return
	 */
	public static Dialog alertDialog(Context mContext, String title,final LinearLayout layout,String content, String confirm,String cancel, final IDialogCallback callback) {
		LinearLayout ll = null;
		if(layout==null){
			ll = (LinearLayout)inflateView(R.layout.info_dialog, mContext);
		}else{
			ll = layout;
		}
		

		AlertDialog.Builder ab = new AlertDialog.Builder(mContext).setTitle(title).setView(ll);
		
		if(confirm!=null){
			
			ab.setNegativeButton(confirm,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// With a null callback the button only closes the dialog.
							if (callback != null) {
								callback.onConfirm();
								
							}
							
						}
					});
		}
		if(cancel!=null){
			ab.setPositiveButton(cancel,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (callback != null) {
								callback.onCancel();
							}
						}
					});
		}
		Dialog dlg = ab.create();
		return dlg;
	}

	/**
	 * The view is inflated with no parent, so the root's layout parameters from the resource are
	 * not applied to any container.
	 */
	public static View inflateView(int resource, Context mContext) {
		LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return vi.inflate(resource, null);
	}
}
