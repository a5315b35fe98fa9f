/*
 * Calls the OperateUtils helpers directly: negation, value equality, default-value and range
 * checks, the arithmetic helpers, and how results widen at the edges of int, long and Decimal6f.
 */
package kd.olap.fel;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.math.BigInteger;

import kd.olap.fel.common.OperateUtils;
import org.decimal4j.immutable.Decimal6f;
import org.junit.jupiter.api.Test;

class OperateUtilsTest {

    @Test
    void valueCalls() {
        // Negating Integer.MIN_VALUE is expected to widen to the Long 2147483648.
        assertEquals(2147483648L, OperateUtils.negate(Integer.MIN_VALUE));
        assertTrue(OperateUtils.valueEquals(3, new BigDecimal("3.00")));
        // 0.00 counts as a default value even though its scale is two.
        assertTrue(OperateUtils.isDefaultValue(new BigDecimal("0.00")));
        assertEquals(8L, OperateUtils.add(5L, 3));
        assertEquals(-1L, OperateUtils.sub(1, 2));
        assertEquals(42L, OperateUtils.mul(6, 7));
        assertEquals(new BigDecimal("0.500000000000000"), OperateUtils.div(1, 2));
        // plus of a boolean is expected to return null rather than throw.
        assertNull(OperateUtils.plus(true));
        assertEquals(new BigDecimal("2.5"), OperateUtils.toDecimal(2.5));
        // Values beyond long are out of scope: 1E19 is larger than Long.MAX_VALUE, which is about
        // 9.22E18.
        assertFalse(OperateUtils.isInScope(new BigInteger("99999999999999999999")));
        assertFalse(OperateUtils.isInScope(new BigDecimal("1E19")));
    }

    @Test
    void negateWidensOrRejectsAtTheEdges() {
        // Long.MIN_VALUE and Decimal6f.MIN_VALUE negate to BigDecimal, but negating a BigDecimal
        // that holds Long.MIN_VALUE is expected to throw.
        assertEquals(new BigDecimal(Long.MIN_VALUE).negate(), OperateUtils.negate(Long.MIN_VALUE));
        assertEquals(Decimal6f.MIN_VALUE.toBigDecimal().negate(), OperateUtils.negate(Decimal6f.MIN_VALUE));
        assertThrows(RuntimeException.class, () -> OperateUtils.negate(new BigDecimal(Long.MIN_VALUE)));
        assertThrows(RuntimeException.class, () -> OperateUtils.toDecimal("1"));
    }

    @Test
    void valueEqualsAcrossTypes() {
        assertTrue(OperateUtils.valueEquals(Decimal6f.valueOf("1.5"), new BigDecimal("1.50")));
        assertTrue(OperateUtils.valueEquals(5L, new BigDecimal("5.0")));
        assertTrue(OperateUtils.valueEquals(new BigInteger("7"), Decimal6f.valueOf(7)));
        // Long.MAX_VALUE is not equal to Decimal6f.MAX_VALUE. Two equal doubles are expected not
        // to be valueEquals, and neither are null and 0.
        assertFalse(OperateUtils.valueEquals(Long.MAX_VALUE, Decimal6f.MAX_VALUE));
        assertFalse(OperateUtils.valueEquals(1.0, 1.0));
        assertFalse(OperateUtils.valueEquals(null, 0));
    }
}
