/*
 * Two-method contract: a list of PlayList objects and a removal keyed by a long id.
 */
package app.playlist2;

import java.util.List;

public interface PlayListQuery {
    List<com.fenvaro.videostore.po.PlayList> listAll();
    void removeById(long id);
}
