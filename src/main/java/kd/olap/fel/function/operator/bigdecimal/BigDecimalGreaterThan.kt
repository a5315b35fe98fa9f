/*
 * Implements > by casting CompareFunction's comparison result to Int and testing it above zero.
 */
package kd.olap.fel.function.operator.bigdecimal

class BigDecimalGreaterThan : CompareFunction() {
	override fun getName(): String = ">"
	override fun operate(left: Any?, right: Any?): Boolean = super.operate(left, right) as Int > 0
}
