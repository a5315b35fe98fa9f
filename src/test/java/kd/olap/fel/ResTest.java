/*
 * Checks that the overflow message of BigDecimalMul follows the locale set on OlapSession,
 * comparing the English and Chinese texts for Long.MAX_VALUE * 2.
 */
package kd.olap.fel;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import kd.olap.fel.function.operator.bigdecimal.BigDecimalMul;
import kd.olap.fel.tools.OlapSession;
import org.junit.jupiter.api.Test;

class ResTest {

    /**
     * Sets the locale first, then returns the message of the exception thrown by Long.MAX_VALUE *
     * 2L.
     */
    private String overflowMessage(Locale locale) {
        OlapSession.Companion.setCurrentLocale(locale);
        return assertThrows(RuntimeException.class, () -> Nodes.eval(new BigDecimalMul(), Long.MAX_VALUE, 2L)).getMessage();
    }

    @Test
    void messagesFollowTheThreadLocale() {
        assertEquals("Result out of range: 9223372036854775807 * 2", overflowMessage(Locale.ENGLISH));
        assertEquals("运算结果超出取值范围: 9223372036854775807 * 2", overflowMessage(Locale.CHINESE));
    }
}
