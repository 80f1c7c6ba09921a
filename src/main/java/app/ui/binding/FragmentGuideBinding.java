/*
 * Holds the two image views of the guide fragment layout. inflate passes a null component to
 * inflateWithComponent, which inflates R.layout.fragment_guide through inflateInternal with no
 * parent, so the caller attaches the returned root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import musicplayer.bass.equalizer.R;

public abstract class FragmentGuideBinding extends ViewDataBinding {
   /**
    * Filled from the view with id bg; guideImage comes from the view with id image.
    */
   public final AppCompatImageView bgImage;

   public final AppCompatImageView guideImage;

   protected FragmentGuideBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView bgImage, AppCompatImageView guideImage) {
      super(bindingComponent, root, localFieldCount);
      this.bgImage = bgImage;
      this.guideImage = guideImage;
   }

   public static FragmentGuideBinding inflate(LayoutInflater inflater) {
      DataBindingUtil.getDefaultComponent();
      return inflateWithComponent(inflater, null);
   }

   public static FragmentGuideBinding inflateWithComponent(LayoutInflater inflater, Object component) {
      return inflateInternal(inflater, R.layout.fragment_guide, null, false, component);
   }
}
