/*
 * Reads org.json values into defaults instead of checked exceptions, and loads asset files as
 * text. Each pair of differently spelled methods forwards to one implementation, so a change to
 * that implementation reaches both spellings. parse and readJsonFile return null on failure, while
 * every getter returns a non-null default.
 */
package com.melmenex.b2c.nstoreb2c.utils;

import com.melmenex.b2c.nstoreb2c.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON without checked exceptions: a missing or null key gives "", 0 or an empty array.
 * Callers use two spellings of some names; both are here.
 */
public class JsonUtils {

    public static String getString(JSONObject json, String key) {
        // isNull is true both for a missing key and for a JSON null, so neither case yields the
        // text of a null. Any other value comes back as text; for example, 5 becomes "5".
        return json.isNull(key) ? "" : json.optString(key);
    }

    public static String getStringValue(JSONObject json, String key) {
        return getString(json, key);
    }

    public static int getInt(JSONObject json, String key) {
        // optInt gives 0 for a missing or unconvertible value. It also converts numeric strings
        // and truncates fractions, so "12" gives 12 and 3.7 gives 3.
        return json.optInt(key);
    }

    public static int getIntValue(JSONObject json, String key) {
        return getInt(json, key);
    }

    public static double getDoubleValue(JSONObject json, String key) {
        // The default of 0 covers missing keys and values that are not numeric.
        return json.optDouble(key, 0);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        // When the key is absent, a fresh array is returned on each call. Items added to it are
        // not written back into json.
        return array == null ? new JSONArray() : array;
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    // null when there is no object at that index
    public static JSONObject getJsonObject(JSONArray array, int index) {
        return array.optJSONObject(index);
    }

    public static JSONObject getJSONObject(JSONArray array, int index) {
        return getJsonObject(array, index);
    }

    // null for text that is not a JSON object
    public static JSONObject parse(String text) {
        try {
            // Any JSONException, or a NullPointerException, is turned into a null return, so
            // callers must check for null before use.
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    // the text of an asset file, or null when it cannot be read
    public static String readJsonFile(String name) {
        // App.getAppContext() must already be available. The try-with-resources closes the asset
        // stream on both the success path and the failure path.
        try (InputStream in = App.getAppContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Bytes are gathered in 4096-byte chunks and decoded only once the whole file is read.
            // A UTF-8 character that straddles two chunks therefore still decodes correctly.
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
