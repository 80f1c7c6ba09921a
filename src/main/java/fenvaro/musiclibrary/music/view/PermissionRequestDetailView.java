/*
 * Shows a permission explanation with an allow button, built from a layout inflated into this
 * FrameLayout. The view never asks for the permission itself; a press is only passed to the
 * listener set through setAllowPermissionListener. The setters change the text, button label,
 * button tint and background after construction.
 */
package fenvaro.musiclibrary.music.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import musicplayer.bass.equalizer.R;

/**
 * Stands in for the library while the storage permission is missing: a line that says why the
 * permission is needed and an allow button, which hands the request to its listener.
 */
public class PermissionRequestDetailView extends FrameLayout {

    /** Told when the allow button is pressed. */
    public interface AllowPermissionListener {
        /**
         * Called on each press of the allow button; the view keeps showing afterwards, so removing
         * or hiding it is up to the listener.
         */
        void onCheckRequest();
    }

    private TextView detailText;
    private Button allowButton;
    private AllowPermissionListener allowPermissionListener;

    public PermissionRequestDetailView(Context context) {
        this(context, null);
    }

    public PermissionRequestDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionRequestDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to the root makes the layout's views children of this FrameLayout, which is
        // why findViewById on this works right after.
        LayoutInflater.from(context).inflate(R.layout.view_permission_request_detail, this, true);
        detailText = findViewById(R.id.tv_detail);
        allowButton = findViewById(R.id.btn_allow);
        allowButton.setOnClickListener(v -> {
            // A press before any listener is set does nothing.
            if (allowPermissionListener != null) {
                allowPermissionListener.onCheckRequest();
            }
        });
    }

    public void setAllowPermissionListener(AllowPermissionListener listener) {
        allowPermissionListener = listener;
    }

    public void setDetail(@StringRes int resId) {
        detailText.setText(resId);
    }

    public void setAllowButtonText(@StringRes int resId) {
        allowButton.setText(resId);
    }

    public void setAllowButtonBgTint(int color) {
        // One colour for every button state, pressed and disabled included, replacing any tint the
        // layout gave.
        allowButton.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setViewBg(Drawable drawable) {
        setBackground(drawable);
    }
}
