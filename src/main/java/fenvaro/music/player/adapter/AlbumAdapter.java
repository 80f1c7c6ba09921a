/*
 * Feeds album id, title and song count into GroupAdapter's rows under artwork type 2. When no
 * artwork was chosen, it uses the album art URI that SongLoader builds from the album id.
 */
package fenvaro.music.player.adapter;

import com.fenvaro.music.base.data.entity.Album;
import com.fenvaro.music.base.ui.utils.SongLoader;

import java.util.List;

/** The rows of the album lists. */
public class AlbumAdapter extends GroupAdapter<Album> {
    public AlbumAdapter(int layoutResId, List<Album> data, int layoutMode) {
        super(layoutResId, data, layoutMode);
    }

    @Override
    protected long idOf(Album item) {
        return item.getId();
    }

    @Override
    protected String nameOf(Album item) {
        return item.getTitle();
    }

    @Override
    protected int songCountOf(Album item) {
        return item.getSongCount();
    }

    @Override
    protected int artworkType() {
        return 2;
    }

    @Override
    protected String defaultArtwork(Album item) {
        // Reached only when no saved artwork path exists for this album.
        return SongLoader.albumArtUri(item.getId());
    }
}
