/*
 * Binds the guide fragment layout. mapBindings puts the root and the two id-mapped image views
 * into a three-slot array, and the private constructor hands slots 1 and 2 to the base fields.
 * With no layout variables, dirtyFlags only marks the first bind pass, which markAllDirty
 * schedules and executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import musicplayer.bass.equalizer.R;

public class FragmentGuideBindingImpl extends FragmentGuideBinding {
    private static final SparseIntArray idMap;

    /**
     * Every bit is set at first, so a pending bind is reported until executeBindings sets this to
     * zero.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public FragmentGuideBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 3 slots: the root at 0, then bg at 1 and image at 2, as idMap gives.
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
     * Marks the binding dirty, then calls requestRebind so the library later runs executeBindings,
     * which clears the flag.
     */
    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private FragmentGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (bg) becomes bgImage and slot 2 (image) becomes guideImage; zero local fields are
        // observed.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag links this binding to the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    // view id -> index in the bindings array
    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.bg, 1);
        idMap.put(R.id.image, 2);
    }
}
