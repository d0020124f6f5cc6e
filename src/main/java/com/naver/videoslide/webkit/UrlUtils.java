/*
 * Classifies URLs (phone and messaging schemes, login and logout pages, in-app service pages) and
 * extracts decoded query parameter values. Each check is a static string or regex test.
 * isNaverInAppUrl combines a host pattern, the logintype parameter and the two fixed lists, and
 * every parameter getter goes through getQueryParameter.
 */
package com.naver.videoslide.webkit;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    /**
     * Full URLs that are compared only when java.net.URL cannot parse the input, and they must
     * match character for character, including the scheme and the trailing slash.
     */
    public static final String[] naverUrls = {
        "http://m.mail.naver.com/",
        "http://m.calendar.naver.com/main.nhn",
        "http://m.commcast.naver.com/",
        "http://m.commcast.naver.com/",
        "http://m.kin.naver.com/mobile/mykin/messageList.nhn",
        "http://m.ndrive.naver.com/",
        "http://m.nphoto.naver.com/",
        "http://m.contact.naver.com/",
        "http://m.note.naver.com/", };

    /**
     * Each entry is compared with the parsed host joined to the path, without query or fragment,
     * so a bare host matches only when the path is empty or "/".
     */
    public static final String[] naverHosts = {
        "m.mail.naver.com",
        "m.mail.naver.com/write/index.nhn",
        "m.calendar.naver.com/main.nhn",
        "m.calendar.naver.com",
        "m.kin.naver.com/mobile/mykin/messageList.nhn",
        "m.kin.naver.com/mobile/qna/question.nhn",
        "m.ndrive.naver.com",
        "m.nphoto.naver.com",
        "m.contact.naver.com",
        "moneybook.naver.com/m",
        "m.myshelf.naver.com",
        "m.memo.naver.com",
        "m.memo.naver.com/plugin/view.nhn",
        "m.memo.naver.com/mobile/memo.nhn",
        "m.note.naver.com",
        "m.me.naver.com/mobile/main.nhn",
        "nid.naver.com/mobile/user/help/myInfo.nhn",
        "m.bookmark.naver.com/mobile/index.nhn",
        "m.me.naver.com/mobile/main.nhn?vTabCode=V0001"};

    public static boolean isPhoneUrl(String url) {
        // Pattern.matches needs the whole string to match, and schemes are case-sensitive, so
        // "SMS:123" is not accepted.
        boolean isSMSUrl = Pattern.matches("(sms|mms):.*", url);
        boolean isTelUrl = Pattern.matches("tel:.*", url);
        if (isSMSUrl || isTelUrl)
            return true;
        else
            return false;

    }

    public static boolean isNidLoginUrl(String url) {
        // Accepts http or https on nid.naver.com or any subdomain, the exact path /nidlogin.login
        // and an optional query; a fragment or an extra path fails. The pattern is compiled on
        // every call.
        Pattern nidLoginPattern = Pattern
                .compile("https?://([^/?#\\\\]*\\.)?nid\\.naver\\.com/nidlogin\\.login(\\?.*)?");
        Matcher matcher = nidLoginPattern.matcher(url);
        return matcher.matches();
    }

    /**
     * Gives the decoded value of the "url" parameter, or null when it is absent.
     */
    public static String getUrlParameter(String url) {
        String urlParameter = getQueryParameter(url, "url");
        return urlParameter;
    }

    public static String getReturnUrlParameter(String url) {
        String returlParameter = getQueryParameter(url, "returl");
        return returlParameter;
    }

    /**
     * Same shape as the login check, but for the /nidlogin.logout path.
     */
    public static boolean isNidLogoutUrl(String url) {
        Pattern nidLoginPattern = Pattern
                .compile("https?://([^/?#\\\\]*\\.)?nid\\.naver\\.com/nidlogin\\.logout(\\?.*)?");
        Matcher matcher = nidLoginPattern.matcher(url);
        return matcher.matches();
    }

    public static boolean isNaverInAppUrl(String url) {

        // Requires http(s) and a host ending in ".naver.com"; a bare naver.com host fails because
        // a dot must come before it, and so does any port.
        if (Pattern.matches("https?://[^/?#\\\\]*\\.naver\\.com([/?#].*)?", url)) {

            boolean isAppLogin = false;
            // logintype=applogin makes the URL count as in-app without consulting either list.
            String logintypeStr = getQueryParameter(url, "logintype");
            if (logintypeStr != null)
                isAppLogin = logintypeStr.equals("applogin");
            if (isAppLogin == false) {

                try {
                    URL urlObj = new URL(url);
                    String host = urlObj.getHost();
                    String path = urlObj.getPath();
                    if (!TextUtils.isEmpty(path) && path.length() > 1)
                        host += path;

                    for (String naverHost : naverHosts) {
                        if (naverHost.equals(host))
                            return true;
                    }
                } catch (MalformedURLException e) {
                    // If the URL cannot be parsed, the raw string is compared with the full-URL
                    // list.
                    for (String naverUrl : naverUrls) {
                        if (naverUrl.equals(url))
                            return true;
                    }
                }
            }

            // An app-login URL counts as in-app as well
            return isAppLogin;
        }
        return false;
    }

    public static String getQueryParameter(String url, String parameter) {
        int start = url.indexOf('?');
        if (start < 0)
            return null;

        String checkString = parameter + "=";

        start = url.indexOf(checkString, start + 1);
        while (start > 0 && "?&".indexOf(url.charAt(start - 1)) < 0)
            start = url.indexOf(checkString, start + 1);
        int end = url.indexOf('&', start);
        if (start < 0)
            return null;

        String result = null;

        if (end >= 0) {
            // Skips the name and the '=' so only the value text remains.
            result = url.substring(start + parameter.length() + 1, end);
        } else {
            result = url.substring(start + parameter.length() + 1);
        }
        // The single-argument decode uses the platform default charset and turns '+' into a space;
        // a malformed % escape throws IllegalArgumentException.
        result = URLDecoder.decode(result);
        return result;
    }
}
