/*
 * Gson deserializer that reads an Integer and returns 0 when the element is null or can't be read
 * as a number.
 */
package com.talvetra.medialog.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class IntSerializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Integer result = 0;
        if (jsonElement == null) {
            return result;
        }
        try {
            type.toString();
            // A numeric string such as "12" gives 12; "abc" or a JSON true throws, and result
            // keeps 0.
            result = jsonElement.getAsInt();
        } catch (Exception e) {

        }

        return result;
    }
}
