/*
 * Remainder operator on the Decimal4jStableFunction dispatch; each path keeps its own operand
 * type.
 */
package kd.olap.fel.function.operator.decimal4j;

import java.math.BigDecimal;

import org.decimal4j.base.AbstractImmutableDecimal;

public class Decimal4jMod extends Decimal4jStableFunction {
    @Override
    public String getName(){
        return "%";
    }

    @Override
    Object calc(AbstractImmutableDecimal left, AbstractImmutableDecimal right) {
        // decimal4j remainder of two decimals, e.g. 7.5 % 2 gives 1.5.
        return left.remainder(right);
    }

    @Override
    Object calc(Long left, Long right) {
        // The remainder takes the dividend's sign, e.g. -7 % 3 gives -1, as BigDecimal remainder
        // does.
        return  left % right;
    }

    @Override
    Object calc(BigDecimal left, BigDecimal right) {
        // A zero divisor here, as in the long path, throws ArithmeticException, which is not
        // wrapped in EvalException.
        return left.remainder(right);
    }
}
