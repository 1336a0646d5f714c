/*
 * A RejectProcessor whose afterRejected does nothing with the rejected event.
 */
package com.huawei.bme.commons.trace.scalable.impl;

import com.huawei.bme.commons.trace.scalable.RejectProcessor;

public class SimpleRejectProcessorImpl implements RejectProcessor {

    @Override
    public void afterRejected(Object event) {
    }

}
