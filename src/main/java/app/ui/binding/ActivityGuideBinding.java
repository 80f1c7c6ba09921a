/*
 * Holds typed references to the views of the activity_guide layout and inflates that layout
 * through the data binding runtime. Callers reach it through a static inflate method. The subclass
 * that inflateInternal returns supplies the views to the protected constructor, so each public
 * field is set once and is never reassigned afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import musicplayer.bass.equalizer.R;

public abstract class ActivityGuideBinding extends ViewDataBinding {
  public final LinearLayout adLayout;

  public final TextView content;

  public final View cover;

  public final View helpLine;

  public final View point1;

  public final View point1Alt;

  public final View point2;

  public final View point2Alt;

  public final View point3;

  public final View point3Alt;

  public final View point4;

  public final View point4Alt;

  public final AppCompatTextView title;

  public final TextView nextText;

  public final ViewPager2 viewPager;

  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adLayout, TextView content, View cover, View helpLine, View point1,
      View point1Alt, View point2, View point2Alt, View point3, View point3Alt, View point4,
      View point4Alt, AppCompatTextView title, TextView nextText, ViewPager2 viewPager) {
    // The views arrive already found and cast. The constructor only stores them, so a null
    // argument leaves the matching field null.
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.content = content;
    this.cover = cover;
    this.helpLine = helpLine;
    this.point1 = point1;
    this.point1Alt = point1Alt;
    this.point2 = point2;
    this.point2Alt = point2Alt;
    this.point3 = point3;
    this.point3Alt = point3Alt;
    this.point4 = point4;
    this.point4Alt = point4Alt;
    this.title = title;
    this.nextText = nextText;
    this.viewPager = viewPager;
  }

  /**
   * Calls DataBindingUtil.getDefaultComponent() and then inflates with a null component.
   */
  public static ActivityGuideBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static ActivityGuideBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates R.layout.activity_guide with no parent and attachToParent false. The returned
    // binding's root is therefore detached, and the caller must attach it itself.
    return (ActivityGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_guide, null, false, component);
  }
}
