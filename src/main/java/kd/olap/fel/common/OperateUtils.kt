/*
 * Gathers numeric helpers for expression evaluation: arithmetic goes to shared BigDecimal operator
 * objects, unary minus widens the type when the result would overflow, and valueEquals compares
 * numbers of different types by value. valueEquals dispatches on the left operand to a private
 * extension, which dispatches on the right operand to a valueEqualsNative overload; several
 * overloads read the BigDecimal compact long through IntCompactUtil so that no new BigDecimal is
 * built when the scale allows.
 */
package kd.olap.fel.common

import java.math.BigDecimal
import java.math.BigInteger
import kd.olap.fel.function.operator.bigdecimal.BigDecimalAdd
import kd.olap.fel.function.operator.bigdecimal.BigDecimalDiv
import kd.olap.fel.function.operator.bigdecimal.BigDecimalMul
import kd.olap.fel.function.operator.bigdecimal.BigDecimalSub
import kd.olap.fel.tools.Res
import org.decimal4j.immutable.Decimal6f

object OperateUtils {

    /**
     * When true, plus turns String and Char operands into null instead of passing them through.
     */
    var DEBUG = false

    val BigDecimal.isInScope: Boolean
        @JvmStatic get() = IntCompactUtil.isInScope(this)

    val BigInteger.isInScope: Boolean
        @JvmStatic get() = IntCompactUtil.isInScope(this)

    /**
     * Only BigDecimal and BigInteger can leave the long range; any other type counts as in scope.
     */
    @JvmStatic
    fun isInScope(value: Any): Boolean = when (value) {
        is BigDecimal -> IntCompactUtil.isInScope(value)
        is BigInteger -> IntCompactUtil.isInScope(value)
        else -> true
    }

    /**
     * Single shared instances; add, sub, mul and div pass both operands to them unchanged.
     */
    private val bigDecimalAdd = BigDecimalAdd()
    private val bigDecimalSub = BigDecimalSub()
    private val bigDecimalMul = BigDecimalMul()
    private val bigDecimalDiv = BigDecimalDiv()

    @JvmStatic
    fun add(left: Any?, right: Any?): Any? {
        return bigDecimalAdd.operate(left, right)
    }

    @JvmStatic
    fun sub(left: Any?, right: Any?): Any? {
        return bigDecimalSub.operate(left, right)
    }

    @JvmStatic
    fun mul(left: Any?, right: Any?): Any? {
        return bigDecimalMul.operate(left, right)
    }

    @JvmStatic
    fun div(left: Any?, right: Any?): Any? {
        return bigDecimalDiv.operate(left, right)
    }

    @JvmStatic
    fun plus(value: Any?): Any? {
        // Boolean yields null, String and Char pass through unless DEBUG is set, and anything
        // else, null included, is returned as is.
        return when (value) {
            is Boolean -> null
            is String, is Char -> if (DEBUG) null else value
            else -> value
        }
    }

    @JvmStatic
    fun negate(value: Any?): Any? {
        // Null, String, Char and Boolean give null and unlisted types throw; for Int, negating
        // Int.MIN_VALUE overflows, so -2147483648 yields the Long 2147483648.
        return when (value) {
            null -> null
            is Int -> if (value == Int.MIN_VALUE) value.toLong().unaryMinus() else value.unaryMinus()
            is Long -> if (value == Long.MIN_VALUE) {
                // Negating Long.MIN_VALUE exceeds Long.MAX_VALUE, so the result becomes a
                // BigDecimal.
                BigDecimal.valueOf(value).unaryMinus()
            } else {
                value.unaryMinus()
            }

            is Float -> value.unaryMinus()
            is Double -> value.unaryMinus()
            is BigDecimal -> {
                // The lower bound is Long.MIN_VALUE + 1 so that the negated value also fits in a
                // long; values outside the range throw.
                if (value.compareTo(BigDecimal.valueOf(Long.MIN_VALUE + 1)) >= 0 &&
                    value.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) <= 0
                ) {
                    value.negate()
                } else {
                    throw Res.getRuntimeException(Res.CommonFunctionException_3, "-$value")
                }
            }

            is Decimal6f -> if (value == Decimal6f.MIN_VALUE) value.toBigDecimal().unaryMinus() else value.negate()
            is String, is Char, is Boolean -> null
            else -> throw Res.getRuntimeException(Res.CommonFunctionException_2, "-$value")
        }
    }

    @JvmStatic
    fun isDefaultValue(value: Any?): Boolean {
        // BigDecimal and BigInteger use compareTo, so 0.00 counts as zero; other Number types are
        // parsed from toString, null counts as default and other objects do not.
        return when (value) {
            is Int -> value == 0
            is BigDecimal -> value.compareTo(BigDecimal.ZERO) == 0
            is Decimal6f -> value.isZero
            is Long -> value == 0L
            is Float -> value == 0f
            is Double -> value == 0.0
            is Boolean -> value == false // 显式调用equals()
            is String -> value.isEmpty()
            is BigInteger -> value.compareTo(BigInteger.ZERO) == 0
            is Short -> value.toInt() == 0
            is Number -> BigDecimal.ZERO.compareTo(BigDecimal(value.toString())) == 0
            null -> true
            else -> false
        }
    }

    @JvmStatic
    fun toDecimal(value: Any): BigDecimal {
        // Int and other unlisted Number types are parsed from toString, e.g. Int 42 becomes 42;
        // Kotlin's Double and Float conversions also use the string form, so 0.1 stays 0.1;
        // non-numbers throw.
        return when (value) {
            is Long -> value.toBigDecimal()
            is Double -> value.toBigDecimal()
            is Float -> value.toBigDecimal()
            is BigInteger -> value.toBigDecimal()
            is Short -> BigDecimal.valueOf(value.toLong())
            is Number -> BigDecimal(value.toString())
            else -> throw Res.getRuntimeException(Res.CommonFunctionException_2, "" + value.javaClass + " convertTo BigDecimal")
        }
    }

    /**
     * Powers of ten indexed by exponent, from 10^0 to 10^18.
     */
    private val LONG_TEN_POWERS_TABLE = longArrayOf(
        1, 10, 100, 1000, 10000, 100000,
        1000000, 10000000, 100000000, 1000000000,
        10000000000, 100000000000, 1000000000000, 10000000000000,
        100000000000000, 1000000000000000,
        10000000000000000, 100000000000000000, 1000000000000000000
    )

    /**
     * Compares by numeric value across Int, Long, Decimal6f, BigDecimal and BigInteger, so Int 5
     * equals BigDecimal 5.00; Strings compare by content, a left operand of any other type such as
     * Double never matches, and only two nulls are equal.
     */
    @JvmStatic
    fun valueEquals(a: Any?, b: Any?): Boolean {
        return if (a == null || b == null) {
            return a == null && b == null
        } else {
            when (a) {
                is Int -> a.valueEquals(b)
                is Long -> a.valueEquals(b)
                is Decimal6f -> a.valueEquals(b)
                is BigDecimal -> a.valueEquals(b)
                is BigInteger -> a.valueEquals(b)
                is String -> a == b
                else -> false
            }
        }
    }

    /**
     * Each extension handles one left type; a right operand outside the five numeric types gives
     * false.
     */
    @JvmStatic
    private fun Int.valueEquals(other: Any?): Boolean {
        return when (other) {
            is Int -> this == other
            is Long -> valueEqualsNative(this, other)
            is Decimal6f -> valueEqualsNative(this, other)
            is BigDecimal -> valueEqualsNative(this, other)
            is BigInteger -> valueEqualsNative(this, other)
            else -> false
        }
    }

    /**
     * An Int right operand goes first because the overload takes (Int, Long).
     */
    @JvmStatic
    private fun Long.valueEquals(other: Any?): Boolean {
        return when (other) {
            is Int -> valueEqualsNative(other, this)
            is Long -> this == other
            is Decimal6f -> valueEqualsNative(this, other)
            is BigDecimal -> valueEqualsNative(this, other)
            is BigInteger -> valueEqualsNative(this, other)
            else -> false
        }
    }

    @JvmStatic
    private fun Decimal6f.valueEquals(other: Any?): Boolean {
        // Both sides share scale 6, so equal unscaled longs mean equal values.
        return when (other) {
            is Int -> valueEqualsNative(other, this)
            is Long -> valueEqualsNative(other, this)
            is Decimal6f -> unscaledValue() == other.unscaledValue()
            is BigDecimal -> valueEqualsNative(this, other)
            is BigInteger -> valueEqualsNative(this, other)
            else -> false
        }
    }

    @JvmStatic
    private fun BigInteger.valueEquals(other: Any) :Boolean{
        return when (other) {
            is Int -> valueEqualsNative(other, this)
            is Long -> valueEqualsNative(other, this)
            is Decimal6f -> valueEqualsNative(other, this)
            is BigInteger -> this.compareTo(other) == 0
            is BigDecimal -> valueEqualsNative(this, other)
            else -> false
        }
    }

    @JvmStatic
    private fun BigDecimal.valueEquals(other: Any): Boolean {
        return when (other) {
            is Int -> valueEqualsNative(other, this)
            is Long -> valueEqualsNative(other, this)
            is Decimal6f -> valueEqualsNative(other, this)
            is BigInteger -> valueEqualsNative(other, this)
            is BigDecimal -> this.compareTo(other) == 0
            else -> false
        }
    }

    @JvmStatic
    private fun valueEqualsNative(a: BigInteger, b: BigDecimal): Boolean {
        return a.toBigDecimal().compareTo(b) == 0
    }

    /**
     * A BigDecimal with scale s from 0 to 6 is aligned to scale 6 by multiplying its compact value
     * by 10^(6-s); e.g. 1.5 is 15 at scale 1, and 15 * 10^5 = 1500000 equals the unscaled long of
     * Decimal6f 1.5.
     */
    @JvmStatic
    private fun valueEqualsNative(a: Decimal6f, b: BigDecimal): Boolean {
        val intCompact = IntCompactUtil.getIntCompact(b)
        val scale = b.scale()
        return if (scale in 0..6) {
            // compare unscaled values directly when rescaling to 6 digits cannot overflow
            if (intCompact != IntCompactUtil.INFLATED && intCompact in Long.MIN_VALUE / LONG_TEN_POWERS_TABLE[6 - scale]..Long.MAX_VALUE / LONG_TEN_POWERS_TABLE[6 - scale]) {
                (intCompact * LONG_TEN_POWERS_TABLE[6 - scale] == a.unscaledValue())
            } else {
                // Reached when b is inflated or the multiplication would leave the long range.
                b.compareTo(a.toBigDecimal()) == 0
            }
        } else {
            // A negative scale or more than 6 fraction digits cannot be aligned by multiplying, so
            // both sides are compared as BigDecimals.
            b.compareTo(a.toBigDecimal()) == 0
        }
    }

    @JvmStatic
    private fun valueEqualsNative(a: Decimal6f, b: BigInteger): Boolean {
        return a.toBigDecimal().compareTo(b.toBigDecimal()) == 0
    }

    @JvmStatic
    private fun valueEqualsNative(a: Long, b: Decimal6f): Boolean {
        // The range check keeps a * 1000000 from overflowing and gives false outside it; e.g. a =
        // 3 matches unscaled 3000000.
        return a in (Long.MIN_VALUE / 1000000)..(Long.MAX_VALUE / 1000000) &&
            (a * 1000000 == b.unscaledValue())
    }

    @JvmStatic
    private fun valueEqualsNative(a: Long, b: BigInteger): Boolean {
        return b.compareTo(a.toBigInteger()) == 0
    }

    @JvmStatic
    private fun valueEqualsNative(a: Long, b: BigDecimal): Boolean {
        val intCompact = IntCompactUtil.getIntCompact(b)
        val scale = b.scale()
        // The shortcut holds only at scale 0; another scale, e.g. 5.00, or an inflated value goes
        // to compareTo, which ignores scale.
        return if (intCompact != IntCompactUtil.INFLATED && scale == 0) {
            intCompact == a
        } else {
            b.compareTo(BigDecimal.valueOf(a)) == 0
        }
    }

    @JvmStatic
    private fun valueEqualsNative(a: Int, b: BigDecimal): Boolean {
        val intCompact = IntCompactUtil.getIntCompact(b)
        val scale = b.scale()
        // Scale is capped at 9 because |a| * 10^9 stays under about 2.2e18 and cannot overflow the
        // Long product; e.g. a = 5 against 5.00 (compact 500, scale 2) gives 5 * 100 = 500.
        return if (intCompact != IntCompactUtil.INFLATED && scale in 0..9) {
            if (scale == 0) {
                intCompact == a.toLong()
            } else {
                a * LONG_TEN_POWERS_TABLE[scale] == intCompact
            }
        } else {
            b.compareTo(BigDecimal.valueOf(a.toLong())) == 0
        }
    }

    @JvmStatic
    private fun valueEqualsNative(a: Int, b: BigInteger): Boolean {
        return b.compareTo(a.toBigInteger()) == 0
    }

    @JvmStatic
    private fun valueEqualsNative(a: Int, b: Decimal6f): Boolean {
        // Widening to Long first avoids Int overflow; |a| * 10^6 stays under about 2.2e15.
        return a.toLong() * 1000000 == b.unscaledValue()
    }

    @JvmStatic
    private fun valueEqualsNative(a: Int, b: Long): Boolean {
        return a.toLong() == b
    }
}
