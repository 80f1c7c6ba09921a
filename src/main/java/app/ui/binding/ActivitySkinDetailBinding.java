/*
 * Holds typed references to the activity_skin_detail views and inflates that layout through the
 * data binding runtime. The concrete subclass finds the views and passes them into the protected
 * constructor, which stores each one in a final public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;

import musicplayer.bass.equalizer.R;

public abstract class ActivitySkinDetailBinding extends ViewDataBinding {
  public final LinearLayout adLayout;

  public final Button applyButton;

  public final AppCompatImageView backButton;

  public final ShapeableImageView background;

  public final ShapeableImageView backgroundCover;

  public final TextView titleText;

  public final ViewPager2 viewPager;

  protected ActivitySkinDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLayout, Button applyButton, AppCompatImageView backButton,
      ShapeableImageView background, ShapeableImageView backgroundCover, TextView titleText,
      ViewPager2 viewPager) {
    // Keeps the arguments as given. The parameter order must match what the subclass passes, for
    // example adLayout first and viewPager last.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.applyButton = applyButton;
    this.backButton = backButton;
    this.background = background;
    this.backgroundCover = backgroundCover;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  /**
   * Calls DataBindingUtil.getDefaultComponent() and then inflates with a null component.
   */
  public static ActivitySkinDetailBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static ActivitySkinDetailBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates R.layout.activity_skin_detail without a parent or attachment. The caller attaches
    // the returned root itself.
    return (ActivitySkinDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_skin_detail, null, false, component);
  }
}
