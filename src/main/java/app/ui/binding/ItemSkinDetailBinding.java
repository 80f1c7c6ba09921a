/*
 * Holds the two image views of a skin detail item layout. inflate passes a null component to
 * inflateWithComponent, which inflates R.layout.item_skin_detail through inflateInternal with the
 * caller's parent and attach flag, as a list adapter needs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import musicplayer.bass.equalizer.R;

public abstract class ItemSkinDetailBinding extends ViewDataBinding {
   public final ShapeableImageView detailImage;

   /**
    * Filled from the view with id imageViewDetailLayout; detailImage comes from imageViewDetail.
    */
   public final ShapeableImageView detailImageLayout;

   protected ItemSkinDetailBinding(Object bindingComponent, View root, int localFieldCount, ShapeableImageView detailImage, ShapeableImageView detailImageLayout) {
      super(bindingComponent, root, localFieldCount);
      this.detailImage = detailImage;
      this.detailImageLayout = detailImageLayout;
   }

   /**
    * The getDefaultComponent result is not kept; null goes on as the component.
    */
   public static ItemSkinDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      DataBindingUtil.getDefaultComponent();
      return inflateWithComponent(inflater, parent, attachToParent, null);
   }

   public static ItemSkinDetailBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      return inflateInternal(inflater, R.layout.item_skin_detail, parent, attachToParent, component);
   }
}
