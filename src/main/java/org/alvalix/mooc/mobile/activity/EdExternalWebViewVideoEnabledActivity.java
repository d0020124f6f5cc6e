/*
 * Displays an external page, whose URL comes in the "externalLink" extra, in a WebView that can
 * play video fullscreen. The view swaps between a non-video container and a video container, and a
 * listener mirrors the fullscreen state onto the activity window. Back presses go first to the
 * chrome client, then to the page history, and only then close the screen. Timers and rendering
 * are paused and resumed with the activity, and a load error offers a retry of the URL that
 * failed.
 */
package org.alvalix.mooc.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.customview.ObservableVideoEnabledWebChromeClient;
import org.alvalix.mooc.mobile.customview.ObservableVideoEnabledWebView;
import org.alvalix.mooc.mobile.util.ViewUtils;

public class EdExternalWebViewVideoEnabledActivity extends EdActivity implements View.OnClickListener, ObservableVideoEnabledWebView.ObservableWebViewListener {
    private ObservableVideoEnabledWebView webView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_webview_video_enabled_activity);

        ImageButton closeButton = (ImageButton) findViewById(R.id.top_header_close);
        closeButton.setOnClickListener(this);
        webView = (ObservableVideoEnabledWebView) findViewById(R.id.webView);
        webView.setOnObservableWebViewListener(this);

        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);

        // The listener gets the new fullscreen mode and applies it to this activity through
        // ViewUtils.
        webView.setupFullscreen(nonVideoLayout, videoLayout, new ObservableVideoEnabledWebChromeClient.FullscreenListener(){
            @Override public void onFullscreenToggled(boolean mode) {
                ViewUtils.setFullscreen(EdExternalWebViewVideoEnabledActivity.this, mode);
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and zoom is left disabled.
        if (bundle != null) {
            String externalLink = bundle.getString("externalLink");
            webView.loadUrl(externalLink);

            webView.enableZoom();
        }
    }

    @Override public void onBackPressed() {
        // If the chrome client handles the back press (handleBackPress returns true), nothing else
        // happens; otherwise web history is tried before leaving.
        if (webView.getWebChromeClient() != null) {
            if (!webView.getWebChromeClient().handleBackPress()) {
                if(webView.canGoBack()){
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        if(webView != null){
            webView.destroy();
            // Clearing the field makes onResume, onPause and the retry button skip the destroyed
            // view.
            webView = null;
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_header_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // WebView timers are global to the process, so they are resumed together with this
            // view's own onResume.
            webView.resumeTimers();
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.pauseTimers();
            webView.onPause();
        }
    }

    @Override public void onPageFinished2(WebView view, String url) {}

    @Override public void onPageStarted2(WebView view, String url, Bitmap facIcon) {}

    /**
     * Retry reloads the URL that failed, and Cancel only closes the dialog.
     */
    @Override public void onReceivedError2(final String errorUrl) {
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(EdExternalWebViewVideoEnabledActivity.this);
        alert_confirm.setMessage(getResources().getString(R.string.exception_req_fail));
        alert_confirm.setPositiveButton(getResources().getString(R.string.dialog_retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(webView != null) {
                    webView.loadUrl(errorUrl);
                }
            }
        });
        alert_confirm.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });

        AlertDialog alert = alert_confirm.create();
        alert.show();
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        messageText.setGravity(Gravity.CENTER);
    }
}
