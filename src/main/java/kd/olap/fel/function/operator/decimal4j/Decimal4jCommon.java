/*
 * Package-private type tests that the decimal4j operators use to pick an arithmetic path. Callers
 * check hasFloat first, then isLong on both sides, then isBigData on either side, so overlapping
 * tests are resolved by that fixed order.
 */
package kd.olap.fel.function.operator.decimal4j;

import java.math.BigDecimal;
import java.math.BigInteger;

import kd.olap.fel.common.NumberUtil;

import org.decimal4j.base.AbstractImmutableDecimal;

public class Decimal4jCommon {

    static boolean isFloat(Object o) {
        return o instanceof AbstractImmutableDecimal || NumberUtil.isFloatingPoint(o);
    }

    static boolean hasFloat(Object left, Object right) {
        return isFloat(left) || isFloat(right);
    }

    static boolean isNumber(Object o) {
        return NumberUtil.isNumberable(o);
    }

    static boolean allNumber(Object left, Object right) {
        return isNumber(left) && isNumber(right);
    }

    static boolean isLong(Object o) {
        // Byte is not in this set, so a Byte operand cannot take the long path.
        return o instanceof Integer || o instanceof Long || o instanceof Short;
    }

    static boolean isBigData(Object o) {
        return o instanceof BigInteger || o instanceof BigDecimal;
    }

    static boolean isString(Object o) {
        return o instanceof String || o instanceof Character;
    }
}
