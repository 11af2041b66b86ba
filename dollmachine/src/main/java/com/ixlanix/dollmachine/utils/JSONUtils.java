package com.ixlanix.dollmachine.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * JSON to beans, by field name (the beans keep the JSON's snake_case names).
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();

    /**
     * Returns null when the text is not JSON of that shape.
     */
    public static <T> T jsonString2Bean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The raw JSON text of one node of an object, e.g. "{}" for an empty object; null when absent.
     */
    public static String getNoteJson(String json, String key) {
        try {
            JsonElement node = new JsonParser().parse(json).getAsJsonObject().get(key);
            return node == null ? null : node.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
