/*
 * JavaSource that wraps an object in a ConstExp, built once in the constructor and returned by
 * getValue.
 */
package kd.olap.fel.compile;

public class ConstExpSrc extends JavaSource{

    private final ConstExp value;

    public ConstExpSrc(Object o) {
        value = new ConstExp(o);
    }

    public ConstExp getValue() {
        return value;
    }
}
