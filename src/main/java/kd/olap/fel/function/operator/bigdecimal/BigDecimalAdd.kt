/*
 * Implements the + operator by dispatching on operand types: integer sums use Long with addExact,
 * decimals use BigDecimal or Decimal6f, and overflow or an out-of-scope result throws BeyondScope.
 * call evaluates children through TolerantFunction.eval and walks chains of nested + nodes with a
 * stack rather than recursion. Strings combine only when equal ignoring case, and
 * OperateUtils.DEBUG turns string results into null.
 */
package kd.olap.fel.function.operator.bigdecimal

import java.math.BigDecimal
import java.util.Stack

import kd.olap.fel.common.OperateUtils
import kd.olap.fel.context.FelContext
import kd.olap.fel.function.TolerantFunction
import kd.olap.fel.parser.FelNode
import kd.olap.fel.parser.FunNode

import org.decimal4j.immutable.Decimal6f

class BigDecimalAdd : CommonFunction() {
	override fun getName(): String = "+"
	override fun call(node: FelNode, context: FelContext): Any? {
		return node.children?.let {
			if (it.size != 2) throw nullPointerException
			val left = it[0]
			val right = it[1]
			// The tree is flattened only when a child is itself a + node; otherwise the plain
			// two-operand path at the end is taken.
			if ((left is FunNode && left.`fun` is BigDecimalAdd) || (right is FunNode && right.`fun` is BigDecimalAdd)) {
				var firstFlg = true
				var result: Any? = null
				// Leaves fold in pop order, not source order: for (a+b)+c the root yields c first,
				// then a and b, giving (c+a)+b; the first leaf seeds result without calling
				// operate.
				val addNodeStack = Stack<FelNode>().apply { push(node as FunNode) }
				while (!addNodeStack.isEmpty()) {
					addNodeStack.pop().children?.let {
						if (it.size != 2) throw nullPointerException
						for (child in it) {
							if (child is FunNode && child.`fun` is BigDecimalAdd) {
								addNodeStack.add(child)
							} else {
								if (firstFlg) {
									result = TolerantFunction.eval(context, child)
									firstFlg = false
								} else {
									result = operate(result, TolerantFunction.eval(context, child))
								}
							}
						}
					}?:throw nullPointerException
				}
				return result
			}
			return operate(TolerantFunction.eval(context, left), TolerantFunction.eval(context, right))
		}?:throw nullPointerException
	}

	/**
	 * Widening right to Long makes the sum a Long, so Int.MAX_VALUE + 1 gives 2147483648 rather
	 * than wrapping.
	 */
	override fun operate(left: Int, right: Int): Any = left + right.toLong()

	override fun operate(left: Long, right: Any?): Any? = when(right) {
		null -> operateRightNull(left)
		is Int -> operate(left, right.toLong())
		is Long -> operate(left, right)
		is BigDecimal -> operate(left.toBigDecimal(), right)
		is Decimal6f -> operate(left.toBigDecimal(), right.toBigDecimal())
		is Boolean -> operateBool(left, right)
		is String, is Char -> operateStr(left, right.toString())
		else -> operate(OperateUtils.toDecimal(left), OperateUtils.toDecimal(right))
	}

	fun operate(left: Long, right: Long): Long = try {
		Math.addExact(left, right)
	} catch (ex: ArithmeticException) {
		throw BeyondScope(left, right)
	}

	/**
	 * The non-local return inside apply exits with the sum when it is in scope, so the run block
	 * executes only for out-of-scope sums.
	 */
	override fun operate(left: BigDecimal, right: BigDecimal): BigDecimal {
		return left.add(right).apply {
			if (OperateUtils.isInScope(this)) {
				return this
			}
		}.run {
			throw BeyondScope(left, right)
		}
	}

	override fun operate(left: Decimal6f, right: Decimal6f): Any {
		val r = left.unscaledValue()
		val s = right.unscaledValue()
		// Overflow happens only when the sign of t differs from both r and s, which makes both xor
		// terms negative and so their and is negative.
		val t = r + s

		// On signed overflow the sum is computed in BigDecimal
		return if (((r xor t) and (s xor t)) < 0L)
			operate(left.toBigDecimal(), right.toBigDecimal())
		else
			Decimal6f.valueOfUnscaled(t)
	}

	override fun operateLeftNull(right: Any?): Any? = if (right == null || right is Boolean) null
	    else leftOrRightNullString(right)

	override fun operateRightNull(left: Any): Any? = if (left is Boolean) null
		else leftOrRightNullString(left)

	/**
	 * A string paired with another type yields that other value unchanged, so "a" + 5 gives 5,
	 * while a boolean gives null.
	 */
	override fun operateStr(left: String, right: Any?): Any? = when(right) {
		is String, is Char -> calcString(left, right.toString())
		null -> left
		is Boolean -> null
		else -> right
	}

	override fun operateStr(left: Any, right: String): Any? = when(left) {
		is String, is Char -> calcString(left.toString(), right)
		is Boolean -> null
		else -> left
	}

	private fun leftOrRightNullString(value: Any?): Any? = if (OperateUtils.DEBUG) {
		if (value is String || value is Char) {
			null
		} else {
			value
		}
	} else {
		value
	}

	/**
	 * Returns the left string only when both are equal ignoring case (always null under DEBUG)
	 */
	private fun calcString(left: String, right: String): String? = if (OperateUtils.DEBUG) {
		null
	} else if (left.equals(right, ignoreCase = true)) {
	    left
	} else null
}
