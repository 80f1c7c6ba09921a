/*
 * Binds the loading progress dialog: a LinearLayout root with a progress bar, a loading text, a
 * title and a cancel text. inflate builds the layout, and bind resolves the children by id before
 * constructing the binding. bind throws with the resource name of the first missing view.
 * layoutLoading is the root view itself, so only four children are searched for.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * 加载进度条
 */
public final class ProgressDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same view as rootView; bind takes it from the root instead of looking it up.
     */
    @NonNull
    public final LinearLayout layoutLoading;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvLoading;

    @NonNull
    public final TextView tvTitle;

    private ProgressDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutLoading,
                                  @NonNull ProgressBar progressBar, @NonNull TextView tvCancel,
                                  @NonNull TextView tvLoading, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.layoutLoading = layoutLoading;
        this.progressBar = progressBar;
        this.tvCancel = tvCancel;
        this.tvLoading = tvLoading;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only when attachToParent is true, and in that case parent
        // must be non-null.
        View root = inflater.inflate(LayoutRes.video_layout_dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast happens before any lookup. A wrong root type therefore fails with
            // ClassCastException and never reaches the missing-view message.
            LinearLayout layoutLoading = (LinearLayout) rootView;

            // The field is named progressBar, but its view is found under the progress_bar_loading
            // id.
            id = ViewIds.progress_bar_loading;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = ViewIds.tv_loading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // layoutLoading and the cast root are the same object, passed twice.
            return new ProgressDialogBinding((LinearLayout) rootView, layoutLoading, progressBar,
                    tvCancel, tvLoading, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
