/*
 * Expression whose eval ignores the context and returns the object given at construction, which
 * may be null.
 */
package kd.olap.fel.compile;

import kd.olap.fel.Expression;
import kd.olap.fel.context.FelContext;

public final class ConstExp implements Expression {

    private final Object value;

    public ConstExp(Object o) {
        value = o;
    }

    @Override
    public final Object eval(FelContext context) {
        return this.value;
    }

}
