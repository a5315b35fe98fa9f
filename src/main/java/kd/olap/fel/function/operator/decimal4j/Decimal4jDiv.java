/*
 * Division operator on the shared Decimal4jStableFunction dispatch, where integer operands are not
 * truncated.
 */
package kd.olap.fel.function.operator.decimal4j;

import java.math.BigDecimal;
import java.math.MathContext;

import org.decimal4j.base.AbstractImmutableDecimal;
import org.decimal4j.immutable.Decimal6f;
import org.decimal4j.truncate.CheckedRounding;

public class Decimal4jDiv extends Decimal4jStableFunction {

    @Override
    public String getName(){
        return "/";
    }

    @Override
    Object calc(AbstractImmutableDecimal left, AbstractImmutableDecimal right) {
        return left.divide(right, CheckedRounding.HALF_UP);
    }

    @Override
    Object calc(Long left, Long right) {
        // Promoting to six-place decimals means 7 / 2 gives 3.5, and 2 / 3 rounds HALF_UP to
        // 0.666667.
        Decimal6f l = Decimal6f.valueOf(left.longValue());
        Decimal6f r = Decimal6f.valueOf(right.longValue());
        return l.divide(r, CheckedRounding.HALF_UP);
    }

    @Override
    Object calc(BigDecimal left, BigDecimal right) {
        // DECIMAL32 limits the quotient to 7 significant digits with HALF_EVEN rounding, so 1 / 3
        // gives 0.3333333 rather than throwing for a non-terminating result.
        return left.divide(right,MathContext.DECIMAL32);
    }

}
