/*
 * Collects names into a set, where duplicates collapse, and callbacks into a map keyed by string,
 * where a repeated key replaces the earlier callback; finish and asBuilder return this same
 * instance and clear removes nothing.
 */
package au.com.eldeza.android;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class NameCallbackRegistry extends BaseRegistry {
    private final Collection<String> names;
    private final Map<String, Callback> callbacks;

    public NameCallbackRegistry() {
        names = new HashSet<>();
        callbacks = new HashMap<>();
    }

    public void putCallback(String str, Callback callback) {
        callbacks.put(str, callback);
    }

    @Override
    public BaseRegistry finish() {
        asBuilder();
        return this;
    }

    public void addName(String str) {
        names.add(str);
    }

    public NameCallbackRegistry asBuilder() {
        return this;
    }

    public void clear() {
    }

}
