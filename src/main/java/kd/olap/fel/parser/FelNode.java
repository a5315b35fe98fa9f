package kd.olap.fel.parser;

import java.util.List;

import kd.olap.fel.interpreter.Interpreter;

/**
 * A node of an expression tree; callers supply their own leaf nodes.
 */
public interface FelNode {

    /**
     * Leaves may return null here instead of an empty list.
     */
    List<FelNode> getChildren();

    Interpreter getInterpreter();
}
