package com.huawei.bme.commons.uconfig;

/**
 * When save configurations, the options tells the policies how to use the
 * parameter.<br>
 * <li>Destination option:</li> The destination option identifies which
 * destination<br>
 * the configuration should be saved.<br>
 * <li>Destination:</li>A destination consist of the following two elements:<br>
 * <ul>
 * <li>namespace</li> Save source tells where it will be stored.<br>
 * <li>at node</li> The at node specifies the XPath of the node where the<br>
 * chosen configuration will be saved<br>
 * </ul>
 * <br>
 * <li>Save mode:</li> The save mode tells the system how to process the
 * configuration into the<br>
 * different tiers specified by the policy.<br>
 * The followings are the save modes:<br>
 * <ul>
 * <li>DirectWithNone:</li> There is only one <namespace> without an at node.
 * This is the default<br>
 * configurations.
 * <li>DirectWithDest:</li> There is only one <namespace> with an at node.
 * <li>DirectWithMerged:</li> There are multiple <namespaces>
 * <li>Merged:</li> There are multiple <namespaces>
 * </ul>
 *
 */
public final class SaveOption
{
    /** Configuration will be written to Default XML */
    public static final int DEST_OPTION_DEFAULT = 0;

    /**
     * Configuration will be written to one destination specified by the
     * parameter destinationId
     */
    public static final int DEST_OPTION_CUSTOMIZED = 1;

    /** Write the configuration directly to the destinations without the origin values*/
    public static final int MODE_OPTION_DIRECT_WITH_NONE = 0;

    /** Write the configuration directly to default destination*/
    public static final int MODE_OPTION_DIRECT_WTTH_DEST = 1;

    /** Merge the configuration and write it to destinations*/
    public static final int MODE_OPTION_DIRECT_WITH_MERGED = 2;

    /** Merge the configuration to the default destination*/
    public static final int MODE_OPTION_MERGED = 3;

    /**
     * @param destOption the option constants SaveOption.DEST_OPTION_DEFAULT or
     *        SaveOption.DEST_OPTION_CUSTOMIZED
     */
    public static void checkDestOption(int destOption)
    {
        // Only 0 or 1 passes. Destination and mode constants share values, so a mode constant such
        // as MODE_OPTION_DIRECT_WTTH_DEST (1) also passes here.
        if (destOption != DEST_OPTION_DEFAULT
                && destOption != DEST_OPTION_CUSTOMIZED)
            throw new IllegalArgumentException(
                    "[Check failed] - the destination option must be 0"
                            + "or 1");
    }

    /**
     * @param modeOption the option constants SaveOption.MODE_OPTION_DIRECT_WITH_NONE or
     *        SaveOption.MODE_OPTION_DIRECT_WTTH_DEST
     */
    public static void checkModeOption(int modeOption)
    {
        // All four modes, 0 through 3, pass; any other value throws IllegalArgumentException.
        if (modeOption != MODE_OPTION_DIRECT_WITH_NONE
                && modeOption != MODE_OPTION_DIRECT_WITH_MERGED
                && modeOption != MODE_OPTION_DIRECT_WTTH_DEST
                && modeOption != MODE_OPTION_MERGED)
            throw new IllegalArgumentException(
                    "[Check failed] - the save mode option must be 0, 1, 2, 3");
    }

    /**
     * @param destOption the option constants SaveOption.DEST_OPTION_DEFAULT or
     *        SaveOption.DEST_OPTION_CUSTOMIZED
     * @return bool
     */
    public static boolean isSaveToDefault(int destOption)
    {
        // Throws IllegalArgumentException for anything but 0 or 1 rather than returning false;
        // only 0 yields true.
        checkDestOption(destOption);
        if (DEST_OPTION_DEFAULT == destOption) return true;
        return false;
    }
}
