/*
 * SourceBuilder that, instead of emitting specialised Java, makes generated code call back into
 * the node's Interpreter. returnType learns the type by running that interpreter on the node, so
 * asking for it evaluates the node. source registers interpreter and node with VarBuffer and
 * builds the call from the variable names it returns. One shared instance comes from getInstance.
 */
package kd.olap.fel.compile;

import kd.olap.fel.context.AbstractContext;
import kd.olap.fel.context.FelContext;
import kd.olap.fel.interpreter.Interpreter;
import kd.olap.fel.parser.FelNode;

public class InterpreterSourceBuilder implements SourceBuilder {
    public static SourceBuilder getInstance() {
        return instance;
    }

    private static final SourceBuilder instance = new InterpreterSourceBuilder();

    @Override
    public Class<?> returnType(FelContext ctx, FelNode node) {
        return AbstractContext.getVarType(node.getInterpreter().interpret(ctx, node));
    }

    @Override
    public String source(FelContext ctx, FelNode node) {
        Interpreter interpreter = node.getInterpreter();
        String varName = VarBuffer.push(interpreter, Interpreter.class);
        String nodeVarName = VarBuffer.push(node, FelNode.class);
        // The emitted text expects a variable named context to be in scope wherever it is
        // inserted.
        String code = varName + ".interpret(context," + nodeVarName + ")";
        code = "("+code+")";
        return code;
    }
}
