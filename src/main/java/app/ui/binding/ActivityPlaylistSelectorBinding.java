/*
 * Holds typed references to the views of the activity_playlist_selector layout and inflates it
 * through the data binding runtime. The static inflate methods return the binding. Its subclass
 * passes the found views to the protected constructor, which stores each one once in a final
 * public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import musicplayer.bass.equalizer.R;

public abstract class ActivityPlaylistSelectorBinding extends ViewDataBinding {
  public final AppCompatImageView backButton;

  public final ShapeableImageView background;

  public final ConstraintLayout bottomLayout;

  public final AppCompatImageView deleteIcon;

  public final View divider;

  public final RecyclerView recyclerView;

  public final AppCompatImageView selectAllButton;

  public final TextView titleText;

  public final TextView deleteText;

  protected ActivityPlaylistSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backButton, ShapeableImageView background,
      ConstraintLayout bottomLayout, AppCompatImageView deleteIcon, View divider,
      RecyclerView recyclerView, AppCompatImageView selectAllButton, TextView titleText,
      TextView deleteText) {
    // Only stores the given views. The field names need not match the layout ids; for example,
    // titleText receives the view with id title.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.background = background;
    this.bottomLayout = bottomLayout;
    this.deleteIcon = deleteIcon;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.selectAllButton = selectAllButton;
    this.titleText = titleText;
    this.deleteText = deleteText;
  }

  /**
   * Calls DataBindingUtil.getDefaultComponent() and then inflates with a null component.
   */
  public static ActivityPlaylistSelectorBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static ActivityPlaylistSelectorBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates R.layout.activity_playlist_selector with no parent and without attaching it, so the
    // caller must attach the root view itself.
    return (ActivityPlaylistSelectorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_playlist_selector, null, false, component);
  }
}
