/*
 * Feeds artist id, title and song count into GroupAdapter's rows under artwork type 3. With no
 * defaultArtwork override, an artist without saved artwork passes null to ImageLoader along with
 * the library_ic_album2 fallback.
 */
package fenvaro.music.player.adapter;

import com.fenvaro.music.base.data.entity.Artist;


import java.util.List;

/** The rows of the artist lists. */
public class ArtistAdapter2 extends GroupAdapter<Artist> {
    public ArtistAdapter2(int layoutResId, List<Artist> data, int layoutMode) {
        super(layoutResId, data, layoutMode);
    }

    @Override
    protected long idOf(Artist item) {
        return item.getId();
    }

    @Override
    protected String nameOf(Artist item) {
        return item.getTitle();
    }

    @Override
    protected int songCountOf(Artist item) {
        return item.getSongCount();
    }

    @Override
    protected int artworkType() {
        return 3;
    }

}
