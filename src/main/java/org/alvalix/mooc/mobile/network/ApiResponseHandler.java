/*
 * Links async HTTP results to an EdActivity. It drives the activity's loading indicator, logs
 * responses, and routes transient failures and expired-token replies before the usual success and
 * failure callbacks run. handleMessage makes three passes per message: a loading-indicator update,
 * then callback dispatch, then a deferred hide when only keepLoadingOnFailure is set. A destroyed
 * activity stops it after the first pass. ApiClient fills in request and requestTag through
 * setRequest, and resendRequest replays them.
 */
package org.alvalix.mooc.mobile.network;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nhn.android.neoid.NeoIdSdkManager;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;

import java.io.IOException;
import java.util.Arrays;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.EdActivity;
import org.alvalix.mooc.mobile.activity.main.MainActivity;
import org.alvalix.mooc.mobile.analytics.LogChunker;
import org.alvalix.mooc.mobile.data.ResponseData;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiResponseHandler extends AsyncHttpResponseHandler {
	protected EdActivity activity;
	/**
	 * When false, handleMessage leaves the loading indicator alone, but the callbacks still run.
	 */
	protected boolean activityBound = true;
	protected boolean handleUnauthorized = true;
	/**
	 * A value of -1 turns off the retry hand-off in FAILURE_MESSAGE. Any other value is passed
	 * unchanged to activity.handleNetworkResult.
	 */
	protected int maxRetries = -1;
	protected boolean keepAlive;
	private boolean keepLoadingOnSuccess;
	private boolean keepLoadingOnFailure;
	HttpUriRequest request;
	String requestTag;


	public ApiResponseHandler(EdActivity activity) {
		this.activity = activity;

		// The field initializer has already made handleUnauthorized true, so this always sets
		// maxRetries to 0 and enables the retry hand-off.
		if (handleUnauthorized) {
			this.maxRetries = 0;
		}
	}

	public ApiResponseHandler(EdActivity activity, boolean activityBound) {
		this.activity = activity;
		this.activityBound = activityBound;

		if (handleUnauthorized) {
			this.maxRetries = 0;
		}
	}

	public ApiResponseHandler(EdActivity activity, boolean activityBound, int maxRetries) {
		this.activity = activity;
		this.activityBound = activityBound;

		// This is the only constructor that can keep retries off, by passing -1.
		// handleUnauthorized stays true here.
		this.maxRetries = maxRetries;
	}

	public ApiResponseHandler(EdActivity activity, boolean activityBound, boolean handleUnauthorized, boolean keepAlive) {
		this.activity = activity;
		this.activityBound = activityBound;

		this.handleUnauthorized = handleUnauthorized;
		if (this.handleUnauthorized) {
			this.maxRetries = 0;
		}

		this.keepAlive = keepAlive;
	}

	public void setKeepLoadingOnSuccess(boolean keepLoadingOnSuccess) {
		this.keepLoadingOnSuccess = keepLoadingOnSuccess;
	}

	public void setKeepLoadingOnFailure(boolean keepLoadingOnFailure) {
		this.keepLoadingOnFailure = keepLoadingOnFailure;
	}


	@Override
	protected void handleMessage(Message msg) {
		if ((activityBound) && (this.activity != null)) {
			try {
				switch (msg.what) {
					case FAILURE_MESSAGE:
						// Hides the indicator before the callbacks only when neither keep flag is
						// set. With keepLoadingOnSuccess set it is never hidden in this method.
						// With only keepLoadingOnFailure set, hiding moves to the last pass.
						if (!keepLoadingOnSuccess && !keepLoadingOnFailure) {
							activity.hideLoading();
						}
						break;
					case SUCCESS_MESSAGE:
						if (!keepLoadingOnSuccess && !keepLoadingOnFailure) {
							activity.hideLoading();
						}
						break;
					case CANCEL_MESSAGE:
						if (!keepLoadingOnSuccess && !keepLoadingOnFailure) {
							activity.hideLoading();
						}
						break;

					case START_MESSAGE:
						activity.showLoading();
						break;

					case FINISH_MESSAGE:
						if (!keepLoadingOnSuccess && !keepLoadingOnFailure) {
							activity.hideLoading();
						}
						break;
				}
			} catch (Throwable t) {
				onUserException(t);
			}
		}

		// Returns after the loading pass but before any callback, so a destroyed activity gets no
		// onSuccess, no onFailure and no deferred hide.
		if (this.activity != null && this.activity.isDestroyed) {
			AsyncHttpClient.log.e("ApiHandler", "activity.isDestroyed message handler cancel message");
			return;
		}

		try {
			Object[] response;
			switch (msg.what) {
				case SUCCESS_MESSAGE:
					// The array is read as status code, headers and body, in that order.
					if ((response = (Object[]) (msg.obj)) == null || response.length < 3) {
						AsyncHttpClient.log.e("ApiHandler", "SUCCESS_MESSAGE didn't got enough params");
					} else {
						LogChunker.logChunked(1, "ApiHandler", "response[0] : " + response[0]);
						LogChunker.logChunked(1, "ApiHandler", "response[1] : " + Arrays.toString((Header[]) response[1]));
						LogChunker.logChunked(1, "ApiHandler", "response[2] : " + (response[2] == null ? "null" : new String((byte[]) response[2])));

						try {
							// The pretty-print is for logging only. A null or empty body becomes
							// an empty string, JSONObject rejects it, the exception is printed,
							// and onSuccess still gets the raw bytes.
							String result = response[2] == null ? "" : new String((byte[]) response[2]);
							JSONObject json = new JSONObject(result);
							LogChunker.logChunked(1, "ApiHandler", json.toString(4));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						onSuccess((Integer) (response[0]),
								(Header[]) response[1],
								(byte[]) response[2]);
					}
					break;
				case FAILURE_MESSAGE:
					if ((response = (Object[]) (msg.obj)) == null || response.length < 4) {
						AsyncHttpClient.log.e("ApiHandler", "FAILURE_MESSAGE didn't got enough params");
					} else {
						Throwable throwable = (Throwable) response[3];
                        // Check the request status code
						Integer statusCode = (Integer) response[0];
						boolean shouldRetry = false;
						// These cases count as transient: a connect timeout, an IOException with
						// status 0, 408 or 503. For example, a 503 with maxRetries 0 and a
						// non-null activity goes to activity.handleNetworkResult and skips
						// onFailure; with maxRetries -1 it reaches onFailure.
						if (throwable instanceof ConnectTimeoutException
								|| (throwable instanceof IOException && statusCode.equals(0)) || statusCode.equals(HttpStatus.SC_REQUEST_TIMEOUT)
								|| statusCode.equals(HttpStatus.SC_SERVICE_UNAVAILABLE)) {
							if (maxRetries != -1 && activity != null) {
								shouldRetry = true;
								activity.handleNetworkResult(this, response, maxRetries);
							}
						}

						// Check for 400 Bad Request Response
						if (statusCode.equals(HttpStatus.SC_BAD_REQUEST)) {
							// A 400 whose JSON data field is a primitive equal to UNAUTHORIZED, in
							// any case, shows a non-cancellable token-expired dialog. onFailure
							// still runs afterwards because 400 is never marked for retry. Parse
							// errors, including the one a null body causes, are caught and
							// printed.
							try {
								Gson gson = new Gson();
								String responseString = new String((byte[]) response[2]);
								ResponseData data = gson.fromJson(responseString, ResponseData.class);

								if (handleUnauthorized && data.getData() != null && data.getData().isJsonPrimitive() && "UNAUTHORIZED".equalsIgnoreCase(data.getData().getAsString())) {
									AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
									dialogBuilder.setMessage(activity.getResources().getString(R.string.network_token_expired_msg))
											.setCancelable(false)
											.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int id) {
													// On MainActivity, OK only switches to the first
													// tab. Elsewhere it brings an existing MainActivity
													// to the top with CLEAR_TOP and SINGLE_TOP and
													// finishes the current activity.
													if (ApiResponseHandler.this.activity instanceof MainActivity) {

														NeoIdSdkManager.hasSavedLoginInfo();

														((MainActivity) ApiResponseHandler.this.activity).selectTab(0);
													} else {
														Intent intent = new Intent(ApiResponseHandler.this.activity, MainActivity.class);
														intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

														NeoIdSdkManager.hasSavedLoginInfo();

														ApiResponseHandler.this.activity.startActivity(intent);
														((EdActivity) ApiResponseHandler.this.activity).finish();
													}
												}
											});
									AlertDialog dialog = dialogBuilder.create();
									dialog.show();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (!shouldRetry) {
							onFailure((Integer) (response[0]),
									(Header[]) response[1],
									(byte[]) response[2],
									(Throwable) response[3]);
						}
					}
					break;
				case START_MESSAGE:
					onStart();
					break;
				case FINISH_MESSAGE:
					onFinish();
					break;
				case PROGRESS_MESSAGE:
					// Expects bytes written and total size as two Longs. An error thrown inside
					// onProgress is logged here and does not reach onUserException.
					response = (Object[]) (msg.obj);
					if ((response == null) || (response.length < 2)) {
						AsyncHttpClient.log.e("ApiHandler", "PROGRESS_MESSAGE didn't got enough params");
					} else {
						try {
							onProgress((Long) (response[0]),
									(Long) (response[1]));
						} catch (Throwable t) {
							AsyncHttpClient.log.e("ApiHandler", "custom onProgress contains an error", t);
						}
					}
					break;
				case RETRY_MESSAGE:
					response = (Object[]) (msg.obj);
					// The message must carry exactly one value, the retry number.
					if ((response == null) || (response.length != 1)) {
						AsyncHttpClient.log.e("ApiHandler", "RETRY_MESSAGE didn't getScriptItemByPosition enough params");
					} else {
						onRetry((Integer) (response[0]));
					}
					break;
				case CANCEL_MESSAGE:
					onCancel();
					break;
			}
		} catch (Throwable throwable) {
			onUserException(throwable);
		}

		// Deferred hiding of the loading indicator, after the callbacks have run
		if ((activityBound) && (activity != null)) {
			try {
				switch (msg.what) {
					case FAILURE_MESSAGE:
						if (!keepLoadingOnSuccess && keepLoadingOnFailure) {
							activity.hideLoading();
						}
						break;
					case SUCCESS_MESSAGE:
						if (!keepLoadingOnSuccess && keepLoadingOnFailure) {
							activity.hideLoading();
						}
						break;
					case CANCEL_MESSAGE:
						if (!keepLoadingOnSuccess && keepLoadingOnFailure) {
							activity.hideLoading();
						}
						break;
					case FINISH_MESSAGE:
						if (!keepLoadingOnSuccess && keepLoadingOnFailure) {
							activity.hideLoading();
						}
						break;
				}
			} catch (Throwable t) {
				onUserException(t);
			}
		}

	}

		@Override
	 public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// Only logs the status, the body when present and the stack trace.
		LogChunker.logChunked(1, "ApiHandler", "onFailure : " + statusCode);
		if (responseBody != null) {
			LogChunker.logChunked(1, "ApiHandler", "responseBody : " + new String(responseBody));
		}

		if (error != null) {
			error.printStackTrace();
		}

	}

	/**
	 * ApiClient passes the request's content type as the tag, and resendRequest sends it back in
	 * that same role.
	 */
	public void setRequest(HttpUriRequest request, String tag) {
		this.request = request;
		this.requestTag = tag;
	}


	public void resendRequest() {
		// Replays the request and content type saved by setRequest, so setRequest must have run
		// first.
		EdonRestClient.getAsyncClient().sendRequest(request, requestTag, this, activity);
		// Shows the indicator at once, under the same activityBound and non-null activity check
		// that handleMessage uses.
		if ((activityBound) && (this.activity != null)) {
			activity.showLoading();
		}
	}



}
