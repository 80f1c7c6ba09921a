/*
 * Wraps the video list screen: a FrameLayout root holding the video RecyclerView, a text view for
 * empty search results and two nested bindings for the empty and permission layouts. inflate
 * builds the tree and passes it to bind. bind finds each child in order and delegates the nested
 * layouts to their own bind methods. It throws with the resource name of the first child that is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import app.res.ViewIds;

public final class VideoFragmentBinding implements ViewBinding {
  private final FrameLayout root;

  /**
   * Same object as root; both are taken from the single cast at the start of bind.
   */
  public final FrameLayout content;

  public final EmptyStateBinding emptyState;

  public final PermissionBinding permissionState;

  public final RecyclerView videoList;

  public final AppCompatTextView searchEmpty;

  private VideoFragmentBinding(final FrameLayout root, final FrameLayout content,
      final EmptyStateBinding emptyState, final PermissionBinding permissionState,
      final RecyclerView videoList, final AppCompatTextView searchEmpty) {
    this.root = root;
    this.content = content;
    this.emptyState = emptyState;
    this.permissionState = permissionState;
    this.videoList = videoList;
    this.searchEmpty = searchEmpty;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * The FrameLayout cast runs before any lookup, so a wrong root type fails first. A nested bind
   * that finds one of its own children missing throws from inside that nested call, before
   * rv_video is checked.
   */
  public static VideoFragmentBinding bind(final View rootView) {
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
    final RecyclerView videoList = ViewBindings.findChildViewById(rootView, ViewIds.rv_video);
    if (videoList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.rv_video)));
    }
    // Checked last, so its absence is reported only once the nested layouts and the list are
    // found.
    final AppCompatTextView searchEmpty = ViewBindings.findChildViewById(rootView, ViewIds.tv_search_empty);
    if (searchEmpty == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_search_empty)));
    }
    return new VideoFragmentBinding((FrameLayout) rootView, content, emptyState, permissionState, videoList, searchEmpty);
  }

  public static VideoFragmentBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Attaching is done by hand below, so bind receives the fragment root and not the parent.
    // attachToParent true with a null parent fails at addView.
    final View root = inflater.inflate(Layouts.toggle_video_fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
