package org.alvalix.mooc.mobile.enums

enum class MainContentType(val code: String, desc: String) {
    COURSE("COURSE", "강좌로 연결"),
    LECTURE("LECTURE", "강의로 연결"),
    URL("URL", "기획 확인 필요");

    companion object{
        // The last type whose code matches (ignoring case) wins; COURSE when none matches.
        fun get(code:String?):MainContentType{
            var type = COURSE
            // A null code skips the loop, so null also yields COURSE.
            code?.apply {
                values().forEach {
                    // Codes are distinct, so at most one entry matches; for example "url" gives
                    // URL.
                    if (it.code.equals(code, true))
                        type = it
                }
            }
            return type
        }
    }
}
