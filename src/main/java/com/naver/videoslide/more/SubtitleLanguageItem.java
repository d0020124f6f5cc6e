/*
 * Subtitle menu entry that also carries the language's number and code; MoreMenuFragment matches
 * on the code, and the forwarder reports this item.
 */
package com.naver.videoslide.more;

public class SubtitleLanguageItem extends SubtitleMenuItem {

    private long langNo;
    private String code;

    public SubtitleLanguageItem(String name, long langNo, String code) {
        super(name);

        this.langNo = langNo;
        this.code = code;
    }

    public long getLangNo() {
        return langNo;
    }

    public String getCode() {
        return code;
    }
}
