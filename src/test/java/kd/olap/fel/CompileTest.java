/*
 * Checks the SourceBuilder that a FunNode's function returns, covering the return type it infers
 * and the source text it emits, then checks the constant expression wrappers.
 */
package kd.olap.fel;

import static org.junit.jupiter.api.Assertions.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.olap.fel.common.Null;
import kd.olap.fel.compile.ConstExp;
import kd.olap.fel.compile.ConstExpSrc;
import kd.olap.fel.compile.SourceBuilder;
import kd.olap.fel.function.operator.bigdecimal.BigDecimalAdd;
import kd.olap.fel.function.operator.bigdecimal.BigDecimalMul;
import kd.olap.fel.parser.FunNode;
import org.junit.jupiter.api.Test;

class CompileTest {

    @Test
    void interpretedNodeSource() {
        FunNode node = Nodes.op(new BigDecimalAdd(), 1, 2);
        SourceBuilder builder = node.getFun().toMethod(node, Nodes.CONTEXT);
        // Adding two ints is inferred as Long, while a multiplication with a null operand is
        // inferred as Null, matching its null runtime result.
        assertEquals(Long.class, builder.returnType(Nodes.CONTEXT, node));
        assertEquals(Null.class, builder.returnType(Nodes.CONTEXT, Nodes.op(new BigDecimalMul(), 1, null)));
        // The emitted source must match a parenthesized interpret call on two identifiers, and the
        // test requires the name before .interpret to differ from the one passed after context.
        Matcher m = Pattern.compile("\\((\\w+)\\.interpret\\(context,(\\w+)\\)\\)").matcher(builder.source(Nodes.CONTEXT, node));
        assertTrue(m.matches());
        assertNotEquals(m.group(1), m.group(2));
    }

    @Test
    void constantExpressions() {
        // A ConstExp evaluates to its stored value whatever the context holds.
        assertEquals(5, new ConstExp(5).eval(Nodes.CONTEXT));
        assertEquals("x", new ConstExpSrc("x").getValue().eval(Nodes.CONTEXT));
    }
}
