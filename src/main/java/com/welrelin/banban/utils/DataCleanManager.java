/*
 * Measures and clears the app's cache: the internal cache directory, plus the external one when
 * external storage reports MEDIA_MOUNTED. getTotalCacheSize adds up the file lengths recursively
 * in bytes and formats the total in steps of 1024. clearCache deletes everything below each
 * directory depth-first but keeps the directories themselves.
 */
package com.welrelin.banban.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理：计算和清除应用缓存（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

    /**
     * 获取缓存总大小，例如 "1.25MB"、"0K"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getFolderSize returns 0 for a null or missing directory, so an absent cache counts as
        // empty.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null even when storage is mounted, and getFolderSize
            // treats that as 0.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除缓存。The cache directories themselves are kept, only their contents are deleted.
     */
    public static void clearCache(Context context) {
        deleteDirContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDirContents(context.getExternalCacheDir());
        }
    }

    private static void deleteDirContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error, and the directory is then left as it is.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // The result of deleteFile is ignored, so anything that cannot be deleted simply
            // stays, with no error raised.
            deleteFile(child);
        }
    }

    /**
     * Deletes children before the directory itself, because File.delete removes only an empty
     * directory; the return value is only that last delete's result.
     */
    private static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 文件夹大小（字节）
     */
    private static long getFolderSize(File file) throws Exception {
        long size = 0;
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] fileList = file.listFiles();
        if (fileList == null) {
            // A null listing means the path is not a listable directory, so its own length is
            // counted, for example when the top-level path is a plain file.
            return file.length();
        }
        for (File child : fileList) {
            if (child.isDirectory()) {
                size = size + getFolderSize(child);
            } else {
                size = size + child.length();
            }
        }
        return size;
    }

    /**
     * 格式化大小：KB、MB、GB、TB，保留两位小数（四舍五入）；不足 1KB 显示 "0K"
     */
    private static String getFormatSize(double size) {
        // Example: 1,310,720 bytes is 1280 KB, which is 1.25 MB, so the result is "1.25MB";
        // anything under 1024 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB";
        }
        return scale(teraBytes) + "TB";
    }

    private static String scale(double value) {
        // Going through Double.toString rounds the shortest decimal text, not the binary value:
        // 1.005 gives "1.01". toPlainString keeps both decimals, so 1.5 gives "1.50".
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
