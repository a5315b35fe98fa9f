/*
 * Operand normaliser for arithmetic; Decimal4jAdd uses it so that a missing or text operand counts
 * as Decimal6f.ZERO, while any other object passes through unchanged.
 */
package kd.olap.fel.function;

import org.decimal4j.immutable.Decimal6f;

public class ComputingHelper {

    /**
     * 将空, 字符串转为零值参与运算
     */
    public static Object convertDecimal(Object obj) {
        return (obj == null || obj instanceof String) ? Decimal6f.ZERO : obj;
    }
}
