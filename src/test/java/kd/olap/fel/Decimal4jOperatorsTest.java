/*
 * Checks the decimal4j operators: the result type of each operation, how null, text and mismatched
 * operand types are handled, the sign of the remainder, and where overflow fails.
 */
package kd.olap.fel;

import static kd.olap.fel.Nodes.eval;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;

import kd.olap.fel.exception.EvalException;
import kd.olap.fel.function.operator.decimal4j.*;
import org.decimal4j.immutable.Decimal6f;
import org.junit.jupiter.api.Test;

class Decimal4jOperatorsTest {

    @Test
    void arithmetic() {
        // A null operand with 3 is expected to give the Decimal6f 3, unlike the BigDecimal add,
        // which returns the Integer unchanged.
        assertEquals(Decimal6f.valueOf(3), eval(new Decimal4jAdd(), null, 3));
        // 1 / 3 is kept to six decimal places: 0.333333.
        assertEquals(Decimal6f.valueOf("0.333333"), eval(new Decimal4jDiv(), 1, 3));
        // Two ints multiply to a Long, not to a Decimal6f.
        assertEquals(42L, eval(new Decimal4jMul(), 6, 7));
        // Text divided by zero is expected to give Decimal6f zero rather than an error.
        assertEquals(Decimal6f.ZERO, eval(new Decimal4jDiv(), "a", 0));
        assertNull(eval(new Decimal4jMul(), null, 3));
    }

    @Test
    void remainderTakesTheDividendSign() {
        // -7 mod 3 is -1 in both cases: a Long for ints and a Decimal6f when a double is involved.
        assertEquals(-1L, eval(new Decimal4jMod(), -7, 3));
        assertEquals(Decimal6f.valueOf(-1), eval(new Decimal4jMod(), -7.0, 3));
    }

    @Test
    void bigValuesAndOverflow() {
        // A BigDecimal operand keeps the result a BigDecimal: 1.5 + 2 gives 3.5.
        assertEquals(new BigDecimal("3.5"), eval(new Decimal4jAdd(), new BigDecimal("1.5"), 2));
        // Overflow here is expected as ArithmeticException, not as the localized message of the
        // BigDecimal operators.
        assertThrows(ArithmeticException.class, () -> eval(new Decimal4jMul(), Long.MAX_VALUE, 2));
    }

    @Test
    void comparisonAndEquality() {
        assertEquals(true, eval(new Decimal4jEqual(), 5, 5L));
        assertEquals(true, eval(new Decimal4jEqual(), 1.5, Decimal6f.valueOf("1.5")));
        assertEquals(true, eval(new Decimal4jLessThan(), 2, 3));
        assertEquals(true, eval(new Decimal4jLessThan(), "a", "b"));
        assertEquals(true, eval(new Decimal4jLessThan(), 2, new BigDecimal("2.5")));
    }

    @Test
    void equalityRules() {
        // Equality ignores scale, so 1.0 equals 1.00 and 5.0 equals 5. Null is not equal to 0,
        // unlike with BigDecimalEqual.
        assertEquals(true, eval(new Decimal4jEqual(), new BigDecimal("1.0"), new BigDecimal("1.00")));
        assertEquals(true, eval(new Decimal4jEqual(), new BigDecimal("5.0"), 5));
        assertEquals(false, eval(new Decimal4jEqual(), null, 0));
        // Both 3 < 3 and null < 3 are false.
        assertEquals(false, eval(new Decimal4jLessThan(), 3, 3));
        assertEquals(false, eval(new Decimal4jLessThan(), null, 3));
    }

    @Test
    void nonNumericStringsAndMismatchedTypesFail() {
        // Non-numeric text against a number, or a boolean in add, is expected to throw
        // EvalException, while a plain Object throws IllegalArgumentException.
        assertThrows(EvalException.class, () -> eval(new Decimal4jEqual(), "x", 1.5));
        assertThrows(EvalException.class, () -> eval(new Decimal4jLessThan(), "x", 1.5));
        assertThrows(EvalException.class, () -> eval(new Decimal4jAdd(), true, 1));
        assertThrows(IllegalArgumentException.class, () -> eval(new Decimal4jLessThan(), 1, new Object()));
    }
}
