package com.huawei.bme.context.support;

/**
 * 数据上下文装饰器
 * 
 * 
 */
public interface DataContextDecorator {

    /**
     * set数据之前执行
     *
     * @param key
     *            数据名
     * @param value
     *            数据的内容
     * @param scope
     *            作用域,0-request,1-session
     * @param args
     *            执行参数 可能为空，application为空，session，request为httpsession，current
     *            为securitycontext 扩展时使用
     */
    Object beforeSetContext(String key, Object value, int scope, Object... args);

    /**
     * set数据之后执行
     *
     * @param key
     *            数据名
     * @param value
     *            数据的内容
     * @param scope
     *            作用域,0-request,1-session
     * @param args
     *            执行参数 可能为空，application为空，session，request为httpsession，current
     *            为securitycontext 扩展时使用
     */
    void afterSetContext(String key, Object value, int scope, Object... args);

    /**
     * get数据之前执行
     *
     * @param key
     *            数据名
     * @param scope
     *            作用域,0-request,1-session
     * @param args
     *            执行参数 可能为空，application为空，session，request为httpsession，current
     *            为securitycontext 扩展时使用
     */
    void beforeGetContext(String key, int scope, Object... args);

    /**
     * get数据之后执行
     *
     * @param key
     *            数据名
     * @param value
     *            数据要返回的内容
     * @param scope
     *            作用域,0-request,1-session
     * @param args
     *            执行参数 可能为空，application为空，session，request为httpsession，current
     *            为securitycontext 扩展时使用
     */
    Object afterGetContext(String key, Object value, int scope, Object... args);

}
