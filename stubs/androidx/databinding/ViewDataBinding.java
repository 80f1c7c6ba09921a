/* Stand-in for androidx.databinding (the registry does not serve the data-binding runtime): only what the project calls. */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/** Base of the generated binding classes: holds the root and runs pending bindings. */
public abstract class ViewDataBinding implements ViewBinding {
    /** Layouts included by a binding layout; the project's bindings include none. */
    protected static class IncludedLayouts {
    }

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    /** Marks the root so that the binding can be found again from its view. */
    protected void setRootTag(View view) {
        // Sets the plain tag, so view.getTag() returns the binding. The library keeps the binding
        // under its own keyed tag and leaves the plain tag alone.
        view.setTag(this);
    }

    /** Runs the pending bindings at once; the bindings hold no expressions that need a frame. */
    protected void requestRebind() {
        // Binds at once on the calling thread. The library defers the rebind to the next frame on
        // the main thread.
        executePendingBindings();
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) executeBindings();
    }

    public abstract boolean hasPendingBindings();

    /** Marks every binding dirty and rebinds. */
    public void invalidateAll() {
        requestRebind();
    }

    protected abstract void executeBindings();

    /**
     * Collects the views of the layout into a table: the root at 0, each view whose id is in
     * viewsWithIds at its index there, and each view tagged "binding_N" at N.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        collect(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void collect(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = viewsWithIds == null ? -1 : viewsWithIds.get(view.getId(), -1);
        Object tag = view.getTag();
        if (index < 0 && tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        }
        if (index > 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }
}
