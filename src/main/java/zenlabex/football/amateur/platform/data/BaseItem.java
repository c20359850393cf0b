/*
 * Holds a record of named values in the order they were put and reads them back with loose type
 * conversion. The JSON constructor passes each value through fromJson, which turns JSON null into
 * Java null, objects into nested BaseItems and arrays into Lists, recursively. get resolves "a|b"
 * paths by stepping through those nested items, and each typed getter starts from get and falls
 * back to its default when the value is missing or of an unusable type.
 */
package zenlabex.football.amateur.platform.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A loose key-value record, filled by hand or from a JSON object. Nested objects become
 * BaseItems and arrays become Lists, so values read back as plain Java objects. Keys of the getters
 * may be paths such as "data|deviceid", which step into nested items.
 */
public class BaseItem {

    /**
     * A LinkedHashMap keeps keys in the order they were put, so iteration follows insertion order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public BaseItem() {
    }

    /**
     * A null object gives an empty item.
     */
    public BaseItem(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt hands back the raw value, and fromJson converts it before storing, so no
            // JSONObject or JSONArray is ever kept here.
            values.put(key, fromJson(jsonObject.opt(key)));
        }
    }

    private static Object fromJson(Object value) {
        // The JSONObject.NULL marker becomes Java null, so getters treat an explicit JSON null
        // like a missing key and return their default.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return new BaseItem((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(fromJson(array.get(i)));
                } catch (JSONException e) {
                    // An element that cannot be read still takes a slot as null, so list indexes
                    // match the array's.
                    list.add(null);
                }
            }
            return list;
        }
        return value;
    }

    /**
     * The value is stored as given; only a BaseItem is stepped into by get, so a JSONObject put
     * here is not reachable through a path.
     */
    public void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * The value at the key or "a|b" path, or null when any step is missing.
     */
    public Object get(String key) {
        if (key == null) {
            return null;
        }
        // The pipe is escaped because split takes a regex; "data|deviceid" gives ["data",
        // "deviceid"], and the loop walks every segment but the last.
        String[] path = key.split("\\|");
        BaseItem item = this;
        for (int i = 0; i < path.length - 1; i++) {
            Object next = item.values.get(path[i]);
            // A missing or non-item step ends the lookup, e.g. "data|deviceid" returns null when
            // "data" holds a string.
            if (!(next instanceof BaseItem)) {
                return null;
            }
            item = (BaseItem) next;
        }
        return item.values.get(path[path.length - 1]);
    }

    /**
     * The objects of the list at key, or null when the key holds no list.
     */
    public List<BaseItem> getItems(String key) {
        Object value = get(key);
        if (!(value instanceof List)) {
            return null;
        }
        List<BaseItem> items = new ArrayList<>();
        // Entries that are not items (strings, numbers, null) are dropped, so the result can be
        // shorter than the list; an empty list gives an empty result, not null.
        for (Object o : (List) value) {
            if (o instanceof BaseItem) {
                items.add((BaseItem) o);
            }
        }
        return items;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultv) {
        Object value = get(key);
        // Any type becomes text through String.valueOf, so the number 5 reads as "5".
        return value == null ? defaultv : String.valueOf(value);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultv) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                // Parsed as a double and then truncated, so "12.7" gives 12 and "-3.9" gives -3.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultv;
            }
        }
        return defaultv;
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultv) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // parseLong takes whole numbers only, so "12.7" gives the default here.
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return defaultv;
            }
        }
        return defaultv;
    }

    public float getFloat(String key) {
        return getFloat(key, 0f);
    }

    public float getFloat(String key, float defaultv) {
        // Goes through getDouble, so a numeric string such as "2.5" is parsed as a double before
        // narrowing.
        return (float) getDouble(key, defaultv);
    }

    public double getDouble(String key) {
        return getDouble(key, 0d);
    }

    public double getDouble(String key, double defaultv) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return defaultv;
            }
        }
        return defaultv;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Besides booleans, a non-zero number and the strings "true" and "1" count as true.
     */
    public boolean getBoolean(String key, boolean defaultv) {
        Object value = get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Compared as a double, so 0.5 counts as true and only 0 counts as false.
            return ((Number) value).doubleValue() != 0;
        }
        if (value instanceof String) {
            // Any other string, e.g. "yes" or "0", gives false rather than the default.
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return defaultv;
    }
}
