/*
 * Defines encryption type codes: reversible maps to 0 and noReversible to 1, and callers read them
 * through getCode.
 */
package com.huawei.bme.commons.encryption;

/**
 * 加密枚举类
 */
public interface EncryptionEnum
{
    /**
     * 加密类型
     */
    public enum EncodeType
    {
        /**
         * 可逆的
         */
        reversible(0),
        
        /**
         * 不可逆的
         */
        noReversible(1);
        
        /**
         * Each constant sets this once through the int constructor, and getCode returns it
         * unchanged.
         */
        private int code;
        
        private EncodeType()
        {
        }
        
        /**
         * 构造函数
         * 
         * @param code 类型编码
         */
        EncodeType(final int code)
        {
            this.code = code;
        }
        
        /**
         * 获取整型
         * 
         * @return int 类型编码
         */
        public int getCode()
        {
            return this.code;
        }
        
    }
    
}
