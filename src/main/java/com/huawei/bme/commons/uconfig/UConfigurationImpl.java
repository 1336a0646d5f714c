/*
 * Answers reads by forwarding each call to the one wrapped Configuration and rejects every change.
 * Single-argument getters map a NoSuchElementException from the delegate to code 405410218.
 * Defaulted object getters map a ConversionException to 405410217, and the primitive defaulted
 * getters box their default and forward to them. Every mutator and save call goes through
 * throwsException, and subSet wraps the delegate's subset in a new instance of this class. The
 * only state is the delegate reference and a logger shared by all instances.
 */
package com.huawei.bme.commons.uconfig;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConversionException;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;

/**
 * Read-only wrapper over a Configuration. Getters delegate; a missing key in a single-argument
 * getter and a conversion failure in a defaulted getter are each rethrown as a
 * UConfigurationException with its own code. Every modifying method throws.
 */
public class UConfigurationImpl  implements UConfiguration{
	
	/**
	 * Static, so all instances and subsets share it. Failures are logged only at debug level, so
	 * with debug off an exception reaches the caller without any log entry here.
	 */
	private static final DebugLog debuglogger = LogFactory.getDebugLog(UConfigurationImpl.class);
	
	/**
	 * Set once in the constructor. Every getter, containsKey, isEmpty and subSet reads through
	 * this reference.
	 */
	private Configuration configuration ;
	
	/**
	 * The configuration is not checked here; a null one fails with NullPointerException on the
	 * first read.
	 */
	public UConfigurationImpl(Configuration configuration){
		// Only the reference is stored, so later changes made to the delegate elsewhere show up in
		// reads through this wrapper.
		this.configuration=configuration;
	}
	
	// this configuration is read-only, every modifying operation fails
	private void throwsException(){
		// Each refusal uses this code, which is distinct from those for a missing key (405410218),
		// a failed conversion (405410217) and an empty prefix (405410219).
		UConfigurationException ue = new UConfigurationException("405410221");
		if(debuglogger.isDebugEnable()){
			debuglogger.debug("The Configuration return from subSet method only support get method", ue);
		}
		// Thrown whether or not debug logging is enabled, so no modifying call ever succeeds.
		throw ue;
	}
	@Override
	public void addProperty(String key, Object value) {
		// throwsException always throws, so this void body never completes normally and the
		// delegate is never touched.
		throwsException();
		
	}

	@Override
	public void clear() {
		throwsException();
		
	}

	@Override
	public void clearProperty(String key) {
		throwsException();
		
	}

	@Override
	public boolean containsKey(String key) {
		
		// Not translated. Callers can check a key here first to avoid the 405410218 error from the
		// single-argument getters.
		return configuration.containsKey(key);
	}

	@Override
	public BigDecimal getBigDecimal(String key) {
		// Only NoSuchElementException is translated here; any other exception from the delegate,
		// such as a ConversionException, propagates unchanged.
		try {
			return configuration.getBigDecimal(key);
		} catch (NoSuchElementException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("No such element error!", e);
			}
			// The original NoSuchElementException is kept as the cause, so its message naming the
			// key stays available.
			throw new UConfigurationException("405410218",e);
		}
	}

	@Override
	public BigDecimal getBigDecimal(String key, BigDecimal defaultValue) {
		// Only ConversionException is translated in the defaulted getters; NoSuchElementException
		// is not caught here.
		try {
			// A missing key returns defaultValue from the delegate. A present value that cannot be
			// converted, such as "abc" for a number, becomes a 405410217 error.
			return configuration.getBigDecimal(key, defaultValue);
		} catch (ConversionException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Conversion error!", e);
			}
			throw new  UConfigurationException("405410217", e);
		}
	}

	@Override
	public BigInteger getBigInteger(String key) {
		try {
			return configuration.getBigInteger(key);
		} catch (NoSuchElementException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("No such element error!", e);
			}
				throw new UConfigurationException("405410218",e);
		}
	}

	@Override
	public BigInteger getBigInteger(String key, BigInteger defaultValue) {
		try {
			return configuration.getBigInteger(key, defaultValue);
		} catch (ConversionException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Conversion error!", e);
			}
			throw new UConfigurationException("405410217", e);
		}
	}

	@Override
	public boolean getBoolean(String key) {
		try {
			// A present but unconvertible value raises ConversionException, which is not caught
			// here and reaches the caller unwrapped.
			return configuration.getBoolean(key);
		} catch (NoSuchElementException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("No such element error!", e);
			}
			throw new UConfigurationException("405410218",e);
		}
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		// The primitive default is boxed and routed to the Boolean overload so both share one
		// error mapping; the result is unboxed on return.
		return this.getBoolean(key, Boolean.valueOf(defaultValue));
	}

	@Override
	public Boolean getBoolean(String key, Boolean defaultValue) {
		try {
			return configuration.getBoolean(key, defaultValue);
		} catch (ConversionException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Conversion error!", e);
			}
			throw new UConfigurationException("405410217", e);
		}
	}

	@Override
	public byte getByte(String key) {
		try {
			return configuration.getByte(key);
		} catch (NoSuchElementException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("No such element error!", e);
			}
				throw new UConfigurationException("405410218",e);
		}
	}

	@Override
	public byte getByte(String key, byte defaultValue) {
		// The explicit Byte.valueOf is what selects the Byte overload; passing the primitive would
		// resolve to this method again and recurse without end. The same holds for the double,
		// float, long and short forms.
		return this.getByte(key, Byte.valueOf(defaultValue));
	}

	@Override
	public Byte getByte(String key, Byte defaultValue) {
		try {
			return configuration.getByte(key, defaultValue);
		} catch (ConversionException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Conversion error!", e);
			}
			throw new UConfigurationException("405410217", e);
		}
	}

	@Override
	public double getDouble(String key) {
		try {
			return configuration.getDouble(key);
		} catch (NoSuchElementException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("No such element error!", e);
			}
				throw new UConfigurationException("405410218",e);
		}
	}

	@Override
	public double getDouble(String key, double defaultValue) {
		return this.getDouble(key, Double.valueOf(defaultValue));
	}

	@Override
	public Double getDouble(String key, Double defaultValue) {
		try {
			return configuration.getDouble(key, defaultValue);
		} catch (ConversionException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Conversion error!", e);
			}
				throw new UConfigurationException("405410217",e);
		}
	}

	@Override
	public float getFloat(String key) {
		try {
			return configuration.getFloat(key);
		} catch (NoSuchElementException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Get Float error!",e);
			}
				throw new UConfigurationException("405410218",e);
		}
	}

	@Override
	public float getFloat(String key, float defaultValue) {
		return this.getFloat(key, Float.valueOf(defaultValue));
	}

	@Override
	public Float getFloat(String key, Float defaultValue) {
		try {
			return configuration.getFloat(key, defaultValue);
		} catch (ConversionException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Get Float error!",e);
			}
				throw new UConfigurationException("405410217",e);
		}
	}

	@Override
	public int getInt(String key) {
		try {
			// Same mapping as the other single-argument getters: only a missing key becomes
			// 405410218.
			return configuration.getInt(key);
		} catch (NoSuchElementException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Get int error!",e);
			}
				throw new UConfigurationException("405410218",e);
		}
	}

	@Override
	public int getInt(String key, int defaultValue) {
		// Routed through getInteger, not a getInt overload, so the default is boxed to Integer and
		// conversion failures get the same error code as getInteger.
		return this.getInteger(key, defaultValue);
	}

	@Override
	public Integer getInteger(String key, Integer defaultValue) {
		try {
			return configuration.getInteger(key, defaultValue);
		} catch (ConversionException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Get Integer error!",e);
			}
				throw new UConfigurationException("405410217",e);
		}
	}

	@Override
	public Iterator getKeys(String prefix) {
		// A null or empty prefix is rejected before reaching the delegate; use getKeys() to
		// iterate over all keys.
		if(prefix==null || prefix.length()==0){
			UConfigurationException ue = new UConfigurationException("405410219");
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("UConfig key prefix is null!", ue);
			}
			throw ue;
		}else{
			// The prefix is passed on unchanged; matching is left to the delegate.
			return configuration.getKeys(prefix);
		}
	}

	@Override
	public Iterator getKeys() {
		// Unlike getKeys(prefix), no argument check and no exception mapping apply here.
		return configuration.getKeys();
	}

	@Override
	public List getList(String key) {
		try {
			// This is the one single-argument getter that maps ConversionException rather than
			// NoSuchElementException, so its failures carry 405410217.
			return configuration.getList(key);
		} catch (ConversionException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Get List error!",e);
			}
				throw new UConfigurationException("405410217",e);
		}
	}

	@Override
	public List getList(String key, List defaultValue) {
		// No exception translation here: whatever the delegate throws reaches the caller as is.
		return  configuration.getList(key, defaultValue);
	}

	@Override
	public long getLong(String key) {
		try {
			return configuration.getLong(key);
		} catch (NoSuchElementException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Get Long error!",e);
			}
				throw new UConfigurationException("405410218",e);
		}
	}

	@Override
	public long getLong(String key, long defaultValue) {
		return this.getLong(key, Long.valueOf(defaultValue));
	}

	@Override
	public Long getLong(String key, Long defaultValue) {
		try {
			return configuration.getLong(key, defaultValue);
		} catch (ConversionException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Get Long error!",e);
			}
				throw new UConfigurationException("405410217",e);
		}
	}

	@Override
	public Properties getProperties(String key) {
		// Pass-through with no exception mapping; whatever the delegate throws reaches the caller
		// as is.
		return configuration.getProperties(key);
	}

	@Override
	public Object getProperty(String key) {
		// Returns the raw stored value with no type conversion and no exception mapping.
		return configuration.getProperty(key);
	}

	@Override
	public short getShort(String key) {
		try {
			return configuration.getShort(key);
		} catch (NoSuchElementException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Get Short error!");
			}
				throw new UConfigurationException("405410218",e);
		}
	}

	@Override
	public short getShort(String key, short defaultValue) {
		return this.getShort(key, Short.valueOf(defaultValue));
	}

	@Override
	public Short getShort(String key, Short defaultValue) {
		try {
			return configuration.getShort(key, defaultValue);
		} catch (ConversionException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Get Short error!",e);
			}
				throw new UConfigurationException("405410217",e);
		}
	}

	@Override
	public String getString(String key) {
		try {
			// Only a NoSuchElementException from the delegate becomes 405410218. Any other result,
			// including null, is returned as is.
			return configuration.getString(key);
		} catch (NoSuchElementException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Get String error!",e);
			}
				throw new UConfigurationException("405410218",e);
		}
	}

	@Override
	public String getString(String key, String defaultValue) {
		try {
			return configuration.getString(key, defaultValue);
		} catch (ConversionException e) {
			if(debuglogger.isDebugEnable()){
				debuglogger.debug("Get String error!");
			}
				throw new UConfigurationException("405410217",e);
		}
	}

	@Override
	public String[] getStringArray(String key) {
		// No exception mapping, unlike getString(key).
		return configuration.getStringArray(key);
	}

	@Override
	public boolean isEmpty() {
		// Reflects the delegate at call time; for a subSet view that is only the keys under its
		// prefix.
		return configuration.isEmpty();
	}

	@Override
	public void save() {
		// Saving is refused like any other change, so nothing is written back through this view.
		throwsException();
		
	}

	@Override
	public void setProperty(String key, Object value) {
		throwsException();
		
	}

	@Override
	public void setPropertyAll(String key, Object value) {
		throwsException();
		
	}

	@Override
	public UConfiguration subSet(String prefix) {
		
		// The subset is wrapped again, so the sub-view is read-only as well and fails on every
		// modifying call.
		return new UConfigurationImpl(configuration.subset(prefix));
	}

	@Override
	public void saveByKey(String key) {
		// Refused for any key, including a null one, before the key is looked at.
		this.throwsException();
	}
}
