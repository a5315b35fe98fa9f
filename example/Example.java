/*
 * Builds small expression trees by hand, using its own Leaf nodes and a map-backed context, and
 * prints what the BigDecimal and decimal4j operators return for them. Each tree is a FunNode over
 * two children. TolerantFunction.eval asks the root node for its interpreter, which calls the
 * node's function with that node and the context. The price variable must be set in the context
 * before the tree that reads it is evaluated. The last loop sets the session locale before each
 * overflowing multiplication, so the caught message can be compared across locales.
 */
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kd.olap.fel.common.OperateUtils;
import kd.olap.fel.context.FelContext;
import kd.olap.fel.context.Var;
import kd.olap.fel.function.Function;
import kd.olap.fel.function.TolerantFunction;
import kd.olap.fel.function.operator.bigdecimal.BigDecimalAdd;
import kd.olap.fel.function.operator.bigdecimal.BigDecimalDiv;
import kd.olap.fel.function.operator.bigdecimal.BigDecimalGreaterThan;
import kd.olap.fel.function.operator.bigdecimal.BigDecimalMul;
import kd.olap.fel.function.operator.decimal4j.Decimal4jDiv;
import kd.olap.fel.interpreter.Interpreter;
import kd.olap.fel.parser.FelNode;
import kd.olap.fel.parser.FunNode;
import kd.olap.fel.tools.OlapSession;

/** Plays a caller: its own leaf nodes and context, evaluating a few operator trees. */
public class Example {

    /** The caller's leaf: a constant, or a variable read from the context. */
    record Leaf(Object value, String name) implements FelNode {
        /**
         * Leaves report null children rather than an empty list, so only operator nodes carry a
         * child list.
         */
        public List<FelNode> getChildren() { return null; }
        public Interpreter getInterpreter() {
            // A null name marks a constant. Otherwise the name is looked up when the tree is
            // evaluated, so with MapContext a name that was never set yields null.
            return (context, node) -> name == null ? value : context.get(name);
        }
    }

    /** The caller's context, backed by a HashMap. */
    static class MapContext implements FelContext {
        final Map<String, Object> vars = new HashMap<>();
        public Object get(String name) { return vars.get(name); }
        public void set(String name, Object value) { vars.put(name, value); }
        public Var getVar(String name) { return null; }
        public void setVar(Var var) { }
    }

    /**
     * The null name passed here is what tells Leaf's interpreter to return the value instead of
     * reading the context.
     */
    static FelNode c(Object value) { return new Leaf(value, null); }

    /**
     * List.of gives an immutable list and throws NullPointerException on a null child, so both
     * children must be real nodes.
     */
    static FelNode op(Function fun, FelNode left, FelNode right) { return new FunNode(fun, List.of(left, right)); }

    public static void main(String[] args) {
        MapContext context = new MapContext();
        context.set("price", 3.5);
        FelNode sum = op(new BigDecimalAdd(), c(1), c(2));
        // The types are mixed here: the integer sum of 1 and 2 is multiplied by the Double 3.5
        // read from the context.
        System.out.println("(1 + 2) * price = " + TolerantFunction.eval(context, op(new BigDecimalMul(), sum, new Leaf(null, "price"))));
        System.out.println("7 / 2 = " + TolerantFunction.eval(context, op(new BigDecimalDiv(), c(7), c(2))));
        System.out.println("3 > 2 = " + TolerantFunction.eval(context, op(new BigDecimalGreaterThan(), c(3), c(2))));
        System.out.println("decimal4j 1 / 3 = " + TolerantFunction.eval(context, op(new Decimal4jDiv(), c(1), c(3))));
        // Integer.MIN_VALUE cannot be negated within int; the tests expect the Long 2147483648
        // here.
        System.out.println("OperateUtils.negate(Integer.MIN_VALUE) = " + OperateUtils.negate(Integer.MIN_VALUE));
        System.out.println("OperateUtils.valueEquals(3, 3.00) = " + OperateUtils.valueEquals(3, new java.math.BigDecimal("3.00")));
        for (Locale locale : new Locale[] {Locale.ENGLISH, Locale.CHINESE}) {
            // The locale is set before each evaluation because ResTest expects the overflow text
            // of Long.MAX_VALUE * 2 to follow the current session locale.
            OlapSession.Companion.setCurrentLocale(locale);
            try {
                TolerantFunction.eval(context, op(new BigDecimalMul(), c(Long.MAX_VALUE), c(2L)));
            } catch (RuntimeException e) {
                System.out.println("Long.MAX_VALUE * 2L under " + locale + ": " + e.getMessage());
            }
        }
    }
}
