/*
 * Builds a HierarchicalConfiguration.Node tree from paired elementStart and elementEnd calls,
 * using a stack whose top is the node new children attach to.
 */
package com.huawei.bme.commons.uconfig;

import org.apache.commons.configuration.HierarchicalConfiguration;

import java.util.Stack;

/**
 * 基于层次结构的 节点配置实现
 * 
 */
class HierarchicalConfigurationNodeConverter extends HierarchicalConfigurationConverter {

    /**正在处理的节点栈*/
    private Stack<HierarchicalConfiguration.Node> nodes = new Stack<HierarchicalConfiguration.Node>();

    /**根节点*/
    private HierarchicalConfiguration.Node root = new HierarchicalConfiguration.Node();

    /**
     * 默认构造函数
     */
    public HierarchicalConfigurationNodeConverter() {
        nodes.push(root);
    }

    /**
     *元素开始解析，就建立结点
     */
    @Override
    protected void elementStart(String name, Object value) {
        if (nodes.size() == 0) {
            // If extra ends have emptied the stack, new elements attach to the root again instead
            // of failing on peek.
            nodes.push(root);
        }

        HierarchicalConfiguration.Node parent = nodes.peek();
        HierarchicalConfiguration.Node child = new HierarchicalConfiguration.Node(name);

        if (value != null) {
            child.setValue(value);
        }

        parent.addChild(child);
        nodes.push(child);
    }

    /**
     *元素结束解析
     */
    @Override
    protected void elementEnd(String name) {
        // The name is not checked; each end closes the most recent start.
        nodes.pop();
    }

    /**
     * 返回根结点
     * 
     * @return
     */
    public HierarchicalConfiguration.Node getRootNode() {
        return root;
    }

}
