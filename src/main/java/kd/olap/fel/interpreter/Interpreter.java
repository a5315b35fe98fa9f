package kd.olap.fel.interpreter;

import kd.olap.fel.context.FelContext;
import kd.olap.fel.parser.FelNode;

/**
 * Computes the value of a node in a context.
 */
public interface Interpreter {

    /**
     * The node is passed in so the interpreter can read that node's children.
     */
    Object interpret(FelContext context, FelNode node);
}
