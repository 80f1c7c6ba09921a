/*
 * Holds drawable resource ids as int constants; the values ascend but jump from 2131689475 to
 * 2131689480, so no id can be computed from its neighbour.
 */
package app.resources4;

/**
 * Drawable resource constants.
 */
public abstract class DrawableIds {

    public static final int common_btn_back_black = 2131689472;

    public static final int common_btn_back_black_dark = 2131689473;

    public static final int encrypt_ic_return = 2131689474;

    public static final int encrypt_ic_return_white = 2131689475;

    public static final int ic_delete = 2131689480;

}
