package com.huawei.bme.context.support;

import java.util.Comparator;

/**
 * 比较器:bean属性order，可获取优先级，值越小优先级越高
 * 
 * 
 */
abstract class OrderComparator implements Comparator {
    /**
     * 比较器
     * 
     * @param o1
     *            比较对象
     * @param o2
     *            比较对象
     */
    public int compare(Object o1, Object o2) {
        int i1 = getOrder(o1);
        int i2 = getOrder(o2);
        // Compares explicitly instead of returning i1 - i2, which would overflow for orders such
        // as MIN_VALUE against MAX_VALUE.
        return (i1 < i2) ? -1 : (i1 > i2) ? 1 : 0;
    }

    /**
     * 获取优先级
     * 
     * @param obj
     *            比较对象
     */
    protected abstract int getOrder(Object obj);
}
