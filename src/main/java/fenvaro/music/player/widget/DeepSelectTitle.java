/*
 * Inflates the selection bar. Its back and select-all buttons forward clicks to a
 * TitleClickListener that is read at click time. setSelectedCount drives the count text and the
 * lit state of select-all. showSelectTitle shows or hides the bar, records whether the selection
 * belongs to a playlist for callers to read through isInPlaylist, and clears the count on hide.
 * The listener can be read back through getSelectTitleOnClickListener, so other views can send
 * their clicks to the same listener.
 */
package fenvaro.music.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenvaro.music.player.base.BaseApplication;
import listener.TitleClickListener;
import musicplayer.bass.equalizer.R;

/**
 * The title bar of the list screens while songs are selected: a back arrow that leaves selection,
 * the count of selected songs and a select-all button. Its clicks, and those of the screen's
 * bottom selection bar, go to the TitleClickListener set with setSelectTitleOnClickListener.
 */
public class DeepSelectTitle extends RelativeLayout {
    private final View bar;
    private final TextView countText;
    private final ImageView selectAllIcon;
    private TitleClickListener listener;
    /**
     * Kept while the bar is hidden; only the next showSelectTitle replaces it.
     */
    private boolean inPlaylist;

    public DeepSelectTitle(Context context) {
        this(context, null);
    }

    public DeepSelectTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.deep_select_title, this, true);
        bar = findViewById(R.id.select_bar);
        countText = findViewById(R.id.select_count);
        selectAllIcon = findViewById(R.id.select_all_icon);
        findViewById(R.id.select_back).setOnClickListener(v -> {
            if (listener != null) listener.onBackClick();
        });
        selectAllIcon.setOnClickListener(v -> {
            if (listener != null) listener.onSelectAllClick();
        });
        // Starts at "0 selected" with select-all unlit, so the count text is never left empty.
        setSelectedCount(0, 0);
    }

    public void setSelectTitleOnClickListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public TitleClickListener getSelectTitleOnClickListener() {
        return listener;
    }

    /** Leaves room for the status bar, which the screens draw under. */
    public void setAddStatusHeight(boolean add) {
        // false sets the top padding to 0, replacing whatever top padding the layout gave the bar.
        bar.setPadding(bar.getPaddingLeft(), add ? BaseApplication.statusBarHeight : 0,
                bar.getPaddingRight(), bar.getPaddingBottom());
    }

    /**
     * Shows or hides the bar; inPlaylist: the selection is in a playlist, so it offers "remove
     * from playlist" in place of "delete".
     */
    public void showSelectTitle(boolean show, boolean inPlaylist) {
        this.inPlaylist = inPlaylist;
        setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            // Hiding resets the count, so the next show does not briefly display the previous
            // selection.
            setSelectedCount(0, 0);
        }
    }

    public boolean isInPlaylist() {
        return inPlaylist;
    }

    /** "n selected"; the select-all button is lit when all of total are selected. */
    public void setSelectedCount(int selected, int total) {
        countText.setText(getResources().getString(R.string.select_count_format, selected));
        // total 0 never lights the button, even though 0 >= 0. For example, 5 of 5 lights it,
        // while 4 of 5 and 0 of 0 do not.
        selectAllIcon.setSelected(total > 0 && selected >= total);
    }

    public CharSequence getCountText() {
        return countText.getText();
    }
}
