package com.huawei.bme.container.annotation.annotation;

/**
 * Scopes supported. Example:
 * <pre>
 * &#064;Bean(scope=Scope.DEFAULT)
 *  public class SimpleMovieLister {
 *   }
 * </pre>
 * 
 * 
 */
public enum Scope {
    /**
     * request.
     */
    REQUEST(0, "request"),

    /**
     * session.
     */
    SESSION(1, "session"),

    /**
     * globalSession.
     */
    DEFAULT(2, "globalSession");

    /**
     * value.
     */
    private final int value;

    /**
     * scopeName.
     */
    private final String scopeName;

    /**
     * @return the value
     */
    public int getValue() {
        return value;
    }

    /**
     * Scope.
     * 
     * @param value
     *            int
     * @param scopeName
     *            String
     */
    private Scope(int value, String scopeName) {
        // value follows declaration order: REQUEST 0, SESSION 1, DEFAULT 2. DEFAULT's name is
        // "globalSession".
        this.value = value;
        this.scopeName = scopeName;
    }

    /**
     * getScopeName get Scope Name.
     * 
     * @return the scopeName
     */
    public String getScopeName() {
        // Only non-DEFAULT scopes pass this name to setScope in AnnotationBeanDefinitionReader.
        return scopeName;
    }
}
