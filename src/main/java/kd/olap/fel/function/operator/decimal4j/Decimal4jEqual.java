/*
 * Equality operator whose compareNumber uses the same type-directed dispatch as the decimal4j
 * arithmetic operators. It compares as decimals when either side is decimal4j or floating point,
 * as longs when both are Integer/Long/Short, and as BigDecimal when either is BigInteger or
 * BigDecimal; otherwise it uses plain equals. Number-format failures during conversion become
 * EvalException.
 */
package kd.olap.fel.function.operator.decimal4j;

import java.math.BigDecimal;

import kd.olap.fel.common.NumberUtil;
import kd.olap.fel.compile.InterpreterSourceBuilder;
import kd.olap.fel.compile.SourceBuilder;
import kd.olap.fel.context.FelContext;
import kd.olap.fel.exception.EvalException;
import kd.olap.fel.function.operator.Equal;
import kd.olap.fel.parser.FelNode;

import org.decimal4j.base.AbstractImmutableDecimal;

public class Decimal4jEqual extends Equal {

    @Override
    protected boolean compareNumber(Object left, Object right) {
        // Reference equality short-circuits, so two nulls compare equal.
        if (left == right) {
            return true;
        }
        // Exactly one null operand makes the values unequal.
        if (left == null || right == null) {
            return false;
        }
        try {
            if (Decimal4jCommon.hasFloat(left, right)) {
                AbstractImmutableDecimal l = NumberUtil.toDecimal4j(left);
                AbstractImmutableDecimal r = NumberUtil.toDecimal4j(right);
                return l.equals(r);
            } else if (Decimal4jCommon.isLong(left) && Decimal4jCommon.isLong(right)) {
                // Widening both sides to Long lets Integer 5 equal Long 5, which
                // Integer.equals(Long) would reject.
                Long l = NumberUtil.toInt64(left);
                Long r = NumberUtil.toInt64(right);
                return l.equals(r);
            } else if (Decimal4jCommon.isBigData(left) || Decimal4jCommon.isBigData(right)) {
                // compareTo ignores scale, so 1.0 and 1.00 are equal here.
                BigDecimal l = NumberUtil.toBigDecimal(left);
                BigDecimal r = NumberUtil.toBigDecimal(right);
                return l.compareTo(r) == 0;
            } else {
                //其他类型直接用equals比较
                return left.equals(right);
            }
        } catch (NumberFormatException e) {
            throw new EvalException("执行运算失败[" + left + this.getName() + right + "]", e);
        }
    }

    @Override
    public SourceBuilder toMethod(FelNode node, FelContext ctx) {
        return InterpreterSourceBuilder.getInstance();
    }
}
