/*
 * Keeps a size-bounded map that drops the least recently accessed entries first. The LinkedHashMap
 * is built in access order, so get and put move a key to the end, and evictTo removes entries from
 * the front until currentSize is at or under a goal. Sizes come from getItemSize, which counts one
 * per item unless overridden. onItemEvicted is called for each dropped value, while the lock is
 * still held.
 */
package au.com.eldeza.android;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内存缓存
 *
 * @param <T> 唯一标识
 * @param <Y> 缓存对象
 */
public class LruCache2<T, Y> {

    /** 对象集 */
    private final Map<T, Y> map = new LinkedHashMap<T, Y>(100, 0.75f, true);

    /** 最大容量 */
    private final long maxSize;

    /** 目标容量 */
    private long targetSize;

    /** 当前容量 */
    private long currentSize;

    // 构造方法
    public LruCache2(long size) {
        this.maxSize = size;
        this.targetSize = size;
    }

    // 按比例调整容量
    public synchronized void resize(float multiplier) {
        if (multiplier < 0) {
            throw new IllegalArgumentException("Multiplier must be >= 0");
        }
        // Scales from maxSize, not from the current target, so repeated calls don't compound:
        // maxSize 100 with multiplier 0.5 gives 50, and a later 2.0 gives 200.
        targetSize = Math.round(maxSize * multiplier);
        // 防止当前容量超过目标容量
        trimToTargetSize();
    }

    // 目标容量
    public synchronized long getTargetSize() {
        return targetSize;
    }

    // 对象大小
    protected int getItemSize(Y item) {
        // Overrides must return the same size for an item every time, because currentSize adds the
        // size on insert and subtracts it again on removal.
        return 1;
    }

    // 丢弃对象
    protected void onItemEvicted(T key, Y item) {}

    // 获取对象
    public synchronized Y get(T key) {
        return map.get(key);
    }

    // 保存对象
    public synchronized Y put(T key, Y item) {
        // 如果超过缓存容量，执行丢弃
        final long itemSize = getItemSize(item);
        // An item at least as large as the whole target is handed to onItemEvicted and never
        // stored, and any value already under that key stays in place.
        if (itemSize >= targetSize) {
            onItemEvicted(key, item);
            return null;
        }
        if (item != null) {
            currentSize += itemSize;
        }
        Y result = map.put(key, item);
        if (result != null) {
            // 如果存在老对象，将此对象丢弃
            currentSize -= getItemSize(result);
            if (!result.equals(item)) {
                onItemEvicted(key, result);
            }
        }
        // 防止当前容量超过目标容量
        trimToTargetSize();
        return result;
    }

    // 移除对象
    public synchronized Y remove(T key) {
        final Y value = map.remove(key);
        // 更新当前容量
        if (value != null) {
            currentSize -= getItemSize(value);
        }
        return value;
    }

    // 防止当前容量超过目标容量
    private void trimToTargetSize() {
        evictTo(targetSize);
    }

    // 移除所有对象
    public void evictAll() {
        evictTo(0L);
    }

    // 移除对象，直到容量小于等于目标容量
    protected synchronized void evictTo(long goal) {
        // With a target of 3 and unit sizes, putting a fourth key raises currentSize to 4, so one
        // pass removes the least recently accessed entry.
        while (currentSize > goal) {
            Iterator<Map.Entry<T, Y>> iterator = map.entrySet().iterator();
            Map.Entry<T, Y> last = iterator.next();
            // 更新当前容量
            currentSize -= getItemSize(last.getValue());
            // 将此对象丢弃
            final T key = last.getKey();
            final Y value = last.getValue();
            iterator.remove();
            onItemEvicted(key, value);
        }
    }
}
