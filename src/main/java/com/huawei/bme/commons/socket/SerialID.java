package com.huawei.bme.commons.socket;

/**
 * 消息ID（消息唯一标识）。
 */
public interface SerialID
{
}
