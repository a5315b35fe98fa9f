/*
 * Shared evaluation for the decimal4j binary operators. call evaluates the node's first two
 * children, settles null and text operands, then routes the pair by type to one of three abstract
 * calc overloads that subclasses implement. Dispatch tries decimal first when either side is
 * decimal4j or floating point, then long when both are Integer/Long/Short, then BigDecimal when
 * either is BigInteger or BigDecimal. Anything else, and any NumberFormatException from
 * conversion, becomes EvalException. toMethod routes compilation through the interpreter-backed
 * source builder, so compiled code calls back into the interpreter.
 */
package kd.olap.fel.function.operator.decimal4j;

import java.math.BigDecimal;
import java.util.List;

import kd.olap.fel.common.NumberUtil;
import kd.olap.fel.compile.InterpreterSourceBuilder;
import kd.olap.fel.compile.SourceBuilder;
import kd.olap.fel.context.FelContext;
import kd.olap.fel.exception.EvalException;
import kd.olap.fel.function.StableFunction;
import kd.olap.fel.function.TolerantFunction;
import kd.olap.fel.parser.FelNode;

import org.decimal4j.base.AbstractImmutableDecimal;
import org.decimal4j.immutable.Decimal6f;

public abstract class Decimal4jStableFunction extends StableFunction {

    @Override
    public Object call(FelNode node, FelContext context) {
        List<FelNode> children = node.getChildren();
        if (children == null || children.isEmpty()) {
            return null;
        }
        Object left = TolerantFunction.eval(context, children.get(0));
        Object right = TolerantFunction.eval(context, children.get(1));
        try {
            // Either operand being null makes the whole result null, whereas Decimal4jAdd returns
            // null only when both are.
            if (left == null || right == null) {
                return null;
            }
            //有字符串参与运算时结果为零
			if (Decimal4jCommon.isString(left) || Decimal4jCommon.isString(right)) {
				// So "3" * 4 yields ZERO here, whereas Decimal4jAdd treats the string as zero and
				// gives 4.
				return Decimal6f.ZERO;
			}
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
                return calc(l, r);
            } else {
                throw new EvalException("执行运算失败[" + left + this.getName() + right + "]");
            }
        } catch (NumberFormatException e) {
            throw new EvalException("执行运算失败[" + left + this.getName() + right + "]", e);
        }
    }

    @Override
    public abstract String getName();

    abstract Object calc(AbstractImmutableDecimal left, AbstractImmutableDecimal right);

    /**
     * Receives operands already widened to Long from Integer, Long or Short.
     */
    abstract Object calc(Long left, Long right);

    abstract Object calc(BigDecimal left, BigDecimal right);

    @Override
    public SourceBuilder toMethod(FelNode node, FelContext ctx) {
        return InterpreterSourceBuilder.getInstance();
    }

}
