/*
 * Implements the "%" operator as a CommonFunction subclass. CommonFunction dispatches on the
 * operand types, and this class supplies the remainder for Int, Long, Decimal6f and BigDecimal
 * pairs. Null, Boolean, String and Char operands fall back to CommonFunction's defaults, which
 * give null for "%".
 */
package kd.olap.fel.function.operator.bigdecimal

import java.math.BigDecimal

import kd.olap.fel.common.OperateUtils

import org.decimal4j.immutable.Decimal6f

class BigDecimalMod: CommonFunction() {
    override fun getName(): String {
        return "%"
    }

    override fun operate(left: Long, right: Any?): Any? {
        // A Long paired with an Int or a Long uses the JVM % operator. A zero divisor throws
        // ArithmeticException here and also in the BigDecimal remainder.
        return when (right) {
            is Int -> left % right
            is Long -> left % right
            is BigDecimal -> operate(BigDecimal.valueOf(left), right)
            is Decimal6f -> operate(BigDecimal.valueOf(left), right.toBigDecimal())
            is Boolean -> operateBool(left, right)
            is String, is Char -> operateStr(left, right.toString())
            null -> operateRightNull(left)
            else -> operate(OperateUtils.toDecimal(left), OperateUtils.toDecimal(right))
        }
    }

    override fun operate(left: BigDecimal, right: BigDecimal): Any {
      return   left.remainder(right)
    }

    override fun operate(left: Decimal6f, right: Decimal6f): Any {
        return left.toBigDecimal().remainder(right.toBigDecimal())
    }

    override fun operate(left: Int, right: Int): Any {
        return left%right
    }
}
