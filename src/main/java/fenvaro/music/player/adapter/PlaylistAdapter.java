/*
 * Binds playlist rows through GroupAdapter under artwork type 7, using the playlist's id, name and
 * song count. In selectable mode, convert runs the shared binding first and then shows the
 * selection mark with the playlist's isSelected state. pageType is only stored for the host to
 * read back.
 */
package fenvaro.music.player.adapter;

import com.fenvaro.music.base.data.entity.Playlist;

import java.util.List;

/**
 * The rows of the playlist lists (PlaylistListFragment): name, song count, artwork and the
 * options button; with selectable, the selection mark shows the playlist's selected state.
 */
public class PlaylistAdapter extends GroupAdapter<Playlist> {
    /**
     * Fixed at construction; when false the selection mark stays hidden, as GroupAdapter leaves
     * it.
     */
    private final boolean selectable;
    /** PlaylistListFragment's page type (TYPE_PLAYLIST, TYPE_FAVORITE, TYPE_ADD_TO_PLAYLIST). */
    private final int pageType;

    public PlaylistAdapter(int layoutResId, List<Playlist> data, boolean selectable, int layoutMode, int pageType) {
        super(layoutResId, data, layoutMode);
        this.selectable = selectable;
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }

    @Override
    protected long idOf(Playlist item) {
        return item.getId();
    }

    @Override
    protected String nameOf(Playlist item) {
        return item.getName();
    }

    @Override
    protected int songCountOf(Playlist item) {
        return item.getSongCount();
    }

    @Override
    protected int artworkType() {
        return 7;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Playlist item) {
        // Must run first: the shared binding hides the mark, and this override turns it back on.
        super.convert(helper, item);
        if (selectable) {
            helper.setGone(musicplayer.bass.equalizer.R.id.cb_select, true);
            helper.setChecked(musicplayer.bass.equalizer.R.id.cb_select, item.isSelected());
        }
    }
}
