/*
 * Holds the views of a playlist selector list row: art, drag handle, title, count, checkbox and
 * the RelativeLayout root. Unlike the screen bindings, inflate takes a parent and an attach flag,
 * which inflateWithComponent passes to inflateInternal for R.layout.item_playlist_selector. A list
 * adapter can then inflate with attachToParent false and let its container attach the row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import musicplayer.bass.equalizer.R;
import skin.support.widget.SkinCompatTextView;

public abstract class ItemPlaylistSelectorBinding extends ViewDataBinding {
   public final ShapeableImageView albumArt;

   public final CheckBox selectBox;

   public final SkinCompatTextView countText;

   public final ShapeableImageView dragHandle;

   /**
    * This is the row's root view itself, not a child, so the subclass has no separate root field.
    */
   public final RelativeLayout rootLayout;

   public final SkinCompatTextView titleText;

   protected ItemPlaylistSelectorBinding(Object bindingComponent, View root, int localFieldCount, ShapeableImageView albumArt, CheckBox selectBox, SkinCompatTextView countText, ShapeableImageView dragHandle, RelativeLayout rootLayout, SkinCompatTextView titleText) {
      super(bindingComponent, root, localFieldCount);
      this.albumArt = albumArt;
      this.selectBox = selectBox;
      this.countText = countText;
      this.dragHandle = dragHandle;
      this.rootLayout = rootLayout;
      this.titleText = titleText;
   }

   /**
    * Uses a null component; the getDefaultComponent result is not kept.
    */
   public static ItemPlaylistSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      DataBindingUtil.getDefaultComponent();
      return inflateWithComponent(inflater, parent, attachToParent, null);
   }

   public static ItemPlaylistSelectorBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      return inflateInternal(inflater, R.layout.item_playlist_selector, parent, attachToParent, component);
   }
}
