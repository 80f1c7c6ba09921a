/*
 * Holds typed references to the views of the video_layout_cover_controller layout, whose
 * ConstraintLayout root also serves as contentLayout. inflate creates the tree, optionally adds it
 * to a parent and passes it to bind, which looks up 24 required child views by id in a fixed
 * order. The first view not found ends the search and raises a NullPointerException whose message
 * carries that view's resource name. When every view is found, all of them go to the private
 * constructor and are exposed through public final fields that are set once.
 */
package app.videoplayer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.videoplayer.LayoutIds;
import com.fenvaro.videoplayer.ViewIds;
import com.fenvaro.videoplayer.weidget.view.preview.PreviewLayout;
import com.fenvaro.videoplayer.weidget.view.preview.PreviewSeekBar;

public final class CoverControllerBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot and also stored as contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout here, while the field with this name in CoverAdBinding is a FrameLayout bound
   * under a different id.
   */
  @NonNull
  public final LinearLayout adLayout;

  /**
   * The only button type among the controls; the other icons are AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageButton playButton;

  @NonNull
  public final AppCompatImageView abCycleIcon;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView equalizerIcon;

  @NonNull
  public final AppCompatImageView fastForwardIcon;

  @NonNull
  public final AppCompatImageView fastRewindIcon;

  @NonNull
  public final AppCompatImageView lockIcon;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final AppCompatImageView muteIcon;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final AppCompatImageView orientationIcon;

  @NonNull
  public final AppCompatImageView playListIcon;

  @NonNull
  public final AppCompatImageView previousIcon;

  @NonNull
  public final AppCompatImageView screenshotIcon;

  @NonNull
  public final AppCompatImageView windowsPlayIcon;

  /**
   * bottomLayout, centerLayout and topLayout are each a different layout class, and each id must
   * name a view of the type declared here.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final RelativeLayout centerLayout;

  /**
   * Refers to the same object as rootView, because bind takes it from the root instead of looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout topLayout;

  /**
   * seekBarLayout and seekBar use the player's own preview classes, so the layout must declare
   * those exact types at these ids.
   */
  @NonNull
  public final PreviewLayout seekBarLayout;

  @NonNull
  public final PreviewSeekBar seekBar;

  /**
   * currentPositionView and durationView are plain text views; this binding only exposes them and
   * sets no text.
   */
  @NonNull
  public final AppCompatTextView currentPositionView;

  @NonNull
  public final AppCompatTextView durationView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Arguments are assigned in declaration order, and many share the type AppCompatImageView, so
   * swapping two of them in the call from bind still compiles but wires the wrong views.
   */
  private CoverControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout adLayout, @NonNull AppCompatImageButton playButton,
      @NonNull AppCompatImageView abCycleIcon, @NonNull AppCompatImageView backIcon,
      @NonNull AppCompatImageView equalizerIcon, @NonNull AppCompatImageView fastForwardIcon,
      @NonNull AppCompatImageView fastRewindIcon, @NonNull AppCompatImageView lockIcon,
      @NonNull AppCompatImageView moreIcon, @NonNull AppCompatImageView muteIcon,
      @NonNull AppCompatImageView nextIcon, @NonNull AppCompatImageView orientationIcon,
      @NonNull AppCompatImageView playListIcon, @NonNull AppCompatImageView previousIcon,
      @NonNull AppCompatImageView screenshotIcon, @NonNull AppCompatImageView windowsPlayIcon,
      @NonNull ConstraintLayout bottomLayout, @NonNull RelativeLayout centerLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout topLayout,
      @NonNull PreviewLayout seekBarLayout, @NonNull PreviewSeekBar seekBar,
      @NonNull AppCompatTextView currentPositionView, @NonNull AppCompatTextView durationView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.playButton = playButton;
    this.abCycleIcon = abCycleIcon;
    this.backIcon = backIcon;
    this.equalizerIcon = equalizerIcon;
    this.fastForwardIcon = fastForwardIcon;
    this.fastRewindIcon = fastRewindIcon;
    this.lockIcon = lockIcon;
    this.moreIcon = moreIcon;
    this.muteIcon = muteIcon;
    this.nextIcon = nextIcon;
    this.orientationIcon = orientationIcon;
    this.playListIcon = playListIcon;
    this.previousIcon = previousIcon;
    this.screenshotIcon = screenshotIcon;
    this.windowsPlayIcon = windowsPlayIcon;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.contentLayout = contentLayout;
    this.topLayout = topLayout;
    this.seekBarLayout = seekBarLayout;
    this.seekBar = seekBar;
    this.currentPositionView = currentPositionView;
    this.durationView = durationView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static CoverControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent for layout params; attachment is left to
    // the flag below.
    View root = inflater.inflate(LayoutIds.video_layout_cover_controller, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the view that failed;
    // when several views are absent, this order decides which one is reported.
    missingId: {
      id = ViewIds.ad_layout;
      // findChildViewById returns null when no view with this id exists under the root, and its
      // result is cast to the variable's type, so a view of another class throws
      // ClassCastException here.
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = ViewIds.ib_play;
      AppCompatImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ViewIds.iv_ab_cycle;
      AppCompatImageView abCycleIcon = ViewBindings.findChildViewById(rootView, id);
      if (abCycleIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_eq;
      AppCompatImageView equalizerIcon = ViewBindings.findChildViewById(rootView, id);
      if (equalizerIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_fast_forward;
      AppCompatImageView fastForwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_fast_rewind;
      AppCompatImageView fastRewindIcon = ViewBindings.findChildViewById(rootView, id);
      if (fastRewindIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_lock;
      AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_more;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_mute;
      AppCompatImageView muteIcon = ViewBindings.findChildViewById(rootView, id);
      if (muteIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_next;
      AppCompatImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_orientation;
      AppCompatImageView orientationIcon = ViewBindings.findChildViewById(rootView, id);
      if (orientationIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_play_list;
      AppCompatImageView playListIcon = ViewBindings.findChildViewById(rootView, id);
      if (playListIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_previous;
      AppCompatImageView previousIcon = ViewBindings.findChildViewById(rootView, id);
      if (previousIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_screenshot;
      AppCompatImageView screenshotIcon = ViewBindings.findChildViewById(rootView, id);
      if (screenshotIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_windows_play;
      AppCompatImageView windowsPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (windowsPlayIcon == null) {
        break missingId;
      }

      id = ViewIds.layout_bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.layout_center;
      RelativeLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      // contentLayout needs no lookup and can never be the missing view; a root of another type
      // fails this cast with ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.layout_top;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_seek_bar;
      PreviewLayout seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
        break missingId;
      }

      id = ViewIds.seek_bar;
      // seekBar is looked up from the root like every other view, not from inside seekBarLayout,
      // so its id must be unique within the whole tree.
      PreviewSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.tv_current_position;
      AppCompatTextView currentPositionView = ViewBindings.findChildViewById(rootView, id);
      if (currentPositionView == null) {
        break missingId;
      }

      id = ViewIds.tv_duration;
      AppCompatTextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the argument order must match the
      // constructor's parameter list.
      return new CoverControllerBinding((ConstraintLayout) rootView, adLayout, playButton,
          abCycleIcon, backIcon, equalizerIcon, fastForwardIcon, fastRewindIcon, lockIcon, moreIcon,
          muteIcon, nextIcon, orientationIcon, playListIcon, previousIcon, screenshotIcon,
          windowsPlayIcon, bottomLayout, centerLayout, contentLayout, topLayout, seekBarLayout,
          seekBar, currentPositionView, durationView, titleView);
    }
    // getResourceName gives the full package:type/name form of the id, so the message names the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
