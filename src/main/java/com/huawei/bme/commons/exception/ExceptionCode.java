/*
 * Defines the string codes that name error conditions, one public constant per condition, for
 * callers to pass as the exceptionCode argument of exception constructors such as those of
 * RemoteServiceException. The class holds no state and has no methods, so there is no call order
 * to respect. Every value except the last is a nine-digit numeric string. Constants whose names
 * share a prefix mostly share a leading run of digits, but they are not always declared in numeric
 * order.
 */
package com.huawei.bme.commons.exception;

/**
 * Each field is a static final String set from a literal, so each is a compile-time constant that
 * javac copies into every class that reads it. After changing a value, recompile those callers
 * too, or they keep throwing the old code. The compiler does not check that values are unique, so
 * a new code must be checked by hand against every value in this file.
 */
public class ExceptionCode
{
    /**
     * The first block uses values from 405410201 to 405410223 but is declared out of order:
     * 405410209 to 405410213 come first, and 405410201 only follows them. When picking a new
     * number, search for it rather than trusting the position of the last field.
     */
    public static final String BME_CFG_NOT_EXIST = "405410209";
    
    public static final String BME_SAVE_CFG_FAIL = "405410210";
    
    public static final String BME_NOT_PARSE_FILE = "405410211";
    
    public static final String BME_NOT_LOAD_DEFCFG = "405410212";
    
    public static final String BME_THREAD_SLEEP_ERROR = "405410213";
    /**
     * This is the lowest value of its block, yet it is declared after 405410213. 405410203 and
     * 405410202 follow it in that order, so neighbouring lines give no reliable next free number.
     */
    public static final String BME_CFG_NOT_SAVE = "405410201";
    
    public static final String BME_IO_OPER_ERROR = "405410203";
    
    public static final String BME_NOT_LOAD_CFG = "405410202";
    
    public static final String BME_MERGE_DOC_ERR = "405410208";
    
    public static final String BME_CRE_EXTFILE_ERR = "405410205";
    
    public static final String BME_READE_POLICY_FILE_ERR = "405410206";
    
    public static final String BME_PARSE_POLICY_FILE_ERR = "405410207";
    
    /**
     * The values jump from 405410207 to 405410217 here, and 405410204 only appears further down at
     * BME_UCONFIGURATION_EXCEPTION_CODE. Read the whole block before assuming a gap is free.
     */
    public static final String BME_CONVERSION_ERR = "405410217";
    
    public static final String BME_NO_SUCH_ELEMENT_ERR = "405410218";
    
    public static final String BME_UCONFIGURATION_EXCEPTION_CODE = "405410204";
    
    public static final String BME_KEY_PREFIX_ISNULL = "405410219";
    
    public static final String BME_MERGE_NO_DEFAULT_ERR = "405410220";
    /**
     * This field has no BME_ prefix but sits in the same 4054102 digit block as its neighbours. A
     * search by name prefix would miss it, so search by value when checking for clashes.
     */
    public static final String SUBSET_METHOD_ERR = "405410221";
    
    public static final String BME_NO_FILE_EXIST = "405410222";
    
    public static final String BME_CALL_CLASS_EXCEPTION = "405410223";
    
    /**
     * Constants named BME_CONTAINER_ take values from 405410301 upward, mostly in declaration
     * order. Each is a separate string, so callers compare codes by content and a renamed constant
     * keeps working as long as its value is unchanged.
     */
    public static final String BME_CONTAINER_READFILE_FAIL="405410301";
    
    public static final String BME_CONTAINER_GROOVYSERVICE_CONTAININTERFACES="405410302";
    
    public static final String BME_CONTAINER_BEANSERVICE_NOCONTAININTERFACES="405410303";
    
    public static final String BME_CONTAINER_CREATEEXTENTIONPOINTMAP_FAIL="405410304";
    
    public static final String BME_CONTAINER_PREINIT_FAIL="405410305";
    
    public static final String BME_CONTAINER_POSTINIT_FAIL="405410306";
    
    public static final String BME_CONTAINER_ID_ISBLANK="405410307";
    
    public static final String BME_CONTAINER_GET_EXTENTIONPARA_FAIL="405410308";
    
    public static final String BME_CONTAINER_EXTENTIONPOINTID_ISBLANK="405410309";
    
    public static final String BME_CONTAINER_GETEXTENTIONSUBPARA_FAIL="405410310";
    
    public static final String BME_CONTAINER_EXTENTIONPOINT_HAVEMULITATTR="405410311";
    
    public static final String BME_CONTAINER_GETCONNEXTENTION_FAIL="405410312";
    
    public static final String BME_CONTAINER_GETPARAMDEFINITION_FAIL="405410313";
    
    public static final String BME_CONTAINER_MULITIPARAM_DEFINITIONID = "405410314";
    
    public static final String BME_CONTAINER_PARAMDEFINITIONTYPE_ISVALID="405410315";
    
    public static final String BME_CONTAINER_CHECKMULITIPOLICITY_FAIL="405410316";
    
    public static final String BME_CONTAINER_MONITOR_POLICYID_NOT_EXIST_IN_DEFINITIONSET="405410317";
    
    public static final String BME_CONTAINER_MONITOR_POLICYID_NOT_EXIST_IN_EXCUTINGSET="405410318";
    
    public static final String BME_CONTAINER_SUBEXTIONPOINTID_ISBLANK="405410319";
    
    public static final String BME_CONTAINER_EXTENTIONPARSER_FAIL="405410320";
    
    public static final String BME_CONTAINER_GENERAL_APPCONTEXT_ISNULL = "405410322";
    
    public static final String BME_CONTAINER_JRUBYSERVICE_NOCONTAININTERFACES="405410323";
    
    public static final String BME_CONTAINER_MONITOR_FILE_NOT_FOUND="405410324";
    
    public static final String BME_CONTAINER_MONITOR_POLICY_IO_EXCEPTION="405410325";
    
    public static final String BME_CONTAINER_MONITOR_POLICY_PARSE_EXCEPTION="405410326";
    
    public static final String BME_CONTAINER_MONITOR_FREQUENCY_TYPE_ERR="405410327";
    
    public static final String BME_CONTAINER_MONITOR_SAVE_DB_ERR="405410328";
    
    public static final String BME_CONTAINER_EXTEND_CHECK_ERR="405410330";
    
    public static final String BME_CONTAINER_CHECK_ANNOTATION_ERR="405410331";
    
    public static final String BME_CONTAINER_FACTORY_NOT_SUPPORT_ANNOTATION="405410332";
    
    public static final String BME_CONTAINER_ANNOTATION_IO_EXCEPTION = "405410333";
    
    public static final String BME_CONTAINER_ANNOTATION_NOT_FIND_CLASS = "405410334";
    
    public static final String BME_CONTAINER_GENERAL_GET_BEAN_ERR = "405410336";
    
    public static final String BME_CONTAINER_GENERAL_UNEXPECTED_BEAN_ERR = "405410337";
    
    /**
     * This field lacks the BME_ prefix but its value, 405410338, continues the 4054103 container
     * block directly after 405410337. Any new container code must avoid it even though a search
     * for BME_CONTAINER_ would not list it.
     */
    public static final String CONTAINER_STARTUPING = "405410338";
    
       /**
        * These fields are indented differently from the ones above but are still plain members of
        * the same class. The BME_I18N_ codes run from 405410101 to 405410104 in declaration order.
        */
       public static final String BME_I18N_TRANSFORM_FAILED = "405410101";
       
       public static final String BME_I18N_SETFORMAT_FAILED = "405410102";
       
       public static final String BME_I18N_SETFORMAT_NULL_FAILED = "405410103";
       
       public static final String BME_I18N_TRANSDATEFORM_FAILED = "405410104";
       
       
       /**
        * The BME_DATADICT_ codes reuse the 4054101 digit block of the I18N codes, from 405410150
        * to 405410153. They differ only in the tens digit, so both sets must be checked when
        * adding to either one.
        */
       public static final String BME_DATADICT_NO_CATEGORY = "405410150";
       
       public static final String BME_DATADICT_NO_VALUE = "405410151";
       
       public static final String BME_DATADICT_CATEGORY_HASNO_VALUES = "405410152";
       
       
       public static final String BME_DATADICT_PAGEINFO_ERROR = "405410153";
       
       /**
        * The BME_NETLICENSE_ codes form their own 405480 block and run in unbroken declaration
        * order from 405480009 to 405480047. The next one added after the last field would be
        * 405480048 if nothing else uses it.
        */
       public static final String BME_NETLICENSE_DLLFILE_PATH_NOT_FOUND = "405480009";
       
       public static final String BME_NETLICENSE_CONFIG_DOCUMENT_IS_NULL = "405480010";
       
       public static final String BME_NETLICENSE_VALIDATE_SCHEMA_FAILED = "405480011";
       
       public static final String BME_NETLICENSE_CFG_FILE_NOT_WELL_FORMED = "405480012";
       
       public static final String BME_NETLICENSE_ALLOC_HANDLE_FAILED = "405480013";
       
       public static final String BME_NETLICENSE_SET_HANDLE_FAILED = "405480014";
       
       public static final String BME_NETLICENSE_USER_LOGIN_FAILED = "405480015";
       
       public static final String BME_NETLICENSE_USER_LOGOUT_FAILED = "405480016";
       
       public static final String BME_NETLICENSE_CHECKOUTRESOURCE_FAILED = "405480017";
       
       public static final String BME_NETLICENSE_CHECKINRESOURCE_FAILED = "405480018";
       /**
        * These lines have no blank lines between them but continue the same consecutive sequence,
        * 405480019 to 405480029, with no skipped values.
        */
       public static final String BME_NETLICENSE_QUERYRESOURCESCALEINFO_FAILED = "405480019";
       public static final String BME_NETLICENSE_QUERYFUNCTIONINFO_FAILED = "405480020";
       public static final String BME_NETLICENSE_PARTCHECKOUTRESOURCE_FAILED = "405480021";
       public static final String BME_NETLICENSE_QUERYALLITEMINFO_FAILED = "405480022";
       public static final String BME_NETLICENSE_REPORTALLITEMUSEINFO_FAILED = "405480023";
       public static final String BME_NETLICENSE_UPDATELICENSESERVER_FAILED = "405480024";
       public static final String BME_NETLICENSE_UPDATEUSERESN_FAILED = "405480025";
       public static final String BME_NETLICENSE_UPDATELIFECYCLETIME_FAILED = "405480026";
       public static final String BME_NETLICENSE_UPDATECONNECTTIMEOUT_FAILED = "405480027";
       public static final String BME_NETLICENSE_UPDATERECEIVETIMEOUT_FAILED = "405480028";
       public static final String BME_NETLICENSE_UPDATESENDIMEOUT_FAILED = "405480029";
       
       public static final String BME_NETLICENSE_HEART_BEAT_PERIOD_ERROR = "405480030";
       
       public static final String BME_NETLICENSE_COMMUNICATION_ERR = "405480031";
       
       public static final String BME_NETLICENSE_MAX_USER_REACHED_ERR = "405480032";
       
       public static final String BME_NETLICENSE_PRDNAME_INCONSISTENT_ERR = "405480033";
       
       
       public static final String BME_NETLICENSE_USER_NOT_CONFIGED_ERR = "405480034";
       
       
       public static final String BME_NETLICENSE_MODE_INCONSISTENT_ERR = "405480035";
       
       
       public static final String BME_NETLICENSE_QUERYPRODUCTNAME_FAILED = "405480036";
       
       public static final String BME_NETLICENSE_QUERYPRODUCTVERSION_FAILED = "405480037";
       
       public static final String BME_NETLICENSE_QUERYWORKMODE_FAILED = "405480038";
       
       public static final String BME_NETLICENSE_QUERYESN_FAILED = "405480039";
       
       public static final String BME_NETLICENSE_QUERYSERVERIP_FAILED = "405480040";
       
       public static final String BME_NETLICENSE_QUERYLIFETIME_FAILED = "405480041";
       
       public static final String BME_NETLICENSE_QUERYCONNECTTIMEOUT_FAILED = "405480042";
       public static final String BME_NETLICENSE_QUERYRECEIVETIMEOUT_FAILED = "405480043";
       
       public static final String BME_NETLICENSE_QUERYSENDTIMEOUT_FAILED = "405480044";
       
       public static final String BME_NETLICENSE_QUERYSERVERTIME_FAILED = "405480045";
       public static final String BME_NETLICENSE_PRODUCT_NOT_EXIST_FAILED = "405480046";
       public static final String BME_NETLICENSE_HEARTBEAT_FAILED = "405480047";
       
       
       /**
        * The BME_TASK_ codes use a separate 405451 block from 405451003 to 405451024. The sequence
        * goes straight from 405451008 to 405451010, and no field in this class holds 405451009.
        */
       public static final String BME_TASK_BEAN_NOT_EXIST = "405451003";
       
       public static final String BME_TASK_STRAT_TIME_BEFORE_NOW = "405451004";
       
       public static final String BME_TASK_NOT_EXIST = "405451005";
       
       public static final String BME_TASK_SCHEDULER_NOT_EXIST = "405451006";
       
       public static final String BME_TASK_CANNOT_UPDATE_TASK_RUNNING = "405451007";
       
       public static final String BME_TASK_CANNOT_UPDATE_TASK_FAILED = "405451008";
       
       public static final String BME_TASK_SUSPEND_TASK_FAILED = "405451010";
       
       public static final String BME_TASK_TERMINATE_TASK_FAILED = "405451011";
       
       public static final String BME_TASK_RESUME_TASK_FAILED = "405451012";
       
       public static final String BME_TASK_CANCEL_TASK_FAILED = "405451013";
       
       public static final String BME_TASK_DELETE_TASK_FAILED = "405451014";
       
       public static final String BME_TASK_INVALID_DEFINITION = "405451015";
       
       public static final String BME_TASK_IS_RUNNING = "405451016";
       
       public static final String BME_TASK_RUN_EXCEPTION = "405451017";
       
       public static final String BME_TASK_DEFINITION_HAS_INSTANCE = "405451018";
       
       public static final String BME_TASK_IS_NULL = "405451019";
       
       public static final String BME_TASKDEFINITION_IS_NULL = "405451020";
       
       
       public static final String BME_TASK_BEAN_IS_SINGLETON = "405451021";
       
       public static final String BME_TASK_NOTIFY_INFO_IS_NULL = "405451022";
       
       
       public static final String BME_TASK_CLONE_ERROR = "405451023";
     
       public static final String BME_TASK_CREATE_FAILED = "405451024";
       
       
       /**
        * The BME_PROTOCOL_ codes take 405410401 to 405410407 in order. They share the 405410
        * leading digits with the configuration, container and I18N blocks and are kept apart only
        * by the seventh digit.
        */
       public static final String BME_PROTOCOL_MAIL_RECEIVER_IS_NULL = "405410401";
       
       public static final String BME_PROTOCOL_MAIL_SEND_EXCEPTION = "405410402";
       
       public static final String BME_PROTOCOL_SMS_SEND_EXCEPTION = "405410403";
       
       public static final String BME_PROTOCOL_SMS_RECEIVER_IS_NULL = "405410404";
       
       public static final String BME_PROTOCOL_SMS_INIT_DEVICE_FAILED = "405410405";
       
       public static final String BME_PROTOCOL_SMS_DATA_CODING_IS_INVALID = "405410406";
       
       public static final String BME_PROTOCOL_SMS_REGISTER_DELIVERY_IS_INVALID = "405410407";
       
       /**
        * These two codes, 405410501 and 405410502, are the only values in this class with 5 as the
        * seventh digit of a 405410 value.
        */
       public static final String BME_REMOTING_ACCESS_FAILED = "405410501";
       
       public static final String BME_LOCALING_ACCESS_FAILED = "405410502";
    
        /**
         * From here to ILLEGALARGUMENT the names carry no BME_ prefix and use the 405481 block,
         * 405481000 to 405481011, with 405481003 unused in this class. Names this generic can
         * clash with same-named constants from other classes under a static import, so qualify
         * them as ExceptionCode fields where that matters.
         */
        public static final String BLOCKSIZE_EXCEPTION = "405481000";
        
        public static final String ALGORITHM_EXCEPTION = "405481001";
        
        public static final String PADDING_EXCEPTION = "405481002";
        
        public static final String PADDED_EXCEPTION = "405481004";
        
        public static final String ENCODING_EXCEPTION = "405481005";
        
        public static final String NOT_FOUND_FILE_EXCEPTION = "405481006";
        
        public static final String NO_INPUTFILE_FOUND = "405481007";
        
        public static final String PATH_NOT_EXISTS = "405481008";
        
        public static final String PATH_NOT_VALID = "405481009";
        
        public static final String CLOSE_FILE_EXCEPTION = "405481010";
        
        public static final String ILLEGALARGUMENT = "405481011";
        
        
        
        /**
         * The BME_SYSTEM_ codes use the 405478 block and, apart from the BME_CONCURRENT_ pair, run
         * in declaration order from 405478101 to 405478193.
         */
        public static final String BME_SYSTEM_PAGEINFO_ERROR = "405478101";
        
        
        public static final String BME_SYSTEM_DELETE_AREA_FAILED = "405478102";
        
        public static final String BME_SYSTEM_DELETE_AREA_PARA_ERROR = "405478103";
        
        public static final String BME_SYSTEM_GET_AREA_PARA_ERROR = "405478104";
        
        public static final String BME_SYSTEM_INSERT_AREA_PARA_ERROR = "405478105";
        
        public static final String BME_SYSTEM_INSERT_AREA_FAILED = "405478106";
        
        public static final String BME_SYSTEM_UPDATE_AREA_PARA_ERROR = "405478107";
        
        public static final String BME_SYSTEM_DELETE_ORG_FAILED = "405478108";
        
        public static final String BME_SYSTEM_DELETE_ORG_PARA_ERROR = "405478109";
        public static final String BME_SYSTEM_GET_ORG_PARA_ERROR = "405478110";
        
        public static final String BME_SYSTEM_INSERT_ORG_PARA_ERROR = "405478111";
        
        public static final String BME_SYSTEM_INSERT_ORG_FAILED = "405478112";
        
        public static final String BME_SYSTEM_UPDATE_ORG_PARA_ERROR = "405478113";
        
        public static final String BME_SYSTEM_DELETE_STAFF_PARA_ERROR = "405478114";
        
        public static final String BME_SYSTEM_GET_STAFF_PARA_ERROR = "405478115";
        
        public static final String BME_SYSTEM_INSERT_STAFF_PARA_ERROR = "405478116";
        
        public static final String BME_SYSTEM_UPDATE_STAFF_PARA_ERROR = "405478117";
        
        public static final String BME_SYSTEM_DELETE_MENU_PARA_ERROR = "405478118";
        
        public static final String BME_SYSTEM_DELETE_MENU_FAILED = "405478119";
        
        public static final String BME_SYSTEM_INSERT_MENU_PARA_ERROR = "405478120";
        
        public static final String BME_SYSTEM_INSERT_MENU_FAILED = "405478121";
        
        public static final String BME_SYSTEM_GET_MENU_PARA_ERROR = "405478122";
        
        public static final String BME_SYSTEM_UPDATE_MENU_PARA_ERROR = "405478123";
        
        public static final String BME_SYSTEM_UPDATE_MENU_FAILED = "405478124";
        public static final String BME_SYSTEM_DELETE_BUTTON_PARA_ERROR = "405478125";
        
        public static final String BME_SYSTEM_INSERT_BUTTON_PARA_ERROR = "405478126";
        
        public static final String BME_SYSTEM_GET_BUTTON_PARA_ERROR = "405478127";
        
        public static final String BME_SYSTEM_GET_COMMON_PARA_ERROR = "405478128";
        
        public static final String BME_SYSTEM_UPDATE_BUTTON_PARA_ERROR = "405478129";
        
        public static final String BME_SYSTEM_INSERT_ROLE_PARA_ERROR = "405478130";
        
        public static final String BME_SYSTEM_INSERT_ROLE_FAILED = "405478131";
        
        public static final String BME_SYSTEM_DELETE_ROLE_PARA_ERROR = "405478132";
        
        public static final String BME_SYSTEM_DELETE_SYS_ROLE_FAILED = "405478133";
        
        public static final String BME_SYSTEM_DELETE_ROLE_FAILED = "405478134";
        
        public static final String BME_SYSTEM_GET_ROLE_PARA_ERROR = "405478135";
        
        public static final String BME_SYSTEM_UPDATE_ROLE_PARA_ERROR = "405478136";
        
        public static final String BME_SYSTEM_INSERT_USER_PARA_ERROR = "405478137";
        
        public static final String BME_SYSTEM_INSERT_SYSTEM_USER_FAILED = "405478138";
        
        public static final String BME_SYSTEM_INSERT_USER_FAILED = "405478139";
        
        public static final String BME_SYSTEM_DELETE_USER_PARA_ERROR = "405478140";
        
        public static final String BME_SYSTEM_DELETE_SYS_USER_FAILED = "405478141";
        
        public static final String BME_SYSTEM_DELETE_LOGIN_USER_FAILED = "405478142";
        
        public static final String BME_SYSTEM_GET_USER_PARA_ERROR = "405478143";
        
        public static final String BME_SYSTEM_UPDATE_USER_PARA_ERROR = "405478144";
        
        public static final String BME_SYSTEM_DELETE_I18N_PARA_ERROR = "405478145";
        
        public static final String BME_SYSTEM_GET_I18N_PARA_ERROR = "405478146";
       
        public static final String BME_SYSTEM_INSERT_I18N_PARA_ERROR = "405478147";
        
        public static final String BME_SYSTEM_UPDATE_I18N_PARA_ERROR = "405478148";
        
        public static final String BME_SYSTEM_DELETE_LOGIN_PARA_ERROR = "405478149";
      
        public static final String BME_SYSTEM_GET_LOGIN_PARA_ERROR = "405478150";
      
        public static final String BME_SYSTEM_INSERT_LOGIN_PARA_ERROR = "405478151";
        
        public static final String BME_SYSTEM_UPDATE_LOGIN_PARA_ERROR = "405478152";
       
        public static final String BME_SYSTEM_INSERT_DEFAULT_MENU_FAILED = "405478153";
        
        public static final String BME_SYSTEM_DELETE_DEFAULT_MENU_FAILED = "405478154";
       
        public static final String BME_SYSTEM_UPDATE_USER_FAILED = "405478155";
        
        public static final String BME_SYSTEM_EXCEED_MAX_AREA_LEVEL = "405478156";
        
        public static final String BME_SYSTEM_EXCEED_MAX_ORG_LEVEL = "405478157";
        
        public static final String BME_SYSTEM_UPDATE_ORG_TYPE_ERROR = "405478158";
        
        public static final String BME_SYSTEM_DELETE_DEFAULT_BUTTON_FAILED = "405478159";
        
        public static final String BME_SYSTEM_INSERT_DEFAULT_BUTTON_FAILED = "405478160";
        
        public static final String BME_SYSTEM_REFRESH_REMOTE_CACHE_FAILED = "405478161";
        
        public static final String BME_SYSTEM_DELETE_REFERRED_AREA_FAILED = "405478162";
        
        public static final String BME_SYSTEM_DELETE_REFERRED_BUTTON_FAILED = "405478163";
        
        public static final String BME_SYSTEM_DELETE_REFERRED_MENU_FAILED = "405478164";
        
        public static final String BME_SYSTEM_DELETE_REFERRED_ORG_FAILED = "405478165";
        
        public static final String BME_SYSTEM_INSERT_DUPLICATE_BUTTON_AUTHID_FAILED = "405478166";
        
        public static final String BME_SYSTEM_INSERT_DUPLICATE_MANU_AUTHID_FAILED = "405478167";
        
        public static final String BME_SYSTEM_INSERT_DUPLICATE_ROLE_FAILED = "405478168";
        
        public static final String BME_SYSTEM_INSERT_DUPLICATE_USER_FAILED = "405478169";
       
        public static final String BME_SYSTEM_EXCEED_STAFF_MAX_USER_NUM = "405478170";
      
        public static final String BME_SYSTEM_GET_METHOD_PARA_ERROR = "405478171";
        
        /**
         * These BME_CONCURRENT_ codes take 405478172 and 405478173 from the middle of the
         * BME_SYSTEM_ sequence, so the numbering continues through them to 405478174 below.
         */
        public static final String BME_CONCURRENT_GET_RESULT_ERROR = "405478172";
        
        public static final String BME_CONCURRENT_GET_RESULT_TIMEOUT = "405478173";
        
        public static final String BME_SYSTEM_UNLOCKCLIENTIP_FAILED = "405478174";
        
        public static final String BME_SYSTEM_UNLOCKUSER_FAILED = "405478175";
        
         /**
          * These lines are indented further than those above but remain ordinary fields; the
          * sequence continues at 405478176 directly after 405478175.
          */
         public static final String BME_SYSTEM_UPDATE_DUPLICATE_ROLE_FAILED = "405478176";
         
          public static final String BME_SYSTEM_DELETE_REFERREDBYUSER_AREA_FAILED = "405478177";
          public static final String BME_SYSTEM_INSERT_MANU_FAILED = "405478178";
          public static final String BME_SYSTEM_INSERT_BUTTON_FAILED = "405478179";
          public static final String BME_SYSTEM_UPDATE_USERROLES_FAILED = "405478180";
          public static final String BME_SYSTEM_INSERT_USERSTAFF_FAILED = "405478181";
          public static final String BME_SYSTEM_UPDATE_USERSTAFF_FAILED = "405478182";
          public static final String BME_SYSTEM_UPDATE_ROLEINFO_FAILED = "405478183";
          public static final String BME_SYSTEM_INSERT_STAFF_FAILED = "405478184";
          public static final String BME_SYSTEM_UPDATE_AREA_NULL_FAILED = "405478185";
          public static final String BME_SYSTEM_UPDATE_MENU_NULL_FAILED = "405478186";
          public static final String BME_SYSTEM_UPDATE_BUTTON_NULL_FAILED = "405478187";
          public static final String BME_SYSTEM_UPDATE_ROLE_NULL_FAILED = "405478188";
          public static final String BME_SYSTEM_UPDATE_ORG_NULL_FAILED = "405478189";
          public static final String BME_SYSTEM_UPDATE_STAFF_NULL_FAILED = "405478190";
          public static final String BME_SYSTEM_UPDATE_USER_NULL_FAILED = "405478191";
          public static final String BME_SYSTEM_INSERT_DUPLICATE_STAFFCODE_FAILED = "405478192";
          public static final String BME_SYSTEM_UPDATE_DUPLICATE_STAFFCODE_FAILED = "405478193";
         /**
          * These three codes jump to 405478503 to 405478505 in the same 405478 block.
          * DEVICE_IS_DISABLE has no BME_ prefix, so find it by value.
          */
         public static final String BME_NODECODE_EXCEEDED_MAXLENGTH = "405478503";
         public static final String BME_NODECODE_CANNOT_CONTAIN_COMMA = "405478504";
         public static final String DEVICE_IS_DISABLE = "405478505";
	    /**
	     * Despite the TASK in their names, these codes sit in the 405478 block with the
	     * BME_SYSTEM_ codes, at 405478203 to 405478205, not in the 405451 block used by BME_TASK_.
	     * Check both blocks before reusing a number.
	     */
	    public static final String  SYSTEM_TASK_CANNOTDELETE= "405478203";
	    public static final String  SYSTEM_TASK_CANNOTPAUSE= "405478204";
	    public static final String  SYSTEM_TASK_CANNOTDESTROY= "405478205";
	    /**
	     * This is the only value that is not numeric. Every other code, up to 405481011, fits in
	     * an int (maximum 2147483647), but Integer.parseInt on this one throws
	     * NumberFormatException, so code that turns codes into numbers must handle it separately.
	     */
	    public static final String BME_UNKNOW_ERROR = "UNKNOW_ERROR";	
}
