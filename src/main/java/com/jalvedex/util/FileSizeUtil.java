/*
 * Reports a file's or directory's size as a short human-readable string. getFileSize picks either
 * the directory walk or the single-file read, and both feed a byte count into formatSize. Any
 * exception along the way is logged and the count stays 0, so the caller then gets "0B".
 */
package com.jalvedex.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件尺寸计算工具类
 *
 */
public class FileSizeUtil {
    /**
     * 获得指定文件的byte大小，文件不存在时创建该文件
     */
    private static long getFileLength(File file) throws IOException {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            // The size is the byte count that available() reports on a freshly opened stream.
            size = fis.available();
            fis.close();
        } else {
        	// A missing path is created as an empty file and counted as 0 bytes.
        	file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 将byte大小格式化为带单位的字符串
     */
    private static String formatSize(long size) {
        String fileSize = "";
        // Each unit is a power of 1024 shown with two decimals: 1536 bytes gives 1536/1024 = 1.5,
        // printed "1.50KB", and 500 bytes prints "500.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            fileSize = "0B";
        } else if (size < 1024) {
            fileSize = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSize = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSize = df.format((double) size / 1048576) + "M";
        } else {
            fileSize = df.format((double) size / 1073741824) + "GB";
        }
        return fileSize;
    }
    public static String getFileSize(String path){
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小","获取失败!");
        } 
        return formatSize(blockSize);
    }

 
   

    /**
     * 获得指定文件夹的byte大小
     */
    private static long getDirectorySize(File f) throws IOException {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }

}
