/*
 * Feeds folder id, name and song count into GroupAdapter's rows under artwork type 6. With no
 * defaultArtwork override, a folder without saved artwork passes null to ImageLoader along with
 * the library_ic_album2 fallback.
 */
package fenvaro.music.player.adapter;

import com.fenvaro.music.base.data.entity.Folder;

import java.util.List;

/** The rows of the folder list. */
public class FolderAdapter extends GroupAdapter<Folder> {
    public FolderAdapter(int layoutResId, List<Folder> data, int layoutMode) {
        super(layoutResId, data, layoutMode);
    }

    @Override
    protected long idOf(Folder item) {
        return item.getId();
    }

    @Override
    protected String nameOf(Folder item) {
        return item.getName();
    }

    @Override
    protected int songCountOf(Folder item) {
        return item.getSongCount();
    }

    @Override
    protected int artworkType() {
        return 6;
    }
}
