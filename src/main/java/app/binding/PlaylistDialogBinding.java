/*
 * Binds the playlist dialog layout: a LinearLayout root holding a sequential-play image, a
 * RecyclerView for the list and two text views. inflate creates the view tree and passes it to
 * bind. bind looks up the four children by id in order, then builds the binding, or throws naming
 * the first missing id. The binding sets no adapter or listener on any view; it only exposes them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * 播放列表
 */
public final class PlaylistDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a plain ImageView. A view of another type under iv_sequential_play fails with
     * ClassCastException at the assignment in bind.
     */
    @NonNull
    public final ImageView ivSequentialPlay;

    @NonNull
    public final RecyclerView rvPlayList;

    @NonNull
    public final AppCompatTextView tvPlayList;

    @NonNull
    public final AppCompatTextView tvPlayOrder;

    private PlaylistDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSequentialPlay,
                                  @NonNull RecyclerView rvPlayList, @NonNull AppCompatTextView tvPlayList,
                                  @NonNull AppCompatTextView tvPlayOrder) {
        this.rootView = rootView;
        this.ivSequentialPlay = ivSequentialPlay;
        this.rvPlayList = rvPlayList;
        this.tvPlayList = tvPlayList;
        this.tvPlayOrder = tvPlayOrder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaylistDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the audio playlist layout resource. parent only supplies layout params unless
        // attachToParent is true, in which case parent must be non-null.
        View root = inflater.inflate(LayoutRes.video_layout_dialog_audio_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaylistDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups run in field order. The reported id is therefore the earliest missing
            // one among iv_sequential_play, rv_play_list, tv_play_list and tv_play_order.
            id = ViewIds.iv_sequential_play;
            ImageView ivSequentialPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivSequentialPlay == null) {
                break missingId;
            }

            id = ViewIds.rv_play_list;
            RecyclerView rvPlayList = ViewBindings.findChildViewById(rootView, id);
            if (rvPlayList == null) {
                break missingId;
            }

            id = ViewIds.tv_play_list;
            AppCompatTextView tvPlayList = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayList == null) {
                break missingId;
            }

            id = ViewIds.tv_play_order;
            AppCompatTextView tvPlayOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayOrder == null) {
                break missingId;
            }

            // The cast assumes the layout's outermost view is a LinearLayout.
            return new PlaylistDialogBinding((LinearLayout) rootView, ivSequentialPlay, rvPlayList,
                    tvPlayList, tvPlayOrder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
