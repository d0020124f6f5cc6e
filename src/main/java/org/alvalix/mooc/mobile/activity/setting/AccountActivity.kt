package org.alvalix.mooc.mobile.activity.setting

import org.alvalix.mooc.mobile.activity.EdActivity

/**
 * Placeholder so that SettingActivity compiles; the account screen itself is the shell area's
 * AccountActivity, which replaces this file.
 */
class AccountActivity : EdActivity()
