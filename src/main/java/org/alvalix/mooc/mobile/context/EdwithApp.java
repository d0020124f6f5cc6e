/*
 * Starts the app process: it sets a static application context, initializes SDKs, an HTTP response
 * cache and two HTTP clients with shared cookies, and tracks foreground state by counting started
 * activities. Push setup flows from the token listener in onCreate through checkPlayServices and
 * getRegistrationId into registerDevice. registerDevice posts work to the main-thread handler,
 * which saves the ID and calls sendDeviceToken or sendRegistrationRequest, and both of those
 * report to responseHandler. The registrationId field is written by the listener and read by the
 * send methods. appStatus is written by the lifecycle callbacks and read by
 * isReturnedToForeground.
 */
package org.alvalix.mooc.mobile.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.HttpResponseCache;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.naver.videoslide.VideoSlideModule;
import com.nhn.android.neoid.NeoIdSdkManager;
import com.nhncorp.nelo2.android.NeloLog;

import cz.msebera.android.httpclient.Header;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.analytics.SpLogManager;
import org.alvalix.mooc.mobile.cache.CacheLimits;
import org.alvalix.mooc.mobile.data.DevicePushSettingPreferenceManager;
import org.alvalix.mooc.mobile.data.HiddenPreferences;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.enums.Preference;
import org.alvalix.mooc.mobile.extension.ContextExtensions;
import org.alvalix.mooc.mobile.extension.SharedPreferencesKt;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.network.EdonRestClient;
import org.alvalix.mooc.mobile.notification.player.AudioServiceConnector;
import org.alvalix.mooc.mobile.retrofit.RetrofitCreator;
import org.alvalix.mooc.mobile.util.CommonUtils;
import org.alvalix.mooc.mobile.util.Logger2;
import org.alvalix.mooc.mobile.util.Util;
import org.json.JSONObject;

import timber.log.Timber;

@com.nhncorp.nelo2.a.a_2(b = R.string.crash_dialog_text, c = R.string.crash_dialog_title)
public class EdwithApp extends MultiDexApplication {

	/**
	 * Set once in onCreate; getAppContext returns it and getAppVersion uses it, so calls made
	 * before onCreate see null.
	 */
	private static Context appContext;
	/**
	 * Created with no Looper argument while the Application is constructed, so it binds to the
	 * main thread; registerDevice posts its work through it.
	 */
	private final Handler handler = new Handler();
	/**
	 * Push token shared between the token listener, which writes it, and the send methods, which
	 * read it when posting to the backend.
	 */
	private String registrationId;
	private AudioServiceConnector playerNotificationManager;
	/**
	 * Written only by the lifecycle callbacks, and stays null until the first activity starts.
	 */
	private AppStatus appStatus;

	public enum AppStatus {
		BACKGROUND, // app is background
		RETURNED_TO_FOREGROUND, // app returned to foreground(or first launch)
		FOREGROUND; // app is foreground
	}

	/**
	 * Counts activities that have started but not stopped in order to derive appStatus. Trace: the
	 * first activity starts, count 1, RETURNED_TO_FOREGROUND; it opens a second, count 2,
	 * FOREGROUND; the first stops, count 1, status unchanged; the user leaves, count 0,
	 * BACKGROUND; coming back gives count 1 and RETURNED_TO_FOREGROUND again.
	 */
	public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

		private int startedActivities = 0;

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
			// Check which activities are currently started
			startedActivities++;
			// Only the step into exactly one started activity marks a return; a count above one
			// means navigation inside the app.
			if (startedActivities == 1) {
				// started from background
				appStatus = AppStatus.RETURNED_TO_FOREGROUND;
			} else if (startedActivities > 1) {
				// started from another activity in app
				appStatus = AppStatus.FOREGROUND;
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
			// Check which when all activities are stopped
			startedActivities--;
			// Only reaching zero marks background; stopping one of several started activities
			// changes nothing.
			if (startedActivities == 0) {
				appStatus = AppStatus.BACKGROUND;
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

	}

	/**
	 * 응용 프로그램 버전을 읽어온다.
	 */
	public static String getAppVersion() {
		Context context = getAppContext();
		// Fallback returned when the package lookup throws NameNotFoundException; the lookup
		// relies on onCreate having set appContext.
		String version = "00.00.00";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Set first because the SDK initializers, the REST clients and the registration code below
		// all read appContext.
		appContext = getApplicationContext();
		NeoIdSdkManager.initialize(appContext);
		SpLogManager.getInstance().setUserAgent(CommonUtils.getDeviceInfo(getApplicationContext().getPackageManager()));

		// A non-empty local server from HiddenPreferences overrides the default endpoint, with
		// "/crash" appended.
		String neloConfig = HiddenPreferences.getLocalServer().isEmpty() ? "crash-collector.example" : HiddenPreferences.getLocalServer() + "/crash";

		NeloLog.a(this, neloConfig, 10006, "YOUR_NELO_PROJECT_NAME", getAppVersion());

		// Same override rule as above, appending "/ace" to the local server.
		com.nhncorp.nstatlog.ace.a_2.a(new com.nhncorp.nstatlog.c(this, "YOUR_NSTAT_SERVICE_ID").a(HiddenPreferences.getLocalServer().isEmpty() ? "http://stats-collector.example" : HiddenPreferences.getLocalServer() + "/ace"));

		logScreenInfo();
		// Installs the process-wide HttpResponseCache before either REST client is set up.
		setupHttpResponseCache();

		EdonRestClient.init(appContext);

		RetrofitCreator.INSTANCE.setServerMode();
		RetrofitCreator.INSTANCE.build(appContext);

		// The listener runs later and asynchronously. On failure it logs and stops. On success it
		// registers only when Play services are available, preferring the stored registration ID
		// and falling back to the token just returned when getRegistrationId gives an empty
		// string.
		FirebaseInstanceId.a().d().addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.iid.a_2>() {
			@Override
			public void onComplete(Task<com.google.firebase.iid.a_2> task) {
				if (!task.isSuccessful()) {
					Logger2.log("getInstanceId failed");
					return;
				} else {
					try {
						if (task.getResult() != null) {
							String refreshedToken = task.getResult().a();
							if (checkPlayServices()) {
								registrationId = getRegistrationId();
								Logger2.log("registrationID= " + registrationId);

								// Empty means either no ID is stored or the app version changed,
								// as decided in getRegistrationId.
								if (registrationId.isEmpty()) {
									registrationId = refreshedToken;
								}
								registerDevice();
							} else {
								Timber.d("No valid Google Play Services APK found.", new Object[0]);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		// The saved language preference is converted before it is used as the locale cookie value.
		String language = SharedPreferencesKt.getString(ContextExtensions.getPreferences(this), Preference.LANGUAGE);
		language = Util.getLocaleToStringWithCountry(language);

		// Each cookie is set on both HTTP clients; EdonRestClient gets the domain with a leading
		// dot and the Retrofit client the bare domain, each passed through
		// HiddenPreferences.cookieDomain.
		EdonRestClient.addCookie("M_EDWITH_APP", "true", HiddenPreferences.cookieDomain(".mooc-portal.example"), "/");
		RetrofitCreator.INSTANCE.addCookie("M_EDWITH_APP", "true", HiddenPreferences.cookieDomain("mooc-portal.example"), "/");
		EdonRestClient.addCookie("M_EDWITH_LOCALE", language, HiddenPreferences.cookieDomain(".mooc-portal.example"), "/");
		RetrofitCreator.INSTANCE.addCookie("M_EDWITH_LOCALE", language, HiddenPreferences.cookieDomain("mooc-portal.example"), "/");

		// 로그인이 된 상태인 경우
		if (AccountManager2.isLoggedIn()) {
			// Only when logged in is the session token sent as NEO_SES on both clients and to
			// SpLogManager; a logged-out launch sends just the app and locale cookies.
			EdonRestClient.addCookie("NEO_SES", AccountManager2.getNeoIdSessionToken(), HiddenPreferences.cookieDomain(".mooc-portal.example"), "/");
			RetrofitCreator.INSTANCE.addCookie("NEO_SES", AccountManager2.getNeoIdSessionToken(), HiddenPreferences.cookieDomain("mooc-portal.example"), "/");
			AccountManager2.setNeoIdDomain();
			SpLogManager.getInstance().setCookie(AccountManager2.getNeoIdSessionToken());
		}

		VideoSlideModule.initialize(this, "YOUR_VIDEOSLIDE_SERVICE_ID", "1.5.0");
		VideoSlideModule.setDebug(true);

		com.downloader.g.a(this, com.downloader.h.f().a(true).a());
		// Kept for the app's lifetime and handed out by getPlayerNotificationManager.
		this.playerNotificationManager = new AudioServiceConnector(appContext);

		// Without a handler, RxJava sends undeliverable errors to the thread's uncaught-exception
		// handler; this one only prints the stack trace.
		RxJavaPlugins.setErrorHandler(new Consumer<Object>() {
			@Override
			public void accept(Object t) {
				printError((Throwable) t);
			}

			public void printError(Throwable t) {
				if (t != null) {
					t.printStackTrace();
				}
			}
		});

		try {
			// Updates the security provider through Google Play services; both failure kinds are
			// only printed and startup continues.
			com.google.android.gms.security.ProviderInstaller.installIfNeeded(getApplicationContext());
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}

		// Registered last, so appStatus stays null until an activity starts after onCreate.
		registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * @return The global Application Context.
	 */
	public static Context getAppContext() {
		return appContext;
	}

	private void setupHttpResponseCache() {
		try {
			// The cache lives under "http" in the app cache directory, sized by
			// CacheLimits.maxSizeBytes; an IOException is only logged and the app runs without the
			// cache.
			File httpCacheDir = new File(getCacheDir(), "http");
			long httpCacheSize = CacheLimits.maxSizeBytes;
			HttpResponseCache.install(httpCacheDir, httpCacheSize);
		} catch (IOException e) {
			Timber.d("HTTP response cache installintation failed:" + e, new Object[0]);
		}
	}

	@SuppressWarnings("deprecation")
	private void logScreenInfo() {
		// Logs the raw display size and density for debugging; nothing else reads these values.
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		Timber.d("ScreenInfo :" + width + "x" + height + ", " + metrics.density,new Object[]{});
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. Apk가 있는 경우에만 푸시 수신
	 * 가능.
	 */
	private boolean checkPlayServices() {
		// Any nonzero result code returns false; codes the user could recover from also return
		// false, but without the unsupported-device log line.
		boolean result = false;

		int resultCode = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(appContext);

		if (resultCode != 0) {
			if (!com.google.android.gms.common.GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Timber.d("This device is not supported.", new Object[0]);

			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there
	 * is one. =========================gcm 등록 관련
	 * ===============================================
	 * 
	 * If result is empty, the registration has failed.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 * registration ID.
	 */
	private String getRegistrationId() {
		// Returns the stored ID unless none is stored or the installed version name differs from
		// the saved one. Trace: an ID is stored and no version is saved, so the current version is
		// saved and the ID returned; on a later launch the installed version differs from the
		// saved one, so "" is returned and the caller uses the fresh token.
		Logger2.log("getRegistrationId in");
		String registrationId = DevicePushSettingPreferenceManager.getGCMRegistrationId(appContext);

		if (registrationId.isEmpty()) {
			Timber.d("Registration not found.", new Object[0]);
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		String registeredVersion = "";
		try {
			// If the lookup throws, registeredVersion stays empty and is compared as the empty
			// string.
			registeredVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		String appVersion = DevicePushSettingPreferenceManager.getAppVersion(appContext);

		if (appVersion.isEmpty()) {
			DevicePushSettingPreferenceManager.saveAppVersion(appContext, registeredVersion);
			appVersion = registeredVersion;
		}

		// The comparison ignores case; the saved version is written only when it was empty, not on
		// this mismatch path.
		if(!registeredVersion.equalsIgnoreCase(appVersion)){
			Timber.d("App version changed.", new Object[0]);
			return "";
		}

		return registrationId;
	}

	/**
	 * Registers the device for push messages asynchronously.
	 * <p>
	 * Stores the registration ID in the application's shared preferences.
	 */
	private void registerDevice() {
		// doInBackground only builds the log message and posts a Runnable with zero delay to the
		// main-thread handler, so saving the ID and starting the network request run on the main
		// thread; onPostExecute logs the message.
		new AsyncTask() {
			@Override
			protected Object doInBackground(Object[] objects) {
				return registerInBackground((Void[])objects);
			}

			@Override
			protected void onPostExecute(Object result) {
				logResult((String)result);
			}

			protected String registerInBackground(Void... params) {
				try {
					String msg = "Device registered, registration ID=" + registrationId;

					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							DevicePushSettingPreferenceManager.saveGCMRegistrationId(appContext, registrationId);
							// register the device to push server to receive
							// push messages
							if(AccountManager2.isLoggedIn()) {
								sendDeviceToken();
							} else {
								sendRegistrationRequest();
							}
						}
					}, 0L);

					return msg;
				} catch (Exception ex) {
					return "Error :" + ex.getMessage();
				}
			}

			protected void logResult(String result) {
				Timber.d("REGISTRATION MESSAGE : " + result, new Object[0]);
			}

		}.execute(new Void[] { null, null, null });
	}


	private void sendDeviceToken() {
		// Builds a JSON body with the keys deviceToken and androidId; exceptions from the request
		// call are printed and dropped.
		Map<String, String> params = new HashMap<String, String>();
		params.put("deviceToken", registrationId);

		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		params.put("androidId", android_id);

		JSONObject jsonObject = new JSONObject(params);

		try {
			EdonApi.updateDeviceUser(appContext, jsonObject.toString(),
					responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendRegistrationRequest() {
		String android_id = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// Sends the token and ANDROID_ID as separate arguments; unlike sendDeviceToken, this call
		// is not wrapped in a try block.
		EdonApi.registerDevice(
				appContext,
				registrationId, // device token값
				android_id, // 기기 Id
				responseHandler);
	}

	/**
	 * Shared by both send methods: a success body is decoded with the platform default charset and
	 * parsed by Gson into ResponseData, with parse errors printed; a failure prints the error.
	 */
	protected AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

			Gson gson = new Gson();
			String response;
			ResponseData responseData;
			try {
				response = new String(responseBody);
				responseData = gson.fromJson(response, ResponseData.class);
				"success".equalsIgnoreCase(responseData.getCode());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			error.printStackTrace();
		}
	};

	public AudioServiceConnector getPlayerNotificationManager() {
		return  this.playerNotificationManager;
	}

	public boolean isReturnedToForeground() {
		// Comparing ordinals gives the same result as comparing the constants directly; appStatus
		// is null before the first activity starts.
		return appStatus.ordinal() == AppStatus.RETURNED_TO_FOREGROUND.ordinal();
	}

}
