/*
 * Names the two wording styles for role labels that RolePriority.getRoleString chooses between,
 * and parses a server code into one of them.
 */
package org.alvalix.mooc.mobile.enums

enum class TermType(val code: String, name: String, desc: String) {

    BASIC("BASIC", "기본형태", "수강생, 교수자...")
    , SCHOOLS("SCHOOLS", "학교형태", "학생, 선생님...")
    ;

    fun isBasic(): Boolean {
        return this == BASIC
    }

    fun isSchools(): Boolean {
        return this == SCHOOLS
    }

    companion object {
        // Case-insensitive match on code; falls back to BASIC
        fun get(code: String?): TermType {

            // For example, get("schools") returns SCHOOLS and get("other") returns BASIC.
            var type = BASIC
            code?.let {

                TermType.values().forEach {
                    if (it.code.equals(code,true)) {
                        type = it
                    }
                }
            }
            return type
        }
    }
}
