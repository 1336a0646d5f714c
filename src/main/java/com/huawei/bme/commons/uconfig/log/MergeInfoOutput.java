package com.huawei.bme.commons.uconfig.log;

import com.huawei.bme.commons.uconfig.log.model.MergeRecord;

/**
 * 合并信息输出接口。
 * 
 */
public interface MergeInfoOutput {

    /**
     * 内部输出.
     * 
     * @param omr
     *            合并信息
     */
    void toLog(MergeRecord omr);

    /**
     * 外部文件输出.
     * 
     * @param omr
     *            合并信息
     */
    void toFile(MergeRecord omr);

}
