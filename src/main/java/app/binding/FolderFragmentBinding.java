/*
 * Wraps an inflated folder screen layout, giving callers typed references to its FrameLayout root,
 * a folder RecyclerView and two nested bindings for the empty and permission layouts. inflate
 * builds the view tree and passes it to bind. bind looks up every required child and binds the
 * nested layouts through their own bind methods. It throws a NullPointerException naming the first
 * missing ID. All fields are final and set once, so a binding reflects the tree as it was at bind
 * time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import app.res.ViewIds;

public final class FolderFragmentBinding implements ViewBinding {
  private final FrameLayout root;

  /**
   * Same object as root; bind assigns both from the one cast of rootView.
   */
  public final FrameLayout content;

  public final EmptyStateBinding emptyState;

  public final PermissionBinding permissionState;

  public final RecyclerView folderList;

  private FolderFragmentBinding(final FrameLayout root, final FrameLayout content,
      final EmptyStateBinding emptyState, final PermissionBinding permissionState,
      final RecyclerView folderList) {
    this.root = root;
    this.content = content;
    this.emptyState = emptyState;
    this.permissionState = permissionState;
    this.folderList = folderList;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * The cast to FrameLayout comes first, so a root of another type throws ClassCastException
   * before any missing-view check runs.
   */
  public static FolderFragmentBinding bind(final View rootView) {
    final FrameLayout content = (FrameLayout) rootView;
    final View emptyViewBinding = ViewBindings.findChildViewById(rootView, ViewIds.layout_empty);
    if (emptyViewBinding == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.layout_empty)));
    }
    final EmptyStateBinding emptyState = EmptyStateBinding.bind(emptyViewBinding);
    final View permissionViewBinding = ViewBindings.findChildViewById(rootView, ViewIds.layout_permission);
    if (permissionViewBinding == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.layout_permission)));
    }
    final PermissionBinding permissionState = PermissionBinding.bind(permissionViewBinding);
    final RecyclerView folderList = ViewBindings.findChildViewById(rootView, ViewIds.rv_folder);
    if (folderList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.rv_folder)));
    }
    return new FolderFragmentBinding((FrameLayout) rootView, content, emptyState, permissionState, folderList);
  }

  public static FolderFragmentBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params while inflate still
    // returns the fragment root itself. Attaching is done by hand next, so a null parent with
    // attachToParent true fails at addView.
    final View root = inflater.inflate(Layouts.toggle_video_fragment_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
