/*
 * Same singleton-and-helper layout as JsonUtil, but this Gson also reads Double, Float, Integer,
 * Long and Short, both boxed and primitive, through the lenient deserializers in this package.
 * Those return 0, or false for Boolean, when a value can't be read. So an int field sent as "abc"
 * parses as 0 instead of failing the whole object. Null or empty text gives null, a String target
 * gets the raw text back, and nulls are written on output.
 */
package com.talvetra.medialog.util.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class SafeJsonUtil {
    private static SafeJsonUtil self = new SafeJsonUtil();
    private Gson gson;

    private SafeJsonUtil() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Boolean.class, new
                BooleanSerializer());
        gsonBuilder.registerTypeAdapter(boolean.class, new
                BooleanSerializer());


        // Each type is registered twice because Gson looks adapters up by exact type. With only
        // Double.class registered, a double field would bypass DoubleSerializer.
        gsonBuilder.registerTypeAdapter(Double.class, new
                DoubleSerializer());
        gsonBuilder.registerTypeAdapter(double.class, new
                DoubleSerializer());

        gsonBuilder.registerTypeAdapter(Float.class, new
                FloatSerializer());
        gsonBuilder.registerTypeAdapter(float.class, new
                FloatSerializer());

        gsonBuilder.registerTypeAdapter(Integer.class, new
                IntSerializer());
        gsonBuilder.registerTypeAdapter(int.class, new
                IntSerializer());


        gsonBuilder.registerTypeAdapter(Long.class, new
                LongSerializer());
        gsonBuilder.registerTypeAdapter(long.class, new
                LongSerializer());

        gsonBuilder.registerTypeAdapter(Short.class, new
                ShortSerializer());
        gsonBuilder.registerTypeAdapter(short.class, new
                ShortSerializer());


        // Date fields are formatted with this fixed pattern when written.
        gsonBuilder.setDateFormat("MMM d, yyyy HH:mm:ss");
        gsonBuilder.serializeNulls();
        gson = gsonBuilder.create();
    }

    public static Gson buildInGson() {
        return getInstance().gson;
    }

    public static SafeJsonUtil getInstance() {
        return self;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    /**
     * 将Json串转换成对应的对象
     *
     * @param src      Json字符串
     * @param clazz 类型
     * @param <T>      T
     * @return T
     * @throws JsonSyntaxException JSON格式错误
     */
    public <T> T fromJson(String src, Class<T> clazz) throws JsonSyntaxException {
        if (TextUtils.isEmpty(src)) {
            return null;
        }

        // A String target returns the input unparsed, so none of the lenient adapters run.
        if (clazz.equals(String.class)) {
            return (T) src;
        }
        return gson.fromJson(src, clazz);
    }

    /**
     * 将Json串转换成对应的对象
     *
     * @param src      Json字符串
     * @param clazz 类型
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
     * shortcuts as the Class version.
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
     * @param typeOfSrc 类型
     * @param <T>      T
     * @return T
     * @throws JsonSyntaxException JSON格式错误
     */
    public <T> T fromJson(JsonElement src, Type typeOfSrc) throws
            JsonSyntaxException {
        // Unlike the Class overload there is no null check here; the element goes straight to
        // Gson.
        return gson.fromJson(src, typeOfSrc);
    }
}
