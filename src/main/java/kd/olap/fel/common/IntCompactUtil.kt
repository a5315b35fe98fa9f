/*
 * Reads a BigDecimal's private compact unscaled long through Unsafe and uses it, with fixed long
 * bounds, to test whether BigDecimal and BigInteger values lie within the long range.
 */
package kd.olap.fel.common

import java.math.BigDecimal
import java.math.BigInteger
import sun.misc.Unsafe

/**
 * 提供操作BigDecimal底层intCompact的API
 *
 */
internal object IntCompactUtil {
    private val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply {
        isAccessible = true
    }.get(null) as Unsafe

    private val intValOffset = unsafe.objectFieldOffset(
        BigDecimal::class.java.getDeclaredField("intVal"))
    private val intCompactOffset = unsafe.objectFieldOffset(
        BigDecimal::class.java.getDeclaredField("intCompact"))

    /**
     * Marks a BigDecimal whose unscaled value is held in intVal rather than in the compact long.
     */
    const val INFLATED = Long.MIN_VALUE

    /**
     * 判断BigDecimal是否在Number的取值域内部
     */
    @JvmStatic
    fun isInScope(value: BigDecimal) = if (value.scale() >= 0 && getIntCompact(value) != INFLATED) { // 底层intVal是否溢出
        // At scale 0 or above the magnitude never exceeds the unscaled long, e.g. 12.34 is 1234 at
        // scale 2, so a non-inflated compact value already proves the range.
        true
    } else {
        (LongMinValue <= value && value <= LongMaxValue)
    }

    @JvmStatic
    internal fun getIntCompact(value: BigDecimal): Long = unsafe.getLongVolatile(value, intCompactOffset)

    @JvmStatic
    val LongMaxValue = BigDecimal(Long.MAX_VALUE)
    @JvmStatic
    val LongMinValue = BigDecimal(Long.MIN_VALUE)
    private val BigIntMinValue = BigInteger.valueOf(Long.MIN_VALUE)
    private val BigIntMaxValue = BigInteger.valueOf(Long.MAX_VALUE)

    /**
     * 判断BigInteger是否在Number的取值域内部
     */
    @JvmStatic
    fun isInScope(value: BigInteger) = value in BigIntMinValue..BigIntMaxValue
}
