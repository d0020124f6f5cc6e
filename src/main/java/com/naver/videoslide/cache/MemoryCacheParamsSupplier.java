package com.naver.videoslide.cache;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Sizes the image memory cache from the heap limit passed in, in megabytes.
 */
public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    private static final int LOW_END_DEVICE_MEM_MAX_CACHE_SIZE = 4 * ByteConstants.MB;
    private static final int MID_END_DEVICE_MEM_MAX_CACHE_SIZE = 6 * ByteConstants.MB;

    private int maxHeapMb;

    @Override
    public MemoryCacheParams get() {
        return createMemoryCacheParams();
    }

    public MemoryCacheParamsSupplier(int maxHeapMb) {
        this.maxHeapMb = maxHeapMb;
    }

    public MemoryCacheParams createMemoryCacheParams() {
        int cacheSize = computeCacheSize();
        // Entry counts and single-entry size are unbounded, so only the byte size limits the cache
        // and its eviction queue.
        return new MemoryCacheParams(
            cacheSize,                  // Maximum total size of the cache, in bytes.
            Integer.MAX_VALUE,          // Maximum number of entries in the cache.
            cacheSize,                  // Maximum total size of the eviction queue, in bytes.
            Integer.MAX_VALUE,          // Maximum number of entries in the eviction queue.
            Integer.MAX_VALUE);         // Maximum size of a single cache entry.
    }

    private int computeCacheSize() {
        int maxCacheSize = Math.min(maxHeapMb * ByteConstants.MB, Integer.MAX_VALUE);
        // Heaps under 32 MB get a fixed 4 MB and heaps under 64 MB a fixed 6 MB.
        if (maxCacheSize < 32 * ByteConstants.MB) {
            return LOW_END_DEVICE_MEM_MAX_CACHE_SIZE;
        } else if (maxCacheSize < 64 * ByteConstants.MB) {
            return MID_END_DEVICE_MEM_MAX_CACHE_SIZE;
        } else {
            // Larger heaps get a sixth, e.g. 256 MB gives 268435456 / 6 = 44739242 bytes.
            return maxCacheSize / 6;
        }
    }
}
