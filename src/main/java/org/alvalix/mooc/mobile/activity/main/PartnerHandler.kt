/*
 * Handles the partner response on the splash screen and decides whether to show a partner logo
 * before calling navigateToMain. A usable MyPartner sets the partner-home flag. It may fade the
 * default logo out and the partner logo in, and it stores the partner id and code. Every path that
 * does not animate calls navigateToMain at once. The animated path calls it only after both fades
 * finish.
 */
package org.alvalix.mooc.mobile.activity.main

import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import com.google.gson.GsonBuilder
import com.google.gson.JsonNull
import io.reactivex.functions.Consumer
import org.alvalix.mooc.mobile.data.ResponseData
import org.alvalix.mooc.mobile.data.ResponseDataKt.hasData
import org.alvalix.mooc.mobile.data.ResponseDataKt.isSuccess
import org.alvalix.mooc.mobile.data.main.MyPartner
import org.alvalix.mooc.mobile.enums.Preference
import org.alvalix.mooc.mobile.extension.hide
import org.alvalix.mooc.mobile.extension.loadUrl
import org.alvalix.mooc.mobile.extension.preferences
import org.alvalix.mooc.mobile.extension.set
import org.alvalix.mooc.mobile.extension.show
import org.alvalix.mooc.mobile.extension.startAnimation

class PartnerHandler(private val activity: SplashActivity) : Consumer<Any> {
    override fun accept(responseObject: Any?) {
        handlePartnerResponse(responseObject as ResponseData?)
    }

    fun handlePartnerResponse(responseObject: ResponseData?) {
        // Any failed check goes straight to the main screen.
        if (!isSuccess(responseObject) || !hasData(responseObject) || responseObject == null || responseObject.data == null) {
            navigateToMain(activity)
            return
        }

        // A JSON null payload becomes null here and is handled like a failed check just below.
        val responseData = if (responseObject.data !is JsonNull) {
            GsonBuilder().serializeNulls().create().fromJson<MyPartner>(responseObject.data, MyPartner::class.java)
        } else null

        if (responseData == null) {
            navigateToMain(activity)
            return
        }

        // A null isPartnerHome counts as false.
        setPartnerHome(activity, responseData.isPartnerHome == true)
        
        val hasPartnerLogo = !responseData.partnerLogo.isNullOrEmpty()
        // The logo appears only when shouldShowPartnerLogo allows it and partnerLogo is non-empty.
        // Otherwise navigation happens immediately.
        if (shouldShowPartnerLogo(activity) && hasPartnerLogo) {
            responseData.partnerLogo?.let {
                activity.binding.imageviewSplashPartnerLogo.loadUrl(it)
            }
            
            // The width is 30% of screenWidth, so a 1080-pixel screen gives 324.
            activity.binding.imageviewSplashPartnerLogo.layoutParams.width = 
                (screenWidth(activity) * 0.3).toInt()
            
            // Hide the default splash logo with animation
            AlphaAnimation(1f, 0f).apply {
                interpolator = AccelerateInterpolator()
                duration = 1000
            }.run {
                // The logos are swapped in the end callback, so the partner logo appears only
                // after the 1000 ms fade-out.
                activity.binding.imageviewSplashEdwithLogo.startAnimation(this) {
                    activity.binding.imageviewSplashEdwithLogo.hide()
                    activity.binding.imageviewSplashPartnerLogo.show()
                    
                    // Show Partner logo with animation
                    AlphaAnimation(0f, 1f).apply {
                        interpolator = AccelerateInterpolator()
                        duration = 800
                    }.run {
                        activity.binding.imageviewSplashPartnerLogo.startAnimation(this) {
                            // Navigation waits for the 800 ms fade-in, so the animated path takes
                            // about 1.8 seconds in all.
                            navigateToMain(activity)
                        }
                    }
                }
            }
        } else {
            navigateToMain(activity)
        }

        // These writes run once navigateToMain has been called or the animation has been started,
        // not when the animation ends.
        activity.preferences.run {
            responseData.partnerId?.let { set(Preference.MY_PARTNER_ID, it) }
            responseData.partnerCode?.let { set(Preference.MY_PARTNER_CODE, it) }
        }
    }
}
