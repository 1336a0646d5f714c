/*
 * Adds write, clear and save rules to an Apache Commons CompositeConfiguration, so that changes go
 * to the child configurations built from a policy's external sources instead of to whichever child
 * first holds a key. Reads go through the composite as usual. getProperty and storeKeyIdx cache
 * which child first holds a key, and every write drops that cache entry so the next lookup
 * searches again. getExtConfNum counts the external children, which take the lowest indexes, and
 * as it does so it fills the child-to-source map that save and saveByKey use in their log
 * messages. With no policy, writes fall back to the plain composite and saves go to every child,
 * while the typed getters rethrow conversion and missing-key errors as UConfigurationException
 * with message codes.
 */
package com.huawei.bme.commons.uconfig;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConversionException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.XMLPropertiesConfiguration;
import com.huawei.bme.commons.uconfig.factory.PropertiesConfigure;
import com.huawei.bme.commons.util.ReflectionUtils;
import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * U composite configuration facet <br/>
 * 
 */
public class UCompositeConfiguration extends CompositeConfiguration implements UConfiguration {

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(UCompositeConfiguration.class);

    /**
     * Supplies the external sources. When this is null, every write, clear and save takes the
     * plain composite path, and getExtConfNum must not be called because it dereferences this
     * field.
     */
    private UPolicy uConfigPolicy;

    /**
     * Cache from a key to the index of the first child configuration found holding it. storeKeyIdx
     * fills it, and each write removes the key's entry because a write can move the key to another
     * child.
     */
    private Map<String, Integer> storedIdxMap;

    /**
     * Maps a child index to the position of its source in the policy's external source list. Each
     * getExtConfNum call writes the entries again, and the map is read only right after such a
     * call.
     */
    private Map<Integer, Integer> confSourceIdxMap;

    public UCompositeConfiguration(UPolicy policy) {
        this.uConfigPolicy = policy;
        storedIdxMap = new ConcurrentHashMap<String, Integer>();
        confSourceIdxMap = new ConcurrentHashMap<Integer, Integer>();
    }

    /**
     * Creates an instance with no policy, so every write and save follows the plain composite
     * rules.
     */
    public UCompositeConfiguration() {
        this(null);
    }

    public UConfiguration subSet(String prefix) {

        return InterfaceConverter.convertConfiguration2UConfiguration(super.subset(prefix));
    }

    /**
     * Sets the key in every child except the last, which in CompositeConfiguration is the
     * in-memory configuration. It then drops the cached index because the first holder may have
     * changed.
     */
    public void setPropertyAll(String key, Object value) {
        int configurations = super.getNumberOfConfigurations();
        for (int i = 0; i < configurations - 1; i++) {
            Configuration configuration = super.getConfiguration(i);
            configuration.setProperty(key, value);
        }

        storedIdxMap.remove(key);
    }

    @Override
    public Object getProperty(String key) {
        // Only a found value caches an index, so a missing key is searched for in full again on
        // the next call.
        Object obj = super.getProperty(key);
        if (null != obj) {
            storeKeyIdx(key);
        }
        return obj;
    }

    /**
     * Returns the cached index for the key, or finds the first child whose containsKey is true,
     * caches that index and returns it. The search runs in the composite's own lookup order, so
     * the index names the child whose value getProperty returns. When no child holds the key, it
     * returns null and caches nothing.
     */
    private Integer storeKeyIdx(String key) {
        if (!storedIdxMap.containsKey(key)) {
            int configurations = super.getNumberOfConfigurations();

            for (int i = 0; i < configurations; i++) {

                if (super.getConfiguration(i).containsKey(key)) {

                    storedIdxMap.put(key, i);
                    return i;
                }
            }

            return null;
        }

        return storedIdxMap.get(key);
    }

    @Override
    public void setProperty(String key, Object value) {
        // A key held by no child is ignored: nothing is set and no exception is raised.
        Integer idx = storeKeyIdx(key);
        if (idx != null) {
            if (uConfigPolicy == null) {
                Configuration configuration = super.getConfiguration(idx);
                configuration.setProperty(key, value);
                return;
            }
            // External children sit at indexes 0 to extSize - 1, and a key found there is
            // overwritten in place. A key first found in a later child is added to child 0
            // instead, which is searched first and so hides the old value. For example, with two
            // external children and the key first found at index 3, the new value goes into child
            // 0 and child 3 is left unchanged.
            int extSize = getExtConfNum();
            if (idx.intValue() < extSize) {
                Configuration configuration = super.getConfiguration(idx);
                configuration.setProperty(key, value);
            } else {
                if (extSize > 0) {
                    Configuration configuration = super.getConfiguration(0);
                    configuration.addProperty(key, value);
                } else {
                    // With no external children, the value goes into the composite's in-memory
                    // configuration.
                    getInMemoryConfiguration().addProperty(key, value);
                }

            }
            // The first holder may now be a different child, so the cached index is dropped.
            storedIdxMap.remove(key);
        }

    }

    /**
     * Counts the children built from external sources by walking the source list from last to
     * first. Each source adds one child per resource URL it resolves to, or one child if it
     * resolves to none. Example: source A with 2 URLs and source B with none give B index 0, A
     * indexes 1 and 2, and a result of 3. Callers must ensure the policy is non-null.
     */
    public int getExtConfNum() {
        int extConfNum = 0;
        List<ConfigureSource> sources = uConfigPolicy.getExtSources();
        int extSourceSize = sources.size();
        // The reverse walk gives the last source the lowest indexes. The children must have been
        // added in that same order for the index-to-source map to be right.
        for (int i = extSourceSize - 1; i >= 0; i--) {
            ConfigureSource source = sources.get(i);
            URL[] urls = ResourceResolverUtil.getResources(source.getSource());
            if (urls.length > 0) {
                for (int j = 0; j < urls.length; j++) {
                    confSourceIdxMap.put(extConfNum + j, i);
                }
                extConfNum += urls.length;
            } else {
                confSourceIdxMap.put(extConfNum, i);
                extConfNum++;
            }
        }
        return extConfNum;
    }

    @Override
    public void clearProperty(String key) {
        // A key no child holds is ignored. Without a policy, the parent clears the key from all
        // children.
        Integer idx = storeKeyIdx(key);
        if (idx != null) {
            if (uConfigPolicy == null) {
                super.clearProperty(key);
                storedIdxMap.remove(key);
                return;
            }
            // With a policy, removes the key from the child that first holds it and from every
            // external child after it, then from the in-memory configuration. Children between the
            // external range and the in-memory one keep the key, so it may still resolve from them
            // afterwards.
            int extSize = getExtConfNum();
            if (idx.intValue() < extSize) {
                while (idx.intValue() < extSize) {
                    Configuration configuration = super.getConfiguration(idx);
                    configuration.clearProperty(key);
                    idx++;
                }
            }
            getInMemoryConfiguration().clearProperty(key);
            storedIdxMap.remove(key);
        }
    }

    @Override
    public void addProperty(String key, Object value) {
        // Without a policy, the parent adds the value to its in-memory configuration.
        if (uConfigPolicy == null) {
            super.addProperty(key, value);
            return;
        }
        // This reads the source count directly and does not refresh confSourceIdxMap. The count is
        // positive exactly when getExtConfNum's result is, because every source adds at least one
        // child.
        int extSize = uConfigPolicy.getExtSources().size();
        if (extSize > 0) {
            Configuration configuration = super.getConfiguration(0);
            // If child 0 already holds the key, the value is appended there. Otherwise the
            // effective value from another child is carried along, so child 0, which shadows the
            // others, receives both. For example, an existing a plus an added b adds the pair [a,
            // b] to child 0.
            if (configuration.getProperty(key) != null) {
                configuration.addProperty(key, value);
            } else {
                // This getProperty call also caches the key's index, and that entry is dropped at
                // the end of the method.
                Object originalValue = getProperty(key);
                if (originalValue == null) {
                    configuration.addProperty(key, value);
                } else {
                    configuration.addProperty(key, Arrays.asList(originalValue, value));
                }
            }
        } else {
            getInMemoryConfiguration().addProperty(key, value);
        }
        storedIdxMap.remove(key);
    }

    @Override
    public void save() {
        // Without a policy, calls save reflectively on each child except the in-memory one.
        // Children without a public no-argument save are skipped, and the results are discarded.
        if (uConfigPolicy == null) {
            callAllConfigsMethod("save", new Class[] {}, new Object[] {});
            return;
        }
        // Only the external children are saved. A child without a file name is skipped and logged
        // with the source it came from, which is found through the map that getExtConfNum has just
        // filled.
        int extSize = getExtConfNum();
        if (extSize > 0) {
            for (int i = 0; i < extSize; i++) {
                String fileName = null;
                Configuration configuration = super.getConfiguration(i);
                fileName = getFileName(configuration);
                if (fileName != null) {
                    ReflectionUtils.invokeMethod("save", configuration, new Class[] {},
                            new Object[] {});
                } else {
                    int sourceIdx = confSourceIdxMap.get(i);
                    ConfigureSource source = uConfigPolicy.getExtSources().get(sourceIdx);
                    if (DEBUGGER.isInfoEnable()) {
                        DEBUGGER.info("save the configuration file failed,because could not find"
                                + " file(s) for source:" + source.getSource());
                    }
                }
            }
        }

    }

    /**
     * Reads the file name of the three file-backed types this class knows. For any other type, or
     * a null configuration, it returns null, and callers then treat the child as not savable.
     */
    private String getFileName(Configuration configuration) {
        String fileName = null;
        if (null == configuration) {
            return null;
        }
        if (configuration instanceof PropertiesConfigure) {
            fileName = ((PropertiesConfigure) configuration).getFileName();
        }
        if (configuration instanceof XMLConfiguration) {
            fileName = ((XMLConfiguration) configuration).getFileName();
        }
        if (configuration instanceof XMLPropertiesConfiguration) {
            fileName = ((XMLPropertiesConfiguration) configuration).getFileName();
        }
        return fileName;
    }

    @Override
    public void saveByKey(String key) {
        // Saves only the child that first holds the key, and an unknown key is ignored. With a
        // policy, a key whose holder lies outside the external range is neither saved nor logged.
        Integer idx = storeKeyIdx(key);
        if (idx != null) {
            if (uConfigPolicy == null) {
                Configuration configuration = super.getConfiguration(idx);
                ReflectionUtils.invokeMethod("save", configuration, new Class[] {}, new Object[] {});
                return;
            }
            int extSize = getExtConfNum();
            if (idx.intValue() < extSize) {
                Configuration configuration = super.getConfiguration(idx);
                String fileName = getFileName(configuration);
                if (fileName == null) {
                    // Looked up by child index. This entry exists because getExtConfNum has just
                    // run and idx is below extSize.
                    int sourceIdx = confSourceIdxMap.get(idx);
                    ConfigureSource source = uConfigPolicy.getExtSources().get(sourceIdx);
                    if (DEBUGGER.isInfoEnable()) {
                        DEBUGGER.info("save the configuration file failed,because could not "
                                + "find file(s) for source:" + source.getSource());
                    }
                } else {
                    ReflectionUtils.invokeMethod("save", configuration, new Class[] {},
                            new Object[] {});
                }
            }
        }
    }

    /**
     * Looks up the public method by name and parameter types on each child except the last, the
     * in-memory one. When mustCall is set, it invokes the method with paramObject and collects the
     * return value, so the list holds one entry per child that has the method, in child order. A
     * child without the method is logged and skipped. When throwNoSuchMethodException is set, such
     * a child instead ends the loop with UConfigurationException code 405410201.
     */
    private List<Object> callAllConfigsMethod(String method, Class[] paramType,
            Object[] paramObject, boolean throwNoSuchMethodException, boolean mustCall)
            throws NoSuchMethodException {
        List<Object> result = new LinkedList<Object>();
        int configurations = super.getNumberOfConfigurations();
        for (int i = 0; i < configurations - 1; i++) {
            Configuration configuration = super.getConfiguration(i);

            try {
                Method callMethod = configuration.getClass().getMethod(method,
                        paramType);
                if (mustCall) {
                    Object invokeResult = ReflectionUtils.invokeMethod(callMethod, configuration,
                            paramObject);
                    result.add(invokeResult);
                }
            } catch (NoSuchMethodException e) {
                if (DEBUGGER.isDebugEnable()) {
                    DEBUGGER.debug("Configuration can not save!" + method + " method.", e);
                }
                if (throwNoSuchMethodException) {
                    UConfigurationException ue = new UConfigurationException("405410201", e);
                    DEBUGGER.debug("Configuration can not save", ue);
                    throw ue;
                }
            }

        }
        return result;
    }

    /**
     * call all configure's specific method
     */
    public List<Object> callAllConfigsMethod(String method, Class[] paramType, Object[] paramObject) {
        List<Object> l = null;
        try {
            // The throw flag is off, so a child lacking the method is skipped, and the returned
            // list can be shorter than the number of children searched.
            l = callAllConfigsMethod(method, paramType, paramObject, false, true);
        } catch (NoSuchMethodException e) {

        }
        return l;
    }

    /**
     * method: if all configs support the specific method.
     * @return true or false
     */
    public boolean isAllConfigsSupportMethod(String method, Class[] paramType, Object[] paramObject) {
        try {
            callAllConfigsMethod(method, paramType, paramObject, true, false);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        } catch (UConfigurationException e) {
            return false;
        }
    }

    /**
     * Getters that take a default return it when the key is absent. They turn a value that cannot
     * be converted into UConfigurationException 405410217, with the key and the target type name
     * as arguments.
     */
    @Override
    public BigDecimal getBigDecimal(String key, BigDecimal defaultValue) {
        try {
            return super.getBigDecimal(key, defaultValue);
        } catch (ConversionException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Conversion error!", e);
            }
            String[] args = { key, "BigDecimal" };
            throw new UConfigurationException("405410217", args, e);
        }
    }

    @Override
    public BigDecimal getBigDecimal(String key) {
        try {
            return super.getBigDecimal(key);
        } catch (NoSuchElementException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("No such element error!", e);
            }
            String[] args = { key };
            throw new UConfigurationException("405410218", args, e);
        }
    }

    @Override
    public BigInteger getBigInteger(String key, BigInteger defaultValue) {
        try {
            return super.getBigInteger(key, defaultValue);
        } catch (ConversionException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Conversion error!", e);
            }
            String[] args = { key, "BigInteger" };
            throw new UConfigurationException("405410217", args, e);
        }
    }

    @Override
    public BigInteger getBigInteger(String key) {
        try {
            return super.getBigInteger(key);
        } catch (NoSuchElementException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("No such element error!", e);
            }
            String[] args = { key };
            throw new UConfigurationException("405410218", args, e);
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // Overloads with a primitive default box it and call the wrapper overload, so they share
        // its error wrapping. The non-null default keeps the unboxed result from being null on an
        // absent key.
        return getBoolean(key, Boolean.valueOf(defaultValue));
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        try {
            return super.getBoolean(key, defaultValue);
        } catch (ConversionException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Conversion error!", e);
            }
            String[] args = { key, "Boolean" };
            throw new UConfigurationException("405410217", args, e);
        }
    }

    @Override
    public boolean getBoolean(String key) {
        try {
            return super.getBoolean(key);
        } catch (NoSuchElementException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("No such element error!", e);
            }
            String[] args = { key };
            throw new UConfigurationException("405410218", args, e);
        }
    }

    @Override
    public byte getByte(String key, byte defaultValue) {
        return getByte(key, Byte.valueOf(defaultValue));
    }

    @Override
    public Byte getByte(String key, Byte defaultValue) {
        try {
            return super.getByte(key, defaultValue);
        } catch (ConversionException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Conversion error!", e);
            }
            String[] args = { key, "Byte" };
            throw new UConfigurationException("405410217", args, e);
        }
    }

    @Override
    public byte getByte(String key) {
        try {
            return super.getByte(key);
        } catch (NoSuchElementException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("No such element error!", e);
            }
            String[] args = { key };
            throw new UConfigurationException("405410218", args, e);
        }
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        return getDouble(key, Double.valueOf(defaultValue));
    }

    @Override
    public Double getDouble(String key, Double defaultValue) {
        try {
            return super.getDouble(key, defaultValue);
        } catch (ConversionException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Conversion error!", e);
            }
            String[] args = { key, "Double" };
            throw new UConfigurationException("405410217", args, e);
        }
    }

    @Override
    public double getDouble(String key) {
        try {
            return super.getDouble(key);
        } catch (NoSuchElementException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("No such element error!", e);
            }
            String[] args = { key };
            throw new UConfigurationException("405410218", args, e);
        }
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return getFloat(key, Float.valueOf(defaultValue));
    }

    @Override
    public Float getFloat(String key, Float defaultValue) {
        try {
            return super.getFloat(key, defaultValue);
        } catch (ConversionException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get Float error!", e);
            }
            String[] args = { key, "Float" };
            throw new UConfigurationException("405410217", args, e);
        }
    }

    @Override
    public float getFloat(String key) {
        try {
            return super.getFloat(key);
        } catch (NoSuchElementException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get Float error!", e);
            }
            String[] args = { key };
            throw new UConfigurationException("405410218", args, e);
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        // Calls getInteger with the default boxed, so conversion errors are wrapped the same way
        // as for the other typed getters.
        return getInteger(key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        try {
            return super.getInt(key);
        } catch (NoSuchElementException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get int error!", e);
            }
            String[] args = { key };
            throw new UConfigurationException("405410218", args, e);
        }
    }

    @Override
    public Integer getInteger(String key, Integer defaultValue) {
        try {
            return super.getInteger(key, defaultValue);
        } catch (ConversionException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get Integer error!", e);
            }
            String[] args = { key, "Integer" };
            throw new UConfigurationException("405410217", args, e);
        }
    }

    /**
     * Only conversion errors are wrapped here, with List as the type name.
     */
    @Override
    public List getList(String key) {
        try {
            return super.getList(key);
        } catch (ConversionException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get List error!", e);
            }
            String[] args = { key, "List" };
            throw new UConfigurationException("405410217", args, e);
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return getLong(key, Long.valueOf(defaultValue));
    }

    @Override
    public Long getLong(String key, Long defaultValue) {
        try {
            return super.getLong(key, defaultValue);
        } catch (ConversionException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get Long error!", e);
            }
            String[] args = { key, "Long" };
            throw new UConfigurationException("405410217", args, e);
        }
    }

    @Override
    public long getLong(String key) {
        try {
            return super.getLong(key);
        } catch (NoSuchElementException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get Long error!", e);
            }
            String[] args = { key };
            throw new UConfigurationException("405410218", args, e);
        }
    }

    /**
     * The parent throws IllegalArgumentException when a list entry has no equals sign. It is
     * rethrown as UConfigurationException with a text argument in place of a numeric message code.
     */
    @Override
    public Properties getProperties(String key, Properties defaultValue) {
        try {
            return super.getProperties(key, defaultValue);
        } catch (IllegalArgumentException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get Properties error!", e);
            }
            throw new UConfigurationException("Does not contain an equals sign!", e);
        }
    }

    @Override
    public Properties getProperties(String key) {
        // Passes a null default, so an absent key yields whatever the parent returns for a null
        // default.
        return getProperties(key, null);
    }

    @Override
    public short getShort(String key, short defaultValue) {
        return getShort(key, Short.valueOf(defaultValue));
    }

    @Override
    public Short getShort(String key, Short defaultValue) {
        try {
            return super.getShort(key, defaultValue);
        } catch (ConversionException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get Short error!", e);
            }
            String[] args = { key, "Short" };
            throw new UConfigurationException("405410217", args, e);
        }
    }

    @Override
    public short getShort(String key) {
        try {
            return super.getShort(key);
        } catch (NoSuchElementException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get Short error!");
            }
            String[] args = { key };
            throw new UConfigurationException("405410218", args, e);
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        try {
            return super.getString(key, defaultValue);
        } catch (ConversionException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get String error!");
            }
            String[] args = { key, "String" };
            throw new UConfigurationException("405410217", args, e);
        }
    }

    @Override
    public String getString(String key) {
        try {
            return super.getString(key);
        } catch (NoSuchElementException e) {
            if (DEBUGGER.isDebugEnable()) {
                DEBUGGER.debug("Get String error!", e);
            }
            String[] args = { key };
            throw new UConfigurationException("405410218", args, e);
        }
    }

    @Override
    public Iterator getKeys(String prefix) {
        if (prefix == null || prefix.length() == 0) {
            UConfigurationException ue = new UConfigurationException("405410219");
            DEBUGGER.debug("UConfig key prefix is null!", ue);
            throw ue;
        } else {
            return super.getKeys(prefix);
        }
    }
}
