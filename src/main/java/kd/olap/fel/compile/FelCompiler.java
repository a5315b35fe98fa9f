package kd.olap.fel.compile;

import kd.olap.fel.Expression;

/**
 * Implementations turn a generated JavaSource into an executable Expression.
 */
public interface FelCompiler {
	
	/**
	 * 编译成可执行的表达式
	 * @param javaSource Java Source
	 * @return 可执行的Expression
	 */
	Expression compile(JavaSource javaSource);
}
