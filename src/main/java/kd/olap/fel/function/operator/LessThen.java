/*
 * Implements the "<" node by evaluating the first child, then the second, through TolerantFunction
 * and passing both values to compare. Subclasses define the ordering, including how null and text
 * are treated.
 */
package kd.olap.fel.function.operator;

import java.util.List;

import kd.olap.fel.context.FelContext;
import kd.olap.fel.function.StableFunction;
import kd.olap.fel.function.TolerantFunction;
import kd.olap.fel.parser.FelNode;

/**
 * The "<" operator; subclasses decide how two values compare.
 */
public abstract class LessThen extends StableFunction {

    @Override
    public String getName() {
        return "<";
    }

    @Override
    public Object call(FelNode node, FelContext context) {
        // Only children 0 and 1 are read here; a node with fewer children fails in List.get.
        List<FelNode> children = node.getChildren();
        Object left = TolerantFunction.eval(context, children.get(0));
        Object right = TolerantFunction.eval(context, children.get(1));
        return compare(left, right);
    }

    public abstract boolean compare(Object left, Object right);
}
