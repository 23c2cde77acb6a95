/*
 * Wraps a method-specific body filter in the encrypted head/body envelope and unwraps replies.
 * mashall turns the body object into JSON. For a fixed set of method codes it signs the body by
 * writing a post time and an MD5 over the body text and that time into the Head singleton. It then
 * 3DES-encrypts the {"head","body"} object. unmashall decrypts, loads the head into the Head
 * singleton, and copies its method id into Session. It checks the signature for a fixed set of
 * codes, then hands the body JSON text to the current body filter. getHead must run before either
 * method, because it is the only place mHead is assigned, and setBody must supply the body.
 */
package com.gardaro.lottery.protocol.impl;

import android.util.Log;

import com.gardaro.android.common.json.JSONException;
import com.gardaro.android.common.json.JSONObject;
import com.gardaro.android.common.protocal.IProtocolFilter;
import com.gardaro.android.common.security.SecurityUtils;
import com.gardaro.lottery.Session;

public class DispatcherFilter implements IProtocolFilter {

	private static final String HEAD = "head";
	private static final String BODY = "body";
	private static final String TAG = "LILITH";
	private Head mHead;
	private IProtocolFilter mBody;
	/**
	 * Becomes true after a signature mismatch. Nothing in this class sets it back to false, so it
	 * stays true for later replies on the same instance.
	 */
	private boolean IsError;

	public Head getHead() {
		// This also assigns mHead, which mashall and unmashall dereference without a null check.
		mHead = Head.getInstance();
		return mHead;
	}

	public IProtocolFilter getBody() {
		return mBody;
	}

	public void setBody(IProtocolFilter bodyFilter) {
		mBody = bodyFilter;
	}

	public void setBody(IProtocolFilter bodyFilter, boolean isError) {
	}

	public boolean isError() {
		return IsError;
	}

	@Override
	public String mashall() {
		JSONObject msg = new JSONObject();
		String s = null;
		try {
			String code = mBody.getCode();
			// The filter object itself is passed to JSONObject, so the body comes from the object
			// rather than from its mashall result.
			JSONObject bodyObject = new JSONObject(mBody);
			// These methods carry a timestamped MD5 signature of the body in the head
			if (code.equals("W10027") || code.equals("W10025") || code.equals("W10020") || code.equals("W10008") ||code.equals("W10026")
					||code.equals("W10006")||code.equals("W10009")||code.equals("W10002")||code.equals("W10015")||code.equals("W10004")
					||code.equals("W10003")||code.equals("W10014")||code.equals("W10051")||code.equals("W10080")||code.equals("W10081")||code.equals("W10070")
					||code.equals("W10071")||	code.equals("W10029")||	code.equals("W10034")||	code.equals("W10035")) {
				// The same time string goes into the head and into the hash, so the receiver can
				// recompute the signature from the head alone.
				String time = SecurityUtils.getPostTime();
				mHead.setPostTime(time);
				String md5Sign = SecurityUtils.getMD5ForStr(bodyObject.toString(), time);
				mHead.setMd5Sign(md5Sign);
			}

			// The head is serialized after the post time and signature are stored, so the signed
			// values travel with this request.
			JSONObject headObject = new JSONObject(mHead.mashall().toString());
			msg.put(BODY, bodyObject);
			msg.put(HEAD, headObject);
		} catch (JSONException e) {
			// Any JSON failure returns null, and nothing is encrypted.
			return s;
		}
		s = SecurityUtils.encrypt3DES(msg.toString()); 

		return s;
	}

	@Override
	public void unmashall(String jsonMsg) {

		// A null reply is ignored entirely. The head, the body and IsError keep their current
		// state.
		if (jsonMsg != null) {
			String message = SecurityUtils.decrypt3DES(jsonMsg);
			try {
				JSONObject msg = new JSONObject(message);
				JSONObject head = msg.getJSONObject(HEAD);
				JSONObject body = msg.getJSONObject(BODY);
				mHead.unmashall(head.toString());
				// Session.METHOD_ID is updated before the signature check, so even a rejected
				// reply changes it.
				Session.METHOD_ID = mHead.getMethodId();
				String code = mHead.getMethodId();
				// Responses of these methods are only accepted if the signature matches
				if (code.equals("W10027") ||code.equals("W10025") ||code.equals("W10020") ||code.equals("W10008") ||code.equals("W10026")
							||code.equals("W10006")||code.equals("W10009")||code.equals("W10015")||code.equals("W10002")||code.equals("W10004")
						||code.equals("W10003")||code.equals("W10014")||code.equals("W10051")||code.equals("W10080")||code.equals("W10081")||code.equals("W10070")||code.equals("W10071")) {
					String time = mHead.getPostTime();
					String sign = mHead.getMd5Sign();
					String tempStr = body.toString();
					// The local signature is computed over the body as re-serialized here, not
					// over the received bytes.
					String localSign = SecurityUtils.getMD5ForStr(tempStr, time);
					if (sign.equals(localSign)) {
						mBody.unmashall(body.toString());
					} else {
						// On a mismatch the body filter is never called, so it keeps the data from
						// its previous reply.
						Log.i(TAG, "sign error");
						IsError = true;
					}
				} else {
					mBody.unmashall(body.toString());
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getCode() {

		// The dispatcher has no method code of its own. It uses mBody.getCode() when building the
		// envelope.
		return null;
	}

	private void log(String method, String key, String value) {
		Log.i(TAG, method + "run-----" + key + ":" + value);
	}

}
