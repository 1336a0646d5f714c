package com.huawei.bme.protocol.sms;

/**
 * SMS interface
 *
 */
public interface SenderSms
{
    /**
     * @param phoneNumber
     *            message recipient phone number
     * @param content
     *            the content of the message sent
     * @return the result of the sending
     */
    public String syncSendSms(String phoneNumber, String content);
    
    /**
     * @param phoneNumber
     *            multiple message recipients phone number
     * @param content
     *            the content of the message sent
     * @return the results of the sending
     */
    public String[] syncSendSms(String[] phoneNumber, String content);
    
    /**
     * @param phoneNumber
     *            message recipient phone number
     * @param content
     *            the content of the message sent
     */
    public void asynSendSms(String phoneNumber, String content);
    
    /**
     * @param phoneNumber
     *            multiple message recipients phone number
     * @param content
     *            the content of the message sent
     */
    public void asynSendSms(String[] phoneNumber, String content);
}
