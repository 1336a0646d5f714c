package com.huawei.bme.container.model;

import java.util.Collection;

/**
 * One configured extension: its parameters and the ID of the extension point it plugs into.
 */
public interface Extension extends Identity {

    /**
     * A parameter may nest sub parameters. getSubParameters(name) groups every sub parameter with
     * that name, while getSubParameter(name) returns a single one.
     */
    public static interface Parameter extends Identity {

        /**
         * Get value.
         * 
         * @return
         */
        String getValue();

        /**
         * Get sub parameters
         * 
         * @return
         */
        Collection<?> getSubParameters();

        /**
         * Get parameter by {@value name}
         * 
         * @param name
         * @return
         */
        Parameter getSubParameter(String name);

        /**
         * Group getting sub parameters by {@value name}
         * 
         * @param name
         * @return
         */
        Parameter[] getSubParameters(String name);

        /**
         * Get the declaring extension
         * 
         * @return
         */
        Extension getDeclaringExtension();
    }

    /**
     * Get unique identity.
     * 
     * @return
     */
    String getUniqueId();

    /**
     * Get parameters.
     * 
     * @return
     */
    Collection<?> getParameters();

    /**
     * Get parameter by {@value name}.
     * 
     * @param name
     * @return
     */
    Parameter getParameter(String name);

    /**
     * Group getting the specified parameters by {@value name}.
     * 
     * @param name
     * @return
     */
    Parameter[] getParameters(String name);

    /**
     * Get the extension point id.
     * 
     * @return
     */
    String getExtendedPointId();

    /**
     * Check the state of the extension.
     * 
     * @return
     */
    boolean isValid();
}
