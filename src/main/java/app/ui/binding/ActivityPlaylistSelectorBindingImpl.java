/*
 * Connects the activity_playlist_selector views to the fields of ActivityPlaylistSelectorBinding.
 * It maps view ids to array slots, casts each slot to its field type and passes them up in
 * constructor order. A single dirty flag tracks pending work, and executeBindings only clears that
 * flag because nothing is bound to the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import musicplayer.bass.equalizer.R;

public class ActivityPlaylistSelectorBindingImpl extends ActivityPlaylistSelectorBinding  {

    /**
     * Maps the 9 view ids to indexes 1 to 9. Slot 0 holds the root layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.back, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.selectAll, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.bottom_layout, 6);
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.iv_delete, 8);
        sViewsWithIds.put(R.id.tv_delete, 9);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityPlaylistSelectorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 10 must stay one above the largest index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActivityPlaylistSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's parameter order. For example, backButton receives bindings[2]
        // (id back) and background receives bindings[1] (id bg).
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so that setRootTag can record this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind by setting the flag to 1.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with the single bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is nonzero from construction until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flag is the entire rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
