/*
 * Gson deserializer that reads a Short and returns 0 when the element is null or can't be read as
 * a number.
 */
package com.talvetra.medialog.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ShortSerializer implements JsonDeserializer<Short> {

    @Override
    public Short deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        Short result = 0;
        if (jsonElement == null) {
            return result;
        }
        try {
            // A numeric string such as "7" gives 7; a non-numeric string throws, and result stays
            // 0.
            result = jsonElement.getAsShort();
        } catch (Exception e) {
            type.toString();
        }
        return result;
    }
}
