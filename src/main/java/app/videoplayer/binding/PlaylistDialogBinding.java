/*
 * Holds typed references to the three children of the playlist dialog layout: a RecyclerView, a
 * text view and a view at view_top. inflate inflates the layout unattached, optionally adds it to
 * the parent and passes the root to bind. bind resolves the children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.videoplayer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.videoplayer.LayoutIds;
import com.fenvaro.videoplayer.ViewIds;

public final class PlaylistDialogBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rvPlayList;
    @NonNull
    public final AppCompatTextView tvPlaylist;
    @NonNull
    public final View viewTop;
    @NonNull
    private final LinearLayout rootView;

    private PlaylistDialogBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPlayList,
                                  @NonNull AppCompatTextView tvPlaylist, @NonNull View viewTop) {
        this.rootView = rootView;
        this.rvPlayList = rvPlayList;
        this.tvPlaylist = tvPlaylist;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaylistDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns the dialog's own root; addView below attaches
        // it when asked and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.video_layout_dialog_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaylistDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // rv_play_list is searched first, so if every child is missing the message names
            // rv_play_list.
            id = ViewIds.rv_play_list;
            RecyclerView rvPlayList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvPlayList == null) {
                break missingId;
            }

            id = ViewIds.tv_playlist;
            AppCompatTextView tvPlaylist = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPlaylist == null) {
                break missingId;
            }

            id = ViewIds.view_top;
            // view_top is the same id constant that the more dialog binds, but each binding
            // searches only its own root, so the two lookups never mix.
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all three children are found, so a missing
            // child is reported before a wrong root type.
            return new PlaylistDialogBinding((LinearLayout) rootView, rvPlayList, tvPlaylist,
                    viewTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
