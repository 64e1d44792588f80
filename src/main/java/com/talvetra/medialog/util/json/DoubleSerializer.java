/*
 * Gson deserializer that reads a Double and returns 0 when the element is null or can't be read as
 * a number.
 */
package com.talvetra.medialog.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DoubleSerializer implements JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Double result = 0d;
        if (jsonElement == null) {
            return result;
        }
        try {
            // A numeric string such as "2.5" parses to 2.5; "abc" throws, and result keeps 0.
            result = jsonElement.getAsDouble();
        } catch (Exception e) {
            type.toString();
        }
        return result;
    }
}
