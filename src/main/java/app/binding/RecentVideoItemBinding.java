/*
 * Holds typed references to the twelve child views of one row in the recent video list layout,
 * under a ConstraintLayout root. inflate builds the row and hands it to bind. bind fetches each
 * child by ID in field order and throws a NullPointerException carrying the resource name of the
 * first one not found. Only after every lookup succeeds is the root cast and the binding built, so
 * a missing child is reported before a wrong root type. Unlike the sibling bindings, the layout ID
 * comes from LayoutRes rather than Layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * Each public field is final and set once in the private constructor, so callers reach the views
 * only through bind or inflate.
 */
public final class RecentVideoItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final AppCompatCheckBox cbSelect;

  public final ShapeableImageView ivCover;

  public final ShapeableImageView ivEncrypted;

  public final AppCompatImageView ivMore;

  public final ShapeableImageView ivNew;

  public final AppCompatImageView ivRemove;

  public final ProgressBar pbPlay;

  public final AppCompatTextView tvAdded;

  public final AppCompatTextView tvDuration;

  public final AppCompatTextView tvSize;

  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvWatchTime;

  private RecentVideoItemBinding(final ConstraintLayout root, final AppCompatCheckBox cbSelect,
      final ShapeableImageView ivCover, final ShapeableImageView ivEncrypted,
      final AppCompatImageView ivMore, final ShapeableImageView ivNew,
      final AppCompatImageView ivRemove, final ProgressBar pbPlay,
      final AppCompatTextView tvAdded, final AppCompatTextView tvDuration,
      final AppCompatTextView tvSize, final AppCompatTextView tvTitle,
      final AppCompatTextView tvWatchTime) {
    this.root = root;
    this.cbSelect = cbSelect;
    this.ivCover = ivCover;
    this.ivEncrypted = ivEncrypted;
    this.ivMore = ivMore;
    this.ivNew = ivNew;
    this.ivRemove = ivRemove;
    this.pbPlay = pbPlay;
    this.tvAdded = tvAdded;
    this.tvDuration = tvDuration;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
    this.tvWatchTime = tvWatchTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * findChildViewById is generic, so a view found under the right ID but of another class fails
   * with ClassCastException at the assignment, not at the null check below. For example, if
   * iv_more were a plain ImageView in the layout, binding would stop at that line, before iv_new
   * is looked up.
   */
  public static RecentVideoItemBinding bind(final View rootView) {
    final AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, ViewIds.cb_select);
    // getResourceName runs only on failure. It turns the integer ID back into its
    // package-qualified resource name for the message.
    if (cbSelect == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.cb_select)));
    }
    final ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, ViewIds.iv_cover);
    if (ivCover == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_cover)));
    }
    final ShapeableImageView ivEncrypted = ViewBindings.findChildViewById(rootView, ViewIds.iv_encrypted);
    if (ivEncrypted == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_encrypted)));
    }
    final AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, ViewIds.iv_more);
    if (ivMore == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_more)));
    }
    final ShapeableImageView ivNew = ViewBindings.findChildViewById(rootView, ViewIds.iv_new);
    if (ivNew == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_new)));
    }
    final AppCompatImageView ivRemove = ViewBindings.findChildViewById(rootView, ViewIds.iv_remove);
    if (ivRemove == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_remove)));
    }
    final ProgressBar pbPlay = ViewBindings.findChildViewById(rootView, ViewIds.pb_play);
    if (pbPlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.pb_play)));
    }
    final AppCompatTextView tvAdded = ViewBindings.findChildViewById(rootView, ViewIds.tv_added);
    if (tvAdded == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_added)));
    }
    final AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, ViewIds.tv_duration);
    if (tvDuration == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_duration)));
    }
    final AppCompatTextView tvSize = ViewBindings.findChildViewById(rootView, ViewIds.tv_size);
    if (tvSize == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_size)));
    }
    final AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, ViewIds.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_title)));
    }
    final AppCompatTextView tvWatchTime = ViewBindings.findChildViewById(rootView, ViewIds.tv_watch_time);
    if (tvWatchTime == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_watch_time)));
    }
    // The root cast to ConstraintLayout happens here, after all twelve lookups, so a wrong root
    // type shows up only once every child is found.
    return new RecentVideoItemBinding((ConstraintLayout) rootView, cbSelect, ivCover, ivEncrypted, ivMore, ivNew, ivRemove, pbPlay, tvAdded, tvDuration, tvSize, tvTitle, tvWatchTime);
  }

  public static RecentVideoItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Passing true here would make inflate return the parent instead of the row. Attaching is
    // therefore done by hand, and bind always receives the row itself.
    final View root = inflater.inflate(LayoutRes.recent_layout_item_video_list, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }
}
