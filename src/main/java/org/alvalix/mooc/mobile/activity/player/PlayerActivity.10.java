package org.alvalix.mooc.mobile.activity.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.JavascriptInterface;
import debug.log.DebugLogger;
import java.util.List;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdPictureActivity;
import org.alvalix.mooc.mobile.activity.main.SearchActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.databinding.ActivityPlayerBinding;
import org.alvalix.mooc.mobile.viewmodel.ActivityStateListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.CommentActionListener;
import org.alvalix.mooc.mobile.viewmodel.lecture.LectureEventListener;
import org.alvalix.mooc.mobile.viewmodel.player.PlayerNavigator;

/**
 * Hosts the lecture WebView and exposes JsBridge so the page can open native dialogs, request
 * storage permission and open tag searches.
 */
public class PlayerActivity extends EdPictureActivity implements
                                                      View.OnTouchListener,
                                                      ActivityStateListener,
                                                      CommentActionListener,
                                                      LectureEventListener,
                                                      PlayerNavigator {
    public final String logTag = PlayerActivity.class.getSimpleName();
    private ActivityPlayerBinding binding;
    private boolean isSeeking = false;
    private List<String> items;

    /**
     * JavaScript Interface Class
     */
    public class JsBridge {
        private Context context;

        /**
         * openAlertDialog
         * @param isConfirm
         *      확인창만 있을지, '취소'도 있는 confirm창인지 분기
         * @param dialogMessage
         *      confirm창 메시지
         */
        @JavascriptInterface
        public void openAlertDialog(final boolean isConfirm, final String dialogMessage) {
            LogChunker.logChunked(0, logTag, "isConfirm :: " + isConfirm);
            LogChunker.logChunked(0, logTag, "dialogMessage :: " + dialogMessage);

            // Methods marked @JavascriptInterface are called on the WebView's own bridge thread,
            // not the main thread, so the dialog and the WebView calls in its buttons must be
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If no view model is bound yet, the request is dropped and the page never
                    // receives onClosedAlertDialog.
                    if (binding.lectureBinding.getLectureViewModel() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // Not cancelable, so the dialog only closes through a button and the page
                        // always gets exactly one onClosedAlertDialog result: "true" for OK,
                        // "false" for Cancel.
                        builder.setMessage(dialogMessage).setCancelable(false).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"true\")");
                                dialog.cancel();
                            }
                        });
                        // Without isConfirm only OK is shown, so the page can only ever receive
                        // "true".
                        if (isConfirm) {
                            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    binding.lectureBinding.webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"false\")");
                                    dialog.cancel();
                                }
                            });
                        }
                        builder.create().show();
                    }
                }
            });
        }


        @JavascriptInterface
        public void checkDownloadPermission() {
            // The permission check runs on the UI thread because this method is called from the
            // bridge thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkStoragePermission();
                }
            });
        }

        /**
         * Opens the search screen for the tag clicked in the web page.
         *
         * @param tagName
         */
        @JavascriptInterface
        public void onClickTag(String tagName) {
            DebugLogger.log("tagName: %s", tagName);
            startActivity(SearchActivity.createIntent(context, tagName));
        }
    }

    enum Where {
        FROM_COURSE,
        FROM_INTRODUCE,
        FROM_DOWNLOAD
    }
}
