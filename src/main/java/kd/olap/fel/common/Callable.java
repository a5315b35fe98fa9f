/*
 * Generic contract for a call that takes varargs of type P and returns R.
 */
package kd.olap.fel.common;

public interface Callable<R,P> {

    R call(P... args);
}
