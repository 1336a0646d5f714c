/*
 * Stand-in for the outside time-zone library com.huawei.gcu.timeutil (not served by any registry): only the
 * members DSTUtil calls.
 */
package com.huawei.gcu.timeutil;

/**
 * The start and end borders of a zone's daylight-saving time.
 */
public class TLDSTInfo
{
    private final TLDayLightDate start;
    private final TLDayLightDate end;

    public TLDSTInfo(TLDayLightDate start, TLDayLightDate end)
    {
        this.start = start;
        this.end = end;
    }

    public TLDayLightDate getStartDayLightDate() { return start; }
    public TLDayLightDate getEndDayLightDate() { return end; }
}
