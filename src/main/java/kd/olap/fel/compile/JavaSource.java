package kd.olap.fel.compile;

/**
 * Generated source of an expression, handed to a FelCompiler.
 */
public class JavaSource {
}
