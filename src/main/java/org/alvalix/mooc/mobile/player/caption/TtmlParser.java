/*
 * Turns a TTML document string into a list of Cue objects. It makes one for each text node that
 * comes straight after a start tag carrying a begin attribute, in document order.
 */
package org.alvalix.mooc.mobile.player.caption;

import android.text.TextUtils;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class TtmlParser {
    public static ArrayList<Cue> parse(String content) {
        ArrayList<Cue> resultEntries = new ArrayList<Cue>();
        try {
            XmlPullParser ttmlParser = XmlPullParserFactory.newInstance().newPullParser();
            ttmlParser.setInput(new StringReader(content));
            int eventType = ttmlParser.getEventType();
            String btime = "";
            String etime = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.TEXT:
                        // This stripped copy is only used to test whether the node is blank.
                        String text = ttmlParser.getText().replaceAll("(?:\\n|\\r|\\s)", "");
                        if (btime != null && btime.length() > 0) {
                            // A blank node becomes "---" so the timed entry is still kept;
                            // otherwise the unstripped original text is stored.
                            text = TextUtils.isEmpty(text) ? "---" : ttmlParser.getText();
                            resultEntries.add(new Cue(btime, etime, text));
                        }
                        // The times are cleared after every text node, so only the first text
                        // after a timed tag makes a cue.
                        btime = "";
                        etime = "";
                        break;
                    case XmlPullParser.START_TAG:
                        // Every start tag overwrites both values, null when the attribute is
                        // absent; in <p begin="1s"><span>x</span></p> the span resets btime, so
                        // "x" makes no cue.
                        btime = ttmlParser.getAttributeValue(null, "begin");
                        etime = ttmlParser.getAttributeValue(null, "end");
                        break;
                }
                eventType = ttmlParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultEntries;
    }
}
