/*
 * Base class for the arithmetic operators. call evaluates exactly two child nodes, and operate
 * picks an implementation by the runtime type of the left operand, then the right. Mixed numeric
 * types are promoted before they reach the abstract same-type overloads that subclasses implement:
 * Int goes to Decimal6f or BigDecimal, and Decimal6f goes to BigDecimal. A Long left operand goes
 * straight to the subclass. Null, Boolean, String and Char operands go to overridable fallbacks.
 * By default these keep a numeric other operand for "+" and "-" and return null otherwise.
 */
package kd.olap.fel.function.operator.bigdecimal

import java.math.BigDecimal

import kd.olap.fel.common.OperateUtils
import kd.olap.fel.compile.InterpreterSourceBuilder
import kd.olap.fel.compile.SourceBuilder
import kd.olap.fel.context.FelContext
import kd.olap.fel.function.StableFunction
import kd.olap.fel.function.TolerantFunction
import kd.olap.fel.parser.FelNode
import kd.olap.fel.tools.Res

import org.decimal4j.immutable.Decimal6f

/**
 * 四则运算函数的代理实现，代理除了不同类型实现的运算法则，
 * 不同参数类型的参数差异性导致的运算结果选择问题都由此代理实现
 */
abstract class CommonFunction:StableFunction() {
    override fun call(node: FelNode, context: FelContext): Any? {
        // Anything other than two children fails with the NullPointerException built from Res. The
        // left child is evaluated before the right.
        if (node.children == null || node.children.size != 2) {
            throw nullPointerException
        }
        val children = node.children
        val left: Any? = TolerantFunction.eval(context, children[0])
        val right: Any? = TolerantFunction.eval(context, children[1])
        return operate(left, right)
    }

    open fun operate(left: Any?, right: Any?): Any? {
       return when(left) {
           is BigDecimal -> operate(left,right)
           is Int -> operate(left,right)
           is Long -> operate(left,right)
           is Decimal6f -> operate(left, right)
           is String,is Char ->operateStr(left.toString(),right)
           is Boolean -> operateBool(left,right)
           null -> operateLeftNull(right)
           else -> operate(OperateUtils.toDecimal(left),right)
       }
    }


    /**
     * 当左值为int类型时，根据右值选择重载运算函数或者统一的实现
     */
    private fun  operate(left: Int, right: Any?): Any? {
        // An Int paired with an Int stays in the subclass's Int overload. Against a Decimal6f, the
        // Int is lifted to Decimal6f; against a Long or any other type, it is lifted to
        // BigDecimal. For example, 2 + 3L takes the BigDecimal route.
        return when (right) {
            is Int ->  operate(left,right)
            is BigDecimal -> operate(BigDecimal.valueOf(left.toLong()),right)
            is Boolean -> operateBool(left,right)
            is String ,is Char ->operateStr(left,right.toString())
            is Decimal6f -> operate(Decimal6f.valueOf(left.toLong()),right)
            null -> operateRightNull(left)
            else -> operate(BigDecimal.valueOf(left.toLong()), right)
        }
    }

    /**
     * 当左值为6位精度高精度类型时，根据右值选择重载运算函数或者统一的实现
     */
    private fun  operate(left: Decimal6f, right: Any?): Any? {
        // A Decimal6f paired with an Int stays Decimal6f. Paired with a BigDecimal, a Long or any
        // other type, it becomes BigDecimal, so the wider type decides.
        return when (right) {
            is BigDecimal -> operate(left.toBigDecimal(), right)
            is Int -> operate(left,Decimal6f.valueOf(right.toLong()))
            is Boolean -> operateBool(left,right)
            is String,is Char ->operateStr(left,right.toString())
            is  Decimal6f -> operate(left,right)
            null -> operateRightNull(left)
            else -> operate(left.toBigDecimal(), OperateUtils.toDecimal(right))
        }

    }

    /**
     * 当左值为一般精度高精度类型时，根据右值选择重载运算函数或者统一的实现
     */
    private fun  operate(left: BigDecimal, right: Any?): Any? {
        // A BigDecimal never narrows: a Decimal6f or any other numeric right operand is converted
        // up to BigDecimal.
        return when (right) {
            is BigDecimal -> operate(left, right)
            is Decimal6f -> operate(left,right.toBigDecimal())
            is Boolean -> operateBool(left,right)
            is String,is Char ->operateStr(left,right.toString())
            null -> operateRightNull(left)
            else -> operate(left, OperateUtils.toDecimal(right))
        }
    }

    open fun operateStr(left: String, right: Any?): Any? {
        // Each fallback hands the other operand to convert2Number. For example, "a" + 5 yields 5,
        // while "a" * 5 yields null.
        return convert2Number(right)
    }

    open fun operateStr(left: Any, right: String): Any? {
        return convert2Number(left)
    }

    open fun operateBool(left: Any?, right: Boolean): Any? {
        return convert2Number(left)
    }

    open fun operateLeftNull(right: Any?): Any? {
        return convert2Number(right)
    }

    open fun operateRightNull(left: Any): Any? {
        return convert2Number(left)
    }

    open fun operateBool(left: Boolean, right: Any?): Any? {
        return convert2Number(right)
    }

    /**
     * Int pairs must be handled by the subclass because this class does no Int-to-Long promotion.
     * Subtraction and multiplication widen to Long; the remainder stays Int.
     */
    protected abstract fun operate(left: Int, right: Int): Any

    protected abstract  fun operate(left: Decimal6f, right: Decimal6f):Any

    /**
     * The private dispatchers have no Long branch, so each subclass decides how a Long left
     * operand meets every right type.
     */
    protected abstract fun operate(left: Long, right: Any?): Any?

    protected abstract fun operate(left: BigDecimal, right: BigDecimal): Any

    abstract override fun getName(): String

    override fun toMethod(node: FelNode,
                          ctx: FelContext): SourceBuilder {
        return InterpreterSourceBuilder.getInstance()
    }

    protected val nullPointerException: NullPointerException
        /**
         * The getter builds a new exception from the Res message key on each access.
         */
        protected get() = Res.getNullPointerException(Res.CommonFunctionException_1)

    protected fun NotSupportExcept(left:Any?,right: Any?):RuntimeException{
        // Both exception builders format the message as left, operator symbol, then right, quoting
        // strings through getString.
        return Res.getRuntimeException(Res.CommonFunctionException_2, getString(left) + " " + getName() + " " + getString(right))
    }

    protected fun BeyondScope(left: Any?,right: Any?):RuntimeException{
        return Res.getRuntimeException(Res.CommonFunctionException_3, getString(left) + " " + getName() + " " + getString(right))
    }

    private fun getString(value: Any?): String {
        // Strings and Chars are wrapped in double quotes, and null is printed as the word null.
        return if (value == null) "null" else if (value is String || value is Char) '"'.toString() + value + '"' else value.toString()
    }

    private fun convert2Number(value: Any?):  Any? {
        // Only a name starting with '+' or '-' keeps a numeric operand, because the check reads
        // only the first character. For example, operateRightNull(7) returns 7 for "-" but null
        // for "*".
        if (getName()[0] == '+' || getName()[0] == '-') {
            if (value is Boolean || value == null || value is String || value is Char) {
                return null
            }
            return value
        }
        return null
    }
}
