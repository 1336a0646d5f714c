/*
 * Holds trace state for one call chain: a call-link id and two parallel stacks. seqNos holds node
 * sequence numbers, and counts holds the next child index under each level. getNextSeqNo derives a
 * child number from the top seqNo and its counter and pushes onto both stacks; popStack undoes one
 * level by popping each once. Callers set or create the call-link id, which resets counts, and set
 * a base seqNo before asking for child numbers; clear empties the id and both stacks.
 */
package com.huawei.bme.context.support;

import java.util.Date;
import java.util.Stack;

/**
 * TRACE信息.(每个线程一个)
 * 
 */
public class TraceLinkInfo {
    /**
     * Separator between the parts of a call-link id and between the levels of a sequence number,
     * e.g. "0.1.2".
     */
    private static final String DEFAULT_SPLIT = ".";
    private static final String SEQNO_DEFAULT = "0";
    /**
     * Starting value for each new level's counter; the first child gets 1 because the counter is
     * incremented before use.
     */
    private static final int SEQNO_COUNT_DEFAULT = 0;
    /**
     * 调用链流水号
     */
    private String callLinkId = null;

    /**
     * 源IP地址
     */
    private String srcIpAddr = null;

    /**
     * 节点流水号。 非 lazy
     */
    private Stack<String> seqNos = new Stack<String>();
    /**
     * 序列号，用于生成自动递增的下级序列号
     */
    private Stack<Integer> counts = new Stack<Integer>();

    public String getCallLinkId() {
        return callLinkId;
    }

    public void setCallLinkId(String callLinkId) {
        this.callLinkId = callLinkId;
        // Adopting an id resets counts to a single 0 but leaves seqNos untouched, so setBaseSeqNo
        // is needed to align the two stacks.
        putFirstCount();
    }

    public void setBaseSeqNo(String baseSeqNo) {
        // Replaces the whole seqNos stack with the single given value.
        putFirstSeqNo(baseSeqNo);
    }

    public String getSrcIpAddr() {
        return srcIpAddr;
    }

    public void setSrcIpAddr(String srcIpAddr) {
        this.srcIpAddr = srcIpAddr;
    }

    /**
     * 创建新的调用链流水号
     * 
     * @param ip
     * @param taskNO
     */
    public void newCallLinkId(String ip, String taskNO) {
        // 调用链ID：客户端IP.taskNo.时间戳.随机数
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        // The id is ip, taskNO, a yyMMddHHmmss.SSS timestamp and a signed random int joined with
        // dots; a negative random puts a '-' right after the last dot.
        sb.append(ip).append(DEFAULT_SPLIT).append(taskNO).append(DEFAULT_SPLIT)
                .append(TraceUtils.convertDate2MSString(new Date())).append(DEFAULT_SPLIT)
                .append(TraceUtils.getRandomBySecureRandom());
        callLinkId = sb.toString();

        // Afterwards both stacks hold one level: counts [0] and seqNos ["0"].
        putFirstCount();
        seqNos.clear();
        setBaseSeqNo(SEQNO_DEFAULT);
    }

    /**
     * 只创建新的调用链流水号，不改变基本序号<br>
     * 
     */
    public void newCallLinkId() {
        // Pushes a fresh 0 counter on top of the existing counts, then resets seqNos to just "0";
        // callLinkId is left unchanged.
        counts.push(SEQNO_COUNT_DEFAULT);
        setBaseSeqNo(SEQNO_DEFAULT);
    }

    /**
     * 创建流水号
     * 
     * @param seqNo
     *            基本序号
     */
    public void newCallLinkId(String seqNo) {
        // Same as the no-argument form, except that the base seqNo is the given value instead of
        // "0".
        counts.push(new Integer(SEQNO_COUNT_DEFAULT));
        setBaseSeqNo(seqNo);
    }

    /**
     * 放入第一个序号的序列
     */
    private void putFirstCount() {
        counts.clear();
        counts.push(SEQNO_COUNT_DEFAULT);
    }

    /**
     * 放入第一个序号的序列
     */
    private void putFirstSeqNo(String segNo) {
        seqNos.clear();
        pushSeqNo(segNo);
    }

    /**
     * 弹出
     */
    public void popStack() {
        // counts is popped first; on an empty stack Stack.pop throws EmptyStackException before
        // seqNos is touched.
        counts.pop();
        seqNos.pop();
    }

    /**
     * 取得下级序号或递增序号
     * 
     * @return 递增序号
     */
    private int getAndPutNewCount() {
        // The top counter is incremented and kept, then a new 0 is pushed for the child level;
        // with counts [0] this returns 1 and leaves [1, 0].
        int c = counts.pop().intValue();
        c = ++c;
        counts.push(c);
        counts.push(SEQNO_COUNT_DEFAULT);
        return c;
    }

    /**
     * 放入新的节点流水号。 非 lazy 通过上一个节点生成基数节点流水号来调用此方法后， 继续调用{@link #getNextSeqNo()}取得分支节点流水号。
     */
    public void pushSeqNo(String seqNo) {
        seqNos.push(seqNo);
    }

    /**
     * 取得下一个节点流水号。 非 lazy
     * 
     * @return String 当前节点道下一个节点的流水号。
     */
    public String getNextSeqNo() {
        // 如果无则使用默认节点流水号，一般为上级未传递节点流水号//如果非第一层节点，则根据当前节点流水号生成子节点流水号
        // 自动递增计数器,根据上一节点ID
        // 如果没有之前节点的序号，用0。
        String res = null;
        // An empty seqNos yields "0" without touching counts.
        if (seqNos.isEmpty()) {
            res = SEQNO_DEFAULT;
        } else {
            // With seqNos ["0"] and counts [0], this gives "0.1", pushes it, and leaves counts [1,
            // 0]. After popStack a second call gives "0.2". Calling again without popping gives
            // the grandchild "0.1.1".
            String seqNo = seqNos.peek();
            int countSend = getAndPutNewCount();
            StringBuilder idNextSB = new StringBuilder(seqNo);
            idNextSB.append(DEFAULT_SPLIT).append(countSend);
            res = idNextSB.toString();
        }
        pushSeqNo(res);
        return res;
    }

    /**
     * 清除数据
     */
    public void clear() {
        // srcIpAddr is not reset here.
        callLinkId = null;
        counts.clear();
        seqNos.clear();
    }

}
