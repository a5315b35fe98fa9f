/*
 * Implements <= by casting CompareFunction's comparison result to Int and testing it not positive.
 */
package kd.olap.fel.function.operator.bigdecimal

class BigDecimalLessThanEqual : CompareFunction() {
	override fun getName(): String = "<="
	override fun operate(left: Any?, right: Any?): Boolean = super.operate(left, right) as Int <= 0
}
