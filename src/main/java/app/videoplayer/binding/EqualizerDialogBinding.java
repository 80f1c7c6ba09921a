/*
 * Binds the views of LayoutIds.video_layout_dialog_equalizer: a preset list, an on-off switch,
 * five numbered band groups and the bass boost, virtualizer and reverb views. Each band group is a
 * VerticalSeekBar, a VerticalSeekBarWrapper and an AppCompatTextView, all sharing the same numeric
 * suffix. inflate creates the tree and defers to bind. bind resolves twenty-three children in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. Only after
 * every lookup succeeds does it call the private constructor, which stores the references and does
 * nothing else.
 */
package app.videoplayer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.videoplayer.LayoutIds;
import com.fenvaro.videoplayer.ViewIds;
import com.fenvaro.videoplayer.weidget.view.TouchAppCompatSeekBar;
import com.fenvaro.videoplayer.weidget.view.TouchAppCompatTextView;
import com.fenvaro.videoplayer.weidget.view.TouchSwitchCompat;
import com.fenvaro.videoplayer.weidget.view.seekbar.VerticalSeekBar;
import com.fenvaro.videoplayer.weidget.view.seekbar.VerticalSeekBarWrapper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EqualizerDialogBinding implements ViewBinding {
    /**
     * Holds the root passed to bind after a ConstraintLayout cast. A root of any other class fails
     * in that cast before any child lookup.
     */
    private final ConstraintLayout rootView;

    public final AppCompatTextView bassBoostLabel;

    public final TouchAppCompatSeekBar bassBoostSeekBar;

    public final TouchSwitchCompat equalizerSwitch;

    /**
     * Resolved from ViewIds.tv_1130. Each numeric suffix, 75, 290, 1130, 4400 and 13500, names
     * three fields: labelN from tv_N, seekBarN from sb_N and seekBarWrapperN from sw_N. Changing a
     * band in the layout means changing all three ids together.
     */
    public final AppCompatTextView label1130;

    public final AppCompatTextView label13500;

    public final AppCompatTextView label290;

    public final AppCompatTextView label4400;

    public final AppCompatTextView label75;

    /**
     * Resolved from ViewIds.rv_preset. The binding only holds the reference and sets no adapter or
     * layout manager on it.
     */
    public final RecyclerView presetList;

    /**
     * Resolved from ViewIds.tv_reverb. Unlike the other labels, its cast requires
     * TouchAppCompatTextView or a subclass, so a plain AppCompatTextView with this id fails with
     * ClassCastException. reverbTitleLabel comes from ViewIds.tv_reverb_title as an ordinary
     * AppCompatTextView.
     */
    public final TouchAppCompatTextView reverbLabel;

    public final AppCompatTextView reverbTitleLabel;

    /**
     * Resolved from ViewIds.sb_1130. bind looks up each seek bar and its wrapper separately and
     * checks only that both ids exist under the root, not how the two views are arranged.
     */
    public final VerticalSeekBar seekBar1130;

    public final VerticalSeekBar seekBar13500;

    public final VerticalSeekBar seekBar290;

    public final VerticalSeekBar seekBar4400;

    public final VerticalSeekBar seekBar75;

    public final VerticalSeekBarWrapper seekBarWrapper1130;

    public final VerticalSeekBarWrapper seekBarWrapper13500;

    public final VerticalSeekBarWrapper seekBarWrapper290;

    public final VerticalSeekBarWrapper seekBarWrapper4400;

    public final VerticalSeekBarWrapper seekBarWrapper75;

    /**
     * Resolved from ViewIds.sb_virtualizer. It shares the TouchAppCompatSeekBar type with
     * bassBoostSeekBar, so these two constructor arguments can be swapped without a compile error.
     */
    public final TouchAppCompatSeekBar virtualizerSeekBar;

    public final AppCompatTextView virtualizerLabel;

    /**
     * Parameter order matches bind's lookup order: preset list, the five band seek bars, the two
     * horizontal seek bars, the five wrappers, the switch, the five band labels, then the
     * remaining labels. Same-typed parameters come in runs of five, so they are matched only by
     * position.
     */
    private EqualizerDialogBinding(ConstraintLayout rootView,
            RecyclerView presetList, VerticalSeekBar seekBar1130,
            VerticalSeekBar seekBar13500, VerticalSeekBar seekBar290,
            VerticalSeekBar seekBar4400, VerticalSeekBar seekBar75,
            TouchAppCompatSeekBar bassBoostSeekBar,
            TouchAppCompatSeekBar virtualizerSeekBar,
            VerticalSeekBarWrapper seekBarWrapper1130,
            VerticalSeekBarWrapper seekBarWrapper13500,
            VerticalSeekBarWrapper seekBarWrapper290,
            VerticalSeekBarWrapper seekBarWrapper4400,
            VerticalSeekBarWrapper seekBarWrapper75,
            TouchSwitchCompat equalizerSwitch, AppCompatTextView label1130,
            AppCompatTextView label13500, AppCompatTextView label290,
            AppCompatTextView label4400, AppCompatTextView label75,
            AppCompatTextView bassBoostLabel,
            TouchAppCompatTextView reverbLabel,
            AppCompatTextView reverbTitleLabel,
            AppCompatTextView virtualizerLabel) {
        this.rootView = rootView;
        this.presetList = presetList;
        this.seekBar1130 = seekBar1130;
        this.seekBar13500 = seekBar13500;
        this.seekBar290 = seekBar290;
        this.seekBar4400 = seekBar4400;
        this.seekBar75 = seekBar75;
        this.bassBoostSeekBar = bassBoostSeekBar;
        this.virtualizerSeekBar = virtualizerSeekBar;
        this.seekBarWrapper1130 = seekBarWrapper1130;
        this.seekBarWrapper13500 = seekBarWrapper13500;
        this.seekBarWrapper290 = seekBarWrapper290;
        this.seekBarWrapper4400 = seekBarWrapper4400;
        this.seekBarWrapper75 = seekBarWrapper75;
        this.equalizerSwitch = equalizerSwitch;
        this.label1130 = label1130;
        this.label13500 = label13500;
        this.label290 = label290;
        this.label4400 = label4400;
        this.label75 = label75;
        this.bassBoostLabel = bassBoostLabel;
        this.reverbLabel = reverbLabel;
        this.reverbTitleLabel = reverbTitleLabel;
        this.virtualizerLabel = virtualizerLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Calls inflate with attachToRoot set to false in every case, then attaches the root itself
     * when attachToParent is true. This way bind always receives the inflated layout's own root
     * and never the parent.
     */
    public static EqualizerDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.video_layout_dialog_equalizer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow the suffix order 1130, 13500, 290, 4400, 75, which is text order rather than
     * numeric order. If sb_75 and sb_290 were both absent, the message would name sb_290, because
     * it is checked first. Every step writes id before searching, so id holds the failing one when
     * the break leaves the block.
     */
    public static EqualizerDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.rv_preset;
            RecyclerView presetList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (presetList == null) {
                break missingId;
            }

            id = ViewIds.sb_1130;
            VerticalSeekBar seekBar1130 = (VerticalSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar1130 == null) {
                break missingId;
            }

            id = ViewIds.sb_13500;
            VerticalSeekBar seekBar13500 = (VerticalSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar13500 == null) {
                break missingId;
            }

            id = ViewIds.sb_290;
            VerticalSeekBar seekBar290 = (VerticalSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar290 == null) {
                break missingId;
            }

            id = ViewIds.sb_4400;
            VerticalSeekBar seekBar4400 = (VerticalSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar4400 == null) {
                break missingId;
            }

            id = ViewIds.sb_75;
            VerticalSeekBar seekBar75 = (VerticalSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar75 == null) {
                break missingId;
            }

            id = ViewIds.sb_bass_boost;
            TouchAppCompatSeekBar bassBoostSeekBar = (TouchAppCompatSeekBar) ViewBindings.findChildViewById(rootView,
                    id);
            if (bassBoostSeekBar == null) {
                break missingId;
            }

            id = ViewIds.sb_virtualizer;
            TouchAppCompatSeekBar virtualizerSeekBar = (TouchAppCompatSeekBar) ViewBindings.findChildViewById(rootView,
                    id);
            if (virtualizerSeekBar == null) {
                break missingId;
            }

            // Wrapper lookups begin only after every seek bar, including bass boost and
            // virtualizer, has been found.
            id = ViewIds.sw_1130;
            VerticalSeekBarWrapper seekBarWrapper1130 = (VerticalSeekBarWrapper) ViewBindings
                    .findChildViewById(rootView, id);
            if (seekBarWrapper1130 == null) {
                break missingId;
            }

            id = ViewIds.sw_13500;
            VerticalSeekBarWrapper seekBarWrapper13500 = (VerticalSeekBarWrapper) ViewBindings
                    .findChildViewById(rootView, id);
            if (seekBarWrapper13500 == null) {
                break missingId;
            }

            id = ViewIds.sw_290;
            VerticalSeekBarWrapper seekBarWrapper290 = (VerticalSeekBarWrapper) ViewBindings
                    .findChildViewById(rootView, id);
            if (seekBarWrapper290 == null) {
                break missingId;
            }

            id = ViewIds.sw_4400;
            VerticalSeekBarWrapper seekBarWrapper4400 = (VerticalSeekBarWrapper) ViewBindings
                    .findChildViewById(rootView, id);
            if (seekBarWrapper4400 == null) {
                break missingId;
            }

            id = ViewIds.sw_75;
            VerticalSeekBarWrapper seekBarWrapper75 = (VerticalSeekBarWrapper) ViewBindings
                    .findChildViewById(rootView, id);
            if (seekBarWrapper75 == null) {
                break missingId;
            }

            // Resolved from ViewIds.switch_eq. The cast requires TouchSwitchCompat or a subclass.
            id = ViewIds.switch_eq;
            TouchSwitchCompat equalizerSwitch = (TouchSwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (equalizerSwitch == null) {
                break missingId;
            }

            id = ViewIds.tv_1130;
            AppCompatTextView label1130 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label1130 == null) {
                break missingId;
            }

            id = ViewIds.tv_13500;
            AppCompatTextView label13500 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label13500 == null) {
                break missingId;
            }

            id = ViewIds.tv_290;
            AppCompatTextView label290 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label290 == null) {
                break missingId;
            }

            id = ViewIds.tv_4400;
            AppCompatTextView label4400 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label4400 == null) {
                break missingId;
            }

            id = ViewIds.tv_75;
            AppCompatTextView label75 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (label75 == null) {
                break missingId;
            }

            id = ViewIds.tv_bass_boost;
            AppCompatTextView bassBoostLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (bassBoostLabel == null) {
                break missingId;
            }

            id = ViewIds.tv_reverb;
            TouchAppCompatTextView reverbLabel = (TouchAppCompatTextView) ViewBindings.findChildViewById(rootView,
                    id);
            if (reverbLabel == null) {
                break missingId;
            }

            id = ViewIds.tv_reverb_title;
            AppCompatTextView reverbTitleLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (reverbTitleLabel == null) {
                break missingId;
            }

            id = ViewIds.tv_virtualizer;
            AppCompatTextView virtualizerLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (virtualizerLabel == null) {
                break missingId;
            }

            // Reached only after all twenty-three lookups returned non-null. Leaving the labeled
            // block by break is the only path to the exception below.
            return new EqualizerDialogBinding((ConstraintLayout) rootView, presetList, seekBar1130,
                    seekBar13500, seekBar290, seekBar4400, seekBar75, bassBoostSeekBar,
                    virtualizerSeekBar, seekBarWrapper1130, seekBarWrapper13500,
                    seekBarWrapper290, seekBarWrapper4400, seekBarWrapper75, equalizerSwitch,
                    label1130, label13500, label290, label4400, label75, bassBoostLabel,
                    reverbLabel, reverbTitleLabel, virtualizerLabel);
        }
        // Converts the id of the first missing view into its package:type/entry name, so the
        // message ends with text like id/tv_virtualizer. getResourceName throws
        // Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is thrown rather than null returned, so no caller ever receives a binding
        // with an unfilled field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
