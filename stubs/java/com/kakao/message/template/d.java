package com.kakao.message.template;

/**
 * Stand-in for Kakao Link's text template (the Kakao SDK is not served), under the name the app
 * calls: d.a(text, link).a() builds a message of a text and a link.
 */
public class d {

    public final String text;
    public final b link;

    private d(String text, b link) {
        this.text = text;
        this.link = link;
    }

    public static Builder a(String text, b link) {
        return new Builder(text, link);
    }

    public static class Builder {
        private final String text;
        private final b link;

        Builder(String text, b link) {
            this.text = text;
            this.link = link;
        }

        public d a() {
            return new d(text, link);
        }
    }
}
