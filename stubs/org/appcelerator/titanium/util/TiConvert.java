/*
 * Stand-in for the Titanium SDK's TiConvert: converts JavaScript values to Java types.
 */
package org.appcelerator.titanium.util;

import android.graphics.Color;

import java.util.HashMap;

public final class TiConvert {
    public static String toString(Object value) {
        return value == null ? null : value.toString();
    }

    public static String toString(HashMap<String, ?> map, String key) {
        return toString(map.get(key));
    }

    public static boolean toBoolean(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return Boolean.parseBoolean(toString(value));
    }

    public static boolean toBoolean(HashMap<String, ?> map, String key) {
        return toBoolean(map.get(key));
    }

    public static int toInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(toString(value).trim());
    }

    public static int toInt(HashMap<String, ?> map, String key) {
        return toInt(map.get(key));
    }

    public static float toFloat(Object value) {
        return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(toString(value));
    }

    public static float toFloat(Object value, float defaultValue) {
        try {
            return value == null ? defaultValue : toFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float toFloat(HashMap<String, ?> map, String key) {
        return toFloat(map.get(key));
    }

    public static double toDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(toString(value));
    }

    public static double toDouble(HashMap<String, ?> map, String key) {
        return toDouble(map.get(key));
    }

    /**
     * Takes only Color.parseColor formats; Titanium's parser also accepts rgb() and rgba()
     * strings.
     */
    public static int toColor(String value) {
        return Color.parseColor(value);
    }

    public static int toColor(HashMap<String, ?> map, String key) {
        return toColor(toString(map.get(key)));
    }
}
