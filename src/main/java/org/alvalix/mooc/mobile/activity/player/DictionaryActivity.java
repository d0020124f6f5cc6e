/*
 * Shows a dictionary lookup in a WebView for one word chosen from a sentence passed in the launch
 * intent. onCreate reads the language, word and sentence extras. setupWebView then turns each
 * space-separated token of the sentence into a radio-style button and loads the dictionary URL for
 * the starting word. Selecting a button updates word and loads its page; load errors and the
 * JavaScript retry bridge replace or reload the page through the same binding.webView. LOCALE maps
 * a locale code such as en_US to a search URL prefix, and the encoded word is appended to it.
 */
package org.alvalix.mooc.mobile.activity.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.api.defaults.ButtonMode;
import com.beardedhen.androidbootstrap.api.defaults.DefaultBootstrapBrand;
import com.google.android.flexbox.FlexboxLayout;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.databinding.DictionaryActivityBinding;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.data.HiddenPreferences;
import org.alvalix.mooc.mobile.util.Logger2;

/**
 *  사전 단어 보여주는 엑티비티
 * */
public class DictionaryActivity extends EdActivity {

    /**
     * Tag passed to the chunked logger and prefixed to the selected-word log line.
     */
    public final String tag         = "DictionaryActivity";

    private DictionaryActivityBinding binding;
    private String language;
    private String word;
    private String text;
    /**
     * The button holding the current selection. The checked listener clears the previous one so
     * only one word reads as chosen.
     */
    private BootstrapButton selectedButton;

    /**
     * Each constant holds a language code, a country code, a combined locale code, a Korean label
     * and a search URL prefix ending in the query parameter.
     */
    public enum LOCALE {
        DEFAULT("no", "NO", "no_NO", "디폴트", "http://m.dic.naver.com/search.nhn?query="),
        US("en", "US", "en_US", "영어", "http://m.endic.naver.com/search.nhn?query="),
        KR("ko", "KR", "ko_KR", "한국어", "http://m.krdic.naver.com/search.nhn?query="),
        JP("ja", "JP", "ja_JP", "일본어", "http://m.jpdic.naver.com/search.nhn?query="),
        CN("zh", "CN", "zh_CN", "중국어", "http://m.cndic.naver.com/search.nhn?query="),
        TH("th", "TH", "th_TH", "태국어", "http://m.thdic.naver.com/search.nhn?query="),
        FR("fr", "FR", "fr_FR", "프랑스어", "http://m.frdic.naver.com/search.nhn?query="),
        ES("es", "ES", "es_ES", "스페인어", "http://m.spdic.naver.com/search.nhn?query="),
        IT("it", "IT", "it_IT", "이탈리아어", "http://m.itdic.naver.com/search.nhn?query="),
        PT("pt", "PT", "pt_PT", "포르투갈어", "http://m.ptdic.naver.com/search.nhn?query="),
        UA("uk", "UA", "uk_UA", "우크라이나어", "http://m.uadic.naver.com/search.nhn?query="),
        RO("ro", "RO", "ro_RO", "루마니아어", "http://m.rodic.naver.com/search.nhn?query="),
        SE("sv", "SE", "sv_SE", "스웨덴어", "http://m.svdic.naver.com/search.nhn?query="),
        PL("pl", "PL", "pl_PL", "폴란드어", "http://m.pldic.naver.com/search.nhn?query="),
        DE("de", "DE", "de_DE", "독일어", "http://m.dedic.naver.com/search.nhn?query="),
        RU("ru", "RU", "ru_RU", "러시아어", "http://m.rudic.naver.com/search.nhn?query="),
        TR("tr", "TR", "tr_TR", "터키어", "http://m.trdic.naver.com/search.nhn?query="),
        AL("sq", "AL", "sq_AL", "알바니아어", "http://m.aldic.naver.com/search.nhn?query="),
        NL("nl", "NL", "nl_NL", "네덜란드어", "http://m.nldic.naver.com/search.nhn?query="),
        HU("hu", "HU", "hu_HU", "헝가리어", "http://m.hudic.naver.com/search.nhn?query="),
        CZ("cs", "CZ", "cs_CZ", "체코어", "http://m.csdic.naver.com/search.nhn?query=");

		private String language;
		private String country;
        private String locale;
		private String label;
		private String url;

        LOCALE (String language, String country, String locale, String label, String url) {
			this.language = language;
			this.country = country;
			this.locale = locale;
			this.label = label;
			this.url = url;
		}

		/**
		 * Matches against the combined locale code, not the bare language. So en_US gives US's
		 * prefix, while en, null or any unlisted code gives DEFAULT's.
		 */
		static String getUrl(String language) {
			// A local server answers every language's dictionary itself.
			if (!HiddenPreferences.getLocalServer().isEmpty()) return HiddenPreferences.getLocalServer() + "/dict/search.nhn?query=";
			if (US.locale.equals(language)) return US.url;
			else if (KR.locale.equals(language)) return KR.url;
			else if (JP.locale.equals(language)) return JP.url;
			else if (CN.locale.equals(language)) return CN.url;
			else if (TH.locale.equals(language)) return TH.url;
			else if (FR.locale.equals(language)) return FR.url;
			else if (ES.locale.equals(language)) return ES.url;
			else if (IT.locale.equals(language)) return IT.url;
			else if (PT.locale.equals(language)) return PT.url;
			else if (UA.locale.equals(language)) return UA.url;
			else if (RO.locale.equals(language)) return RO.url;
			else if (SE.locale.equals(language)) return SE.url;
			else if (PL.locale.equals(language)) return PL.url;
			else if (DE.locale.equals(language)) return DE.url;
			else if (RU.locale.equals(language)) return RU.url;
			else if (TR.locale.equals(language)) return TR.url;
			else if (AL.locale.equals(language)) return AL.url;
			else if (NL.locale.equals(language)) return NL.url;
			else if (HU.locale.equals(language)) return HU.url;
			else if (CZ.locale.equals(language)) return CZ.url;
			else return DEFAULT.url;
		}

		public String getLanguage() {
			return language;
		}

		public String getLabel() {
			return label;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictionary_activity);
		LogChunker.logChunked(0, tag, ">> onCreate()");
		readIntentExtras();
		setupWebView();
		LogChunker.logChunked(0, tag, "-- onCreate()");
		com.nhncorp.nstatlog.ace.a_2.a().a("word_search");
	}

	private void readIntentExtras() {
		language = getIntent().getStringExtra("DIC_LANGUAGE");
		word     = getIntent().getStringExtra("DIC_WORD");
		// text must be present, because createWordButtons splits it.
		text		 = getIntent().getStringExtra("DIC_TEXT");
		// The DIC_ST_IDX value is read only to be logged.
		int index = getIntent().getIntExtra("DIC_ST_IDX", 0);
		LogChunker.logChunked(0, tag, "language: "  + language);
		LogChunker.logChunked(0, tag, "mWord: "     + word);
		LogChunker.logChunked(0, tag, "mText: "     + text);
		LogChunker.logChunked(0, tag, "mStarIndex: " + index);
	}

	/**
	 * 단어 버튼을 만들고, 선택된 단어의 사전 페이지를 WebView에 띄운다.
	 */
	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void setupWebView() {
	    // Cast to this layout's binding. setupWebView runs only after setContentView in onCreate.
	    binding = (DictionaryActivityBinding) getContentBinding();

        // Buttons are created first, so the starting word's button is already marked selected when
        // its page loads.
        createWordButtons();
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setDisplayZoomControls(false);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        // Uri.encode percent-escapes the word before it is appended to the prefix from
        // LOCALE.getUrl; for example, a space becomes %20.
        binding.webView.loadUrl(LOCALE.getUrl(language) + Uri.encode(word));
        binding.webView.setWebViewClient(new DictionaryWebViewClient());
        // Exposes JsBridge to page scripts under the name edWithJs, so a page can call
        // edWithJs.doRetry().
        binding.webView.addJavascriptInterface(new JsBridge(this), "edWithJs");

        binding.layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

	/**
	 * WebView의 자바스크립트에서 호출하는 브리지
	 * */
    public class JsBridge {

        private Context context;

        JsBridge(Context c) {
            context = c;
        }

        /**
        * 자바스크립트 -> 안드로이드 이벤트 처리
        * */
        @JavascriptInterface
        public void doRetry() {
            // JavaScript interface calls arrive on a WebView background thread, so the reload is
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reloads using the current word field, which the button listener updates, so
                    // a retry repeats the latest selection.
                    binding.webView.loadUrl(LOCALE.getUrl(language) + Uri.encode(word));
                }
            });
        }

    }

  private class DictionaryWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning false lets the WebView load each navigated link itself instead of handing it to
      // another app.
      return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // The activity loading indicator follows each page load: shown here and hidden in
      // onPageFinished.
      showLoading();
      super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      hideLoading();
      super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // Older-API callback: any reported load error replaces the page with the bundled connection
      // error asset.
      binding.webView.loadUrl("file:///android_asset/network_connection_error.html");
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
      // Only main-frame failures swap in the error asset, so a failing image or script inside a
      // loaded page leaves the page in place.
      if (request.isForMainFrame()) {
        binding.webView.loadUrl("file:///android_asset/network_connection_error.html");
      }
    }
  }

    private void createWordButtons() {
        // Splits on single spaces, so two spaces in a row produce an empty token that still
        // becomes a button.
        String[] wordArray = text.split(" ");

        for (String aWordArray : wordArray) {
            addWordButton(aWordArray);
        }

    }

  private void addWordButton(final String wordToSave) {
    // Created from the application context with the wrapping_button style.
    final BootstrapButton newWordButton = new BootstrapButton(getApplicationContext(), null, R.style.wrapping_button);

    newWordButton.setBootstrapBrand(DefaultBootstrapBrand.SUCCESS);

      newWordButton.setRounded(true);
      newWordButton.setShowOutline(true);

    // Radio mode makes the button report checked changes; keeping only one selected is done in the
    // listener below.
    newWordButton.setButtonMode(ButtonMode.RADIO);

    newWordButton.setText(wordToSave);

    ColorStateList mColorStateList = getResources().getColorStateList(R.color.dictionary_text);
    newWordButton.setTextColor(mColorStateList);

        newWordButton.setOnCheckedChangedListener(new BootstrapButton.OnCheckedChangedListener() {
            @Override
            public void OnCheckedChanged(BootstrapButton bootstrapButton, boolean isChecked) {

                // Unchecked events are ignored. A check clears the previous selection, records
                // this button and loads its text as the new word.
                if (isChecked){
                    if (selectedButton != null && !selectedButton.equals(bootstrapButton)) {
                        selectedButton.setSelected(false);
                    }

                    selectedButton = bootstrapButton;

                    Logger2.log(tag + "::" + bootstrapButton.getText());

                    word = bootstrapButton.getText().toString();
                    binding.webView.loadUrl(LOCALE.getUrl(language) + Uri.encode(word));
                }
            }
        });


      // A token equal to the starting word is preselected. If that word appears more than once,
      // each match is selected and selectedButton ends on the last one.
      if(wordToSave.equals(word)) { // 처음 넘어온 단어면 선택 상태로 둔다.
          newWordButton.setSelected(true);
          selectedButton = newWordButton;
      }

      // Fixed 36dp height with 8dp right and bottom margins, spacing the buttons as the flexbox
      // wraps them.
      FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
              FlexboxLayout.LayoutParams.WRAP_CONTENT,
              dpToPx(36));

          int margin = dpToPx(8);
          lp.setMargins(0, 0, margin, margin);

      newWordButton.setBackgroundResource(R.drawable.round_corner);
      newWordButton.setLayoutParams(lp);
      // Adds 2dp to the existing bottom padding and keeps the other sides.
      newWordButton.setPadding(
              newWordButton.getPaddingLeft(),
              newWordButton.getPaddingTop(),
              newWordButton.getPaddingRight(),
              newWordButton.getPaddingBottom() + dpToPx(2) );

      binding.flexboxLayout.addView(newWordButton);
  }

  /**
   * Converts dp to pixels with the display density and truncates the result. For example, 8dp at
   * density 1.5 is 12px, and 36dp at 1.75 is 63px.
   */
  private int dpToPx(float dpValue) {

    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());

  }

  @Override
  public void finish() {
      // Every close, from the close button or otherwise, reports RESULT_OK to the caller.
      setResult(RESULT_OK);
      super.finish();
  }

}
