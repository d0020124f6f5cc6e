/*
 * Hosts one WebView page for the flipped-learning section and lets that page call back into native
 * code. onCreate sets up the WebView, loads the mobile base URL with native query flags, installs
 * EdWebViewClient and registers JavascriptBridge under the name "edWithJs". Bridge methods are
 * invoked off the UI thread, so each one that touches the WebView posts its work through
 * runOnUiThread and re-checks webView, which onDestroy sets to null. A login started from the
 * bridge comes back through onActivityResult, which reloads the page on success. Dialog buttons
 * report the user's choice to the page by loading a javascript: URL.
 */
package org.alvalix.mooc.mobile.activity.main;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.nhncorp.nstatlog.ace.a_2;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.EdExternalWebViewVideoEnabledActivity;
import org.alvalix.mooc.mobile.activity.LoginActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.network.EdonRestClient;

public class FlipLearningActivity extends EdActivity implements


        View.OnClickListener {

    /**
     * Touched only on the UI thread; it is null after onDestroy, and the bridge runnables check
     * for that before using it.
     */
    private WebView webView;
    /**
     * Passed to startActivityForResult in doAppLogin and matched in onActivityResult, so it must
     * stay distinct from any other request code this activity uses.
     */
    public final int loginRequestCode = 400;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ed_flip_learning);

        webView = (WebView) findViewById(R.id.webview);

        // JavaScript must be on for the page to run at all and for the "edWithJs" bridge
        // registered below to be reachable from it.
        webView.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom is enabled here, while the next lines keep the on-screen zoom buttons hidden.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Wide viewport together with overview mode lays the page out at its own viewport width
        // and opens it zoomed out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // doRetry builds the same start URL, so both places must change together.
        webView.loadUrl(EdonRestClient.getMobileBaseUrl() + "flippedlearning?isNative=true&ver=1.5.0");
        webView.setWebViewClient(new EdWebViewClient());

        // bridge interface
        webView.addJavascriptInterface(new JavascriptBridge(this), "edWithJs");

        ((ImageButton) findViewById(R.id.back_btn_img)).setOnClickListener(this);

        a_2.a().a("flipped_learning");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // destroy releases the WebView. Nulling the field makes any bridge runnable that is still
        // queued skip its work.
        if(webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login launched from doAppLogin is handled, and only RESULT_OK reloads the page;
        // a cancelled login leaves it as it is.
        if (requestCode == loginRequestCode) {
            if(resultCode == RESULT_OK) {
                webView.reload();
            }
        }

    }

    @Override
    public void onClick(View view) {

        // This listener is registered only on the back image button, and finishing returns to the
        // previous screen.
        switch (view.getId()) {
            case R.id.back_btn_img:
                finish();
                break;

        }
    }

    //////////////////////////////////////
    // java script class
    //////////////////////////////////////
    public class JavascriptBridge {

        /**
         * The activity itself is passed in, so dialogs built from this context are themed by and
         * attached to the activity.
         */
        private Context context;

        JavascriptBridge(Context c) {
            context = c;
        }

        /*
         * retry call
         */
        @JavascriptInterface
        public void doRetry() {

            // Bridge calls arrive on a WebView background thread, so the reload is posted to the
            // UI thread. It is skipped if the activity has already been destroyed.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (webView != null) {
                        webView.loadUrl(EdonRestClient.getMobileBaseUrl() + "flippedlearning?isNative=true&ver=1.5.0");
                    }
                }

            });
        }

        /*
         * Application Login call
         */
        @JavascriptInterface
        public void doAppLogin() {

            // Shows a confirm dialog that the back key cannot close. OK opens LoginActivity for a
            // result, and Cancel only closes the dialog.
            runOnUiThread(new Runnable() {

                public void run() {

                    if (webView != null) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.login_confirm_message)
                                .setCancelable(false)
                                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(FlipLearningActivity.this, LoginActivity.class);
                                        // The login result comes back to onActivityResult under
                                        // loginRequestCode, where success reloads this page.
                                        startActivityForResult(intent, loginRequestCode);
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                }
            });
        }

        /**
         * The page learns the outcome through callWeb("onClosedAlertDialog", ...) with the quoted
         * string "true" for OK or "false" for Cancel, not a boolean. When buttonUpdate is true, OK
         * reloads the page right after sending that call.
         */
        @JavascriptInterface
        public void openAlertDialog(final boolean isConfirm, final String dialogMessage, final boolean buttonUpdate, final String buttonMessage) {
            LogChunker.logChunked(0, activityName, "isConfirm :: " + String.valueOf(isConfirm));
            LogChunker.logChunked(0, activityName, "dialogMessage :: " + String.valueOf(dialogMessage));

            runOnUiThread(new Runnable() {

                public void run() {

                    if (webView != null) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        // Because the dialog is not cancelable, it closes only through one of its
                        // buttons, and each press sends exactly one result to the page.
                        builder.setMessage(dialogMessage)
                                .setCancelable(false)
                                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"" + "true" + "\")");

                                        if (buttonUpdate) {
                                            webView.reload();
                                        }
                                        dialog.cancel();
                                    }
                                });

                        // Without isConfirm there is only an OK button, so a plain alert can only
                        // ever report "true".
                        if (isConfirm) {
                            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"" + "false" + "\")");
                                    dialog.cancel();
                                }
                            });
                        }
                        AlertDialog alert = builder.create();
                        alert.show();

                    }
                }
            });
        }

        /**
         * Two-argument overload, picked when the page passes two arguments. It behaves like the
         * four-argument version except that OK never reloads.
         */
        @JavascriptInterface
        public void openAlertDialog(final boolean isConfirm, final String dialogMessage) {
            LogChunker.logChunked(0, activityName, "isConfirm :: two parameters");
            LogChunker.logChunked(0, activityName, "isConfirm :: " + String.valueOf(isConfirm));
            LogChunker.logChunked(0, activityName, "dialogMessage :: " + String.valueOf(dialogMessage));

            runOnUiThread(new Runnable() {

                public void run() {
                    if (webView != null) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(dialogMessage)
                                .setCancelable(false)
                                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"" + "true" + "\")");
                                        dialog.cancel();
                                    }
                                });
                        if (isConfirm) {
                            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    webView.loadUrl("javascript:mooc.externalInterface.callWeb(\"onClosedAlertDialog\", \"" + "false" + "\")");
                                    dialog.cancel();
                                }
                            });
                        }

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            });
        }

        /**
         * Opens the URL exactly as the page supplied it in EdExternalWebViewVideoEnabledActivity,
         * under the extra key "externalLink".
         */
        @JavascriptInterface
        public void externalLink(String url) {
            LogChunker.logChunked(0, activityName, "externalLink () :: loadUrl = " + String.valueOf(url));
            Intent intent = new Intent(context, EdExternalWebViewVideoEnabledActivity.class);
            intent.putExtra("externalLink", url);
            startActivity(intent);
        }

    }

    //////////////////////////////////////
    // WebViewClient
    //////////////////////////////////////
    private class EdWebViewClient extends WebViewClient {

        /**
         * Any URL that contains "login" anywhere is cancelled by returning true, and the WebView
         * stays on the current page. For example ".../login?next=x" is blocked, and so is a URL
         * whose query merely contains the word. Every other URL goes to the default handling.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("login")) {
                return true;
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Legacy error callback: replaces the page with the bundled network_connection_error.html
         * asset.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            webView.loadUrl("file:///android_asset/network_connection_error.html");
        }


        /**
         * On API 23 and later this callback fires for every failed resource, such as images and
         * scripts. isForMainFrame limits the error page to failures of the page itself.
         */
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                webView.loadUrl("file:///android_asset/network_connection_error.html");
            }
        }
    }



}
