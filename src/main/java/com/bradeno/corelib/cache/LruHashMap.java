/*
 * Bounded map in access order that evicts the least recently used entry whenever a put pushes its
 * size past the limit given at construction.
 */
package com.bradeno.corelib.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 简单的LRU算法类，其实有LinkedHashMap同学可以直接用LinkedHashMap,不需要自己写
 */
public class LruHashMap<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = 1L;
    private int maxSize = 0;

    public LruHashMap(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    //当然如果你有面向对象洁癖，可以把下面这个方法去除，就可以像普通的HashMap一样玩了，只是超过maxSize长度的元素不会自己移除
    @Override
    public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        System.out.println(eldest.getKey() + "=" + eldest.getValue());
        // Example with limit 2: put a, put b, get a, put c gives size 3, so b is the eldest and is
        // dropped.
        return size() > maxSize;
    }
}
