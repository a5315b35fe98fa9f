/*
 * Implements the == operator: call evaluates both children with TolerantFunction.eval and hands
 * the values to compareNumber, which picks a comparison by operand types. toMethod returns the
 * InterpreterSourceBuilder instance unconditionally.
 */
package kd.olap.fel.function.operator.bigdecimal

import java.math.BigDecimal

import kd.olap.fel.common.OperateUtils
import kd.olap.fel.compile.InterpreterSourceBuilder
import kd.olap.fel.compile.SourceBuilder
import kd.olap.fel.context.FelContext
import kd.olap.fel.function.StableFunction
import kd.olap.fel.function.TolerantFunction
import kd.olap.fel.parser.FelNode
import kd.olap.fel.tools.Res

/**
 * Two BigDecimals are compared with compareTo, ignoring scale.
 */
open class BigDecimalEqual : StableFunction() {
    override fun getName(): String = "=="

    override fun call(node: FelNode, context: FelContext): Any {
        node.children?.let {
            // Exactly two operands are required; any other count, or no children at all, throws
            // the NullPointerException built by Res.
            if (it.size != 2) throw Res.getNullPointerException(Res.BigDecimalEqualException_1)

            val left = TolerantFunction.eval(context, it[0])
            val right = TolerantFunction.eval(context, it[1])

            return compareNumber(left, right)
        } ?: run {
            throw Res.getNullPointerException(Res.BigDecimalEqualException_1)
        }
    }

    override fun toMethod(node: FelNode, ctx: FelContext): SourceBuilder {
        return InterpreterSourceBuilder.getInstance()
    }

    private fun isIntOrLong(value: Any?): Boolean = value is Int || value is Long
    private fun isFloatOrDouble(value: Any?): Boolean = value is Float || value is Double
    /**
     * Null equals null, and equals another value only when OperateUtils.isDefaultValue accepts
     * that value. BigDecimal pairs are checked before the same-class test, so 1.0 equals 1.00.
     * Booleans or strings mixed with other types give false, and any other mix throws.
     */
    open fun compareNumber(left: Any?, right: Any?): Boolean = if (left == null && right == null) true
        else if (left == null) OperateUtils.isDefaultValue(right)
        else if (right == null) OperateUtils.isDefaultValue(left)
        else if (left is BigDecimal && right is BigDecimal) left.compareTo(right) == 0
        else if (left.javaClass == right.javaClass) left == right
        else if (left is Number && right is Number) {
            if (isIntOrLong(left) && isIntOrLong(right)) {
                left.toLong() == right.toLong()
            } else if (isFloatOrDouble(left) && isFloatOrDouble(right)) {
                // BigDecimal(double) keeps the exact binary value, so 0.1f and 0.1 compare
                // unequal.
                BigDecimal(left.toDouble()).compareTo(BigDecimal(right.toDouble())) == 0
            } else {
                // Other numeric mixes compare by their decimal strings, so Int 1 and BigDecimal
                // 1.0 are equal.
                BigDecimal(left.toString()).compareTo(BigDecimal(right.toString())) == 0
            }
        } else if (left is Boolean || right is Boolean || left is String || right is String) false
        else throw Res.getRuntimeException(Res.CommonFunctionException_2, "$left $name $right")
}
