/*
 * Manages offline lecture downloads through PRDownloader and reads back what is stored on disk. A
 * lazily created singleton keeps the download directory. init fills it from StorageUtils, and
 * startDownload, resumeDownload and deleteDownload read it, so init must run before those. Each
 * download's files sit in a folder named by its numeric id, and several methods use the post id as
 * that id. The listing helpers pick .ttml captions and .mp4 videos from such a folder, and
 * getDownloadInfo joins them with the stored download record.
 */
package org.alvalix.mooc.mobile.network;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.downloader.PRDownloader;
import com.downloader.Status;
import com.downloader.b_2;
import com.downloader.c_2;
import com.downloader.database.DownloadModel;
import com.downloader.internal.ComponentHolder;
import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.io.File;
import java.io.FilenameFilter;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.data.DownloadInfo;
import org.alvalix.mooc.mobile.fragment.main.CourseDownloadFragment;
import org.alvalix.mooc.mobile.player.DownloadDialog;
import org.alvalix.mooc.mobile.util.StorageUtils;

public class CourseDownloader {

    private static CourseDownloader instance;
    /**
     * Static and set only by init. Until then, paths built from it begin with the text null, as in
     * null/123.
     */
    private static String downloadDirectory;
    private String logTag = "DownloadManager";
    /**
     * Holds a single listener that each setCallback replaces. notifyCallback does nothing while it
     * is null.
     */
    private CourseDownloadFragment.DataCallback callback;

    public static CourseDownloader getInstance() {
        if (instance == null) {
            synchronized (CourseDownloader.class) {
                if (instance == null) {
                    instance = new CourseDownloader();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        downloadDirectory = StorageUtils.getStoragePath(context);
    }

    public void setCallback(CourseDownloadFragment.DataCallback callback) {
        this.callback = callback;
    }

    public void notifyCallback() {
        if (callback != null) {
            callback.onDataReady();
        }
    }

    public DownloadRequest startDownload(Context context, int downloadId, String url, String fileName, c_2 callback) {
        DownloadRequest downloadRequest = null;

        // Returns null without building a request when this id's status is RUNNING, so a running
        // download is not started twice. Callers must handle that null.
        if (Status.RUNNING == PRDownloader.b(downloadId)) {
            return downloadRequest;
        }

        downloadRequest = PRDownloader.a(url, downloadDirectory, fileName).a();
        if (downloadRequest != null) {
            downloadRequest.a(callback, downloadId);
        }

        return downloadRequest;
    }

    public DownloadRequest resumeDownload(Context context, DownloadModel downloadModel, c_2 callback, boolean isRenew) {
        DownloadRequest downloadRequest = null;

        int downloadId = downloadModel.a();
        if (Status.RUNNING == PRDownloader.b(downloadId)) {
            return downloadRequest;
        }

        String filePath = com.downloader.e.b.b(downloadDirectory, String.valueOf(downloadId), downloadModel.e());
        File tempFile = new File(filePath);
        // Removes any file already at the path built from the download directory, the id and a
        // value from the model, before the request is rebuilt.
        if (tempFile.exists()) {
            tempFile.delete();
        }

        downloadModel.c(downloadDirectory);
        DownloadRequestBuilder requestBuilder =  PRDownloader.a(downloadModel);
        // The request carries the User-Agent string of a WebView created from the given context
        // just for this purpose.
        requestBuilder.a(new WebView(context).getSettings().getUserAgentString());
        downloadRequest = requestBuilder.a();

        if (downloadRequest != null) {
            downloadRequest.a(isRenew);
            downloadRequest.a(callback, downloadId);
        }

        return downloadRequest;
    }

    public DownloadRequest resumeDownload(Context context, DownloadModel downloadModel, c_2 callback) {
        // Same as the four-argument form with isRenew false.
        return resumeDownload(context, downloadModel, callback, false);
    }

    public boolean isRunning(String postId) {
        boolean bReturn = false;
        int downloadId = 0;
        // The post id doubles as the download id, and a non-numeric postId throws
        // NumberFormatException.
        downloadId = Integer.valueOf(postId);
        if (Status.RUNNING == PRDownloader.b(downloadId)) {
            bReturn = true;
        }
        return bReturn;
    }

    public boolean hasVideoFiles(Context context, String postId) {
        boolean bReturn = false;
        // True only when a stored record exists for the id and its folder under the storage path
        // holds at least one .mp4.
        DownloadModel downloadModel = ComponentHolder.a().e().a(Integer.parseInt(postId));
        if (downloadModel != null) {
            File[] videFiles = listMovieFiles(StorageUtils.getStoragePath(context) + File.separator + postId);
            if (videFiles != null && videFiles.length > 0) {
                bReturn = true;
            }
        }

        return bReturn;
    }

    public void attachDialog(int downloadId, DownloadDialog dialog) {
        DownloadRequest downloadRequest = DownloadRequestQueue.b().c(downloadId);
        if (downloadRequest != null) {
            // The dialog is cast to both listener types, so it must implement both or this throws
            // ClassCastException. Nothing happens when no queued request has this id.
            downloadRequest.a((b_2) dialog);
            downloadRequest.a((c_2) dialog);
            downloadRequest.b(dialog);

            DownloadRequestQueue.b().a(downloadRequest);
        }
    }

    public void deleteDownload(Context context, int downloadId, String postId) {

        DownloadModel downloadModel = ComponentHolder.a().e().a(downloadId);
        if (downloadModel != null) {
            ComponentHolder.a().e().b(downloadId);
        }

        // The folder's files are removed first because File.delete removes only an empty
        // directory. A subfolder left inside makes the final delete fail and shows the failure
        // toast.
        String dir = downloadDirectory + File.separator + String.valueOf(downloadId);
        File file = new File(dir);
        if (file.exists()) {
            File[] childFileList = file.listFiles();
            for(File childFile : childFileList)
            {
                childFile.delete();    // 하위 파일
            }

            if (file.delete()) {
                Toast.makeText(context, R.string.file_deletion_succeeded, Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(context, R.string.file_deletion_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, R.string.file_does_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void renameDownload(Context context, String postId, String title) {

        ComponentHolder.a().e().a(Integer.valueOf(postId), title);
    }

    public File[] listCaptionFiles(String path) {
        FilenameFilter captionFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The match is case-sensitive, so a name ending in .TTML is left out.
                if (name.endsWith(".ttml")) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        File[] files = null;

        try {
            File f = new File(path);
            // listFiles returns null for a missing path or a path that is not a directory, and
            // that null is returned as is.
            files = f.listFiles(captionFilter);
        } catch (Exception e) {

        }

        return files;
    }

    public String[] listLanguages(File[] captionFileList) {
        String[] languages = null;
        if (captionFileList != null && captionFileList.length > 0) {
            languages = new String[captionFileList.length];
            for (int i = 0; i < captionFileList.length; i++) {
                File target = captionFileList[i];
                // The language is the name up to its first dot, so en.ttml gives en and
                // ko.auto.ttml gives ko.
                String filenameArray[] = target.getName().split("\\.");
                if (filenameArray != null) {
                    languages[i] = filenameArray[0];
                }

                LogChunker.logChunked(0, logTag,  String.format("languages[%d] : ", i) + languages[i]);
            }
        }

        // Null for a null or empty input. Otherwise there is one entry per caption file, in the
        // same order.
        return languages;
    }

    public File[] listMovieFiles(String path) {
        FilenameFilter captionFilter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                if (name.endsWith(".mp4")) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        File[] files = null;

        try {
            File f = new File(path);
            files = f.listFiles(captionFilter);
            // For a missing folder, listFiles returns null and files.length throws, so the catch
            // leaves files null. An empty folder is set to null here, so callers see null in both
            // cases.
            if (files.length == 0) {
                files = null;
            }
        } catch (Exception e) {

        }

        return files;
    }

    public DownloadInfo getDownloadInfo(Context context, String postId) {
        DownloadInfo downloadInfo = null;

        // A null or empty postId returns null.
        if (TextUtils.isEmpty(postId)) {

        } else {
            downloadInfo = new DownloadInfo();
            String targetDir = StorageUtils.getStoragePath(context) + File.separator + postId;
            downloadInfo.setPostId(postId);

            // With no stored record, the result holds only the post id. With a record but no .mp4
            // on disk, the result is null.
            DownloadModel downloadModel = ComponentHolder.a().e().a(Integer.valueOf(postId));

            if (downloadModel != null) {

                LogChunker.logChunked(0, "DownloadManager" , "DownloadModel : " + downloadModel.toString());

                downloadInfo.setPostId(postId);
                downloadInfo.setLectureId(downloadModel.n());
                downloadInfo.setCourseTitle(downloadModel.j());
                downloadInfo.setLastOffset(downloadModel.i());
                downloadInfo.setUriPath(downloadModel.o());
                // A missing play time counts as 0.
                downloadInfo.setPlayTime(Double.valueOf(downloadModel.k() == null ? "0" : downloadModel.k()));
                downloadInfo.setThumbnail(downloadModel.l());
                downloadInfo.setHasVideoSlide(downloadModel.q());
                downloadInfo.setMasterVideoId(downloadModel.p());

                File[] captions = listCaptionFiles(targetDir);
                if (captions != null) {
                    downloadInfo.setCaptionFiles(captions);
                    downloadInfo.setLanguages(listLanguages(captions));
                }
                File[] movies = listMovieFiles(targetDir);
                if (movies != null) {
                    downloadInfo.setMovieFiles(movies);

                    // The lecture title is the first listed video's name before its first dot, so
                    // Intro.mp4 gives Intro. Which file comes first depends on listFiles order.
                    String filename = movies[0].getName();

                    String filenameArray[] = filename.split("\\.");
                    if (filenameArray != null) {
                        LogChunker.logChunked(0, logTag, "lectureTitle : " + filenameArray[0]);
                        downloadInfo.setLectureTitle(filenameArray[0]);
                    }

                } else {
                    downloadInfo = null;
                }
            }
        }
        return downloadInfo;
    }
}
