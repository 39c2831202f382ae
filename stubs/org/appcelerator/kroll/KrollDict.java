/*
 * Stand-in for the Titanium SDK's KrollDict, a JavaScript object's properties.
 */
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

public class KrollDict extends HashMap<String, Object> {
    public KrollDict() {
    }

    public KrollDict(Map<? extends String, ?> map) {
        super(map);
    }

    public KrollDict getKrollDict(String key) {
        Object value = get(key);
        if (value instanceof KrollDict) {
            return (KrollDict) value;
        }
        return value instanceof Map ? new KrollDict((Map<? extends String, ?>) value) : null;
    }
}
