package kd.olap.fel.function;

import kd.olap.fel.compile.SourceBuilder;
import kd.olap.fel.context.FelContext;
import kd.olap.fel.parser.FelNode;

public interface Function {

    /**
     * 获取函数名
     *
     * @return 函数名
     */
    String getName();

    /**
     * 计算值
     *
     * @param context 上下文
     * @return 结果值
     */
    Object call(FelNode node, FelContext context);


    /**
     * Gives the SourceBuilder that turns this node into generated source code.
     */
    SourceBuilder toMethod(FelNode node, FelContext ctx);
}
