/*
 * Converts between beans, JSON strings and org.json objects, using fastjson for serializing and
 * binding and org.json for tree access. A bean becomes a JSONObject by way of a fastjson string.
 * List extraction goes the other way, from an org.json array back to a string that fastjson binds.
 */
package com.hi.pejvv.volley.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hi.pejvv.debug.LogManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaseJsonUtils {

    public static JSONObject toJSON(String s) {
        JSONObject js = null;
        try {
            // Malformed text gives an empty JSONObject instead of an exception, so callers cannot
            // tell bad input from an empty object.
            js = new JSONObject(s);
        } catch (JSONException ex) {
            ex.printStackTrace();
            js = new JSONObject();
        }
        return js;
    }

    public static <T> JSONObject toJSON(T t) {
        if (t == null) {
            // Unlike toJSONString, a null bean is rejected with a RuntimeException rather than
            // returned as null.
            throw new RuntimeException("bean类为空");
        }
        String s = toJSONString(t);

        LogManager.Logger2.log("FaseJsonUtils", "s:" + s);

        return toJSON(s);
    }

    public static <T> String toJSONString(T t) {
        if (t == null) {
            return null;
        }
        return JSON.toJSONString(t);
    }

    /**
     * For a String argument, fastjson writes a JSON string literal, so a becomes "a" with the
     * quotes included.
     */
    public static <T> String toJSONString(String t) {
        if (t == null) {
            return null;
        }
        return JSON.toJSONString(t);
    }

    public static <T> String toJSONString(List<T> list) {
        String json = JSON.toJSONString(list);
        Log.e("gsonUtils", "toJsonList:" + json);
        return json;
    }

    public static <T> String toJSONString(Map<String, T> map) {
        return JSON.toJSONString(map);
    }

    public static Map toJSONMap(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            // Empty or null input gives null, which SignUtils.sign in turn turns into a null
            // signature.
            return null;
        }
        return JSON.parseObject(jsonStr, new TypeReference<Map<String, Object>>() {
        });
    }

    public static <T> T toJSONBean(String jsonStr, Class cls) {
        return (T) JSON.parseObject(jsonStr, cls);
    }

    public static <T> List<T> toJSONList(String json, Class cls) {
        return JSON.parseArray(json, cls);
    }

    public static List toJsonList(String json, String list, Class cls) {
        JSONArray js = toArrayField(json, list);
        // The field must be present as an array, since js is dereferenced without a check.
        return toJSONList(js.toString(), cls);
    }

    public static JSONArray toArrayField(String json, String field) {
        // Returns null when the field is absent or not an array; unparseable json gives an empty
        // object and so also null.
        return toJSON(json).optJSONArray(field);
    }

}
