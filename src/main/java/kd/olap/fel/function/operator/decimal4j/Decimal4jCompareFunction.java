/*
 * Empty class with no fields or methods.
 */
package kd.olap.fel.function.operator.decimal4j;

public class Decimal4jCompareFunction {
}
