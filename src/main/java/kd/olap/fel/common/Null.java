/*
 * Empty marker type; FelContext.NULL is its instance, the value returned when an expression is
 * null.
 */
package kd.olap.fel.common;

public class Null {

}
