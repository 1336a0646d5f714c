/*
 * Exception for FileWatcher's URL open and read failures; its only constructor takes a message and
 * sets a fixed error code.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.exception.GeneralBMEException;

/**
 * 文件监听器错误异常
 * 
 */
public class FileWatcherException extends GeneralBMEException {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    public FileWatcherException(String msg) {
        super(msg);
        this.exceptionBean.setCode("405251234");
    }
}
