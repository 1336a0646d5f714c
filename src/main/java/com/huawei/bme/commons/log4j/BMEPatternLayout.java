package com.huawei.bme.commons.log4j;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.helpers.PatternParser;

/**
 * The log4j layout of the framework: a PatternLayout whose parser is BMEPatternParser, with the time zone of %D,
 * the extra converters (patternConverter, as letter:class,...) and the module range of the debug logs
 * (module, as package:from-to) set in the log4j settings.
 */
public class BMEPatternLayout extends PatternLayout
{
    private static String module;

    private String timeZoneID;

    private String patternConverter;

    public BMEPatternLayout()
    {
        super();
    }

    public BMEPatternLayout(String pattern, String timeZoneID)
    {
        super();
        this.timeZoneID = timeZoneID;
        setConversionPattern(pattern);
    }

    @Override
    protected PatternParser createPatternParser(String pattern)
    {
        return new BMEPatternParser(pattern, timeZoneID, patternConverter);
    }

    @Override
    public void activateOptions()
    {
        // The options may be set after the pattern, so the pattern is parsed again with them.
        setConversionPattern(getConversionPattern());
    }

    public String gettimeZoneID()
    {
        return timeZoneID;
    }

    public void setTimeZoneID(String timeZoneID)
    {
        this.timeZoneID = timeZoneID;
    }

    public void setPatternConverter(String patternConverter)
    {
        this.patternConverter = patternConverter;
    }

    public static String getModule()
    {
        return module;
    }

    public void setModule(String moduleRange)
    {
        module = moduleRange;
    }
}
