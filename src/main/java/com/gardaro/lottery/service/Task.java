/*
 * Declares fields for a type ID, a body and a callback object.
 */
package com.gardaro.lottery.service;

import android.content.Context;

public class Task {
	
	
	public Task(String typeID,Object body,Context c){
	}
	
	private String typeID;
	
	private Object body;
	
	
	private Object callback;

}
