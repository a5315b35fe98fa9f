/*
 * Pairs a function with its list of child nodes. When the node is evaluated, its interpreter
 * passes the node and the context to the function, which decides how to read and evaluate the
 * children.
 */
package kd.olap.fel.parser;

import java.util.List;

import kd.olap.fel.function.Function;
import kd.olap.fel.interpreter.Interpreter;

/**
 * Operator node: its value is the function called on this node's children.
 */
public class FunNode implements FelNode {

    private final Function fun;

    private final List<FelNode> children;

    public FunNode(Function fun, List<FelNode> children) {
        this.fun = fun;
        this.children = children;
    }

    public Function getFun() {
        return fun;
    }

    @Override
    public List<FelNode> getChildren() {
        return children;
    }

    @Override
    public Interpreter getInterpreter() {
        // The node given to the lambda is what reaches fun, not this instance;
        // TolerantFunction.eval passes the node the interpreter came from.
        return (context, node) -> fun.call(node, context);
    }
}
