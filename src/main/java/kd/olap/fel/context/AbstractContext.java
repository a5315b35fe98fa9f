package kd.olap.fel.context;

import kd.olap.fel.common.Null;

public abstract class AbstractContext implements FelContext {

    /**
     * The value's class, or Null for null.
     */
    public static Class<?> getVarType(Object value) {
        // Callers always get a non-null class, with Null standing for null.
        return value == null ? Null.class : value.getClass();
    }
}
