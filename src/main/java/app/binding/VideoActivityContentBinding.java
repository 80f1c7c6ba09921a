/*
 * Binds a ConstraintLayout content tree holding nine views: a title, a back image, a refresh
 * layout, two frame containers, a linear container, a permission_tip layout, an allow button and
 * an audio playback view. Two entry points feed bind. inflate delegates to inflateWithParent with
 * a null parent and no attach, while inflateWithParent builds the tree and attaches it by hand
 * when asked. bind checks all nine children in a fixed order and throws at the first one absent,
 * naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.videolibrary.widget.view.AudioPlayBackItemView;
import res.Layouts;
import app.res.ViewIds;

public final class VideoActivityContentBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView btnAllow;

  /**
   * Filled from the iv_audio_play ID; the field name and the ID differ.
   */
  public final AudioPlayBackItemView audioPlay;

  public final AppCompatImageView ivBack;

  public final FrameLayout layoutAds;

  public final FrameLayout layoutContainer;

  public final SwipeRefreshLayout layoutRefresh;

  public final LinearLayout llContainer;

  public final ConstraintLayout permissionTip;

  public final TextView tvTitle;

  private VideoActivityContentBinding(final ConstraintLayout root, final TextView btnAllow,
      final AudioPlayBackItemView audioPlay, final AppCompatImageView ivBack,
      final FrameLayout layoutAds, final FrameLayout layoutContainer,
      final SwipeRefreshLayout layoutRefresh, final LinearLayout llContainer,
      final ConstraintLayout permissionTip, final TextView tvTitle) {
    this.root = root;
    this.btnAllow = btnAllow;
    this.audioPlay = audioPlay;
    this.ivBack = ivBack;
    this.layoutAds = layoutAds;
    this.layoutContainer = layoutContainer;
    this.layoutRefresh = layoutRefresh;
    this.llContainer = llContainer;
    this.permissionTip = permissionTip;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Checks run in field order starting at btn_allow, so when several views are missing only the
   * first in that order is named. The root cast to ConstraintLayout waits until the constructor
   * call at the end.
   */
  public static VideoActivityContentBinding bind(final View rootView) {
    final TextView btnAllow = ViewBindings.findChildViewById(rootView, ViewIds.btn_allow);
    if (btnAllow == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.btn_allow)));
    }
    // The generic lookup casts to AudioPlayBackItemView at this assignment, so a different view
    // class under this ID throws ClassCastException instead of reaching the null check.
    final AudioPlayBackItemView audioPlay = ViewBindings.findChildViewById(rootView, ViewIds.iv_audio_play);
    if (audioPlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_audio_play)));
    }
    final AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, ViewIds.iv_back);
    if (ivBack == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_back)));
    }
    final FrameLayout layoutAds = ViewBindings.findChildViewById(rootView, ViewIds.layout_ads);
    if (layoutAds == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.layout_ads)));
    }
    final FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, ViewIds.layout_container);
    if (layoutContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.layout_container)));
    }
    // The refresh layout is only looked up and stored; bind sets no listener on it or on any other
    // view.
    final SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, ViewIds.layout_refresh);
    if (layoutRefresh == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.layout_refresh)));
    }
    final LinearLayout llContainer = ViewBindings.findChildViewById(rootView, ViewIds.ll_container);
    if (llContainer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.ll_container)));
    }
    final ConstraintLayout permissionTip = ViewBindings.findChildViewById(rootView, ViewIds.permission_tip);
    if (permissionTip == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.permission_tip)));
    }
    final TextView tvTitle = ViewBindings.findChildViewById(rootView, ViewIds.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_title)));
    }
    return new VideoActivityContentBinding((ConstraintLayout) rootView, btnAllow, audioPlay, ivBack, layoutAds, layoutContainer, layoutRefresh, llContainer, permissionTip, tvTitle);
  }

  /**
   * With a null parent, the inflated root gets no layout params from a parent. attachToParent is
   * false, so addView is never reached with that null.
   */
  public static VideoActivityContentBinding inflate(final LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  public static VideoActivityContentBinding inflateWithParent(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToParent is not passed to inflate because inflate would then return the parent, and
    // bind needs the content root itself.
    final View root = inflater.inflate(Layouts.toggle_video_activity_content, parent, false);
    // Requires a non-null parent; inflate(inflater) never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
