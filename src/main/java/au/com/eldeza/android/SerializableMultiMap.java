/*
 * Maps item keys to value lists, appending to the existing list when a key is put again, and
 * serializes through a proxy holding only the map, whose readResolve builds a new instance by
 * copying that map.
 */
package au.com.eldeza.android;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

class SerializableMultiMap implements Serializable {

    private HashMap<ItemKey, List<ItemValue>> map = new HashMap<>();

    static class SerializationProxy implements Serializable {

        private final HashMap<ItemKey, List<ItemValue>> map;

        private SerializationProxy(HashMap<ItemKey, List<ItemValue>> map) {
            this.map = map;
        }

        private Object readResolve() {
            return new SerializableMultiMap(map);
        }

    }

    private Object writeReplace() {
        return new SerializationProxy(map);
    }

    public Set<ItemKey> getKeys() {
        return map.keySet();
    }

    public List<ItemValue> getValues(ItemKey key) {
        return map.get(key);
    }

    public SerializableMultiMap() {
    }

    public boolean containsKey(ItemKey key) {
        return map.containsKey(key);
    }

    public SerializableMultiMap(HashMap<ItemKey, List<ItemValue>> map) {
        super();
        this.map.putAll(map);
    }

    public void put(ItemKey key, List<ItemValue> values) {
        if (!map.containsKey(key)) {
            // The first list for a key is stored as given, not copied, so later puts append into
            // that same list object.
            map.put(key, values);
        } else {
            map.get(key).addAll(values);
        }
    }

}
