/*
 * Binary addition operator that evaluates the node's first two children and adds them with
 * decimal4j, long or BigDecimal arithmetic, depending on the operand types. Unlike
 * Decimal4jStableFunction, it yields null only when both operands are null. A single null or a
 * String is first turned into Decimal6f.ZERO, so null + 5 adds 0 and 5. toMethod hands compilation
 * to the interpreter-backed source builder.
 */
package kd.olap.fel.function.operator.decimal4j;

import java.math.BigDecimal;
import java.util.List;

import kd.olap.fel.common.NumberUtil;
import kd.olap.fel.compile.InterpreterSourceBuilder;
import kd.olap.fel.compile.SourceBuilder;
import kd.olap.fel.context.FelContext;
import kd.olap.fel.exception.EvalException;
import kd.olap.fel.function.ComputingHelper;
import kd.olap.fel.function.StableFunction;
import kd.olap.fel.function.TolerantFunction;
import kd.olap.fel.parser.FelNode;

import org.decimal4j.base.AbstractImmutableDecimal;
import org.decimal4j.truncate.OverflowMode;

public class Decimal4jAdd extends StableFunction {


    @Override
    public Object call(FelNode node, FelContext context) {
        List<FelNode> children = node.getChildren();
        if (children == null || children.isEmpty()) {
            return null;
        }
        // Only the first two children are read, so any further children are ignored.
        Object left = TolerantFunction.eval(context, children.get(0));
        Object right = TolerantFunction.eval(context, children.get(1));
        try {
            if (left == null && right == null) {
                return null;
            }

            // Conversion runs after the both-null check, so a String never reaches the type tests
            // below; the resulting zero is a decimal4j value and forces the decimal branch.
            left = ComputingHelper.convertDecimal(left);
            right = ComputingHelper.convertDecimal(right);

            // Branch order matters: any decimal4j or floating-point operand wins, so Integer 2 +
            // Double 0.5 is added as decimals, and only two Integer/Long/Short values use the long
            // path.
            if (Decimal4jCommon.hasFloat(left, right)) {
                AbstractImmutableDecimal l = NumberUtil.toDecimal4j(left);
                AbstractImmutableDecimal r = NumberUtil.toDecimal4j(right);
                return calc(l, r);
            } else if (Decimal4jCommon.isLong(left) && Decimal4jCommon.isLong(right)) {
                Long l = NumberUtil.toInt64(left);
                Long r = NumberUtil.toInt64(right);
                return calc(l, r);
            } else if (Decimal4jCommon.isBigData(left) || Decimal4jCommon.isBigData(right)) {
                BigDecimal l = NumberUtil.toBigDecimal(left);
                BigDecimal r = NumberUtil.toBigDecimal(right);
                return l.add(r);
            } else {
                throw new EvalException("执行运算失败[" + left + this.getName() + right + "]");
            }
        } catch (NumberFormatException e) {
            throw new EvalException("执行运算失败[" + left + this.getName() + right + "]", e);
        }

    }

    @Override
    public SourceBuilder toMethod(FelNode node, FelContext ctx) {
        return InterpreterSourceBuilder.getInstance();
    }

    @Override
    public String getName() {
        return "+";
    }

    private Object calc(AbstractImmutableDecimal left, AbstractImmutableDecimal right) {
        return left.add(right, OverflowMode.CHECKED);
    }

    private long calc(Long left, Long right) {
        // Math.addExact throws ArithmeticException on overflow, e.g. Long.MAX_VALUE + 1, and the
        // NumberFormatException handler in call does not catch it.
        return Math.addExact(left, right);
    }
}
