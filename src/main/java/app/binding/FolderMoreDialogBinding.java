/*
 * Binds the folder actions dialog: a ConstraintLayout root containing a ShapeableImageView cover,
 * a LinearLayout cover container and seven text views (add-play-list, delete, info, play-all,
 * rename, sum and title). inflate creates the tree and hands it to bind. bind looks up all nine
 * children by id, one after another, and returns a binding only if every one is present. The first
 * absent id stops the lookups and is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.ViewIds;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * 文件夹操作
 */
public final class FolderMoreDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView ivCover;

    /**
     * Resolved by its own id, separately from ivCover. The binding does not check how the two
     * views relate in the layout.
     */
    @NonNull
    public final LinearLayout llCover;

    @NonNull
    public final AppCompatTextView tvAddPlayList;

    @NonNull
    public final AppCompatTextView tvDelete;

    @NonNull
    public final AppCompatTextView tvInfo;

    @NonNull
    public final AppCompatTextView tvPlayAll;

    @NonNull
    public final AppCompatTextView tvRename;

    @NonNull
    public final AppCompatTextView tvSum;

    @NonNull
    public final AppCompatTextView tvTitle;

    private FolderMoreDialogBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ShapeableImageView ivCover,
                                    @NonNull LinearLayout llCover,
                                    @NonNull AppCompatTextView tvAddPlayList,
                                    @NonNull AppCompatTextView tvDelete,
                                    @NonNull AppCompatTextView tvInfo,
                                    @NonNull AppCompatTextView tvPlayAll,
                                    @NonNull AppCompatTextView tvRename,
                                    @NonNull AppCompatTextView tvSum,
                                    @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.llCover = llCover;
        this.tvAddPlayList = tvAddPlayList;
        this.tvDelete = tvDelete;
        this.tvInfo = tvInfo;
        this.tvPlayAll = tvPlayAll;
        this.tvRename = tvRename;
        this.tvSum = tvSum;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FolderMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation. When attachToParent is true it is added
        // afterwards with addView, so parent must not be null in that case.
        View root = inflater.inflate(LayoutRes.video_layout_dialog_folder_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FolderMoreDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, which keeps id in step with the view being
        // checked. The nine checks run in field order, so if both tv_delete and tv_rename are
        // missing, the error reports tv_delete.
        missingId: {
            id = ViewIds.iv_cover;
            ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = ViewIds.ll_cover;
            // findChildViewById is generic, and the target type comes from this assignment. A view
            // of some other type under ll_cover fails with ClassCastException instead of the
            // missing-view message.
            LinearLayout llCover = ViewBindings.findChildViewById(rootView, id);
            if (llCover == null) {
                break missingId;
            }

            id = ViewIds.tv_add_play_list;
            AppCompatTextView tvAddPlayList = ViewBindings.findChildViewById(rootView, id);
            if (tvAddPlayList == null) {
                break missingId;
            }

            id = ViewIds.tv_delete;
            AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = ViewIds.tv_info;
            AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = ViewIds.tv_play_all;
            AppCompatTextView tvPlayAll = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayAll == null) {
                break missingId;
            }

            id = ViewIds.tv_rename;
            AppCompatTextView tvRename = ViewBindings.findChildViewById(rootView, id);
            if (tvRename == null) {
                break missingId;
            }

            id = ViewIds.tv_sum;
            AppCompatTextView tvSum = ViewBindings.findChildViewById(rootView, id);
            if (tvSum == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Every constructor argument is non-null at this point, which matches the @NonNull
            // field declarations.
            return new FolderMoreDialogBinding((ConstraintLayout) rootView, ivCover, llCover,
                    tvAddPlayList, tvDelete, tvInfo, tvPlayAll, tvRename, tvSum, tvTitle);
        }
        // Runs only after a break, with id naming the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
