package com.huawei.bme.container.model;

/**
 * Values are plain strings and are matched exactly. Several names share a value:
 * EXTENSION_MULT_ONE and MULT_ONE are both "one", and EXTENSION_MULT_ANY, MULT_ANY and TYPE_ANY
 * are all "any". So the string alone does not tell which group it belongs to. The EXTENSION_MULT
 * group applies to extension option attributes, the others to parameter attributes.
 */
public interface ExtendPointConstants {

    /**
     * Identifies the multiplicity definition values for extension option attributes: 
     * none extension point should be specified
     */
    public static final String EXTENSION_MULT_NONE = "none";

    /**
     * Identifies the multiplicity definition values for extension option attributes: 
     * only one extension point should be specified
     */
    public static final String EXTENSION_MULT_ONE = "one";

    /**
     * Identifies the multiplicity definition values for extension option attributes: 
     * any extension point could be specified
     */
    public static final String EXTENSION_MULT_ANY = "any";
    
	/**
	 * Identifies the type definition values for extension parameter attributes.
	 */
	public static final String TYPE_STRING = "string";

	/**
	 * Identifies the type definition values for extension parameter attributes.
	 */
	public static final String TYPE_BOOLEAN = "boolean";

	/**
	 * Identifies the type definition values for extension parameter attributes.
	 */
	public static final String TYPE_NUMBER = "number";

	/**
	 * Identifies the type definition values for extension parameter attributes.
	 */
	public static final String TYPE_DATE = "date";

	/**
	 * Identifies the type definition values for extension parameter attributes.
	 */
	public static final String TYPE_TIME = "time";

	/**
	 * Identifies the type definition values for extension parameter attributes.
	 */
	public static final String TYPE_DATETIME = "date-time";

	/**
	 * Identifies the type definition values for extension parameter attributes.
	 */
	public static final String TYPE_NULL = "null";

	/**
	 * Identifies the type definition values for extension parameter attributes.
	 */
	public static final String TYPE_ANY = "any";

	/**
	 * Identifies the multiplicity definition values for extension parameter attributes.
	 */
	public static final String MULT_ONE = "one";

	/**
	 * Identifies the multiplicity definition values for extension parameter attributes.
	 */
	public static final String MULT_ANY = "any";

	/**
	 * Identifies the multiplicity definition values for extension parameter attributes.
	 */
	public static final String MULT_NONE_OR_ONE = "none-or-one";

	/**
	 * Identifies the multiplicity definition values for extension parameter attributes.
	 */
	public static final String MULT_ONE_OR_MORE = "one-or-more";

	/**
	 * The name used for custom data
	 */
	public static final String CUSTOM_DATA = "custom-data";

	
}
