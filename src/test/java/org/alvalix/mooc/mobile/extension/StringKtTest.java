/*
 * Checks toJson. JSON objects and arrays come back pretty-printed with four-space indents, other
 * text comes back unchanged, and broken JSON throws JSONException.
 */
package org.alvalix.mooc.mobile.extension;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain Application: the rule needs no start-up
public class StringKtTest {

    @Test
    public void toJsonIndentsObjectsAndArraysAndLeavesOtherText() {
        assertEquals("{\n    \"code\": \"200\"\n}", StringKtKt.toJson("{\"code\":\"200\"}"));
        assertEquals("[\n    1,\n    2\n]", StringKtKt.toJson("[1,2]"));
        assertEquals("plain text", StringKtKt.toJson("plain text"));
    }

    @Test(expected = JSONException.class)
    public void toJsonThrowsOnMalformedJson() {
        // The opening brace makes this text count as JSON, so the failed parse throws instead of
        // returning the text unchanged as plain text would be.
        StringKtKt.toJson("{broken");
    }
}
