package dialog;

import android.content.Context;

/**
 * Passes the caller's Context on to PopupWindow.
 */
public abstract class BasePopupDefaults extends BasePopup {
    public static int DEFAULT_LEVEL = 3;

    protected BasePopupDefaults(Context context) {
        super(context);
    }
}
