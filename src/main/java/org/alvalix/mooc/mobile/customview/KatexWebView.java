/*
 * Wraps HTML fragments in a fixed page that links the site stylesheet and the KaTeX stylesheet
 * from the mobile host, then shows the page in this WebView. JavaScript and UTF-8 are switched on
 * before each load.
 */
package org.alvalix.mooc.mobile.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;

import org.alvalix.mooc.mobile.network.EdonRestClient;

public class KatexWebView extends WebView {

    public KatexWebView(Context context) {
        super(context);
    }

    public KatexWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KatexWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Built once when the class loads, so the host returned by EdonRestClient.getMobileHost at
     * that moment is fixed for every page.
     */
    static final String htmlHeader = "<!DOCTYPE html>" +
            "<html>" +
            "<head>" +
            "<meta charset='UTF-8'>" +
            "<link rel='stylesheet' type='text/css' href='" +  EdonRestClient.getMobileHost() + "/static/css/edwith.css'>" +
            "<link rel='stylesheet' type='text/css' href='" +  EdonRestClient.getMobileHost() + "/static/js/vendor/katex/katex.min.css'>" +
            "</head> " +
            "<body class='quiz_app'>";

    public void loadLatexHtml(String html) {
        WebSettings webSettings = this.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // Base64, so that '%' and '#' in the content are not read as URL escapes or a fragment.
        String page = htmlHeader + html + "</body> </html>";
        loadData(Base64.encodeToString(page.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
    }
}
