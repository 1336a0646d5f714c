/*
 * Snapshot of one file's attributes, taken at construction, so later changes on disk are not
 * reflected. For a path that does not exist, java.io.File reports 0 for both length and
 * lastModified, so size is 0 and the date is the epoch.
 */
package com.huawei.bme.commons.om.filemgr;

import java.io.File;
import java.util.Date;

/**
 * 文件信息: 名称, 路径, 大小, 最后修改时间, 是否目录
 */
public class FileInfo
{
    private final String name;

    private final String path;

    private final long size;

    private final Date lastModified;

    private final boolean directory;

    public FileInfo(File file)
    {
        this.name = file.getName();
        this.path = file.getAbsolutePath();
        this.size = file.length();
        this.lastModified = new Date(file.lastModified());
        this.directory = file.isDirectory();
    }

    public String getName()
    {
        return name;
    }

    public String getPath()
    {
        return path;
    }

    public long getSize()
    {
        return size;
    }

    public Date getLastModified()
    {
        // A copy is returned because Date is mutable, which keeps the snapshot unchanged.
        return (Date) lastModified.clone();
    }

    public boolean isDirectory()
    {
        return directory;
    }

    @Override
    public String toString()
    {
        return (directory ? "d " : "- ") + size + " " + lastModified + " " + path;
    }
}
