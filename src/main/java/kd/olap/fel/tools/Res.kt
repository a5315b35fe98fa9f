/*
 * Builds localized messages and exceptions from the computingException resource bundle, chosen by
 * the calling thread's OlapSession locale. Each locale's bundle is loaded once and cached in a
 * concurrent map. When a locale has no bundle, the Chinese bundle is used and cached under the
 * requested locale. The exception factories use their first argument itself as the format pattern
 * and take only the locale from the bundle.
 */
package kd.olap.fel.tools

import java.util.Locale
import java.util.MissingResourceException
import java.util.ResourceBundle
import java.util.concurrent.ConcurrentHashMap

object Res {

    private val bundles = ConcurrentHashMap<Locale, ResourceBundle>()

    val currentBundle: ResourceBundle
        get() {
            val locale = OlapSession.currentLocale
            return getResourceBundle(locale)
        }

    private fun getResourceBundle(locale: Locale): ResourceBundle {
        // If two threads miss the same locale at once, both may load the bundle, but the map keeps
        // and returns a single instance.
        return bundles.getOrPut(locale) {
            try {
                ResourceBundle.getBundle("computingException", locale)
            } catch (ex: MissingResourceException) {
                // If the Chinese bundle is also missing, this MissingResourceException propagates,
                // because the sibling catch does not cover it.
                ResourceBundle.getBundle("computingException", Locale.CHINESE)
            } catch (ex: Exception) {
                // The original exception is kept only as text in the message, not as a cause.
                throw Exception("获取资源发生错误:" + ex)
            }
        }
    }

    //运行时异常:RuntimeException
    fun getRuntimeException(key: String, vararg args: Any): RuntimeException {
        // For example, "Row %d" with argument 3 gives "Row 3", and the bundle's locale controls
        // number formatting.
        val msg = String.format(currentBundle.locale, key, *args)
        return RuntimeException(msg)
    }


    //运行时异常:IndexOutOfBoundsException
    fun getIndexOutOfBoundsException(key: String, vararg args: Any): IndexOutOfBoundsException {
        val msg = String.format(currentBundle.locale, key, *args)
        return IndexOutOfBoundsException(msg)
    }

    //运行时异常:IllegalArgumentException
    fun getIllegalArgumentException(key: String, vararg args: Any): IllegalArgumentException {
        val msg = String.format(currentBundle.locale, key, *args)
        return IllegalArgumentException(msg)
    }

    //运行时异常:NullPointerException
    fun getNullPointerException(key: String, vararg args: Any): NullPointerException {
        val msg = String.format(currentBundle.locale, key, *args)
        return NullPointerException(msg)
    }

    //运行时异常:ArrayIndexOutOfBoundsException
    fun getArrayIndexOutOfBoundsException(key: String, vararg args: Any): ArrayIndexOutOfBoundsException {
        val msg = String.format(currentBundle.locale, key, *args)
        return ArrayIndexOutOfBoundsException(msg)
    }

    /**
     * Each read repeats the lookup for the current thread's locale, and getString throws
     * MissingResourceException when the key is absent.
     */
    val BigDecimalEqualException_1: String
        get() = currentBundle.getString("BigDecimalEqualException_1")

    val CommonFunctionException_1: String
        get() = currentBundle.getString("CommonFunctionException_1")

    val CommonFunctionException_2: String
        get() = currentBundle.getString("CommonFunctionException_2")

    val CommonFunctionException_3: String
        get() = currentBundle.getString("CommonFunctionException_3")

    val constNodeException_1: String
        get() = currentBundle.getString("ConstNodeException_1")
}
