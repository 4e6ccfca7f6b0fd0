package androidx.constraintlayout.motion.widget;

import java.util.HashMap;

/**
 * The app's map helper: a map of the given key and value pairs.
 */
public final class q_2 {
    public static HashMap<String, String> c(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
