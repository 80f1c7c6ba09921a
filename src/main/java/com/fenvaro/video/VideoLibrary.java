/*
 * Holds the video module's settings that a host app may replace. init stores one instance in a
 * static field, and every static getter reads that instance or, before init, a fresh instance with
 * the field defaults. The setters chain on an instance, so the app builds one and hands it to
 * init. intentToVideoEditor turns a path into a uri that other apps can open and launches an edit
 * intent. The ad methods forward to the AdManager of the current VideoConfig when one is set.
 */
package com.fenvaro.video;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvaro.videoconfig.AdManager;
import com.fenvaro.videoconfig.VideoConfig;
import com.fenvaro.videoconfig.VideoConfigHolder;

import java.io.File;

import musicplayer.bass.equalizer.R;

/**
 * The video module's view of its host app: display options and the app's ads. The app may set
 * its own with {@link #init}; until then the defaults below are used, with ads through the app's
 * video configuration ({@link VideoConfigHolder}).
 */
public class VideoLibrary {
    /**
     * volatile so that an init on one thread is seen by getters on any other thread.
     */
    private static volatile VideoLibrary sInstance;

    private boolean defaultShowWithGrid;
    private int navigationBarColor = -77;
    private boolean lightNavigation;
    private boolean playInBackground = true;
    private boolean withRecycleBin;

    public static void init(VideoLibrary library) {
        // Passing null sends every getter back to the defaults.
        sInstance = library;
    }

    private static VideoLibrary get() {
        VideoLibrary library = sInstance;
        // Without init, each call builds a new default object, so setters called on it are never
        // kept; the defaults are grid off, colour -77, lightNavigation false, background play on
        // and no recycle bin.
        return library != null ? library : new VideoLibrary();
    }

    /**
     * Setters take effect at once on an instance already passed to init, since the getters read
     * the live object.
     */
    public VideoLibrary setDefaultShowWithGrid(boolean defaultShowWithGrid) {
        this.defaultShowWithGrid = defaultShowWithGrid;
        return this;
    }

    public VideoLibrary setNavigationBarColor(int navigationBarColor, boolean lightNavigation) {
        this.navigationBarColor = navigationBarColor;
        this.lightNavigation = lightNavigation;
        return this;
    }

    public VideoLibrary setPlayInBackground(boolean playInBackground) {
        this.playInBackground = playInBackground;
        return this;
    }

    public VideoLibrary setWithRecycleBin(boolean withRecycleBin) {
        this.withRecycleBin = withRecycleBin;
        return this;
    }

    public static boolean getDefaultShowWithGrid() {
        return get().defaultShowWithGrid;
    }

    /**
     * -77 means the screens keep the theme's navigation bar colour.
     */
    public static int getNavigationBarColor() {
        return get().navigationBarColor;
    }

    public static boolean isLightNavigation() {
        return get().lightNavigation;
    }

    public static boolean getPlayInBackground() {
        return get().playInBackground;
    }

    public static boolean isWithRecycleBin() {
        return get().withRecycleBin;
    }

    /**
     * Hands the video (its content uri, or a file path, by its MediaStore uri or else the app's file
     * provider) to an editor app of the host: ACTION_EDIT with read and write grants. Without an
     * editor a toast says so.
     */
    public static void intentToVideoEditor(Context context, String path) {
        // A content: path is used as it is; anything else counts as a file path, and for example
        // /storage/x/a.mp4 is first looked up in MediaStore by its _data column.
        Uri uri = path.startsWith(ContentResolver.SCHEME_CONTENT + ":") ? Uri.parse(path) : null;
        if (uri == null) {
            // The cursor may be null; try-with-resources closes it on every path and accepts a
            // null resource.
            try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_id"}, "_data=?", new String[]{path}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
            }
        }
        if (uri == null) {
            // The authority must match a provider declared as packageName + .video_fileprovider,
            // and getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".video_fileprovider", new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_EDIT).setDataAndType(uri, "video/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A context with no Activity in its wrapper chain needs NEW_TASK to start an activity.
        if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.not_found, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showBannerAds(ViewGroup container) {
        VideoConfig config = VideoConfigHolder.getConfig();
        AdManager adManager = config != null ? config.getAdManager() : null;
        // Nothing is shown without a configured ad manager, or without an Activity behind the
        // container's context.
        Activity activity = findActivity(container.getContext());
        if (adManager != null && activity != null) adManager.showBanner(activity, container);
    }

    /**
     * Interstitials run through the app's ad gate when a screen closes.
     */
    public static void showInterstitialAds(Activity activity) {
        VideoConfig config = VideoConfigHolder.getConfig();
        AdManager adManager = config != null ? config.getAdManager() : null;
        if (adManager != null) adManager.showInterstitial(activity);
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until it finds an Activity; a base context that is not a
        // wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
