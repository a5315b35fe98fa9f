/*
 * Multiplication operator on the Decimal4jStableFunction dispatch.
 */
package kd.olap.fel.function.operator.decimal4j;

import java.math.BigDecimal;

import org.decimal4j.base.AbstractImmutableDecimal;
import org.decimal4j.truncate.CheckedRounding;

public class Decimal4jMul extends Decimal4jStableFunction {
    @Override
    public String getName(){
        return "*";
    }

    @Override
    Object calc(AbstractImmutableDecimal left, AbstractImmutableDecimal right) {
        // The product is rounded HALF_UP back to the operand's decimal places, e.g. for six-place
        // values 0.000001 * 0.5 gives 0.000001.
        return left.multiply(right, CheckedRounding.HALF_UP);
    }

    @Override
    Object calc(Long left, Long right) {
        // multiplyExact throws ArithmeticException on long overflow instead of wrapping.
        return Math.multiplyExact(left,right);
    }

    @Override
    Object calc(BigDecimal left, BigDecimal right) {
        return left.multiply(right);
    }
}
