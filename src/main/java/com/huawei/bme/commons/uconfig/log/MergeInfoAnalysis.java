package com.huawei.bme.commons.uconfig.log;

import com.huawei.bme.commons.uconfig.log.model.MergeRecord;

import java.util.List;

/**
 * 合并信息分析。
 * 
 */
public interface MergeInfoAnalysis {
    /**
     * 分析合并信息。
     * 
     * @param mrs
     *            合并记录
     * @param key
     *            properties key
     * @param xpath
     *            xml xpath
     */
    void analyse(List<MergeRecord> mrs, String key, String xpath);
}
