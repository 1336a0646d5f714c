/*
 * On systems other than Windows, applies LogModUtils permissions to a log file that did not exist
 * yet and to the directories created for it. Windows and existing files go straight to the parent
 * setFile. Otherwise the first missing path prefix is found, the parent opens the file, and
 * permissions are set from that prefix down.
 */
package com.huawei.bme.commons.trace.util;

import com.huawei.bme.commons.util.LogModUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang.SystemUtils;

/**
 * 
 * 修复linux、unix系统中日志数据轮替时，文件权限继承的问题
 * 
 */
public class TraceRollingFileAppenderMod extends TraceRollingFileAppender {
    
    @Override
    public synchronized void setFile(final String fileName, final boolean append, final boolean bufferedIO,
            final int bufferSize) throws IOException {
        if (SystemUtils.IS_OS_WINDOWS) {
            super.setFile(fileName, append, bufferedIO, bufferSize);
            return;
        }

        File file = new File(fileName);
        if (file.exists()) {
            super.setFile(fileName, append, bufferedIO, bufferSize);
            return;
        }
        
        // 找到第一个不存在的路径
        String[] strs = fileName.split(SystemUtils.FILE_SEPARATOR);
        StringBuffer buffer = new StringBuffer();
        buffer.append(strs[0]);
        
        int index = 0;
        // For /var/log/app/trace.log with /var/log/app missing, the parts are empty, var, log, app
        // and trace.log, and the loop stops with buffer /var/log/app and index 4; the empty first
        // prefix is passed over by the length test.
        for (int i = 1; i < strs.length; i++) {
            index = i;
            file = new File(buffer.toString());
            if (! file.exists() && 0 != buffer.length()) {
                break;
            }
            
            buffer.append(SystemUtils.FILE_SEPARATOR);
            buffer.append(strs[i]);
        }

        // 创建日志文件
        super.setFile(fileName, append, bufferedIO, bufferSize);

        // 设置新建目录的权限
        for (int i = index; i < strs.length; i++) {
            // From the first missing prefix onward, each prefix that now exists as a directory
            // gets folder permission.
            file = new File(buffer.toString());
            if (file.exists() && file.isDirectory()) {
                LogModUtils.setFloderPermission(buffer.toString());
            }

            buffer.append(SystemUtils.FILE_SEPARATOR);
            buffer.append(strs[i]);
        }

        // 设置该文件的权限
        LogModUtils.setFilePermission(fileName);
    }
}
