/*
 * Holds the app-wide HTTP clients and server addresses that every EdonApi call goes through. A
 * static block sets the user agent and an optional proxy once, when the class loads.
 * applyServerMode then replaces the API, upload and token hosts, and init attaches one persistent
 * cookie store shared by both clients. Request methods join relative paths to apiBaseUrl at call
 * time, so a later mode change affects only requests made after it. init must run before
 * setDefaultCookies or addCookie, which otherwise do nothing.
 */
package org.alvalix.mooc.mobile.network;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.nhn.android.neoid.NeoIdSdkManager;

import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;
import cz.msebera.android.httpclient.message.BasicHeader;

import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.context.EdwithApp;
import org.alvalix.mooc.mobile.data.HiddenPreferences;
import org.alvalix.mooc.mobile.enums.Preference;
import org.alvalix.mooc.mobile.extension.ContextExtensions;
import org.alvalix.mooc.mobile.extension.SharedPreferencesKt;
import org.alvalix.mooc.mobile.util.Logger2;
import org.alvalix.mooc.mobile.util.Util;

import debug.log.DebugLogger;

public class EdonRestClient {

	  /**
	   * Both base URLs start as production values and stay mutable so that applyServerMode can
	   * replace them.
	   */
	  private static String apiBaseUrl = "https://api.mooc.example/";
	  private static String uploadBaseUrl = "https://upload.mooc.example/uploadManager/upload/";
	  private static ApiClient asyncClient = new ApiClient();
      private static SyncHttpClient syncClient = new SyncHttpClient();
	  /**
	   * Stays null until init runs; the cookie methods check for null and skip their work until
	   * then.
	   */
	  private static PersistentCookieStore cookieStore;

	  private static String partnerType = "partner";
	  static {
		  // Runs once, when the class loads, and needs EdwithApp's context to be available by
		  // then. On API 17 and later it uses the WebView default user agent. Before API 17, or
		  // when that returns null, it falls back to the http.agent system property.
		  String userAgent = null;
		  if (Build.VERSION.SDK_INT >= 17) {
			  userAgent = WebSettings.getDefaultUserAgent(EdwithApp.getAppContext());
		  }

		  if (userAgent == null) {
			  userAgent = System.getProperty("http.agent");
		  }
		  try {
			  HiddenPreferences pref = new HiddenPreferences(EdwithApp.getAppContext());
			  String proxyAddress = pref.getProxyAddress();
			  if (!proxyAddress.isEmpty()) {
				  // The stored value has the form "host:port", so "proxyhost:8888" gives host
				  // "proxyhost" and port 8888. A value with no colon or a non-numeric port throws.
				  // The error is logged and no proxy is set.
				  String[] splitedAddress = proxyAddress.split(":");
				  String host = splitedAddress[0];
				  int port = Integer.parseInt(splitedAddress[1]);
				  // Only asyncClient gets the proxy; syncClient is never given one.
				  asyncClient.setProxy(host, port);
			  }
		  } catch (Exception e) {
			  DebugLogger.log(e);
		  }
		  // This sits outside the try, so the user agent is set even when the proxy setup fails.
		  asyncClient.setUserAgent(userAgent);
          syncClient.setUserAgent(userAgent);

          LogChunker.logChunked(1, "NextEdonRestClient", "BASE_URL : " + apiBaseUrl);
          LogChunker.logChunked(1, "NextEdonRestClient", "UPLOAD_URL : " + uploadBaseUrl);
	  }

	  /**
	   * 저장된 서버 모드에 따라 API 주소와 업로드 주소를 설정한다.
	   */
      public static void applyServerMode(){
          // Mode codes are 0 QA, 1 DEV, 3 QA2, 4 DEV2, 5 STG and 6 STG2. Mode 2 and any other
          // value fall to production. STG and STG2 keep the production upload host. Keep each host
          // passed to NeoIdSdkManager.setTokenHost in step with the matching entry in getMobileBaseUrl.
          int serverMode = new HiddenPreferences(EdwithApp.getAppContext()).getServerMode();
          // The mode is read from preferences on each call, so a changed mode takes effect only
          // after calling this again.
          switch (serverMode) {
              case 0:// QA
                  apiBaseUrl = "https://qa-api.mooc.example/";
                  uploadBaseUrl = "https://qa-upload.mooc.example/uploadManager/upload/";
                  NeoIdSdkManager.setTokenHost("https://qa-m.mooc.example");
                  break;
              case 1:// DEV
                  apiBaseUrl = "https://dev-api.mooc.example/";
                  uploadBaseUrl = "https://dev-upload.mooc.example/uploadManager/upload/";
                  NeoIdSdkManager.setTokenHost("https://dev-m.mooc.example");
                  break;
              case 3 : //QA2
                  apiBaseUrl = "https://qa-api2.mooc.example/";
                  uploadBaseUrl = "https://qa-upload.mooc.example/uploadManager/upload/";
                  NeoIdSdkManager.setTokenHost("https://qa-m2.mooc.example");
                  break;
              case 4: //DEV2
                  apiBaseUrl = "https://dev-api2.mooc.example/";
                  uploadBaseUrl = "https://dev-upload.mooc.example/uploadManager/upload/";
                  NeoIdSdkManager.setTokenHost("https://dev-m2.mooc.example");
                  break;
              case 5: // STG
                  apiBaseUrl = "https://stg-api.mooc.example/";
                  uploadBaseUrl = "https://upload.mooc.example/uploadManager/upload/";
                  NeoIdSdkManager.setTokenHost("https://stg-m.mooc.example");
                  break;
              case 6: // STG2
                  apiBaseUrl = "https://stg-api2.mooc.example/";
                  uploadBaseUrl = "https://upload.mooc.example/uploadManager/upload/";
                  NeoIdSdkManager.setTokenHost("https://stg-m2.mooc.example");
                  break;
              default:
                  apiBaseUrl = "https://api.mooc.example/";
                  uploadBaseUrl = "https://upload.mooc.example/uploadManager/upload/";
                  NeoIdSdkManager.setTokenHost("https://m.mooc.example");

                  break;
          }
          // A local server stands in for every host, one path prefix per host.
          if (!HiddenPreferences.getLocalServer().isEmpty()) {
              // The local server value replaces all three hosts, whatever the mode.
              apiBaseUrl = HiddenPreferences.getLocalServer() + "/api/";
              uploadBaseUrl = HiddenPreferences.getLocalServer() + "/upload/";
              NeoIdSdkManager.setTokenHost(HiddenPreferences.getLocalServer() + "/m");
          }
      }

      public static String getMobileHost(){
          // Only modes 0 and 1 get their own host here; every other mode, including 3 through 6,
          // returns the production host. The result has no trailing slash, unlike
          // getMobileBaseUrl.
          if (!HiddenPreferences.getLocalServer().isEmpty()) return HiddenPreferences.getLocalServer() + "/m";
          int serverMode = new HiddenPreferences(EdwithApp.getAppContext()).getServerMode();
          String mobilHost;
          switch (serverMode) {
              case 0 : // QA
                  mobilHost = "https://" + "qa-m" + ".mooc.example";
                  break;
              case 1 :// DEV
                  mobilHost = "https://" + "dev-m" + ".mooc.example";
                  break;
              default: // PRODUCT
                  mobilHost = "https://" + "m" + ".mooc.example";
                  break;
          }

          return mobilHost;


      }
      public static String getMobileBaseUrl(){
		  // A local server gives its address plus "/m/". Otherwise each mode maps to the same host
		  // that applyServerMode passes to setTokenHost, with a trailing slash added.
		  if (!HiddenPreferences.getLocalServer().isEmpty()) return HiddenPreferences.getLocalServer() + "/m/";
		  int serverMode = new HiddenPreferences(EdwithApp.getAppContext()).getServerMode();
		  String mobileBaseUrl;
		  switch (serverMode) {
			  case 0 : // QA
				  mobileBaseUrl = "https://" + "qa-m" + ".mooc.example/";
				  break;
			  case 1 :// DEV
				  mobileBaseUrl = "https://" + "dev-m" + ".mooc.example/";
				  break;
              case 3 : // QA m2
                   mobileBaseUrl = "https://qa-m2.mooc.example/";
                   break;
              case 4 : // DEV m2
                  mobileBaseUrl = "https://dev-m2.mooc.example/";
                  break;
			  case 5 :// STG m
				  mobileBaseUrl = "https://stg-m.mooc.example/";
				  break;
              case 6 :// STG2 m
                  mobileBaseUrl = "https://stg-m2.mooc.example/";
                  break;
			  default: // PRODUCT
				  mobileBaseUrl = "https://" + "m" + ".mooc.example/";
				  break;

		  }
		  return mobileBaseUrl;
	  }
	  public static void init(Context context) {
		  // Creates a new store and gives it to both clients, so cookies set through either client
		  // are seen by the other.
		  cookieStore = new PersistentCookieStore(context);
		  asyncClient.setCookieStore(cookieStore);
          syncClient.setCookieStore(cookieStore);
	  }
	  public static void setDefaultCookies(Context context) {
		  // Clears every stored cookie, not only the two defaults, before adding the locale and
		  // app-flag cookies. Until init has run, nothing happens.
		  if (null != cookieStore) {
			 cookieStore.clear();
		  }
		  // add default cookies
		  addCookie("M_EDWITH_LOCALE", Util.getLocaleToStringWithCountry(SharedPreferencesKt.getString(ContextExtensions.getPreferences(EdwithApp.getAppContext()), Preference.LANGUAGE)), HiddenPreferences.cookieDomain(".mooc.example"), "/");
		  addCookie("M_EDWITH_APP", "true", HiddenPreferences.cookieDomain(".mooc.example"), "/");

	  }

	  public static void addCookie (String name, String value, String domain, String path) {
		  if (null != cookieStore) {
			  BasicClientCookie cookie = new BasicClientCookie(name,value);
			  // Built as a version 1 cookie with exactly the domain and path passed in. Nothing is
			  // stored when cookieStore is still null.
			  cookie.setVersion(1);
			  cookie.setDomain(domain);
			  cookie.setPath(path);
			  cookieStore.addCookie(cookie);
		  }
	  }


	  public static void get(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
          LogChunker.logChunked(1, "NextEdonRestClient", "getScriptItemByPosition : " + url);
		  // A null params adds no query string.
		  asyncClient.get(context, getAbsoluteUrl(url), params, responseHandler);
	  }

	  public static void post(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
          LogChunker.logChunked(1, "NextEdonRestClient", "post : " + url);
		  asyncClient.post(context, getAbsoluteUrl(url), params, responseHandler);
	  }

	  public static void delete(Context context, String url, ResponseHandlerInterface responseHandler) {
          LogChunker.logChunked(1, "NextEdonRestClient", "delete : " + url);
		  asyncClient.delete(context, getAbsoluteUrl(url), responseHandler);
	  }

      public static void postFileUpload(Context context, RequestParams params, ResponseHandlerInterface responseHandler){
          LogChunker.logChunked(1, "NextEdonRestClient", "postFileUpload : " + params);
          LogChunker.logChunked(0, "NextEdonRestClient", "FILE_UPLOAD_URL : " + uploadBaseUrl);
          // Posts straight to uploadBaseUrl, with no relative path and without getAbsoluteUrl.
          asyncClient.post(context, uploadBaseUrl, params, responseHandler);
      }

    public static void postEntity(Context context, String url,
	        StringEntity fEntity,
	        ResponseHandlerInterface responseHandler) {

        LogChunker.logChunked(1, "NextEdonRestClient", "postEntity : " + url);
        // The content type is set on the entity and also passed to post, so the body is labelled
        // application/json either way.
        fEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        asyncClient.post(context, getAbsoluteUrl(url), fEntity, "application/json", responseHandler);
    }

    public static void putEntity(Context context, String url,
	        StringEntity fEntity,
	        ResponseHandlerInterface responseHandler) {
        LogChunker.logChunked(1, "NextEdonRestClient", "putEntity : " + url);
        Logger2.log("url : " + getAbsoluteUrl(url));
        fEntity.setContentType(new BasicHeader("Content-Type", "application/json"));
        asyncClient.put(context, getAbsoluteUrl(url), fEntity, "application/json", responseHandler);
    }

    public static void postEntityUrlEncoded(Context context, String url,
	        StringEntity fEntity,
	        ResponseHandlerInterface responseHandler) {

        LogChunker.logChunked(1, "NextEdonRestClient", "postEntityUrlEncodeType : " + url);
        // EdonApi passes UrlEncodedFormEntity here, a StringEntity subclass. Its content type is
        // reset to form-urlencoded before the post.
        fEntity.setContentType(new BasicHeader("Content-Type", "application/x-www-form-urlencoded"));
        asyncClient.post(context, getAbsoluteUrl(url), fEntity, "application/x-www-form-urlencoded", responseHandler);

	  }

	  /**
	   * Cancels the requests started with this context (EdActivity.onDestroy). Exceptions are
	   * printed and swallowed, so callers get no signal that it failed.
	   */
	  public static final void enableRetries(Context context) {
	          try {
			  asyncClient.cancelRequests(context, true);
	          } catch (Exception e) {
	              e.printStackTrace();
	          }
	  }
       public static String getAbsoluteUrl(String relativeUrl) {
		  // Plain concatenation with no slash added or removed: "partners/3" gives apiBaseUrl +
		  // "partners/3". The current base is read on every call.
		  String returnUrl = apiBaseUrl + relativeUrl;
           LogChunker.logChunked(1, "NextEdonRestClient", "getAbsoluteUrl : " + returnUrl);
		  return returnUrl;
	  }

		public static ApiClient getAsyncClient() {
			// Returns the shared client itself, so any setting a caller changes applies to every
			// later request.
			return asyncClient;
		}
}
