/*
 * start discards the UOAAccess instance it fetches, so its effect lies only in obtaining it. stop
 * releases the agent connection through UOAAccessFacade.destroy.
 */
package com.huawei.bme.commons.om;

import com.huawei.bme.commons.om.util.UOAAccess;
import com.huawei.bme.commons.om.util.UOAAccessFacade;

/**
 * OM包在OSGi中启动时连接Agent, 停止时释放Agent连接
 */
public class UOAOsgiActivator implements OsgiFragmentActivator
{
    public void start()
    {
        UOAAccess.getInstance();
    }

    public void stop()
    {
        UOAAccessFacade.getInstance().destroy();
    }
}
