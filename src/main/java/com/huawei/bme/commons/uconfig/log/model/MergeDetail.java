package com.huawei.bme.commons.uconfig.log.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail itemization of a merge.
 * 1. What content is appended.
 * 2. What content is covered.
 * 3. What content has no effect.
 */
public class MergeDetail
{
    private List<String> appendedContent;
    private List<String> coveredContent;
    private List<String> noneffectiveContent;
    
    /**
     * Create an empty detail record.
     */
    public MergeDetail()
    {
        // The lists are created here and never replaced, so the getters never return null.
        appendedContent = new ArrayList<String>();
        coveredContent = new ArrayList<String>();
        noneffectiveContent = new ArrayList<String>();
    }
    
    /**
     * Get all the appended content.
     * @return the appendedContent
     */
    public List<String> getAppendedContent()
    {
        // Returns the live list, so callers record content by adding to it directly.
        return appendedContent;
    }

    /**
     * Get all the covered content.
     * @return the coveredContent
     */
    public List<String> getCoveredContent()
    {
        return coveredContent;
    }

    /**
     * Get all the content that has no effect after merge.
     * @return the noneffectiveContent
     */
    public List<String> getNoneffectiveContent()
    {
        return noneffectiveContent;
    }
}
