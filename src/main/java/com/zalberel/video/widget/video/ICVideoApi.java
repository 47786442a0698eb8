/*
 * Declares a player facade with playback control, a URL source, display through a surface holder,
 * track selection, and size, position and buffer queries. It also offers restart, reset and the
 * ExoPlayer video component.
 */
package com.zalberel.video.widget.video;

import android.view.SurfaceHolder;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;

public interface ICVideoApi {
    /**
     * 设置播放URL
     */
    void setDataSource(String url);

    void start();

    void pause();

    void stop();

    /**
     * Declares IllegalStateException, so implementations may throw it from a seek.
     */
    void seekTo(long time) throws IllegalStateException;

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void addVideoListener(VideoPlayerListener listener);

    void prepareAsync();

    void release();

    void reset();

    void setVolume(float volume);

    /**
     * CIJKMediaPlayer's restart passes through the wrapped player's boolean result.
     */
    boolean restart();

    void setPlayWhenReady(boolean ready);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setDisplay(SurfaceHolder holder);

    Player.VideoComponent getVideoComponent();

    void setSelectTrack(int trackIndex);

    TrackGroup getTrackGroup();

    int getTrackRenderNumber();

    long getBufferPosition();

    int getVideoWidth();

    int getVideoHeight();

    MediaSource getDataSource();


}
