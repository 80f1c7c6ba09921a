package com.fenvaro.coplayer.player.view;

import com.fenvaro.coplayer.entity.DataSource;
import com.fenvaro.coplayer.render.IRenderView;

/**
 * @Class: IMediaPlayer
 * @Description： 播放器接口
 */
public interface IMediaPlayer {



    /**
     * 设置播放数据源
     *
     * @param dataSource
     */
    void setDataSource(DataSource dataSource);


    /**
     * 设置播放渲染类型
     *
     * @param renderType
     */
    void setRenderType(@RenderType int renderType);

    /**
     * 宽高比
     *
     * @param aspectRatio  {@link  IRenderView}
     */
    void setAspectRatio(int aspectRatio);

    /**
     * 音量控制(0.0-1.0)
     *
     * @param leftVolume
     * @param rightVolume
     */
    void setVolume(float leftVolume, float rightVolume);


    /**
     * 播放倍速
     *
     * @param speed
     */
    void setSpeed(float speed);

    /**
     * 开始播放
     */
    void start();

    /**
     * 开始播放并跳转到指定进度（如记忆播放）
     */
    void start(int msc);


    /**
     * 切换播放器解码器
     *
     * @param decodeType
     * @return
     */
    boolean switchDecoder(int decodeType);


    /**
     * 暂停
     */
    void pause();

    /**
     * 恢复播放 如暂停后重新播放
     */
    void resume();

    /**
     * 跳转到指定进度播放
     */
    void seekTo(int msec);

    /**
     * 播放是否正在运行
     */
    boolean isPlaying();

    /**
     * 播放是否处于活动状态
     */
    boolean isPlayback();


    /**
     * 获取播放器状态
     */
    int getState();

    /**
     * 获取当前播放器的音频id
     *
     * @return
     */
    int getAudioSessionId();

    /**
     * 获取当前播放进度
     */
    int getCurrentPosition();

    /**
     * 获取总时长
     */
    int getDuration();

    /**
     * 获取当前播放缓冲进度
     *
     * @return
     */
    int getBufferPercentage();

    /**
     *
     * @return  获取当前播放的渲染器
     */
    IRenderView getRenderView();

    /**
     * 停止播放
     */
    void stop();

    /**
     *  释放播放器资源
     */
    void release();

    /**
     * 绘制渲染类型
     */
    @interface RenderType{

    }
}
