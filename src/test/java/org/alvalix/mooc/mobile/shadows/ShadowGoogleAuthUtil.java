package org.alvalix.mooc.mobile.shadows;

import android.accounts.Account;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's part (not part of the app): Google's token service, which GoogleAuthUtil.getToken
 * reaches through the Play services app. The host signs a Google account in on the device
 * (signIn) with the token Google would issue for it; getToken answers that token for the account,
 * and fails as Google does for an account that is not signed in.
 */
@Implements(GoogleAuthUtil.class)
public class ShadowGoogleAuthUtil {
    private static final Map<String, String> tokens = new HashMap<>();

    /** A Google account signed in on the device, with its OAuth token. */
    public static void signIn(String email, String token) {
        tokens.put(email, token);
    }

    @Implementation
    protected static String getToken(Context context, Account account, String scope) throws GoogleAuthException {
        String token = account == null ? null : tokens.get(account.name);
        if (token == null) {
            throw new GoogleAuthException("BadAuthentication");
        }
        return token;
    }

    @Resetter
    public static void reset() {
        tokens.clear();
    }
}
