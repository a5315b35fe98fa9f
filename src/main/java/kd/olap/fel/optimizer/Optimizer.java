package kd.olap.fel.optimizer;

/**
 * Rewrites a node tree before source is generated.
 */
public interface Optimizer {
}
