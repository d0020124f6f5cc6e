/*
 * Converts a JSON primitive into a Boolean for Gson and keeps no state between calls.
 */
package com.naver.videoslide.services.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

/**
 * Reads a boolean from a JSON boolean, a number (non-zero is true) or the string "YES".
 */
public class BooleanSerializer implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(JsonElement json,
                               Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Objects and arrays are rejected with a JsonParseException instead of being mapped to
        // false.
        if (!(json instanceof JsonPrimitive)) {
            throw new JsonParseException(json + " is not primitive");
        }

        Boolean converted = null;
        JsonPrimitive primitive = (JsonPrimitive) json;

        if (primitive.isBoolean()) {
            converted = primitive.getAsBoolean();
        } else if (primitive.isNumber()) {
            // getAsLong truncates fractions first, so 0.5 becomes 0 and reads as false, while 2 or
            // -1 read as true.
            long intValue = primitive.getAsLong();
            converted = !(intValue == 0);
        } else if (primitive.isString()) {
            // Only a case-insensitive "YES" gives true, so "true", "1" or any other string gives
            // false.
            converted = "YES".equalsIgnoreCase(primitive.getAsString());
        } else {
            // A JsonPrimitive holds a boolean, number or string, so this branch is not expected to
            // run.
            throw new JsonParseException("unreachable");
        }

        return converted;
    }
}
