/*
 * Holds typed references to the thirty child views that the activity_bass_cutter layout must
 * contain, so callers read fields instead of repeating id lookups. Control enters through an
 * inflate overload, which inflates the layout and passes the new root to bind, or directly through
 * bind when a root view already exists. bind looks up each child in a fixed order and calls the
 * private constructor only after every lookup succeeds. If any child is absent, no instance is
 * built and bind throws, naming the first id it could not find.
 */
package app.cutter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.basscutter.BassCutterLayouts;
import com.fenvaro.basscutter.ViewIds;
import com.fenvaro.basscutter.view.CutterWaveformView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding for activity_bass_cutter
 */
public final class BassCutterBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; bind casts the given root to
     * ConstraintLayout, so a root of another class ends in a ClassCastException and never becomes
     * an instance.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and set once by the constructor, and bind builds an instance
     * only after each lookup returned non-null, so the NonNull annotations hold for any instance a
     * caller receives.
     */
    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final AppCompatTextView btnCut;

    @NonNull
    public final ImageView btnEndAdd;

    @NonNull
    public final ImageView btnEndReduce;

    @NonNull
    public final LinearLayout btnEndTime;

    @NonNull
    public final AppCompatTextView btnFade;

    @NonNull
    public final AppCompatTextView btnPitch;

    @NonNull
    public final ImageView btnPlay;

    @NonNull
    public final ImageView btnSetEnd;

    @NonNull
    public final ImageView btnSetStart;

    @NonNull
    public final ImageView btnStartAdd;

    @NonNull
    public final ImageView btnStartReduce;

    @NonNull
    public final LinearLayout btnStartTime;

    @NonNull
    public final AppCompatTextView btnTempo;

    @NonNull
    public final ImageView btnToEnd;

    @NonNull
    public final ImageView btnToStart;

    @NonNull
    public final LinearLayout btnTotalTime;

    @NonNull
    public final AppCompatTextView btnTrim;

    @NonNull
    public final AppCompatTextView btnVolume;

    @NonNull
    public final ConstraintLayout buttonLayout;

    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final ImageView toolbarBack;

    @NonNull
    public final FrameLayout toolbarGift;

    @NonNull
    public final ImageView toolbarSave;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final ConstraintLayout trimLayout;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvTotalTime;

    /**
     * The only field of a custom view class; if the view carrying waveform_view is some other
     * class, the cast in bind throws ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final CutterWaveformView waveformView;

    /**
     * Private, so instances come only through bind, which has already rejected nulls; the
     * parameters follow the same order as the lookups and the field list.
     */
    private BassCutterBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
            @NonNull AppCompatTextView btnCut, @NonNull ImageView btnEndAdd,
            @NonNull ImageView btnEndReduce, @NonNull LinearLayout btnEndTime,
            @NonNull AppCompatTextView btnFade, @NonNull AppCompatTextView btnPitch,
            @NonNull ImageView btnPlay, @NonNull ImageView btnSetEnd, @NonNull ImageView btnSetStart,
            @NonNull ImageView btnStartAdd, @NonNull ImageView btnStartReduce,
            @NonNull LinearLayout btnStartTime, @NonNull AppCompatTextView btnTempo,
            @NonNull ImageView btnToEnd, @NonNull ImageView btnToStart,
            @NonNull LinearLayout btnTotalTime, @NonNull AppCompatTextView btnTrim,
            @NonNull AppCompatTextView btnVolume, @NonNull ConstraintLayout buttonLayout,
            @NonNull LinearLayout toolbar, @NonNull ImageView toolbarBack,
            @NonNull FrameLayout toolbarGift, @NonNull ImageView toolbarSave,
            @NonNull TextView toolbarTitle, @NonNull ConstraintLayout trimLayout,
            @NonNull TextView tvEndTime, @NonNull TextView tvStartTime,
            @NonNull TextView tvTotalTime, @NonNull CutterWaveformView waveformView) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.btnCut = btnCut;
        this.btnEndAdd = btnEndAdd;
        this.btnEndReduce = btnEndReduce;
        this.btnEndTime = btnEndTime;
        this.btnFade = btnFade;
        this.btnPitch = btnPitch;
        this.btnPlay = btnPlay;
        this.btnSetEnd = btnSetEnd;
        this.btnSetStart = btnSetStart;
        this.btnStartAdd = btnStartAdd;
        this.btnStartReduce = btnStartReduce;
        this.btnStartTime = btnStartTime;
        this.btnTempo = btnTempo;
        this.btnToEnd = btnToEnd;
        this.btnToStart = btnToStart;
        this.btnTotalTime = btnTotalTime;
        this.btnTrim = btnTrim;
        this.btnVolume = btnVolume;
        this.buttonLayout = buttonLayout;
        this.toolbar = toolbar;
        this.toolbarBack = toolbarBack;
        this.toolbarGift = toolbarGift;
        this.toolbarSave = toolbarSave;
        this.toolbarTitle = toolbarTitle;
        this.trimLayout = trimLayout;
        this.tvEndTime = tvEndTime;
        this.tvStartTime = tvStartTime;
        this.tvTotalTime = tvTotalTime;
        this.waveformView = waveformView;
    }

    /**
     * Returns the root that was passed to bind, already narrowed to ConstraintLayout, so callers
     * need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching, so the root gets no
     * parent-derived layout params and must be placed by the caller.
     */
    @NonNull
    public static BassCutterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BassCutterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater: with true, LayoutInflater.inflate returns
        // the parent rather than the inflated root, and bind would then search the wrong view.
        View root = inflater.inflate(BassCutterLayouts.activity_bass_cutter, parent, false);
        // Attaching by hand keeps the value given to bind the inflated root while still adding it
        // to parent as its last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any exception from bind propagates out of inflate; if attachToParent was true, the root
        // has already been added to parent by then.
        return bind(root);
    }

    /**
     * Usable on any root that already holds this layout's children; findChildViewById searches
     * below rootView, so the root's own id is never matched against these ids.
     */
    @NonNull
    public static BassCutterBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds the view id that was not found.
        int id;
        // The labeled block gives every lookup one failure exit: a null result breaks to the code
        // after the block, while full success returns from inside it, so the lines after the block
        // run only when a view was missing.
        missingId: {
            id = ViewIds.ad_layout;
            // Each cast is checked only at run time; a found view of the wrong class throws
            // ClassCastException here.
            FrameLayout adLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            // Example: if ad_layout is found but btn_cut is not, id is set to ViewIds.btn_cut, the
            // lookup returns null, and the break skips every later lookup, so only btn_cut is
            // reported even if toolbar were also absent.
            id = ViewIds.btn_cut;
            AppCompatTextView btnCut = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnCut == null) {
                break missingId;
            }

            id = ViewIds.btn_end_add;
            ImageView btnEndAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnEndAdd == null) {
                break missingId;
            }

            id = ViewIds.btn_end_reduce;
            ImageView btnEndReduce = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnEndReduce == null) {
                break missingId;
            }

            id = ViewIds.btn_end_time;
            LinearLayout btnEndTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnEndTime == null) {
                break missingId;
            }

            id = ViewIds.btn_fade;
            AppCompatTextView btnFade = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnFade == null) {
                break missingId;
            }

            id = ViewIds.btn_pitch;
            AppCompatTextView btnPitch = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnPitch == null) {
                break missingId;
            }

            id = ViewIds.btn_play;
            ImageView btnPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = ViewIds.btn_set_end;
            ImageView btnSetEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnSetEnd == null) {
                break missingId;
            }

            id = ViewIds.btn_set_start;
            ImageView btnSetStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnSetStart == null) {
                break missingId;
            }

            id = ViewIds.btn_start_add;
            ImageView btnStartAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnStartAdd == null) {
                break missingId;
            }

            id = ViewIds.btn_start_reduce;
            ImageView btnStartReduce = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnStartReduce == null) {
                break missingId;
            }

            id = ViewIds.btn_start_time;
            LinearLayout btnStartTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnStartTime == null) {
                break missingId;
            }

            id = ViewIds.btn_tempo;
            AppCompatTextView btnTempo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnTempo == null) {
                break missingId;
            }

            id = ViewIds.btn_to_end;
            ImageView btnToEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnToEnd == null) {
                break missingId;
            }

            id = ViewIds.btn_to_start;
            ImageView btnToStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnToStart == null) {
                break missingId;
            }

            id = ViewIds.btn_total_time;
            LinearLayout btnTotalTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnTotalTime == null) {
                break missingId;
            }

            id = ViewIds.btn_trim;
            AppCompatTextView btnTrim = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnTrim == null) {
                break missingId;
            }

            id = ViewIds.btn_volume;
            AppCompatTextView btnVolume = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnVolume == null) {
                break missingId;
            }

            // Container views are required like the buttons; a layout that keeps the buttons but
            // drops the button_layout id still fails bind.
            id = ViewIds.button_layout;
            ConstraintLayout buttonLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            LinearLayout toolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.toolbar_back;
            ImageView toolbarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = ViewIds.toolbar_gift;
            FrameLayout toolbarGift = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (toolbarGift == null) {
                break missingId;
            }

            id = ViewIds.toolbar_save;
            ImageView toolbarSave = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarSave == null) {
                break missingId;
            }

            id = ViewIds.toolbar_title;
            TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = ViewIds.trim_layout;
            ConstraintLayout trimLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (trimLayout == null) {
                break missingId;
            }

            id = ViewIds.tv_end_time;
            TextView tvEndTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = ViewIds.tv_start_time;
            TextView tvStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = ViewIds.tv_total_time;
            TextView tvTotalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTime == null) {
                break missingId;
            }

            id = ViewIds.waveform_view;
            CutterWaveformView waveformView = (CutterWaveformView) ViewBindings.findChildViewById(rootView, id);
            if (waveformView == null) {
                break missingId;
            }

            // The root is cast only here, after all thirty child lookups, so a root of the wrong
            // class passes every lookup and fails at this cast.
            return new BassCutterBinding((ConstraintLayout) rootView, adLayout, btnCut, btnEndAdd,
                    btnEndReduce, btnEndTime, btnFade, btnPitch, btnPlay, btnSetEnd, btnSetStart,
                    btnStartAdd, btnStartReduce, btnStartTime, btnTempo, btnToEnd, btnToStart,
                    btnTotalTime, btnTrim, btnVolume, buttonLayout, toolbar, toolbarBack,
                    toolbarGift, toolbarSave, toolbarTitle, trimLayout, tvEndTime, tvStartTime,
                    tvTotalTime, waveformView);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // names the view instead of showing an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means no caller can hold an instance with unset
        // NonNull fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
