/*
 * Runs video playback in the background as audio behind a foreground notification with custom
 * RemoteViews controls. A bound client gets the service through PlayBackgroundBinder and calls
 * playAsAudio, which detaches the player view and builds the notification. The notification's
 * buttons send package-scoped broadcasts that the receiver registered in onCreate routes to
 * play/pause, next, exit, reopen-activity or stop-foreground handling. Playback is driven through
 * the VideoPlayHelper singleton, which the service also reads for titles, thumbnails and
 * positions. On destroy the service can save watch progress to the media database, and it releases
 * the player unless the user went back to the activity.
 */
package com.fenvaro.video.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.RequestBuilder;
import com.fenvaro.coplayer.entity.DataSource;
import musicplayer.bass.equalizer.R;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.mediadiscoverer.utils.MediaExecutors;
import com.fenvaro.video.ui.activity.VideoPlayActivity;
import com.fenvaro.video.ui.widget.player.VideoPlayHelper;
import com.fenvaro.video.utils.SpUtils;
import com.fenvaro.video.utils.VideoUtils;

public class VideoPlayBackgroundService extends Service {
    /**
     * Fixed id used by every notify, cancel and startForeground call and by each Glide
     * NotificationTarget, so all of them act on the same notification.
     */
    private final int NOTIFICATION_ID = -16772352;
    /**
     * Handed out unchanged by onBind to every client.
     */
    private PlayBackgroundBinder binder = new PlayBackgroundBinder();
    /**
     * notification and remoteViews are built together in buildNotification; the receiver,
     * playNext, playOrPause and updateStatus change remoteViews and re-post notification, so both
     * stay null until playAsAudio has built them.
     */
    private Notification notification;
    private RemoteViews remoteViews;
    /**
     * isNeedToSave is set only by the exit action: it makes onDestroy save progress and stops
     * updateStatus from re-posting. isNotificationClicked keeps onDestroy from releasing the
     * player when the activity is opened from the notification.
     */
    private boolean isNeedToSave, isNotificationClicked;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Sleep timer; replaced on each non-zero call to setSleepMillisUntilFinished and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set in buildNotification; the null checks elsewhere treat it as the sign that the
     * notification exists.
     */
    private NotificationManager notificationManager;
    /**
     * Action names get their values in onCreate by prefixing the package name, so the receiver's
     * filter and the PendingIntents made in buildNotification use matching strings.
     */
    public static String NOTIFY_PLAY_OR_PAUSE;
    public static String NOTIFY_PLAY_NEXT;
    public static String NOTIFY_EXIT;
    public static String NOTIFY_CLICK;
    public static String NOTIFY_STOP_PLAY_BACK;
    public static String NOTIFICATION_UPDATE_PLAY;
    /**
     * Time of the last accepted next-track tap, used by the 300 ms debounce.
     */
    private long mLastTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        NOTIFY_PLAY_OR_PAUSE = getPackageName() + ".VIDEO_PLAY_PAUSE";
        NOTIFY_PLAY_NEXT = getPackageName() + ".VIDEO_PLAY_NEXT";
        NOTIFY_EXIT = getPackageName() + ".VIDEO_EXIT";
        NOTIFY_CLICK = getPackageName() + ".VIDEO_NOTIFICATION_CLICK";
        NOTIFY_STOP_PLAY_BACK = getPackageName() + ".VIDEO_STOP_PLAY_BACK";
        NOTIFICATION_UPDATE_PLAY = getPackageName() + ".VIDEO_UPDATE_PLAY";
        // One receiver serves all notification controls and dispatches on the intent's action.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals(NOTIFY_PLAY_OR_PAUSE)) {
                        playOrPause();
                    } else if (action.equals(NOTIFY_PLAY_NEXT)) {
                        // Next is ignored until a notification exists. With the debounce, taps at
                        // t=0 and t=200 ms give one skip; a further tap at t=350 ms gives a
                        // second.
                        if(notification != null){
                            // ignore repeated taps within 300 ms
                            if (System.currentTimeMillis() - mLastTime < 300L) return;
                            mLastTime = System.currentTimeMillis();
                            playNext();
                        }
                    } else if (action.equals(NOTIFY_CLICK)) {
                        // Set before stopSelf below so that onDestroy does not release the player.
                        isNotificationClicked = true;
                        VideoPlayHelper.getInstance(getApplicationContext()).setAudioPlay(false);
                        Intent intentActivity = new Intent(VideoPlayBackgroundService.this, VideoPlayActivity.class);
                        intentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Intent viewIntent = new Intent();
                        viewIntent.setAction(getPackageName() + ".video.VIEW");
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Intent mainIntent = new Intent();
                        mainIntent.setAction(getPackageName() + ".video.MAIN");
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // startActivities stacks these in order, so VideoPlayActivity ends up on
                        // top with the view and main screens beneath it for back navigation.
                        Intent[] intents = {mainIntent, viewIntent, intentActivity};
                        startActivities(intents);
                        if (notificationManager != null)
                            notificationManager.cancel(NOTIFICATION_ID);
                        stopForeground(true);
                        stopSelf();
                    } else if (action.equals(NOTIFICATION_UPDATE_PLAY)) {
                        try {
                            if(notification != null && notificationManager!= null){
                                // Refreshes the title, pause icon and cover for the helper's
                                // current position; any failure, such as an index out of range, is
                                // only logged.
                                int positionInList = VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList();
                                remoteViews.setTextViewText(R.id.tv_title, VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().get(positionInList).getTitle());
                                remoteViews.setImageViewResource(R.id.iv_play, R.drawable.ic_pause_black_24dp);
                                // Glide loads the bitmap asynchronously into iv_cover and re-posts
                                // the notification under NOTIFICATION_ID itself; the notify below
                                // shows the new title at once.
                                NotificationTarget target = new NotificationTarget(getApplicationContext(), R.id.iv_cover, remoteViews, notification,NOTIFICATION_ID);
                                Drawable drawable = ContextCompat.getDrawable(VideoPlayBackgroundService.this, R.drawable.ic_play_arrow_black_24dp);
                                // The placeholder is the play icon tinted with the fixed grey
                                // through SRC_IN.
                                drawable.setColorFilter(0xffaeaeae, PorterDuff.Mode.SRC_IN);
                                RequestBuilder<Bitmap> bitmapRequestBuilder = (RequestBuilder<Bitmap>) Glide.with(getApplicationContext())
                                        .asBitmap()
                                        .load(VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().get(positionInList).getThumbnail())
                                        .centerCrop()
                                        .dontAnimate()
                                        .placeholder(drawable);
                                bitmapRequestBuilder
                                        .into(target);
                                notificationManager.notify(NOTIFICATION_ID, notification);
                            }
                        }catch (Exception e){
                            Log.e("VideoBackgroundService",e.getMessage());
                        }
                    } else if (action.equals(NOTIFY_EXIT)) {
                        if (notificationManager != null) {
                            // Exit marks progress to be saved in onDestroy; this branch does
                            // nothing if no notification was ever built.
                            isNeedToSave = true;
                            notificationManager.cancel(NOTIFICATION_ID);
                            stopForeground(true);
                            stopSelf();
                        }
                    } else if (action.equals(NOTIFY_STOP_PLAY_BACK)) {
                        // Removes the notification and leaves the foreground state but does not
                        // stop the service, so it stays alive for its bound clients.
                        if (notificationManager != null) {
                            notificationManager.cancel(NOTIFICATION_ID);
                            stopForeground(true);
                        }
                    }

                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NOTIFY_PLAY_OR_PAUSE);
        intentFilter.addAction(NOTIFY_PLAY_NEXT);
        intentFilter.addAction(NOTIFY_EXIT);
        intentFilter.addAction(NOTIFY_CLICK);
        intentFilter.addAction(NOTIFY_STOP_PLAY_BACK);
        intentFilter.addAction(NOTIFICATION_UPDATE_PLAY);
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: notifications and receiver first, then the timer, then the optional
        // save, which reads the current position before release() is called.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        unregisterReceiver(broadcastReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(isNeedToSave)
            saveLastPlay(VideoPlayHelper.getInstance(getApplicationContext()).getCurrentPosition());
        if(!isNotificationClicked){
            VideoPlayHelper.getInstance(getApplicationContext()).release();
        }
    }

    /**
     * Records watch progress for the helper's current item. Example: lastPosition 45000 and
     * duration 180000 give progress (int)(45000/180000*100) = 25, and the play count rises by one.
     * Returns early on an out-of-range position, on a path containing "http", or on a zero
     * duration, which keeps the percentage from dividing by zero.
     */
    private void saveLastPlay(int lastPosition) {
        if (VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList() >= VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().size() || VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList() < 0)
            return;
        final VideoEntity oldEntity = VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().get(VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList());
        if (oldEntity.getPath().toLowerCase().contains("http") || oldEntity.getPath().toLowerCase().contains("https")) return;
        // The entity's stored duration is preferred; the player's duration is the fallback when
        // the entity holds 0.
        int duration = (int) oldEntity.getDuration();
        if(duration == 0){
            duration = VideoPlayHelper.getInstance(getApplicationContext()).getDuration();
        }
        if (duration == 0) return;
        VideoEntity entity = new VideoEntity(oldEntity);
        entity.setPlayCount(oldEntity.getPlayCount() + 1);
        entity.setLastWatchTime(lastPosition);
        entity.setLastWatchProgress((int) ((float) lastPosition / duration * 100));
        // The database write is handed to MediaExecutors' diskIO executor. Private items go to the
        // private DAO as a PrivateVideoEntity whose id, private path and private flag are set
        // explicitly.
        new MediaExecutors().diskIO().execute(() -> {
            MediaDatabase database = MediaDatabase.getInstance(getApplicationContext());
            if (oldEntity.isPrivate()) {
                PrivateVideoEntity videoEntity2 = new PrivateVideoEntity(entity);
                videoEntity2.setId(entity.getId());
                videoEntity2.setPrivatePath(entity.getPrivatePath());
                videoEntity2.setPrivate(entity.isPrivate());
                database.privateDao().update(videoEntity2);
            } else {
                database.videoDao().update(entity);
            }
        });
        // The last-played item and folder are written to preferences on the calling thread, and
        // only for non-private items.
        if (!oldEntity.isPrivate()) {
            SpUtils.getInstance(getApplicationContext()).put("last_play", oldEntity.getId());
            SpUtils.getInstance(getApplicationContext()).put("last_play_folder", VideoPlayHelper.getInstance(getApplicationContext()).getFolderId());
        }
    }

    /**
     * Does nothing unless the helper reports isPlayBack; otherwise it detaches the player from any
     * view container and puts the service in the foreground with the control notification.
     */
    public void playAsAudio() {
        if (VideoPlayHelper.getInstance(getApplicationContext()).isPlayBack()) {
            VideoPlayHelper.getInstance(getApplicationContext()).attachToContainer(null);
            buildNotification();
        }
    }

    /**
     * A non-zero time replaces any running timer, while 0 leaves the current timer untouched. The
     * timer ticks every second with no work; only onFinish acts.
     */
    public void setSleepMillisUntilFinished(long time) {
        if (time != 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // On expiry it saves the position and stops the service; notificationManager
                    // is assumed set, RequestBuilder.e. playAsAudio has already built the notification.
                    saveLastPlay(VideoPlayHelper.getInstance(getApplicationContext()).getCurrentPosition());
                    notificationManager.cancel(NOTIFICATION_ID);
                    stopForeground(true);
                    stopSelf();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Lets a client sync the play/pause icon with playback. Skipped before the notification is
     * built and after exit was chosen, so a closing notification is not posted again.
     */
    public void updateStatus(boolean isPlay) {
        if (remoteViews != null && notificationManager != null&&!isNeedToSave) {
            remoteViews.setImageViewResource(R.id.iv_play, isPlay ? R.drawable.ic_pause_black_24dp : R.drawable.ic_play_arrow_black_24dp);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Creates fresh RemoteViews and a new notification on each call, wires the controls to
     * broadcast PendingIntents, loads a cover image and then enters the foreground.
     */
    private void buildNotification() {
        remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification_audio);
        final DataSource dataSource = VideoPlayHelper.getInstance(getApplicationContext()).getDataSource();
        String title = getTitle(dataSource);
        int positionInList = VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList();
        remoteViews.setTextViewText(R.id.tv_title, title);
        // The button shows pause while playing and play while paused, the same rule playOrPause
        // applies.
        remoteViews.setImageViewResource(R.id.iv_play, VideoPlayHelper.getInstance(getApplicationContext()).isPlaying() ? R.drawable.ic_pause_black_24dp : R.drawable.ic_play_arrow_black_24dp);

        Intent intentPlay = new Intent(NOTIFY_PLAY_OR_PAUSE);
        // Each PendingIntent shares request code 0 but differs by action, so they stay distinct;
        // they are immutable, as Android 12+ requires a mutability flag.
        PendingIntent pendingIntentPlay = PendingIntent.getBroadcast(this, 0, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.iv_play, pendingIntentPlay);

        Intent intentNext = new Intent(NOTIFY_PLAY_NEXT);
        PendingIntent pendingIntentNext = PendingIntent.getBroadcast(this, 0, intentNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.iv_next, pendingIntentNext);

        Intent intentExit = new Intent(NOTIFY_EXIT);
        PendingIntent pendingIntentExit = PendingIntent.getBroadcast(this, 0, intentExit, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.iv_close, pendingIntentExit);

        // A tap on the notification body, not on a button, sends NOTIFY_CLICK.
        Intent notificationClickIntent = new Intent(NOTIFY_CLICK);
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(this, 0, notificationClickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel is needed from API 26; creating a channel whose id already exists changes
        // nothing, so repeat calls have no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getPackageName() + ".videoChannel", "VideoBackground", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Ongoing and not auto-cancelled, so the user cannot swipe it away and a tap does not
        // remove it.
        notification = new androidx.core.app.NotificationCompat.Builder(this, getPackageName() + ".videoChannel")
                .setContent(remoteViews)
                .setContentIntent(pendingIntentClick)
                .setSmallIcon(R.drawable.ic_small_icon)
                .setTicker("video")
                .setAutoCancel(false)
                .setOngoing(true)
                .build();
        NotificationTarget target = new NotificationTarget(getApplicationContext(), R.id.iv_cover, remoteViews, notification, NOTIFICATION_ID);
        // positionInList must be a valid index into the helper's data sources and, on the
        // thumbnail branch, into its video list as well.
        String path = VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().get(positionInList).getData();
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_play_arrow_black_24dp);
        drawable.setColorFilter(0xffaeaeae, PorterDuff.Mode.SRC_IN);
        // Cover choice: a path containing "http" shows the play icon, a data source with a URI
        // loads that URI, and anything else loads the list item's thumbnail. The next button is
        // hidden in the first two cases and shown only for list items.
        if (path != null && (path.toLowerCase().contains("http") || path.toLowerCase().contains("https"))) {
            RequestBuilder<Bitmap> bitmapRequestBuilder = (RequestBuilder<Bitmap>) Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(Integer.valueOf(R.drawable.ic_play_arrow_black_24dp))
                    .placeholder(drawable);
            bitmapRequestBuilder
                    .into(target);
            remoteViews.setViewVisibility(R.id.iv_next, View.GONE);
        } else {
            if (dataSource.getUri() != null) {
                RequestBuilder<Bitmap> bitmapRequestBuilder = (RequestBuilder<Bitmap>) Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(dataSource.getUri())
                        .placeholder(drawable);
                bitmapRequestBuilder
                        .into(target);
                remoteViews.setViewVisibility(R.id.iv_next, View.GONE);
            } else {
                RequestBuilder<Bitmap> bitmapRequestBuilder = (RequestBuilder<Bitmap>) Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().get(positionInList).getThumbnail())
                        .placeholder(drawable);
                bitmapRequestBuilder
                        .into(target);
                remoteViews.setViewVisibility(R.id.iv_next, View.VISIBLE);
            }
        }
        // startForeground follows notify with the same id and the same notification.
        notificationManager.notify(NOTIFICATION_ID, notification);
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Toggles playback and the button icon. Before resuming it broadcasts the action from
     * VideoUtils.getMusicPauseAction, so other playback can stop before video audio resumes.
     */
    private void playOrPause() {
        if (VideoPlayHelper.getInstance(getApplicationContext()).isPlaying()) {
            VideoPlayHelper.getInstance(getApplicationContext()).pause();
            if (remoteViews != null && notificationManager != null) {
                remoteViews.setImageViewResource(R.id.iv_play, R.drawable.ic_play_arrow_black_24dp);
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        } else {
            Intent intent = new Intent(VideoUtils.getMusicPauseAction(this));
            sendBroadcast(intent);
            VideoPlayHelper.getInstance(getApplicationContext()).resume();
            if (remoteViews != null && notificationManager != null) {
                remoteViews.setImageViewResource(R.id.iv_play, R.drawable.ic_pause_black_24dp);
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    }

    /**
     * Saves progress for the current item, then advances with wrap-around: with 5 sources,
     * position 2 goes to 3 and position 4 goes back to 0. The title comes from the data sources
     * and the cover from the video list at the same index, so the two lists must line up. Errors
     * are logged, not thrown.
     */
    private void playNext() {
        try {
            if (notification != null && notificationManager != null) {
                saveLastPlay(VideoPlayHelper.getInstance(getApplicationContext()).getCurrentPosition());
                int positionInKList = VideoPlayHelper.getInstance(getApplicationContext()).getPositionInList();
                int newPos;
                newPos = positionInKList;
                if (positionInKList < VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().size() - 1) {
                    ++newPos;
                } else {
                    newPos = 0;
                }
                VideoPlayHelper.getInstance(getApplicationContext()).playPositionInList(newPos);
                remoteViews.setTextViewText(R.id.tv_title, VideoPlayHelper.getInstance(getApplicationContext()).getDataSources().get(newPos).getTitle());
                remoteViews.setImageViewResource(R.id.iv_play, R.drawable.ic_pause_black_24dp);
                NotificationTarget target = new NotificationTarget(getApplicationContext(), R.id.iv_cover, remoteViews, notification, NOTIFICATION_ID);
                Drawable drawable = ContextCompat.getDrawable(VideoPlayBackgroundService.this, R.drawable.ic_play_arrow_black_24dp);
                drawable.setColorFilter(0xffaeaeae, PorterDuff.Mode.SRC_IN);
                RequestBuilder<Bitmap> bitmapRequestBuilder = (RequestBuilder<Bitmap>) Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(VideoPlayHelper.getInstance(getApplicationContext()).getVideoList().get(newPos).getThumbnail())
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(drawable);
                bitmapRequestBuilder
                        .into(target);
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }catch (Exception e){
            Log.e("Error",e.getMessage());
        }

    }

    /**
     * Returned by onBind; getService gives bound clients the service instance for direct calls
     * such as playAsAudio, updateStatus and setSleepMillisUntilFinished.
     */
    public class PlayBackgroundBinder extends Binder {
        public VideoPlayBackgroundService getService() {
            return VideoPlayBackgroundService.this;
        }
    }

    private String getTitle(DataSource dataSource) {
        if (dataSource != null) {
            String title = dataSource.getTitle();
            if (!TextUtils.isEmpty(title)) return title;

            Uri uri = dataSource.getUri();
            if (uri != null) {
                String scheme = uri.getScheme();
                if (scheme == null) {
                    title = uri.getPath();
                } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                    title = uri.getLastPathSegment();
                } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                    ContentResolver cr = getContentResolver();
                    Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME}, null, null, null);
                    if (cursor != null) {
                        if (!cursor.isClosed()) {
                            if (cursor.moveToFirst()) {
                                int nameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
                                if (nameIndex > -1)
                                    title = cursor.getString(nameIndex);
                            }
                        }
                        // The cursor is closed whether or not a row was read.
                        cursor.close();
                    }
                }
                if (title != null) return title;
            }
            if (!TextUtils.isEmpty(dataSource.getData())) {
                return dataSource.getData();
            }
        }
        return "";
    }
}
