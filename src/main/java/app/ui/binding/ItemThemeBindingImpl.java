/*
 * Binds one theme item from an inflated tree. mapBindings fills a four-slot array from idMap, and
 * the private constructor gives each slot to its base field, with slot 0 kept as the
 * ConstraintLayout root. The item has no variables, so dirtyFlags only tracks the first bind pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import musicplayer.bass.equalizer.R;

public class ItemThemeBindingImpl extends ItemThemeBinding {
    /**
     * Slot 1 is imageViewBg, 2 custom, 3 select_flag; slot 0 is the root.
     */
    private static final SparseIntArray idMap;

    /**
     * Starts with all bits set, so hasPendingBindings is true until executeBindings zeroes it.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ItemThemeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 4 slots: the root plus the three ids in idMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, idMap));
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
     * Sets the pending bit and schedules executeBindings through requestRebind, which clears it
     * again.
     */
    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ItemThemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Because the base constructor takes customImage first, slot 2 (custom) goes before slot 1
        // (imageViewBg); swapping them would put each image in the other field.
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[2], (ShapeableImageView) bindings[1], (AppCompatImageView) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag registers this binding on the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    // view id -> index in the bindings array
    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.imageViewBg, 1);
        idMap.put(R.id.custom, 2);
        idMap.put(R.id.select_flag, 3);
    }
}
