/*
 * Static wrappers around MarqueeManager, MarqueeConfig and the marquee settings screen. Visibility
 * is decided in updateMarqueeVisibility, which combines the marquee preference with MusicPlayer's
 * playing state; postRefreshMarquee runs that same decision later from the view's message queue.
 * setMarqueeVisible instead sets visibility directly with no checks. applyMarqueeTheme tints app
 * drawables with the accent color and builds a MarqueeConfig from them and the app's colors.
 */
package app.media2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fenvaro.marquee.MarqueeConfig;
import com.fenvaro.marquee.MarqueeManager;
import com.fenvaro.marquee.MarqueeSmallCircleView;
import com.fenvaro.marquee.ui.MarqueeSettings3Activity;
import com.fenvaro.marquee.view.MarqueeView;

import fenvaro.music.player.service.MusicService;
import player.MusicPlayer;
import resource.ResourceHelper;

import musicplayer.bass.equalizer.R;

/**
 * Helper class for managing marquee functionality
 */
public abstract class MarqueeHelper {

    /**
     * Stops any active marquee display
     */
    public static void stopMarquee(MarqueeView marqueeView, MarqueeSmallCircleView smallCircleView) {
        MarqueeManager.stop();
    }

    /**
     * Initialize the marquee manager
     */
    public static void initMarquee(Application application) {
        MarqueeManager.init(application);
    }

    /**
     * Refresh marquee state based on current preferences
     */
    private static void refreshMarqueeState(Context context, MarqueeView marqueeView) {
        // Performs the same check as updateMarqueeVisibility; it is reached only through the
        // lambda posted by postRefreshMarquee.
        updateMarqueeVisibility(context, marqueeView);
    }

    /**
     * Open marquee settings activity
     */
    public static void openMarqueeSettings(Activity activity) {
        Intent intent = new Intent(activity, MarqueeSettings3Activity.class);
        // The result returns to this activity's onActivityResult with request code 1013, so that
        // method must test for the same number.
        activity.startActivityForResult(intent, 1013);
    }

    /**
     * Posts a marquee refresh to the view's message queue
     */
    public static void postRefreshMarquee(Context context, MarqueeView marqueeView) {
        if (marqueeView != null) {
            // View.post queues the refresh to run on the UI thread after messages already queued,
            // so it can be called from other threads; a null view is skipped.
            marqueeView.post(() -> refreshMarqueeState(context, marqueeView));
        }
    }

    /**
     * Shows the small marquee view
     */
    public static void showSmallMarquee(Context context, MarqueeSmallCircleView smallCircleView) {
        MarqueeManager.showSmall(context, smallCircleView);
    }

    /**
     * Updates marquee visibility based on music player and preference settings
     */
    public static void updateMarqueeVisibility(Context context, MarqueeView marqueeView) {
        MusicService.Player musicService = MusicPlayer.getPlayer();

        if (musicService != null) {
            // Only show marquee if music is playing AND user has enabled the marquee setting
            // Showing needs the "marquee_enable" preference, which is false when absent, and
            // active playback.
            boolean shouldShowMarquee = MarqueeManager.isEnabled(context) && MusicPlayer.isPlaying();
            // Example: marquee enabled but playback paused gives false, so refresh hides the
            // marquee.
            MarqueeManager.refresh(context, marqueeView, shouldShowMarquee);
        } else {
            // Hide marquee when no player is available
            MarqueeManager.refresh(context, marqueeView, false);
        }
    }

    /**
     * Sets whether the marquee view is visible
     */
    public static void setMarqueeVisible(Context context, boolean visible, MarqueeView marqueeView) {
        // Passes visibility straight through, without the player and preference check of
        // updateMarqueeVisibility.
        MarqueeManager.setVisible(context, marqueeView, visible);

    }

    public static void applyMarqueeTheme(Context context) {
        // Any exception before build(), for example from a drawable lookup or a tint call, is
        // printed, and then no config is built.
        try {


        Drawable icon = ResourceHelper.getDrawable(AppUtils.getAppContext(), R.drawable.marquee_home_button1_open);
        Drawable no = ResourceHelper.getDrawable(AppUtils.getAppContext(), R.drawable.marquee_home_button_no);
        // Each tinted drawable gets the accent color as a single-state ColorStateList, so it shows
        // that color in every state.
        icon.setTintList(ColorStateList.valueOf(ResourceHelper.getColor(context, R.color.colorAccent)));
        no.setTintList(ColorStateList.valueOf(ResourceHelper.getColor(context, R.color.colorAccent)));
        Drawable drawable1 = ResourceHelper.getDrawable(context, R.drawable.eq_sound_effect_tempo_button012);
        drawable1.setTintList(ColorStateList.valueOf(ResourceHelper.getColor(context, R.color.colorAccent)));

        Drawable drwable2 = ResourceHelper.getDrawable(context, R.drawable.marquee_home_bg1_2);
        drwable2.setTintList(ColorStateList.valueOf(ResourceHelper.getColor(context, R.color.colorAccent)));


        // Mixes the four tinted drawables with untinted ones for the tempo-off, equalizer and
        // equalizer-off states, sets primary, accent and highlight colors plus three default
        // colors, and turns options off with setOptionEnabled(false).
        MarqueeConfig.builder()
                .setDefaultColor1(ResourcesCompat.getColor(context.getResources(), R.color.marquee_color_default_1, null))
                .setDefaultColor2(ResourcesCompat.getColor(context.getResources(), R.color.marquee_color_default_2, null))
                .setDefaultColor3(ResourcesCompat.getColor(context.getResources(), R.color.marquee_color_default_3, null))
                .setPrimaryColor(ResourceHelper.getColor(context, R.color.colorPrimary))
                .setOpenButtonDrawable(icon)
                .setNoButtonDrawable(no).setTempoButtonDrawable(drawable1)
                .setTempoButtonOffDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.eq_sound_effect_tempo_button01_off2, null))
                .setEqualizerDrawable(ResourceHelper.getDrawable(AppUtils.getAppContext(), R.drawable.marquee_bass_equalizer))
                .setBackgroundDrawable(drwable2)
                .setEqualizerOffDrawable(context.getResources().getDrawable(R.drawable.marquee_bass_off_equalizer))
                .setAccentColor(ResourceHelper.getColor(context, R.color.colorAccent))
                .setOptionEnabled(false)
                .setHighlightColor(ResourceHelper.getColor(context, R.color.colorAccent))
                // Runs again on every theme change, so each call publishes.
                .setApplyOnce(false)
                .build();

        } catch (Exception e) {
            e.printStackTrace();
        }
}
}
