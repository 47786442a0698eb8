/*
 * Declares what a player wrapper exposes: creation, surface handling, source and track selection,
 * listener registration, playback control, and position, size and buffer queries. realMediaPlayer
 * gives direct access to the underlying IjkExoMediaPlayer.
 */
package com.zalberel.video.widget.video;

import android.content.Context;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.zalberel.video.widget.exo.IjkExoMediaPlayer;

public interface ICMediaPlayer {

    void createPlayer(Context context);

    /**
     * Exposes the wrapped player so callers can reach features this interface lacks.
     */
    IjkExoMediaPlayer realMediaPlayer();

    void setSurface(Surface surface);

    void destroySurface();

    void setPlayUrl(String url);

    void setPlayWhenReady(boolean ready);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setSelectTrack(int trackIndex);

    void addVideoListener(VideoPlayerListener listener);

    void seekTo(long time);

    long getDuration();

    long getCurrentPosition();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    int getRenderNumber();

    int getTrackRenderNumber();

    TrackGroup getTrackGroup();

    void setVolume(float volume);

    long getBufferPosition();

    int getVideoWidth();

    int getVideoHeight();

    void prepareAsync();

    MediaSource getDataSource();

    /**
     * In CIJKMediaPlayer this starts playback on the wrapped player.
     */
    void prepareComplete();
}
