/*
 * Shared row binding for the grouped library lists. Subclasses only supply an id, name, song
 * count, artwork type and optional default artwork, and convert builds each row from them. Artwork
 * is looked up first as the path saved under the type's key and the item id, then as
 * defaultArtwork, then as the library_ic_album2 resource. getItemId returns the same id, so stable
 * ids match the items.
 */
package fenvaro.music.player.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.media2.AppUtils;
import app.media2.EffectSettings;
import app.media2.ImageLoader;
import app.media2.IntentActions;
import musicplayer.bass.equalizer.R;

/**
 * The rows of the album, artist, genre and folder lists: name, song count, artwork and the
 * options button (a child click).
 */
public abstract class GroupAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * Stored for the host to read back; convert does not use it.
     */
    private final int layoutMode;

    protected GroupAdapter(int layoutResId, List<T> data, int layoutMode) {
        super(layoutResId, data);
        this.layoutMode = layoutMode;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    protected abstract long idOf(T item);

    protected abstract String nameOf(T item);

    protected abstract int songCountOf(T item);

    /** The kind of item the artwork is kept under (IntentActions.getArtworkKey). */
    protected abstract int artworkType();

    /** The artwork when none was chosen for the item. */
    protected String defaultArtwork(T item) {
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.setText(R.id.tv_title, nameOf(item));
        helper.setText(R.id.tv_artist, AppUtils.getAppContext().getString(R.string.group_song_count, songCountOf(item)));
        // The selection mark is always hidden here; subclasses that allow selection show it again
        // after calling super.
        helper.setGone(R.id.cb_select, false);
        helper.addOnClickListener(R.id.popup_menu);
        String artwork = new EffectSettings(AppUtils.getAppContext())
                .getArtworkPath(IntentActions.getArtworkKey(artworkType()), idOf(item));
        if (artwork == null || artwork.isEmpty()) {
            artwork = defaultArtwork(item);
        }
        ImageLoader.loadUrlOrResource(artwork, R.drawable.library_ic_album2, helper.getView(R.id.iv_cover));
    }

    @Override
    public long getItemId(int position) {
        T item = getItem(position - getHeaderLayoutCount());
        // Header rows shift the data index. Rows outside the data get negative ids, for example -1
        // at position 0 and -2 at position 1, so each one stays distinct.
        return item == null ? -1 - position : idOf(item);
    }
}
