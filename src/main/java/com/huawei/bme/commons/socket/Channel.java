package com.huawei.bme.commons.socket;

/**
 * 可操作的通道。
 * 在具体业务实现中，可能因不同协议，而实现不同的Channel的子类。
 */
public interface Channel
{
    
}
