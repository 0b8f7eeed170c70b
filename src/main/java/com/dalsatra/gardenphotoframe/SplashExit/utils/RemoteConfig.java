/*
 * Reads the key and value attributes of every entry element in the bundled XML resource into a
 * static map, once, on the first getInstance call; getValue answers from that map. getValue loads
 * nothing itself, so getInstance must run first, as StartActivity does, and until then every key
 * reads as empty.
 */
package com.dalsatra.gardenphotoframe.SplashExit.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.dalsatra.gardenphotoframe.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * The app's settings: the key/value pairs of res/xml/remote_config_defaults.xml, read once.
 */
public class RemoteConfig {

    private static RemoteConfig instance;
    /**
     * Static so getValue can read it without an instance; when a key repeats, the last value
     * parsed wins.
     */
    private static final HashMap<String, String> values = new HashMap<>();

    private RemoteConfig(Context context) {
        XmlResourceParser parser = context.getResources().getXml(R.xml.remote_config_defaults);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    values.put(parser.getAttributeValue(null, "key"), parser.getAttributeValue(null, "value"));
                }
            }
        } catch (Exception e) {
            // Any parse failure keeps the entries read so far and leaves the rest unset.
            Log.e("RemoteConfig", "Cannot read the settings", e);
        } finally {
            parser.close();
        }
    }

    /**
     * Synchronized so that two first calls cannot both parse the file.
     */
    public static synchronized RemoteConfig getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfig(context.getApplicationContext());
        }
        return instance;
    }

    /** The value of key, or "" when there is none. */
    public static String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
