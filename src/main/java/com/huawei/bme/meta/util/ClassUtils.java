package com.huawei.bme.meta.util;

import com.huawei.csc.kernel.commons.util.Assert;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类工具类
 * 
 * 
 */
public class ClassUtils {
    /**
     * List制定的后缀名
     */
    public static final String ARRAY_SUFFIX = "[]";

    /**
     * 简单类型
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TYPEMAP = new HashMap<Class<?>, Class<?>>(8);

    /**
     * 基本类型到包装类型的映射
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_TYPE_TO_WRAPPER_MAP =
            new HashMap<Class<?>, Class<?>>(8);

    static {
        PRIMITIVE_TYPEMAP.put(Boolean.class, boolean.class);
        PRIMITIVE_TYPEMAP.put(Byte.class, byte.class);
        PRIMITIVE_TYPEMAP.put(Character.class, char.class);
        PRIMITIVE_TYPEMAP.put(Double.class, double.class);
        PRIMITIVE_TYPEMAP.put(Float.class, float.class);
        PRIMITIVE_TYPEMAP.put(Integer.class, int.class);
        PRIMITIVE_TYPEMAP.put(Long.class, long.class);
        PRIMITIVE_TYPEMAP.put(Short.class, short.class);
        for (Map.Entry<Class<?>, Class<?>> entry : PRIMITIVE_TYPEMAP.entrySet()) {
            PRIMITIVE_TYPE_TO_WRAPPER_MAP.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * loadClass
     * 
     * @param className
     *            类名
     * @return Class
     * @throws ClassNotFoundException
     *             异常
     */
    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        // With no caller given, ClassUtils is used as the caller. That makes the last step in the
        // loader chain repeat the third.
        return loadClass(className, ClassUtils.class);
    }

    /**
     * loadClass
     * 
     * @param className
     *            类名
     * @param callingClass
     *            类类型
     * @return Class
     * @throws ClassNotFoundException
     *             异常
     */
    public static Class<?> loadClass(String className, Class<?> callingClass)
            throws ClassNotFoundException {

        // Loaders are tried in order: kernel lookup, then the thread context loader, then
        // ClassUtils's loader, then the caller's loader. The first non-null result wins.
        Class<?> clazz = loadClassByClassForname(className);

        if (null == clazz) {
            clazz = loadClassByCurrentThread(className);
        }

        if (null == clazz) {
            clazz = loadClassByClass(className, ClassUtils.class);
        }

        if (null == clazz && null != callingClass) {
            clazz = loadClassByClass(className, callingClass);
        }

        // ClassNotFoundException is raised only after every loader has returned null.
        if (null == clazz) {
            throw new ClassNotFoundException(className);
        }

        return clazz;
    }

    /**
     * Load the class with the specified name, using the "current" thread context class loader.
     * 
     * @param className
     *            The name of the class to load.
     * @return The loaded class, or null if it was not found
     */
    private static Class<?> loadClassByCurrentThread(final String className)
            throws ClassNotFoundException {
        // doPrivileged runs the lookup with this code's own permissions when a SecurityManager is
        // active.
        Class<?> clazz =
                (Class<?>) AccessController.doPrivileged(new PrivilegedAction<Object>() {
                    public Object run() {
                        try {
                            return Thread.currentThread().getContextClassLoader()
                                    .loadClass(className);
                        } catch (ClassNotFoundException ex) {
                            // A miss maps to null so that the next loader in the chain is tried.
                            return null;
                        }
                    }
                });

        return clazz;

    }

    /**
     * Load the class with the specified name, using the specified classloader
     * 
     * @param className
     *            The name of the class to load.
     * @param currentClazz
     *            The class whose ClassLoader is to be used to load the class.
     * @return The loaded class, or null if it was not found
     */
    private static Class<?> loadClassByClass(final String className, final Class<?> currentClazz)
            throws ClassNotFoundException {
        Class<?> claz = (Class<?>) AccessController.doPrivileged(new PrivilegedAction<Object>() {
            public Object run() {
                try {
                    return currentClazz.getClassLoader().loadClass(className);
                } catch (ClassNotFoundException ex) {
                    // A miss maps to null. The chain in loadClass decides whether to fail.
                    return null;
                }
            }
        });

        return claz;

    }

    /**
     * Load the class with the specified name, using the kernel class lookup
     * 
     * @param className
     *            The name of the class to load.
     * @return The loaded class, or null if it was not found
     */
    private static Class<?> loadClassByClassForname(final String className)
            throws ClassNotFoundException {
        // This is tried first, so it takes precedence over the thread context and class loaders.
        Class<?> claz = (Class<?>) AccessController.doPrivileged(new PrivilegedAction<Object>() {
            public Object run() {
                try {
                    return com.huawei.csc.kernel.commons.util.ClassUtils.getClassForName(className);
                } catch (ClassNotFoundException ex) {
                    return null;
                }
            }
        });

        return claz;

    }

    /**
     * isAssignable
     * 
     * @param lhsType
     *            class
     * @param rhsType
     *            class
     * @return boolean
     */
    public static boolean isAssignable(Class<?> lhsType, Class<?> rhsType) {
        // Both types are required. A null type fails the assertion.
        Assert.notNull(lhsType, "Left-hand side type must not be null");
        Assert.notNull(rhsType, "Right-hand side type must not be null");
        // This is true when rhsType is the same as lhsType or is a subtype of it. For example,
        // (Number.class, Integer.class) is true.
        if (lhsType.isAssignableFrom(rhsType)) {
            return true;
        }
        if (lhsType.equals(PRIMITIVE_TYPEMAP.get(rhsType))) {
            return true;
        }
        return false;
    }

    /**
     * @param clazz
     *            class
     * @return String
     */
    public static String getQualifiedName(Class<?> clazz) {
        Assert.notNull(clazz, "Class must not be null");
        return clazz.getName();
    }

    /**
     * @param clazz
     *            类
     * @return Class
     */
    public static Class<?> resolvePrimitiveIfNecessary(Class<?> clazz) {
        Assert.notNull(clazz, "Class must not be null");
        // Non-primitive classes are returned unchanged.
        return (clazz.isPrimitive() ? PRIMITIVE_TYPE_TO_WRAPPER_MAP.get(clazz) : clazz);
    }

    /**
     * @param clazz
     *            clazz
     * @return List<Field>
     */
    public static List<Field> getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<Field>();
        return getFields(clazz, fields);
    }

    /**
     * @param clazz
     *            clazz
     * @param fields
     *            fields
     * @return List<Field>
     */
    public static List<Field> getFields(Class<?> clazz, List<Field> fields) {
        // Recursion runs up to the highest superclass below Object before adding any fields.
        // Superclass fields therefore come first: for B extends A, the result is A's fields, then
        // B's. Private and static fields are included.
        if (null != clazz.getSuperclass() && !clazz.getSuperclass().equals(Object.class)) {
            ClassUtils.getFields(clazz.getSuperclass(), fields);
        }
        // The fields are appended to the given list, and the same list is returned.
        fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
        return fields;
    }
}
