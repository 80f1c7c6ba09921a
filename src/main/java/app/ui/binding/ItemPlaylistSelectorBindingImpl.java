/*
 * Binds a playlist selector row from an inflated view tree. mapBindings fills a six-slot array,
 * and the private constructor casts the slots in an order that differs from the idMap order. The
 * row has no variables, so dirtyFlags only tracks the first bind pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import musicplayer.bass.equalizer.R;
import skin.support.widget.SkinCompatTextView;

public class ItemPlaylistSelectorBindingImpl extends ItemPlaylistSelectorBinding {
    /**
     * Slots 1 to 5 are listed here; slot 0 holds the RelativeLayout root.
     */
    private static final SparseIntArray idMap;

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public ItemPlaylistSelectorBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 6 slots: the root and the five ids in idMap.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, idMap));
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
     * Sets the pending bit, then requestRebind schedules executeBindings, which resets it to zero.
     */
    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ItemPlaylistSelectorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Mapping: 2 albumArt, 5 cb_select to selectBox, 4 count to countText, 1 drag to
        // dragHandle, 0 root to rootLayout, 3 title to titleText.
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[2], (CheckBox) bindings[5], (SkinCompatTextView) bindings[4], (ShapeableImageView) bindings[1], (RelativeLayout) bindings[0], (SkinCompatTextView) bindings[3]);
        // rootLayout is the inherited field just set by super, so its tag can be cleared before
        // setRootTag registers this binding.
        rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    // view id -> index in the bindings array
    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.drag, 1);
        idMap.put(R.id.albumArt, 2);
        idMap.put(R.id.title, 3);
        idMap.put(R.id.count, 4);
        idMap.put(R.id.cb_select, 5);
    }
}
