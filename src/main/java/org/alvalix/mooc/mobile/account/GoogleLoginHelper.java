/*
 * Signs in with a Google account, turns it into an OAuth access token on a background thread, and
 * passes that token to the NeoId token login handled by AccountManager2.mNeoIdHandler. login opens
 * the Google sign-in screen with request code 9001. The hosting activity must catch that code in
 * onActivityResult and call handleSignInResult with a result whose account is non-null. logout
 * signs out of Google and runs AccountManager2.logout once the sign-out result arrives. Connection
 * failures are only logged.
 */
package org.alvalix.mooc.mobile.account;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ResultCallback;
import com.nhn.android.neoid.NeoIdSdkManager;
import com.nhn.android.neoid.data.NeoIdApiRequestData;

import java.io.IOException;
import java.util.List;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.analytics.LogChunker;

public class GoogleLoginHelper extends LoginHandler implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
	final String tag = getClass().getName();
	com.google.android.gms.common.api.GoogleApiClient googleApiClient;
	Activity activity;
	public GoogleLoginHelper(FragmentActivity activity, LoginListener listener){
		this.activity = activity;
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.build();
		// enableAutoManage ties the client's connect and disconnect to the FragmentActivity's
		// lifecycle and sends connection failures to onConnectionFailed, which is why the
		// constructor takes a FragmentActivity.
		googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(activity)
				.enableAutoManage(activity, this)
				.addApi(com.google.android.gms.auth.api.Auth.GOOGLE_SIGN_IN_API, gso)
				.build();
		setListener(listener);
	}

	public void login() {
		Intent signInIntent = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
		// Request code 9001 must match the check in the activity's onActivityResult, or the
		// sign-in result is never handled.
		activity.startActivityForResult(signInIntent, 9001);
	}

	@Override
	public void logout() {
		com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
			@Override
			public void onResult(Status status) {
                LogChunker.logChunked(0, tag, "GoogleAccount onResult");
                // AccountManager2.logout runs inside the callback, so it waits for Google's
                // sign-out result and runs whatever Status that result carries.
                AccountManager2.logout(activity);
			}
		});
	}


    public void handleSignInResult(com.google.android.gms.auth.api.signin.GoogleSignInResult result) {
		// account is dereferenced before isSuccess is checked, so callers must pass a result with
		// a non-null sign-in account; the id token and server auth code are logged only as present
		// or absent.
		final GoogleSignInAccount account = result.getSignInAccount();

		LogChunker.logChunked(0, tag, "handleSignInResult idToken ::" + (account.getIdToken() != null));
		LogChunker.logChunked(0, tag, "handleSignInResult getDisplayName ::" + account.getDisplayName());
		LogChunker.logChunked(0, tag, "handleSignInResult getId ::" + account.getId());
		LogChunker.logChunked(0, tag, "handleSignInResult getEmail ::" + account.getEmail());
		LogChunker.logChunked(0, tag, "handleSignInResult getServerAuthCode ::" + (account.getServerAuthCode() != null));

		// A failed result starts no token fetch and calls no listener.
		if (result.isSuccess()) {

			// The access token is fetched off the main thread
			new AsyncTask<Void, Void, String>() {
				protected String fetchAccessToken(Void... params) {
					String accessToken = null;

					try {
						// Requests an OAuth2 token with profile and email access, matching the
						// email request made in the sign-in options.
						String scope = "oauth2:profile email";

						// getToken makes a blocking network call, which is why it runs from
						// doInBackground; on IOException or GoogleAuthException the token stays
						// null.
						accessToken = com.google.android.gms.auth.GoogleAuthUtil.getToken(activity, account.getAccount(), scope);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (GoogleAuthException e) {
						e.printStackTrace();
					}

					return accessToken;

				}

				protected void onAccessTokenReceived(String accessToken) {
					LogChunker.logChunked(0, tag, "Access token retrieved:" + (accessToken != null));

					if(accessToken != null) {
						// Same request shape as the other providers: service name "google", client
						// id and secret from string resources, and the fetched token.
						List<NeoIdApiRequestData> dataList = AccountManager2.buildSnsRequestData("google", activity.getResources().getString(R.string.google_client_id), accessToken, activity.getResources().getString(R.string.google_client_secret));
						NeoIdSdkManager.startTokenLogin(activity, dataList, AccountManager2.mNeoIdHandler);

					} else {
						// A null token, from either caught exception, reaches the listener as
						// onError, not onLoginFailure.
						listener.onError("token is null");
					}
				}

				@Override
				protected String doInBackground(Void[] params) {
					// Runs on the AsyncTask worker thread.
					return fetchAccessToken(params);
				}

				@Override
				protected void onPostExecute(String accessToken) {
					// Runs on the main thread after the fetch, so the NeoId login starts from
					// there.
					onAccessTokenReceived(accessToken);
				}
			}.execute();
		}
	}

	@Override
	public void onConnectionFailed(final ConnectionResult connectionResult) {
		LogChunker.logChunked(0, tag, "onConnectionFailed:" + connectionResult);
	}
}
