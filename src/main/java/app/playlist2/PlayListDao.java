/*
 * Data-access contract for PlayList records: insert, update, delete, lookups by id or title, a
 * title-only update, and both a one-off and an observable full list.
 */
package app.playlist2;

import androidx.lifecycle.LiveData;

import com.fenvaro.videostore.po.PlayList;

import java.util.List;

public interface PlayListDao {
    void insert(PlayList pl);

    List<PlayList> getAllPlayLists();

    LiveData<List<PlayList>> getAll();

    void update(PlayList pl);

    void delete(PlayList pl);

    PlayList getById(long id);


    PlayList findByTitle(String title);

    void updateTitle(long id, String title);
}
