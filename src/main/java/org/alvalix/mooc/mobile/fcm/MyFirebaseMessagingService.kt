/*
 * Turns incoming FCM data messages into system notifications and keeps the device's push token
 * registered with the server. onMessageReceived copies the payload into instance fields, then
 * calls sendNotification and updateBadgeCount, which both read those fields, so the fields must be
 * filled before either runs. sendNotification downloads an optional large icon through getImage
 * and posts the notification with a tap intent to MainActivity. onNewToken saves the token
 * locally, then registers it through EdonApi, and deviceRegistrationHandler receives the server's
 * reply.
 */
package org.alvalix.mooc.mobile.fcm

import debug.log.DebugLogger

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.support.v4.app.NotificationCompat
import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.loopj.android.http.AsyncHttpResponseHandler

import cz.msebera.android.httpclient.Header

import java.io.BufferedInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Random

import org.alvalix.mooc.mobile.R
import org.alvalix.mooc.mobile.activity.main.MainActivity
import org.alvalix.mooc.mobile.data.DevicePushSettingPreferenceManager
import org.alvalix.mooc.mobile.data.ResponseData
import org.alvalix.mooc.mobile.network.EdonApi

@Suppress("DEPRECATION")
class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Looked up again on each sendNotification call rather than once at creation.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * These payload fields are overwritten by every message and keep the previous message's values
     * only until the next message is parsed.
     */
    private var imageUrl: String? = null
    private var title: String? = null
    private var content: String? = null
    private var isProfileImage = false
    private var type: String? = null
    private var badgeCount: Int? = null
    private var todoCount: Int? = null
    private var newsCount: Int? = null
    /**
     * Supplies both the PendingIntent request code and the notification id, so successive
     * notifications normally get distinct ids and stack rather than replace each other.
     */
    private val random = Random()

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        try {
            Log.i("MyFirebaseMessaging", "onMessageReceived in")

            val data: Map<String, String>? = remoteMessage?.data
            if (data != null) {
                imageUrl = data["imageUrl"]
                title = data["title"]
                content = data["content"]
                val isProfileImageStr = data["isProfileImage"]

                // toBoolean is true only for "true" in any letter case, so "TRUE" gives true while
                // "1", "yes" or a missing key give false.
                isProfileImage = isProfileImageStr?.toBoolean() ?: false
                type = data["type"]

                val badgeCountStr = data["badge"]
                // A value of "3" gives 3 and a missing key gives null. A non-numeric value throws
                // NumberFormatException, which is caught below, so no notification is shown for
                // that message.
                badgeCount = badgeCountStr?.toInt()
                val todoCountStr = data["todoCount"]
                todoCount = todoCountStr?.toInt()
                val newsCountStr = data["newsCount"]
                newsCount = newsCountStr?.toInt()

                // The notification is posted first, and then the badge broadcast carries the same
                // message's badge value.
                sendNotification()
                updateBadgeCount()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("MyFirebaseMessaging", e.printStackTrace().toString())
        }
    }

    override fun onNewToken(s: String?) {
        try {
            Log.i("MyFirebaseMessaging", "onNewToken in")
            DebugLogger.log("new Token received")

            // A null token is ignored, so nothing is saved or sent.
            if (s != null) {
                // 로컬에 GCM(FCM) ID 를 저장한다.
                DevicePushSettingPreferenceManager.saveGCMRegistrationId(applicationContext, s)
                // 서버에 GCM ID 를 전달한다.
                EdonApi.registerDevice(applicationContext, s, Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID), deviceRegistrationHandler)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("MyFirebaseMessaging", e.printStackTrace().toString())
        }

    }

    private fun sendNotification() {
        notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("type", type)

        // Each message uses its own request code, so every notification keeps its own PendingIntent
        // and "type" extra.
        val pendingIntent = PendingIntent.getActivity(
                this, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        var builder: NotificationCompat.Builder? = null

        // Android O and later need a channel to show notifications. Creating a channel whose id
        // already exists leaves the existing channel as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("edwith", "edwith", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager?.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(this, "edwith")
            builder?.setChannelId("edwith")
        } else {
            builder = NotificationCompat.Builder(this)
        }

        builder
                ?.setAutoCancel(true)
                ?.setTicker(content)
                ?.setLargeIcon(getImage(imageUrl.orEmpty(), isProfileImage))
                ?.setSmallIcon(getNotificationIcon())
                ?.setColor(Color.parseColor("#00c73c"))
                ?.setContentTitle(getTitle(title))
                ?.setContentText(content)
                ?.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
                ?.setContentIntent(pendingIntent)

        // 알림 표시
        notificationManager?.notify(
                random.nextInt(),
                builder.build()
        )
    }

    // 이미지 url을 통해서 파일 가져오기
    private fun getImage(imageUrl: String, isProfile: Boolean): Bitmap {
        // Both fallbacks are decoded on every call, and isProfile picks which one replaces a
        // missing or failed image.
        val defaultImage = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        val defaultProfileImage = BitmapFactory.decodeResource(resources, R.drawable.img_default_profile)
        val baseImage = if (isProfile) defaultProfileImage else defaultImage

        if (imageUrl.isEmpty()) {
            return baseImage
        }

        var inputStream: InputStream? = null
        var bufferedInputStream: BufferedInputStream? = null
        val myBitmap: Bitmap?

        try {
            val url = URL(imageUrl)
            // The cast assumes an http or https URL. Any other scheme throws, which is caught
            // below and yields the fallback.
            val conn = url.openConnection() as HttpURLConnection
            conn.setDoInput(true)
            conn.connect()

            inputStream = conn.getInputStream()
            bufferedInputStream = BufferedInputStream(inputStream!!)
            // decodeStream returns null when the bytes are not a decodable image, and that case is
            // handled after the finally block.
            myBitmap = BitmapFactory.decodeStream(bufferedInputStream)
        } catch (m: Exception) {
            // Exception 발생 시 기본 이미지 사용
            return baseImage
        } finally {
            // 동작 완료시 close 함
            try {
                // Streams are closed even after a successful decode, and close errors are
                // swallowed so they cannot replace the result.
                inputStream?.close()
                bufferedInputStream?.close()
            } catch (m: Exception) {
            }

        }

        if (myBitmap == null) {
            return baseImage
        }

        return myBitmap
    }

    // 타이틀을 반환
    private fun getTitle(title: String?): String {
        // For example, null or "" gives "EDWITH", while "Quiz" is returned unchanged.
        return if (title == null || title.isEmpty()) "EDWITH" else title
    }

    private fun updateBadgeCount() {
        // Sends the package name, the launcher activity and the count in one broadcast. When the
        // payload had no "badge" key, badgeCount is null and the count extra is a null Integer.
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count_package_name", applicationContext.packageName)
        intent.putExtra("badge_count_class_name", launcherClassName)
        intent.putExtra("badge_count", badgeCount)
        // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that are stopped still get this
        // broadcast.
        intent.flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        sendBroadcast(intent)
    }

    /**
     * Asks the package manager for this package's MAIN/LAUNCHER activities and takes the first
     * match. It returns "" when none is found.
     */
    private val launcherClassName: String
        get() {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.`package` = packageName
            val resolveInfoList = packageManager.queryIntentActivities(intent, 0)

            return if (resolveInfoList != null && resolveInfoList.isNotEmpty()) {
                resolveInfoList[0].activityInfo.name
            } else ""

        }

    private fun getNotificationIcon(): Int {
        // From Lollipop on, a dedicated status-bar icon is used, and older versions fall back to
        // the launcher icon.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            R.mipmap.ic_stat_and7
        } else R.mipmap.ic_launcher
    }

    /**
     * 서버에 단말기 정보를 보내고 응답 받는 rest api 에 대한 응답 리스너
     */
    private var deviceRegistrationHandler: AsyncHttpResponseHandler = object : AsyncHttpResponseHandler() {
        override
        fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {
            if (responseBody != null) {
                try {
                    // Decodes the body with the platform default charset before Gson maps it to
                    // ResponseData. Parse errors are only printed.
                    val json = String(responseBody)
                    val responseData = Gson().fromJson(json, ResponseData::class.java)

                    // 응답의 code 값이 success 인 경우에는 전송이 성공적으로 이루어진 경우 이다.
                    if (responseData?.code.equals("success", ignoreCase = true)) {
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        override
        // A failed registration is only printed and is not retried here. The locally saved token
        // from onNewToken is kept.
        fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
            error?.printStackTrace()
        }
    }
}
