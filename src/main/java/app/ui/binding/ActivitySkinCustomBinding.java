/*
 * Holds typed references to the views of the activity_skin_custom layout: image views, two
 * SeekBars with their labels and value texts, and a bottom option layout. The static inflate
 * methods produce the binding. The concrete subclass locates the views and passes them to the
 * protected constructor, which stores each one in a final public field that callers then use
 * directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.imageview.ShapeableImageView;

import musicplayer.bass.equalizer.R;

public abstract class ActivitySkinCustomBinding extends ViewDataBinding {
  public final LinearLayout adLayout;

  public final AppCompatImageView backButton;

  public final ShapeableImageView background;

  public final ShapeableImageView backgroundCover;

  public final ConstraintLayout bottomOptionLayout;

  public final ShapeableImageView customBackground;

  public final ShapeableImageView customContent;

  public final ShapeableImageView customCover;

  public final AppCompatImageView doneButton;

  public final SeekBar alphaSeekBar;

  public final SeekBar blurSeekBar;

  public final TextView titleText;

  public final TextView alphaLabel;

  public final TextView alphaValueText;

  public final TextView blurLabel;

  public final TextView blurValueText;

  protected ActivitySkinCustomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adLayout, AppCompatImageView backButton,
      ShapeableImageView background, ShapeableImageView backgroundCover,
      ConstraintLayout bottomOptionLayout, ShapeableImageView customBackground,
      ShapeableImageView customContent, ShapeableImageView customCover,
      AppCompatImageView doneButton, SeekBar alphaSeekBar, SeekBar blurSeekBar, TextView titleText,
      TextView alphaLabel, TextView alphaValueText, TextView blurLabel, TextView blurValueText) {
    // Stores the views exactly as given, in parameter order. A subclass must pass the arguments in
    // this order: for example, alphaSeekBar comes before blurSeekBar, and the label and value
    // texts follow titleText.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.backButton = backButton;
    this.background = background;
    this.backgroundCover = backgroundCover;
    this.bottomOptionLayout = bottomOptionLayout;
    this.customBackground = customBackground;
    this.customContent = customContent;
    this.customCover = customCover;
    this.doneButton = doneButton;
    this.alphaSeekBar = alphaSeekBar;
    this.blurSeekBar = blurSeekBar;
    this.titleText = titleText;
    this.alphaLabel = alphaLabel;
    this.alphaValueText = alphaValueText;
    this.blurLabel = blurLabel;
    this.blurValueText = blurValueText;
  }

  /**
   * Calls DataBindingUtil.getDefaultComponent() and then inflates with a null component.
   */
  public static ActivitySkinCustomBinding inflate(LayoutInflater inflater) {
    // The returned default component is not used. Inflation goes ahead with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static ActivitySkinCustomBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates R.layout.activity_skin_custom with no parent and attachToParent false, so the root
    // is returned detached for the caller to place.
    return (ActivitySkinCustomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_skin_custom, null, false, component);
  }
}
