package kd.olap.fel.compile;

import kd.olap.fel.context.FelContext;
import kd.olap.fel.optimizer.Optimizer;
import kd.olap.fel.parser.FelNode;

/**
     * 源代码生成器
     */
    public interface SourceGenerator {

        /**
         * 根据表达式的上下文和节点 生成源代码
         *
         * @param ctx  上下文
         * @param node 节点
         * @return 源代码
         */
        JavaSource getSource(FelContext ctx, FelNode node);

        /**
         * 添加一个优化器
         *
         * @param optimizer 优化器
         */
        void addOpti(Optimizer optimizer);
    }
