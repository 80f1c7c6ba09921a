/*
 * Drives a compact controller overlay for a windowed player: a title, previous, play, next, close
 * and restore buttons, and a resize handle that streams drag offsets. User input becomes receiver
 * events through notifyReceiverEvent, while player events and receiver values keep the title and
 * play button in step. Tapping the cover toggles the controller with a 300 ms alpha fade. Showing
 * it also schedules an automatic hide 3 seconds later through a main-thread Handler. The play
 * button's selected flag is the shared play-state record, written both by incoming updates and by
 * local play/pause toggling.
 */
package com.fenvaro.video.ui.widget.player.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.coplayer.component.cover.BaseCover;
import com.fenvaro.coplayer.component.receiver.IReceiverManager;
import com.fenvaro.coplayer.entity.DataSource;
import com.fenvaro.coplayer.event.BundlePool;
import com.fenvaro.coplayer.player.listener.OnGestureListener;
import musicplayer.bass.equalizer.R;

public class WindowControllerCover extends BaseCover implements View.OnClickListener, OnGestureListener {
    private ConstraintLayout container;
    private TextView titleTextView;
    private AppCompatImageView playImageView;
    /**
     * Raw screen X of the last resize touch event; each move reports the offset from it and then
     * replaces it, so the reported values are step deltas rather than totals.
     */
    private int downX;
    private final int MSG_HIDE_CONTROLLER = 2;
    private ObjectAnimator animator;
    /**
     * Bound to the main looper so the delayed hide runs on the UI thread, where the container and
     * its animator are touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE_CONTROLLER) {
                sendControllerVisibleMessage(false);
            }
        }
    };

    public WindowControllerCover(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(@NonNull Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_cover_window_controller, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        container = findViewById(R.id.cl_container);
        titleTextView = findViewById(R.id.tv_title);
        AppCompatImageView closeImageView = findViewById(R.id.iv_close);
        AppCompatImageView lastImageView = findViewById(R.id.iv_previous);
        playImageView = findViewById(R.id.iv_play);
        AppCompatImageView nextImageView = findViewById(R.id.iv_next);
        AppCompatImageView restoreImageView = findViewById(R.id.iv_restore);
        AppCompatImageView resizeImageView = findViewById(R.id.iv_resize);

        // Registered here and unregistered in onReceiverUnBind; the two calls must stay paired so
        // the listener does not outlive the binding.
        getReceiverOperator().registerOnReceiverValueUpdateListener(onReceiverValueUpdateListener);
        closeImageView.setOnClickListener(this);
        lastImageView.setOnClickListener(this);
        playImageView.setOnClickListener(this);
        nextImageView.setOnClickListener(this);
        restoreImageView.setOnClickListener(this);
        // Handles raw touches instead of clicks, and returning true consumes ACTION_DOWN so the
        // move and up events of the same gesture keep arriving here.
        resizeImageView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getRawX();
                    notifyReceiverEvent(1015, null);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // report the horizontal drag distance since the last event
                    Bundle bundle = BundlePool.obtain();
                    bundle.putInt("resize_x", (int) (event.getRawX() - downX));
                    notifyReceiverEvent(1015, bundle);
                    // Example: a down at raw X 100 followed by a move to 130 sends resize_x 30 and
                    // stores 130, and a further move to 125 then sends -5.
                    downX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_UP:
                    notifyReceiverEvent(1016, null);
                    break;
            }
            return true;
        });
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // Reads the source already stored under data_source, so a freshly attached cover shows a
        // title before any update arrives.
        setTitle((DataSource) getReceiverOperator().get("data_source"));
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // Event -2 carries a DataSource in key_parcelable; it is cached in the receiver group
            // under that same key and then shown as the title.
            case -2:
                DataSource dataSource = bundle.getParcelable("key_parcelable");
                getReceiverOperator().putObject("key_parcelable", dataSource);
                setTitle(dataSource);
                break;
            case -268435456:
                int state = bundle.getInt("key_int");
                // Only states 4 and 3 change the button; any other state value leaves its selected
                // flag as it was.
                if (state == 4) {
                    playImageView.setSelected(true);
                } else if (state == 3) {
                    playImageView.setSelected(false);
                }
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getReceiverOperator().unRegisterOnReceiverValueUpdateListener(onReceiverValueUpdateListener);
    }

    @Override
    protected void onCoverDetachedFromWindow() {
        super.onCoverDetachedFromWindow();
        // Hides the controller at once and drops any pending auto-hide, so the handler does not
        // fire for a cover that is no longer attached.
        container.setVisibility(View.GONE);
        handler.removeMessages(MSG_HIDE_CONTROLLER);
    }

    /**
     * Only the keys returned by filterKeys are delivered here, and play_completed is accepted but
     * ignored.
     */
    private IReceiverManager.OnReceiverValueUpdateListener onReceiverValueUpdateListener = new IReceiverManager.OnReceiverValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{
                    "data_source",
                    "play_completed",
                    "is_playing"
            };
        }

        @Override
        public void onReceiverValueUpdate(String key, Object value) {
            switch (key) {
                case "play_completed":
                    break;
                case "data_source":
                    DataSource dataSource = (DataSource) value;
                    setTitle(dataSource);
                    break;
                case "is_playing":
                    boolean isPlaying = (boolean) value;
                    // Selected means not playing, matching the state 4 branch of onPlayerEvent and
                    // the check in doPlayOrPause.
                    playImageView.setSelected(!isPlaying);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each button maps to a fixed receiver event code with no payload, except play, which
        // toggles locally instead.
        int id = v.getId();
        if (id == R.id.iv_close) {
            notifyReceiverEvent(1001, null);
        } else if (id == R.id.iv_previous) {
            notifyReceiverEvent(1011, null);
        } else if (id == R.id.iv_play) {
            doPlayOrPause();
        } else if (id == R.id.iv_next) {
            notifyReceiverEvent(1012, null);
        } else if (id == R.id.iv_restore) {
            notifyReceiverEvent(1017, null);
        }
    }

    @Override
    public void onDown(MotionEvent event) {

    }

    @Override
    public void onSingleTapConfirmed(MotionEvent event) {
        // Toggles by current visibility; hiding through this path also cancels the pending
        // auto-hide.
        if (container.getVisibility() == View.VISIBLE) {
            sendControllerVisibleMessage(false);
        } else {
            sendControllerVisibleMessage(true);
        }
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        doPlayOrPause();
    }

    @Override
    public void onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {

    }

    @Override
    public void onGestureEnd() {

    }

    /**
     * Picks a title by fallback: first the source's own title, then a name derived from its Uri,
     * then its data string. A null source leaves the text unchanged.
     */
    private void setTitle(DataSource dataSource) {
        if (dataSource != null) {
            String title = dataSource.getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
                return;
            }
            Uri uri = dataSource.getUri();
            if (uri != null) {
                String scheme = uri.getScheme();
                // A Uri without a scheme is shown as its whole path, while a file Uri shows only
                // its last path segment.
                if (scheme == null) {
                    title = uri.getPath();
                } else if ("file".equals(scheme)) {
                    title = uri.getLastPathSegment();
                } else if ("content".equals(scheme)) {
                    // A content Uri is resolved through the content resolver for its display name,
                    // and the cursor is closed whether or not a row was found.
                    Cursor cursor = getContext().getContentResolver().query(
                            uri,
                            new String[]{
                                    MediaStore.MediaColumns.DISPLAY_NAME
                            },
                            null,
                            null,
                            null);
                    if (cursor != null) {
                        if (!cursor.isClosed() && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                            if (columnIndex > -1) {
                                title = cursor.getString(columnIndex);
                            }
                        }
                        cursor.close();
                    }
                }
                // When the Uri branches yield a null name, control falls through to the data
                // string.
                if (title != null) {
                    titleTextView.setText(title);
                    return;
                }
            }
            if (!TextUtils.isEmpty(dataSource.getData())) {
                titleTextView.setText(dataSource.getData());
            }
        }
    }

    private void doPlayOrPause(){
        // The selected flag marks the paused state, so a selected button resumes and an unselected
        // one pauses, and the flag is then flipped to match.
        boolean isPlaying = playImageView.isSelected();
        if(isPlaying) {
            onResume(null);
        } else{
            onPause(null);
        }
        playImageView.setSelected(!isPlaying);
    }

    /**
     * Showing restarts the 3000 ms hide timer, so repeated taps push it back; hiding only removes
     * it.
     */
    private void sendControllerVisibleMessage(boolean isVisibility) {
        if (isVisibility) {
            handler.removeMessages(MSG_HIDE_CONTROLLER);
            handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, 3000);
        } else {
            handler.removeMessages(MSG_HIDE_CONTROLLER);
        }
        setControllerVisible(isVisibility);
    }

    private void setControllerVisible(boolean isVisibility) {
        // Stops any previous fade before starting the next, so two animators never drive the
        // container's alpha at the same time.
        container.clearAnimation();
        cancelAnimation();
        // Fades alpha from 0 to 1 when showing or from 1 to 0 when hiding, over 300 ms.
        animator = ObjectAnimator.ofFloat(
                container,
                "alpha",
                isVisibility ? 0f : 1f
                , isVisibility ? 1f : 0f).setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            // One pooled bundle is taken per listener, when the fade is set up, and it is sent
            // with event 1014 only at the end of a fade-out.
            Bundle bundle = BundlePool.obtain();
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Visibility changes at opposite ends of the fade: the container becomes VISIBLE
                // before fading in so the fade can be seen, and GONE only once it has faded out.
                if(isVisibility){
                    container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(!isVisibility){
                    container.setVisibility(View.GONE);
                    bundle.putBoolean("key_boolean", false);
                    notifyReceiverEvent(1014, bundle);
                }
            }
        });
        animator.start();
        // The time-update hooks follow the requested state at once, without waiting for the fade
        // to finish.
        if(isVisibility){
            onNotifyTimeUpdate();
        } else{
            onStopTimeUpdate();
        }
    }

    private void cancelAnimation() {
        // Does nothing before the first fade, while the field is still null.
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }
    }
}
