package listener;

import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;

/**
 * Clicks on the title bar (fenvaro.music.player.widget.DeepDefaultTitle). Every method is empty,
 * so a screen overrides the buttons it shows.
 */
public abstract class TitleClickListener {

    /** The back arrow. */
    public void onTitleClick() {
    }

    /** The menu button, which opens the side drawer. */
    public void onMenuClick() {
    }

    /** The search box shown in place of the title. */
    public void onSearchClick() {
    }

    /** The search icon. */
    public void onSearchIconClick() {
    }

    public void onEqualizerClick() {
    }

    public void onThemeClick() {
    }

    /** The promotion gift badge. */
    public void onGiftClick(GiftBadgeActionView item) {
    }
}
