/*
 * Sorts objects by getSetOrder ascending; any object not implementing Ordered takes
 * Integer.MAX_VALUE and sorts with the lowest precedence.
 */
package com.huawei.bme.context.support;

/**
 * 比较器:bean属性order，可获取优先级，值越小优先级越高
 * 
 * 
 */
public class SetOrderComparator extends OrderComparator {
    @Override
    protected int getOrder(Object obj) {
        return (obj instanceof Ordered ? ((Ordered) obj).getSetOrder()
                : Integer.MAX_VALUE);
    }
}
