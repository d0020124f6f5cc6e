/*
 * Consumes a response and, when isSuccess accepts it, parses its data into MyPartner and stores
 * the partner id and code in SharedPreferences. accept only casts the item and forwards it to
 * saveMainPartnerPrefs.
 */
package org.alvalix.mooc.mobile.activity.main

import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import io.reactivex.functions.Consumer
import org.alvalix.mooc.mobile.data.ResponseData
import org.alvalix.mooc.mobile.data.ResponseDataKt.isSuccess
import org.alvalix.mooc.mobile.data.main.MyPartner
import org.alvalix.mooc.mobile.enums.Preference
import org.alvalix.mooc.mobile.extension.set

class MainPartnerSaver(private val preferences: SharedPreferences) : Consumer<Any> {

    override fun accept(responseObject: Any?) {
        saveMainPartnerPrefs(responseObject as ResponseData?)
    }

    fun saveMainPartnerPrefs(responseObject: ResponseData?) {
        if (!isSuccess(responseObject)) {
            return
        }

        if (responseObject != null && responseObject.data != null) {
            // A JSON null payload leaves partner null, so the preferences stay untouched.
            val partner = if (responseObject.data !is JsonNull) {
                GsonBuilder()
                    .serializeNulls()
                    .create()
                    .fromJson<MyPartner>(responseObject.data, MyPartner::class.java)
            } else null
            partner?.let {
                // Each field is written only when it is non-null, so a missing code keeps whatever
                // code was stored before.
                it.partnerId?.let { partnerId -> preferences[Preference.MAIN_PARTNER_ID] = partnerId }
                it.partnerCode?.let { partnerCode -> preferences[Preference.MAIN_PARTNER_CODE] = partnerCode }
            }
        }
    }
}
