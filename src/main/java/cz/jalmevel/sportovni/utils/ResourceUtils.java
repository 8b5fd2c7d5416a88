/*
 * Turns an XML resource into a string map by walking its pull-parser events: a start tag records
 * its "key" attribute, and the next text event stores that text, trimmed, under the key.
 */
package cz.jalmevel.sportovni.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.XmlRes;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;

public class ResourceUtils {

    /** Reads an R.xml map: every element with a "key" attribute gives key -> the element's text. */
    public static HashMap<String, String> getHashMapResource(Context context, @XmlRes int resId) {
        HashMap<String, String> map = new HashMap<>();
        XmlResourceParser parser = context.getResources().getXml(resId);
        try {
            // Key of the last start tag. It is reset to null after each stored value, so only the
            // first text after a keyed element is taken, and a tag without "key" clears it.
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    key = parser.getAttributeValue(null, "key");
                } else if (event == XmlPullParser.TEXT && key != null) {
                    map.put(key, parser.getText().trim());
                    key = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse and read failures are rethrown unchecked, so callers need no try block; the
            // finally still closes the parser.
            throw new IllegalStateException("Cannot read xml resource " + resId, e);
        } finally {
            parser.close();
        }
        return map;
    }
}
