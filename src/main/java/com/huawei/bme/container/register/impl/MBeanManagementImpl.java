/*
 * Registers and removes MBeans on the JVM's platform MBean server by ObjectName string.
 * Registration wraps the instance in a StandardMBean built against the given interface, and
 * failures are logged as warnings rather than thrown to the caller.
 */
package com.huawei.bme.container.register.impl;

import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.register.MBeanManagement;
import com.huawei.bme.container.register.RegistryFactoryBean;

import java.lang.management.ManagementFactory;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public class MBeanManagementImpl implements MBeanManagement {

    private static final DebugLog logger = LogFactory.getDebugLog(RegistryFactoryBean.class);

    @Override
    public <T> void registerMBean(T mbeanInstance, Class<T> mbeanInterface, String objectName) {

        try {
            ObjectName name = new ObjectName(objectName);
            StandardMBean mxBean = new StandardMBean(mbeanInstance, mbeanInterface);
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            // A non-pattern name matches at most one MBean, so an empty set means the name is
            // free; otherwise the old MBean is unregistered first so the new instance replaces it.
            Set<ObjectName> set = mbs.queryNames(name, null);
            if (set != null && set.isEmpty()) {
                mbs.registerMBean(mxBean, name);
            } else {
                mbs.unregisterMBean(name);
                mbs.registerMBean(mxBean, name);
            }

        } catch (Exception e) {
            logger.warn("Error registering a MBean with objectname ' "+objectName+" ' for JMX management",e);
        }
    }

    @Override
    public void unregisterMBean(String objectName) {
    	// Any failure, including a malformed name or a name that is not registered, is ignored.
    	try {
			ObjectName name = new ObjectName(objectName);
			MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
			mbs.unregisterMBean(name);
		} catch (Exception ignore) {
		}
    }

}
