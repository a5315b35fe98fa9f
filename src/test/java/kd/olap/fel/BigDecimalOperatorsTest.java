/*
 * Checks the BigDecimal operators on trees built by Nodes: arithmetic results and their types,
 * null and text operands, overflow and operand-count errors, ordering and equality. The locale is
 * reset to English before each test because some tests compare exact error messages.
 */
package kd.olap.fel;

import static kd.olap.fel.Nodes.eval;
import static kd.olap.fel.Nodes.op;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.Locale;

import kd.olap.fel.function.operator.bigdecimal.*;
import kd.olap.fel.tools.OlapSession;
import org.decimal4j.immutable.Decimal6f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BigDecimalOperatorsTest {

    @BeforeEach
    void english() {
        OlapSession.Companion.setCurrentLocale(Locale.ENGLISH);
    }

    @Test
    void arithmetic() {
        // Two ints are expected to add to a Long, so the result is 3L and not the Integer 3.
        assertEquals(3L, eval(new BigDecimalAdd(), 1, 2));
        assertEquals(8L, eval(new BigDecimalAdd(), 5L, 3));
        // Division is expected to keep fifteen decimal places, so 7 / 2 is 3.500000000000000;
        // BigDecimal.equals also compares scale.
        assertEquals(new BigDecimal("3.500000000000000"), eval(new BigDecimalDiv(), 7, 2));
        // The remainder keeps the sign of the dividend and stays an Integer: -7 mod 3 gives -1.
        assertEquals(-1, eval(new BigDecimalMod(), -7, 3));
        // With a single operand, subtraction negates it: 5 gives -5L.
        assertEquals(-5L, eval(new BigDecimalSub(), 5));
        assertEquals(10L, eval(new BigDecimalAdd(), op(new BigDecimalAdd(), 1, 2), op(new BigDecimalAdd(), 3, 4)));
        // A null operand makes the product null.
        assertNull(eval(new BigDecimalMul(), 5, null));
    }

    @Test
    void nullAndTextKeepTheNumberOnlyForAddAndSub() {
        // Add and sub drop a null or text operand and return the other one as it came, an Integer
        // 5. In sub the remaining right operand is negated, so "x" - 5 gives -5.
        assertEquals(5, eval(new BigDecimalAdd(), 5, null));
        assertEquals(-5, eval(new BigDecimalSub(), "x", 5));
        assertNull(eval(new BigDecimalMul(), 5, "x"));
    }

    @Test
    void decimal6fSubtractionKeepsDecimal6fUnlessItOverflows() {
        // Decimal6f minus Decimal6f stays a Decimal6f, but MIN_VALUE minus 1 leaves Decimal6f's
        // range and is expected to widen to BigDecimal.
        assertEquals(Decimal6f.valueOf(-1), eval(new BigDecimalSub(), Decimal6f.ONE, Decimal6f.TWO));
        assertEquals(Decimal6f.MIN_VALUE.toBigDecimal().subtract(BigDecimal.ONE), eval(new BigDecimalSub(), Decimal6f.MIN_VALUE, 1));
    }

    @Test
    void errors() {
        // The message names both operands and the operator.
        RuntimeException overflow = assertThrows(RuntimeException.class, () -> eval(new BigDecimalAdd(), Long.MAX_VALUE, 1L));
        assertEquals("Result out of range: 9223372036854775807 + 1", overflow.getMessage());
        assertThrows(RuntimeException.class, () -> eval(new BigDecimalMul(), new BigDecimal("1E18"), new BigDecimal("1E18")));
        // Three operands are expected to raise NullPointerException carrying this message rather
        // than an index error.
        NullPointerException count = assertThrows(NullPointerException.class, () -> eval(new BigDecimalMul(), 1, 2, 3));
        assertEquals("The operation needs exactly two operands", count.getMessage());
        // A boolean in a comparison is rejected, and text against a number also throws, while two
        // strings compare (see comparison).
        RuntimeException unsupported = assertThrows(RuntimeException.class, () -> eval(new BigDecimalLessThan(), true, 1));
        assertEquals("Unsupported operation: true < 1", unsupported.getMessage());
        assertThrows(RuntimeException.class, () -> eval(new BigDecimalGreaterThan(), "a", 1));
    }

    @Test
    void comparison() {
        assertEquals(true, eval(new BigDecimalGreaterThan(), 3, 2));
        // null < 5 is expected true, and "a" <= "b" compares the strings as text.
        assertEquals(true, eval(new BigDecimalLessThan(), null, 5));
        assertEquals(true, eval(new BigDecimalLessThanEqual(), "a", "b"));
        assertEquals(false, eval(new BigDecimalGreaterThanEqual(), 2L, new BigDecimal("2.5")));
    }

    @Test
    void equality() {
        // Equality is by value across types: 2L equals 2.0 and null equals 0, but the string "1"
        // is not equal to 1.
        assertEquals(true, eval(new BigDecimalEqual(), 2L, 2.0));
        assertEquals(true, eval(new BigDecimalEqual(), null, 0));
        assertEquals(false, eval(new BigDecimalEqual(), "1", 1));
        assertEquals(true, eval(new BigDecimalNotEqual(), new BigDecimal("1.0"), 2));
        NullPointerException count = assertThrows(NullPointerException.class, () -> eval(new BigDecimalEqual(), 1));
        assertEquals("The comparison needs exactly two operands", count.getMessage());
    }
}
