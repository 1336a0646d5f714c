/*
 * Declares a key-value configuration contract: callers add, set, clear and look up properties by
 * string key, read values back as primitive, boxed, big-number, string, array or list types,
 * narrow the view to a prefixed subset, and persist either everything or one key. Most typed
 * getters come in a form with no default plus default-taking forms, and several keep primitive and
 * boxed default overloads side by side so a null default can be passed.
 */
package com.huawei.bme.commons.uconfig;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public interface UConfiguration {
    
    /**
     * Returns another UConfiguration, so subsets can be narrowed again by chaining further subSet
     * calls.
     */
    public UConfiguration subSet(String prefix);

    public boolean isEmpty();
    
    public boolean containsKey(String key);

    public void addProperty(String key, Object value);

    public void setProperty(String key, Object value);
    
    public void setPropertyAll(String key, Object value);

    public void clearProperty(String key);

    public void clear();

    public Object getProperty(String key);

    /**
     * The raw Iterator declares no element type, so callers must cast each element they take from
     * it.
     */
    public Iterator getKeys(String prefix);

    public Iterator getKeys();

    public Properties getProperties(String key);

    public boolean getBoolean(String key);

    public boolean getBoolean(String key, boolean defaultValue);

    /**
     * Java resolves getBoolean(key, true) to the primitive overload and getBoolean(key, null) to
     * this one, since only the boxed parameter accepts null.
     */
    public Boolean getBoolean(String key, Boolean defaultValue);

    public byte getByte(String key);

    public byte getByte(String key, byte defaultValue);

    public Byte getByte(String key, Byte defaultValue);

    public double getDouble(String key);

    public double getDouble(String key, double defaultValue);

    public Double getDouble(String key, Double defaultValue);

    public float getFloat(String key);

    public float getFloat(String key, float defaultValue);

    public Float getFloat(String key, Float defaultValue);

    public int getInt(String key);

    public int getInt(String key, int defaultValue);

    /**
     * The boxed int default lives under a different name, so getInt(key, someInteger) unboxes the
     * argument into the primitive overload and throws NullPointerException when someInteger is
     * null.
     */
    public Integer getInteger(String key, Integer defaultValue);

    public long getLong(String key);

    public long getLong(String key, long defaultValue);

    public Long getLong(String key, Long defaultValue);

    public short getShort(String key);

    public short getShort(String key, short defaultValue);

    public Short getShort(String key, Short defaultValue);


    public BigDecimal getBigDecimal(String key);

    public BigDecimal getBigDecimal(String key, BigDecimal defaultValue);

    public BigInteger getBigInteger(String key);

    public BigInteger getBigInteger(String key, BigInteger defaultValue);

    public String getString(String key);

    public String getString(String key, String defaultValue);


    public String[] getStringArray(String key);

    public List getList(String key);

    public List getList(String key, List defaultValue);

    public void save();
    
    public void saveByKey(String key);
    
 

}
