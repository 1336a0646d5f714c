package com.huawei.bme.commons.uconfig.log.model;

/**
 *
 * The information about a single merge of a 
 * Properties or Document type of named-template.
 */
public class MergeRecord
{
    /**
     * The value of mergeType, it represent Properties type of named-template.
     */
    public static final String TYPE_PROPERTIES = "properties";
    
    /**
     * The value of mergeType, it represent Document type of named-template.
     */
    public static final String TYPE_DOCUMENT = "document";
    
    /**
     * Names the subfolder of the output path that holds this record's index.html and result file.
     */
    private String policyId;
    
    /**
     * Zero until set. It is shown in brackets at the start of each log line and HTML entry.
     */
    private int mergeStep;
    
    private String template;
    
    /**
     * Expected to be TYPE_PROPERTIES or TYPE_DOCUMENT. The output class writes no log line for any
     * other value.
     */
    private String mergeType;
    
    private String fileName;
    
    /**
     * Rendered as a link in the HTML entry only when non-empty.
     */
    private String filePath;
    
    private String mergedFileName;
    
    private String mergedFilePath;
    
    private String resultFileName;
    
    private String resultFilePath;
    
    /**
     * Full text of the merged result. The output class sets it to null once it has been written to
     * its file.
     */
    private String resultDocument;
    
    private String key;
    
    private String value;
    
    /**
     * Null until setDetail is called.
     */
    private MergeDetail detail;
    
    /**
     * Create a new merge log by policyId and mergeType.
     * @param policyId policy id.
     * @param mergeType merge type.
     * @param template template id.
     */
    public MergeRecord(String policyId, String mergeType, String template)
    {
        // All other fields stay null, and mergeStep stays zero, until their setters are called.
        this.policyId = policyId;
        this.mergeType = mergeType;
        this.template = template;
    }
    
    /**
     * @return the mergeStep
     */
    public int getMergeStep()
    {
        return mergeStep;
    }

    /**
     * @param mergeStep the mergeStep to set
     */
    public void setMergeStep(int mergeStep)
    {
        this.mergeStep = mergeStep;
    }

    /**
     * @return the policyId
     */
    public String getPolicyId()
    {
        return policyId;
    }

    /**
     * @param policyId the policyId to set
     */
    public void setPolicyId(String policyId)
    {
        this.policyId = policyId;
    }

    /**
     * @return the mergeType
     */
    public String getMergeType()
    {
        return mergeType;
    }

    /**
     * @param mergeType the mergeType to set
     */
    public void setMergeType(String mergeType)
    {
        this.mergeType = mergeType;
    }

    /**
     * @return the template
     */
    public String getTemplate()
    {
        return template;
    }

    /**
     * @param template the template to set
     */
    public void setTemplate(String template)
    {
        this.template = template;
    }

    /**
     * @return the fileName
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    /**
     * @return the mergedFileName
     */
    public String getMergedFileName()
    {
        return mergedFileName;
    }

    /**
     * @param mergedFileName the mergedFileName to set
     */
    public void setMergedFileName(String mergedFileName)
    {
        this.mergedFileName = mergedFileName;
    }

    /**
     * @return the filePath
     */
    public String getFilePath()
    {
        return filePath;
    }

    /**
     * @param filePath the filePath to set
     */
    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    /**
     * @return the mergedFilePath
     */
    public String getMergedFilePath()
    {
        return mergedFilePath;
    }

    /**
     * @param mergedFilePath the mergedFilePath to set
     */
    public void setMergedFilePath(String mergedFilePath)
    {
        this.mergedFilePath = mergedFilePath;
    }

    /**
     * Set the merged result file name.
     * @param resultFileName the result file name.
     */
    public void setResultFileName(String resultFileName)
    {
        this.resultFileName = resultFileName;
    }

    /**
     * @return the resultFileName
     */
    public String getResultFileName()
    {
        return resultFileName;
    }

    /**
     * @return the resultFilePath
     */
    public String getResultFilePath()
    {
        return resultFilePath;
    }

    /**
     * @param resultFilePath the resultFilePath to set
     */
    public void setResultFilePath(String resultFilePath)
    {
        this.resultFilePath = resultFilePath;
    }

    /**
     * @return the resultDocument
     */
    public String getResultDocument()
    {
        return resultDocument;
    }

    /**
     * @param resultDocument the resultDocument to set
     */
    public void setResultDocument(String resultDocument)
    {
        this.resultDocument = resultDocument;
    }

    /**
     * @return the key
     */
    public String getKey()
    {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key)
    {
        this.key = key;
    }

    /**
     * @return the value
     */
    public String getValue()
    {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * @return the detail
     */
    public MergeDetail getDetail()
    {
        return detail;
    }

    /**
     * @param detail the detail to set
     */
    public void setDetail(MergeDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public String toString()
    {
        // Key, value and detail are left out. The whole result document is included while it is
        // still held.
        return "MergeRecord [fileName=" + fileName + ", filePath=" + filePath
                + ", mergeStep=" + mergeStep + ", mergeType=" + mergeType
                + ", mergedFileName=" + mergedFileName + ", mergedFilePath="
                + mergedFilePath + ", policyId=" + policyId
                + ", resultDocument=" + resultDocument + ", resultFileName="
                + resultFileName + ", resultFilePath=" + resultFilePath
                + ", template=" + template + "]";
    }
    
}
