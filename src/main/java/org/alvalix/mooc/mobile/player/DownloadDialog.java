package org.alvalix.mooc.mobile.player;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;

import com.downloader.Error;
import com.downloader.Progress;
import com.downloader.b_2;
import com.downloader.c_2;
import com.downloader.e_2;
import com.downloader.f;

import io.reactivex.subjects.BehaviorSubject;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.CenterCheckBox;
import org.alvalix.mooc.mobile.databinding.DialogDownloadBinding;
import org.alvalix.mooc.mobile.enums.DownloadStatus;
import org.alvalix.mooc.mobile.network.CourseDownloader;
import org.alvalix.mooc.mobile.viewmodel.player.DownloadViewModel;

import timber.log.Timber;

/**
 * Shows the progress of a lecture's video download and lets the user cancel it. It listens to the
 * download itself (start, progress, completion, error, cancel) and reports each outcome to the
 * player through statusSubject: DOWNLOADING, DOWNLOADED, ERROR or CANCEL.
 */
public class DownloadDialog extends Dialog implements c_2, b_2, e_2, f {

    private final BehaviorSubject<DownloadStatus> statusSubject;
    private final DownloadViewModel viewModel;

    public DownloadDialog(Context context, long postId, String title, final CenterCheckBox checkBox,
                          BehaviorSubject<DownloadStatus> statusSubject) {
        super(context);
        this.statusSubject = statusSubject;
        this.viewModel = new DownloadViewModel((int) postId);
        setTitle(title);
        DialogDownloadBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_download, null, false);
        binding.setViewModel(viewModel);
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        // Closing the dialog only hides it; the download goes on, and the tab shows it unchecked.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                checkBox.setChecked(false);
            }
        });
    }

    /** Started or resumed. */
    @Override
    public void c() {
        statusSubject.onNext(DownloadStatus.DOWNLOADING);
    }

    @Override
    public void a(Progress progress) {
        viewModel.setProgress(progress.currentBytes, progress.totalBytes);
    }

    /** The video is complete. */
    @Override
    public void a() {
        Timber.d("download complete");
        dismissIfShowing();
        statusSubject.onNext(DownloadStatus.DOWNLOADED);
        CourseDownloader.getInstance().notifyCallback();
    }

    @Override
    public void a(Error error) {
        Timber.d("download error: %s", error);
        dismissIfShowing();
        statusSubject.onNext(DownloadStatus.ERROR);
    }

    /** Cancelled by the user. */
    @Override
    public void b() {
        dismissIfShowing();
        statusSubject.onNext(DownloadStatus.CANCEL);
    }

    private void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }
}
