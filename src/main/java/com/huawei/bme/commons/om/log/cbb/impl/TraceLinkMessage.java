/*
 * Records one traced call. begin reads the call link id, the next sequence number and the source
 * address from the thread's data context, then stamps the start time. end stamps the end time and
 * duration, settles the result flag and pops the data context stack. It then copies every field
 * into the log4j MDC and writes an empty trace-link entry whose layout reads those keys. Calls go
 * begin then end on the same instance; setResultFlag between them can store a failure code.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.LogFactory;
import com.huawei.bme.commons.om.log.TraceLinkLog;
import com.huawei.bme.context.DataContext;
import com.huawei.bme.context.DataContextHolder;
import com.huawei.bme.context.support.TraceUtils;

import org.apache.log4j.MDC;

/**
 * <p>
 * The Class TraceLinkMessage.
 * </p>
 * Define a message use in traceLink log.
 */
public class TraceLinkMessage
{
  /**
   * constant.
   */
  private static final TraceLinkLog TRACELOG = LogFactory
      .getTraceLinkLog("com.huawei.bme");
  private static final String DEFAULT_SPLIT = "|";
  private String callLinkId;
  private String seqNo;
  private String srcComponent;
  private String srcIpAddr;
  private String srcInterface;
  private String beginTime;
  /**
   * Start time in milliseconds, kept so that setEndTime can compute the duration.
   */
  private long beginTimeLong;
  private String endTime;
  /**
   * Milliseconds between setBeginTime and setEndTime, narrowed to int.
   */
  private int duration;
  /**
   * 0 means success; end stores 1 when called with false and no other code was set.
   */
  private int resultFlag;

  public String getCallLinkId()
  {
    return callLinkId;
  }

  public void setCallLinkId(String callLinkId)
  {
    this.callLinkId = callLinkId;
  }

  public String getSeqNo()
  {
    return seqNo;
  }

  public void setSeqNo(String seqNo)
  {
    this.seqNo = seqNo;
  }

  public String getSrcComponent()
  {
    return srcComponent;
  }

  public void setSrcComponent(String srcComponent)
  {
    this.srcComponent = srcComponent;
  }

  public String getSrcIpAddr()
  {
    return srcIpAddr;
  }

  public void setSrcIpAddr(String srcIpAddr)
  {
    this.srcIpAddr = srcIpAddr;
  }

  public String getSrcInterface()
  {
    return srcInterface;
  }

  public void setSrcInterface(String srcInterface)
  {
    this.srcInterface = srcInterface;
  }

  public String getBeginTime()
  {
    return beginTime;
  }

  public void setBeginTime()
  {
    // Must run before setEndTime, which measures the duration from this value.
    beginTimeLong = System.currentTimeMillis();
    beginTime = TraceUtils.convertDate2MSString(beginTimeLong);
  }

  public String getEndTime()
  {
    return endTime;
  }

  public void setEndTime()
  {
    long endTimeLong = System.currentTimeMillis();
    // Example: a begin at 1000 ms and an end at 1250 ms give a duration of 250. A value from
    // setDuration is replaced the next time setEndTime runs.
    duration = (int) (endTimeLong - beginTimeLong);
    endTime = TraceUtils.convertDate2MSString(endTimeLong);
  }

  public int getDuration()
  {
    return duration;
  }

  public void setDuration(int duration)
  {
    this.duration = duration;
  }

  public int getResultFlag()
  {
    return resultFlag;
  }

  public void setResultFlag(int resultFlag)
  {
    this.resultFlag = resultFlag;
  }

  public static String getDefaultSplit()
  {
    return DEFAULT_SPLIT;
  }

  
  
  public void addLogMessage()
  {
    // Values are stored per thread, for the trace-link logger's layout to read when end writes the
    // entry.
    MDC.put("callLinkId", callLinkId);
    MDC.put("seqNo", seqNo);
    MDC.put("srcComponent", srcComponent);
    MDC.put("srcIpAddr", srcIpAddr);
    MDC.put("srcInterface",srcInterface);
    MDC.put("beginTime", beginTime);
    MDC.put("endTime",endTime);
    MDC.put("duration", duration);
    MDC.put("resultFlag", resultFlag);
  }
  /**
   * static common methods for operating TraceMessage
   * begin.
   * @param srcComponent the src component
   * @param srcInterface the src interface
   * @return return initial TraceLink Message 
   */
  public static TraceLinkMessage begin(String srcComponent, String srcInterface)
  {
    TraceLinkMessage message = new TraceLinkMessage();
    
    DataContext dc = DataContextHolder.getDataContext();
    message.setCallLinkId(dc.getCallLinkId());
    message.setSeqNo(dc.getNextSeqNo());
    message.setSrcComponent(srcComponent);
    message.setSrcIpAddr(dc.getSrcIpAddr());
    message.setSrcInterface(srcInterface);
    // The start time is taken last, after the data context reads.
    message.setBeginTime();
    
    return message;
  }

  /**
   * end.
   * @param resultFlag the result flag
   */
  public void end(boolean resultFlag)
  {
    // The end time is taken before the result logic, the stack pop and the MDC writes, so those
    // are not counted in the duration.
    setEndTime();
    // A true flag forces 0. A false flag keeps a failure code that setResultFlag stored, and
    // otherwise records 1, so the call is not logged as a success.
    if (resultFlag)
    {
      this.resultFlag = 0;
    }
    else if (0 == this.resultFlag)
    {
      this.resultFlag = 1;
    }
     
    DataContext dc = DataContextHolder.getDataContext();
    // Each call pops the thread's data context stack once, so calling end twice pops twice.
    dc.popStack();
    addLogMessage();
    // The message is empty because all content sits in the MDC, which addLogMessage must fill
    // first.
    TRACELOG.trace("");
  }
}
