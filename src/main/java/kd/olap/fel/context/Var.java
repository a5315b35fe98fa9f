package kd.olap.fel.context;

/**
 * A variable cached in a FelContext.
 */
public class Var {
}
