/* Stand-in for the maker's promotion SDK (net.fenvaro.android.xmlparser, not served): only what the
 * project calls. No promotion is available: the gift list is empty, there is no badge, no update,
 * no sidebar or exit promotion, and ads are not removed (see AdConfig). Rating opens the app's store
 * page, without a dialog first. */
package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class PromotionSdk {
    private static final ArrayList<Object> gifts = new ArrayList<>();

    private PromotionSdk() {}

    /** Reads the promotion list from an asset path: there is none here. */
    public static void loadConfig(Context context, String assetPath) {
    }

    /** Starts the SDK; the listener is told, on the main thread, that the gift list is empty. */
    public static void init(Activity activity, final GiftListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onTracksReceived(new ArrayList<>()));
    }

    public static void release(Application application) {
        gifts.clear();
    }

    /** Keeps the list a listener received (always empty here). */
    public static void setGiftList(ArrayList<?> list) {
        gifts.clear();
        if (list != null) gifts.addAll(list);
    }

    public static void notifyGiftsLoaded(Context context) {
    }

    public static boolean isBadgeHidden() {
        return true;
    }

    public static int getBadgeCount() {
        return 0;
    }

    /** Shows the promoted app in the drawer header: nothing to show, so the views are hidden. */
    public static void showSidebarPromotion(Activity activity, View iconLayout, ImageView icon, TextView appInfo) {
        if (iconLayout != null) iconLayout.setVisibility(View.GONE);
        if (appInfo != null) appInfo.setVisibility(View.GONE);
    }

    public static boolean isAdsRemoved(Context context) {
        return AdConfig.isAdRemoved(context);
    }

    /** Opens the app's page in the store app; nothing happens where no store app is installed. */
    public static void showRateDialog(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
        }
    }

    /** The exit promotion: there is none, so nothing is shown. */
    public static void onExit(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode) {
    }

    public static boolean hasPendingUpdate() {
        return false;
    }

    public static void applyUpdate(Activity activity) {
    }

    /** Preloads the SDK's ads: there are none, so nothing is loaded and the callback is not
     *  called. */
    public static void preloadAds(Activity activity, com.fenvaro.promotion.ads.helper.AdLoadCallback callback) {
    }
}
