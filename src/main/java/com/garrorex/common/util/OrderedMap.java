package com.garrorex.common.util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Util class to provide ordered map (based on insert sequence)
 *
 * @param <K> key type
 * @param <V> value type
 */
public final class OrderedMap<K, V> {
    public HashMap<K, V> map = new HashMap<>();
    public ArrayList<K> keys = new ArrayList<>();

    /**
     * An index past the end returns null, the same as a key mapped to null. A negative index
     * throws.
     */
    public final V getByIndex(int index) {
        if (index < keys.size()) {
            K key = keys.get(index);
            return map.get(key);
        }
        return null;
    }

    /**
     * Putting an existing key again replaces its value but keeps its original position.
     */
    public final void put(K key, V value) {
        map.put(key, value);
        if (!keys.contains(key)) {
            keys.add(key);
        }
    }

    public final void remove(K key) {
        map.remove(key);
        keys.remove(key);
    }

    public final int size() {
        return Math.min(map.size(), keys.size());
    }

    public final int indexOf(K key) {
        return keys.indexOf(key);
    }
}
