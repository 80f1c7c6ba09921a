/*
 * Holds int id constants for the offline dialog's advertiser name, image and text.
 */
package app.ads;

public abstract class OfflineDialogIds {

    public static final int offline_dialog_advertiser_name = 2131297596;
    public static final int offline_dialog_image           = 2131297597;
    public static final int offline_dialog_text            = 2131297598;
}
