/*
 * Gives each board type a unique string code; desc is only a constructor parameter, so it is not
 * kept on the entries.
 */
package org.alvalix.mooc.mobile.enums

enum class BbsType(val code: String, desc: String) {
    LECTURE("LECTURE", "강의 게시판"),
    DIVISION_LINE("DIVISIONLINE", "구분선"),
    FORUM("FORUM", "포럼"),
    NOTICE("NOTICE", "공지"),
    INFO_PAGE("INFOPAGE", "정보페이지"),
    TASK("TASK", "과제"),
    PEER("PEER", "동료평가"),
    EXT_LINK("EXTLINK", "단순 외부링크"),
    POLL("POLL", "설문");

    companion object { }
}
