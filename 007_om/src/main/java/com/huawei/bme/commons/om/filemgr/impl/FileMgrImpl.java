/*
 * Manages files on top of FileUtil by copying one directory into another, deleting files and
 * listing a directory's entries as FileInfo objects. The String overloads reject null or empty
 * input, turn the path into a File and delegate to the File overloads. Those overloads call
 * FileUtil and turn its BMEException into a false result instead of throwing.
 */
package com.huawei.bme.commons.om.filemgr.impl;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.bme.commons.om.filemgr.FileInfo;
import com.huawei.bme.commons.om.filemgr.FileMgr;
import com.huawei.bme.commons.om.filemgr.FileUtil;

import java.io.File;

public class FileMgrImpl implements FileMgr {

	public boolean backup(String srcDir, String destDir) {
		if (null == srcDir || 0 == srcDir.length() || null == destDir
				|| 0 == destDir.length()) {
			return false;
		}
		File src = new File(srcDir);

		// The destination comes from FileUtil.createDirectory; if it gives null, the File overload
		// returns false.
		File dest = FileUtil.createDirectory(destDir);
		return backup(src, dest);
	}

	public boolean backup(File srcDir, File destDir) {
		if (null == srcDir || !srcDir.exists()) {
			return false;
		}
		if (null == destDir) {
			return false;
		}
		try {
			FileUtil.copyDirectory(srcDir, destDir);
		} catch (BMEException e) {
			return false;
		}
		return true;
	}

	public boolean delFile(File[] fileList) {
		boolean flag = true;
		if (null == fileList || 0 == fileList.length) {
			return false;
		}
		int length = fileList.length;
		// Every entry is tried even after one fails, so the result is true only if all succeed;
		// with three files and the second missing, the other two are deleted and false is
		// returned.
		for (int i = 0; i < length; i++) {
			if (!delFile(fileList[i])) {
				flag = false;
			}
		}
		return flag;
	}

	public boolean delFile(File file) {
		if (null == file || !file.exists()) {
			return false;
		}
		try {
			FileUtil.forceDelete(file);
		} catch (BMEException e) {
			return false;
		}
		return true;
	}

	public boolean delFile(String file) {
		if (null == file || "".equals(file)) {
			return false;
		}
		File f = new File(file);
		if (!f.exists()) {
			return false;
		}
		return delFile(f);
	}

	public FileInfo getFileInfo(File file) {
		FileInfo fi = new FileInfo(file);
		return fi;
	}

	public FileInfo[] getFileInfo(String path) {
		if (null == path) {
			return new FileInfo[] {};
		}
		File dir = new File(path);
		// A regular file, or a missing or unreadable directory for which listFiles gives null,
		// yields an empty array, never null.
		if (dir.isFile()) {
			return new FileInfo[] {};
		}
		File[] list = dir.listFiles();
		if (null == list || 0 == list.length) {
			return new FileInfo[] {};
		}
		// Entries keep the order listFiles returns, which java.io.File does not promise to be
		// sorted.
		FileInfo[] fiList = new FileInfo[list.length];
		int length = list.length;
		for (int i = 0; i < length; i++) {
			FileInfo fi = getFileInfo(list[i]);
			fiList[i] = fi;
		}
		return fiList;
	}

}
