/*
 * Tracks a call-chain position as a call-link ID plus two parallel stacks: one of hierarchical
 * sequence numbers and one of per-sequence child counters. getNextSeqNo increments the counter at
 * the top of the count stack, builds a child sequence such as 1.2 from the current one and pushes
 * it, while popStack removes the top of each stack to return to the parent. The setters and
 * newCallLinkId overloads reset the count stack to a single 0 and, where a base is given, replace
 * the sequence stack with that one value.
 */
package com.huawei.bme.commons.trace.context;

import com.huawei.bme.commons.trace.support.TraceUtils;

import java.util.Date;
import java.util.Stack;

import org.apache.commons.lang.StringUtils;

public class TraceLinkInfo {
    /**
     * 调用链设置的起始节点
     */
    public static final String SEQNO_DEFAULT = "0";

    /**
     * Starting counter value, so the first child of any sequence gets the suffix 1.
     */
    private static final int SEQNO_COUNT_DEFAULT = 0;
    /**
     * 链的唯一标识， 由“IP.任务编号.时间戳.随机数” 构成
     */
    private String callLinkId = null;

    /**
     * 当前被调用端要返回给调用端的调用者节点 ID（即调用端 IP 地址，下发默认值 null）
     */
    private String srcIpAddr = null;

    /**
     * 记录在service层，本次在Service层上的调用序列
     */
    private Stack<String> seqNos;

    /**
     * 记录某个seq下次的调用次数，依次累加，最初为0
     */
    private Stack<Integer> counts;

    private static final String DEFAULT_SPLIT = ".";

    public String getCallLinkId() {
        return callLinkId;
    }

    /**
     * 设置调用链Id，同时初始化计数为0
     * @param callLinkId
     */
    public void setCallLinkId(String callLinkId) {
        // Resets the counters but leaves the sequence stack as it is.
        this.callLinkId = callLinkId;
        putFirstCount();
    }

    /**
     * 以给定序列作为基础序列，清空原有序列
     * @param baseSeqNo
     */
    public void setBaseSeqNo(String baseSeqNo) {
        putFirstSeqNo(baseSeqNo);
    }

    public String getSrcIpAddr() {
        return srcIpAddr;
    }

    public void setSrcIpAddr(String srcIpAddr) {
        this.srcIpAddr = srcIpAddr;
    }

    /**
     * 生成新的调用链Id，并重置计数和序列
     * @param ip
     * @param taskNO
     */
    public void newCallLinkId(String ip, String taskNO) {
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        // 构造callLinkId: ip.taskNO.时间戳.随机数
        sb.append(ip);
        sb.append(DEFAULT_SPLIT);
        sb.append(taskNO);
        sb.append(DEFAULT_SPLIT);
        sb.append(TraceUtils.convertDate2MSString(new Date()));
        sb.append(DEFAULT_SPLIT);
        sb.append(TraceUtils.getRandomBySecureRandom());
        callLinkId = sb.toString();
        putFirstCount();
        // 清空上条调用链的序列
        seqNos.clear();
        setBaseSeqNo(SEQNO_DEFAULT);
    }

    /**
     * 重置计数，序列保持不变
     */
    public void newCallLinkId() {
        putFirstCount();
    }

    public void newCallLinkId(String seqNo) {
        // 重置计数，并以seqNo作为基础序列
        putFirstCount();
        setBaseSeqNo(seqNo);
    }

    /**
     * Leaves exactly one 0 on the count stack, so the next getNextSeqNo produces child number 1.
     */
    private void putFirstCount() {
        counts.clear();
        counts.push(SEQNO_COUNT_DEFAULT);
    }

    /**
     * A null base leaves the sequence stack empty, because pushSeqNo ignores null; getSeqNo then
     * reports 0.
     */
    private void putFirstSeqNo(String segNo) {
        seqNos.clear();
        pushSeqNo(segNo);
    }

    public TraceLinkInfo() {
        super();
        seqNos = new Stack<String>();
        counts = new Stack<Integer>();
    }

    /**
     * Each stack is popped only when non-empty, so an extra call does not throw
     * EmptyStackException.
     */
    public void popStack() {
        if (!counts.isEmpty()) {
            counts.pop();
        }
        if (!seqNos.isEmpty()) {
            seqNos.pop();
        }
    }

    /**
     * 获取序列中最新的一个元素的计数并累加，再压入栈中
     * 如果栈为空，从默认值0开始累加
     * @return 累加后的计数
     */
    private int getAndPutNewCount() {
        // Example: counts [0] pops 0 and pushes 1 then 0, giving [1,0] and returning 1; after a
        // popStack the stack is [1], so the next sibling gets 2.
        int c = SEQNO_COUNT_DEFAULT;
        if (!counts.isEmpty()) {
            c = counts.pop();
        }
        c++;
        // 压入累计后的次数
        counts.push(c);
        // 下次调用如果需要，压入默认的0
        counts.push(SEQNO_COUNT_DEFAULT);
        return c;
    }

    /**
     * 设置新的序列信息，本跳向下级调用时，seqno会变长，push会人为增加长度
     * @param seqNo
     */
    public void pushSeqNo(String seqNo) {
        if (seqNo != null) {
            seqNos.push(seqNo);
        }
    }

    /**
     * 本跳调用下级服务，本跳seqno序列就会变化
     * @return 下一个序列，序列为空白时返回null
     */
    public String getNextSeqNo() {
        // Root 0 is not used as a prefix: from 0 the children are 1, 2, 3, while from 1.3 the
        // first child is 1.3.1. An empty sequence stack returns and pushes 0 without touching the
        // counters.
        String res = null;
        if (seqNos.isEmpty()) {
            // 没有上一条序列，默认为0
            res = SEQNO_DEFAULT;
        } else {
            // 本地准备调用下级，但还没到下级，先转化，给下级使用
            // 继承过来的序列seqNo，原始seqNo
            String seqNo = SEQNO_DEFAULT;
            if (!seqNos.isEmpty()) {
                seqNo = seqNos.peek();
            }
            // Returns before any counter changes, so a blank top leaves both stacks as they were
            // and pushes nothing.
            if (StringUtils.isBlank(seqNo)) {
                // 没有必要,也不可以构造序列
                return null;
            }
            int countSend = getAndPutNewCount();
            StringBuilder idNextSB;
            if (SEQNO_DEFAULT.equals(seqNo)) {
                // 收到的请求是根序列，新的序列直接是序列尾数
                idNextSB = new StringBuilder("");
                idNextSB.append(countSend);
            } else {
                idNextSB = new StringBuilder(seqNo);
                // 序列，发送方的序列+“.”点符号+序列尾数
                idNextSB.append(DEFAULT_SPLIT).append(countSend);
            }
            res = idNextSB.toString();
        }
        // 下一个序列，一般是给下级的，下级依赖于自己的序列
        pushSeqNo(res);
        return res;
    }

    /**
     * 获取栈顶的序列
     * @return 当前序列，序列为空白时返回null
     */
    public String getSeqNo() {
        // Only peeks; unlike getNextSeqNo, an empty stack reports 0 without pushing it.
        if (seqNos.isEmpty()) {
            // 没有上一条序列，默认为0
            return SEQNO_DEFAULT;
        }
        String seqNo = SEQNO_DEFAULT;
        if (!seqNos.isEmpty()) {
            seqNo = seqNos.peek();
        }
        if (StringUtils.isBlank(seqNo)) {
            return null;
        }
        return seqNo;
    }

    /**
     * With the count stack empty, getAndPutNewCount starts from 0, so numbering after clear
     * matches a fresh reset.
     */
    public void clear() {
        this.callLinkId = null;
        counts.clear();
        seqNos.clear();
    }

    /**
     * 直接压入次数，慎用
     */
    public void pushCount(int count) {
        // Adds a counter without a matching sequence entry, so later popStack calls pop counters
        // and sequences out of step unless the caller balances it.
        counts.push(count);
    }

}
