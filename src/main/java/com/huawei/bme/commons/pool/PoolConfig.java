package com.huawei.bme.commons.pool;

/**
 * A configuration of object pool.
 */
public class PoolConfig implements Cloneable
{	
	/**
	 * Pool has the number of instances active in the pool, and there are idle instances
	 * available in the pool.
	 */
	private int numActive = 0;

	/**
	 * Pool has the number of instances available in a pool for requests.
	 */
	private int numIdle = 0;

	/**
	 * The maximum number of objects that can be allocated by the pool (checked out to clients, or
	 * idle awaiting checkout) at a given time. When negative, there is no limit to the number of
	 * objects that can be managed by the pool at one time. When the value is reached, the pool is
	 * exhausted.
	 * 
	 * @see GenericObjectPool#borrowObject()
	 */
	private int maxActive = 8;

	/**
	 * The maximum number of idle objects that can sit in the pool at any time. When negative, there
	 * is no limit to the number of objects that can be managed by the pool at one time.
	 */
	private int maxIdle = 0;

	/**
	 * The minimum number of idle objects to have in the pool at any one time and which the idle
	 * object evictor will attempt to maintain for each key. If this value is not positive, no
	 * maintenance will be done. The default is 0 (zero).
	 * <p>
	 * Note: no maintenance is performed on the pool unless an positive
	 * <code>timeBetweenEvictionRunsMillis</code> is also specified. Also note that the number of
	 * idle instances in the pool may transiently fall below this value as clients such as
	 * {@link #borrowObject()} borrow instances without regard to this setting.
	 * <p>
	 * 
	 * @see GenericObjectPool#timeBetweenEvictionRunsMillis
	 */
	private int minIdle = 0;

    /**
	 * Controls the action when {@link GenericObjectPool#borrowObject()} is called while the
     * total number of Objects allocated in the pool is greater than or equal to the
     * value returned by {@link GenericObjectPool#getMaxActive()}. The default is
     * {@link PoolExhaustedAction#BLOCK_ACTION}.
	 */
	private PoolExhaustedAction exhaustedAction = PoolExhaustedAction.BLOCK_ACTION;

	/**
	 * The maximum time to wait when the pool is exhausted.
	 */
	private long maxWait = 0L;

	/**
	 * Construct an instance of the <code>PoolConfig</code> class with default value.
	 */
	public PoolConfig()
	{
	}

	/**
	 * Construct an instance of the <code>PoolConfig</code> class with specified value.
	 * @param minIdle <code>int</code> value of field minIdle
	 * @param maxIdle <code>int</code> value of field maxIdle
	 * @param maxActive <code>int</code> value of field maxActive
	 * @param maxWait <code>long</code> value of field maxWait
	 */
	public PoolConfig(int minIdle, int maxIdle, int maxActive, long maxWait)
	{
		// This form leaves numActive and numIdle at 0 and exhaustedAction at BLOCK_ACTION.
		this.minIdle = minIdle;
		this.maxIdle = maxIdle;
		this.maxActive = maxActive;
		this.maxWait = maxWait;
	}

	/**
	 * Construct an instance of the <code>PoolConfig</code> class with specified value.
	 * @param minIdle <code>int</code> value of field minIdle
	 * @param maxIdle <code>int</code> value of field maxIdle
	 * @param maxActive <code>int</code> value of field maxActive
	 * @param maxWait <code>long</code> value of field maxWait
	 * @param exhaustedAction <code>PoolExhaustedAction</code> value of field exhaustedAction
	 */
	public PoolConfig(int minIdle, int maxIdle, int maxActive, long maxWait,
			PoolExhaustedAction exhaustedAction)
	{
		// Passing null for exhaustedAction stores null and replaces the BLOCK_ACTION default.
		this(minIdle, maxIdle, maxActive, maxWait);
		this.exhaustedAction = exhaustedAction;
	}

	/**
	 * Get <code>long</code> value of field maxWait.
	 * @return <code>long</code> value of field maxWait
	 */
	public long getMaxWait()
	{
		return maxWait;
	}

	/**
	 * Set <code>long</code> value of field maxWait.
	 * @param maxWait : <code>long</code> value of field maxWait
	 */
	public void setMaxWait(long maxWait)
	{
		this.maxWait = maxWait;
	}

	/**
	 * Get <code>int</code> value of field maxActive.
	 * @return <code>int</code> value of field maxActive
	 */
	public int getMaxActive()
	{
		return maxActive;
	}

	/**
	 * Set <code>int</code> value of field maxActive.
	 * @param maxActive : <code>int</code> value of field maxActive
	 */
	public void setMaxActive(int maxActive)
	{
		// There is no range check. Per the field notes a negative value means no limit, and 0 is
		// stored just the same.
		this.maxActive = maxActive;
	}

	/**
	 * Get <code>int</code> value of field maxIdle.
	 * @return <code>int</code> value of field maxIdle
	 */
	public int getMaxIdle()
	{
		return maxIdle;
	}

	/**
	 * Set <code>int</code> value of field maxIdle.
	 * @param maxIdle : <code>int</code> value of field maxIdle
	 */
	public void setMaxIdle(int maxIdle)
	{
		this.maxIdle = maxIdle;
	}

	/**
	 * Get <code>int</code> value of field minIdle.
	 * @return <code>int</code> value of field minIdle
	 */
	public int getMinIdle()
	{
		return minIdle;
	}

	/**
	 * Set <code>int</code> value of field minIdle.
	 * @param minIdle : <code>int</code> value of field minIdle
	 */
	public void setMinIdle(int minIdle)
	{
		// minIdle is not compared with maxIdle, so a minIdle above maxIdle is kept as given.
		this.minIdle = minIdle;
	}

	/**
	 * Get <code>int</code> value of field numActive.
	 * @return <code>int</code> value of field numActive
	 */
	public int getNumActive()
	{
		return numActive;
	}

	/**
	 * Set <code>int</code> value of field numActive.
	 * @param numActive : <code>int</code> value of field numActive
	 */
	public void setNumActive(int numActive)
	{
		// numActive and numIdle are plain stored values. Nothing in this class keeps them in step
		// with a pool, so they hold whatever a setter last wrote.
		this.numActive = numActive;
	}

	/**
	 * Get <code>int</code> value of field numIdle.
	 * @return <code>int</code> value of field numIdle
	 */
	public int getNumIdle()
	{
		return numIdle;
	}

	/**
	 * Set <code>int</code> value of field numIdle.
	 * @param numIdle : <code>int</code> value of field numIdle
	 */
	public void setNumIdle(int numIdle)
	{
		this.numIdle = numIdle;
	}

	/**
     * Gets the configured value for whether the pool should block, error or
     * grow when {@link GenericObjectPool#borrowObject()} is called and the
     * pool is exhausted.
	 * 
	 * @return The configured value for whether the pool should block, error or
     *         grow when {@link GenericObjectPool#borrowObject()} is called and
     *         the pool is exhausted.
	 */
	public PoolExhaustedAction getExhaustedAction()
	{
		return exhaustedAction;
	}

	/**
     * Sets the configured value for whether the pool should block,.
	 * 
	 * @param exhaustedAction The configured value for whether the pool should
     * block.
	 * 
     * @see #getExhaustedAction
	 */
	public void setExhaustedAction(PoolExhaustedAction exhaustedAction)
	{
		this.exhaustedAction = exhaustedAction;
	}

        /**
         * Get a String representation of this PoolConfig object.
         * @return string
         * @see java.lang.Object#toString()
         */
	@Override
	public String toString()
	{
		// 100 is only a starting capacity, and the builder grows if the text runs longer.
		StringBuilder sb = new StringBuilder(100);
		sb.append("PoolConfig:minIdle=");
		sb.append(minIdle);
		sb.append(",maxIdle=");
		sb.append(maxIdle);
		sb.append(",maxActive=");
		sb.append(maxActive);
		sb.append(",maxWait=");
		sb.append(maxWait);
		sb.append(",exhaustedAction=");
		sb.append(exhaustedAction);
		sb.append(",numActive=");
		sb.append(numActive);
		sb.append(",numIdle=");
		sb.append(numIdle);
		sb.append(".");
		return sb.toString();
	}

    /**
     * Clone this object.
     * @return
     * @see java.lang.Object#clone()
     */
	public Object clone()
	{
		Object o = null;
		try
		{
			// The class implements Cloneable, so Object.clone does not throw here and the null
			// return is not reached. The copy is shallow, but every field is a primitive or an
			// enum constant, so the copies share nothing mutable.
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return o;
	}

	/**
	 * Test method.
	 * @param argv argument to main method
	 */
	public static void main(String[] argv)
	{
		// The default constructor prints numIdle=0 and maxWait=0.
		PoolConfig config = new PoolConfig();
		System.out.printf("numIdle=%d%n", config.numIdle);
		System.out.printf("maxWait=%d%n", config.maxWait);
		// This prints minIdle=5, maxIdle=10 and maxWait=1000L, where the L comes from the format
		// literal. numIdle and numActive stay 0 because no constructor sets them.
		config = new PoolConfig(5, 10, 20, 1000, PoolExhaustedAction.BLOCK_ACTION);
		System.out.printf("numIdle=%d%n", config.numIdle);
		System.out.printf("numActive=%d%n", config.numActive);
		System.out.printf("maxWait=%dL%n", config.maxWait);
		System.out.printf("maxIdle=%d%n", config.maxIdle);
		System.out.printf("minIdle=%d%n", config.minIdle);
	}
}
