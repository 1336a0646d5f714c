/*
 * Carries one of DASCommand's error codes with the underlying exception, passing both to the
 * BMEException base.
 */
package com.huawei.bme.das;

import com.huawei.bme.commons.exception.BMEException;

/**
 * 数据访问异常。错误码：405166001 命令标签未定义，405166002 SQL执行失败，405166003 数据源不可用，
 * 405166004 序列名非法，405166013 主键或唯一约束冲突，405166300 批量执行中的主键或唯一约束冲突。
 */
public class DASException extends BMEException
{
    private static final long serialVersionUID = 4173055367462925196L;

    public DASException(String code, Throwable nested)
    {
        super(code, nested);
    }
}
