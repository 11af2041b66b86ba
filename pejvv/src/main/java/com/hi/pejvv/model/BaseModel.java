/*
 * Parses the common envelope of a server response, a JSON object with an integer code and a string
 * msg. The parsed object is kept in one static field that every instance and subclass shares. The
 * static data getters read that field, so a caller must build a model from a response and read its
 * data before anything else parses another response.
 */
package com.hi.pejvv.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {
	public static final int NormalSuccess = 1;
	public static final int NormalError = 2;
	public static final int SpeSuccess = 11;

	public int code;
	public String msg;

    private static JSONObject baseJsonObject;

    /**
     * Null or empty input sets code to 0 and clears the shared object, but msg keeps its old
     * value. The shared object is replaced before code is read, so a response without code still
     * changes what the data getters return.
     */
    public void paseBaseModel(String strResult){
        try {
            if (!TextUtils.isEmpty(strResult) && strResult.length() > 0) {
                baseJsonObject = new JSONObject(strResult);
                code = baseJsonObject.getInt("code");
                msg = baseJsonObject.getString("msg");
            } else {
                code = 0;
                baseJsonObject = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject getDataJsonObject(){
        JSONObject mJsonObject = null;
        try {
            if (baseJsonObject != null && baseJsonObject.has("data")
                    && !baseJsonObject.getJSONObject("data").toString().equals("")) {
                mJsonObject = baseJsonObject.getJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJsonObject;
    }

    public static JSONArray getDataJsonArray(){
        JSONArray dataArray = null;
        try {
            if (baseJsonObject != null && baseJsonObject.has("data")) {
                dataArray = baseJsonObject.getJSONArray("data");
            }
        } catch (JSONException e) {}
        return dataArray;
    }

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "BaseModel [code=" + code + ", msg=" + msg + "]";
	}

	public BaseModel(int code, String msg) {
		super();
		this.code = code;
		this.msg = msg;
	}

	public BaseModel(String strResult) {
		paseBaseModel(strResult);
	}
	
	public BaseModel() {
		super();
	}
}
