/*
 * Posts a one-shot "download completed" notification. Tapping it opens MainActivity with a
 * PLAY_SOURCE extra of DOWNLOAD_NOTI. showDownloadNotification formats the title into the ticker
 * and content text, creates a dedicated channel on Android O and later, fills the builder and
 * posts under the caller's numeric id. Each distinct id therefore shows as a separate entry, while
 * a repeated id replaces the earlier one.
 */
package org.alvalix.mooc.mobile.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.activity.main.MainActivity;

/**
 * 다운로드 완료시 알림
 */
public class DownloadNotifier {

    /**
     * 다운로드 완료 알림 보여주기
     */
    public void showDownloadNotification(Context context, String notificationId, String title) {
        // The noti_download_completed string is a format pattern, and title fills its placeholder.
        String tickerText = String.format(context.getString(R.string.noti_download_completed), title);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.putExtra("PLAY_SOURCE", "DOWNLOAD_NOTI");
        // This static flag on MainActivity is raised as soon as the notification is prepared,
        // before any tap and whether or not one happens.
        MainActivity.downloadNotiPending = true;

        // Request code 0 with FLAG_UPDATE_CURRENT makes every download notification share one
        // PendingIntent. Each call refreshes its extras, so every tap delivers the same intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = null;
        android.support.v4.app.NotificationCompat.Builder builder;

        // Downloads use their own channel, separate from the "edwith" channel PlayerNotification
        // creates with LOW importance, so each keeps its own importance.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists has no effect, so this can run on every call.
            notificationManager.createNotificationChannel(new NotificationChannel("edwith_download", "edwith download", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new android.support.v4.app.NotificationCompat.Builder(context, "edwith_download");
            builder.setChannelId("edwith_download");
        } else {
            builder = new android.support.v4.app.NotificationCompat.Builder(context);
        }

        builder.setTicker(tickerText);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle(context.getString(R.string.noti_content_title));
        builder.setContentText(String.format(context.getString(R.string.noti_content_text), title));
        // These defaults take effect below O. From O on, sound, vibration and lights are governed
        // by the channel.
        builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setSmallIcon(getSmallIcon());
        builder.setColor(Color.parseColor("#00c73c"));

        // Category, priority and lock-screen visibility are set only on Lollipop and later.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        notification = builder.build();
        // notificationId must parse as a decimal int. Otherwise Integer.valueOf throws
        // NumberFormatException and nothing is posted.
        notificationManager.notify(Integer.valueOf(notificationId), notification);
    }

    private int getSmallIcon() {
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_stat_and7
                : R.mipmap.ic_launcher;
    }
}
