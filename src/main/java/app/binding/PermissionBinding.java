/*
 * Binds the permission layout: a LinearLayout root holding a button, an image view and a text
 * view. It has no inflate of its own. The fragment bindings find its root by ID inside their own
 * tree and pass it to bind. bind checks each required child in turn and throws with the resource
 * name of the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class PermissionBinding implements ViewBinding {
  private final LinearLayout root;

  public final AppCompatButton btnPermission;

  public final AppCompatImageView ivPhoto;

  public final LinearLayout tipsLayout;

  public final AppCompatTextView tvTipsPermission;

  private PermissionBinding(final LinearLayout root, final AppCompatButton btnPermission,
      final AppCompatImageView ivPhoto, final LinearLayout tipsLayout,
      final AppCompatTextView tvTipsPermission) {
    this.root = root;
    this.btnPermission = btnPermission;
    this.ivPhoto = ivPhoto;
    this.tipsLayout = tipsLayout;
    this.tvTipsPermission = tvTipsPermission;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Check order decides which error appears: btn_permission, then iv_photo, then the root cast,
   * then tv_tips_permission. A missing button is reported even if the root is also the wrong type.
   */
  public static PermissionBinding bind(final View rootView) {
    final AppCompatButton btnPermission = ViewBindings.findChildViewById(rootView, ViewIds.btn_permission);
    if (btnPermission == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.btn_permission)));
    }
    final AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, ViewIds.iv_photo);
    if (ivPhoto == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iv_photo)));
    }
    // tipsLayout is the root itself rather than a child, so it and getRoot() return the same
    // LinearLayout.
    final LinearLayout tipsLayout = (LinearLayout) rootView;
    final AppCompatTextView tvTipsPermission = ViewBindings.findChildViewById(rootView, ViewIds.tv_tips_permission);
    if (tvTipsPermission == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.tv_tips_permission)));
    }
    return new PermissionBinding((LinearLayout) rootView, btnPermission, ivPhoto, tipsLayout, tvTipsPermission);
  }
}
