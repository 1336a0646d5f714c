/*
 * Runs a CheckScheduler against one stubbed node and waits for the listener calls. onFirstStarted
 * comes once the node is first checked, and onDisConnected comes after the checks begin to fail.
 * NodeChecker returns one group holding that node, counts its checks and answers with a flag the
 * test flips. CountDownLatches let the test thread wait, with a time limit, for listener calls
 * made outside it.
 */
package com.huawei.bme.commons.validatecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.huawei.bme.commons.validatecheck.strategy.DefaultStrategy;

public class CheckSchedulerTest {

    /**
     * A concrete ValidateObjectInfo the test can create to hold the node's keys and connected
     * state.
     */
    static class Node extends ValidateObjectInfo {
    }

    /** Checks a node whose health the test switches. */
    static class NodeChecker extends AbstractValidateChecker {
        /**
         * The test sets this to false to make every later check fail.
         */
        final AtomicBoolean up = new AtomicBoolean(true);
        /**
         * Counts checks. By the time of disconnection the test expects at least three, which
         * covers the good start and the failing attempts with two retries.
         */
        final AtomicInteger checks = new AtomicInteger();
        final Node node = new Node();

        NodeChecker() {
            // Both keys match the group key node1 returned by getGroupedCheckedInfos.
            node.setCheckedKey("node1");
            node.setNotifyKey("node1");
        }

        /**
         * Ignores its arguments and only counts the call and reports the flag.
         */
        protected boolean doCheckIsValid(ValidateObjectInfo info, Object obj) {
            checks.incrementAndGet();
            return up.get();
        }

        public Object reInitValidateObject(ValidateObjectInfo info) {
            // Hands back the info itself as the object to check, which doCheckIsValid never reads.
            return info;
        }

        protected void close(String checkedKey, Object object, boolean result) {
        }

        /**
         * The single group, node1, holding the only node the scheduler is given to check.
         */
        public Map<String, List<ValidateObjectInfo>> getGroupedCheckedInfos() {
            return Collections.<String, List<ValidateObjectInfo>>singletonMap("node1",
                    Collections.<ValidateObjectInfo>singletonList(node));
        }

        public void update(List<ValidateObjectInfo> list) {
        }

        public void setObjectInfoList(List<ValidateObjectInfo> objInfoList) {
        }

        public void close() {
        }
    }

    @Test(timeout = 20000)
    public void runsTheCheckerOnItsScheduleAndReportsAFailingObject() throws Exception {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch down = new CountDownLatch(1);
        NodeChecker checker = new NodeChecker();
        CheckScheduler scheduler = new CheckScheduler();
        scheduler.setSchedulerID("nodes");
        scheduler.setValidateChecker(checker);
        scheduler.setValidateStrategy(new DefaultStrategy());
        scheduler.setStartUpCheckTimeout(5000);
        // Periods of 50 ms keep the check loop fast, so the waits of 5 s and 10 s below finish
        // well inside the 20 s test timeout.
        scheduler.setCheckPeriod(50);
        scheduler.setProcessPeriod(50);
        scheduler.setCheckTimeout(5000);
        scheduler.setCheckRetryTimes(2);
        scheduler.addCheckListener(new CheckListener() {
            public void onFirstStarted(ValidateObjectInfo objInfo) {
                started.countDown();
            }

            public void onDisConnected(ValidateObjectInfo objInfo) {
                down.countDown();
            }

            public void onConnected(ValidateObjectInfo objInfo) {
            }
        });
        try {
            new ProcessThread(scheduler).startCheck(scheduler);
            // The node is made to fail only after the first good check is reported, so the flip
            // cannot land before start-up.
            assertTrue(started.await(5, TimeUnit.SECONDS));
            checker.up.set(false);
            assertTrue(down.await(10, TimeUnit.SECONDS));
            assertTrue(checker.checks.get() >= 3);
            // The scheduler marks the node itself as not connected when it reports the failure.
            assertEquals(false, checker.node.isConnected());
        } finally {
            // Checking is turned off in finally whether or not the waits succeeded.
            checker.setIsCheck(false);
        }
    }
}
