package com.fenvaro.video.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import fenvaro.music.player.service.MusicService;

/**
 * Small helpers of the video screens.
 */
public class VideoUtils {
    /** A video counts as new for three days after it was added or changed. */
    private static final long RECENT_MS = 3L * 24 * 60 * 60 * 1000;

    /**
     * The command that pauses the music player while a video plays.
     */
    public static String getMusicPauseAction(Context context) {
        return MusicService.ACTION_PAUSE;
    }

    public static String getMusicStopAction(Context context) {
        return MusicService.ACTION_STOP;
    }

    public static boolean isDarkTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isPermissionsGranted(Context context, String... permissions) {
        return PermissionUtils.isPermissionsGranted(context, permissions);
    }

    /**
     * date_modified is in seconds, as MediaStore gives it.
     */
    public static boolean isVideoRecentAdd(VideoEntity videoEntity) {
        if (videoEntity == null) return false;
        long modified = videoEntity.getDateModified() * 1000L;
        return System.currentTimeMillis() - modified < RECENT_MS;
    }
}
