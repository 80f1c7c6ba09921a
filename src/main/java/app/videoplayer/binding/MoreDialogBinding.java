/*
 * Holds typed references to the views of the video_layout_dialog_more layout: a root LinearLayout,
 * radio groups, ValueRadioButton views, a few plain RadioButtons, text views and separator views.
 * inflate inflates the layout unattached, optionally adds it to the parent and passes the root to
 * bind. bind resolves all 41 children by id, one after another, and constructs the holder only
 * when every one is found. The first missing id aborts with a NullPointerException naming that
 * resource. Nothing is cached between calls; each bind walks the hierarchy again.
 */
package app.videoplayer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvaro.videoplayer.LayoutIds;
import com.fenvaro.videoplayer.ViewIds;
import com.fenvaro.videoplayer.weidget.view.ValueRadioButton;

/**
 * Fields are public and final, written once by the constructor; callers read views straight from
 * them, for example rgSleep or rbSleepCustom, instead of calling findViewById.
 */
public final class MoreDialogBinding implements ViewBinding {
    @NonNull
    public final RadioButton btnCast;
    @NonNull
    public final ConstraintLayout layoutContainer;
    @NonNull
    public final NestedScrollView layoutScroll;
    @NonNull
    public final LinearLayout audioModeLayout;
    /**
     * The ValueRadioButton fields are cast to that class in bind, so the layout must declare that
     * class or a subclass of it at each of these ids, or binding fails with ClassCastException.
     */
    @NonNull
    public final ValueRadioButton rbPlayModeListLoop;
    @NonNull
    public final ValueRadioButton rbPlayModeRandom;
    @NonNull
    public final ValueRadioButton rbPlayModeSequential;
    @NonNull
    public final ValueRadioButton rbPlayModeSingleCycle;
    @NonNull
    public final ValueRadioButton rbPlaySpeed05;
    @NonNull
    public final ValueRadioButton rbPlaySpeed075;
    @NonNull
    public final ValueRadioButton rbPlaySpeed1;
    @NonNull
    public final ValueRadioButton rbPlaySpeed125;
    @NonNull
    public final ValueRadioButton rbPlaySpeed15;
    @NonNull
    public final ValueRadioButton rbRatio169;
    @NonNull
    public final ValueRadioButton rbRatio43;
    @NonNull
    public final ValueRadioButton rbRatioFill;
    @NonNull
    public final ValueRadioButton rbRatioFit;
    @NonNull
    public final ValueRadioButton rbRatioMatch;
    @NonNull
    public final ValueRadioButton rbRatioOrigin;
    @NonNull
    public final ValueRadioButton rbSleep10;
    @NonNull
    public final ValueRadioButton rbSleep30;
    @NonNull
    public final ValueRadioButton rbSleep60;
    @NonNull
    public final ValueRadioButton rbSleep90;
    @NonNull
    public final ValueRadioButton rbSleepCustom;
    @NonNull
    public final ValueRadioButton rbSleepOff;
    /**
     * The four RadioGroup fields are bound separately from the buttons; this class does not link
     * any group to any button, so check-state handling is left to the caller.
     */
    @NonNull
    public final RadioGroup rgPlayMode;
    @NonNull
    public final RadioGroup rgPlaySpeed;
    @NonNull
    public final RadioGroup rgScreenRatio;
    @NonNull
    public final RadioGroup rgSleep;
    @NonNull
    public final HorizontalScrollView scrollMode;
    /**
     * tvAbCycle and tvMirrorFlip are held as RadioButton, not as text views, despite their tv
     * prefix; bind casts them to RadioButton, so the layout must declare a RadioButton or a
     * subclass there.
     */
    @NonNull
    public final RadioButton tvAbCycle;
    @NonNull
    public final RadioButton tvMirrorFlip;
    @NonNull
    public final AppCompatTextView tvPlayMode;
    @NonNull
    public final AppCompatTextView tvPlaySpeed;
    @NonNull
    public final AppCompatTextView tvRatio;
    @NonNull
    public final AppCompatTextView tvSleep;
    /**
     * The separator fields and viewTop are typed as plain View and are never cast in bind, so a
     * view of any class at those ids binds.
     */
    @NonNull
    public final View viewAudioSeparator;
    @NonNull
    public final View viewPlaySpeedSeparator;
    @NonNull
    public final View viewRatioSeparator;
    @NonNull
    public final View viewSleepSeparator;
    @NonNull
    public final View viewTop;
    /**
     * Returned by getRoot; bind casts the passed View to LinearLayout only after all children are
     * found.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only bind calls this. Many parameters share the type ValueRadioButton, so the argument order
     * at the call in bind must match this list exactly; a swap would still compile and silently
     * bind a field to the wrong view.
     */
    private MoreDialogBinding(@NonNull LinearLayout rootView, @NonNull RadioButton btnCast,
                              @NonNull ConstraintLayout layoutContainer,
                              @NonNull NestedScrollView layoutScroll,
                              @NonNull LinearLayout audioModeLayout,
                              @NonNull ValueRadioButton rbPlayModeListLoop,
                              @NonNull ValueRadioButton rbPlayModeRandom,
                              @NonNull ValueRadioButton rbPlayModeSequential,
                              @NonNull ValueRadioButton rbPlayModeSingleCycle,
                              @NonNull ValueRadioButton rbPlaySpeed05,
                              @NonNull ValueRadioButton rbPlaySpeed075,
                              @NonNull ValueRadioButton rbPlaySpeed1,
                              @NonNull ValueRadioButton rbPlaySpeed125,
                              @NonNull ValueRadioButton rbPlaySpeed15,
                              @NonNull ValueRadioButton rbRatio169,
                              @NonNull ValueRadioButton rbRatio43,
                              @NonNull ValueRadioButton rbRatioFill,
                              @NonNull ValueRadioButton rbRatioFit,
                              @NonNull ValueRadioButton rbRatioMatch,
                              @NonNull ValueRadioButton rbRatioOrigin,
                              @NonNull ValueRadioButton rbSleep10,
                              @NonNull ValueRadioButton rbSleep30,
                              @NonNull ValueRadioButton rbSleep60,
                              @NonNull ValueRadioButton rbSleep90,
                              @NonNull ValueRadioButton rbSleepCustom,
                              @NonNull ValueRadioButton rbSleepOff,
                              @NonNull RadioGroup rgPlayMode,
                              @NonNull RadioGroup rgPlaySpeed,
                              @NonNull RadioGroup rgScreenRatio,
                              @NonNull RadioGroup rgSleep,
                              @NonNull HorizontalScrollView scrollMode,
                              @NonNull RadioButton tvAbCycle,
                              @NonNull RadioButton tvMirrorFlip,
                              @NonNull AppCompatTextView tvPlayMode,
                              @NonNull AppCompatTextView tvPlaySpeed,
                              @NonNull AppCompatTextView tvRatio,
                              @NonNull AppCompatTextView tvSleep,
                              @NonNull View viewAudioSeparator,
                              @NonNull View viewPlaySpeedSeparator,
                              @NonNull View viewRatioSeparator,
                              @NonNull View viewSleepSeparator,
                              @NonNull View viewTop) {
        // Assignments only, with no null checks: the constructor relies on bind having rejected
        // every null lookup beforehand.
        this.rootView = rootView;
        this.btnCast = btnCast;
        this.layoutContainer = layoutContainer;
        this.layoutScroll = layoutScroll;
        this.audioModeLayout = audioModeLayout;
        this.rbPlayModeListLoop = rbPlayModeListLoop;
        this.rbPlayModeRandom = rbPlayModeRandom;
        this.rbPlayModeSequential = rbPlayModeSequential;
        this.rbPlayModeSingleCycle = rbPlayModeSingleCycle;
        this.rbPlaySpeed05 = rbPlaySpeed05;
        this.rbPlaySpeed075 = rbPlaySpeed075;
        this.rbPlaySpeed1 = rbPlaySpeed1;
        this.rbPlaySpeed125 = rbPlaySpeed125;
        this.rbPlaySpeed15 = rbPlaySpeed15;
        this.rbRatio169 = rbRatio169;
        this.rbRatio43 = rbRatio43;
        this.rbRatioFill = rbRatioFill;
        this.rbRatioFit = rbRatioFit;
        this.rbRatioMatch = rbRatioMatch;
        this.rbRatioOrigin = rbRatioOrigin;
        this.rbSleep10 = rbSleep10;
        this.rbSleep30 = rbSleep30;
        this.rbSleep60 = rbSleep60;
        this.rbSleep90 = rbSleep90;
        this.rbSleepCustom = rbSleepCustom;
        this.rbSleepOff = rbSleepOff;
        this.rgPlayMode = rgPlayMode;
        this.rgPlaySpeed = rgPlaySpeed;
        this.rgScreenRatio = rgScreenRatio;
        this.rgSleep = rgSleep;
        this.scrollMode = scrollMode;
        this.tvAbCycle = tvAbCycle;
        this.tvMirrorFlip = tvMirrorFlip;
        this.tvPlayMode = tvPlayMode;
        this.tvPlaySpeed = tvPlaySpeed;
        this.tvRatio = tvRatio;
        this.tvSleep = tvSleep;
        this.viewAudioSeparator = viewAudioSeparator;
        this.viewPlaySpeedSeparator = viewPlaySpeedSeparator;
        this.viewRatioSeparator = viewRatioSeparator;
        this.viewSleepSeparator = viewSleepSeparator;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreDialogBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false makes inflate return the dialog's own root rather than the parent;
        // attaching, when asked for, is done by addView below, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.video_layout_dialog_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root was attached, so on a missing child the root is already in
        // parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static MoreDialogBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when a lookup breaks out it still holds the id of the
        // view that was missing.
        int id;
        // Lookups run in alphabetical order of id name, and only the first missing one is
        // reported: if both tv_sleep and view_top were absent, the message would name tv_sleep and
        // view_top would never be searched.
        missingId:
        {
            id = ViewIds.btn_cast;
            // findChildViewById searches the descendants of rootView and returns null when nothing
            // matches, which is the case each check below handles.
            RadioButton btnCast = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnCast == null) {
                break missingId;
            }

            id = ViewIds.layout_container;
            ConstraintLayout layoutContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = ViewIds.layout_scroll;
            NestedScrollView layoutScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (layoutScroll == null) {
                break missingId;
            }

            // The id is ll_audio_mode but the field is audioModeLayout, so a rename on either side
            // has to be matched here by hand.
            id = ViewIds.ll_audio_mode;
            LinearLayout audioModeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (audioModeLayout == null) {
                break missingId;
            }

            id = ViewIds.rb_play_mode_list_loop;
            ValueRadioButton rbPlayModeListLoop = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbPlayModeListLoop == null) {
                break missingId;
            }

            // The id is spelled rb_play_mode_randrom while the field is rbPlayModeRandom; the
            // constant must match what the layout declares, or this lookup returns null and bind
            // throws.
            id = ViewIds.rb_play_mode_randrom;
            ValueRadioButton rbPlayModeRandom = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbPlayModeRandom == null) {
                break missingId;
            }

            // The field name drops the _play suffix of the id rb_play_mode_sequential_play.
            id = ViewIds.rb_play_mode_sequential_play;
            ValueRadioButton rbPlayModeSequential = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbPlayModeSequential == null) {
                break missingId;
            }

            id = ViewIds.rb_play_mode_single_cycle;
            ValueRadioButton rbPlayModeSingleCycle = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbPlayModeSingleCycle == null) {
                break missingId;
            }

            id = ViewIds.rb_play_speed_0_5;
            ValueRadioButton rbPlaySpeed05 = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbPlaySpeed05 == null) {
                break missingId;
            }

            id = ViewIds.rb_play_speed_0_75;
            ValueRadioButton rbPlaySpeed075 = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbPlaySpeed075 == null) {
                break missingId;
            }

            id = ViewIds.rb_play_speed_1;
            ValueRadioButton rbPlaySpeed1 = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbPlaySpeed1 == null) {
                break missingId;
            }

            id = ViewIds.rb_play_speed_1_25;
            ValueRadioButton rbPlaySpeed125 = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbPlaySpeed125 == null) {
                break missingId;
            }

            id = ViewIds.rb_play_speed_1_5;
            ValueRadioButton rbPlaySpeed15 = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbPlaySpeed15 == null) {
                break missingId;
            }

            id = ViewIds.rb_ratio_16_9;
            ValueRadioButton rbRatio169 = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbRatio169 == null) {
                break missingId;
            }

            id = ViewIds.rb_ratio_4_3;
            ValueRadioButton rbRatio43 = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbRatio43 == null) {
                break missingId;
            }

            id = ViewIds.rb_ratio_fill;
            ValueRadioButton rbRatioFill = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbRatioFill == null) {
                break missingId;
            }

            id = ViewIds.rb_ratio_fit;
            ValueRadioButton rbRatioFit = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbRatioFit == null) {
                break missingId;
            }

            id = ViewIds.rb_ratio_match;
            ValueRadioButton rbRatioMatch = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbRatioMatch == null) {
                break missingId;
            }

            id = ViewIds.rb_ratio_origin;
            ValueRadioButton rbRatioOrigin = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbRatioOrigin == null) {
                break missingId;
            }

            id = ViewIds.rb_sleep_10;
            ValueRadioButton rbSleep10 = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbSleep10 == null) {
                break missingId;
            }

            id = ViewIds.rb_sleep_30;
            ValueRadioButton rbSleep30 = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbSleep30 == null) {
                break missingId;
            }

            id = ViewIds.rb_sleep_60;
            ValueRadioButton rbSleep60 = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbSleep60 == null) {
                break missingId;
            }

            id = ViewIds.rb_sleep_90;
            ValueRadioButton rbSleep90 = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbSleep90 == null) {
                break missingId;
            }

            id = ViewIds.rb_sleep_custom;
            ValueRadioButton rbSleepCustom = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbSleepCustom == null) {
                break missingId;
            }

            id = ViewIds.rb_sleep_off;
            ValueRadioButton rbSleepOff = (ValueRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (rbSleepOff == null) {
                break missingId;
            }

            // All rg_ ids sort after the rb_ ids, so a layout missing both an rb_ view and an rg_
            // view reports the rb_ one.
            id = ViewIds.rg_play_mode;
            RadioGroup rgPlayMode = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgPlayMode == null) {
                break missingId;
            }

            id = ViewIds.rg_play_speed;
            RadioGroup rgPlaySpeed = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgPlaySpeed == null) {
                break missingId;
            }

            id = ViewIds.rg_screen_ratio;
            RadioGroup rgScreenRatio = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgScreenRatio == null) {
                break missingId;
            }

            id = ViewIds.rg_sleep;
            RadioGroup rgSleep = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (rgSleep == null) {
                break missingId;
            }

            id = ViewIds.scroll_mode;
            HorizontalScrollView scrollMode = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollMode == null) {
                break missingId;
            }

            id = ViewIds.tv_ab_cycle;
            RadioButton tvAbCycle = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (tvAbCycle == null) {
                break missingId;
            }

            id = ViewIds.tv_mirror_flip;
            RadioButton tvMirrorFlip = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (tvMirrorFlip == null) {
                break missingId;
            }

            id = ViewIds.tv_play_mode;
            AppCompatTextView tvPlayMode = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPlayMode == null) {
                break missingId;
            }

            id = ViewIds.tv_play_speed;
            AppCompatTextView tvPlaySpeed = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPlaySpeed == null) {
                break missingId;
            }

            id = ViewIds.tv_ratio;
            AppCompatTextView tvRatio = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRatio == null) {
                break missingId;
            }

            id = ViewIds.tv_sleep;
            AppCompatTextView tvSleep = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSleep == null) {
                break missingId;
            }

            id = ViewIds.view_audio_separator;
            View viewAudioSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewAudioSeparator == null) {
                break missingId;
            }

            id = ViewIds.view_play_speed_separator;
            View viewPlaySpeedSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewPlaySpeedSeparator == null) {
                break missingId;
            }

            id = ViewIds.view_ratio_separator;
            View viewRatioSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewRatioSeparator == null) {
                break missingId;
            }

            id = ViewIds.view_sleep_separator;
            View viewSleepSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSleepSeparator == null) {
                break missingId;
            }

            id = ViewIds.view_top;
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all 41 children are found, so a root of
            // another type that also lacks a child reports the missing child, while a complete
            // root of another type throws ClassCastException here.
            return new MoreDialogBinding((LinearLayout) rootView, btnCast, layoutContainer,
                    layoutScroll, audioModeLayout, rbPlayModeListLoop, rbPlayModeRandom,
                    rbPlayModeSequential, rbPlayModeSingleCycle, rbPlaySpeed05, rbPlaySpeed075,
                    rbPlaySpeed1, rbPlaySpeed125, rbPlaySpeed15, rbRatio169, rbRatio43,
                    rbRatioFill, rbRatioFit, rbRatioMatch, rbRatioOrigin, rbSleep10, rbSleep30,
                    rbSleep60, rbSleep90, rbSleepCustom, rbSleepOff, rgPlayMode, rgPlaySpeed,
                    rgScreenRatio, rgSleep, scrollMode, tvAbCycle, tvMirrorFlip, tvPlayMode,
                    tvPlaySpeed, tvRatio, tvSleep, viewAudioSeparator, viewPlaySpeedSeparator,
                    viewRatioSeparator, viewSleepSeparator, viewTop);
        }
        // getResourceName maps the id to its package:type/entry name; if the id is not a known
        // resource it throws Resources.NotFoundException instead of reaching the
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
