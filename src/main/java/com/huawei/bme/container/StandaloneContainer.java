/*
 * Starts a Spring business container from the classpath outside an OSGi framework. startup clears
 * the uPolicy cache and marks the state INITIALIZING. It then installs a
 * PathMatchingResourcePatternResolver in ResolverHolder and runs the ContainerControl hooks before
 * and after loading a ClassPathXmlApplicationContext. Next it registers that context in the
 * unified holder and marks STARTUP_SUCCESS. Any exception marks STARTUP_FAILED and passes whatever
 * was built so far to contextDestroyed, which runs the close hooks around closing the context.
 * Progress and timings are printed to standard output.
 */
package com.huawei.bme.container;

import com.huawei.bme.commons.uconfig.UPolicyBuilder;
import com.huawei.bme.commons.util.ResolverHolder;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.bme.container.control.ContainerControl;
import com.huawei.bme.container.control.ContainerInfo;
import com.huawei.bme.container.control.ContainerStateHolder;
import com.huawei.bme.container.control.ContextRegistry;

import java.util.Date;

import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class StandaloneContainer {

    private static final String DEFAULT_CONFIG_LACATIONS = "classpath*:META-INF/spring/*.service.xml";

    /**
     * Startup the container with the default configuration locations(<code>classpath*:META-INF/spring/*.service.xml</code>).
     * 
     * @see #startup(String[])
     */
    public void startup() {

        // A null array makes appendConfigLocations use only the default location.
        this.startup(null);
    }

    /**
     * Startup the container.
     */
    public void startup(String[] configLocations) {
        // Clean the ubep uPolicy cache.
        UPolicyBuilder.clearCache();

        // Set the container current state that is starting.
        ContainerStateHolder.setContainerState(ContainerStateHolder.INITIALIZING);

        ContainerControl containerControl = null;
        ClassPathXmlApplicationContext context = null;
        try {
        	PathMatchingResourcePatternResolver resolver=new PathMatchingResourcePatternResolver();
        	// The resolver is installed before the hooks and the context load run.
        	ResolverHolder.setResolver(resolver);
            long beginTime = System.currentTimeMillis();

            System.out.println("===============================================================================");
            System.out.println("Starting business container...\n");

            containerControl = new ContainerControl(null);
            containerControl.doBeforeContextLoad();

            System.out.println("[Context] Loading container context...");
            long begin = System.currentTimeMillis();
            // The context is assigned only if its constructor returns, so a failure while loading
            // leaves it null for the catch block.
            context = new ClassPathXmlApplicationContext(this.appendConfigLocations(configLocations));
            // Registration with the unified holder happens only after the context has loaded.
            ContextRegistry.getContextHolder().setContext(context);
            long end = System.currentTimeMillis();
            System.out.println("[Context] Container context is initialized successfully! [cost " + (end - begin) + "ms]");

            containerControl.doAfterContextLoad();

            System.out.println(ContainerInfo.containerStartSuccess());
            long endTime = System.currentTimeMillis();

            long costTime = endTime - beginTime;
            System.out.println("Container Startup cost " + costTime + " ms");
            System.out.println("===============================================================================");

            // Set the container current state that is started.
            ContainerStateHolder.setContainerState(ContainerStateHolder.STARTUP_SUCCESS);
            ContainerInfo.setStartTime(new Date());

            // Log
            DebugLog debugLogger = LogFactory.getDebugLog(StandaloneContainer.class);
            if (debugLogger.isInfoEnable()) {
                debugLogger.info("Business Container Starting cost " + costTime + " ms");
            }

        } catch (Exception ex) {

            // Set the container current state that is failed.
            ContainerStateHolder.setContainerState(ContainerStateHolder.STARTUP_FAILED);
            // Print exception
            ex.printStackTrace();

            // Either argument may be null, depending on where startup failed; contextDestroyed
            // checks each one before using it.
            contextDestroyed(containerControl, context);

        }
    }

    /**
     * Shutdown the container.
     */
    public void contextDestroyed(ContainerControl containerControl, ConfigurableApplicationContext appContext) {
        System.out.println("Closing business container...\n");

        // The before and after close hooks both run only when a ContainerControl exists.
        if (containerControl != null)
            containerControl.doBeforeContextClose();

        System.out.println("Closing container context...");

        if (appContext != null) {
            // The context is closed first and then removed from the unified holder.
            appContext.close();
          ContextRegistry.getContextHolder().clearCtx(appContext);
          
        }
            

        System.out.println("Container context is closed successfully!");

        if (containerControl != null)
            containerControl.doAfterContextClose();

        System.out.println(ContainerInfo.containerShutDownSuccess());
        System.out.println("===============================================================================");
    }

    private String[] appendConfigLocations(String[] configLocations) {
        // Null or empty input gives only the default location, for example null becomes
        // {DEFAULT_CONFIG_LACATIONS}.
        if (null == configLocations || 0 == configLocations.length) {
            return new String[] { DEFAULT_CONFIG_LACATIONS };
        }
        // The default always goes first and the caller's locations follow in order, so {"a.xml"}
        // becomes {DEFAULT_CONFIG_LACATIONS, "a.xml"}. Duplicates are not removed, so passing the
        // default again lists it twice.
        String[] mergedConfigLocations = new String[configLocations.length + 1];
        System.arraycopy(configLocations, 0, mergedConfigLocations, 1, configLocations.length);
        mergedConfigLocations[0] = DEFAULT_CONFIG_LACATIONS;
        return mergedConfigLocations;
    }

}
