/*
 * Binds the web fragment layout: a ConstraintLayout root that holds two ImageView buttons, a
 * ProgressBar, a LinearLayout named toolLayout and a WebView. inflate builds the view tree from
 * the layout resource and passes it to bind. bind resolves all five children by id in a fixed
 * order and creates the binding only after every lookup has succeeded.
 */
package app.lyric.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.Layouts;
import app.res2.ViewIds;

public final class WebFragmentBinding implements ViewBinding {

  private final ConstraintLayout root;

  public final ImageView btnBack;

  public final ImageView btnClose;

  public final ProgressBar progressBar;

  public final LinearLayout toolLayout;

  public final WebView webView;

  private WebFragmentBinding(
        ConstraintLayout root,
        ImageView btnBack,
        ImageView btnClose,
        ProgressBar progressBar,
        LinearLayout toolLayout,
        WebView webView
  ) {
    this.root = root;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.progressBar = progressBar;
    this.toolLayout = toolLayout;
    this.webView = webView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static WebFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when true is requested; the manual addView
    // attaches instead, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(Layouts.base_lyric_web_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebFragmentBinding bind(View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ViewIds.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tool_layout;
      LinearLayout toolLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolLayout == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WebFragmentBinding((ConstraintLayout) rootView, btnBack, btnClose, progressBar, toolLayout, webView);
    }
    String message = "Missing required view with ID: ";
    message = message.concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(message);
  }
}
