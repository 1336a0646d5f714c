/*
 * Exception type for the configuration package that carries an error code in the inherited
 * exceptionBean. Constructors without an error-code argument use the fixed code 405410204, either
 * passing it to a superclass constructor along with message arguments or setting it on
 * exceptionBean after the superclass constructor has run.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.exception.GeneralBMEException;

public class UConfigurationException extends GeneralBMEException {
    
    private static final long serialVersionUID = 1L;

    public UConfigurationException() {
        
        exceptionBean.setCode("405410204");
    }
    
    public UConfigurationException(String errorcode, Object arg) {
        super(errorcode, arg);
    }
    
    public UConfigurationException(String errorcode) {
        
        // The code is applied only after the implicit no-argument superclass constructor has
        // finished.
        exceptionBean.setCode(errorcode);
    }
    
    public UConfigurationException(String errorcode, Throwable cause) {
        super(cause);
        exceptionBean.setCode(errorcode);
    }

    public UConfigurationException(Throwable cause) {
        super(cause);
        exceptionBean.setCode("405410204");
    }

    public UConfigurationException(Object[] parmas) {
        super("405410204", parmas);
    }

    public UConfigurationException(Object[] parmas, Throwable cause) {
        super("405410204", parmas, cause);
    }

    public UConfigurationException(String errorcode, Object[] parmas,
            Throwable cause) {
        super(errorcode, parmas, cause);
    }
}
