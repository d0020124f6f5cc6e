/*
 * Builds and maintains AudioService's ongoing media-control notification with custom collapsed and
 * expanded layouts. Their buttons send TOGGLE_PLAY and CLOSE intents back to the service, and
 * tapping the body sends LAUNCH_PLAYER. Each update rebuilds the whole notification from the
 * service's current track and play state and posts it under id 834. The first post after
 * construction or stop goes through startForeground, and later posts use notify. The album
 * thumbnail arrives asynchronously through Glide, which re-posts the same notification when the
 * bitmap loads.
 */
package org.alvalix.mooc.mobile.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.NotificationTarget;

import org.alvalix.mooc.mobile.R;
import org.alvalix.mooc.mobile.notification.player.AudioService;

/**
 * 백그라운드 플레이어 컨트롤 Notification
 */
public class PlayerNotification {

    /**
     * The owning service supplies the context, play state and current track, and it receives every
     * button intent.
     */
    private AudioService service;
    /**
     * Made anew on every updateViews call, since it holds that update's views and notification.
     */
    private NotificationTarget thumbnailTarget;
    private NotificationManager notificationManager;
    /**
     * True once startForeground has succeeded. It chooses between startForeground and notify, and
     * stop resets it so the next update re-enters the foreground.
     */
    private boolean foregroundStarted;

    public PlayerNotification(AudioService service) {
        this.service = service;
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // LOW importance with no sound keeps the frequent updates silent on O and later.
            NotificationChannel channel = new NotificationChannel("edwith", "edwith", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The service calls this after play and pause, and each call rebuilds the notification from
     * scratch.
     */
    public void update() {
        showNotification();
    }

    public void stop() {
        // Passing true also removes the notification that was posted through startForeground.
        service.stopForeground(true);
        foregroundStarted = false;
        if (thumbnailTarget != null) {
            Glide.clear(thumbnailTarget);
        }
        notificationManager.cancel(834);
    }

    /**
     * Notification 띄우기
     */
    private void showNotification() {
        Notification notification = null;
        android.support.v4.app.NotificationCompat.Builder builder;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new android.support.v4.app.NotificationCompat.Builder(service, "edwith");
            builder.setChannelId("edwith");
        } else {
            builder = new android.support.v4.app.NotificationCompat.Builder(service);
        }

        // 클릭시 필요한 intent 정의: 현재 플레이되는 미디어로 이동
        final Intent notificationIntent = new Intent(service, AudioService.class);
        notificationIntent.setAction("LAUNCH_PLAYER");
        notificationIntent.setPackage(service.getPackageName());
        // Request code 0 and flags 0 are also used by the button intents. The LAUNCH_PLAYER action
        // is what keeps this PendingIntent separate from theirs.
        PendingIntent pending = PendingIntent.getService(service, 0, notificationIntent, 0);

        // The collapsed and expanded sets get the same button wiring and the same text updates.
        RemoteViews smallViews = createRemoteViews(R.layout.notification_player);
        RemoteViews largeViews = createRemoteViews(R.layout.notification_player_expand);

        builder.setSmallIcon(getSmallIcon())
                .setTicker("edwith")
                .setCustomContentView(smallViews)
                .setCustomBigContentView(largeViews)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pending);

        notification = builder.build();
        // Views are filled after build() because the NotificationTarget needs the built
        // notification in order to re-post it when the thumbnail arrives.
        updateViews(smallViews, largeViews, notification);

        // Any exception from startForeground or notify is printed and swallowed. foregroundStarted
        // becomes true only when startForeground returned normally.
        try {
            if (!foregroundStarted) {
                // Clears default sound, vibration and lights on the first, foreground post.
                notification.defaults = 0;
                service.startForeground(834, notification);
                foregroundStarted = true;
            } else {
                notificationManager.notify(834, notification);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * 알림 창 버튼 클릭시 Intent 생성
     */
    private RemoteViews createRemoteViews(int layoutId) {
        final String packageName = service.getApplicationContext().getPackageName();
        final RemoteViews views = new RemoteViews(packageName, layoutId);

        // 재생/멈춤 클릭시
        Intent intent = new Intent("TOGGLE_PLAY");
        intent.setClass(service, AudioService.class);
        // The TOGGLE_PLAY and CLOSE intents share request code 0, but their different actions keep
        // them as separate PendingIntents.
        PendingIntent pending = PendingIntent.getService(service, 0, intent, 0);
        // Both the layout and its icon get the intent, so a tap on either area works.
        views.setOnClickPendingIntent(R.id.layoutPausePlay, pending);
        views.setOnClickPendingIntent(R.id.imgbtnPausePlay, pending);

        // 닫기 클릭
        Intent intentClose = new Intent("CLOSE");
        intentClose.setClass(service, AudioService.class);
        PendingIntent pendingClose = PendingIntent.getService(service, 0, intentClose, 0);
        views.setOnClickPendingIntent(R.id.layoutClose, pendingClose);
        views.setOnClickPendingIntent(R.id.imgviewClose, pendingClose);

        return views;
    }

    /**
     * 재생 상태, 제목, 썸네일 업데이트
     */
    private void updateViews(RemoteViews remoteView, RemoteViews holder, Notification notification) {
        // remoteView is the collapsed set and holder is the expanded set.
        // service.getCurrentTrack() must be non-null, because its title, album and thumbnailUrl
        // are read without a check.
        if (remoteView != null) {
            // While playing, the button shows the pause icon; otherwise it shows the play icon.
            if (service.isPlaying()) {
                remoteView.setImageViewResource(R.id.imgbtnPausePlay, R.drawable.noti_video_pause_def);
                holder.setImageViewResource(R.id.imgbtnPausePlay, R.drawable.noti_video_pause_def);
            } else {
                remoteView.setImageViewResource(R.id.imgbtnPausePlay, R.drawable.noti_video_play_def);
                holder.setImageViewResource(R.id.imgbtnPausePlay, R.drawable.noti_video_play_def);
            }

            String title = service.getCurrentTrack().title;
            remoteView.setTextViewText(R.id.txtviewTitle, title);
            holder.setTextViewText(R.id.txtviewTitle, title);

            // The track's album field serves as the subtitle line.
            String desc = service.getCurrentTrack().album;
            remoteView.setTextViewText(R.id.txtviewSubtitle, desc);
            holder.setTextViewText(R.id.txtviewSubtitle, desc);

            Context context = service.getApplicationContext();
            // The thumbnail is set only on the expanded layout. A load still pending from an
            // earlier update is cleared first, so it cannot re-post an old notification.
            if (thumbnailTarget != null) {
                Glide.clear(thumbnailTarget);
            }
            // Once the bitmap is ready, the target sets imgviewThumbnail in the expanded views and
            // re-notifies id 834 with this notification.
            thumbnailTarget = new NotificationTarget(context, holder, R.id.imgviewThumbnail, notification, 834);
            // The bitmap is center-cropped, and DiskCacheStrategy.ALL caches both the source and
            // the transformed result. The small icon is shown until loading finishes.
            Glide.with(context)
                    .load(service.getCurrentTrack().thumbnailUrl)
                    .asBitmap()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(getSmallIcon())
                    .into(thumbnailTarget);
        }
    }

    /**
     * 버전별 작은 아이콘
     */
    private int getSmallIcon() {
        // Lollipop and later use the status-bar icon, and older versions fall back to the launcher
        // icon.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.mipmap.ic_stat_and7
                : R.mipmap.ic_launcher;
    }

}
