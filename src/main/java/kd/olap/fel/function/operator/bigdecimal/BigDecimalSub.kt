/*
 * Implements both binary and unary "-". In call, a single child is treated as 0 minus that child,
 * and any other node shape goes to CommonFunction.call. Numeric pairs are subtracted in one of
 * three ways: as Long with an overflow check, as Decimal6f on unscaled values, or as BigDecimal
 * with a scope check. A null, Boolean or String left operand yields the negated right operand via
 * OperateUtils.negate. Such right operands leave a numeric left operand unchanged, through
 * CommonFunction's '-' rule.
 */
package kd.olap.fel.function.operator.bigdecimal

import java.math.BigDecimal

import kd.olap.fel.common.OperateUtils
import kd.olap.fel.context.FelContext
import kd.olap.fel.function.TolerantFunction
import kd.olap.fel.parser.FelNode

import org.decimal4j.immutable.Decimal6f

/**
 * FEL解析的减法实现类，兼具一元运算符的运算
 */
class BigDecimalSub : CommonFunction() {
    override fun getName(): String {
        return "-"
    }

    override fun call(node: FelNode, context: FelContext): Any? {
        // 一元减法是使用左值是常量0的减法实现的，这里需要模拟行为
        if (node.getChildren() == null || node.getChildren().size != 1) {
            return super.call(node, context)
        }
        // An Int 0 makes dispatch start in the Int branch. For example, -5 with an Int 5 gives 0L
        // - 5 = -5 as a Long, and -null goes through operateRightNull(0) and returns 0.
        val left = 0
        val right = TolerantFunction.eval(context, node.getChildren()[0])
        return operate(left, right)
    }

    override fun  operate(left: Long, right: Any?): Any? {
        return when (right) {
            is Int -> operate(left, right.toLong())
            is Long -> operate(left, right)
            is BigDecimal -> operate(BigDecimal.valueOf(left), right)
            is Decimal6f -> operate(BigDecimal.valueOf(left), right.toBigDecimal())
            is Boolean -> operateBool(left, right)
            is String, is Char -> operateStr(left, right.toString())
            null ->  operateRightNull(left)
            else -> operate(OperateUtils.toDecimal(left), OperateUtils.toDecimal(right))
        }
    }

    override fun operate(left: Int, right: Int): Any {
        // Widening to Long first means an Int difference can never overflow.
        return left.toLong() - right
    }

    fun operate(left: Long, right: Long): Long {
        return try {
            Math.subtractExact(left, right)
        } catch (ex: ArithmeticException) {
            throw BeyondScope(left,right)
        }
    }

    override fun operate(left: Decimal6f, right: Decimal6f): Any {
        // unscaledValue is the value times 10^6, so subtracting the two raw longs keeps the
        // six-digit scale.
        val x = left.unscaledValue()
        val y = right.unscaledValue()
        val r= x - y
          // This is a signed overflow test: x - y overflowed only when x and y have different
          // signs and r's sign differs from x. For example, x = Long.MAX_VALUE and y = -1 wrap r
          // to Long.MIN_VALUE. Both xors are then negative, so the exact BigDecimal path is used.
          return if (((x xor y) and (x xor r)) < 0) {
             operate(left.toBigDecimal(), right.toBigDecimal())
        } else {
            Decimal6f.valueOfUnscaled(r)
         }
    }
    /**
     * 当左值为空的情况
     */
    override fun operateLeftNull(right: Any?): Any? {
        // null - x therefore behaves like unary minus applied to x.
        return OperateUtils.negate(right)
    }

    override fun operateBool(left: Boolean, right: Any?): Any? {
        // A Boolean left operand is treated like a missing one, so true - x gives the negation of
        // x.
        return OperateUtils.negate(right)

    }

    override fun operateStr(left: String, right: Any?): Any? {
        // A String or Char left operand (CommonFunction passes a Char as its string) is also
        // treated like a missing one.
        return OperateUtils.negate(right)
    }

    override  fun operate(left: BigDecimal, right: BigDecimal): BigDecimal {
        val bigDecimal= left.subtract(right)
        // OperateUtils.isInScope decides whether the exact difference is accepted. Otherwise
        // BeyondScope reports both operands.
        if (OperateUtils.isInScope(bigDecimal)){
            return  bigDecimal
        }
        throw BeyondScope(left,right);
    }
}
