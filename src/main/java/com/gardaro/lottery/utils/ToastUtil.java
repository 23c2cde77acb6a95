/*
 * Shows a short toast centred on screen using the custom_toast layout. The text comes from either
 * a string resource ID or a plain string.
 */
package com.gardaro.lottery.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gardaro.lottery.R;

public class ToastUtil {
	
	public static void showToast(Context c,int i){
		 View root = LayoutInflater.from(c).inflate(R.layout.custom_toast, null);
	     Toast toast = new Toast(c);
	     toast.setDuration(Toast.LENGTH_SHORT);
	     toast.setView(root);
	     toast.setGravity(Gravity.CENTER, 0, 0);
	     TextView tv = (TextView) root.findViewById(R.id.toast_text);
	     // Here i is a string resource ID, so setText looks it up; an invalid ID throws
	     // Resources.NotFoundException.
	     tv.setText(i);
	     toast.show();
	}
	
	public static void showToast(Context c,String string){
		View root = LayoutInflater.from(c).inflate(R.layout.custom_toast, null);
	     Toast toast = new Toast(c);
	     toast.setDuration(Toast.LENGTH_SHORT);
	     toast.setView(root);
	     toast.setGravity(Gravity.CENTER, 0, 0);
	     TextView tv = (TextView) root.findViewById(R.id.toast_text);
	     tv.setText(string);
	     toast.show();
	}




}
