package kd.olap.fel.function;

import kd.olap.fel.context.FelContext;
import kd.olap.fel.parser.FelNode;

public class TolerantFunction {

    /**
     * The node's value through its own interpreter.
     */
    public static Object eval(FelContext context, FelNode node) {
        // Each node supplies its own interpreter, so leaves and operators evaluate alike.
        return node.getInterpreter().interpret(context, node);
    }
}
