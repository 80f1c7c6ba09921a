/*
 * Feeds genre id, title and song count into GroupAdapter's rows under artwork type 5. With no
 * defaultArtwork override, a genre without saved artwork passes null to ImageLoader along with the
 * library_ic_album2 fallback.
 */
package fenvaro.music.player.adapter;

import com.fenvaro.music.base.data.entity.Genres;


import java.util.List;

/** The rows of the genres lists. */
public class GenresAdapter extends GroupAdapter<Genres> {
    public GenresAdapter(int layoutResId, List<Genres> data, int layoutMode) {
        super(layoutResId, data, layoutMode);
    }

    @Override
    protected long idOf(Genres item) {
        return item.getId();
    }

    @Override
    protected String nameOf(Genres item) {
        return item.getTitle();
    }

    @Override
    protected int songCountOf(Genres item) {
        return item.getSongCount();
    }

    @Override
    protected int artworkType() {
        return 5;
    }

}
