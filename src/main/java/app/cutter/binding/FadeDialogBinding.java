/*
 * Binds the dialog_cutter_fade layout, which has two seek bars and two text views plus a close
 * control and a line. inflate produces the root and passes it to bind; bind checks six children in
 * a fixed order and either returns an instance holding them all or throws naming the first id it
 * could not find.
 */
package app.cutter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * View Binding for dialog_cutter_fade
 */
public final class FadeDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final View line;

    /**
     * Both seek bars share the CutterSeekBar class; each is cast on its own, so either one being
     * another class throws ClassCastException in bind.
     */
    @NonNull
    public final CutterSeekBar sbFadeIn;

    @NonNull
    public final CutterSeekBar sbFadeOut;

    @NonNull
    public final TextView tvFadeIn;

    @NonNull
    public final TextView tvFadeOut;

    private FadeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
            @NonNull View line, @NonNull CutterSeekBar sbFadeIn, @NonNull CutterSeekBar sbFadeOut,
            @NonNull TextView tvFadeIn, @NonNull TextView tvFadeOut) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.line = line;
        this.sbFadeIn = sbFadeIn;
        this.sbFadeOut = sbFadeOut;
        this.tvFadeIn = tvFadeIn;
        this.tvFadeOut = tvFadeOut;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent only supplies layout params unless attachToParent is true, in which case the root is
     * also added to it; with attachToParent true, parent must be non-null.
     */
    @NonNull
    public static FadeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value the inflated root rather than parent, so bind
        // searches the right view.
        View root = inflater.inflate(BassCutterLayouts.dialog_cutter_fade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FadeDialogBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the view id that was not found.
        int id;
        // btn_close is checked first, so if it and sb_fade_out were both absent, only btn_close
        // would be reported: its break skips all later lookups.
        missingId: {
            id = ViewIds.btn_close;
            TextView btnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = ViewIds.line;
            // No cast, so any view class with the line id satisfies the lookup.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = ViewIds.sb_fade_in;
            CutterSeekBar sbFadeIn = (CutterSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (sbFadeIn == null) {
                break missingId;
            }

            id = ViewIds.sb_fade_out;
            CutterSeekBar sbFadeOut = (CutterSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (sbFadeOut == null) {
                break missingId;
            }

            id = ViewIds.tv_fade_in;
            TextView tvFadeIn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFadeIn == null) {
                break missingId;
            }

            id = ViewIds.tv_fade_out;
            TextView tvFadeOut = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFadeOut == null) {
                break missingId;
            }

            // Built only when every lookup succeeded; the root cast is the last check that can
            // fail.
            return new FadeDialogBinding((ConstraintLayout) rootView, btnClose, line, sbFadeIn,
                    sbFadeOut, tvFadeIn, tvFadeOut);
        }
        // Reached only through a break; the message carries the resource name of the id that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
