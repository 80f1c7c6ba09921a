/*
 * Sets up the process once and keeps the static state the screens read and write: bar sizes, theme
 * and skin, the duration filter and one-shot flags. onCreate stores the instance first and
 * measures the screen. It then starts ads, the marquee and the theme, loads saved settings into
 * the statics, registers GuideStarter and hands one WidgetBridge to both widget managers. Shared
 * view models come from a ViewModelStore owned here for the life of the process, and the
 * AdConfigApplication answers switch ads off.
 */
package fenvaro.music.player.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import adcore.AdConfigApplication;
import adsdk.AdSdk;
import app.media2.EffectSettings;
import app.media2.MarqueeHelper;
import com.fenvaro.music.base.ui.utils.SongLoader;
import com.fenvaro.musicwidget.utils.WidgetAppManager;
import com.fenvaro.musicwidget.utils.WidgetServiceManager;
import fenvaro.music.player.guide.GuideActivity;
import fenvaro.music.player.service.WidgetBridge;
import theme.BackgroundHelper;

/**
 * The application. Its statics are the process-wide state the screens read: the screen and
 * system bar sizes measured at start, the current theme and skin, the minimum track duration and
 * a few one-shot flags. It also owns the view models shared between activities and answers the
 * ads code's config questions.
 */
public class BaseApplication extends Application implements ViewModelStoreOwner, AdConfigApplication {

    /** Theme values of currentTheme; 0 is the default dark theme. */
    public static final int lightTheme = 1;
    public static final int translucentTheme = 2;

    /** The skin name of the built-in skin, the one in use until another is applied. */
    public static final String defaultSkin = "";

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static BaseApplication instance;

    /** Screen width in pixels, measured at start. */
    public static int screenWidth;
    /**
     * Status and navigation bar heights in pixels from the system dimens, 0 when a dimen is not
     * found.
     */
    public static int statusBarHeight;
    public static int navigationBarHeight;
    /** True when the device draws a software navigation bar. */
    public static boolean hasNavigationBar;
    /** True while the navigation bar is on screen; NavBarObserver follows the window insets. */
    public static boolean navigationBarShown;
    /** True because the screens draw behind the status bar (layout fullscreen). */
    public static boolean isFullScreen = true;
    public static boolean statusBarEnabled = true;
    public static boolean immersiveEnabled;

    public static int currentTheme;
    public static String currentSkin = defaultSkin;
    /** Set when a skin is applied, so the restarted screens know they come from a skin change. */
    public static boolean skinChanged;

    /**
     * Tracks shorter than this many seconds are left out of the library, the queue and the
     * recent and most-played lists; 0 keeps every track.
     */
    public static int filterSeconds;

    /**
     * Loaded from EffectSettings at start.
     */
    public static boolean pagerGuideShown;
    /** False until the marquee settings were opened once; the sidebar icon shows a dot until then. */
    public static boolean marqueeOpened;
    /** Set when the user leaves through the exit dialog, cleared when MainActivity starts again. */
    public static boolean exited;

    /**
     * Holds the view models from getAppViewModelProvider; nothing here clears it, so they live as
     * long as the process.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private ViewModelProvider appViewModelProvider;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else, so code reached from the calls below can already use
        // getInstance.
        instance = this;
        // Measured early, so the size statics are filled before any screen reads them.
        measureScreen();
        AdSdk.init(this);
        MarqueeHelper.initMarquee(this);
        // Reapplies the theme that BackgroundHelper has saved.
        BackgroundHelper.applyTheme(this, BackgroundHelper.currentTheme(this), false);
        pagerGuideShown = EffectSettings.getInstance(this).isPagerGuideShown();
        filterSeconds = SongLoader.getDefaultDuration(this);
        marqueeOpened = getSharedPreferences("setting_preference", Context.MODE_PRIVATE)
                .getBoolean("marquee_opened", false);
        registerActivityLifecycleCallbacks(new GuideStarter());
        // One bridge serves both widget managers, so widget service and app calls reach the same
        // object.
        WidgetBridge widgetBridge = new WidgetBridge();
        WidgetServiceManager.getInstance().setManager(widgetBridge);
        WidgetAppManager.getInstance().setManager(widgetBridge);
    }

    /**
     * The first start opens the guide over the launcher's home screen; the guide clears the
     * show_guide setting and goes back to the home screen (or the theme choice) when it ends.
     */
    private static final class GuideStarter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            Intent intent = activity.getIntent();
            // Fires only for a fresh launcher start while show_guide is set; a recreated activity
            // has saved state, so the guide never reopens over it.
            if (savedInstanceState == null && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                    && EffectSettings.getInstance(activity).isShowGuide()) {
                activity.startActivity(new Intent(activity, GuideActivity.class));
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }

    private void measureScreen() {
        Resources resources = getResources();
        screenWidth = resources.getDisplayMetrics().widthPixels;
        statusBarHeight = getSystemDimension(resources, "status_bar_height");
        navigationBarHeight = getSystemDimension(resources, "navigation_bar_height");
        // getIdentifier returns 0 when the platform has no such flag, and then a nonzero bar
        // height alone decides; otherwise both must agree, so a height of 48 px with the flag
        // false means no bar.
        int showId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        hasNavigationBar = navigationBarHeight > 0
                && (showId == 0 || resources.getBoolean(showId));
        // A bar that exists is assumed visible at start.
        navigationBarShown = hasNavigationBar;
    }

    private static int getSystemDimension(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        // Ids from getIdentifier are positive when found, so 0 marks a missing dimen and yields a
        // height of 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Makes name the current skin; an empty name goes back to the built-in one.
     */
    public static void changeSkin(String name) {
        // A null name counts as empty too.
        currentSkin = TextUtils.isEmpty(name) ? defaultSkin : name;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    /**
     * View models from this provider live as long as the process, so every activity that asks
     * for one gets the same instance.
     */
    public ViewModelProvider getAppViewModelProvider() {
        // Created on the first call and reused; the AndroidViewModelFactory lets view models take
        // the Application.
        if (appViewModelProvider == null) {
            appViewModelProvider = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(this));
        }
        return appViewModelProvider;
    }

    /** No ad unit ids or ad config ship with this build, so every key answers "". */
    @Override
    public String getConfigString(int index, int key) {
        return "";
    }

    @Override
    public String getAdUnit(int adIndex, int adType) {
        return "";
    }

    /** Without ad unit ids there is nothing to request, so ads are off. */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isDebug() {
        // Tests the debuggable bit of the installed app's flags, so the answer follows the build,
        // not a runtime switch.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Debuggable builds register the device as a test device. */
    @Override
    public boolean isTestDeviceEnabled() {
        return isDebug();
    }

    /** A music player keeps video ads silent so they never play over the music. */
    @Override
    public boolean isAppMuted() {
        return true;
    }
}
