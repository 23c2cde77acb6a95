/*
 * Sends a password change through one shared instance. Callers set the current and new passwords,
 * and mashall builds a JSON object holding passWord and newPwd and returns its text. Unlike the
 * publicParam replies, unmashall reads retCode and retMsg from the reply's top level.
 */
package com.gardaro.lottery.protocol.impl;

import com.gardaro.android.common.protocal.IProtocolFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordBody implements IProtocolFilter {

    public static final String CODE = "W10014";

    public static ModifyPasswordBody getInstance() {
        return Hodler.instance;
    }

    private static class Hodler {
        final static ModifyPasswordBody instance = new ModifyPasswordBody();
    }

    private ModifyPasswordBody() {
        super();
    }

    private String passWord;
    private String newPwd;
    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String mashall() {
        JSONObject body = new JSONObject();
        try {
            body.put("passWord", passWord);
            body.put("newPwd", newPwd);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    public void unmashall(String message) {
        try {
            JSONObject msg = new JSONObject(message);

            retCode = msg.getString("retCode");
            retMsg = msg.getString("retMsg");
        } catch (JSONException e) {
            // Both are reset so that no stale status stays. Example: retCode is read, then retMsg
            // is missing; retCode is set back to null too.
            retCode = null;
            retMsg = null;
            e.printStackTrace();
        }
    }

    public String getCode() {
        return null;
    }

}
