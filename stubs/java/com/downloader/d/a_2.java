package com.downloader.d;

import com.downloader.b_2;
import com.downloader.e_2;
import com.downloader.f;

/**
 * Stands in for the downloader library's download request as the player holds it (a fork of
 * PRDownloader, not served): listeners and the tag can be set while it runs. The request itself
 * is com.downloader.request.DownloadRequest.
 */
public interface a_2 {
    /** Progress listener. */
    a_2 a(e_2 listener);

    /** Cancel listener. */
    a_2 a(b_2 listener);

    /** Start-or-resume listener. */
    a_2 a(f listener);

    /** Tag: the id of the download whose folder the file goes in. */
    a_2 b(int tag);
}
