/*
 * Hosts one CoPlayer inside a FrameLayout, together with a replaceable render view and a
 * VContainerView that fills the frame. setDataSource takes audio focus, throws away the current
 * render view, builds a fresh one and only then hands the source to the player. When that render
 * view reports its surface, renderCallback keeps the holder and binds it to the player, and the
 * prepared event binds it again. Player events refresh the cached size, aspect and rotation values
 * that each new render view starts from, and also the buffering flag. Player and error events then
 * go to the outside listener and then to the container, while receiver events from the container
 * come back through internalOnReceiverEventListener.
 */
package com.fenvaro.coplayer.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvaro.coplayer.component.IPlayerState;
import com.fenvaro.coplayer.component.IPlayerStateHolder;
import com.fenvaro.coplayer.component.producer.NetworkEventProducer;
import com.fenvaro.coplayer.component.receiver.IReceiverManager;
import com.fenvaro.coplayer.config.CoPlayerLibrary;
import com.fenvaro.coplayer.entity.DataSource;
import com.fenvaro.coplayer.event.OnErrorEventListener;
import com.fenvaro.coplayer.event.OnPlayerEventListener;
import com.fenvaro.coplayer.event.OnReceiverEventListener;
import com.fenvaro.coplayer.helper.VideoViewEventHelper;
import com.fenvaro.coplayer.player.CoPlayer;
import com.fenvaro.coplayer.provider.IDataProvider;
import com.fenvaro.coplayer.render.CoSurfaceView;
import com.fenvaro.coplayer.render.CoTextureView;
import com.fenvaro.coplayer.render.IRenderView;

public class VideoView extends FrameLayout implements IMediaPlayer {

    private final String TAG = getClass().getSimpleName();
    /**
     * Cached video geometry, written only by player events; setRenderType copies it into each new
     * render view so a rebuilt view keeps the current size, aspect and rotation (all zero until
     * the first event arrives).
     */
    private int videoSarNum;
    private int videoSarDen;
    private int videoWidth;
    private int videoHeight;
    private int videoRotation;
    /**
     * Remembered across rebuilds: setDataSource passes this value back into setRenderType, so the
     * last chosen type applies to every new source.
     */
    private @RenderType
    int renderType = 6;

    /**
     * Set and cleared only by the buffering start/end player events, and read only through
     * playerState.isBuffering().
     */
    private boolean isBuffering;

    /**
     * Both shorter constructors lead to the three-argument one, so the setup below runs exactly
     * once per view.
     */
    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initializers run before this body, so mediaPlayer and the internal listeners
        // already exist here; no render view is made yet, the first one comes from setDataSource
        // or setRenderType.
        mediaPlayer.setOnPlayerEventListener(internalOnPlayerEventListener);
        mediaPlayer.setOnErrorEventListener(internalOnErrorEventListener);
        // This overridable factory runs during construction, so a subclass override executes
        // before that subclass's own field initializers.
        playerContainerView = onCreatePlayerContainerView(context);
        playerContainerView.setPlayerStateHolder(playerStateHolder);
        playerContainerView.setOnReceiverEventListener(internalOnReceiverEventListener);

        addView(playerContainerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        // Focus is requested with AUDIOFOCUS_GAIN on the music stream, through AudioFocusRequest
        // from API 26 and the older three-argument call below it; the result is not checked, so
        // setup continues whether or not focus is granted.
        AudioManager audioManager= (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager!=null){
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()//请求焦点所伴随的音频
                                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                .build()).build();
                audioManager.requestAudioFocus(request);
            }else{
                audioManager.requestAudioFocus(null,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
            }
        }
        // Releasing first nulls renderView, which defeats the early return in setRenderType, so
        // every new source gets a freshly built render view even when the type is unchanged.
        releaseRender();
        setRenderType(renderType);
        // The source reaches the player only after the new render view exists, so its surface
        // callback can bind to this player.
        mediaPlayer.setDataSource(dataSource);
    }

    /**
     * 设置渲染类型
     * {@link RenderType}
     * @param renderType
     */
    @Override
    public void setRenderType(@RenderType int renderType) {
        // Returns early only when the type is unchanged and the current render view is still live;
        // a null or released view is always rebuilt.
        if (this.renderType == renderType && renderView != null&&!renderView.isReleased()){
            return;
        }
        releaseRender();
        this.renderType = renderType;
        // 7 uses a SurfaceView, every other type a TextureView
        if (renderType!=7){
            renderView = new CoTextureView(getContext());
            ((CoTextureView) renderView).setTakeOverSurfaceTexture(true);
        }else {
            renderView = new CoSurfaceView(getContext());
        }
        // The old holder and the player's surface are cleared so nothing draws into the discarded
        // surface; the new surface is bound later in renderCallback.onSurfaceCreated.
        renderHolder = null;
        mediaPlayer.setSurface(null);
        renderView.setRenderCallBack(renderCallback);
        renderView.setVideoSize(videoWidth, videoHeight);
        renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        renderView.setVideoRotation(videoRotation);
        // The container receives the underlying Android view that this render wrapper supplies,
        // replacing the one it held before.
        playerContainerView.setRenderView(renderView.getRenderView());
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        // Does nothing while no render view exists, and the ratio is not stored here, so a render
        // view rebuilt later does not carry it over.
        if (renderView != null) {
            renderView.setAspectRatio(aspectRatio);
        }
    }


    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setSpeed(speed);
    }

    @Override
    public boolean switchDecoder(int decodeType) {
        // After a successful switch the render view is released and stays null until setRenderType
        // or setDataSource builds a new one; a failed switch leaves it untouched.
        boolean result = mediaPlayer.switchDecoder(decodeType);
        if (result) {
            releaseRender();
        }
        return result;
    }


    @Override
    public IRenderView getRenderView() {
        return renderView;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isPlayback() {
        // True for every state except 0, 1, -1 and 5; for example state 5 gives false, while any
        // other value such as 3 gives true.
        int state = getState();
        return state != 0
                && state != 1
                && state != -1
                && state != 5;
    }

    @Override
    public int getState() {
        return mediaPlayer.getState();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }


    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer.getBufferPercentage();
    }

    @Override
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void start(int msc) {
        // Passes the start position straight to the player, which does the jump.
        mediaPlayer.start(msc);
    }


    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void resume() {
        mediaPlayer.resume();
    }


    /**
     * 跳转到指定位置播放
     *
     * @param msc
     */
    @Override
    public void seekTo(int msc) {
        mediaPlayer.seekTo(msc);
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void release() {
        // Builds a request with the same settings as setDataSource and abandons it, using
        // abandonAudioFocus with a null listener below API 26.
        AudioManager audioManager= (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager!=null){
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(new AudioAttributes.Builder()//请求焦点所伴随的音频
                                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                .build()).build();
                audioManager.abandonAudioFocusRequest(request);
            }else{
                audioManager.abandonAudioFocus(null);
            }
        }
        // The player is released first, then the surface holder and render view are dropped, and
        // finally the container is destroyed.
        mediaPlayer.release();

        renderHolder=null;
        releaseRender();
        playerContainerView.destroy();
    }

    public MediaPlayer.TrackInfo[] getTrackInfo(){
        return mediaPlayer.getTrackInfo();
    }
    /**
     * Marked for API 21 and up; the value comes straight from the player.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public int getSelectTrack(int trackType){
        return mediaPlayer.getSelectTrack(trackType);
    }

    public void selectAudioTrack(int index){
        mediaPlayer.selectAudioTrack(index);
    }

    public void attachAuxEffect(int effectId){
        mediaPlayer.attachAuxEffect(effectId);
    }
    public void setAuxEffectSendLevel(float level){
        mediaPlayer.setAuxEffectSendLevel(level);
    }

    /**
     * Nulling renderView after release is what makes setRenderType rebuild and setAspectRatio do
     * nothing until a new view exists.
     */
    private void releaseRender() {
        if (renderView != null) {
            renderView.release();
            renderView = null;
        }
    }

    /**
     * Updates the cached state for the codes below, then forwards every code, handled or not,
     * first to the outside listener and then to the container.
     */
    private OnPlayerEventListener internalOnPlayerEventListener = new OnPlayerEventListener() {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {

            switch (eventCode) {
                // video size changed
                case -262144:
                    // A null bundle leaves the cached values unchanged.
                    if (bundle != null) {
                        videoWidth = bundle.getInt("video_width");
                        videoHeight = bundle.getInt("video_height");
                        videoSarNum = bundle.getInt("video_sar_num");
                        videoSarDen = bundle.getInt("video_sar_den");

                        // Without a render view the values are only cached, and setRenderType
                        // applies them to the next one it builds.
                        if (renderView != null) {
                            renderView.setVideoSize(videoWidth, videoHeight);
                            renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                        }
                    }
                    break;
                // video rotation changed
                case -524288:
                    if (bundle != null) {
                        videoRotation = bundle.getInt("key_int");
                        if (renderView != null) {
                            renderView.setVideoRotation(videoRotation);
                        }
                    }
                    break;
                // prepared
                case -8:
                    // Width and height are refreshed only when a render view exists, and the
                    // aspect values are not read for this event.
                    if (bundle != null && renderView != null) {
                        videoWidth = bundle.getInt("video_width");
                        videoHeight = bundle.getInt("video_height");
                        renderView.setVideoSize(videoWidth, videoHeight);
                    }
                    // Binds again in case the surface was created before the player reached this
                    // point, so the holder is attached to the player either way.
                    if (renderHolder != null) {
                        renderHolder.bindToPlayer(mediaPlayer);
                    }
                    break;
                // buffering start
                case -2048:
                    isBuffering = true;
                    break;
                // buffering end
                case -4096:
                    isBuffering = false;
                    break;

            }

            if (onPlayerEventListener != null) {
                onPlayerEventListener.onPlayerEvent(eventCode, bundle);
            }
            // The container always gets the event after the outside listener, including when no
            // outside listener is set.
            playerContainerView.dispatchPlayEvent(eventCode, bundle);

        }
    };
    /**
     * Hands the option code and bundle straight to the player without checking them.
     */
    public void option(int what, Bundle bundle) {
        mediaPlayer.option(what, bundle);
    }

    /**
     * Hands the start position to the player's rePlay.
     */
    public void replay(int startPos) {
        mediaPlayer.rePlay(startPos);
    }

    /**
     * Error events are not inspected here; they go to the outside listener first and then to the
     * container.
     */
    private OnErrorEventListener internalOnErrorEventListener = new OnErrorEventListener() {
        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
            if (onErrorEventListener != null) {
                onErrorEventListener.onErrorEvent(eventCode, bundle);
            }
            playerContainerView.dispatchErrorEvent(eventCode, bundle);
        }
    };


    /**
     * The network producer is added only when the library-wide flag is on; subclasses can override
     * this to supply a different container.
     */
    protected VContainerView onCreatePlayerContainerView(Context context) {
        VContainerView containerView = new VContainerView(context);
        if (CoPlayerLibrary.isIsUseNetworkEventProducer()) {
            containerView.addEventProducer(new NetworkEventProducer(context));
        }
        return containerView;
    }

    /**
     * Hands the container the same playerState object on every call.
     */
    private IPlayerStateHolder playerStateHolder = new IPlayerStateHolder() {
        @Override
        public IPlayerState getPlayerState() {
            return playerState;
        }
    };


    /**
     * All values except isBuffering are read live from the player on each call, so the container
     * never sees a stale copy.
     */
    private IPlayerState playerState = new IPlayerState() {
        @Override
        public int getState() {
            return mediaPlayer.getState();
        }

        @Override
        public int getCurrentPosition() {
            return mediaPlayer.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return mediaPlayer.getDuration();
        }

        @Override
        public int getBufferPercentage() {
            return mediaPlayer.getBufferPercentage();
        }

        @Override
        public boolean isBuffering() {
            return isBuffering;
        }
    };

    private IRenderView renderView;

    private VideoViewEventHelper videoViewEventHelper;

    /**
     * Each VideoView owns exactly one player, created with the view and reused for every data
     * source until release.
     */
    private CoPlayer mediaPlayer = new CoPlayer();

    private VContainerView playerContainerView;

    private OnPlayerEventListener onPlayerEventListener;

    private OnErrorEventListener onErrorEventListener;

    private OnReceiverEventListener onReceiverEventListener;

    /**
     * Non-null only between onSurfaceCreated and onSurfaceDestroy, and also cleared by
     * setRenderType and release.
     */
    private IRenderView.IRenderHolder renderHolder;

    private IRenderView.IRenderCallback renderCallback = new IRenderView.IRenderCallback() {
        @Override
        public void onSurfaceCreated(IRenderView.IRenderHolder renderHolder, int w, int h) {
            // Keeps the holder so the prepared event can bind it again, then binds it to the
            // player at once.
            VideoView.this.renderHolder = renderHolder;
            if (VideoView.this.renderHolder != null) {
                VideoView.this.renderHolder.bindToPlayer(mediaPlayer);
            }
        }

        @Override
        public void onSurfaceChanged(IRenderView.IRenderHolder renderHolder, int format, int w, int h) {

        }

        @Override
        public void onSurfaceDestroy(IRenderView.IRenderHolder renderHolder) {
            // Only the holder reference is dropped; the player's surface is not reset here.
            VideoView.this.renderHolder = null;
        }
    };


    public void setReceiverManager(IReceiverManager receiverManager) {
        playerContainerView.setReceiverManager(receiverManager);
    }

    /**
     * The helper receives every receiver event from the container, after the time proxy check and
     * before the outside listener.
     */
    public void setEventHelper(VideoViewEventHelper eventHelper) {
        videoViewEventHelper = eventHelper;
    }

    public void setDataProvider(IDataProvider dataProvider) {
        mediaPlayer.setDataProvider(dataProvider);
    }


    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.onPlayerEventListener = onPlayerEventListener;
    }

    public void setOnErrorEventListener(OnErrorEventListener onErrorEventListener) {
        this.onErrorEventListener = onErrorEventListener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        this.onReceiverEventListener = onReceiverEventListener;
    }

    /**
     * Passed straight to the player, which owns the data provider set by setDataProvider.
     */
    public void setOnProviderListener(IDataProvider.OnProviderListener listener) {
        mediaPlayer.setOnProviderListener(listener);
    }

    public VContainerView getPlayerContainerView() {
        return playerContainerView;
    }

    /**
     * Runs the time proxy toggle first, then the event helper, then the outside listener, each
     * only when set; codes other than the two checked below still reach both.
     */
    private OnReceiverEventListener internalOnReceiverEventListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
            // turn the player's time proxy on or off
            if (eventCode == -16776960) {
                mediaPlayer.setUseTimeProxy(true);
            } else if (eventCode == -16776704) {
                mediaPlayer.setUseTimeProxy(false);
            }

            if (videoViewEventHelper != null) {
                videoViewEventHelper.onPlayEventHandle(VideoView.this, eventCode, bundle);
            }

            if (onReceiverEventListener != null) {
                onReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
        }
    };
}
