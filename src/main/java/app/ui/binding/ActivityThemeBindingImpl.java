/*
 * Builds the theme screen binding from an inflated view tree. mapBindings collects the views into
 * an array, using idMap to pick each view's slot, and the private constructor casts each slot to
 * the field the base class declares. The layout binds no variables, so dirtyFlags only records
 * whether the first bind pass has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import musicplayer.bass.equalizer.R;

public class ActivityThemeBindingImpl extends ActivityThemeBinding {
    /**
     * Gives each layout view id its slot in the array that mapBindings fills; slot 0 is not listed
     * here and is read as the root ConstraintLayout.
     */
    private static final SparseIntArray idMap;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction until
     * executeBindings zeroes it.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ActivityThemeBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 6 is the array size: the root in slot 0 plus the five ids in idMap, slots 1 to 5.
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
     * Sets a pending bit and asks the library to schedule a rebind; when executeBindings runs it
     * clears the bit, so hasPendingBindings goes from true to false.
     */
    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ActivityThemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero says no observable fields are tracked. The casts follow idMap: slot 5
        // ad_layout, 2 back, 1 bg, 4 recyclerViewThemes, 3 title.
        super(bindingComponent, root, 0, (LinearLayout) bindings[5], (AppCompatImageView) bindings[2], (ShapeableImageView) bindings[1], (RecyclerView) bindings[4], (TextView) bindings[3]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag before setRootTag registers this binding on the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    // view id -> index in the bindings array
    static {
        idMap = new SparseIntArray();
        idMap.put(R.id.bg, 1);
        idMap.put(R.id.back, 2);
        idMap.put(R.id.title, 3);
        idMap.put(R.id.recyclerViewThemes, 4);
        idMap.put(R.id.ad_layout, 5);
    }
}
