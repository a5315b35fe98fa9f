/*
 * Builds test trees and evaluates them. op wraps each operand as a constant leaf unless it is
 * already a node, which lets trees nest, and eval builds a tree and evaluates it at once against
 * CONTEXT. CONTEXT is one static instance, so its map is shared by every test that uses it.
 */
package kd.olap.fel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kd.olap.fel.context.FelContext;
import kd.olap.fel.context.Var;

import kd.olap.fel.function.Function;
import kd.olap.fel.function.TolerantFunction;
import kd.olap.fel.interpreter.Interpreter;
import kd.olap.fel.parser.FelNode;
import kd.olap.fel.parser.FunNode;

/** A caller's constant leaf and context, and trees of the project's FunNode over the leaf. */
public final class Nodes {

    public static final FelContext CONTEXT = new FelContext() {
        private final Map<String, Object> vars = new HashMap<>();
        public Object get(String name) { return vars.get(name); }
        public void set(String name, Object value) { vars.put(name, value); }
        public Var getVar(String name) { return null; }
        public void setVar(Var var) { }
    };

    public static FelNode leaf(Object value) {
        return new FelNode() {
            public java.util.List<FelNode> getChildren() { return null; }
            // The leaf ignores both context and node and returns the captured value, which may be
            // null.
            public Interpreter getInterpreter() { return (context, node) -> value; }
        };
    }

    public static FunNode op(Function fun, Object... operands) {
        // Operands keep their order, and null becomes a leaf that returns null. Any number of
        // operands is accepted, so tests can build nodes with one or three children to check count
        // errors.
        return new FunNode(fun, Arrays.stream(operands).map(o -> o instanceof FelNode ? (FelNode) o : leaf(o)).toList());
    }

    public static Object eval(Function fun, Object... operands) {
        return TolerantFunction.eval(CONTEXT, op(fun, operands));
    }
}
