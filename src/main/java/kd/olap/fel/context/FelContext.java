package kd.olap.fel.context;

import kd.olap.fel.common.Null;

/**
 * get returns null for undefined names and the single NULL instance for defined nulls, so test
 * NULL by identity.
 */
public interface FelContext {

	/**
	 * 表达式为null的时返回值
	 */
	public static final Null NULL = new Null();

	/**
	 * 获取变量的值 如果变量从未定义，则为null 如果变量已被定义，但是为null，则为NULL
	 * 
	 * @param name 变量名
	 * @return 值
	 */
	Object get(String name);

	/**
	 * 设置变量的值
	 * 
	 * @param name  变量名
	 * @param value 值
	 */
	void set(String name, Object value);

	/**
	 * 获得一个缓存的变量
	 * 
	 * @param name 变量名
	 * @return 缓存容器中的变量的引用
	 */
	Var getVar(String name);

	/**
	 * 将一个变量定义到容器中中缓存
	 * 
	 * @param var 变量
	 */
	void setVar(Var var);
}
