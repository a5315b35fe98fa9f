package kd.olap.fel.compile;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps the objects that generated source refers to, each under its own variable name.
 */
public class VarBuffer {

    private static final AtomicLong count = new AtomicLong();

    private static final Map<String, Object> vars = new ConcurrentHashMap<>();

    /**
     * Keeps the value under a new unique Java identifier and returns that name.
     */
    public static String push(Object value, Class<?> type) {
        // The shared counter keeps names unique; the first Long pushed is named "long_1".
        String name = type.getSimpleName().toLowerCase() + "_" + count.incrementAndGet();
        // The concurrent map and atomic counter let several threads push without locking.
        vars.put(name, value);
        return name;
    }
}
