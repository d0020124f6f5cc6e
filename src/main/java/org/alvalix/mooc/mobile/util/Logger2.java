/*
 * Writes debug logs under the DEVLOG tag; when debugEnabled is set, each message is prefixed with
 * the calling file, method and line.
 */
package org.alvalix.mooc.mobile.util;

import android.util.Log;

import java.util.ArrayList;

public class Logger2 {

    public static boolean debugEnabled = false;

    public static void log(String msg) {
        if (!debugEnabled) {
            // Joining with an empty string turns a null message into the text null.
            Log.d("DEVLOG", msg + "");
            return;
        }
        Throwable t = new Throwable();
        // Frame 0 is log itself, so frame 1 is the code that called it.
        StackTraceElement[] s = t.getStackTrace();

        ArrayList<String> strTrace = new ArrayList<String>();
        strTrace.addAll(callerInfo(s));
        if (strTrace.size() > 0) {
            Log.d("DEVLOG", "[CallClass:"+strTrace.get(0)+">>"+strTrace.get(1)+"("+strTrace.get(2)+")] "+msg);
        }
    }

    private static ArrayList<String> callerInfo(StackTraceElement[] s) {
        ArrayList<String> strTrace = new ArrayList<String>();
        if (s != null && s.length > 1) {
            StackTraceElement element = s[1];
            // Keeps the file name up to its first dot, so Foo.java gives Foo.
            strTrace.add(0, element.getFileName().split("\\.")[0]);
            strTrace.add(1, element.getMethodName());
            strTrace.add(2, String.valueOf(element.getLineNumber()));
        }

        return strTrace;
    }

}
