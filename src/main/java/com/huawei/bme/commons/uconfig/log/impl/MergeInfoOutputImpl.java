package com.huawei.bme.commons.uconfig.log.impl;

import com.huawei.bme.commons.uconfig.log.MergeInfoOutput;
import com.huawei.bme.commons.uconfig.log.MergeLogManager;
import com.huawei.bme.commons.uconfig.log.model.MergeRecord;
import com.huawei.bme.commons.util.debug.DebugLog;
import com.huawei.bme.commons.util.debug.LogFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.List;
import java.util.Vector;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Output the merge information to log and HTML file.<br>
 * <p>
 * Usage:<br>
 * <li>1. initial the class with the specify folder</li> <li>
 * 2. when an xml file merge finished, call the toLog() method as the parameter
 * of MergeRecord</li> <li>3. after an xml merge task finished, call the toFile
 * method as the parameter of MergeRecord</li>
 * </p>
 * 
 */
public class MergeInfoOutputImpl implements MergeInfoOutput
{
    /**
     * Debugger
     */
    private static final DebugLog DEBUGGER = LogFactory
            .getDebugLog(MergeInfoOutputImpl.class);

    /**
     * The name of the index.html
     */
    private static final String INDEX_FILE = "index.html";

    /**
     * All the policy ids whose index.html has create or update. We using this
     * to ensure every index.html of a policy is been read from the source only
     * once
     */
    private List<String> policyFolders = new Vector<String>();

    /**
     * Initial the MergeInfoOutputImpl with the specify folder. It will delete
     * all contents if the specified folder is exist.
     * 
     * @param rootPath
     *            The folder to store the information.
     */
    public MergeInfoOutputImpl(String rootPath)
    {
        // Start every output from an empty root folder.
        File rootFile = new File(rootPath);
        // An existing folder is removed with everything under it. A failed delete is only logged,
        // and construction still succeeds.
        if (null != rootFile && rootFile.exists())
        {
            try
            {
                FileUtils.deleteDirectory(rootFile);
            }
            catch (IOException e)
            {
                if(DEBUGGER.isErrorEnable())
                {
                    DEBUGGER.error("try to delete root folder failed, path="
                        + rootFile.getAbsolutePath(), e);
                }                
            }
        }
    }

    /**
     * Only the document and properties types produce a log line. Any other merge type, including
     * null, is ignored here.
     */
    @Override
    public void toLog(MergeRecord mergeRecord)
    {
        if (MergeRecord.TYPE_DOCUMENT.equals(mergeRecord.getMergeType()))
        {
            doLogByDocument(mergeRecord);
        }
        else if (MergeRecord.TYPE_PROPERTIES.equals(mergeRecord.getMergeType()))
        {
            doLogByProperties(mergeRecord);
        }
    }

    /**
     * Appends this record's block to the policy's index.html, then writes the result document to
     * its own file. After this call the record no longer holds the document.
     */
    @Override
    public void toFile(MergeRecord mergeRecord)
    {
        writeIndexFile(mergeRecord);
        writeMergedFile(mergeRecord);
    }

    /**
     * Write the index.html file in one policy folder.
     * 
     * @param record
     *            The merge record object
     */
    private void writeIndexFile(MergeRecord record)
    {
        // Getting the file also creates the policy folder and an empty index.html when they are
        // missing, so the read below normally finds a file.
        File indexFile = getFileByName(record, INDEX_FILE);
        
        String content = null;
        // The first record of a policy in this instance always starts from the class-path
        // template, so an index.html already on disk is replaced. Later records read back the file
        // written by the previous call and add to it.
        if(policyFolders.contains(record.getPolicyId()))
        {
            // In this policy, there has an index.html already.
            try
            {
                content = readContents(new FileInputStream(indexFile));
            }
            catch (FileNotFoundException e)
            {
                if (DEBUGGER.isErrorEnable())
                {
                    DEBUGGER.error(e.getMessage(), e);
                }
            }
            // This also covers a read that failed and left content null.
            if(StringUtils.isEmpty(content))
            {
                // The existing index.html is empty, fall back to the template
                // on class path.
                content = readContents(
                        MergeInfoOutputImpl.class.getResourceAsStream(INDEX_FILE));
            }
        }
        else
        {
            // Has no index.html in this policy, using the template on class path.
            content = readContents(
                    MergeInfoOutputImpl.class.getResourceAsStream(INDEX_FILE));
            
            // Added only after the template is read, so every later record of this policy takes
            // the read-back branch.
            policyFolders.add(record.getPolicyId());
        }
        
        // Each record's block goes just before </body>, so entries appear in call order. Example:
        // three records for one policy leave three tables, each ending in <hr>, ahead of </body>.
        // Content without </body> gets nothing added.
        content = StringUtils.replace(content, "</body>", new StringBuilder(
                getHTMLString(record)).append("</body>").toString());
        
        // Overwrites the whole page with the updated content.
        writeContents(content, indexFile);
    }

    /**
     * Read the text content from the input stream.
     * @param inputStream The input of the text content.
     * @return The string content from the input stream
     */
    private String readContents(InputStream inputStream)
    {
        // Lines are appended without separators, so the returned text is the input joined into a
        // single line. On a read error, the text read so far is returned.
        StringBuilder strBuilder = new StringBuilder();
        BufferedReader reader = null;
        try
        {                
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = null;
            while (null != (line = reader.readLine()))
            {
                strBuilder.append(line);
            }
        }
        catch (IOException e)
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error(e.getMessage(), e);
            }
        }
        finally
        {
            // Closing the reader also closes the stream that was passed in.
            IOUtils.closeQuietly(reader);
        }
        
        return strBuilder.toString();
    }

    /**
     * Write the string content to the specified file.
     * @param content The content string.
     * @param file The save file.
     */
    private void writeContents(String content, File file)
    {
        // The content is split into lines again, and each line is written in UTF-8 followed by the
        // platform line separator. Opening the stream truncates any existing file.
        BufferedReader stringReader = new BufferedReader(new StringReader(content));
        BufferedWriter fileWriter = null;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream outputStream = null;
        try
        {
            outputStream = new FileOutputStream(file);
            outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
            fileWriter = new BufferedWriter(outputStreamWriter);

            String line = null;
            while (null != (line = stringReader.readLine()))
            {
                fileWriter.write(line);
                fileWriter.newLine();
            }
        }
        catch (IOException e)
        {
            if (DEBUGGER.isErrorEnable())
            {
                DEBUGGER.error("Create merged file failed, file path="
                        + file.getAbsolutePath(), e);
            }
        }
        finally
        {
            // The buffered writer is closed first so its buffer is flushed to the stream before
            // the stream itself closes.
            IOUtils.closeQuietly(fileWriter);
            IOUtils.closeQuietly(outputStream);
            IOUtils.closeQuietly(outputStreamWriter);
            IOUtils.closeQuietly(stringReader);
        }
    }
    
    /**
     * Write the merged file in the policy folder.
     * 
     * @param record
     *            The merge record object
     */
    private void writeMergedFile(MergeRecord record)
    {
        // The result file name is taken as relative to the policy folder.
        writeContents(record.getResultDocument(),
                getFileByName(record, record.getResultFileName()));
        
        // The document is written, so release it from the record
        // to avoid keeping it in memory.
        record.setResultDocument(null);
    }

    /**
     * Get the specified file by record.
     * 
     * @param record
     *            The MergeRecord object.
     * @param fileName
     *            The merged file name.
     * @return Return the specified file.
     */
    private File getFileByName(MergeRecord record, String fileName)
    {
        // find the policy folder
        File policyFolder = new File(new StringBuilder(
                MergeLogManager.getInstance().getOutputPath())
        .append(File.separator).append(record.getPolicyId()).toString());
        
        // The folder is the output path plus the policy id. For example, output path /out and
        // policy p1 give /out/p1, and index.html then lands at /out/p1/index.html.
        if (!policyFolder.exists())
        {
            // if the policy folder is not exist, create the folder
            try
            {
                // A failure to create the folder is only logged. The method carries on and still
                // returns the File.
                if(!policyFolder.mkdirs() && DEBUGGER.isErrorEnable())
                {
                    DEBUGGER.error("Create policy folder failed, policyId="
                            + record.getPolicyId() 
                            + ", root path=" 
                            + MergeLogManager.getInstance().getOutputPath());
                }
            }
            catch (Exception e)
            {
                if (DEBUGGER.isErrorEnable())
                {
                    DEBUGGER.error("Create policy folder failed, policyId="
                            + record.getPolicyId() 
                            + ", root path=" 
                            + MergeLogManager.getInstance().getOutputPath(), e);
                }
            }
        }

        File file = new File(new StringBuilder(policyFolder.getAbsolutePath())
                .append(File.separator).append(fileName).toString());
        
        // A missing file is created empty so callers can open it for reading. A failure here is
        // only logged.
        if(!file.exists())
        {
            try
            {
                if(!file.createNewFile() && DEBUGGER.isErrorEnable())
                {
                    DEBUGGER.error("Create new file failed, file path="
                            + file.getAbsolutePath());
                }
            }
            catch (IOException e)
            {
                if (DEBUGGER.isErrorEnable())
                {
                    DEBUGGER.error("Create new file failed, file path="
                            + file.getAbsolutePath(), e);
                }
            }
        }
        return file;
    }

    /**
     * Get the html string of the merge infomation.
     * 
     * @param mergeRecord
     *            The merge information
     * @return The html string of the merge information
     */
    private String getHTMLString(MergeRecord mergeRecord)
    {
        // Returns null for any other merge type.
        if (MergeRecord.TYPE_DOCUMENT.equals(mergeRecord.getMergeType()))
        {
            return createHTMLStringByDocument(mergeRecord);
        }
        else if (MergeRecord.TYPE_PROPERTIES.equals(mergeRecord.getMergeType()))
        {
            return createHTMLStringByProperties(mergeRecord);
        }
        return null;
    }

    /**
     * The information about properties type merge log.
     * 
     * @param mergeRecord
     *            The merge information
     */
    private void doLogByProperties(MergeRecord mergeRecord)
    {
        StringBuilder strBuilder = new StringBuilder();
        // Example: step 3 merging a.xml with b.xml into c.xml logs "[3][ a.xml + b.xml ] ->
        // c.xml".
        strBuilder.append("[")
                .append(mergeRecord.getMergeStep())
                .append("][ ")
                .append(mergeRecord.getFileName())
                .append(" + ")
                .append(mergeRecord.getMergedFileName())
                .append(" ] -> ")
                .append(mergeRecord.getResultFileName());
        
        if(DEBUGGER.isInfoEnable())
        {
            DEBUGGER.info(strBuilder.toString());
        }
    }
    
    /**
     * The information about document type merge log.
     * 
     * @param mergeRecord
     *            The merge information
     */
    private void doLogByDocument(MergeRecord mergeRecord)
    {
        StringBuilder strBuilder = new StringBuilder();
        // Same format as the properties line, with the template appended in brackets, e.g. "[3][
        // a.xml + b.xml ] -> c.xml[t1]".
        strBuilder.append("[")
                .append(mergeRecord.getMergeStep())
                .append("][ ")
                .append(mergeRecord.getFileName())
                .append(" + ")
                .append(mergeRecord.getMergedFileName())
                .append(" ] -> ")
                .append(mergeRecord.getResultFileName())
                .append("[")
                .append(mergeRecord.getTemplate())
                .append("]");
        
        if(DEBUGGER.isInfoEnable())
        {
            DEBUGGER.info(strBuilder.toString());
        }
    }

    /**
     * Create the information about properties type merge log.
     * 
     * @param record The merge record
     */
    private String createHTMLStringByProperties(MergeRecord record)
    {
        StringBuilder strBuilder = new StringBuilder();
        // The step cell spans both rows. The first row names the files, and the second lists links
        // to the source files.
        strBuilder.append("<table width=\"100%\"><tr><td rowspan=\"2\">")
                  .append("<span class=\"step\">[")
                  .append(record.getMergeStep())
                  .append("]</span>")
                  .append("</td>")
                  .append("<td>")
                  .append("<span class=\"file\">[ ")
                  .append(record.getFileName())
                  .append(" + ")
                  .append(record.getMergedFileName())
                  .append(" ] -> ")
                  .append(record.getResultFileName())
                  .append("</span>")
                  .append("</td></tr>")
                  .append("<tr><td>");
        // A link is added only for a non-empty path, so the second row may stay empty.
        if (StringUtils.isNotEmpty(record.getFilePath()))
        {
            strBuilder.append("<div>")
                    .append("<span class=\"title\">[")
                    .append(record.getFileName())
                    .append("]</span>")
                    .append("<a href=\"")
                    .append(record.getFilePath())
                    .append("\">")
                    .append(record.getFilePath())
                    .append("</a>").append("</div>");
        }
        if (StringUtils.isNotEmpty(record.getMergedFilePath()))
        {
            strBuilder.append("<div>")
                    .append("<span class=\"title\">[")
                    .append(record.getMergedFileName())
                    .append("]</span>").append("<a href=\"")
                    .append(record.getMergedFilePath()).append("\">")
                    .append(record.getMergedFilePath()).append("</a>")
                    .append("</div>");
        }
        // The <hr> separates this entry from the next block inserted before </body>.
        strBuilder.append("</td></tr></table><hr>");
        return strBuilder.toString();
    }
    
    /**
     * Create the information about document type merge log.
     * 
     * @param record The merge record
     */
    private String createHTMLStringByDocument(MergeRecord record)
    {
        StringBuilder strBuilder = new StringBuilder();
        // Same layout as the properties block, plus a template span after the file names.
        strBuilder.append("<table width=\"100%\"><tr><td rowspan=\"2\">")
                  .append("<span class=\"step\">[")
                  .append(record.getMergeStep())
                  .append("]</span>")
                  .append("</td>")
                  .append("<td>")
                  .append("<span class=\"file\">[ ")
                  .append(record.getFileName())
                  .append(" + ")
                  .append(record.getMergedFileName())
                  .append(" ] -> ")
                  .append(record.getResultFileName())
                  .append("</span>")
                  .append("<span class=\"template\">[")
                  .append(record.getTemplate())
                  .append("]</span>")
                  .append("</td></tr>")
                  .append("<tr><td>");
                            
        if (StringUtils.isNotEmpty(record.getFilePath()))
        {
            strBuilder.append("<div>")
                    .append("<span class=\"title\">[")
                    .append(record.getFileName())
                    .append("]</span>")
                    .append("<a href=\"")
                    .append(record.getFilePath())
                    .append("\">")
                    .append(record.getFilePath())
                    .append("</a>").append("</div>");
        }
        if (StringUtils.isNotEmpty(record.getMergedFilePath()))
        {
            strBuilder.append("<div>")
                    .append("<span class=\"title\">[")
                    .append(record.getMergedFileName())
                    .append("]</span>").append("<a href=\"")
                    .append(record.getMergedFilePath()).append("\">")
                    .append(record.getMergedFilePath()).append("</a>")
                    .append("</div>");
        }
        strBuilder.append("</td></tr></table><hr>");
        return strBuilder.toString();
    }
}
