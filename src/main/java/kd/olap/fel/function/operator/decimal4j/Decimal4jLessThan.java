/*
 * Less-than operator that orders two values by type: as decimal4j values when either side is
 * decimal4j or floating point, as longs when both are Integer/Long/Short, as BigDecimal when
 * either is BigInteger or BigDecimal, and otherwise through the objects' own compareTo. Each path
 * reduces the comparison to an int sign and passes it to compare(int). Identical operands go to
 * equalsReturnValue and null operands to nullReturnValue. These three protected hooks are the
 * points a variant operator would override. A pair matching no path raises
 * IllegalArgumentException.
 */
package kd.olap.fel.function.operator.decimal4j;

import java.math.BigDecimal;

import kd.olap.fel.common.NumberUtil;
import kd.olap.fel.compile.InterpreterSourceBuilder;
import kd.olap.fel.compile.SourceBuilder;
import kd.olap.fel.context.FelContext;
import kd.olap.fel.exception.EvalException;
import kd.olap.fel.function.operator.LessThen;
import kd.olap.fel.parser.FelNode;

import org.decimal4j.base.AbstractImmutableDecimal;

public class Decimal4jLessThan extends LessThen {


    @Override
    public boolean compare(Object left, Object right) {
        // The same reference, including both null, counts as equal, which gives false for strict
        // less-than.
        if (left == right) {
            return equalsReturnValue();
        }
        if (left == null || right == null) {
            return nullReturnValue();
        }
        try {
            if (Decimal4jCommon.hasFloat(left, right)) {
                AbstractImmutableDecimal l = NumberUtil.toDecimal4j(left);
                AbstractImmutableDecimal r = NumberUtil.toDecimal4j(right);
                return compare(l.compareTo(r));
            } else if (Decimal4jCommon.isLong(left) && Decimal4jCommon.isLong(right)) {
                Long l = NumberUtil.toInt64(left);
                Long r = NumberUtil.toInt64(right);
                return compare(l.compareTo(r));
            } else if (Decimal4jCommon.isBigData(left) || Decimal4jCommon.isBigData(right)) {
                BigDecimal l = NumberUtil.toBigDecimal(left);
                BigDecimal r = NumberUtil.toBigDecimal(right);
                return compare(l.compareTo(r));
            } else if (left instanceof Comparable && right instanceof Comparable){
                Comparable l = (Comparable) left;
                Comparable r = (Comparable) right;
                return compare(l.compareTo(r));
            }
        } catch (NumberFormatException e) {
            throw new EvalException("转换成数字失败[" + left +this.getName() + right + "]", e);
        }
        // Reached only when no branch returned, e.g. when an operand is not Comparable.
        throw new IllegalArgumentException("参数[type:" + left.getClass() + ";value:" + left + "]和参数[type:" + right.getClass() + ";value:" + right + "]不能进行比较[" + getName() + "]运算");
    }

    /**
     * @return 该比较函数的计算规则
     */
    protected boolean compare(int value) {
        return value < 0;
    }

    /**
     * @return 返回该方法为空时的值
     */
    protected boolean nullReturnValue() {
        return false;
    }

    /**
     * @return 返回该方法相等时返回的值
     */
    protected boolean equalsReturnValue() {
        return false;
    }

    @Override
    public SourceBuilder toMethod(FelNode node, FelContext ctx) {
        return InterpreterSourceBuilder.getInstance();
    }
}
