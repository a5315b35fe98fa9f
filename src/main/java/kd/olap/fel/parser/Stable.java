package kd.olap.fel.parser;

/**
 * A stable node gives the same value for the same inputs.
 */
public interface Stable {

    /**
     * True promises the same value for the same inputs.
     */
    boolean stable();
}
