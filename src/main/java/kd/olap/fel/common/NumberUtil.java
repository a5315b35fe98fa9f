/*
 * Provides the type checks and conversions used by the decimal4j operators: a value is tested for
 * being a number and turned into a Decimal6f, a BigDecimal or a long. toDecimal4j passes anything
 * that is not already a decimal4j value through toBigDecimal. As a result, a string that is not a
 * number fails with NumberFormatException from the BigDecimal constructor, and null fails with
 * NullPointerException.
 */
package kd.olap.fel.common;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.decimal4j.api.Decimal;
import org.decimal4j.base.AbstractImmutableDecimal;
import org.decimal4j.immutable.Decimal6f;

/**
 * Conversions for the decimal4j operators; a string that is not a number throws
 * NumberFormatException.
 */
public class NumberUtil {

    public static boolean isFloatingPoint(Object o) {
        return o instanceof Float || o instanceof Double;
    }

    public static boolean isNumberable(Object o) {
        // A string counts as a number only if the BigDecimal constructor accepts it: "1.5" and
        // "1E3" pass, "x" does not.
        if (o instanceof String) {
            try {
                new BigDecimal((String) o);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return o instanceof Number;
    }

    /**
     * The value as a Decimal6f, six decimal places.
     */
    public static AbstractImmutableDecimal<?, ?> toDecimal4j(Object o) {
        if (o instanceof Decimal6f) {
            return (Decimal6f) o;
        }
        // Other decimal4j types, which may have another scale, are converted to six decimal
        // places.
        if (o instanceof Decimal) {
            return Decimal6f.valueOf((Decimal<?>) o);
        }
        return Decimal6f.valueOf(toBigDecimal(o));
    }

    public static Long toInt64(Object o) {
        // Numbers are narrowed with longValue, which truncates 2.9 to 2. Other values are parsed
        // from their text, so "12" gives 12 and "1.5" throws NumberFormatException.
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(o.toString());
    }

    public static BigDecimal toBigDecimal(Object o) {
        if (o instanceof BigDecimal) {
            return (BigDecimal) o;
        }
        if (o instanceof BigInteger) {
            return new BigDecimal((BigInteger) o);
        }
        if (o instanceof Decimal) {
            return ((Decimal<?>) o).toBigDecimal();
        }
        // Any other value goes through its toString, so the Double 2.5 becomes 2.5 as printed, and
        // null throws NullPointerException.
        return new BigDecimal(o.toString());
    }
}
