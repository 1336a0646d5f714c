/*
 * Holds the error codes as string constants, grouped by banner comments into configuration,
 * internationalization, data dictionary and container codes. The codes are passed as exceptionCode
 * to BMEException and its subclasses. From there, ErrorCodeHelp appends ".desc", ".cause" or
 * ".solution" to a code to form resource keys. Every value in the class is distinct. Because codes
 * are matched by exact string, changing a value detaches it from the resource entries keyed by the
 * old string.
 */
package com.huawei.bme.commons.exception;

/**
 * 异常码
 *
 */
public class ExceptionCode {
    
    /****************  CFG异常码    *******************/
    
    /**
     * 配置文件不存在的错误码
     */
    public static final String BME_CFG_NOT_EXIST = "405410209";
 
    /**
     * 配置文件保存的错误码
     */
    public static final String BME_SAVE_CFG_FAIL = "405410210";
     
    /**
     * 该配置文件解析失败的错误码
     */
    public static final String BME_NOT_PARSE_FILE = "405410211";
   
    /**
     * 获取默认配置文件不存在,未加载默认文件,解析失败
     */
    public static final String BME_NOT_LOAD_DEFCFG = "405410212";
    
    /**
     * 线程没有休眠,启动线程失败
     */
    public static final String BME_THREAD_SLEEP_ERROR = "405410213";
       
    /**
     * xml文件保存的错误码
     */
    public static final String BME_CFG_NOT_SAVE = "405410201";
    
    /**
     * IO操作异常的错误码
     */
    public static final String BME_IO_OPER_ERROR = "405410203";

    /**
     * xml文件合并出错的错误码
     */
    public static final String BME_MERGE_DOC_ERR = "405410208";
    
    /**
     * 未加载xml文件的错误码
     */
    public static final String BME_NOT_LOAD_CFG = "405410202";
    
    /**
     * 创建extendFile.xml文件出错的错误码
     */
    public static final String BME_CRE_EXTFILE_ERR = "405410205";
    
    /**
     * 读取策略文件失败的错误码
     */
    public static final String BME_READE_POLICY_FILE_ERR = "405410206";

    /**
     * 解析策略文件失败的错误码
     */
    public static final String BME_PARSE_POLICY_FILE_ERR = "405410207";
    
    /**
     * 字符串类型转换为整形类型失败
     */
    public static final String BME_CONVERSION_ERR = "405410217";
    
    /**
     * 对象可以迭代访问NoSuchElement异常
     */
    public static final String BME_NO_SUCH_ELEMENT_ERR = "405410218";

    /**
     * Configuration 异常
     */
    public static final String BME_UCONFIGURATION_EXCEPTION_CODE = "405410204";
    
    /**
     * Binding 异常
     */
    public static final String BME_KEY_PREFIX_ISNULL = "405410219";
    
    /**
     * 没有默认配置文件去合并用户配置文件
     */
    public static final String BME_MERGE_NO_DEFAULT_ERR = "405410220";
    
    /**
     * 子域集合方法执行异常
     */
    public static final String SUBSET_METHOD_ERR = "405410221";
    
    /**
     * 文件没有找到
     */
    public static final String BME_NO_FILE_EXIST = "405410222";

    /** 
     * 调用类属性时异常 
     */
    public static final String BME_CALL_CLASS_EXCEPTION = "405410223";
    
    /******************************CFG异常码*********************************/
    
    /******************************I18N异常码********************************/
    /**
     * 国际化相关异常
     */
    public static final String BME_I18N_TRANSFORM_FAILED = "405410101";
    
    /**
     * 国际化相关信息格式化失败
     */
    public static final String BME_I18N_SETFORMAT_FAILED = "405410102";
    
    /**
     * 国际化相关信息格式化失败
     */
    public static final String BME_I18N_SETFORMAT_NULL_FAILED = "405410103";
    
    /**
     * 格式化日期失败
     */
    public static final String BME_I18N_TRANSDATEFORM_FAILED = "405410104";
    /******************************I18N异常码*********************************/
    
    /*********************数据字典公共服务异常码********************************/
    public static final String BME_DATADICT_NO_CATEGORY = "405410150";
    /**
     * The data dictionary codes continue the 405410150 sequence one by one.
     */
    public static final String BME_DATADICT_NO_VALUE = "405410151";
    /**
     * Its description, cause and solution come from the resource keys "405410152.desc",
     * "405410152.cause" and "405410152.solution".
     */
    public static final String BME_DATADICT_CATEGORY_HASNO_VALUES = "405410152";
    /**
     * A new code in this group needs matching ".desc", ".cause" and ".solution" resource entries
     * for getMessage and getExceptionInfo to show real texts.
     */
    public static final String BME_DATADICT_PAGEINFO_ERROR = "405410153";
    /*********************数据字典公共服务异常码********************************/
    
    /************************容器异常码****************************************/
    /**
     * 容器加载配置文件失败
     */
    public static final String BME_CONTAINER_READFILE_FAIL = "405410301";
    
    /**
     * 应用容器扫描<groovyService>标签，发现有未实现BMEGroovyService接口的Service
     */
    public static final String BME_CONTAINER_GROOVYSERVICE_CONTAININTERFACES = "405410302";
    
    /**
     * 容器未找到匹配的扩展点或扩展点属性定义
     */
    public static final String BME_CONTAINER_BEANSERVICE_NOCONTAININTERFACES = "405410303";
    
    /**
     * 创建扩展点Map失败
     */
    public static final String BME_CONTAINER_CREATEEXTENTIONPOINTMAP_FAIL = "405410304";
    
    /**
     * 容器preInit()初始化失败
     */
    public static final String BME_CONTAINER_PREINIT_FAIL = "405410305";
    
    /**
     * 容器postInit()初始化失败
     */
    public static final String BME_CONTAINER_POSTINIT_FAIL = "405410306";
    
    /**
     * 组件ID为空
     */
    public static final String BME_CONTAINER_ID_ISBLANK = "405410307";
    
    /**
     * 获取组件扩展点参数失败
     */
    public static final String BME_CONTAINER_GET_EXTENTIONPARA_FAIL = "405410308";
    
    /**
     * 组件扩展点ID为空
     */
    public static final String BME_CONTAINER_EXTENTIONPOINTID_ISBLANK = "405410309";
    
    /**
     * 组件扩展点子属性获取失败
     */
    public static final String BME_CONTAINER_GETEXTENTIONSUBPARA_FAIL = "405410310";
    
    /**
     * 一个扩展点下的属性个数大于属性定义个数
     */
    public static final String BME_CONTAINER_EXTENTIONPOINT_HAVEMULITATTR = "405410311";
    
    /**
     * 根据互联接口ID获取对应的互联接口抽象类失败
     */
    public static final String BME_CONTAINER_GETCONNEXTENTION_FAIL = "405410312";
    
    /**
     * 根据扩展点ID获取对应的参数定义失败
     */
    public static final String BME_CONTAINER_GETPARAMDEFINITION_FAIL = "405410313";
    
    /**
     * 一个参数定义Id对应多个扩展点Id
     */
    public static final String BME_CONTAINER_MULITIPARAM_DEFINITIONID = "405410314";
    
    /**
     * 扩展点参数定义格式错误
     */
    public static final String BME_CONTAINER_PARAMDEFINITIONTYPE_ISVALID = "405410315";
    
    /**
     * 向插件Map插入相同的策略ID
     */
    public static final String BME_CONTAINER_CHECKMULITIPOLICITY_FAIL = "405410316";
    
    /**
     * 组件策略定义集合中不存在的策略ID
     */
    public static final String BME_CONTAINER_MONITOR_POLICYID_NOT_EXIST_IN_DEFINITIONSET = "405410317";
    
    /**
     * 组件策略执行集合中不存在的策略ID
     */
    public static final String BME_CONTAINER_MONITOR_POLICYID_NOT_EXIST_IN_EXCUTINGSET = "405410318";       
    
    /**
     * 子扩展点Id为空
     */
    public static final String BME_CONTAINER_SUBEXTIONPOINTID_ISBLANK = "405410319";
    
    /**
     * 容器扩展点Bean解析失败
     */
    public static final String BME_CONTAINER_EXTENTIONPARSER_FAIL = "405410320";
    
    /**
     * 容器获取不到ApplicationContext
     */
    public static final String BME_CONTAINER_GENERAL_APPCONTEXT_ISNULL = "405410322";
    
    /**
     * 应用容器扫描<jrubyService>标签，发现有未实现BMEJRubyService接口的Service
     */
    public static final String BME_CONTAINER_JRUBYSERVICE_NOCONTAININTERFACES = "405410323";
    /**
     * 获取不到指定的策略文件
     */
    public static final String BME_CONTAINER_MONITOR_FILE_NOT_FOUND = "405410324"; 

    /**
     * 策略文件读取错误
     */
    public static final String BME_CONTAINER_MONITOR_POLICY_IO_EXCEPTION = "405410325"; 

    /**
     * 策略文件解析错误
     */
    public static final String BME_CONTAINER_MONITOR_POLICY_PARSE_EXCEPTION = "405410326";  

    /**
     * 监控策略频率错误
     */
    public static final String BME_CONTAINER_MONITOR_FREQUENCY_TYPE_ERR = "405410327"; 
    
    /**
     * 策略轮询保存入库异常
     */
    public static final String BME_CONTAINER_MONITOR_SAVE_DB_ERR = "405410328";
    
    /**
     * 扩展点check方法定义错误
     */
    public static final String BME_CONTAINER_EXTEND_CHECK_ERR = "405410330";
    /**
     * 注解检查错误
     */
    public static final String BME_CONTAINER_CHECK_ANNOTATION_ERR = "405410331";
    /**
     * 容器工厂不支持注解
     */
    public static final String BME_CONTAINER_FACTORY_NOT_SUPPORT_ANNOTATION = "405410332";
    /**
     * 注解配置文件读取错误
     */
    public static final String BME_CONTAINER_ANNOTATION_IO_EXCEPTION = "405410333";
    /**
     * 注解Class类未查找到
     */
    public static final String BME_CONTAINER_ANNOTATION_NOT_FIND_CLASS = "405410334";

    /**
     * 容器获取bean失败
     */
    public static final String BME_CONTAINER_GENERAL_GET_BEAN_ERR = "405410336";
    /**
     * 容器获取到非预期的bean
     */
    public static final String BME_CONTAINER_GENERAL_UNEXPECTED_BEAN_ERR = "405410337";
    
    /**
     * 容器正在启动， 不能获取bean
     */
    public static final String CONTAINER_STARTUPING = "405410338";
    /************************容器异常码****************************************/

}
