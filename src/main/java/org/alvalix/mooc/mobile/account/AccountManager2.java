/*
 * Drives login, logout, unbinding and token checks through NeoIdSdkManager, and receives each
 * result in a static NeoIdHandler field. A successful login stores the login type and puts the
 * session token into the two HTTP clients' cookies and the log manager; the logout handler clears
 * them again. startTokenCheck stores an activity and context in static fields, and the token-check
 * handler reads them when the token is rejected to run performLogout. performLogout unregisters
 * the device, logs out through a helper picked by the saved login type, resets the launcher badge
 * and clears those fields. All state is static and shared, and results are reported through the
 * static LoginHandler.listener.
 */
package org.alvalix.mooc.mobile.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nhn.android.neoid.NeoIdHandler;
import com.nhn.android.neoid.NeoIdSdkManager;
import com.nhn.android.neoid.data.NeoIdApiRequestData;
import com.nhn.android.neoid.data.NeoIdApiResponse;
import com.nhn.android.neoid.data.NeoIdErrorCode;
import com.nhn.android.neoid.data.NeoIdTokenState;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import debug.log.DebugLogger;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.analytics.SpLogManager;
import org.alvalix.mooc.mobile.context.EdwithApp;
import org.alvalix.mooc.mobile.data.DevicePushSettingPreferenceManager;
import org.alvalix.mooc.mobile.data.HiddenPreferences;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.SharedPreferenceManager;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.network.EdonRestClient;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;
import org.json.JSONObject;

public class AccountManager2 {
	/**
	 * Set by startTokenCheck, read by mCheckTokenHandler when the token is rejected, and set back
	 * to null at the end of performLogout.
	 */
	private static EdActivity activity = null;
	private static Context context = null;

	public final static String LOGIN_TYPE_NONE = "none";
	public final static String LOGIN_TYPE_EMAIL = "email";
	/**
	 * Set to email before each SDK login so mNeoIdHandler can name the login type when the result
	 * has no snsCd or idType; mLogoutNeoIdHandler sets it back to none.
	 */
	public static String loginType = LOGIN_TYPE_NONE;

	public static boolean isLoggedIn() {
		// True only when the SDK's token state equals OK; every other state counts as logged out.
		return NeoIdTokenState.OK.equals(NeoIdSdkManager.getTokenState());
	}

	public static void logout(Context context) {
		// The revoke result arrives at mLogoutNeoIdHandler.
		NeoIdSdkManager.revokeToken(context, mLogoutNeoIdHandler);
	}

	public static void startTokenCheck(Context context, EdActivity activity) {
		if (AccountManager2.activity != null)
			AccountManager2.activity = null;

		// The null checks before each assignment change nothing, since the field is overwritten
		// either way. These fields must hold values before the check result arrives, because
		// mCheckTokenHandler passes them to performLogout.
		AccountManager2.activity = activity;

		if (AccountManager2.context != null)
			AccountManager2.context = null;

		AccountManager2.context = context;
		// The result arrives at mCheckTokenHandler.
		NeoIdSdkManager.checkToken(context, mCheckTokenHandler);
	}

	public static void loginWithEmail(Activity activity) {
		loginType = LOGIN_TYPE_EMAIL;
		NeoIdSdkManager.login(activity, mNeoIdHandler);
	}

	public static void loginWithToken(Activity activity, String token) {
		// Starts a logout through the SDK before logging in with the token; the login result then
		// goes to mNeoIdHandler like an email login.
		logout(activity);
		loginType = LOGIN_TYPE_EMAIL;
		NeoIdSdkManager.openUrlWithHandler(activity, token, mNeoIdHandler);
	}

	public static void unbindNeoId(Activity activity) {
		// The join result goes to mUnbindNeoIdHandler, which does nothing with it.
		NeoIdSdkManager.join(activity, mUnbindNeoIdHandler);
	}

	public static String getNeoIdSessionToken() {
		return NeoIdSdkManager.getToken();
	}

	@SuppressWarnings("deprecation")
	public static void clearCookies() {
		// From API 22 on, cookies are removed through CookieManager and flushed to storage. Older
		// versions wrap the removal in a CookieSyncManager start, stop and sync.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookies(null);
			cookieManager.flush();
		} else {
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(EdwithApp.getAppContext());
			cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}

	public static List<NeoIdApiRequestData> buildSnsRequestData(String snsCode, String snsClientId, String snsToken, String snsClientSecret) {
		// Four entries in a fixed order: snsCd, snsClientId, snsToken and snsClientSecret, each
		// created with false as the third argument.
		List<NeoIdApiRequestData> requestDatas = new ArrayList<NeoIdApiRequestData>();
		requestDatas.add(new NeoIdApiRequestData("snsCd", snsCode, false));
		requestDatas.add(new NeoIdApiRequestData("snsClientId", snsClientId, false));
		requestDatas.add(new NeoIdApiRequestData("snsToken", snsToken, false));
		requestDatas.add(new NeoIdApiRequestData("snsClientSecret", snsClientSecret, false));
		return requestDatas;
	}

	public static void setNeoIdDomain() {
		NeoIdSdkManager.injectCookies(EdwithApp.getAppContext(), HiddenPreferences.cookieDomain(".edwith.org"));
	}

	private static void performLogout(Context context, EdActivity activity) {
		try {
			// The device unregister call reports back asynchronously and only logs its result, so
			// logout goes on without waiting for it. The outer try keeps an exception thrown while
			// sending from stopping the rest of logout.
			EdonApi.deleteDeviceUser(context, DevicePushSettingPreferenceManager.getGCMRegistrationId(context), new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						// The body is parsed as ResponseData, and only a code equal to "success",
						// ignoring case, counts as success; a parse error is caught and printed.
						if ("success".equalsIgnoreCase((new Gson().fromJson(new String(responseBody), ResponseData.class)).getCode())) {
							DebugLogger.log("updateDeviceRegistrationID success");
						} else {
							DebugLogger.log("updateDeviceRegistrationID fail");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					DebugLogger.log("network fail");
					error.printStackTrace();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		// mNeoIdHandler saved this type after a successful login. If it is null, nothing below
		// runs: no helper logout, no badge reset, and the static activity and context are not
		// cleared.
		String loginType = SharedPreferenceManager.getPrefLoginType(context);
		DebugLogger.log("logout() loginType : %s", loginType);
		LoginHandler loginHandler = null;

		if (loginType != null) {
			// "facebook", "naver", "email" and "google" each choose a helper. Any other value
			// leaves loginHandler null, yet the badge reset and the clearing of the static fields
			// still run.
			if (loginType.equals("facebook")) {
				loginHandler = new FacebookLoginHelper(activity, new LoginHandler.LoginListener() {
					@Override
					public void onLoginSuccess() {

					}

					@Override
					public void onLoginFailure(NeoIdApiResponse response) {

					}

					@Override
					public void onLogoutSuccess() {

					}

					@Override
					public void onError(String error) {

					}
				});
			} else if (loginType.equals("naver")) {
				loginHandler = new NaverLoginHelper(activity);
			} else if (loginType.equals("email")) {
				// EmailLogin's constructor calls setListener, so this empty listener takes the
				// place of the shared LoginHandler.listener. The onLogoutSuccess that
				// mLogoutNeoIdHandler later fires goes to it.
				loginHandler = new EmailLogin(activity, new LoginHandler.LoginListener() {
					@Override
					public void onLoginSuccess() {

					}

					@Override
					public void onLoginFailure(NeoIdApiResponse response) {

					}

					@Override
					public void onLogoutSuccess() {

					}

					@Override
					public void onError(String error) {

					}
				});
			} else if (loginType.equals("google")) {
				loginHandler = new GoogleLoginHelper(activity,
						new LoginHandler.LoginListener() {
							@Override
							public void onLoginSuccess() {

							}

							@Override
							public void onLoginFailure(NeoIdApiResponse response) {

							}

							@Override
							public void onLogoutSuccess() {

							}

							@Override
							public void onError(String error) {

							}
						});
			}

			if (loginHandler != null) {
				loginHandler.logout();
			}

			// unset badgeCount
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			// activity must not be null here, since both the extras and the broadcast go through
			// it.
			intent.putExtra("badge_count_package_name", activity.getApplicationContext().getPackageName());
			intent.putExtra("badge_count_class_name", getLauncherActivityName(context));
			intent.putExtra("badge_count", 0);
			// This flag lets receivers in packages that are in the stopped state get the broadcast
			// too.
			intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			activity.sendBroadcast(intent);

			AccountManager2.activity = null;
			AccountManager2.context = null;
		}
	}

	private static String getLauncherActivityName(Context context) {
		// Queries this package's own launcher activities and returns the class name of the first
		// match, or "" when there is no match.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(context.getPackageName());
		List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
		String ret = "";
		if (resolveInfoList != null && resolveInfoList.size() > 0) {
			ret = resolveInfoList.get(0).activityInfo.name;
		}
		return ret;
	}

	/**
	 * Email logout Handler
	 */
	public static NeoIdHandler mLogoutNeoIdHandler = new NeoIdHandler() {
		@Override
		public void handleResponse(NeoIdApiResponse res) {
			LogChunker.logChunked(0, "EdAccountManager", "mlogoutNeoIdHandler res error desc:" + res.getDescription());
			LogChunker.logChunked(0, "EdAccountManager", "mlogoutNeoIdHandler res:" + res.getExtras().toString());

			NeoIdErrorCode errCd = res.getErrorCode();
			String resContent = res.getContent();
			LogChunker.logChunked(0, "EdAccountManager", "mlogoutNeoIdHandler logout State :" + AccountManager2.isLoggedIn());

			// Cleanup runs only when there is no error and the SDK no longer reports a login. No
			// error while still logged in does nothing and calls no listener. Any error code sends
			// the response content to onError.
			if (NeoIdErrorCode.NONE.equals(errCd) == true) {
				if (AccountManager2.isLoggedIn() == false) {
					loginType = LOGIN_TYPE_NONE;
					// The session is removed from every place login put it: the REST client's
					// cookies, WebView cookies, Retrofit's cookie store, the saved login type and
					// the log manager's cookie.
					EdonRestClient.setDefaultCookies(EdwithApp.getAppContext());
					AccountManager2.clearCookies();
					RetrofitCreator.INSTANCE.clearCookie();
					SharedPreferenceManager.savePrefLoginType(EdwithApp.getAppContext(), LOGIN_TYPE_NONE);
					SpLogManager.getInstance().setCookie("");


					if(LoginHandler.listener != null) {
						LoginHandler.listener.onLogoutSuccess();
					}
				}
			} else {
				if(LoginHandler.listener != null) {
					LoginHandler.listener.onError(resContent);
				}
			}
		}
	};

	/**
	 * Handler for login results
	 */
	public static NeoIdHandler mNeoIdHandler = new NeoIdHandler() {
		@Override
		public void handleResponse(NeoIdApiResponse res) {
			LogChunker.logChunked(0, "EdAccountManager", "mNeoIdHandler res:" + res.getExtras().toString());

			NeoIdErrorCode errCd = res.getErrorCode();
			String resContent = res.getContent();
			Map<String, String> extras = res.getExtras();
			String snsType = LOGIN_TYPE_NONE;

			// snsCd wins over idType. With neither present, the type is "email" only when
			// loginType is email, and "none" otherwise. For example, extras holding only idType
			// "naver" give snsType "naver".
			if (extras.containsKey("snsCd")) {
				snsType = (String) extras.get("snsCd");
			} else if (extras.containsKey("idType")) {
				snsType = (String) extras.get("idType");
			} else {
				// login with Email
				if (loginType.equals(LOGIN_TYPE_EMAIL)) {
					snsType = "email";
				}
			}

			LogChunker.logChunked(0, "EdAccountManager", "mNeoIdHandler snsType:" + snsType);

			LogChunker.logChunked(0, "EdAccountManager", "mNeoIdHandler res error code:" + errCd);
			LogChunker.logChunked(0, "EdAccountManager", "mNeoIdHandler res error desc:" + res.getDescription());

			// Success needs three things: no error code, a loginStatus extra, and the SDK
			// reporting a login. Every other combination reports onLoginFailure with the raw
			// response.
			if (NeoIdErrorCode.NONE.equals(errCd) == true) {
				if (extras.containsKey("loginStatus")) {
					String loginStatus = (String) extras.get("loginStatus");

					LogChunker.logChunked(0, "EdAccountManager", "mNeoIdHandler loginStatus:" + loginStatus);
					if (AccountManager2.isLoggedIn()) {
						// Saved so that performLogout can later choose the matching provider
						// helper.
						SharedPreferenceManager.savePrefLoginType(EdwithApp.getAppContext(), snsType);

						String token = AccountManager2.getNeoIdSessionToken();
						// The same token is set as NEO_SES in both clients, with ".edwith.org"
						// passed for one and "edwith.org" for the other.
						EdonRestClient.addCookie("NEO_SES", token, HiddenPreferences.cookieDomain(".edwith.org"), "/");
						RetrofitCreator.INSTANCE.addCookie("NEO_SES", token, HiddenPreferences.cookieDomain("edwith.org"), "/");

						SpLogManager.getInstance().setCookie(token);

						AccountManager2.setNeoIdDomain();

						if(LoginHandler.listener != null)
							LoginHandler.listener.onLoginSuccess();

					} else {
						if(LoginHandler.listener != null)
							LoginHandler.listener.onLoginFailure(res);
					}
				} else {
					if(LoginHandler.listener != null)
						LoginHandler.listener.onLoginFailure(res);
				}
			} else {
				if(LoginHandler.listener != null)
					LoginHandler.listener.onLoginFailure(res);
			}
		}
	};

	/**
	 * Handler used when unbinding; the result is ignored
	 */
	public static NeoIdHandler mUnbindNeoIdHandler = new NeoIdHandler() {
		@Override
		protected void handleResponse(NeoIdApiResponse res) {

		}
	};

	/**
	 * Handler that checks whether the login token is still valid
	 */
	private static NeoIdHandler mCheckTokenHandler = new NeoIdHandler() {
		@Override
		public void handleResponse(NeoIdApiResponse res) {
			LogChunker.logChunked(0, "EdAccountManager", "jdoe========== mCheckTokenHandler res: " + res.toString());

			// If the content is null, length() throws; the catch below takes it, and no logout
			// happens.
			String resContent = res.getContent();

			try {
				// Acts on a non-empty response that has rtn_cd, whatever its error code (the parser
				// makes a non-zero rtn_cd the error code). A missing rtn_cd does nothing.
				if (resContent.length() > 0) {
					JSONObject jsonObject = new JSONObject(resContent);

					if (jsonObject.has("rtn_cd")) {
						// A nonzero rtn_cd logs out using the activity and context that
						// startTokenCheck stored.
						if (jsonObject.getInt("rtn_cd") != 0) {
							LogChunker.logChunked(0, "EdAccountManager", "jdoe========== mCheckTokenHandler  유효하지 않음");
							performLogout(context, activity);
						} else {
							LogChunker.logChunked(0, "EdAccountManager", "jdoe========== mCheckTokenHandler  유효함");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
