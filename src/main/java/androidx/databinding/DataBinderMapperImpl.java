/*
 * Looks up the binding class for a layout id with a switch over the app's binding layouts and
 * returns null for any other id. The array overload binds from the first view only.
 * collectDependencies adds the library module's mapper, so that module's layouts are found too.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

import app.ui.binding.*;
import musicplayer.bass.equalizer.R;

/**
 * The app's binding mapper, as the data-binding build generates it: each binding layout's id to its
 * generated class; layouts of the modules go to their own mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch (layoutId) {
      case R.layout.activity_guide:
        return new ActivityGuideBindingImpl(bindingComponent, view);
      case R.layout.activity_playlist_selector:
        return new ActivityPlaylistSelectorBindingImpl(bindingComponent, view);
      case R.layout.activity_skin_custom:
        return new ActivitySkinCustomBindingImpl(bindingComponent, view);
      case R.layout.activity_skin_detail:
        return new ActivitySkinDetailBindingImpl(bindingComponent, view);
      case R.layout.activity_theme:
        return new ActivityThemeBindingImpl(bindingComponent, view);
      case R.layout.fragment_guide:
        return new FragmentGuideBindingImpl(bindingComponent, view);
      case R.layout.item_playlist_selector:
        return new ItemPlaylistSelectorBindingImpl(bindingComponent, view);
      case R.layout.item_skin_detail:
        return new ItemSkinDetailBindingImpl(bindingComponent, view);
      case R.layout.item_theme:
        return new ItemThemeBindingImpl(bindingComponent, view);
      default:
        // null tells the calling binding code that this mapper knows no such layout.
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array yields null; otherwise every view after the first is ignored.
    return views == null || views.length == 0 ? null : getDataBinder(bindingComponent, views[0], layoutId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A single-element list: bindings for the module's layouts are looked up in that mapper.
    return Collections.singletonList(new com.fenvaro.nanohttpd.DataBinderMapperImpl());
  }
}
