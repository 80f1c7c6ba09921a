/*
 * Base class of click handlers for the title bar and the selection bar. Every method is an empty
 * hook, so a screen subclasses it and overrides only the buttons it shows. The groups cover the
 * title bar, the sort menu entries, the selection bar and the library page buttons.
 */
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

    /**
     * The equalizer button.
     */
    public void onEqualizerClick() {
    }

    /**
     * The theme button.
     */
    public void onThemeClick() {
    }

    /** The promotion gift badge. */
    public void onGiftClick(GiftBadgeActionView item) {
    }

    /** The right-hand "more" button of the list screens. */
    public void onMenuIconClick() {
    }

    /** The multi-select button: the list enters selection. */
    public void onMultiSelectClick() {
    }

    /** Leaves selection from the title bar. */
    public void onCancelClick() {
    }

    /** The view-as button (grid or list). */
    public void onViewAsClick() {
    }

    /** The rename button (favourites: save them as a playlist). */
    public void onRenameClick() {
    }

    /** The sort menu entries, in the order the screen's sort menu lists them. */
    public void onSortItem0Click() {
    }

    /**
     * Numbered by menu position, not by sort key, so the meaning of each index depends on the
     * screen's menu.
     */
    public void onSortItem1Click() {
    }

    public void onSortItem2Click() {
    }

    public void onSortItem3Click() {
    }

    public void onSortItem4Click() {
    }

    public void onSortItem5Click() {
    }

    public void onSortItem6Click() {
    }

    public void onSortItem7Click() {
    }

    // ---- the selection bar (fenvaro.music.player.widget.DeepSelectTitle)

    /** Its back arrow: leaves selection. */
    public void onBackClick() {
    }

    /**
     * Selects every row of the list.
     */
    public void onSelectAllClick() {
    }

    /**
     * Plays the selected songs.
     */
    public void onPlayClick() {
    }

    /**
     * Adds the selection to the play queue.
     */
    public void onAddToQueueClick() {
    }

    /**
     * Adds the selection to a playlist.
     */
    public void onAddToPlaylistClick() {
    }

    /**
     * Deletes the selection.
     */
    public void onDeleteClick() {
    }

    /**
     * Takes the selection out of the playlist being shown.
     */
    public void onRemoveFromPlaylistClick() {
    }

    /**
     * Opens further actions for the selection.
     */
    public void onMoreClick() {
    }

    /** The library's page buttons, when a list's own title offers them (LibraryActivity.switchPage). */
    public void onPage0Selected() {
    }

    /**
     * Like onPage0Selected, the number is the page's position among the library pages.
     */
    public void onPage1Selected() {
    }

    public void onPage2Selected() {
    }

    public void onPage3Selected() {
    }

    public void onPage4Selected() {
    }

    public void onPage5Selected() {
    }
}
