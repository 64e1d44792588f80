/*
 * Holds one eagerly built Gson, shared through getInstance and buildInGson, and wraps it in
 * fromJson helpers. This Gson reads booleans through BooleanSerializer, and every other type gets
 * Gson's default handling. The String-input helpers return null for null or empty text and never
 * call Gson for it.
 */
package com.talvetra.medialog.util.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtil {
    private static JsonUtil self = new JsonUtil();
    private Gson gson;

    private JsonUtil() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Both the boxed and the primitive type are registered because Gson picks adapters by
        // exact type. Without the primitive one, boolean fields would skip BooleanSerializer.
        gsonBuilder.registerTypeAdapter(Boolean.class, new
                BooleanSerializer());
        gsonBuilder.registerTypeAdapter(boolean.class, new
                BooleanSerializer());
        gsonBuilder.setDateFormat("MMM d, yyyy HH:mm:ss");
        // With serializeNulls, toJson writes null fields as explicit nulls instead of dropping
        // them.
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();
    }

    public static Gson buildInGson() {
        return getInstance().gson;
    }

    public static JsonUtil getInstance() {
        return self;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /**
     * 将Json串转换成对应的对象
     *
     * @param src      Json字符串
     * @param clazz class类型
     * @param <T>      T
     * @return T
     * @throws JsonSyntaxException JSON格式错误
     */
    public <T> T fromJson(String src, Class<T> clazz) throws JsonSyntaxException {
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        // A String target gets the text back unparsed, so a quoted JSON string keeps its quotes.
        if (clazz.equals(String.class)) {
            return (T) src;
        }
        return gson.fromJson(src, clazz);
    }

    /**
     * 将Json串转换成对应的对象
     *
     * @param src      Json字符串
     * @param clazz class类型
     * @param <T>      T
     * @return T
     * @throws JsonSyntaxException JSON格式错误
     */

    public <T> T fromJson(JsonElement src, Class<T> clazz) throws JsonSyntaxException {
        if (src == null) {
            return null;
        }
        return gson.fromJson(src, clazz);
    }


    /**
     * Type overload for generic targets such as a list type, with the same empty-text and String
     * shortcuts.
     */
    public <T> T fromJson(String src, Type typeofT) throws JsonSyntaxException {
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        if (typeofT.equals(String.class)) {
            return (T) src;
        }
        return gson.fromJson(src, typeofT);
    }

    /**
     * 将Json串转换成对应的对象
     *
     * @param src      Json字符串
     * @param typeOfSrc class类型
     * @param <T>      T
     * @return T
     * @throws JsonSyntaxException JSON格式错误
     */
    public <T> T fromJson(JsonElement src, Type typeOfSrc) throws
            JsonSyntaxException {
        return gson.fromJson(src, typeOfSrc);
    }
}
