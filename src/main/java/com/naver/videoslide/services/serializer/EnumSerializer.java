/*
 * Maps a JSON string to the enum constant whose name matches it exactly, and returns null when no
 * constant matches.
 */
package com.naver.videoslide.services.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class EnumSerializer<E extends Enum<E>> implements JsonDeserializer<E> {
    private Class<E> enumType;

    @Override
    public E deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String value = json.getAsString();

        @SuppressWarnings("unchecked")
        Class<E> type = enumType != null ? enumType : (Class<E>) typeOfT;
        for (E item : type.getEnumConstants()) {
            // Matching is case-sensitive, so "red" does not match RED.
            if (value.equals(item.name())) {
                return item;
            }
        }

        return null;
    }
}
