/*
 * Provides the common base for the app's screens: it wraps each screen's layout in a shared frame
 * that holds a loading view, watches connectivity while the screen is resumed, and re-checks the
 * login token when the app returns to the foreground. Deep links and page requests go through a
 * chain of static openers. These may first ask the server whether the content exists, then refresh
 * the user's role for the course, and finally build an Intent for the matching screen. Network
 * failures reported by request handlers are shown in a retry or confirm dialog guarded by a lock,
 * and while one is showing, later failures skip it. Login and pending-link results return through
 * onActivityResult to overridable hooks.
 */
package org.alvalix.mooc.mobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import debug.log.DebugLogger;
import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.account.AccountManager2;
import org.alvalix.mooc.mobile.account.CourseManager;
import org.alvalix.mooc.mobile.activity.course.NewCourseActivity;
import org.alvalix.mooc.mobile.activity.lecture.LectureActivity;
import org.alvalix.mooc.mobile.activity.lecture.QuizActivity;
import org.alvalix.mooc.mobile.activity.main.FlipLearningActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.analytics.SpLogManager;
import org.alvalix.mooc.mobile.context.EdwithApp;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.alvalix.mooc.mobile.data.checkstatus.CheckStatusData;
import org.alvalix.mooc.mobile.databinding.ActivityEdBinding;
import org.alvalix.mooc.mobile.network.ApiResponseHandler;
import org.alvalix.mooc.mobile.network.EdonApi;
import org.alvalix.mooc.mobile.network.EdonRestClient;

public abstract class EdActivity extends BaseActivity {

	/**
	 * Static, so every instance shares it. It holds the class name of the most recently created
	 * screen, because each onCreate overwrites it.
	 */
	protected static String activityName = "";
	/**
	 * Static, so a link saved by one screen can be handled later by another. It is set only by
	 * storePendingUri and read by onPendingUriAccepted.
	 */
	private static Uri pendingUri;

	protected boolean hasContentLayout;
	protected boolean isPaused;
	/**
	 * Public and set at the end of onDestroy; handleNetworkResult checks it so no dialog is
	 * created or shown for a destroyed screen.
	 */
	public boolean isDestroyed;
	protected boolean isLanding;
	protected boolean isFromNotification;

	private NetworkMonitor networkMonitor;
	private Dialog networkDialog;
	/**
	 * Guards every read and write of networkDialog, both in handleNetworkResult on the caller's
	 * thread and in the runnable it posts to the main thread.
	 */
	private final Object dialogLock = new Object();

	/**
	 * Runs on the main looper, so messages sent from any thread can touch the loading view. Only
	 * message code 10000 is acted on; any other code is ignored.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10000:
				hideLoading();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The outer frame inflated in setContentView; it stays null until then, which is why the
	 * loading helpers check it before use.
	 */
	private ActivityEdBinding binding = null;
	protected ViewDataBinding contentBinding = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityName = getClass().getName();
		SpLogManager.getInstance().trackPage(getClass());
		isLanding = getIntent().getBooleanExtra("is_landing", false);
		isFromNotification = getIntent().getBooleanExtra("is_from_noti", false);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		isLanding = intent.getBooleanExtra("is_landing", false);
	}


	/**
	 * Does nothing if setContentView has not run yet or the frame has no loading view.
	 */
	protected void setBackgroundColor(int bgColor) {
		if (null != binding && null != binding.loadingView) {
			binding.loadingView.setBgColor(bgColor);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_ed, null, false);

		super.setContentView(binding.getRoot());
		inflateInto(layoutResID, binding.contentLayout);
	}


	// -1 means no content layout is inflated into the container
	private void inflateInto(int layoutResID, ViewGroup group) {
		if (layoutResID != -1) {
			// Attaching to the group (true) adds the inflated views to contentLayout right away.
			// hasContentLayout only ever turns true here and is never reset.
			contentBinding = DataBindingUtil.inflate(LayoutInflater.from(this), layoutResID, group, true);
			hasContentLayout = true;
		}
	}

	protected void setNoContentView() {
		// Passing -1 gives the frame with the loading view but an empty content area; a layout can
		// be added later with inflateContentLayout.
		setContentView(-1);
	}

	/**
	 * Requires setContentView or setNoContentView to have run first, since binding is null until
	 * then.
	 */
	protected void inflateContentLayout(int layoutResID) {
		inflateInto(layoutResID, binding.contentLayout);
	}

	@SuppressWarnings("unchecked")
	public <T extends ViewDataBinding> T getContentBinding() {
		return (T) contentBinding;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		// Clearing handler stops handleNetworkResult from posting new dialog work after
		// destruction. Dismissing the network dialog removes a window the finished screen still
		// owns.
		networkMonitor = null;
		super.onDestroy();
		isDestroyed = true;
		handler = null;
		dismissNetworkDialog();
		EdonRestClient.enableRetries(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The receiver is registered on each resume and unregistered on each pause, so
		// connectivity changes are only seen while the screen is in the foreground. The same
		// monitor instance is reused after the first resume.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		if (null == networkMonitor) {
			NetworkMonitor monitor = new NetworkMonitor();
			registerReceiver(monitor, intentFilter);
			networkMonitor = monitor;
		} else {
			registerReceiver(networkMonitor, intentFilter);
		}
		isPaused = false;
		if (getApplication() instanceof EdwithApp) {
			// The token check runs only when the application reports a return to the foreground
			// and a user is logged in. It receives this screen twice as arguments.
			if (((EdwithApp) getApplication()).isReturnedToForeground()) {
				DebugLogger.log("devlog========== isReturnedForground \n EdAccountManager.isEdAccountLogin(): " + AccountManager2.isLoggedIn(),
						new Object[0]);
				if (AccountManager2.isLoggedIn()) {
					AccountManager2.startTokenCheck(this, this);
				}
			} else {
				DebugLogger.log("devlog========== !!!!! isReturnedForground", new Object[0]);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (null != networkMonitor) {
			try {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered; catching it keeps onPause from failing in that case.
				unregisterReceiver(networkMonitor);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		isPaused = true;
		// Records this screen as the referrer for the next page the analytics manager tracks.
		SpLogManager.getInstance().setReferrer(getClass());
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				com.nhncorp.nstatlog.ace.a_2.a().b();
			}
		};

		// Posting to the decor view defers the call to a later turn of the main thread, after
		// onPause has returned.
		getWindow().getDecorView().post(runnable);
		// Hiding the loading view on pause means a screen never resumes with a spinner left over
		// from an earlier request.
		hideLoading();
	}


	protected void clearPendingUri() {
		pendingUri = null;
	}


	protected void storePendingUri(Uri uri) {

		// A link is kept only while nobody is logged in and only when all four of type,
		// courseName, courseId and typeId are present. Otherwise the previously stored link stays
		// unchanged.
		if (!AccountManager2.isLoggedIn()) {
			String type = uri.getQueryParameter("type");
			String courseName = uri.getQueryParameter("courseName");
			String courseId = uri.getQueryParameter("courseId");
			String typeId = uri.getQueryParameter("typeId");

			if (type != null && courseName != null && courseId != null && typeId != null) {
				pendingUri = uri;
			}
		}
	}

	public void startLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 1100 routes the login screen's result to onLoginSuccess2 or onLoginFailed.
		startActivityForResult(intent, 1100);
	}


	protected void startCourseActivity(String courseId, String courseName) {
		Intent intent = new Intent(this, NewCourseActivity.class);
		intent.putExtra("courseId", courseId);
		intent.putExtra("courseName", courseName);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1100 is also used by openPageIntent when isResult is true, so a page opened
		// that way reports back through the login hooks.
		switch (requestCode) {
			case 1100:
				if (RESULT_OK == resultCode) {
					onLoginSuccess2();
				} else {
					onLoginFailed();
				}
				break;
			case 1101:
				if (RESULT_OK == resultCode) {
					onPendingUriAccepted();
				} else {
					onPendingUriRejected();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Empty hooks for subclasses to override; the base class does nothing on a login or
	 * pending-link outcome.
	 */
	protected void onLoginSuccess2() {
	}

	protected void onLoginFailed() {
	}

	protected void onPendingUriAccepted() {
		// The screen is finished before the stored link is handled, so the page it opens replaces
		// this one. A null pendingUri makes handleDeepLink return without doing anything.
		finish();
		handleUri(pendingUri);
	}

	protected void onPendingUriRejected() {
	}


	public void showRegisterDialog(final String courseId, final String courseName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be dismissed by back or an outside tap; only the two buttons close it.
		// Register closes this screen and opens the course page for the given id and name.
		builder.setMessage(R.string.no_permission_need_register).setCancelable(false)
				.setPositiveButton(R.string.btn_register_title, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
						startCourseActivity(courseId, courseName);
					}
				}).setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}


	protected void showMessageDialog(String message, final boolean isError) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setCancelable(false).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Only an error dialog ends the screen, reporting RESULT_OK to the caller;
				// otherwise OK just closes the dialog.
				if (isError) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void showLoading() {
		setLoadingVisible(true);
	}

	public void hideLoading() {
		setLoadingVisible(false);
	}

	/**
	 * Both showLoading and hideLoading end here, and it is safe to call before the frame exists
	 * because of the null checks.
	 */
	protected void setLoadingVisible(boolean visible) {
		if (null != binding && null != binding.loadingView) {
			binding.loadingView.setLoading(visible);
		}
	}

	protected void showNoticeDialog(String message) {
		showAlertDialog(message, 0);
	}

	// type 0: OK only, type 1: OK opens the app settings, plus cancel
	protected void showAlertDialog(String message, int type) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.dialog_noti));
		builder.setMessage(message);
		// Any type other than 0 or 1 shows the title and message with no buttons.
		switch (type) {
			case 0:
				builder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				break;
			case 1:
				builder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Opens this app's own details page in system settings. If no activity
						// handles that, it falls back to the general list of installed
						// applications.
						try {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
									.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
							startActivity(intent);
						} catch (ActivityNotFoundException e1) {
							e1.printStackTrace();
							Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
							startActivity(intent);
						}
					}
				});
				builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				break;
		}
		builder.show();
	}

	protected class NetworkMonitor extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only a lost or missing connection is reported. Regaining a connection triggers
			// nothing, and a null active network counts as lost.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				if (null == info || !info.isConnected()) {
					onNetworkLost();
				}
			}
		}

	}

	/**
	 * The base version only logs; subclasses can override it to react to a dropped connection.
	 */
	protected void onNetworkLost() {
		LogChunker.logChunked(0, "EdActivity", "onNetworkLost");
	}


	// While a network dialog is already shown, the failure is passed straight to the handler
	public void handleNetworkResult(final ApiResponseHandler responseHandler, final Object[] args, final int type) {
		// A destroyed screen neither shows a dialog nor forwards the failure to the handler.
		if (isDestroyed) {
			return;
		}

		if (null != responseHandler) {
			// The first check runs on the caller's thread. If a dialog is already up, args is
			// expected to hold status code, headers, body and error in that order. Fewer than four
			// entries means nothing is forwarded.
			synchronized (dialogLock) {
				if (null != networkDialog && networkDialog.isShowing()) {
					if (null != args && args.length >= 4) {
						responseHandler.onFailure(
								(Integer) args[0],
								(Header[]) args[1],
								(byte[]) args[2],
								(Throwable) args[3]
						);
					}
					return;
				}

				if (null != handler) {
					// Dialogs must be created on the main thread, so the rest is posted to the
					// handler. The check is repeated there because another failure may have
					// created the dialog between the post and the run.
					handler.post(new Runnable() {

						@Override
						public void run() {
							synchronized (dialogLock) {
								if (null != networkDialog && networkDialog.isShowing()) {
									if (null != args && args.length >= 4) {
										responseHandler.onFailure(
												(Integer) args[0],
												(Header[]) args[1],
												(byte[]) args[2],
												(Throwable) args[3]
										);
									}
									return;
								}

								// The new dialog is stored before it is shown, so later failures
								// see it and skip straight to the handler.
								networkDialog = createNetworkDialog(responseHandler, args, type);
								if (null != networkDialog && networkDialog.isShowing()) {
									return;
								}

								// The screen may have been destroyed while the runnable waited in
								// the queue, and showing a dialog for it then is avoided.
								if (!isDestroyed) {
									networkDialog.show();
								}
							}

						}
					});
				}
			}
		}
	}

	// type 0: retry or cancel, type 1: confirm, type 2: finish the app
	private AlertDialog createNetworkDialog(final ApiResponseHandler responseHandler, final Object[] args, final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must choose a button and the dialog field is only cleared
		// through dismissNetworkDialog.
		builder.setCancelable(false);
		switch (type) {
			case 0:
				builder.setMessage(getResources().getString(R.string.network_retry_msg));
				builder.setPositiveButton(getResources().getString(R.string.dialog_retry), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retry asks the handler to send the original request again and reports no
						// failure. Cancel forwards the stored failure instead.
						responseHandler.resendRequest();
						dismissNetworkDialog();
					}
				});
				builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != args && args.length >= 4) {
							responseHandler.onFailure(
									(Integer) args[0],
									(Header[]) args[1],
									(byte[]) args[2],
									(Throwable) args[3]
							);
						}
						dismissNetworkDialog();
					}
				});
				break;
			case 1:
				builder.setMessage(getResources().getString(R.string.network_ok_msg));
				builder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != args && args.length >= 4) {
							responseHandler.onFailure(
									(Integer) args[0],
									(Header[]) args[1],
									(byte[]) args[2],
									(Throwable) args[3]
							);
						}
						dismissNetworkDialog();
					}
				});
				break;
			case 2:
				builder.setMessage(getResources().getString(R.string.network_finish_app_msg));
				builder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != args && args.length >= 4) {
							responseHandler.onFailure(
									(Integer) args[0],
									(Header[]) args[1],
									(byte[]) args[2],
									(Throwable) args[3]
							);
						}
						dismissNetworkDialog();

						// After forwarding the failure, the task is moved to the back and this
						// screen finishes, which leaves the app in the background.
						moveTaskToBack(true);
						finish();
					}
				});
				break;
			default:
				break;
		}
		return builder.create();
	}

	private void dismissNetworkDialog() {
		synchronized (dialogLock) {
			// Clearing the field even when the dialog is no longer showing lets the next failure
			// create a fresh one.
			if (null != networkDialog) {
				if (networkDialog.isShowing()) {
					networkDialog.dismiss();
				}
				networkDialog = null;
			}
		}
	}


	@Override
	public void startActivity(Intent intent, Bundle options) {
		super.startActivity(intent, options);
	}


	public void handleUri(Uri uri) {
		handleDeepLink(uri, false);
	}


	public void handleDeepLink(Uri uri, boolean isLanding) {

		// A null link is ignored, which also covers onPendingUriAccepted running with no stored
		// link.
		if (uri == null) {
			return;
		}
		String host = uri.getHost();
		String data = uri.getPath();
		String queryString = uri.getQuery();


		List<String> segmentList = uri.getPathSegments();
		LogChunker.logChunked(0, "EdActivity", "uri : " + uri);
		LogChunker.logChunked(0, "EdActivity", "host : " + host);
		LogChunker.logChunked(0, "EdActivity", "data : " + data);
		LogChunker.logChunked(0, "EdActivity", "segment =============== START");
		for (String item : segmentList) {
			LogChunker.logChunked(0, "EdActivity", "item : " + item);
		}
		LogChunker.logChunked(0, "EdActivity", "segment =============== END");

		LogChunker.logChunked(0, "EdActivity", "query : " + queryString);

		String type = uri.getQueryParameter("type");
		String courseName = uri.getQueryParameter("courseName");
		String courseTitle = uri.getQueryParameter("courseTitle");
		String courseId = uri.getQueryParameter("courseId");
		String typeId = uri.getQueryParameter("typeId");
		String bbsIdStr = uri.getQueryParameter("bbsId");
		int bbsId = 0;
		// A missing, empty or non-numeric bbsId leaves 0. For example, "12" gives 12 and "abc"
		// gives 0.
		if (null != bbsIdStr && !bbsIdStr.isEmpty()) {
			try {
				bbsId = Integer.parseInt(bbsIdStr);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		boolean isPublic = uri.getBooleanQueryParameter("publicType", false);
		boolean isAlwaysOpen = uri.getBooleanQueryParameter("isAlwaysOpen", false);


		LogChunker.logChunked(0, "EdActivity", "type : " + type);
		LogChunker.logChunked(0, "EdActivity", "courseName : " + courseName);
		LogChunker.logChunked(0, "EdActivity", "courseId : " + courseId);
		LogChunker.logChunked(0, "EdActivity", "typeId : " + typeId);
		LogChunker.logChunked(0, "EdActivity", "publicType : " + isPublic);

		// A login callback takes priority over any type parameter. The index is shifted by 12, the
		// length of "callBackUrl=", so for a query "x=1&callBackUrl=abc&y=2" the url passed on is
		// "abc&y=2", with everything after the key included.
		if (null != queryString && queryString.contains("callBackUrl=")) {
			String url = queryString.substring(queryString.indexOf("callBackUrl=") + 12);
			AccountManager2.loginWithToken(this, url);
		} else {
			// MANAGE skips the server existence check and goes straight to the role check. Any
			// other non-null type first asks the server whether the content exists. A null type
			// opens nothing, and pages opened from here are always marked as landing.
			if ("MANAGE".equalsIgnoreCase(type)) {
				EdActivity.openPageChecked(this, type, courseId, typeId, courseName, isPublic, bbsId, true);
			} else if ("error".equalsIgnoreCase(type)) {
				String msg = uri.getQueryParameter("msg");
				showMessageDialog(msg, false);
			} else {
				if (null != type) {
					EdActivity.openPage(this, type, courseId, typeId, courseName, courseTitle, isAlwaysOpen, isPublic, bbsId, true);
				}
			}
		}

	}

	public static void openPage(EdActivity activity, String type, String courseId, String typeId, String courseName, String courseTitle, boolean isAlwaysOpen, boolean isPublic, int bbsId, boolean isLanding) {
		// Entry point with the server existence check; it is not a result request and not from a
		// notification.
		checkCourseAndOpen(activity, type, courseId, typeId, courseName, courseTitle, isAlwaysOpen, isPublic, bbsId, isLanding, false, false);
	}

	public static void checkCourseAndOpen(final EdActivity activity, final String type, final String courseId, final String typeId, final String courseName, final String courseTitle, final boolean isAlwaysOpen, final boolean isPublic, final int bbsId, final boolean isLanding, final boolean isResult, final boolean isFromNoti) {
		// Runs asynchronously: the page opens only from onSuccess. A failed request just prints
		// its error, so nothing opens.
		EdonApi.getCourseExistContent(activity, new ApiResponseHandler(activity) {
			@Override
			public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBytes) {
				try {
					final ResponseData responseData;
					Gson gson;

					gson = new Gson();
					// The reply is parsed in two steps: the envelope first, then its data field as
					// the status. Any parsing or null error lands in the catch below, and no page
					// opens.
					responseData = gson.fromJson(new String(responseBytes), ResponseData.class);
					final CheckStatusData checkStatusData = new Gson().fromJson(responseData.getData(), CheckStatusData.class);

					if (checkStatusData.getStatus()) {
						openCourseForRole(activity, type, courseId, typeId, courseName, courseTitle, isAlwaysOpen, isPublic, bbsId, isLanding, isResult, isFromNoti);

					} else {
						// When the content is unavailable, a notification-started request offers a
						// button to go to the course intro. Any other request shows the server's
						// description with a plain OK button.
						if (isFromNoti) {
							activity.showCourseDialog(checkStatusData.getDesc(), courseId, typeId, courseName, isPublic, bbsId, isLanding);
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(activity);
							builder.setMessage(checkStatusData.getDesc()).setCancelable(false).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
							AlertDialog alert = builder.create();
							alert.show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBytes, final Throwable error) {
				error.printStackTrace();
			}
		}, type, courseId, typeId);
	}

	public static void openPageDefault(EdActivity activity, String type, String courseId, String typeId, String courseName, boolean isPublic, int bbsId, boolean isLanding) {
		openPageChecked(activity, type, courseId, typeId, courseName, isPublic, bbsId, isLanding);
	}

	public static void openPageChecked(EdActivity activity, String type, String courseId, String typeId, String courseName, boolean isPublic, int bbsId, boolean isLanding) {
		// Skips the server existence check and goes straight to the role check, with isAlwaysOpen
		// and isResult false.
		openPageForStatus(activity, type, courseId, typeId, courseName, false, isPublic, bbsId, isLanding, false);
	}

	public static void openPageForStatus(EdActivity activity, String type, String courseId, String typeId, String courseName, boolean isAlwaysOpen, boolean isPublic, int bbsId, boolean isLanding, boolean isResult) {
		openCourseForRole(activity, type, courseId, typeId, courseName, null, isAlwaysOpen, isPublic, bbsId, isLanding, isResult, false);
	}

	// Non-public pages are only opened for roles above student; others land on the course page
	public static void openCourseForRole(final EdActivity activity, final String type, final String courseId, final String typeId, final String courseName, final String courseTitle, final boolean isAlwaysOpen, final boolean isPublic, final int bbsId, final boolean isLanding, final boolean isResult, final boolean isFromNoti) {

		final int parsedCourseId;
		// The id is parsed only for the role lookup; the Intent still carries the original string.
		try {
			parsedCourseId = Integer.parseInt(courseId);
		} catch (NumberFormatException e) {
			// A missing or non-numeric id opens nothing: each course screen parses it again.
			e.printStackTrace();
			return;
		}

		// The role is refreshed before the page opens. For example, a non-public LECTURE for a
		// user whose role is not above student opens the course page (COURSE) instead. A public
		// page opens for any role.
		CourseManager.INSTANCE.updateRolePriority(parsedCourseId,
				new Function0<Unit>() {
					@Override
					public Unit invoke() {
						if (isPublic || CourseManager.INSTANCE.getRolePriority().isHigherThanStudent()) {
							openPageIntent(activity, type, courseId, typeId, courseName, courseTitle, isAlwaysOpen, isPublic, bbsId, isLanding, isResult, isFromNoti);
						}
						else {
							openPageIntent(activity, "COURSE", courseId, typeId, courseName, courseTitle, isAlwaysOpen, isPublic, bbsId, isLanding, isResult, isFromNoti);
						}

						return Unit.INSTANCE;
					}
				},
				new Function0<Unit>() {
					@Override
					public Unit invoke() {
						openPageRouted(activity, type, courseId, typeId, courseName, isAlwaysOpen, isPublic, bbsId, isLanding, isResult);
						return Unit.INSTANCE;
					}
				}
		);
	}

	/**
	 * Skips both the server check and the role check and opens the requested page directly.
	 */
	public static void openPageNoForce(EdActivity activity, String type, String courseId, String typeId, String courseName, boolean isPublic, int bbsId, boolean isLanding) {
		openPageRouted(activity, type, courseId, typeId, courseName, false, isPublic, bbsId, isLanding, false);
	}

	public static void openPageRouted(EdActivity activity, String type, String courseId, String typeId, String courseName, boolean isAlwaysOpen, boolean isPublic, int bbsId, boolean isLanding, boolean isResult) {
		openPageIntent(activity, type, courseId, typeId, courseName, null, isAlwaysOpen, isPublic, bbsId, isLanding, isResult, false);
	}

	public static void openPageIntent(EdActivity activity, String type, String courseId, String typeId, String courseName, String courseTitle, boolean isAlwaysOpen, boolean isPublic, int bbsId, boolean isLanding, boolean isResult, boolean isFromNoti) {

		// MainActivity is the fallback for a null type, an unknown type, and MANAGE when the role
		// is not above assistant. The types are matched without regard to case.
		Intent intent = new Intent(activity, MainActivity.class);
		if (null != type) {
			if (type.equalsIgnoreCase("QUIZ")) {
				// Quiz extras carry the course name under uriPath and typeId as lectureId, but set
				// no type extra, unlike the LectureActivity pages.
				intent = new Intent(activity, QuizActivity.class);
				intent.putExtra("courseId", courseId);
				intent.putExtra("uriPath", courseName);
				intent.putExtra("lectureId", typeId);
				intent.putExtra("publicType", isPublic);
				intent.putExtra("isAlwaysOpen", isAlwaysOpen);
			} else if (type.equalsIgnoreCase("TASK")) {
				intent = new Intent(activity, LectureActivity.class);
				putPageExtras(intent, "task", courseId, courseName, courseTitle, isPublic);
				intent.putExtra("lectureId", typeId);
			} else if (type.equalsIgnoreCase("LECTURE")) {
				intent = new Intent(activity, LectureActivity.class);
				putPageExtras(intent, "lecture", courseId, courseName, courseTitle, isPublic);
				intent.putExtra("lectureId", typeId);
			} else if (type.equalsIgnoreCase("FORUM")) {
				intent = new Intent(activity, LectureActivity.class);
				putPageExtras(intent, "forum", courseId, courseName, courseTitle, isPublic);
				intent.putExtra("lectureId", typeId);
			} else if (type.equalsIgnoreCase("NOTICE")) {
				intent = new Intent(activity, LectureActivity.class);
				putPageExtras(intent, "notice", courseId, courseName, courseTitle, isPublic);
				intent.putExtra("lectureId", typeId);
			} else if (type.equalsIgnoreCase("COURSE")) {
				intent = new Intent(activity, NewCourseActivity.class);
				intent.putExtra("courseId", courseId);
				intent.putExtra("courseName", courseName);
			} else if (type.equalsIgnoreCase("infoPage")) {	//infoPage 요청은 infoPages 로 수정
				intent = new Intent(activity, LectureActivity.class);
				putPageExtras(intent, "infoPages", courseId, courseName, courseTitle, isPublic);
				intent.putExtra("lectureId", typeId);
			} else if (type.equalsIgnoreCase("MANAGE")) {
				if (CourseManager.INSTANCE.getRolePriority().isHigherThanAssistant()) {
					intent = new Intent(activity, EdApprovalActivity.class);
					intent.putExtra("courseId", courseId);
				}
			}
		}
		// bbsId always travels as a string, so 0 becomes "0", even for pages that do not use it.
		intent.putExtra("bbsId", String.valueOf(bbsId));
		if (isLanding) {
			intent.putExtra("is_landing", true);
		}
		if (isFromNoti) {
			intent.putExtra("is_from_noti", true);
		}

		// A result request uses code 1100, the same code as login, so its outcome reaches
		// onLoginSuccess2 or onLoginFailed.
		if (isResult) {
			activity.startActivityForResult(intent, 1100);
		} else {
			activity.startActivity(intent);
		}
	}


	protected void showCourseDialog(String desc, final String courseId, final String typeId, final String courseName, final boolean isPublic, final int bbsId, final boolean isLanding) {

		showGoCourseDialog(desc, courseId, typeId, courseName, isPublic, bbsId, isLanding);
	}


	private void showGoCourseDialog(String desc, final String courseId, final String typeId, final String courseName, final boolean isPublic, final int bbsId, final boolean isLanding) {
		// Not cancelable; Cancel closes it. The other button opens the course page with no server
		// or role check.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setMessage(desc);
		builder.setPositiveButton(getResources().getString(R.string.go_course_intro), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				EdActivity.openPageNoForce(EdActivity.this, "COURSE", courseId, typeId, courseName, isPublic, bbsId, isLanding);
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}


	public static void putPageExtras(Intent intent, String type, String courseId, String courseName, String courseTitle, boolean isPublic) {
		// The course name is stored under uriPath, not courseName, matching the key QuizActivity
		// receives from openPageIntent.
		intent.putExtra("type", type);
		intent.putExtra("courseId", courseId);
		intent.putExtra("uriPath", courseName);
		intent.putExtra("courseTitle", courseTitle);
		intent.putExtra("publicType", isPublic);
	}

	protected boolean requestPermission(String permission, int requestCode) {
		boolean permit = false;
		// Before Android 6.0 (API 23), permissions are granted at install time, so true is
		// returned without asking.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(permission)) {
				if (shouldShowRequestPermissionRationale(permission)) {

				}
				// When not yet granted, the request is started and false is returned at once. The
				// user's answer arrives later in onRequestPermissionsResult with the same
				// requestCode.
				requestPermissions(new String[]{permission}, requestCode);
				permit = false;
			} else {
				permit = true;
			}
		} else {
			permit = true;
		}
		return permit;
	}


	public void openMainActivity() {
		// setFlags replaces any flags on the new Intent. CLEAR_TOP brings an existing main screen
		// in this task to the top and closes the screens above it.
		startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	public void openFlipLearningActivity() {
		final Intent intent = new Intent(this, FlipLearningActivity.class);
		// NEW_TASK together with CLEAR_TOP starts the screen in its own task, or clears the
		// screens above an existing one there.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
