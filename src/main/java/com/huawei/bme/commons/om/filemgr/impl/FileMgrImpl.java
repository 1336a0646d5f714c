/*
 * Implements the file manager on top of FileUtil and reports every outcome as a boolean or an
 * array instead of an exception. The String overloads reject null or empty paths and then delegate
 * to the File overloads. The array forms reuse the single-item methods for each entry.
 */
package com.huawei.bme.commons.om.filemgr.impl;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.om.filemgr.FileInfo;
import com.huawei.bme.commons.om.filemgr.FileMgr;
import com.huawei.bme.commons.om.filemgr.FileUtil;

import java.io.File;

public class FileMgrImpl implements FileMgr
{

    @Override
    public boolean backup(String srcPath, String destPath)
    {
        // An empty path is rejected here, so the File overload never receives File("") for the
        // source.
        if (null == srcPath || 0 == srcPath.length())
        {
            return false;
        }
        if (null == destPath || 0 == destPath.length())
        {
            return false;
        }
        File src = new File(srcPath);
        // The destination directory is made first, and the File overload returns false if the
        // result is null.
        File dest = FileUtil.createDirectory(destPath);
        return backup(src, dest);
    }

    @Override
    public boolean backup(File srcDir, File destDir)
    {
        // A missing source fails before FileUtil is called for the destination.
        if (null == srcDir || !srcDir.exists())
        {
            return false;
        }
        if (null == destDir)
        {
            return false;
        }

        try
        {
            FileUtil.copyDirectory(srcDir, destDir);
        }
        catch (BMEException e)
        {
            // A BMEException from the copy becomes a plain false, and its message is not passed
            // on.
            return false;
        }
        return true;
    }

    @Override
    public boolean delFile(File[] fileList)
    {
        if (null == fileList || 0 == fileList.length)
        {
            return false;
        }

        // Deletion continues past a failure so every entry is attempted. For example, with three
        // files where the second does not exist, the first and third are deleted and the method
        // returns false.
        boolean flag = true;
        for (File temp : fileList)
        {
            if (!delFile(temp))
            {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public boolean delFile(File file)
    {
        if (null == file)
        {
            return false;
        }
        // Deleting a file that is already gone counts as a failure rather than success.
        if (!file.exists())
        {
            return false;
        }
        try
        {
            FileUtil.forceDelete(file);
        }
        catch (BMEException e)
        {
            return false;
        }
        return true;
    }

    @Override
    public boolean delFile(String file)
    {
        if (null == file || "".equals(file))
        {
            return false;
        }
        File f = new File(file);
        // Existence is checked here and again in delFile(File), which is where
        // FileUtil.forceDelete runs.
        if (!f.exists())
        {
            return false;
        }
        return delFile(f);
    }

    @Override
    public FileInfo getFileInfo(File file)
    {
        FileInfo fi = new FileInfo(file);
        return fi;
    }

    @Override
    public FileInfo[] getFileInfo(String path)
    {
        if (null == path)
        {
            return new FileInfo[0];
        }
        File dir = new File(path);
        if (dir.isFile())
        {
            return new FileInfo[0];
        }
        // listFiles returns null when the path is not a readable directory, including a path that
        // does not exist, and that case gives an empty array.
        File[] list = dir.listFiles();
        if (null == list || 0 == list.length)
        {
            return new FileInfo[0];
        }
        FileInfo[] fiList = new FileInfo[list.length];
        int i = 0;
        for (File temp : list)
        {
            FileInfo fi = getFileInfo(temp);
            fiList[i++] = fi;
        }
        return fiList;
    }

    /**
     * Prints the FileInfo text for each entry directly under the chosen folder.
     */
    public static void main(String[] args)
    {
        FileMgrImpl fmi = new FileMgrImpl();
        // The folder is the first argument; "h:/" when none is given.
        for (FileInfo fi : fmi.getFileInfo(args.length > 0 ? args[0] : "h:/"))
        {
            System.out.println(fi);
        }
    }
}
