/*
 * An immutable label and icon pair. An icon id of 0 tells the sheet's adapter to set no icon.
 */
package sheet;

/** One entry of an option sheet: its label and icon. */
public class BottomOption {
    private final String title;
    private final int iconRes;

    public BottomOption(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
