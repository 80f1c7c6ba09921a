package dialog;

/**
 * Passes a null Context to PopupWindow.
 */
public abstract class BasePopupDefaults extends BasePopup {
    public static int DEFAULT_LEVEL = 3;

    protected BasePopupDefaults() {
        super(null);
    }
}
