/*
 * Wraps the native video item layout, whose only exposed view is its FrameLayout root; inflate
 * creates it and bind wraps it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import res.Layouts;

public final class NativeVideoItemBinding implements ViewBinding {
  private final FrameLayout root;

  public final FrameLayout layoutFrame;

  private NativeVideoItemBinding(final FrameLayout root, final FrameLayout layoutFrame) {
    this.root = root;
    this.layoutFrame = layoutFrame;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Unlike the other bind methods here, this one checks rootView for null itself. With no child
   * lookups, the only other failure is a ClassCastException when the root is not a FrameLayout.
   * layoutFrame ends up as the same object as root.
   */
  public static NativeVideoItemBinding bind(final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    final FrameLayout layoutFrame = (FrameLayout) rootView;
    return new NativeVideoItemBinding((FrameLayout) rootView, layoutFrame);
  }

  public static NativeVideoItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(Layouts.layout_native_video_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
