package com.huawei.bme.meta;

/**
 * 
 * common-meta模块异常枚举定义
 * 
 */
public class MetaExceptionCode {
    /**
     * 关闭MetaProvider对象失败
     */
    public static final String BME_META_PROVIDER_SHUTDOWN_ERROR =// 405420206
                                "405420206";

    /**
     * 实例化class对象失败 %s
     */
    public static final String BME_FAILED_GET_METADATA = "405420210";

    /**
     * 转化metaType失败
     */
    public static final String BME_FAILED_CONVERT_METADATA = "405420211";
}
