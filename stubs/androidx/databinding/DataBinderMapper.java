/* Stand-in for androidx.databinding (the registry does not serve the data-binding runtime): only what the project calls. */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps a layout id to the binding class generated for it; a module hands on to its dependencies. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /** Asks this mapper, then each dependency in turn. */
    final ViewDataBinding findDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding binding = getDataBinder(bindingComponent, view, layoutId);
        if (binding != null) return binding;
        for (DataBinderMapper dependency : collectDependencies()) {
            binding = dependency.findDataBinder(bindingComponent, view, layoutId);
            if (binding != null) return binding;
        }
        return null;
    }
}
