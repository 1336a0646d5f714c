package com.huawei.bme.commons.util.trace;

/**
 * This is a JMX standard MBean interface. The get/set pairs such as MaxTraceCount and PackageName
 * become read-write attributes, and the other methods become operations. TraceConstants defines
 * the "0|" success prefix and the "1|" failure prefix used in the documented return format.
 */
public interface TraceLogMBean
{
    
	/**
     * 增加跟踪任务
     * @param taskId String 跟踪任务ID
     * @return String 返回处理信息：格式为0|xxx(任务信息)=1|xxx（错误信息）
     */
	String addTask(String taskId);

	/**
     * 增加跟踪任务
     * @param taskId String 跟踪任务ID
     * @param condition String 跟踪条件
     * @return String 返回处理信息：格式为0|xxx(任务信息)=1|xxx（错误信息）
     */
	String addTask(String taskId, String condition);

	/**
     * Add task for tracing.
     *
     * @param taskId
     * @param condition
     * @param lastPeriod
     * @return String
     */
	String addNewTask(String taskId, String condition, String lastPeriod);

	/**
     * Add task for tracing.
     *
     * @param taskId
     * @param condition
     * @param duration String 跟踪持续时间
     * @return String 返回处理信息：格式为0|xxx(任务信息)=1|xxx（错误信息）
     */
	String addTask(String taskId, String condition, String duration);

	/**
     *
     * Add task for tracing.
     *
     * @param taskId      String 跟踪任务ID
     * @param condition   String 跟踪条件
     * @param lastPeriod  String lastPeriod 跟踪时常
     * @param timeUnit    String timeUnit 跟踪时常单位
     * @return String 返回处理信息：格式为0|xxx(任务信息)=1|xxx（错误信息）
     */
	String addNewTask(String taskId, String condition, String lastPeriod, String timeUnit);

	/**
     * Add task for tracing.
     *
     * @param taskId
     * @param condition
     * @param lastPeriod
     * @param timeUnit
     * @param packageName
     * @return String 返回处理信息：格式为0|xxx(任务信息)=1|xxx（错误信息）
     */
	String addNewTask(String taskId, String condition, String lastPeriod, String timeUnit, String packageName);

	/**
     * Add task for tracing.
     *
     * @param taskId
     * @param duration
     * @return String String 返回处理信息：格式为0|xxx(任务信息)=1|xxx（错误信息）
     */
	String addTask(String taskId, int duration);

	/**
     * Add task for tracing.
     *
     * @param taskId
     * @param duration
     * @param timeUnit
     * @return String String 返回处理信息：格式为0|xxx(任务信息)=1|xxx（错误信息）
     */
	String addTask(String taskId, int duration, int timeUnit);

	/**
     * Delete task for tracing.
     *
     * @param taskId
     * @return String String 返回处理信息：格式为0|xxx(任务信息)=1|xxx（错误信息）
     */
	String delTask(String taskId);

	/**
     * Query task for tracing with the task ID.
     *
     * @param taskId
     * @return String 返回任务信息
     */
	String queryTask(String taskId);

	/**
     * Query all tasks for tracing.
     *
     * @return String
     */
	String queryTasks();

	/**
     * Set log level for those logs which their type are OPERATION
     * @param logLevel String
     * @return String 返回处理信息
     */
	String setLogLevel(String logLevel);

	/**
     * Set log level for those logs which their type are OPERATION with lastPeriod
     * @param logLevel String
     * @param lastPeriod long
     * @return String 返回处理信息
     */
	String setLogLevel(String logLevel, long lastPeriod);

	/**
     * query all logs level
     * @return String
     */
	String queryLogLevel();
	
	public String setLogRowSep(String sep);
	
	public String isRecordLocalInfo(String isRecord);
	
	/**
	 * It returns String, not boolean, so JMX exposes it as an operation rather than an attribute.
	 */
	public String isRecordLocalInfo();	
	
	/**
	 * remove OM support
	 */
	void removeOM();
	
	/**
	 * add OM support
	 */
	void openOM();
	
	/**
	 * Together with getMaxTraceCount, this forms the MaxTraceCount attribute.
	 */
	void setMaxTraceCount(int maxTraceCount);

	int getMaxTraceCount();
	
	/**
	 * Together with getPackageName, this forms the PackageName attribute.
	 */
	void setPackageName(String packageName);

	String getPackageName();

}
