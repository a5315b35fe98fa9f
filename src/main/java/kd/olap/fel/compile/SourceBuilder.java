/*
 * Contract for producing the Java source text and result type of a parsed node.
 */
package kd.olap.fel.compile;

import kd.olap.fel.context.FelContext;
import kd.olap.fel.parser.FelNode;

public interface SourceBuilder {

    Class<?> returnType(FelContext ctx, FelNode node);

    String source(FelContext ctx, FelNode node);

}
