/* Stand-in for androidx.databinding (the registry does not serve the data-binding runtime): only what the project calls. */
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class DataBindingUtil {
    /** The app's mapper, which the data-binding build generates as androidx.databinding.DataBinderMapperImpl. */
    private static final DataBinderMapper MAPPER = new DataBinderMapperImpl();
    private static DataBindingComponent defaultComponent;

    private DataBindingUtil() {}

    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    public static void setDefaultComponent(DataBindingComponent component) {
        defaultComponent = component;
    }

    /** Inflates layoutId and binds it through the mapper; null when no binding is generated for it. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent component) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            // Binds only the last child, even when a merge layout adds several. The library binds
            // every added child through the View-array getDataBinder.
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) MAPPER.findDataBinder(component, root, layoutId);
    }
}
