/*
 * Adds nothing to DividerItemDecoration: it draws the default list divider between items in the
 * given orientation.
 */
package fenvaro.music.player.widget;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/** The line between the rows of the list layouts (orientation: RecyclerView.VERTICAL/HORIZONTAL). */
public class DividerDecoration extends DividerItemDecoration {
    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
