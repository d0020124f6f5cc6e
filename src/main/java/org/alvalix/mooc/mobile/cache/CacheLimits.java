package org.alvalix.mooc.mobile.cache;

/**
 * Default is 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB). The field is public and not final, so
 * any caller can change it at runtime.
 */
public class CacheLimits {
    /**
     * Maximum allowed cache size in bytes
     */
    public static long maxSizeBytes = 10 * 1024 * 1024;
}
