/*
 * Gson deserializer that reads a Float and returns 0 when the element is null or can't be read as
 * a number.
 */
package com.talvetra.medialog.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FloatSerializer implements JsonDeserializer<Float> {

    @Override
    public Float deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Float result = 0.0f;
        if (jsonElement == null) {
            return result;
        }
        try {
            // A numeric string such as "1.5" parses to 1.5; "abc" throws, and result keeps 0.
            result = jsonElement.getAsFloat();
        } catch (Exception e) {
            type.toString();
        }
        return result;
    }
}
