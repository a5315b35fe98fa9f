/*
 * Contract for an evaluable expression whose value eval computes from a FelContext.
 */
package kd.olap.fel;

import kd.olap.fel.context.FelContext;

public interface Expression {

    Object eval(FelContext context);

}
