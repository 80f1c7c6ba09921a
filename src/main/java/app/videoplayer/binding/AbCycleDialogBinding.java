/*
 * Binds the views of the layout LayoutIds.video_layout_dialog_ab_cycle to typed public fields, so
 * callers can reach them without repeated lookups. inflate builds the view tree, adds it to the
 * parent if asked, and passes it to bind. bind looks up thirteen required children by id in a
 * fixed order and stops at the first one that is absent, throwing an exception that names it. The
 * private constructor runs only after every lookup has succeeded, so every field of a returned
 * instance is non-null.
 */
package app.videoplayer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.videoplayer.LayoutIds;
import com.fenvaro.videoplayer.ViewIds;
import com.fenvaro.videoplayer.weidget.view.preview.PreviewLayout;
import com.fenvaro.videoplayer.weidget.view.preview.PreviewSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AbCycleDialogBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. bind casts the passed root to ConstraintLayout, so a layout
     * whose top view has another type fails with ClassCastException instead of the missing-view
     * message.
     */
    private final ConstraintLayout rootView;

    /**
     * Resolved from ViewIds.btn_a_loop, which is the first id bind checks.
     */
    public final AppCompatButton abLoopAButton;

    public final AppCompatButton abLoopBButton;

    /**
     * Resolved from ViewIds.iv_cancel. It has the same type as exitIcon, so swapping the two in
     * the constructor call would still compile.
     */
    public final AppCompatImageView cancelIcon;

    public final AppCompatTextView currentPositionText;

    public final AppCompatTextView totalDurationText;

    public final AppCompatImageView exitIcon;

    public final PreviewLayout seekBarLayout;

    public final LinearLayout settingALayout;

    public final LinearLayout settingBLayout;

    public final AppCompatTextView textAText;

    public final AppCompatTextView textBText;

    /**
     * Resolved from ViewIds.view_line. It is typed as plain View, so bind applies no cast and
     * accepts a view of any class with that id.
     */
    public final View lineView;

    public final PreviewSeekBar seekBar;

    /**
     * Private, so that only bind can create an instance, once every view has been found.
     * Parameters follow bind's lookup order, not the field order, and several share a type, so
     * arguments are matched only by position.
     */
    private AbCycleDialogBinding(ConstraintLayout rootView,
            AppCompatButton abLoopAButton, AppCompatButton abLoopBButton,
            AppCompatImageView cancelIcon, AppCompatImageView exitIcon,
            PreviewLayout seekBarLayout, LinearLayout settingALayout,
            LinearLayout settingBLayout, PreviewSeekBar seekBar,
            AppCompatTextView currentPositionText, AppCompatTextView totalDurationText,
            AppCompatTextView textAText, AppCompatTextView textBText,
            View lineView) {
        this.rootView = rootView;
        this.abLoopAButton = abLoopAButton;
        this.abLoopBButton = abLoopBButton;
        this.cancelIcon = cancelIcon;
        this.exitIcon = exitIcon;
        this.seekBarLayout = seekBarLayout;
        this.settingALayout = settingALayout;
        this.settingBLayout = settingBLayout;
        this.seekBar = seekBar;
        this.currentPositionText = currentPositionText;
        this.totalDurationText = totalDurationText;
        this.textAText = textAText;
        this.textBText = textBText;
        this.lineView = lineView;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, the type bind cast the root to.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot set to false even when attachment is requested, so parent only
     * supplies the layout parameters. The root is then added by hand before binding. If
     * attachToParent is true, parent must be non-null.
     */
    public static AbCycleDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.video_layout_dialog_ab_cycle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores its id in id before searching. When a search returns null, the break leaves
     * the labeled block with id still naming the view that was missing. Only the first absent view
     * is reported: if iv_cancel and view_line were both absent, the message would name iv_cancel.
     */
    public static AbCycleDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.btn_a_loop;
            // The cast throws ClassCastException if a view with this id exists but is not an
            // AppCompatButton. Only a missing view produces the message built below.
            AppCompatButton abLoopAButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (abLoopAButton == null) {
                break missingId;
            }

            id = ViewIds.btn_b_loop;
            AppCompatButton abLoopBButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (abLoopBButton == null) {
                break missingId;
            }

            id = ViewIds.iv_cancel;
            AppCompatImageView cancelIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (cancelIcon == null) {
                break missingId;
            }

            id = ViewIds.iv_exit;
            AppCompatImageView exitIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (exitIcon == null) {
                break missingId;
            }

            id = ViewIds.ll_seek_bar;
            PreviewLayout seekBarLayout = (PreviewLayout) ViewBindings.findChildViewById(rootView, id);
            if (seekBarLayout == null) {
                break missingId;
            }

            id = ViewIds.ll_setting_a;
            LinearLayout settingALayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingALayout == null) {
                break missingId;
            }

            id = ViewIds.ll_setting_b;
            LinearLayout settingBLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingBLayout == null) {
                break missingId;
            }

            id = ViewIds.seek_bar;
            PreviewSeekBar seekBar = (PreviewSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = ViewIds.tv_current_position;
            AppCompatTextView currentPositionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (currentPositionText == null) {
                break missingId;
            }

            id = ViewIds.tv_duration;
            AppCompatTextView totalDurationText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (totalDurationText == null) {
                break missingId;
            }

            id = ViewIds.tv_text_a;
            AppCompatTextView textAText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textAText == null) {
                break missingId;
            }

            id = ViewIds.tv_text_b;
            AppCompatTextView textBText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textBText == null) {
                break missingId;
            }

            id = ViewIds.view_line;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            return new AbCycleDialogBinding((ConstraintLayout) rootView, abLoopAButton, abLoopBButton,
                    cancelIcon, exitIcon, seekBarLayout, settingALayout, settingBLayout, seekBar,
                    currentPositionText, totalDurationText, textAText, textBText, lineView);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // ends with text such as id/btn_b_loop. If the id is not a resource, this call throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
