/*
 * Reports sizes of the system root partition and the primary external storage through StatFs,
 * either as numbers or as text formatted for the user. Root figures are whole mebibytes, external
 * figures are bytes, and the format methods take any path.
 */
package com.naver.videoslide.android.system;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

 public class StorageInfo {
    public static long getRootTotalSize() {

        File path = Environment.getRootDirectory();
        StatFs statfs = new StatFs(path.getAbsolutePath());
        long blockSize = statfs.getBlockSize();
        long blockCnt = statfs.getBlockCount();

        // Block count times block size in bytes, divided by 1048576 (1024 × 1024); e.g. 262144
        // blocks of 4096 bytes give 1073741824 bytes, or 1024.
        return (blockCnt * blockSize) / 1048576L;
    }


    public static long getRootAvailableSize() {

        File path = Environment.getRootDirectory();
        StatFs statfs = new StatFs(path.getAbsolutePath());
        long blockSize = statfs.getBlockSize();
        long availableBlock = statfs.getAvailableBlocks();

        return (blockSize * availableBlock) / 1048576L;
    }


    public static long getRootUsedSize() {

        File path = Environment.getRootDirectory();
        StatFs statfs = new StatFs(path.getAbsolutePath());
        long blockSize = statfs.getBlockSize();
        long blockCnt = statfs.getBlockCount();
        long availableBlock = statfs.getAvailableBlocks();

        // Total and available are each truncated to whole mebibytes before subtracting, so the
        // result can differ by one from truncating the exact used bytes.
        return ((blockCnt * blockSize) / 1048576L) - ((blockSize * availableBlock) / 1048576L);
    }


    public static long getExternalAvailableSize() {

        StatFs stat = new StatFs(
                Environment.getExternalStorageDirectory().getPath());
        int block = stat.getAvailableBlocks();
        int blockSize = stat.getBlockSize();
        // Both int values are widened to long before multiplying; an int product would overflow
        // past 2 GiB, e.g. 1000000 blocks of 4096 bytes.
        return ((long) block) * ((long) blockSize);
    }


    public static long getExternalTotalSize() {

        StatFs stat = new StatFs(
                Environment.getExternalStorageDirectory().getPath());
        int block = stat.getBlockCount();
        int blockSize = stat.getBlockSize();
        return ((long) block) * ((long) blockSize);
    }

    // File -> formatted size string
    public static String formatAvailableSize(Context context, File path) {

        StatFs stat = new StatFs(path.getPath());
        int block = stat.getAvailableBlocks();
        int blockSize = stat.getBlockSize();
        // Formatter.formatFileSize renders the byte count as a human-readable size string for the
        // context's locale.
        return Formatter.formatFileSize(context, ((long) block)
                * ((long) blockSize));
    }

    // File -> formatted size string
    public static String formatTotalSize(Context context, File path) {

        StatFs stat = new StatFs(path.getPath());
        int block = stat.getBlockCount();
        int blockSize = stat.getBlockSize();
        return Formatter
                .formatFileSize(context, ((long) block) * ((long) blockSize));
    }

    /**
     * A read-write mount always counts; a read-only mount counts only when isR is false. Every
     * other state gives false.
     */
    public static boolean isExternalStorageMounted(boolean isR) {

        String meidastatus = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(meidastatus)) {
            return true;
        } else if (!isR && Environment.MEDIA_MOUNTED_READ_ONLY.equals(meidastatus)) {
            return true;
        }
        return false;
    }
}
