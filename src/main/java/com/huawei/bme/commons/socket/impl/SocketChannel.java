/*
 * Wraps a connected Socket and takes its input and output streams once, in the constructor, so
 * getIn and getOut return the same stream objects on every call. close() shuts the socket and
 * swallows any IOException.
 */
package com.huawei.bme.commons.socket.impl;

import com.huawei.bme.commons.socket.Channel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Socket通道：封装一个Socket及其输入、输出流。
 */
public class SocketChannel implements Channel
{
    private final Socket socket;
    
    private InputStream in;
    
    private OutputStream out;
    
    /**
     * @param socket 已连接的Socket
     * @throws IOException 取输入、输出流失败
     */
    public SocketChannel(Socket socket) throws IOException
    {
        this.socket = socket;
        this.in = socket.getInputStream();
        this.out = socket.getOutputStream();
    }
    
    public InputStream getIn()
    {
        return in;
    }
    
    public OutputStream getOut()
    {
        return out;
    }
    
    /**
     * 关闭Socket（同时关闭其输入、输出流），不抛异常
     */
    public void close()
    {
        try
        {
            // Closing the socket also closes both cached streams, which releases threads reading
            // or writing them.
            socket.close();
        }
        catch (IOException e)
        {
            // 忽略
        }
    }
}
