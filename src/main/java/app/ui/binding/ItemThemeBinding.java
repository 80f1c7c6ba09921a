/*
 * Holds the views of one theme choice item: the background image, a custom image and a selection
 * mark. inflate passes a null component to inflateWithComponent, which inflates
 * R.layout.item_theme through inflateInternal with the caller's parent and attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import musicplayer.bass.equalizer.R;

public abstract class ItemThemeBinding extends ViewDataBinding {
   public final ShapeableImageView bgImage;

   public final ShapeableImageView customImage;

   public final AppCompatImageView selectFlag;

   /**
    * The constructor takes customImage before bgImage, the reverse of the field order, so callers
    * must pass the arguments in this order.
    */
   protected ItemThemeBinding(Object bindingComponent, View root, int localFieldCount, ShapeableImageView customImage, ShapeableImageView bgImage, AppCompatImageView selectFlag) {
      super(bindingComponent, root, localFieldCount);
      this.customImage = customImage;
      this.bgImage = bgImage;
      this.selectFlag = selectFlag;
   }

   /**
    * The getDefaultComponent result is not kept; the component passed on is null.
    */
   public static ItemThemeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      DataBindingUtil.getDefaultComponent();
      return inflateWithComponent(inflater, parent, attachToParent, null);
   }

   public static ItemThemeBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      return inflateInternal(inflater, R.layout.item_theme, parent, attachToParent, component);
   }
}
