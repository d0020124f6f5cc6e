package com.downloader.e;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stands in for the downloader library's helpers (a fork of PRDownloader, not served): b builds
 * the path of a file in a download's folder, c the id of a download from its url, folder and file
 * name.
 */
public class b {
    private b() {
    }

    public static String b(String dirPath, String folder, String fileName) {
        return dirPath + File.separator + folder + File.separator + fileName;
    }

    /** The same url, folder and name always give the same id. */
    public static int c(String url, String dirPath, String fileName) {
        String key = url + File.separator + dirPath + File.separator + fileName;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return ByteBuffer.wrap(digest).getInt();
        } catch (NoSuchAlgorithmException e) {
            return key.hashCode();
        }
    }
}
