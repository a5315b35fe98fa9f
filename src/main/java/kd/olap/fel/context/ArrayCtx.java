/*
 * FelContext variant that also reads variables by numeric index and maps names to indices.
 */
package kd.olap.fel.context;

public interface ArrayCtx extends FelContext {

    Object get(int index);

    int getIndex(String name);
}
