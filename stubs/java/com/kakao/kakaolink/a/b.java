package com.kakao.kakaolink.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.kakao.message.template.d;
import com.kakao.network.c_2;

/**
 * Stand-in for Kakao Link's sending service (the Kakao SDK is not served), under the name the app
 * calls: b.a().a(context, template, callback) hands the template's text and link to KakaoTalk as a
 * plain share intent, and reports an error when KakaoTalk is not installed.
 */
public class b {

    private static final String KAKAO_TALK = "com.kakao.talk";
    private static final b instance = new b();

    private b() {
    }

    public static b a() {
        return instance;
    }

    public void a(Context context, d template, com.kakao.network.a.a_2<a_2> callback) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(KAKAO_TALK)
                .putExtra(Intent.EXTRA_TEXT, template.text + "\n" + template.link.mobileWebUrl);
        if (!(context instanceof Activity)) {
            send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context.getPackageManager().resolveActivity(send, 0) == null) {
            callback.a(new c_2("KakaoTalk is not installed"));
            return;
        }
        try {
            context.startActivity(send);
            callback.a(new a_2(KAKAO_TALK));
        } catch (ActivityNotFoundException e) {
            callback.a(new c_2(e.toString()));
        }
    }
}
