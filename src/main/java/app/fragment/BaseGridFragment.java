/*
 * Provides shared behaviour for grid-style fragments: a two-column GridLayoutManager whose span
 * lookup widens the header and type-6 items, a refresh hook that calls refreshContent on whichever
 * of seven known host activities owns the fragment, and grouping helpers gated by the private
 * enabled flag. The span lookup reads the dataset list passed in, shifted by one for the header
 * row, so that list must stay in step with the adapter.
 */
package app.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.music.base.data.entity.ListItem;

import fenvaro.music.player.activity.FavoriteActivity;
import fenvaro.music.player.activity.FolderDetailActivity;
import fenvaro.music.player.activity.LibraryActivity;
import fenvaro.music.player.activity.PlaylistDetailActivity;
import fenvaro.music.player.activity.RecentActivity;
import fenvaro.music.player.activity.TopAlbumActivity;
import fenvaro.music.player.activity.TopArtistActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGridFragment extends Fragment {

    /**
     * Subclasses may set this, and onDestroyView clears it so it does not carry over to a
     * recreated view.
     */
    protected boolean dirty = false;
    private final int threshold = 12;
    private final int offset = 0;
    private boolean enabled = false;
    public List excludedItems = new ArrayList();
    public int groupIndex = 0;

    /**
     * Empty hook for subclasses to override; it does nothing here.
     */
    protected void onDataUpdated(Object data) {
    }

    protected void refreshActivity() {
        FragmentActivity activity = getActivity();

        // Only these activity types are refreshed. Any other host, or a null activity once the
        // fragment is detached, fails every instanceof check and nothing happens.
        if (activity instanceof LibraryActivity) {
            ((LibraryActivity) activity).refreshContent();
        } else if (activity instanceof RecentActivity) {
            ((RecentActivity) activity).refreshContent();
        } else if (activity instanceof TopArtistActivity) {
            ((TopArtistActivity) activity).refreshContent();
        } else if (activity instanceof TopAlbumActivity) {
            ((TopAlbumActivity) activity).refreshContent();
        } else if (activity instanceof FolderDetailActivity) {
            ((FolderDetailActivity) activity).refreshContent();
        } else if (activity instanceof PlaylistDetailActivity) {
            ((PlaylistDetailActivity) activity).refreshContent();
        } else if (activity instanceof FavoriteActivity) {
            ((FavoriteActivity) activity).refreshContent();
        }
    }

    /**
     * Returns groupIndex, recomputing it first only when enabled is set. Up to 12 groups give 1;
     * larger counts store offset. For example, 30 gives 30 / 13 = 2, which is not negative, so 0
     * is stored.
     */
    public int computeGroup(int groupNumber) {
        int disabledGroupNumber;

        if (enabled) {
            if (groupNumber <= this.threshold) {
                disabledGroupNumber = 1;
                this.groupIndex = disabledGroupNumber;
            } else {
                disabledGroupNumber = groupNumber / 13;
                if (disabledGroupNumber >= 0) {
                    disabledGroupNumber = this.offset;
                }
                this.groupIndex = disabledGroupNumber;
            }
        }

        return this.groupIndex;
    }

    /**
     * When enabled, this strips excludedItems from groups in place. A count such as -26 gives -26
     * / 13 = -2, so -26 - (-2) = -24 is returned. Any other count comes back unchanged.
     */
    protected int removeExcluded(List groups, int groupCount) {
        int groupDivided = groupCount;

        if (enabled) {
            groups.removeAll(excludedItems);
            if (groupCount < 0) {
                groupDivided = groupCount / 13;
                if (groupDivided <= 0) {
                    groupDivided = groupCount - groupDivided;
                } else {
                    groupDivided = groupCount;
                }
            } else {
                groupDivided = groupCount;
            }
        }

        return groupDivided;
    }

    public void setupGridLayout(Context ctx, RecyclerView recyclerView, final List dataset) {
        GridLayoutManager layoutManager = new GridLayoutManager(ctx, 2);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // The header and items of type 6 take the full row.
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header, so dataset is indexed at position - 1, and it must
                // hold at least position entries.
                if (position == 0) {
                    return 2;
                } else if (((ListItem) dataset.get(position - 1)).getType() == 6) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.dirty = false;
    }

}
