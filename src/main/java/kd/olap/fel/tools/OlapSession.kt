/*
 * Holds a locale per thread and falls back to the JVM default when the thread has set none.
 */
package kd.olap.fel.tools

import java.util.Locale

open class OlapSession(val cubeName: String) {

    companion object {
        private val threadLocalLocale = ThreadLocal<Locale>() // 使用线程本地变量

        var currentLocale: Locale
            get() = threadLocalLocale.get() ?: Locale.getDefault()
            set(value) = threadLocalLocale.set(value)
    }
}
