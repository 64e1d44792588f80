/*
 * Gson deserializer that reads loosely typed JSON as a Boolean: numbers are tried first, then
 * booleans, and anything else gives false.
 */
package com.talvetra.medialog.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 处理把一些非正常的类型转换为boolean
 * 解析异常的值返回为false
 */
public class BooleanSerializer implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        try {
            // 0 or "0" gives false, and any other int such as 5 gives true; a JSON true fails here
            // and falls through to the next step.
            return jsonElement.getAsInt() != 0;
        } catch (Exception e) {

        }

        try {
            return jsonElement.getAsBoolean();
        } catch (Exception e) {

        }

        return false;
    }
}
