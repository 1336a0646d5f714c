/*
 * Holds the data of one alarm in mutable fields: a module name, a numeric ID, an AlarmType and two
 * free-text strings. They are filled either by the five-argument constructor or by the setters,
 * and OmAdaptorStub.sendAlarm takes an instance as its argument.
 */
package com.huawei.bme.commons.util.proxy.alarm;

public class AlarmInfo
{
  private String moduleName = null;

  /**
   * Stays -1 when the no-argument constructor is used and setAlarmID is never called.
   */
  private long alarmID = -1;

  private AlarmType alarmType = null;

  private String locationInfo = null;

  private String additionalInfo = null;

  public AlarmInfo()
  {

  }

  /**
   * Assigns through the setters rather than to the fields directly, so a change to a setter also
   * changes construction. No argument is checked, so nulls are stored as given.
   */
  public AlarmInfo(String moduleName, long alarmID, AlarmType alarmType,
      String locationInfo, String additionalInfo)
  {
    this.setAdditionalInfo(additionalInfo);
    this.setAlarmID(alarmID);
    this.setAlarmType(alarmType);
    this.setLocationInfo(locationInfo);
    this.setModuleName(moduleName);
  }

  public String getAdditionalInfo()
  {
    return additionalInfo;
  }

  public void setAdditionalInfo(String additionalInfo)
  {
    this.additionalInfo = additionalInfo;
  }

  public long getAlarmID()
  {
    return alarmID;
  }

  public void setAlarmID(long alarmID)
  {
    this.alarmID = alarmID;
  }

  public AlarmType getAlarmType()
  {
    return alarmType;
  }

  public void setAlarmType(AlarmType alarmType)
  {
    this.alarmType = alarmType;
  }

  public String getLocationInfo()
  {
    return locationInfo;
  }

  public void setLocationInfo(String locationInfo)
  {
    this.locationInfo = locationInfo;
  }

  public String getModuleName()
  {
    return moduleName;
  }

  public void setModuleName(String moduleName)
  {
    this.moduleName = moduleName;
  }
}
