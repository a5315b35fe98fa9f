package kd.olap.fel.exception;

/**
 * Thrown when an operator cannot evaluate its operands.
 */
public class EvalException extends RuntimeException {

    /**
     * Unchecked, so operators throw it without declaring it.
     */
    public EvalException(String message) {
        super(message);
    }

    public EvalException(String message, Throwable cause) {
        super(message, cause);
    }
}
