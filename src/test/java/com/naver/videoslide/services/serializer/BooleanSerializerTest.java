/*
 * Checks how BooleanSerializer maps JSON values to booleans, registered for both Boolean and
 * boolean because Gson looks adapters up by exact type.
 */
package com.naver.videoslide.services.serializer;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

/** The video-slide API reads its flags through this adapter, registered as the API provider does. */
public class BooleanSerializerTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Boolean.class, new BooleanSerializer())
            .registerTypeAdapter(boolean.class, new BooleanSerializer())
            .create();

    @Test
    public void readsBooleansNumbersAndYes() {
        assertEquals(true, gson.fromJson("true", boolean.class));
        // Numbers count as true when non-zero, so -1 is true. Among strings "yes" is true, while
        // the string "true" reads as false.
        assertEquals(false, gson.fromJson("0", boolean.class));
        assertEquals(true, gson.fromJson("-1", Boolean.class));
        assertEquals(true, gson.fromJson("\"yes\"", boolean.class));
        assertEquals(false, gson.fromJson("\"true\"", boolean.class));
    }

    @Test(expected = JsonParseException.class)
    public void rejectsNonPrimitives() {
        // An array is not a primitive, so the adapter throws JsonParseException instead of
        // guessing.
        gson.fromJson("[1]", boolean.class);
    }
}
