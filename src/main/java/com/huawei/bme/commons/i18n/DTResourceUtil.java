/*
 * Caches one date-time template configuration per Locale and serves key reads and writes from it.
 * getTemplateMessage and setTemplateValue both go through getTemplateConfiguration, which reads
 * the shared map without locking and calls the synchronized loadProperties only on a miss.
 * loadProperties builds the file name from the configured pattern and policy ID, and binds the
 * single static listener instance to the loaded configuration. When that listener's fileChanged
 * runs, the whole map is cleared, so the next lookup for any locale reloads its file.
 */
package com.huawei.bme.commons.i18n;

import com.huawei.bme.commons.uconfig.BMEConfig;
import com.huawei.bme.commons.uconfig.UConfigHelper;
import com.huawei.bme.commons.uconfig.UConfiguration;
import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FileListener工具类。 <br>
 * 线程安全。
 */
public class DTResourceUtil implements FileListener {
    /**
     * 模板文件名称配置ID
     */
	private static final String TEMPLATE_UPOLICY_ID_KEY = "i18n.dateTime.policyID";
    /**
     * 默认模板ID
     */
	private static final String DEFAULT_TEMPLATE_UPOLICY_ID = "datetime";
    /**
     * 模板文件名称表达式配置ID
     */
    private static final String TEMPLATE_FILEPATTERN_KEY = "i18n.dateTime.filePattern";
    /**
     * 默认模板路径表达式
     */
    private static final String DEFAULT_TEMPLATE_FILEPATTERN = "bme.datetime_{0}.properties";
    /**
     * 资源文件缓存 。 <br>
     * 该结构确保线程安全，但不保证数据的完全有序。
     *
     */
    private static Map<Locale, UConfiguration> resouceCache = new ConcurrentHashMap<Locale, UConfiguration>();
    /**
     * 未找到资源时返回的标志。
     *
     */
    private static final String SIGN = "!";
   /**
     * 监听器实例。 <br>
     * 该监听器监听每种语言下的模板配置文件的变更，监听到任何一个文件的变更时都会清空模板缓存。
     *
     */
    private static DTResourceUtil listener = new DTResourceUtil();

    /**
     * 解析指定语言的模板配置文件。 <br>
     * <p>
     * 该方法采用延迟加载，即在被调用的时候才进行文件读入。
     *
     * <p>
     * 该方法保证只在该语言的配置文件第一次访问时被加载。
     * <p>
     * DTResourceUtil监听器只监听语言对应的资源文件。
     * <p>
     * <b>注意</b>: <br>
     * <ul>
     * <li>如果业务代码系统缓存了I18N数据，那么需要自行通过FileListener刷新下游的缓存数据。
     * </ul>
     * </p>
     * @param locale
     *            指定语言
     */
    private static synchronized UConfiguration loadProperties(Locale locale) {

        // 判断resouceCache中是否存在指定语言的I18n资源缓存，如果有，则直接返回，否则进行下一步；
        UConfiguration config = resouceCache.get(locale);
        // This second check runs under the class lock, so a locale that another thread loaded
        // after the unlocked miss is not loaded twice; with the default pattern and Locale zh_CN,
        // the file name built below is bme.datetime_zh_CN.properties.
        if (null == config) {
            // 获取模板文件名称表达式
        	String templateFileName = BMEConfig.getDefaultConfig().getProperty(
            		TEMPLATE_FILEPATTERN_KEY, DEFAULT_TEMPLATE_FILEPATTERN);
        	// 格式化模板资源路径；
        	templateFileName = MessageFormat.format(templateFileName, locale.toString());
        	
        	// 获取模板资源配置ID
        	String templatePolicyID = BMEConfig.getDefaultConfig().getProperty(
           		TEMPLATE_UPOLICY_ID_KEY, DEFAULT_TEMPLATE_UPOLICY_ID);
        	
            // 将找到的配置文件和监听器进行绑定，同时从配置文件中读取相关的模板数据，并放入到对应locale的语言缓存中；
            config = UConfigHelper.getDefaultPropertyConfiguration(templatePolicyID, templateFileName,
                    listener);
            // From here on, every call for this locale reuses the cached object until fileChanged
            // clears the map.
            resouceCache.put(locale, config);
        }
        return config;
    }

    /**
     * 根据key和locale的参数获取对应的信息。
     *
     * @param messageKey
     *            错误码标识
     * @param locale
     *            项目的locale信息
     */
    public static String getTemplateMessage(String messageKey, Locale locale) {
    	// 如果获取出来的结果为空，则将错误码用!包围起来，直接返回错误码，防止出现空指针的情况；
        UConfiguration config = getTemplateConfiguration(locale);
        // If no configuration is found for the locale, control falls through to the marker below,
        // the same as for a missing key.
        if (null != config) {
            String message = config.getString(messageKey);
            if (message != null) {
                return message;
            }
        	
        }
        // For a missing key "A.B" this returns "!A.B!"; DateTimeUtil compares results against
        // exactly this form to detect absent keys.
        return SIGN + messageKey + SIGN;
    }

    /**
     * 根据错误码和语言，设置模板变量取值。
     * @param key
     * @param locale
     * @param value
     */
    public static void setTemplateValue(String key, Locale locale, String value) {
    	// 获取指定locale下的模板配置文件，如果不存在，则不处理；
        UConfiguration config = getTemplateConfiguration(locale);
        if (null != config) {
        	 // 将key和value的信息设置到配置对象中并刷盘；
        	config.setProperty(key, value);
            // The object changed here is the cached one, so later getTemplateMessage calls for
            // this locale see the new value at once.
            config.save();
        }
    }

    /**
     * 根据locale的参数获取对应的模板UConfiguration。
     *
     * @param locale
     *            项目的locale信息
     */
    private static UConfiguration getTemplateConfiguration(Locale locale) {
        // This is the lock-free fast path; entering the synchronized loader only on a miss keeps
        // cached reads from contending for the class lock.
        UConfiguration config = resouceCache.get(locale);
        if (null == config) {
            config = loadProperties(locale);
        }
        return config;
    }

    /**
     * 文件变更处理方法实现： <br/>
     * <ul>
     * <li>该方法会清空当前的模板数据缓存，防止后续方法还会取到老的数据；
     * </ul>
     *
     * @param event
     *            文件变更触发事件：其中包含了变更文件的信息； <br>
     */
    public void fileChanged(FileListenerEvent event) {
        // 清空模板数据的缓存；
        resouceCache.clear();
    }
}
