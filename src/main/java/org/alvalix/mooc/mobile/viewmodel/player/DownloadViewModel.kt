package org.alvalix.mooc.mobile.viewmodel.player

import android.databinding.ObservableField
import com.downloader.PRDownloader
import org.alvalix.mooc.mobile.viewmodel.BaseViewModel

/**
 * The download dialog's progress: the percentage of the file and the kilobytes received out of
 * its size. Cancelling stops the download with this id; the downloader then tells the dialog.
 */
class DownloadViewModel(private val downloadId: Int) : BaseViewModel() {

    val progressSingle = ObservableField<Int>(0)
    val currentProgress = ObservableField<Int>(0)
    val totalProgress = ObservableField<Int>(0)

    fun setProgress(currentBytes: Long, totalBytes: Long) {
        progressSingle.set(if (totalBytes > 0) (currentBytes * 100 / totalBytes).toInt() else 0)
        currentProgress.set((currentBytes / 1024).toInt())
        totalProgress.set((totalBytes / 1024).toInt())
    }

    fun cancelDownload() {
        PRDownloader.a(downloadId)
    }
}
