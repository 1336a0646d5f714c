package com.huawei.bme.commons.om.filemgr;

import java.io.File;

/**
 * 文件管理器<br>
 * 提供文件的拷贝，删除，备份等操作。
 * 
 */
public interface FileMgr
{
    /**
     * 备份文件<br>
     * 备份文件是指将源目录复制到目的目录(不包括源目录本身)
     * 
     * @param srcPath 要备份的目录
     * @param destPath 备份的目录
     * @return 是否成功备份
     */
    public boolean backup(String srcPath, String destPath);

    /**
     * 备份文件 <br>
     * 备份文件是指将源目录复制到目的目录(不包括源目录本身)
     * 
     * @param srcDir 要备份的目录
     * @param destDir 备份的目录
     * @return 是否成功备份
     */
    public boolean backup(File srcDir, File destDir);

    /**
     * 删除文件 <br>
     * 删除传入的文件列表
     * 
     * @param fileList 文件列表
     * @return 是否删除成功
     */
    public boolean delFile(File[] fileList);

    /**
     * 删除文件 <br>
     * 删除传入的文件
     * 
     * @param file 文件
     * @return 是否删除成功
     */
    public boolean delFile(File file);

    /**
     * 删除文件 <br>
     * 删除传入的文件
     * 
     * @param file 文件
     * @return 是否删除成功
     */
    public boolean delFile(String file);

    /**
     * 获取文件信息 <br>
     * 获取文件名，文件大小，文件类型等信息
     * 
     * @param file 文件
     * @return FileInfo 文件信息
     */
    public FileInfo getFileInfo(File file);

    /**
     * 获取文件信息 <br>
     * 获取path路径下的文件的所有信息，包括文件名，文件大小，文件类型等信息
     * 
     * @param path 路径
     * @return FileInfo 文件信息
     */
    public FileInfo[] getFileInfo(String path);

}
