/*
 * Base for functions that report themselves stable; subclasses supply name, evaluation and source
 * building.
 */
package kd.olap.fel.function;

import kd.olap.fel.parser.Stable;

public abstract class StableFunction implements Function, Stable {

    /**
     * @return 通常是稳定的
     */
    @Override
    public boolean stable() {
        return true;
    }
}
