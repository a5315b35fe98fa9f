/*
 * Implements "!=" by reusing BigDecimalEqual and inverting the result of its compareNumber.
 */
package kd.olap.fel.function.operator.bigdecimal

class BigDecimalNotEqual : BigDecimalEqual() {

    override fun getName(): String {
        return "!="
    }

    override fun compareNumber(left: Any?, right: Any?): Boolean {
        return !super.compareNumber(left, right)
    }

}
