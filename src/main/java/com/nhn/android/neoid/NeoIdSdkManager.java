package com.nhn.android.neoid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.nhn.android.neoid.connection.NeoIdLoginConnection;
import com.nhn.android.neoid.connection.generator.NeoIdApiQueryGenerator;
import com.nhn.android.neoid.data.NeoIdApiRequestData;
import com.nhn.android.neoid.data.NeoIdApiResponse;
import com.nhn.android.neoid.data.NeoIdApiType;
import com.nhn.android.neoid.data.NeoIdContentParser;
import com.nhn.android.neoid.data.NeoIdDefine;
import com.nhn.android.neoid.data.NeoIdPreferenceManager;
import com.nhn.android.neoid.data.NeoIdTokenState;
import com.nhn.android.neoid.ui.NeoIdInAppBrowserActivity;
import com.nhn.android.neoid.ui.NeoIdTokenLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.alvalix.mooc.mobile.data.HiddenPreferences;

/**
 * 인증 API 호출과 결과 처리
 * <ul>
 * <li>SDK 초기화, 클라이언트 ID 셋팅
 * <li>SDK 버전 확인
 * <li>로그인, 회원가입 화면 호출 및 결과 처리
 * <li>등록된 토큰 정보 확인
 * <li>토큰 유효여부 확인, 토큰 폐기 API 호출 및 결과 처리
 * <li>로그인 완료 후 결과에 대한 콜백 리스너 설정
 * <li>웹 뷰에 강제로 쿠키 세팅
 * <li>인앱 브라우저로 특정 URL을 호출하는 API
 * <li>키보드 숨기기
 * </ul>
 */
public class NeoIdSdkManager {
    private static Context appContext = null;
    private static NeoIdHandler handler = null;

    private static NeoIdApiQueryGenerator queryGenerator = null;
    private static NeoIdContentParser contentParser = null;
    private static OnLoginResultListener loginResultListener = null;

    private NeoIdSdkManager() {
    }

    /**
     * SDK 초기화<br>
     * <ul>
     * <li>매니페스트 메타데이터에서 클라이언트 ID, URL, URL 패턴을 읽어 셋팅
     * <li>API 21 미만에서는 쿠키 동기화 관리자 초기화
     * <li>메타데이터에 지정된 경우 세션 쿠키 이름과 체크 쿠키 이름, 로그 출력 여부를 셋팅
     * </ul>
     *
     * @param context 앱의 컨텍스트
     */
    public static void initialize(Context context) {

        // The context is dereferenced here before it is stored, so a null context throws before
        // any state is set.
        Log.i("NeoIdSDK|NeoIdSdk", "neoId SDK | version:" + NeoIdSdkManager.getVersion() + " | package : " + context.getPackageName());

        // The context is kept in a static field for the life of the process, and every preference
        // read or write below uses it.
        appContext = context;

        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(appContext);
        }

        try {

            // Any exception in this block is only printed. Fields assigned before the failing line
            // keep their new values, and the fields after it keep their old ones. A missing URL
            // entry only stores null.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            NeoIdDefine.CLIENT_ID = appInfo.metaData.getString("com.nhn.android.neoid.ClientId");
            NeoIdDefine.DEFAULT_HOST = appInfo.metaData.getString("com.nhn.android.neoid.url.defaultHost");
            NeoIdDefine.URL_TOKEN_LOGIN = appInfo.metaData.getString("com.nhn.android.neoid.url.tokenLogin");
            NeoIdDefine.URL_GET_PROFILE = appInfo.metaData.getString("com.nhn.android.neoid.url.getProfile");
            NeoIdDefine.URL_CHECK_TOKEN = appInfo.metaData.getString("com.nhn.android.neoid.url.checkToken");
            NeoIdDefine.URL_REVOKE_TOKEN = appInfo.metaData.getString("com.nhn.android.neoid.url.revokeToken");
            NeoIdDefine.URL_ID_LOGIN = appInfo.metaData.getString("com.nhn.android.neoid.url.idLogin");
            NeoIdDefine.URL_GUEST_LOGIN = appInfo.metaData.getString("com.nhn.android.neoid.url.guestLogin");
            NeoIdDefine.URL_MAP_TOKEN_TO_GUEST = appInfo.metaData.getString("com.nhn.android.neoid.url.mapTokenToGuest");
            NeoIdDefine.URL_JOIN = appInfo.metaData.getString("com.nhn.android.neoid.url.join");
            NeoIdDefine.URL_TERMS = appInfo.metaData.getString("com.nhn.android.neoid.url.terms");

            NeoIdDefine.HOST_PATTERN = appInfo.metaData.getString("com.nhn.android.neoid.url.host.pattern");
            // A local server stands in for the mobile host (its /m/ area).
            if (!HiddenPreferences.getLocalServer().isEmpty()) {
                NeoIdDefine.DEFAULT_HOST = HiddenPreferences.getLocalServer() + "/m";
                NeoIdDefine.HOST_PATTERN = Pattern.quote(HiddenPreferences.getLocalServer());
            }
            // Each pattern entry in the metadata is a format string whose placeholder is filled
            // with HOST_PATTERN before compiling. A missing pattern entry makes String.format
            // throw, which skips every assignment after this line, so the cookie names, cookie
            // auth and dev log flags keep their previous values.
            NeoIdDefine.WEBVIEW_PERMITTED_PATTERN = Pattern.compile(String.format(appInfo.metaData.getString("com.nhn.android.neoid.url.webviewPermitted.pattern"), NeoIdDefine.HOST_PATTERN));
            NeoIdDefine.FINISH_PATTERN = Pattern.compile(String.format(appInfo.metaData.getString("com.nhn.android.neoid.url.finish.pattern"), NeoIdDefine.HOST_PATTERN));
            NeoIdDefine.CLOSE_WEBVIEW_PATTERN = Pattern.compile(String.format(appInfo.metaData.getString("com.nhn.android.neoid.url.closeWebView.pattern"), NeoIdDefine.HOST_PATTERN));

            // getBoolean returns a primitive that defaults to false when the key is absent, so use
            // is never null here.
            Boolean use = appInfo.metaData.getBoolean("com.nhn.android.neoid.useCookieAuth");
            NeoIdDefine.USE_COOKIE_AUTH = false;
            if (use != null) {
                NeoIdDefine.USE_COOKIE_AUTH = use;
            }

            String name = appInfo.metaData.getString("com.nhn.android.neoid.sessionCookieName");
            if (!TextUtils.isEmpty(name)) {
                NeoIdDefine.SESSION_COOKIE_NAME = name;
                Log.i("NeoIdSDK|NeoIdSdk", "initializing | session cookie name : " + name);
            }

            name = appInfo.metaData.getString("com.nhn.android.neoid.checkCookieName");
            if (!TextUtils.isEmpty(name)) {
                NeoIdDefine.CHECK_COOKIE_NAME = name;
                Log.i("NeoIdSDK|NeoIdSdk", "initializing | check cookie name : " + name);
            }

            // Dev logging is turned on only when the value is "print" in any letter case. Any
            // other value, or a missing one, turns it off.
            String devLog = appInfo.metaData.getString("com.nhn.android.neoid.DevLog");
            NeoIdDefine.DEBUG = false;
            if (devLog != null && "print".equalsIgnoreCase(devLog)) {
                NeoIdDefine.DEBUG = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 초기화 과정에서 등록된 SDK 구동 context를 반환하는 API
     *
     * @return SDK구동에 필요한 context정보
     */
    public static Context getContext() {
        return NeoIdSdkManager.appContext;
    }

    /**
     * SDK 버전을 조회하는 API
     *
     * @return SDK 버전 정보
     */
    public static String getVersion() {
        return "0.1.8";
    }

    /**
     * 저장된 토큰을 세션 쿠키로 웹뷰 쿠키 관리자에 주입하는 API
     * <ul>
     * <li>저장된 토큰이 없거나 도메인이 비어 있으면 실패</li>
     * <li>체크 쿠키는 만료시킨다</li>
     * </ul>
     *
     * @param context 앱의 context
     * @param domain  쿠키를 주입하려고 하는 도메인 HOST URL
     * @return 쿠키주입 성공여부(실패시 false)
     */
    public static boolean injectCookies(Context context, String domain) {
        boolean result = false;
        String accessToken = getToken();
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(domain)) {
            // The token is quoted in the cookie value. For example, the token abc and the domain
            // .example.com give SESSION_COOKIE_NAME="abc"; domain=.example.com;
            String value = NeoIdDefine.SESSION_COOKIE_NAME + "=\"" + accessToken + "\"; domain=" + domain + ";";

            String protocol = "http://";
            String apiHost = protocol;
            if (domain.startsWith(".")) {
                apiHost = apiHost + "any" + domain;
            } else {
                apiHost = apiHost + domain;
            }

            CookieManager.getInstance().setCookie(apiHost, value);
            // The expiry date lies in the past, so setting this cookie removes any existing check
            // cookie for the domain rather than storing a new value.
            String valCheck = NeoIdDefine.CHECK_COOKIE_NAME + "=expired;expires=Wed, 02-Jun-1999 00:00:00 GMT;domain=" + domain + ";";
            CookieManager.getInstance().setCookie(apiHost, valCheck);

            if (NeoIdDefine.DEBUG) {
                Log.i("NeoIdSDK|NeoIdSdk", "cookie injected to cookieManager! URL:" + apiHost);
                Log.i("NeoIdSDK|NeoIdSdk", "cookie injected to cookieManager! URL:" + apiHost + ", value:" + valCheck);
            }

            // Below API 21, cookies are written out through the sync manager created in
            // a(Context); from API 21 on, flush() persists them. This relies on a(Context)
            // having run first on older devices.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }

            result = true;
        }
        return result;
    }

    /**
     * in-App Web View 사용 시 finish 패턴의 URL을 호출하고 결과값을 전달한다.
     * <ul>
     * <li>AsyncTask로 실행하며 doInBackground에서는 API 요청 수행
     * <li>onPostExecute에서는 리스너가 있으면 리스너로, 없으면 핸들러로 결과를 전달
     * </ul>
     *
     * @param context 앱콘텍스트
     * @param url     finish 패턴의 URL
     * @param handler 콜백을 받기위한 핸들러 객체
     */
    public static void onWebViewFinish(Context context, String url, NeoIdHandler handler) {
        if (NeoIdDefine.DEBUG) {
            Log.i("NeoIdSDK|NeoIdSdk", "webview finish, call url : " + url);
        }
        // An AsyncTask can run only once, so a new task is created for each call. execute() has to
        // be called from the UI thread.
        NeoIdCallFinishTask task = new NeoIdCallFinishTask();
        task.setParams(context, url, handler);
        task.execute();
    }

    /**
     * ID로 로그인을 수행하는 API
     * <ul>
     * <li>인앱 브라우저로 로그인 화면을 띄움
     * <li>결과는 등록된 핸들러로 전달됨
     * </ul>
     *
     * @param activity 부모 activity
     * @param handler  콜백을 받기위한 핸들러 객체
     */
    public static void login(Activity activity, NeoIdHandler handler) {
        NeoIdSdkManager.handler = handler;
        // The login URL is the stored or default host followed by the path from the metadata, with
        // no separator added between them.
        openInAppBrowser(activity, getTokenHost() + NeoIdDefine.URL_ID_LOGIN, null);
    }

    /**
     * 회원가입을 수행하는 API
     * <ul>
     * <li>동작방식, 콜백 방식은 로그인 API와 동일
     * </ul>
     *
     * @param activity 부모 activity
     * @param handler  콜백을 받기위한 핸들러 객체
     */
    public static void join(Activity activity, NeoIdHandler handler) {

        NeoIdSdkManager.handler = handler;
        // The URL is built the same way as in login(): the host followed by the join path.
        openInAppBrowser(activity, getTokenHost() + NeoIdDefine.URL_JOIN, null);
    }


    /**
     * 콜백 핸들러를 등록하고 지정한 url을 인앱 브라우저로 띄우는 API
     *
     * @param activity 부모 activity
     * @param url      호출할 뷰 URL
     * @param handler  콜백을 받기위한 핸들러 객체
     */
    public static void openUrlWithHandler(Activity activity, String url, NeoIdHandler handler) {
        NeoIdSdkManager.handler = handler;
        NeoIdSdkManager.openInAppBrowser(activity, url, null);
    }

    /**
     * url 호출하는 인앱 브라우저를 띄우는 API
     *
     * @param activity 부모 activity
     * @param url      호출할 뷰 URL
     * @param content  url호출시 전달할 추가 스트링 정보
     */
    public static void openInAppBrowser(Activity activity, String url, String content) {
        Intent intent = new Intent(activity, NeoIdInAppBrowserActivity.class);
        intent.putExtra("url", url);
        // A null content value is still put into the intent as an extra.
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    /**
     * 토큰 로그인을 수행하는 API
     * <ul>
     * <li>인앱 브라우저 대신 토큰 로그인 액티비티를 띄움
     * <li>요청값들은 각 키로 인텐트에 담아 전달
     * </ul>
     *
     * @param activity        부모 activity
     * @param requestDataList 요청값들
     * @param handler         콜백을 받기위한 핸들러 객체
     */
    public static void startTokenLogin(Activity activity, List<NeoIdApiRequestData> requestDataList, NeoIdHandler handler) {

        NeoIdSdkManager.handler = handler;
        Intent intent = new Intent(activity, NeoIdTokenLoginActivity.class);
        // Each request value is stored under its own key, so a later entry with the same key
        // overwrites the earlier one. A null list throws.
        for (NeoIdApiRequestData data : requestDataList) {
            intent.putExtra(data.getKey(), data);
        }
        activity.startActivity(intent);
    }

    /**
     * 로컬의 accessToken, guestId, guestIdno 값을 빈 값으로 지정하고 모두 성공했는지 반환하는 API
     *
     * @return 세 값의 지정 성공 여부
     */
    public static boolean hasSavedLoginInfo() {
        NeoIdPreferenceManager loginInfoChecker = new NeoIdPreferenceManager(appContext);
        // Because of the short-circuit, if one write fails the later values are not written.
        return loginInfoChecker.setAccessToken("") && loginInfoChecker.setGuestId("") && loginInfoChecker.setGuestIdno("");
    }

    /**
     * 현재 저장된 토큰의 상태를 확인하는 API
     * <ul>
     * <li>로컬에 저장된 토큰 데이터를 확인
     * <li>데이터가 있으면 NeoIdTokenState.OK를 반환
     * <li>데이터가 없으면 NeoIdTokenState.NEED_LOGIN 반환
     * <li>초기화 안되어있으면 NeoIdTokenState.NEED_INIT 반환
     * </ul>
     *
     * @return 토큰 상태정보
     */
    public static NeoIdTokenState getTokenState() {
        // Only this method checks for a missing a(Context). The other token and host methods
        // pass appContext or getContext() to the preference manager without checking.
        NeoIdTokenState returnValue = NeoIdTokenState.NEED_INIT;

        if (appContext == null) {
            if (NeoIdDefine.DEBUG) {
                Log.i("NeoIdSDK|NeoIdSdk", "need init");
            }
            returnValue = NeoIdTokenState.NEED_INIT;
        } else {
            NeoIdPreferenceManager loginInfoChecker = new NeoIdPreferenceManager(appContext);
            String token = loginInfoChecker.getAccessToken();

            // Both null and empty tokens count as not logged in.
            if (TextUtils.isEmpty(token)) {
                if (NeoIdDefine.DEBUG) {
                    Log.i("NeoIdSDK|NeoIdSdk", "need login");
                }
                returnValue = NeoIdTokenState.NEED_LOGIN;
            } else {
                if (NeoIdDefine.DEBUG) {
                    Log.i("NeoIdSDK|NeoIdSdk", "state = ok");
                }
                returnValue = NeoIdTokenState.OK;
            }
        }

        return returnValue;
    }

    /**
     * 저장된 로그인 호스트를 반환하고, 없으면 기본 호스트를 반환하는 API
     *
     * @return 로그인 호스트
     */
    public static String getTokenHost() {
        NeoIdPreferenceManager withCredentialPref = new NeoIdPreferenceManager(getContext());
        String host = withCredentialPref.getLoginHost();
        // An empty stored host falls back to the host read from the manifest metadata.
        if (TextUtils.isEmpty(host)) {
            host = NeoIdDefine.DEFAULT_HOST;
        }
        return host;
    }

    /**
     * 로그인 호스트를 로컬에 저장하는 API
     *
     * @param host 저장할 호스트
     * @return 저장 성공 여부
     */
    public static boolean setTokenHost(String host) {
        NeoIdPreferenceManager withCredentialPref = new NeoIdPreferenceManager(getContext());
        boolean saved = withCredentialPref.setLoginHost(host);
        if (NeoIdDefine.DEBUG) {
            Log.i("NeoIdSDK|NeoIdSdk", "setTokenHost = ok : " + host);
        }
        return saved;
    }

    /**
     * 저장된 토큰의 폐기를 서버에 요청하는 API
     * <ul>
     * <li>결과는 콜백 핸들러로 전달
     * </ul>
     *
     * @param context 앱콘텍스트
     * @param handler 콜백 핸들러
     */
    public static void revokeToken(Context context, NeoIdHandler handler) {
        NeoIdSdkManager.handler = handler;

        NeoIdCommonAsyncTask task = new NeoIdCommonAsyncTask();
        task.setParams(NeoIdApiType.REVOKE_TOKEN, context, NeoIdSdkManager.getToken());
        task.execute();
    }

    /**
     * 로컬에 저장된 accessToken을 반환하는 API
     *
     * @return 저장된 accessToken
     */
    public static String getToken() {
        NeoIdPreferenceManager loginInfoChecker = new NeoIdPreferenceManager(appContext);
        String returnValue = loginInfoChecker.getAccessToken();
        return returnValue;
    }

    /**
     * 등록된 토큰값의 유효성 조회 API
     * <ul>
     * <li>결과를 메시지 핸들러로 전달
     * </ul>
     *
     * @param context 앱콘텍스트
     * @param handler 콜백 핸들러
     */
    public static void checkToken(Context context, NeoIdHandler handler) {
        NeoIdSdkManager.handler = handler;

        NeoIdCommonAsyncTask task = new NeoIdCommonAsyncTask();
        task.setParams(NeoIdApiType.CHECK_TOKEN, context, NeoIdSdkManager.getToken());
        task.execute();
    }

    /**
     * 결과를 caller에 전달
     *
     * @param response : NeoIdApiResponse 타입의 데이터를 담음
     * @param handler  : 직접 전달 받을 handler, null이면 등록된 handler 사용
     */
    public static void sendResult(NeoIdApiResponse response, NeoIdHandler handler) {
        // A null handler falls back to the single static handler registered by the most recent
        // login, join, openUrlWithHandler, token login a(Activity, List, NeoIdHandler), revokeToken
        // or checkToken call. Each of these calls replaces the one registered before it.
        if (null == handler) {
            handler = NeoIdSdkManager.handler;
        }
        // When neither handler is set, the result is silently dropped.
        if (handler != null) {
            Message msg = new Message();
            // Every result is sent with what = 0, so receivers tell results apart only by the
            // response object. The response may be null when the request threw.
            msg.what = 0;
            msg.obj = response;
            handler.sendMessage(msg);
        }
    }

    /**
     * 쿼리 생성 클래스를 반환 시키는 API
     * <ul>
     * <li>처음 호출될 때 한 번 생성
     * </ul>
     *
     * @return NeoIdApiQueryGenerator 객체
     */
    public static NeoIdApiQueryGenerator getQueryGenerator() {
        if (null == NeoIdSdkManager.queryGenerator) {
            NeoIdSdkManager.queryGenerator = new NeoIdApiQueryGenerator();
        }

        return NeoIdSdkManager.queryGenerator;
    }

    /**
     * 결과 컨텐츠 파서 클래스를 반환 시키는 API
     * <ul>
     * <li>처음 호출될 때 한 번 생성
     * </ul>
     *
     * @return NeoIdContentParser 객체
     */
    public static NeoIdContentParser getContentParser() {
        if (null == NeoIdSdkManager.contentParser) {
            NeoIdSdkManager.contentParser = new NeoIdContentParser();
        }
        return contentParser;
    }

    /**
     * 로그인결과에 대한 콜백을 받기 위해 리스너를 지정하는 API
     *
     * @param listener 등록할 리스너
     */
    public static void setOnLoginResultListener(OnLoginResultListener listener) {
        NeoIdSdkManager.loginResultListener = listener;
    }


    /**
     * internalWebView 사용 시 finish 패턴의 URL 호출 결과를 콜백 리스너로 전달하는 클래스
     * <ul>
     * <li>내부 클래스로 사용
     * </ul>
     */
    private static class NeoIdCallFinishTask extends AsyncTask<Void, Void, NeoIdApiResponse> {
        private String url;
        private Context appContext;
        private NeoIdHandler handler;

        /* (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected NeoIdApiResponse doInBackground(Void... params) {
            NeoIdApiResponse returnValue = null;
            try {
                //connection 결과 수신
                returnValue = NeoIdLoginConnection.requestFinishUrl(this.appContext, this.url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return returnValue;
        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(NeoIdApiResponse data) {
            super.onPostExecute(data);
            // A registered listener takes precedence, and it receives the handler instead of a
            // message. In that case the handler is never messaged here.
            if (NeoIdSdkManager.loginResultListener != null) {
                NeoIdSdkManager.loginResultListener.onLoginResult(data, this.handler);
            } else {
                NeoIdSdkManager.sendResult(data, this.handler);
            }
        }

        /**
         * 초기화 세팅
         *
         * @param context 앱 콘텍스트
         * @param url     필요한 url 값
         * @param handler 콜백을 받기위한 핸들러 객체
         */
        public void setParams(Context context, String url, NeoIdHandler handler) {
            this.appContext = context;
            this.url = url;
            this.handler = handler;
        }
    }

    /**
     * android.os.AsyncTask 를 이용해 로그인 API 호출을 수행하는 클래스
     */
    public static class NeoIdGetTokenTask extends AsyncTask<Void, Void, NeoIdApiResponse> {
        private Context appContext;
        private NeoIdApiType apiType;
        private List<NeoIdApiRequestData> requestDataList;
        private NeoIdHandler handler;

        /* (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected NeoIdApiResponse doInBackground(Void... params) {
            return this.requestToken(params);
        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(NeoIdApiResponse data) {
            this.deliverResult(data);
        }

        /**
         * 로그인 요청 API 호출을 위한 초기 데이터를 지정 한다
         *
         * @param context         앱 콘텍스트
         * @param requestDataList 요청값들
         * @param handler         콜백을 받기위한 핸들러 객체
         */
        public void setParams(Context context, List<NeoIdApiRequestData> requestDataList, NeoIdHandler handler) {
            // setParams always selects TOKEN_LOGIN, whatever the request list holds.
            this.apiType = NeoIdApiType.TOKEN_LOGIN;
            this.appContext = context;
            this.requestDataList = requestDataList;
            this.handler = handler;
        }

        /**
         * API 타입에 맞게 서버와 통신하고 응답 결과값을 반환한다.
         *
         * @param params 비워둠
         * @return 요청에 대한 서버의 응답값
         */
        protected NeoIdApiResponse requestToken(Void... params) {
            NeoIdApiResponse result = null;
            try {
                // 서버 요청
                if (NeoIdApiType.TOKEN_LOGIN.equals(this.apiType)) {
                    result = NeoIdLoginConnection.requestTokenLogin(this.appContext, NeoIdDefine.CLIENT_ID, this.requestDataList);
                } else if (NeoIdApiType.GUEST_LOGIN.equals(this.apiType)) {
                    result = NeoIdLoginConnection.requestGuestLogin(this.appContext, NeoIdDefine.CLIENT_ID, this.requestDataList);
                } else if (NeoIdApiType.MAP_TOKEN_TO_GUEST.equals(this.apiType)) {
                    result = NeoIdLoginConnection.requestMapTokenToGuest(this.appContext, NeoIdDefine.CLIENT_ID, this.requestDataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 서버의 응답 정보를 caller에 전달
         *
         * @param response : 서버의 응답 정보
         */
        protected void deliverResult(NeoIdApiResponse response) {
            // The base onPostExecute is called here because onPostExecute is overridden to
            // delegate to this method.
            super.onPostExecute(response);
            sendResult(response, this.handler);
        }
    }

    /**
     * 동일한 파라미터로 구성될 API 호출을 묶어서 처리하는 클래스
     */
    private static class NeoIdCommonAsyncTask extends AsyncTask<Void, Void, NeoIdApiResponse> {
        private Context appContext;
        private NeoIdApiType apiType;
        private String token;

        /* (non-Javadoc)
         * @see android.os.AsyncTask#doInBackground(Params[])
         */
        @Override
        protected NeoIdApiResponse doInBackground(Void... params) {
            return this.requestCommon(params);
        }

        /* (non-Javadoc)
         * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
         */
        @Override
        protected void onPostExecute(NeoIdApiResponse data) {
            this.deliverResult(data);
        }

        /**
         * 동일한 파라미터로 구성된 API 용 초기 데이터 지정
         *
         * @param apiType : api 타입 지정값
         * @param context : 동작에 사용할 context
         * @param token   : accessToken 값
         */
        public void setParams(NeoIdApiType apiType, Context context, String token) {
            this.apiType = apiType;
            this.appContext = context;
            this.token = token;
        }

        /**
         * 동일한 파라미터로 구성된 API 동작 수행
         *
         * @param params 비워둠
         * @return 각 api 동작 결과값
         */
        protected NeoIdApiResponse requestCommon(Void... params) {
            NeoIdApiResponse result = null;
            try {
                ArrayList<NeoIdApiRequestData> requestDataList = new ArrayList<NeoIdApiRequestData>();
                // Both the revoke and check APIs send only the stored token under the key "token".
                // An empty or null token is passed as is.
                NeoIdApiRequestData data1 = new NeoIdApiRequestData("token", this.token, false);
                requestDataList.add(data1);

                // An API type that matches no branch returns a null result, which is still
                // delivered.
                if (NeoIdApiType.REVOKE_TOKEN.equals(this.apiType)) {
                    result = NeoIdLoginConnection.requestRevokeToken(this.appContext, NeoIdDefine.CLIENT_ID, requestDataList);
                } else if (NeoIdApiType.GET_PROFILE.equals(this.apiType)) {
                    result = NeoIdLoginConnection.requestGetProfile(this.appContext, NeoIdDefine.CLIENT_ID, requestDataList);
                } else if (NeoIdApiType.CHECK_TOKEN.equals(this.apiType)) {
                    result = NeoIdLoginConnection.requestCheckToken(this.appContext, NeoIdDefine.CLIENT_ID, requestDataList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * 서버의 응답 정보를 caller에 전달
         *
         * @param response : 서버의 응답 정보
         */
        protected void deliverResult(NeoIdApiResponse response) {
            super.onPostExecute(response);
            // Results always go to the static handler, so a later call that registers a different
            // handler redirects a result that is still pending.
            sendResult(response, NeoIdSdkManager.handler);
        }
    }

    /**
     * 소프트 키패드 내리기
     *
     * @param context 앱 콘텍스트
     * @param view    키패드를 띄우고 있는 view
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A view that is not attached has no window token. The 0 flag passes no extra hide
        // options.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * finish 패턴 URL 호출 결과를 전달받기 위한 리스너 인터페이스
     */
    public interface OnLoginResultListener {

        /**
         * 서버의 응답 정보를 caller로 전달하기 위한 콜백
         *
         * @param response :  서버 응답정보
         * @param handler  :  결과를 직접 전달 받을 handler
         */
        public void onLoginResult(NeoIdApiResponse response, NeoIdHandler handler);
    }
}
