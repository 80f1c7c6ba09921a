/*
 * Holds int id constants named for close-button cross images and the offline dialog's background
 * and icon; as static final literals, callers compile them inline.
 */
package app.ads;

public abstract class CloseButtonIds {

    public static final int admob_close_button_black_circle_white_cross = 2131230889;
    public static final int admob_close_button_white_circle_black_cross = 2131230890;
    public static final int admob_close_button_white_cross = 2131230891;
    public static final int offline_dialog_background = 2131232181;
    public static final int offline_dialog_default_icon_42dp = 2131232182;
}
