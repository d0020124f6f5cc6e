/*
 * Wires a layout to a Naver login and, on success, passes the Naver token to the NeoId token login
 * handled by AccountManager2.mNeoIdHandler. The context, the Naver login object and the callback
 * are all static, so every instance shares them. The most recently constructed helper therefore
 * decides which context the callback and logout use. That context must be an Activity, because
 * both the click handler and the callback cast it. Failures other than a user cancel or an access
 * denial go to the listener held statically by LoginHandler, which this class never sets itself.
 */
package org.alvalix.mooc.mobile.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.nhn.android.neoid.NeoIdSdkManager;
import com.nhn.android.neoid.data.NeoIdApiRequestData;
import com.nhn.android.neoid.data.NeoIdApiResponse;
import com.nhn.android.neoid.data.NeoIdErrorCode;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NaverLoginHelper extends LoginHandler {
    /**
     * Static, so building a second helper replaces the context that the shared loginHandler below
     * reads.
     */
    private static Context context;

    public static com.nhn.android.naverlogin.a_2 naverLoginInstance;
    /**
     * Used for the Naver setup in the constructor and again as the id and secret in the NeoId
     * request data.
     */
    private static String clientId = "YOUR_NAVER_CLIENT_ID";
    private static String clientSecret = "YOUR_NAVER_CLIENT_SECRET";
    private static String loginTitle = "네이버 아이디로 로그인";

    public NaverLoginHelper(Context context) {
        this.context = context;
        naverLoginInstance = com.nhn.android.naverlogin.a_2.a();
        naverLoginInstance.a(this.context, clientId, clientSecret, loginTitle);
    }

    public void setLoginButton(RelativeLayout button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                naverLoginInstance.g(context);
                com.nhn.android.naverlogin.a_2.a().a((Activity) context, loginHandler);
            }
        });
    }

    /**
     * A static callback with no enclosing instance, so it reads the static context and login
     * object as they stand when the login finishes.
     */
    private static OAuthLoginHandler loginHandler = new OAuthLoginHandler() {
        @Override
        public void a(boolean isSuccess) {
            if(isSuccess) {
                String tokenString = naverLoginInstance.c(context);
                Timber.d("oAuthLogin Result : " + naverLoginInstance.a(context).toString());
                List<NeoIdApiRequestData> dataList = new ArrayList<NeoIdApiRequestData>();

                // Same request shape as the other providers, using the service name "naver" and
                // this class's own id and secret.
                dataList = AccountManager2.buildSnsRequestData("naver", clientId, tokenString, clientSecret);
                NeoIdSdkManager.startTokenLogin((Activity) context, dataList, AccountManager2.mNeoIdHandler);
            } else {
                String errorCode = naverLoginInstance.e(context).getCode();
                String errorDesc = naverLoginInstance.f(context);

                String errorMsg = "errorCode:" + errorCode + ", errorDesc:" + errorDesc;

                Timber.d("errorMsg: " + errorMsg);

                // The two codes are compared case-insensitively.
                if(errorCode.equalsIgnoreCase(OAuthErrorCode.CLIENT_USER_CANCEL.getCode()) || errorCode.equalsIgnoreCase(OAuthErrorCode.SERVER_ERROR_ACCESS_DENIED.getCode())) {
                    // 사용자 취소 또는 접근 거부는 오류로 처리하지 않는다.

                } else {
                    /*
                     * 기타 errorCode에 대해서 error 처리
                     */
                    LoginHandler.listener.onLoginFailure(new NeoIdApiResponse(null, null, errorMsg, NeoIdErrorCode.ERROR_NO_CATAGORIZED, errorMsg));
                }
            }
        }
    };

    @Override
    public void logout() {
        naverLoginInstance.g(context);
        // AccountManager2.logout runs right away without waiting on any Naver result, unlike the
        // Google helper.
        AccountManager2.logout(context);
    }
}
