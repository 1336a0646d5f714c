package com.huawei.bme.commons.om.filemgr;

/**
 * OM错误码
 */
public interface ExceptionCode
{
    // 目录无效
    public String PATH_NOT_EXIST = "405477001";
    // 错误创建文件
    public String CREATE_FILE_ERROR = "405477002";
    // 写文件错误
    public String WRITE_FILE_ERROR = "405477003";
    // 无法删除文件
    public String CANNOT_DEL_FILE = "405477004";
    // 文件不存在
    public String FILE_NOT_EXIST = "405477005";
    // 无效的参数
    public String INVALID_PARAMETER = "405477006";
    // IO错误
    public String IO_ERROR = "405477007";
}
