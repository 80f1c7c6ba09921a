/*
 * Ties one android.media.MediaPlayer to a CoTextureView and a layer of cover views inside one
 * FrameLayout. Each player callback goes through updateState and dispatchPlayerEvent, which inform
 * every cover of the receiver manager first and the host listener after. Requests from covers come
 * back through dispatchReceiverEvent, where the PlayEventHelper acts on them before covers and
 * host hear them. setDataSource must precede start, seekTo and the track calls, which do nothing
 * until the state reaches prepared. A main-looper timer reports the position every second while
 * the state is started.
 */
package com.fenvaro.coplayer.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvaro.coplayer.component.cover.BaseCover;
import com.fenvaro.coplayer.component.receiver.IReceiverManager;
import com.fenvaro.coplayer.component.receiver.ReceiverManager;
import com.fenvaro.coplayer.entity.DataSource;
import com.fenvaro.coplayer.event.BundlePool;
import com.fenvaro.coplayer.event.OnErrorEventListener;
import com.fenvaro.coplayer.event.OnPlayerEventListener;
import com.fenvaro.coplayer.event.OnReceiverEventListener;
import com.fenvaro.coplayer.player.IPlayer;
import com.fenvaro.coplayer.player.listener.OnGestureListener;
import com.fenvaro.coplayer.render.CoTextureView;
import com.fenvaro.coplayer.render.IRenderView;

import java.util.ArrayList;
import java.util.List;

/**
 * One android.media.MediaPlayer, the view it renders into and the covers over it. The container
 * view can be moved between screens (full screen, floating window) while playback goes on.
 */
public class PlayerAssistant implements IPlayAssistant, IPlayer {
    private final Context mContext;
    private final FrameLayout mContainerView;
    private final FrameLayout mCoverLayer;
    private final CoTextureView mRenderView;
    /**
     * Bound to the main looper, so the timer always runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private IReceiverManager mReceiverManager;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnReceiverEventListener mOnReceiverEventListener;
    private PlayEventHelper mPlayEventHelper = new PlayEventHelper();
    private DataSource mDataSource;
    private int mState = STATE_IDLE;
    /**
     * Set by start before preparation, read once the source is prepared, and cleared by every
     * setDataSource.
     */
    private boolean mStartWhenPrepared;
    private boolean mBuffering;
    /**
     * Milliseconds to seek to once prepared, taken from the data source.
     */
    private int mStartPosition;
    /**
     * Kept so each startPlayer can apply it again, even when it was set before a player existed.
     */
    private float mSpeed = 1.0f;
    /**
     * Kept so each new MediaPlayer gets them when prepared.
     */
    private float mLeftVolume = 1.0f, mRightVolume = 1.0f;

    /**
     * Reposts itself every 1000 ms only while the state is started; any other state ends the chain
     * at its next run.
     */
    private final Runnable mTimer = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_STARTED) {
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("current_position", getCurrentPosition());
                bundle.putInt("duration", getDuration());
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Keeps the cover layer in step with the manager as covers are added or removed.
     */
    private final IReceiverManager.OnReceiverManagerChangeListener mChangeListener = new IReceiverManager.OnReceiverManagerChangeListener() {
        @Override
        public void onReceiverAdded(String key, BaseCover receiver) {
            attachCover(receiver);
        }

        @Override
        public void onReceiverRemoved(String key, BaseCover receiver) {
            detachCover(receiver);
        }
    };

    public PlayerAssistant(Context context) {
        mContext = context;
        mContainerView = new FrameLayout(context);
        mRenderView = new CoTextureView(context);
        // When a surface exists, the holder binds to this IPlayer; when it is destroyed, the
        // MediaPlayer's surface is cleared.
        mRenderView.setRenderCallBack(new IRenderView.IRenderCallback() {
            @Override
            public void onSurfaceCreated(IRenderView.IRenderHolder holder, int width, int height) {
                holder.bindToPlayer(PlayerAssistant.this);
            }

            @Override
            public void onSurfaceChanged(IRenderView.IRenderHolder holder, int format, int width, int height) {
            }

            @Override
            public void onSurfaceDestroy(IRenderView.IRenderHolder holder) {
                setSurface(null);
            }
        });
        mCoverLayer = new FrameLayout(context);
        mContainerView.addView(mRenderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        mContainerView.addView(mCoverLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each gesture is forwarded to every cover that implements OnGestureListener. onDown must
        // return true so the touch listener reports the down event as handled, and the container
        // keeps receiving the gesture's later events.
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                for (OnGestureListener l : gestureCovers()) l.onDown(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (OnGestureListener l : gestureCovers()) l.onDoubleTap(e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (OnGestureListener l : gestureCovers()) l.onSingleTapConfirmed(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                for (OnGestureListener l : gestureCovers()) l.onScroll(e1, e2, distanceX, distanceY);
                return true;
            }
        });
        mContainerView.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            // The detector has no end callback, so lifting or cancelling the touch ends the
            // gesture for each cover here.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                for (OnGestureListener l : gestureCovers()) l.onGestureEnd();
            }
            return handled;
        });
        // A default manager exists from the start, so covers can be added without setting one.
        setReceiverManager(new ReceiverManager());
    }

    /**
     * Builds a fresh list on every event, empty when there is no manager, so covers added
     * mid-gesture are included.
     */
    private List<OnGestureListener> gestureCovers() {
        final List<OnGestureListener> list = new ArrayList<>();
        if (mReceiverManager != null) mReceiverManager.forEach(r -> {
            if (r instanceof OnGestureListener) list.add((OnGestureListener) r);
        });
        return list;
    }

    @Override
    public void setSurface(Surface surface) {
        // The surface is remembered so that a MediaPlayer created later in setDataSource can be
        // given it.
        mSurface = surface;
        if (mMediaPlayer != null) mMediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(surfaceHolder);
    }

    public View getContainerView() {
        return mContainerView;
    }

    public void setReceiverManager(IReceiverManager receiverManager) {
        // The same manager is a no-op. The old one loses the listener and all its covers before
        // the new one's covers attach. A null manager leaves no covers.
        if (mReceiverManager == receiverManager) return;
        if (mReceiverManager != null) {
            mReceiverManager.setOnReceiverManagerChangeListener(null);
            mReceiverManager.forEach(this::detachCover);
        }
        mReceiverManager = receiverManager;
        if (receiverManager != null) {
            receiverManager.setOnReceiverManagerChangeListener(mChangeListener);
            receiverManager.forEach(this::attachCover);
        }
    }

    public IReceiverManager getReceiverManager() {
        return mReceiverManager;
    }

    private void attachCover(BaseCover cover) {
        // The cover is bound even when it has no view, but only a cover with a view gets
        // dispatchAttachedToWindow.
        cover.bindHost(this);
        View view = cover.getView();
        if (view == null) return;
        // A view that still has another parent would make addView throw, so it is removed first.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        // The insert index counts the covers in the layer whose level is at most this one, so
        // views stay ordered by level and equal levels keep their add order. With levels 1 and 3
        // present, a level 2 cover goes in at index 1.
        int index = 0;
        List<BaseCover> attached = new ArrayList<>();
        mReceiverManager.forEach(attached::add);
        for (BaseCover other : attached) {
            if (other != cover && other.getView() != null && other.getView().getParent() == mCoverLayer
                    && other.getCoverLevel() <= cover.getCoverLevel()) index++;
        }
        mCoverLayer.addView(view, Math.min(index, mCoverLayer.getChildCount()),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cover.dispatchAttachedToWindow();
    }

    private void detachCover(BaseCover cover) {
        View view = cover.getView();
        // Only a view actually in this layer is removed and told it was detached; the host binding
        // is always cleared.
        if (view != null && view.getParent() == mCoverLayer) {
            mCoverLayer.removeView(view);
            cover.dispatchDetachedFromWindow();
        }
        cover.bindHost(null);
    }

    /**
     * Moves the player's view into container; with updateRender the render view is made anew so
     * the new screen gets a fresh surface.
     */
    public void attachToContainer(ViewGroup container, boolean updateRender) {
        // A null container is ignored; if the view is already inside the target, nothing moves.
        // Otherwise it leaves its old parent first, which addView requires.
        if (container == null) return;
        if (mContainerView.getParent() == container) return;
        if (mContainerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContainerView.getParent()).removeView(mContainerView);
        }
        container.addView(mContainerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        mOnReceiverEventListener = listener;
    }

    public void setPlayEventHelper(PlayEventHelper helper) {
        mPlayEventHelper = helper;
    }

    public void setDataSource(DataSource dataSource) {
        // Each source gets a new MediaPlayer; the old one is released first, and that also stops
        // the timer.
        mDataSource = dataSource;
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        // On preparation the state and event go out first, then the render view gets the video
        // size, then volume, the start seek and, if requested, the start.
        mMediaPlayer.setOnPreparedListener(mp -> {
            updateState(STATE_PREPARED);
            mRenderView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
            mp.setVolume(mLeftVolume, mRightVolume);
            if (mStartPosition > 0) mp.seekTo(mStartPosition);
            if (mStartWhenPrepared) startPlayer();
        });
        mMediaPlayer.setOnCompletionListener(mp -> {
            updateState(STATE_PLAYBACK_COMPLETE);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        });
        mMediaPlayer.setOnSeekCompleteListener(mp -> dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null));
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mBuffering = true;
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mBuffering = false;
                dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
            }
            return false;
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError(what, extra);
            return true;
        });
        // The start flag is cleared here, so start(true) must come after setDataSource, which is
        // the order replay uses.
        mStartPosition = dataSource == null ? 0 : dataSource.getStartPosition();
        mStartWhenPrepared = false;
        try {
            // A null source, or a failing setDataSource, goes to onError: state ERROR and no
            // prepare.
            if (dataSource == null) throw new IllegalArgumentException("no data source");
            if (dataSource.getUri() != null) {
                mMediaPlayer.setDataSource(mContext, dataSource.getUri());
            } else {
                mMediaPlayer.setDataSource(dataSource.getData());
            }
            // A surface that arrived before this player existed is handed over now.
            if (mSurface != null) mMediaPlayer.setSurface(mSurface);
            updateState(STATE_INITIALIZED);
            Bundle bundle = BundlePool.obtain();
            bundle.putParcelable("key_parcelable", dataSource);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
            // Returns at once; the prepared listener continues the work.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(OnErrorEventListener.ERROR_EVENT_COMMON, 0);
        }
    }

    private void onError(int what, int extra) {
        // The bundle carries the player's what under "key_int" plus extra; only covers receive it,
        // not the host listener.
        updateState(STATE_ERROR);
        final Bundle bundle = BundlePool.obtain();
        bundle.putInt("key_int", what);
        bundle.putInt("extra", extra);
        if (mReceiverManager != null) mReceiverManager.forEach(r -> r.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, bundle));
    }

    /**
     * Starts now when the source is prepared, or as soon as it is.
     */
    public void start(boolean startWhenPrepared) {
        // Prepared, paused and completed players start at once. In any other state only the flag
        // is stored, so start(false) before preparation cancels an earlier start(true).
        if (mState == STATE_PREPARED || mState == STATE_PAUSED || mState == STATE_PLAYBACK_COMPLETE) {
            startPlayer();
        } else {
            mStartWhenPrepared = startWhenPrepared;
        }
    }

    private void startPlayer() {
        if (mMediaPlayer == null) return;
        mMediaPlayer.start();
        // Speed is applied right after start because setting playback parameters needs a running
        // player.
        applySpeed();
        updateState(STATE_STARTED);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_START, null);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
        // Removing first ensures only one timer chain runs, even if start is called twice.
        mHandler.removeCallbacks(mTimer);
        mHandler.post(mTimer);
    }

    @Override
    public void pause() {
        // Only a started player pauses; the timer then stops at its next run, because the state is
        // no longer started.
        if (mMediaPlayer != null && mState == STATE_STARTED) {
            mMediaPlayer.pause();
            updateState(STATE_PAUSED);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
        }
    }

    @Override
    public void resume() {
        if (mMediaPlayer != null && mState == STATE_PAUSED) {
            mMediaPlayer.start();
            updateState(STATE_STARTED);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, null);
            mHandler.removeCallbacks(mTimer);
            mHandler.post(mTimer);
        }
    }

    @Override
    public void seekTo(int msc) {
        // Nothing happens before preparation. Covers hear the target before the seek; completion
        // arrives later as a seek-complete event.
        if (mMediaPlayer == null || mState < STATE_PREPARED) return;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("key_int", msc);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        mMediaPlayer.seekTo(msc);
    }

    @Override
    public void stop() {
        // After a stop, getCurrentPosition and getDuration report 0 until a new source is set.
        if (mMediaPlayer != null && mState >= STATE_PREPARED) {
            mMediaPlayer.stop();
            updateState(STATE_STOPPED);
            dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
        }
        mHandler.removeCallbacks(mTimer);
    }

    @Override
    public void reset() {
        // The MediaPlayer is kept but emptied, so setDataSource is needed before playing again.
        if (mMediaPlayer != null) mMediaPlayer.reset();
        mHandler.removeCallbacks(mTimer);
        updateState(STATE_IDLE);
    }

    @Override
    public void replay(int msc) {
        // Restarts the same source from msc by building a new player and asking it to start once
        // prepared.
        if (mDataSource == null) return;
        mDataSource.setStartPosition(msc);
        setDataSource(mDataSource);
        start(true);
    }

    /**
     * Clearing the source makes later replay calls do nothing.
     */
    public void release() {
        releasePlayer();
        mDataSource = null;
    }

    private void releasePlayer() {
        mHandler.removeCallbacks(mTimer);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mBuffering = false;
        // Set directly, so no status-change event is sent for this drop to idle.
        mState = STATE_IDLE;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        // Outside started and paused, the speed waits for the next startPlayer.
        if (mState == STATE_STARTED || mState == STATE_PAUSED) applySpeed();
    }

    private void applySpeed() {
        if (mMediaPlayer == null) return;
        PlaybackParams params = mMediaPlayer.getPlaybackParams();
        // With no current parameters and normal speed there is nothing to change; otherwise fresh
        // parameters carry the speed.
        if (params == null) {
            if (mSpeed == 1.0f) return;
            params = new PlaybackParams();
        }
        params.setSpeed(mSpeed);
        mMediaPlayer.setPlaybackParams(params);
        // Setting a non-zero speed makes MediaPlayer play, so a paused player is paused again.
        if (mState == STATE_PAUSED) mMediaPlayer.pause();
    }

    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
        // Stored even without a player, and applied again in onPrepared.
        if (mMediaPlayer != null) mMediaPlayer.setVolume(left, right);
    }

    /**
     * The render view's aspect ratio: the IRenderView.ASPECT_RATIO_* values (0 fit, 1 fill,
     * 2 match, 3 original size, 4 16:9, 5 4:3).
     */
    public void setAspectRatio(int aspectRatio) {
        mRenderView.setAspectRatio(aspectRatio);
    }

    public MediaPlayer.TrackInfo[] getTrackInfo() {
        // Before preparation, or when the player throws, the result is an empty array rather than
        // an exception.
        if (mMediaPlayer == null || mState < STATE_PREPARED) return new MediaPlayer.TrackInfo[0];
        try {
            return mMediaPlayer.getTrackInfo();
        } catch (RuntimeException e) {
            return new MediaPlayer.TrackInfo[0];
        }
    }

    public int getSelectTrack(int trackType) {
        // -1 means no answer: not prepared, or the player threw.
        if (mMediaPlayer == null || mState < STATE_PREPARED) return -1;
        try {
            return mMediaPlayer.getSelectedTrack(trackType);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public void selectAudioTrack(int index) {
        if (mMediaPlayer == null || mState < STATE_PREPARED) return;
        try {
            // Failures are swallowed; the caller cannot tell whether the track changed.
            mMediaPlayer.selectTrack(index);
        } catch (RuntimeException ignored) {
        }
    }

    public Bitmap getScreenShot() {
        // Null while the texture is not available.
        return mRenderView.isAvailable() ? mRenderView.getBitmap() : null;
    }

    public int getAudioSessionId() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getAudioSessionId();
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public boolean isPlaying() {
        // Both this object's state and the MediaPlayer must report playing.
        return mMediaPlayer != null && mState == STATE_STARTED && mMediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        if (mMediaPlayer == null || mState < STATE_PREPARED || mState == STATE_STOPPED) return 0;
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        if (mMediaPlayer == null || mState < STATE_PREPARED || mState == STATE_STOPPED) return 0;
        return mMediaPlayer.getDuration();
    }

    @Override
    public boolean isBuffering() {
        return mBuffering;
    }

    private void updateState(int state) {
        // Every change is announced with the new state under "key_int".
        mState = state;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("key_int", state);
        dispatchPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, bundle);
    }

    private void dispatchPlayerEvent(final int eventCode, final Bundle bundle) {
        // Covers hear each event before the host listener, and all of them get the same bundle
        // object.
        if (mReceiverManager != null) mReceiverManager.forEach(r -> r.onPlayerEvent(eventCode, bundle));
        if (mOnPlayerEventListener != null) mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
    }

    @Override
    public void dispatchReceiverEvent(int eventCode, Bundle bundle) {
        // The helper acts first, so covers and host see the player already paused, seeked or
        // stopped.
        if (mPlayEventHelper != null) mPlayEventHelper.onPlayEventHandle(this, eventCode, bundle);
        if (mReceiverManager != null) mReceiverManager.forEach(r -> r.onReceiverEvent(eventCode, bundle));
        if (mOnReceiverEventListener != null) mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
    }
}
