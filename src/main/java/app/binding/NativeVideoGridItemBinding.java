/*
 * Holds an item layout whose root is a FrameLayout and looks up no children. inflate inflates the
 * layout with the parent used only for layout params, adds it when asked, then calls bind, which
 * keeps the root as both rootView and frameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutRes;

/**
 * ViewBinding 实现。
 */
public final class NativeVideoGridItemBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameLayout;

    private NativeVideoGridItemBinding(@NonNull FrameLayout rootView,
                                       @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeVideoGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes.layout_native_video_item_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeVideoGridItemBinding bind(@NonNull View rootView) {
            // Casting null would succeed and give a binding with null fields, so this check makes
            // a null root fail at once with the message rootView.
            if (rootView == null) {
                throw new NullPointerException("rootView");
            }
            return new NativeVideoGridItemBinding((FrameLayout) rootView,
                    (FrameLayout) rootView
            );
    }
}
