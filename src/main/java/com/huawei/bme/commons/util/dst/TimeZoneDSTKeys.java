/*
 * Holds the DST key data that DSTUtil builds for one zone ID: key instants in milliseconds, their
 * local renderings, a rule hash and the raw offset. It starts as "GMT" with empty strings and
 * zeros.
 */
package com.huawei.bme.commons.util.dst;

/**
 * The DST keys of a time zone.
 */
public class TimeZoneDSTKeys {
	/**
	 * Milliseconds in one hour, used to split the raw offset into hours and minutes.
	 */
	private static final int MS_TO_MIN = 1000 * 60 * 60;
    private String tzID = "GMT";
    private String strUTCKeysTimes = "";
    private String strJREResults = "";
    private int ruleHashCode = 0;
    private int iRawOffset = 0;
    
    public String getTzID() {
        return tzID;
    }
    public void setTzID(String tzID) {
        this.tzID = tzID;
    }
    public String getStrUTCKeysTimes() {
        return strUTCKeysTimes;
    }
    public void setStrUTCKeysTimes(String strUTCKeysTimes) {
        this.strUTCKeysTimes = strUTCKeysTimes;
    }
    public String getStrJREResults() {
        return strJREResults;
    }
    public void setStrJREResults(String strJREResults) {
        this.strJREResults = strJREResults;
    }
    public int getRuleHashCode() {
        return ruleHashCode;
    }
    public void setRuleHashCode(int ruleHashCode) {
        this.ruleHashCode = ruleHashCode;
    }
    public int getIRawOffset() {
        return iRawOffset;
    }
    public void setIRawOffset(int rawOffset) {
        this.iRawOffset = rawOffset;
    }

    @Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("[id=\"").append(tzID).append("\"] ");
		// Example: a raw offset of 19800000 gives 5 hours with 1800000 ms left, which is 30
		// minutes, so "GMT5:30". A raw offset of -12600000 gives -3, and abs(-1800000) / 60000 =
		// 30, so "GMT-3:30".
		sb.append("GMT").append(iRawOffset / MS_TO_MIN).append(
				':').append(Math.abs(iRawOffset % MS_TO_MIN) / (60 * 1000));
		sb.append(", ruleHashCode=").append(ruleHashCode).append('\n');

		sb.append("     strUTCKeysTimes=\"").append(strUTCKeysTimes).append(
				"\"\n");
		sb.append("     strJREResults=\"").append(strJREResults).append("\"\n");

		return sb.toString();
	}
}
