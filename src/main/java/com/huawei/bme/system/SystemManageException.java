/*
 * Exception raised by system-management operations. Each constructor passes its exception code,
 * optional message arguments (a single object or an array) and optional cause unchanged to
 * GeneralBMEException. The class adds no fields or behaviour of its own, so it serves to let
 * callers catch system-management failures separately by type.
 */
package com.huawei.bme.system;

import com.huawei.bme.commons.exception.GeneralBMEException;

/**
 * 业务配置基础异常信息
 */
public class SystemManageException extends GeneralBMEException {
    private static final long serialVersionUID = 1L;

    public SystemManageException() {
        super();
    }

    public SystemManageException(String exceptionCode) {
        super(exceptionCode);
    }

    public SystemManageException(String exceptionCode, Object arg) {
        super(exceptionCode, arg);
    }

    public SystemManageException(String exceptionCode, Object[] args) {
        super(exceptionCode, args);
    }

    public SystemManageException(String exceptionCode, Throwable cause) {
        super(exceptionCode, cause);
    }

    public SystemManageException(String exceptionCode, Object arg, Throwable cause) {
        super(exceptionCode, arg, cause);
    }

    public SystemManageException(String exceptionCode, Object[] args, Throwable cause) {
        super(exceptionCode, args, cause);
    }
}
