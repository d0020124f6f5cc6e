/*
 * Runs a token login once per activity instance. It gathers the request objects passed in the
 * launching intent and hands them, with a response handler, to a background token task. The
 * handler then routes the task's response. A response that can't be parsed, or one asking to join,
 * opens the in-app browser for a result under request code 100. Any other response finishes the
 * activity and is passed on through the SDK manager. The loginStarted flag is kept across
 * recreation through the saved state, so a recreated activity does not start the task again.
 */
package com.nhn.android.neoid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.nhn.android.neoid.NeoIdHandler;
import com.nhn.android.neoid.NeoIdSdkManager;
import com.nhn.android.neoid.data.NeoIdApiRequestData;
import com.nhn.android.neoid.data.NeoIdApiResponse;
import com.nhn.android.neoid.data.NeoIdDefine;
import com.nhn.android.neoid.data.NeoIdErrorCode;
import com.nhn.android.neoid.data.NeoIdLoginStatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NeoIdTokenLoginActivity extends Activity {

    /**
     * Filled from the intent extras in startTokenTask and passed to the token task.
     */
    private List<NeoIdApiRequestData> requestDataList = new ArrayList<>();

    private boolean loginStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restored here, before startTokenTask runs, so a recreated activity whose task
            // already started skips it.
            loginStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }

        startTokenTask();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            loginStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Same key that onCreate and onRestoreInstanceState read back.
        outState.putBoolean("IsLoginActivityStarted", loginStarted);
    }

    private void startTokenTask() {

        if (!loginStarted) {
            // Set before the task starts, so later calls and a recreated instance do nothing.
            loginStarted = true;

            Bundle extras = getIntent().getExtras();
            // The request values are the intent's NeoIdApiRequestData extras; others (Facebook's
            // app-event tracker marks every activity's intent) are not requests.
            Set<String> keys = extras.keySet();
            requestDataList = new ArrayList<>();

            for (String key : keys) {
                // Each extra is read and type-checked; only NeoIdApiRequestData values become
                // requests, in whatever order the key set yields them.
                if (getIntent().getSerializableExtra(key) instanceof NeoIdApiRequestData) {
                    requestDataList.add((NeoIdApiRequestData) getIntent().getSerializableExtra(key));
                }
            }

            // 1. get token
            NeoIdSdkManager.NeoIdGetTokenTask task = new NeoIdSdkManager.NeoIdGetTokenTask();
            // The handler below receives the task's response.
            task.setParams(NeoIdTokenLoginActivity.this, requestDataList, handler);
            task.execute();
        }
    }

    private NeoIdHandler handler = new NeoIdHandler() {

        @Override
        public void handleResponse(NeoIdApiResponse res) {
            if (NeoIdErrorCode.CLIENT_ERROR_PARSING_FAIL.equals(res.getErrorCode())) {
                //CASE 1: Json Parsing 실패
                Log.d("NeoIdTokenLoginActivity", "parsing_fail => res.getContent() :: " + res.getContent());
                openInAppBrowser(NeoIdTokenLoginActivity.this, res.getUrl(), res.getContent());
            } else {
                //CASE 2: Json Parsing 성공
                String loginStatusMsg = NeoIdLoginStatusCode.getLoginStatusMessage(NeoIdTokenLoginActivity.this, res);
                Log.d("NeoIdTokenLoginActivity", "loginStatusMsg :: " + loginStatusMsg);
                // Compared with the literal first and ignoring case, so a null message falls to
                // the non-success branches.
                if ("success".equalsIgnoreCase(loginStatusMsg)) {
                    //CASE 2-1: NeoId Login Success
                    finish();
                    // finish only schedules closing, so this call still runs; the other branch
                    // uses the same order.
                    NeoIdSdkManager.sendResult(res, null);
                } else {
                    //CASE 2-2: NeoId Login Success 아님
                    Map<String, String> extras = res.getExtras();
                    // mode must equal "join" ignoring case; a missing key or any other value ends
                    // the activity with the response.
                    if (extras.containsKey("mode") && "join".equalsIgnoreCase(extras.get("mode"))) {
                        //CASE 2-2-1: 가입
                        final String email = extras.get("email");
                        final String nickName = extras.get("nickName");
                        final String snsInfo = extras.get("snsInfo");

                        Log.d("NeoIdTokenLoginActivity", "email :: " + email);
                        Log.d("NeoIdTokenLoginActivity", "nickName :: " + nickName);
                        Log.d("NeoIdTokenLoginActivity", "snsInfo :: " + snsInfo);

                        // Each value is percent-encoded, so spaces and separators can't break the
                        // query; for example, an email "a b@c" becomes "a%20b%40c".
                        String reqUrl = NeoIdSdkManager.getTokenHost() + NeoIdDefine.URL_JOIN + "?"
                                + "email=" + Uri.encode(email) + "&"
                                + "nickName=" + Uri.encode(nickName) + "&"
                                + "snsInfo=" + Uri.encode(snsInfo);

                        Log.d("NeoIdTokenLoginActivity", "reqUrl :: " + reqUrl);
                        // No content is passed, so the browser gets just the join URL.
                        openInAppBrowser(NeoIdTokenLoginActivity.this, reqUrl, null);
                    } else {
                        //CASE 2-2-2: 기타
                        finish();
                        NeoIdSdkManager.sendResult(res, null);
                    }
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 100 is the request code set in openInAppBrowser; only that result is passed on with the
        // returned url.
        if (100 == requestCode) {
            // Stays empty when the browser returns no intent.
            String url = "";
            if (intent != null) {
                url = intent.getStringExtra("url");
            }
            NeoIdSdkManager.onWebViewFinish((Context) NeoIdTokenLoginActivity.this, url, (NeoIdHandler) null);
        }

        // Runs for every request code, closing this screen once the browser returns.
        finish();
    }

    private static void openInAppBrowser(Activity activity, String url, String content) {
        Intent intent = new Intent(activity, NeoIdInAppBrowserActivity.class);
        //1. extras to web
        intent.putExtra("from_token_login", true);
        intent.putExtra("url", url);
        // Holds the raw response body in the parse-failure case and null for the join URL.
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, 100);
    }
}
