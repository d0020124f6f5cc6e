/*
 * Lists a user's enrollment states for a course and parses the server's status code into one of
 * them. Each code string equals its constant's name, and get compares codes ignoring case. A few
 * predicates test single states, so callers can branch without comparing codes themselves.
 */
package org.alvalix.mooc.mobile.enums

/**
 * Only code is kept as a property; the label, description and action exist as constructor
 * arguments alone.
 */
enum class UserCourseRoleStatus(val code: String, name: String, desc: String, action: String) {

    EMPTY("EMPTY","수강신청","로그오프 상태","진입불가, 로그인으로 유도 혹은 메시지")
    , REQUEST("REQUEST", "승인 대기중", "교수자 승인 강좌인 경우 수강 요청하여 승인 대기중인 상태","진입불가, 메시지")
    , NORMAL("NORMAL", "강좌바로가기", "정상 참여자(학생, 튜터, 교수자, 어드민)","강좌진입")
    , END_OF_COURSE("END_OF_COURSE", "종료된 강좌", "강좌기간 종료","진입불가")
    , REGISTRATION_PERIOD("REGISTRATION_PERIOD", "수강신청", "수강신청 가능한 상태","수강신청 진행")
    , ADMISSION("ADMISSION", "신청완료", "상시수강이 아닌 강좌를 수강요청한 경우", "진입불가")
    , PASSED("PASSED", "수강완료", "강좌수강 완료상태인 수강생","강좌진입")
    , NOT_EXISTS("NOT_EXISTS","수강요청할 강좌가 없음","관리자가 수강신청을 한 경우","강좌내 진입")
    , HIDE("HIDE", "숨겨진 상태", "강좌가 비공개 상태 또는 강퇴된 사용자가 수강신청을 한 경우", "현제페이지에 머무름")
    , NOT_IN_REGISTRATION_PERIOD("NOT_IN_REGISTRATION_PERIOD", "강좌가 오픈되지 않은 상태", "자동승인 강좌인 경우 강좌가 오픈되지 않은 상태에 수강신청한 경우","현제페이지에 머무름")
    , SYSTEM_REJECT("SYSTEM_REJECT","","","")
    ;

    fun isEmpty(): Boolean {
        return this == EMPTY
    }

    fun isNormal(): Boolean {
        return this == NORMAL
    }

    fun isRegistrationPeriod(): Boolean {
        return this == REGISTRATION_PERIOD
    }

    fun isHide(): Boolean {
        return this == HIDE
    }

    companion object {
        // Case-insensitive match on code; falls back to EMPTY
        fun get(code: String?): UserCourseRoleStatus {
            // Codes are unique, so the loop sets at most one match; for example, get("normal")
            // returns NORMAL and get(null) returns EMPTY.
            var type = EMPTY
            code?.let {
                UserCourseRoleStatus.values().forEach {
                    if (it.code.equals(code, ignoreCase = true)) {
                        type = it
                    }
                }
            }
            return type
        }
    }
}
