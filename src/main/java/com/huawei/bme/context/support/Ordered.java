package com.huawei.bme.context.support;

/**
 * Interface which can be implemented by any object that has a certain order
 * within a collection, to be able to sort it with a {@code SetOrderComparator} or
 * {@code GetOrderComparator}, instead of explicitly specifying a comparator.
 * 
 * 
 */
public interface Ordered {
    /** 最大优先级，值越小优先级越高 */
    public static final int HIGHEST_PRECEDENCE = Integer.MIN_VALUE;
    /** 最小优先级，值越大优先级越低 */
    public static final int LOWEST_PRECEDENCE = Integer.MAX_VALUE;

    /** setter time execute order */
    int getSetOrder();

    /** getter time execute order */
    int getGetOrder();

}
