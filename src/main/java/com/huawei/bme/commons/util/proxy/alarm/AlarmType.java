/*
 * A fixed set of three alarm kinds, each carrying a description string that description() returns.
 */
package com.huawei.bme.commons.util.proxy.alarm;

public enum AlarmType
{

 
  FAULT("故障告警"),
  
  RESUME("恢复告警"),
  
  EVENT("事件告警");
  
  private String description;
  
  AlarmType(String desc){
    this.description = desc;
  }

  public String description(){
    return this.description;
  }
  
};
