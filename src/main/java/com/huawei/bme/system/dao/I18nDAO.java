package com.huawei.bme.system.dao;

import com.huawei.bme.system.domain.I18n;

import java.util.List;

/**
 * i18n data access object basic interface.
 */
public interface I18nDAO
{
    /**
     * Query resource by conditions.
     * 
     * @param labelI18n
     *            Conditions
     * @param pageArgs
     *            You can input 2 page parameters(int... pageArgs): first -
     *            beginRowNum, default is 1. second - pageSize, default is -1
     *            and will return complete result set. If you input more than 2
     *            page arguments, it will only use the first and second one as
     *            page parameters. If you don't input page parameter at all,
     *            method will return complete result set.
     * @return If no data found, return empty.
     */
    List<I18n> getI18n(I18n labelI18n, int... pageArgs);
    
    /**
     * Query resource number by conditions.
     * 
     * @param labelI18n
     *            Conditions
     * @return resource number
     */
    int getI18nNum(I18n labelI18n);
    
    /**
     * Update resource information.
     * 
     * @param labelI18n
     *            Wait to update resource.
     * @return Affected rows number.
     */
    int updateI18n(I18n labelI18n);
    
    /**
     * Insert i18n data.
     * 
     * @param labelI18n
     *            Insert i18n data.
     */
    void insertI18n(I18n labelI18n);
    
    /**
     * Batch insert i18n data.
     * 
     * @param labelList
     *            Insert label list to create.
     */
    void insertI18nList(List<I18n> labelList);
    
    /**
     * Delete i18n data table by table name ,label column and locale column.
     * 
     * @param labelI18n
     *            Tell who to delete.
     * @return Affected rows number.
     */
    int deleteI18n(I18n labelI18n);
    
    /**
     * Delete multi I18Ns.
     * 
     * @param labelList
     *            labels collection which need delete.
     * @return Affected rows number.
     */
    int deleteI18nList(List<I18n> labelList);
}
