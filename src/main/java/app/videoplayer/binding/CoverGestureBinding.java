/*
 * Binds the fourteen views of LayoutIds.video_layout_cover_gesture, grouped by brightness, volume,
 * fast forward, fast rewind and zoom, to typed fields. inflate creates the tree and bind resolves
 * every child by id. bind checks the children by type group: icons, then containers, progress
 * bars, texts and finally the zoom text. The first lookup that returns null ends the checks with a
 * NullPointerException naming that id. A binding is returned only when every lookup has succeeded.
 */
package app.videoplayer.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.videoplayer.LayoutIds;
import com.fenvaro.videoplayer.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoverGestureBinding implements ViewBinding {
    /**
     * Stored after being cast from the View passed to bind; a root of any other class fails with
     * ClassCastException in that cast.
     */
    private final ConstraintLayout rootView;

    public final AppCompatImageView brightnessIcon;

    public final LinearLayout brightnessContainer;

    /**
     * Resolved from ViewIds.progress_bar_brightness. The cast accepts any ProgressBar subclass,
     * such as a SeekBar, so views of those classes also pass.
     */
    public final ProgressBar brightnessProgress;

    public final AppCompatTextView brightnessText;

    public final AppCompatImageView fastForwardIcon;

    public final LinearLayout fastForwardContainer;

    /**
     * Resolved from ViewIds.tv_fast_forward_progress_time, while fastForwardTimeText comes from
     * ViewIds.tv_fast_forward_time. The two fields have the same type, so mixing them up compiles
     * without error but shows the text in the wrong view.
     */
    public final AppCompatTextView fastForwardProgressText;

    /**
     * Resolved from ViewIds.iv_fast_rewind. It is the only rewind field; this binding has no
     * container, text or progress bar for rewind.
     */
    public final AppCompatImageView fastRewindIcon;

    public final AppCompatTextView fastForwardTimeText;

    public final AppCompatImageView volumeIcon;

    public final LinearLayout volumeContainer;

    public final ProgressBar volumeProgress;

    public final AppCompatTextView volumeText;

    /**
     * Resolved from ViewIds.tv_zoom_size and declared as a plain TextView. Because of that broader
     * type, an AppCompatTextView or any other TextView subclass passes the cast.
     */
    public final TextView zoomSizeText;

    /**
     * Parameters are grouped by type, not by feature: four image views, three containers, two
     * progress bars, four AppCompatTextViews, then the TextView. bind passes its locals in this
     * exact positional order.
     */
    private CoverGestureBinding(ConstraintLayout rootView,
            AppCompatImageView brightnessIcon, AppCompatImageView fastForwardIcon,
            AppCompatImageView fastRewindIcon, AppCompatImageView volumeIcon,
            LinearLayout brightnessContainer,
            LinearLayout fastForwardContainer, LinearLayout volumeContainer,
            ProgressBar brightnessProgress, ProgressBar volumeProgress,
            AppCompatTextView brightnessText, AppCompatTextView fastForwardProgressText,
            AppCompatTextView fastForwardTimeText, AppCompatTextView volumeText,
            TextView zoomSizeText) {
        this.rootView = rootView;
        this.brightnessIcon = brightnessIcon;
        this.fastForwardIcon = fastForwardIcon;
        this.fastRewindIcon = fastRewindIcon;
        this.volumeIcon = volumeIcon;
        this.brightnessContainer = brightnessContainer;
        this.fastForwardContainer = fastForwardContainer;
        this.volumeContainer = volumeContainer;
        this.brightnessProgress = brightnessProgress;
        this.volumeProgress = volumeProgress;
        this.brightnessText = brightnessText;
        this.fastForwardProgressText = fastForwardProgressText;
        this.fastForwardTimeText = fastForwardTimeText;
        this.volumeText = volumeText;
        this.zoomSizeText = zoomSizeText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root goes to parent.addView only when attachToParent is true. Passing parent to inflate
     * while leaving attachToRoot false still sizes the root from the parent's layout parameters.
     * With attachToParent true and a null parent, addView throws NullPointerException.
     */
    public static CoverGestureBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.video_layout_cover_gesture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fourteen lookups run in the order of the constructor parameters. Every lookup assigns id
     * first, so the code after the labeled block reads the id of the lookup that failed. For
     * example, if progress_bar_volume is absent, the checks stop there and the later text and zoom
     * lookups never run.
     */
    public static CoverGestureBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.iv_brightness;
            AppCompatImageView brightnessIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (brightnessIcon == null) {
                break missingId;
            }

            id = ViewIds.iv_fast_forward;
            AppCompatImageView fastForwardIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (fastForwardIcon == null) {
                break missingId;
            }

            id = ViewIds.iv_fast_rewind;
            AppCompatImageView fastRewindIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (fastRewindIcon == null) {
                break missingId;
            }

            id = ViewIds.iv_volume;
            AppCompatImageView volumeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (volumeIcon == null) {
                break missingId;
            }

            id = ViewIds.layout_container_brightness;
            LinearLayout brightnessContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (brightnessContainer == null) {
                break missingId;
            }

            id = ViewIds.layout_container_fast_forward;
            LinearLayout fastForwardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fastForwardContainer == null) {
                break missingId;
            }

            id = ViewIds.layout_container_volume;
            LinearLayout volumeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (volumeContainer == null) {
                break missingId;
            }

            id = ViewIds.progress_bar_brightness;
            ProgressBar brightnessProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (brightnessProgress == null) {
                break missingId;
            }

            id = ViewIds.progress_bar_volume;
            ProgressBar volumeProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (volumeProgress == null) {
                break missingId;
            }

            id = ViewIds.tv_brightness;
            AppCompatTextView brightnessText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (brightnessText == null) {
                break missingId;
            }

            id = ViewIds.tv_fast_forward_progress_time;
            AppCompatTextView fastForwardProgressText = (AppCompatTextView) ViewBindings.findChildViewById(rootView,
                    id);
            if (fastForwardProgressText == null) {
                break missingId;
            }

            id = ViewIds.tv_fast_forward_time;
            AppCompatTextView fastForwardTimeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (fastForwardTimeText == null) {
                break missingId;
            }

            id = ViewIds.tv_volume;
            AppCompatTextView volumeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (volumeText == null) {
                break missingId;
            }

            id = ViewIds.tv_zoom_size;
            TextView zoomSizeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (zoomSizeText == null) {
                break missingId;
            }

            // Reachable only when all fourteen lookups returned non-null. Falling through to the
            // throw below happens only by break.
            return new CoverGestureBinding((ConstraintLayout) rootView, brightnessIcon,
                    fastForwardIcon, fastRewindIcon, volumeIcon, brightnessContainer,
                    fastForwardContainer, volumeContainer, brightnessProgress, volumeProgress,
                    brightnessText, fastForwardProgressText, fastForwardTimeText, volumeText,
                    zoomSizeText);
        }
        // Resolves the failing id to its resource name for the message, as in an entry ending
        // id/tv_volume. This throws Resources.NotFoundException if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
