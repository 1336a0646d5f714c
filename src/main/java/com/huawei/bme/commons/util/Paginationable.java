/*
 * Paging state for a query: page size, current page, total record count and the first row number
 * of the page, each with a getter and setter.
 */
package com.huawei.bme.commons.util;

public interface Paginationable
{
 
    public int getRecordperpage();

    public void setRecordperpage(int recordperpage);

    public int getCurPage();

    public void setCurPage(int curPage);

    public void setTotalRecord(int totalRecord);

    public int getTotalRecord();

    public void setBeginRowNumber(int beginRowNumber);

    public int getBeginRowNumber();

}
