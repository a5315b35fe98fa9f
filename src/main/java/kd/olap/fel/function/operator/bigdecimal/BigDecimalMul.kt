/*
 * Implements "*" for CommonFunction's type dispatch. Int pairs are widened to Long, Long pairs use
 * exact multiplication, and any pair that includes a Decimal6f or BigDecimal is multiplied as
 * BigDecimal. Two cases raise BeyondScope with both operands: a Long product that overflows, and a
 * BigDecimal product that OperateUtils.isInScope rejects. Non-numeric operands give null.
 */
package kd.olap.fel.function.operator.bigdecimal

import java.math.BigDecimal

import kd.olap.fel.common.OperateUtils

import org.decimal4j.immutable.Decimal6f

class BigDecimalMul: CommonFunction() {
    override fun getName(): String {
        return "*"
    }

    override fun  operate(left: Long, right: Any?): Any? {
        return when (right) {
            is Int ->operate(left,  right.toLong() )
            is Long ->operate(left, right)
            is BigDecimal ->operate(BigDecimal.valueOf(left),right)
            is Decimal6f ->operate(BigDecimal.valueOf(left), right.toBigDecimal())
            is Boolean ->operateBool(left, right)
            is String, is Char ->operateStr(left, right.toString())
            null ->  operateRightNull(left)
            else -> operate(OperateUtils.toDecimal(left), OperateUtils.toDecimal(right))
        }

    }

    override fun operate(left: Int, right: Int): Any {
        // Widening before the multiply cannot overflow: even Int.MIN_VALUE * Int.MIN_VALUE is
        // 2^62, which is below Long.MAX_VALUE.
        return  left.toLong() * right
    }

    override fun operate(left: Decimal6f, right: Decimal6f): Any {
         return operate(left.toBigDecimal(), right.toBigDecimal())
    }
    fun operate(left: Long, right: Long): Long {
         return try {
            // multiplyExact throws on overflow, for example Long.MAX_VALUE * 2. That exception is
            // rethrown as BeyondScope, which names both operands.
            Math.multiplyExact(left, right);
        } catch (ex: ArithmeticException) {
            throw BeyondScope(left,right);
        }
     }

    override fun operate(left: BigDecimal, right: BigDecimal): BigDecimal {
        val bigDecimal= left.multiply(right)
        if (OperateUtils.isInScope(bigDecimal)){
            return  bigDecimal
        }
        throw BeyondScope(left,right);

    }
}
