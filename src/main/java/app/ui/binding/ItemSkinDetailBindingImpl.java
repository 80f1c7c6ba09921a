/*
 * Binds a skin detail item from an inflated tree. mapBindings fills a three-slot array from idMap,
 * and the private constructor gives slots 1 and 2 to the base fields and keeps slot 0 as the
 * ConstraintLayout root. The layout has no variables, so dirtyFlags only records the first bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import musicplayer.bass.equalizer.R;

public class ItemSkinDetailBindingImpl extends ItemSkinDetailBinding {
    private static final SparseIntArray idMap;

    /**
     * Every bit set at first, so a pending bind is reported until executeBindings zeroes it.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ItemSkinDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 3 slots: the root at 0, imageViewDetail at 1, imageViewDetailLayout at 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, idMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Sets the flag, then requestRebind schedules executeBindings, which clears it.
     */
    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ItemSkinDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 goes to detailImage and slot 2 to detailImageLayout; zero observable fields.
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[1], (ShapeableImageView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag links this binding to the root.
        rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    // view id -> index in the bindings array
    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.imageViewDetail, 1);
        idMap.put(R.id.imageViewDetailLayout, 2);
    }
}
