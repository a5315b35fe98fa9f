/*
 * Compares two operands and returns a compareTo-style Int: negative, zero or positive. Left Long
 * operands are widened to BigDecimal against any numeric right side. Strings and chars are
 * compared only with each other. A null operand stands for the zero of the other side's type, or
 * the empty string. Any boolean operand always throws. The class is abstract and supplies this
 * ordering to its subclasses.
 */
package kd.olap.fel.function.operator.bigdecimal

import java.math.BigDecimal
import java.math.BigInteger

import kd.olap.fel.common.OperateUtils

import org.decimal4j.api.Decimal
import org.decimal4j.immutable.Decimal6f

abstract class CompareFunction : CommonFunction() {

    /**
     * Int.compareTo yields -1, 0 or 1, so 3 against 8 gives -1.
     */
    override fun operate(left: Int, right: Int): Any {
        return left.compareTo(right)
    }

    override fun operate(left: Long, right: Any?): Any? {
        var result: Any? = null
        when (right) {
            null -> result = operateRightNull(left)

            is Int -> {
                // The Int is widened to Long before conversion, so 5L against 7 compares
                // BigDecimal 5 with 7 and gives -1.
                result = this.operate(BigDecimal.valueOf(left), BigDecimal.valueOf(right.toLong()))
            }

            is Long -> {
                result = this.operate(BigDecimal.valueOf(left), BigDecimal.valueOf(right))
            }

            is BigDecimal -> {
                result = this.operate(BigDecimal.valueOf(left), right)
            }

            is Decimal6f -> {
                result = this.operate(BigDecimal.valueOf(left), right.toBigDecimal())
            }

            is Boolean -> result = operateBool(left, right)

            is String, is Char -> result = operateStr(left, right.toString())

            else -> {
                // Both sides go through OperateUtils.toDecimal, and the call then binds to
                // whichever operate overload matches the converted types.
                result = this.operate(OperateUtils.toDecimal(left), OperateUtils.toDecimal(right))
            }
        }

        return result
    }

    /**
     * BigDecimal.compareTo ignores scale, so 2.0 against 2.00 gives 0.
     */
    override fun operate(left: BigDecimal, right: BigDecimal): Any {
        return left.compareTo(right)
    }

    override fun operate(left: Decimal6f, right: Decimal6f): Any {
        return left.compareTo(right)
    }

    /**
     * The comparison is lexicographic by UTF-16 unit, so "10" against "9" is negative. A Char is
     * compared as a one-character string, and any other right type throws.
     */
    override fun operateStr(left: String, right: Any?): Any? {
        var result: Any? = null
        when (right) {
            is String, is Char -> result = left.compareTo(right.toString())

            else -> throw NotSupportExcept(left, right)
        }
        return result
    }

    override fun operateStr(left: Any, right: String): Any? {
        var result: Any? = null
        when (left) {
            is String, is Char -> result = left.toString().compareTo(right)

            else -> throw NotSupportExcept(left, right)
        }
        return result
    }

    override fun operateLeftNull(right: Any?): Any? {
        var result: Any? = null
        when (right) {
            // Two nulls are equal. Otherwise null acts as the right side's zero, so null against 5
            // is 0.compareTo(5), giving -1, and null against "" gives 0.
            null -> result = 0

            is BigDecimal -> result = BigDecimal.ZERO.compareTo(right)

            is Decimal6f -> result = Decimal6f.ZERO.compareTo(right)

            is Int -> result = 0.compareTo(right)

            is Long -> result = 0L.compareTo(right)

            is Float -> result = 0f.compareTo(right)

            is Double -> result = 0.0.compareTo(right)

            is String -> result = "".compareTo(right)

            is Short -> result = 0.compareTo(right.toInt())

            is BigInteger -> result = BigInteger.ZERO.compareTo(right)

            else -> if (right is Number) {
                // Other Number types are parsed from their toString, so a value printing "3"
                // compares as 0 against 3 and gives -1.
                result = BigDecimal.ZERO.compareTo(BigDecimal(right.toString()))
            } else {
                throw NotSupportExcept(null, right)
            }
        }
        return result
    }

    override fun operateRightNull(left: Any): Any? {
        var result: Any? = null
        when (left) {
            is BigDecimal -> result = left.compareTo(BigDecimal.ZERO)

            is Decimal6f -> result = left.compareTo(Decimal6f.ZERO)

            is Int -> result = left.compareTo(0)

            is Long -> result = left.compareTo(0L)

            is Float -> result = left.compareTo(0f)

            is Double -> result = left.compareTo(0.0)

            is String -> result = left.compareTo("")

            is Short -> result = left.compareTo(0)

            is BigInteger -> result = left.compareTo(BigInteger.ZERO)

            else -> if (left is Number) {
                // This mirrors operateLeftNull, so 4.5 against null gives 1.
                result = BigDecimal(left.toString()).compareTo(BigDecimal.ZERO)
            } else {
                throw NotSupportExcept(left, null)
            }
        }
        return result
    }

    override fun operateBool(left: Boolean, right: Any?): Any? {
        // Booleans have no order here, so any comparison with a Boolean on either side throws.
        throw NotSupportExcept(left, right)
    }

    override fun operateBool(left: Any?, right: Boolean): Any? {
        throw NotSupportExcept(left, right)
    }
}
