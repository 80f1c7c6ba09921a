/*
 * Holds one int id constant for the offline ads dialog.
 */
package app.ads;

public abstract class OfflineAdsDialogIds {

    public static final int offline_ads_dialog = 2131493244;
}
