/*
 * Implements the / operator by converting every numeric pair, Int and Long included, to BigDecimal
 * and dividing to 15 decimal places with HALF_UP rounding, so integer division never truncates.
 * Results that fail OperateUtils.isInScope raise BeyondScope.
 */
package kd.olap.fel.function.operator.bigdecimal

import java.math.BigDecimal
import java.math.RoundingMode

import kd.olap.fel.common.OperateUtils

import org.decimal4j.immutable.Decimal6f

class BigDecimalDiv : CommonFunction() {
	override fun getName(): String = "/"

	override fun operate(left: Long, right: Any?): Any? = when(right) {
		null -> operateRightNull(left)
		is Int -> operate(left.toBigDecimal(), right.toLong().toBigDecimal())
		is Long -> operate(left.toBigDecimal(), right.toBigDecimal())
		is BigDecimal -> operate(left.toBigDecimal(), right)
		is Decimal6f -> operate(left.toBigDecimal(), right.toBigDecimal())
		is Boolean -> operateBool(left, right)
		is String, is Char -> operateStr(left, right.toString())
		else -> operate(OperateUtils.toDecimal(left), OperateUtils.toDecimal(right))
	}

	override fun operate(left: Decimal6f, right: Decimal6f): Any = operate(left.toBigDecimal(), right.toBigDecimal())

	override fun operate(left: BigDecimal, right: BigDecimal): BigDecimal {
		// A zero divisor makes BigDecimal.divide throw ArithmeticException before the scope check.
		return left.divide(right, 15, RoundingMode.HALF_UP).apply {
			if (OperateUtils.isInScope(this)) {
				return this
			}
		}.run {
			throw BeyondScope(left, right)
		}
	}
	
	/**
	 * Int operands also return a BigDecimal: 7 / 2 gives 3.500000000000000.
	 */
	override fun operate(left: Int, right: Int): Any = left.toLong().toBigDecimal().divide(right.toLong().toBigDecimal(), 15, RoundingMode.HALF_UP)
}
