/*
 * Binds the dialog_cutter_volume layout: inflate creates the root and hands it to bind, which
 * finds six required children in order and builds an instance only when all exist. A missing child
 * makes bind throw with that child's resource name, and the instance then exposes each child as a
 * final field and the root through getRoot.
 */
package app.cutter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.basscutter.BassCutterLayouts;
import com.fenvaro.basscutter.ViewIds;
import com.fenvaro.basscutter.view.CutterSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding for dialog_cutter_volume
 */
public final class CutterDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnAdd;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final ImageView btnReduce;

    /**
     * Typed as plain View, so whatever class the layout gives this id is accepted without a cast.
     */
    @NonNull
    public final View line;

    /**
     * A custom seek bar class; a view of any other class under sb_value makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final CutterSeekBar sbValue;

    @NonNull
    public final TextView tvValue;

    private CutterDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAdd,
            @NonNull TextView btnClose, @NonNull ImageView btnReduce, @NonNull View line,
            @NonNull CutterSeekBar sbValue, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnClose = btnClose;
        this.btnReduce = btnReduce;
        this.line = line;
        this.sbValue = sbValue;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The single inflate form here, so callers always choose the parent and the attach flag;
     * parent may be null only when attachToParent is false, since parent.addView runs otherwise.
     */
    @NonNull
    public static CutterDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater returns the layout's own root, which bind needs;
        // attaching happens afterwards when asked.
        View root = inflater.inflate(BassCutterLayouts.dialog_cutter_volume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CutterDialogBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the view id that was not found.
        int id;
        // Lookups stop at the first null: if btn_reduce and tv_value were both absent, the message
        // names btn_reduce, because its break skips the rest.
        missingId: {
            id = ViewIds.btn_add;
            ImageView btnAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = ViewIds.btn_close;
            TextView btnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = ViewIds.btn_reduce;
            ImageView btnReduce = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnReduce == null) {
                break missingId;
            }

            // The one lookup with no cast, matching the plain View field type.
            id = ViewIds.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = ViewIds.sb_value;
            CutterSeekBar sbValue = (CutterSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (sbValue == null) {
                break missingId;
            }

            id = ViewIds.tv_value;
            TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // Reached only after all six children were found; the cast to ConstraintLayout fails
            // at run time for a root of another class.
            return new CutterDialogBinding((ConstraintLayout) rootView, btnAdd, btnClose, btnReduce,
                    line, sbValue, tvValue);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
