/*
 * Base class for the login helpers. Its listener is static, so setListener on any instance
 * replaces the one listener that AccountManager2's result handlers call.
 */
package org.alvalix.mooc.mobile.account;

import com.nhn.android.neoid.data.NeoIdApiResponse;

public abstract class LoginHandler {
	protected static LoginHandler.LoginListener listener;

	public void setListener(LoginHandler.LoginListener listener) {
		LoginHandler.listener = listener;
	}

	public abstract void logout();

	public interface LoginListener {
		void onLoginSuccess();

		void onLoginFailure(NeoIdApiResponse response);

		void onError(String error);

		void onLogoutSuccess();
	}
}
