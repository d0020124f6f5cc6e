/*
 * Links email login to AccountManager2. It keeps the activity, makes the given listener the shared
 * static LoginHandler.listener, and passes login, logout and unbind on.
 */
package org.alvalix.mooc.mobile.account;

import android.app.Activity;

public class EmailLogin extends LoginHandler {
	private Activity activity;

	public EmailLogin(Activity activity, LoginHandler.LoginListener listener) {
		this.activity = activity;
		// This replaces the listener for every handler, not just this one, because the field is
		// static.
		this.setListener(listener);
	}

	public void unbind() {
		AccountManager2.unbindNeoId(activity);
	}

	public void login() {
		AccountManager2.loginWithEmail(activity);
	}

	@Override
	public void logout() {
		AccountManager2.logout(activity);
	}
}
