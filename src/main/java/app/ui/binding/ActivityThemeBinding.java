/*
 * Holds typed references to the five views of the theme screen layout and turns that layout into a
 * binding object. The concrete subclass fills the fields from the views it finds in the inflated
 * tree. Callers go through inflate, which passes on to inflateWithComponent, which calls the data
 * binding library's inflateInternal for R.layout.activity_theme.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import musicplayer.bass.equalizer.R;

public abstract class ActivityThemeBinding extends ViewDataBinding {
   public final LinearLayout adLayout;

   public final AppCompatImageView backImage;

   public final ShapeableImageView bgImage;

   public final RecyclerView recyclerViewThemes;

   public final TextView titleText;

   protected ActivityThemeBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout adLayout, AppCompatImageView backImage, ShapeableImageView bgImage, RecyclerView recyclerViewThemes, TextView titleText) {
      super(bindingComponent, root, localFieldCount);
      this.adLayout = adLayout;
      this.backImage = backImage;
      this.bgImage = bgImage;
      this.recyclerViewThemes = recyclerViewThemes;
      this.titleText = titleText;
   }

   /**
    * Passes a null component on to inflateWithComponent; the getDefaultComponent result is not
    * kept.
    */
   public static ActivityThemeBinding inflate(LayoutInflater inflater) {
      DataBindingUtil.getDefaultComponent();
      return inflateWithComponent(inflater, null);
   }

   public static ActivityThemeBinding inflateWithComponent(LayoutInflater inflater, Object component) {
      // The null parent and false flag mean the returned root is not attached to any parent, so
      // the caller must place it, for example as an activity's content view.
      return inflateInternal(inflater, R.layout.activity_theme, null, false, component);
   }
}
