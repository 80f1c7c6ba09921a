/*
 * Holds typed references to the root LinearLayout, two TextView buttons and the EditText of the
 * copy dialog layout. It can either inflate that layout or bind a view tree that already exists.
 * bind looks up each child by id and fails as a whole if any child is absent.
 */
package app.lyric.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.Layouts;
import app.res2.ViewIds;

public final class CopyDialogBinding implements ViewBinding {

  private final LinearLayout root;

  public final TextView btnCancel;

  public final TextView btnImport;

  public final EditText etInput;

  private CopyDialogBinding(
        LinearLayout root,
        TextView btnCancel,
        TextView btnImport,
        EditText etInput
  ) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnImport = btnImport;
    this.etInput = etInput;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static CopyDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CopyDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView below does that, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(Layouts.base_lyric_copy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CopyDialogBinding bind(View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_import;
      TextView btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = ViewIds.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CopyDialogBinding((LinearLayout) rootView, btnCancel, btnImport, etInput);
    }
    String message = "Missing required view with ID: ";
    message = message.concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(message);
  }
}
