/*
 * Implements >= by casting CompareFunction's comparison result to Int and testing it non-negative.
 */
package kd.olap.fel.function.operator.bigdecimal

class BigDecimalGreaterThanEqual : CompareFunction() {
	override fun getName(): String = ">="
	override fun operate(left: Any?, right: Any?): Boolean = super.operate(left, right) as Int >= 0
}
