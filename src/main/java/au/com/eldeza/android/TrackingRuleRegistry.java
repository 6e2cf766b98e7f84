/*
 * Holds a process-wide list of rules parsed from a JSON string, each with a name, a list of keys
 * and a value. parseAll clears the list, adds one rule per valid property, and then asks
 * ConfigStore to delete stored entries whose keys match no rule name. Callers read the rules
 * through copyAll and the getters; copyAll returns a copy of the list and getKeys a copy of the
 * key list.
 */
package au.com.eldeza.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 追踪规则
 */
final class TrackingRuleRegistry {

    /** 追踪规则集 */
    private static List<TrackingRuleRegistry> registry = new ArrayList<>();

    /** 字段名 */
    private String name;

    /** 键 */
    private List<String> keys;

    /** 值 */
    private String value;

    // 构造方法
    private TrackingRuleRegistry(String property, List<String> keys, String value) {
        this.name = property;
        this.keys = keys;
        this.value = value;
    }

    // 复制所有
    static List<TrackingRuleRegistry> copyAll() {
        return new ArrayList<>(registry);
    }

    // 删除过时的信息
    private static void removeStale() {
        Map<String, String> extras = ConfigStore.getStoredData();
        // With nothing stored there is nothing to prune. Otherwise every stored key that is not
        // among the current rule names is collected and removed in a single call.
        if (extras.isEmpty()) {
            return;
        }
        Set<String> current = new HashSet<>();
        for (TrackingRuleRegistry rule : registry) {
            current.add(rule.getName());
        }
        List<String> removeKeys = new ArrayList<>();
        for (String key : extras.keySet()) {
            if (!current.contains(key)) {
                removeKeys.add(key);
            }
        }
        if (!removeKeys.isEmpty()) {
            ConfigStore.removeKeys(removeKeys);
        }
    }

    // 获取键
    List<String> getKeys() {
        return new ArrayList<>(keys);
    }

    // 获取字段名
    String getName() {
        return name;
    }

    // 获取值
    String getValue() {
        return value;
    }

    // 解码
    static void parseAll(String string) {
        // A string that is not a JSON object throws before any parsing, leaving the registry empty
        // and the stored data untouched.
        try {
            registry.clear();
            parseEntries(new JSONObject(string));
            removeStale();
        } catch (JSONException e) {}
    }

    // 解码
    private static void parseEntries(JSONObject json) {
        // A JSONException here ends the loop early but keeps the rules already added, and parseAll
        // still prunes against them.
        try {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String property = keys.next();
                // 跳过不是JSON对象的值
                Object valueObject = json.get(property);
                if (!(valueObject instanceof JSONObject)){
                    continue;
                }
                // 检查是否有有效的k和v字段
                JSONObject valueJson = json.getJSONObject(property);
                // For {"a":{"k":"x,y","v":"1"},"b":5,"c":{"k":"","v":"2"}}, one rule results: a,
                // with keys [x, y] and value 1. b is skipped because it is not an object, and c
                // because its k is empty.
                if (!valueJson.has("k")
                        || !valueJson.has("v")
                        || valueJson.getString("k").isEmpty()
                        || valueJson.getString("v").isEmpty()) {
                    continue;
                }
                registry.add(new TrackingRuleRegistry(property,
                        Arrays.asList(valueJson.getString("k").split(",")),
                        valueJson.getString("v")));
            }
        } catch (JSONException e) {}
    }
}
