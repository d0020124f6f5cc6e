/*
 * Pairs each board sub-type code with its parent BbsType. Codes repeat: three entries use NORMAL,
 * and OTHER has the same code and type as LECTURE_NORMAL.
 */
package org.alvalix.mooc.mobile.enums

enum class BbsSubType(val code: String, val bbsType: BbsType, desc: String) {
    LECTURE_NORMAL("NORMAL", BbsType.LECTURE, "일반형 강의게시판"),
    LECTURE_SEQUENTIAL("SEQUENTIAL_LECTURE", BbsType.LECTURE, "순차형 강의 : 순서대로 수강완료 버튼을 클릭해야 다음 강의를 볼 수 있는 형태"),
    FORUM_NORMAL("NORMAL", BbsType.FORUM, "일반형 포럼게시판"),
    FORUM_OPERATOR("OPERATOR_FORUM", BbsType.FORUM, "운영진 포럼게시판 : 운영자(교수자, 튜터)에게만 노출"),
    OTHER("NORMAL", BbsType.LECTURE, "기본 : 의미없는 기본값");

    companion object{ }
}
