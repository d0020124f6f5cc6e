package com.kakao.message.template;

/**
 * Stand-in for Kakao Link's link object (the Kakao SDK is not served), under the name the app
 * calls: b.b().a(webUrl).b(mobileWebUrl).a() builds it.
 */
public class b {

    public final String webUrl;
    public final String mobileWebUrl;

    private b(String webUrl, String mobileWebUrl) {
        this.webUrl = webUrl;
        this.mobileWebUrl = mobileWebUrl;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String webUrl;
        private String mobileWebUrl;

        public Builder a(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder b(String mobileWebUrl) {
            this.mobileWebUrl = mobileWebUrl;
            return this;
        }

        public com.kakao.message.template.b a() {
            return new com.kakao.message.template.b(webUrl, mobileWebUrl);
        }
    }
}
