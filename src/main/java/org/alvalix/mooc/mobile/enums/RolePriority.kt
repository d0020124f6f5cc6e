/*
 * Ranks course roles by an integer from 1 (GUEST) to 5 (ADMIN), turns a server role number back
 * into a constant, and picks the string resource used to show a role. The two rank checks compare
 * role numbers and also require CourseManager.isLoggedIn(), so even ADMIN gives false while logged
 * out. Label lookup can switch wording through TermType.
 */
package org.alvalix.mooc.mobile.enums

import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.account.CourseManager

enum class RolePriority(val role: Int, desc: String) {

    GUEST(1, "비로그인자 혹은 강좌 미참여자")
    , STUDENT(2, "수강생")
    , ASSISTANT(3, "스탭")
    , PROFESSOR(4, "교수자")
    , ADMIN(5, "관리자")
    ;

    fun isGuest(): Boolean {
        return this == GUEST
    }
    fun isStudent(): Boolean {
        return this == STUDENT
    }
    fun isAssistant(): Boolean {
        return this == ASSISTANT
    }
    fun isProfessor(): Boolean {
        return this == PROFESSOR
    }
    fun isAdmin(): Boolean {
        return this == ADMIN
    }

    fun isHigherThanStudent(): Boolean {
        // True for roles 2 to 5 (STUDENT up to ADMIN) and only while logged in, so GUEST is always
        // false.
        return CourseManager.isLoggedIn() && role >= STUDENT.role
    }
    fun isHigherThanAssistant(): Boolean {
        // Same check with threshold 3, so it covers ASSISTANT, PROFESSOR and ADMIN.
        return CourseManager.isLoggedIn() && role >= ASSISTANT.role
    }

    // region :: for view

    fun getRoleString(rolePriority: RolePriority): Int {
        // Uses BASIC wording, so STUDENT maps to role_student_text.
        return getRoleString(rolePriority, TermType.BASIC)
    }

    /**
     * The result depends only on the argument, not on the constant it is called on.
     */
    fun getRoleString(rolePriority: RolePriority, termType: TermType): Int {
        // Only STUDENT and PROFESSOR change with termType; for example, STUDENT with SCHOOLS gives
        // role_student_text_type_school.
        return when (rolePriority) {
            RolePriority.GUEST -> R.string.role_guest_text
            RolePriority.STUDENT ->
                if (termType == TermType.SCHOOLS) R.string.role_student_text_type_school
                else R.string.role_student_text
            RolePriority.ASSISTANT -> R.string.role_assistrant_text
            RolePriority.PROFESSOR ->
                if (termType == TermType.SCHOOLS) R.string.role_professor_text_type_school
                else R.string.role_professor_text
            RolePriority.ADMIN -> R.string.role_admin_text
        }
    }

    // endregion

    companion object {
        // Falls back to GUEST when the role is null or unknown
        fun get(role: Int?): RolePriority {
            // Role numbers are unique, so at most one constant matches; for example, get(3)
            // returns ASSISTANT and get(7) returns GUEST.
            var type = GUEST
            role?.let {
                RolePriority.values().forEach {
                    if (it.role == role) {
                        type = it
                    }
                }
            }
            return type
        }
    }
}
