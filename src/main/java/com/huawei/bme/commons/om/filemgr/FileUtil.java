/*
 * Wraps commons-io file operations so that each failure surfaces as an unchecked
 * GeneralBMEException carrying a FileMgrExceptionCode and the path involved. Sources are checked
 * before copying, so a missing source gives PATH_NOT_EXIST or FILE_NOT_EXIST rather than an I/O
 * error. IOExceptions from a copy or delete are wrapped with the cause kept.
 */
package com.huawei.bme.commons.om.filemgr;

import com.huawei.bme.commons.exception.GeneralBMEException;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 文件操作工具类, 失败时抛出带FileMgrExceptionCode错误码的GeneralBMEException
 */
public final class FileUtil
{
    private FileUtil()
    {
    }

    /**
     * 创建目录(含父目录), 已存在时直接返回
     */
    public static File createDirectory(String path)
    {
        if (null == path || 0 == path.length())
        {
            throw new GeneralBMEException(FileMgrExceptionCode.INVALID_PARAMETER, path);
        }
        File dir = new File(path);
        // An existing directory is returned untouched. If the path exists as a plain file,
        // isDirectory is false and mkdirs fails, which gives CREATE_FILE_ERROR.
        if (!dir.isDirectory() && !dir.mkdirs())
        {
            throw new GeneralBMEException(FileMgrExceptionCode.CREATE_FILE_ERROR, path);
        }
        return dir;
    }

    /**
     * 把源目录的内容拷贝到目标目录
     */
    public static void copyDirectory(File srcDir, File destDir)
    {
        if (null == srcDir || !srcDir.isDirectory())
        {
            // String.valueOf turns a null directory into the text "null" for the error parameter.
            throw new GeneralBMEException(FileMgrExceptionCode.PATH_NOT_EXIST, String.valueOf(srcDir));
        }
        try
        {
            // The children of srcDir land directly in destDir rather than under a folder named
            // after srcDir.
            FileUtils.copyDirectory(srcDir, destDir);
        }
        catch (IOException e)
        {
            throw new GeneralBMEException(FileMgrExceptionCode.IO_ERROR, String.valueOf(srcDir), e);
        }
    }

    /**
     * 把源目录拷贝到目标目录之下(目标目录/源目录名)
     * 
     * @return 拷贝是否成功
     */
    public static boolean copyDirectoryToDirectory(File srcDir, File destDir)
    {
        if (null == srcDir || !srcDir.isDirectory())
        {
            throw new GeneralBMEException(FileMgrExceptionCode.PATH_NOT_EXIST, String.valueOf(srcDir));
        }
        try
        {
            // Unlike copyDirectory, this creates a folder named after srcDir inside destDir, so
            // srcDir logs and destDir backup give backup/logs.
            FileUtils.copyDirectoryToDirectory(srcDir, destDir);
        }
        catch (IOException e)
        {
            throw new GeneralBMEException(FileMgrExceptionCode.IO_ERROR, String.valueOf(srcDir), e);
        }
        // Every failure throws, so true is the only value returned.
        return true;
    }

    public static void copyFile(File srcFile, File destFile)
    {
        if (null == srcFile || !srcFile.isFile())
        {
            throw new GeneralBMEException(FileMgrExceptionCode.FILE_NOT_EXIST, String.valueOf(srcFile));
        }
        try
        {
            FileUtils.copyFile(srcFile, destFile);
        }
        catch (IOException e)
        {
            // Copy failures are reported against the destination path as WRITE_FILE_ERROR.
            throw new GeneralBMEException(FileMgrExceptionCode.WRITE_FILE_ERROR, String.valueOf(destFile), e);
        }
    }

    /**
     * 删除文件或目录(含其内容)
     */
    public static void forceDelete(File file)
    {
        try
        {
            // There is no null or existence check here, so the outcome for such input is left to
            // commons-io, and any IOException becomes CANNOT_DEL_FILE.
            FileUtils.forceDelete(file);
        }
        catch (IOException e)
        {
            throw new GeneralBMEException(FileMgrExceptionCode.CANNOT_DEL_FILE, String.valueOf(file), e);
        }
    }
}
