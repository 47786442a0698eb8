/*
 * Adapts an IjkExoMediaPlayer to the ICMediaPlayer interface. The constructor creates the wrapped
 * player at once and registers this object as its prepared, size, completion, error, info,
 * buffering and seek listener. Control and query calls go straight to the wrapped player, some
 * guarded against a null player and some not. Each player callback is re-posted to a main-thread
 * handler and then passed to the single VideoPlayerListener set through addVideoListener, so
 * listener code runs on the UI thread.
 */
package com.zalberel.video.widget.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.zalberel.video.widget.exo.IMediaPlayer;
import com.zalberel.video.widget.exo.IjkExoMediaPlayer;

import java.io.IOException;

public class CIJKMediaPlayer implements ICMediaPlayer, VideoPlayerListener {
    private static final String TAG = "CIJKMediaPlayer";

    private IjkExoMediaPlayer mMediaPlayer;
    /**
     * Only the application context is kept, so the player does not hold on to an activity.
     */
    private Context mApplicationContext;
    /**
     * Holds one listener at a time; addVideoListener replaces any earlier one.
     */
    public VideoPlayerListener mVideoListener;

    public String playUrl;

    public CIJKMediaPlayer(Context context) {
        this.mApplicationContext = context.getApplicationContext();
        // This call must happen here, because the unguarded delegating methods below rely on
        // mMediaPlayer being set.
        createPlayer(mApplicationContext);
    }

    @Override
    public void setPlayUrl(String url) {
        this.playUrl = url;
        try {
            // An IOException is only printed; playUrl is already stored and the method returns
            // normally.
            mMediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void createPlayer(Context context) {
        // Each call builds a new player and overwrites the field.
        mMediaPlayer = new IjkExoMediaPlayer(context);
        // 音频流类型
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 准备监听器
        mMediaPlayer.setOnPreparedListener(this);
        // 视频尺寸改变监听器
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        // 完成监听器
        mMediaPlayer.setOnCompletionListener(this);
        // 错误监听器
        mMediaPlayer.setOnErrorListener(this);
        // 信息监听器
        mMediaPlayer.setOnInfoListener(this);
        // 缓冲区监听器
        mMediaPlayer.setOnBufferingUpdateListener(this);
        // 跳转监听器
        mMediaPlayer.setOnSeekCompleteListener(this);
    }

    @Override
    public void prepareComplete() {
        // Starts playback on the wrapped player; nothing here checks that preparation has
        // finished.
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void stop() {
        // The field is read once into a local so the null check and the call use the same
        // reference.
        IjkExoMediaPlayer mp = this.mMediaPlayer;
        if (mp != null) {
            mp.stop();
        }
    }

    @Override
    public void release() {
        IjkExoMediaPlayer mp = this.mMediaPlayer;
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    public long getCurrentPosition() {
        IjkExoMediaPlayer mp = this.mMediaPlayer;
        // Reports 0 when no player exists.
        return mp != null ? mp.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        IjkExoMediaPlayer mp = this.mMediaPlayer;
        return mp != null ? mp.getDuration() : 0;
    }

    @Override
    public IjkExoMediaPlayer realMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public void setSurface(Surface surface) {
        IjkExoMediaPlayer mp = this.mMediaPlayer;
        if (mp != null) {
            mp.setSurface(surface);
        }
    }

    @Override
    public void seekTo(long time) {
        IjkExoMediaPlayer mp = this.mMediaPlayer;
        if (mp != null) {
            mp.seekTo(time);
        }
    }

    @Override
    public void addVideoListener(VideoPlayerListener videoListener) {
        this.mVideoListener = videoListener;
    }

    @Override
    public boolean isPlaying() {
        IjkExoMediaPlayer mp = this.mMediaPlayer;
        return mp != null && mp.isPlaying();
    }

    @Override
    public void setSelectTrack(int trackIndex) {
        mMediaPlayer.setSelectTrack(trackIndex);
    }

    @Override
    public int getRenderNumber() {
        // Makes the same call as getTrackRenderNumber, so both interface methods give the same
        // value.
        return mMediaPlayer.getTrackRenderNumber();
    }

    @Override
    public TrackGroup getTrackGroup() {
        return mMediaPlayer.getTrackGroup();
    }

    @Override
    public int getTrackRenderNumber() {
        return mMediaPlayer.getTrackRenderNumber();
    }

    @Override
    public void setVolume(float volume) {
        mMediaPlayer.setVolume(volume);
    }

    @Override
    public long getBufferPosition() {
        return mMediaPlayer.getBufferPosition();
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    @Override
    public MediaSource getDataSource() {
        return mMediaPlayer.getDataSource();
    }

    @Override
    public void destroySurface() {
        mMediaPlayer.clearSurface();
    }

    @Override
    public void setPlayWhenReady(boolean ready) {
        mMediaPlayer.setPlayWhenReady(ready);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }


    /**
     * restart, reset and getVideoComponent are not part of ICMediaPlayer, so callers need this
     * concrete type to reach them.
     */
    public boolean restart() {
        return mMediaPlayer.restart();
    }

    public void reset() {
        mMediaPlayer.reset();
    }

    public Player.VideoComponent getVideoComponent() {
        return mMediaPlayer.getVideoComponent();
    }

    @Override
    public void onPrepared(final IMediaPlayer iMediaPlayer) {
        if (mVideoListener != null) {
            // The listener runs later on the main thread, not within this callback.
            postMainThread().post(new Runnable() {
                @Override
                public void run() {
                    mVideoListener.onPrepared(iMediaPlayer);
                }
            });
        }
    }

    @Override
    public void onBufferingUpdate(final IMediaPlayer iMediaPlayer, final int percent) {
        if (mVideoListener != null) {
            postMainThread().post(new Runnable() {
                @Override
                public void run() {
                    mVideoListener.onBufferingUpdate(iMediaPlayer, percent);
                }
            });
        }
    }

    @Override
    public void onCompletion(final IMediaPlayer iMediaPlayer) {
        if (mVideoListener != null) {
            postMainThread().post(new Runnable() {
                @Override
                public void run() {
                    mVideoListener.onCompletion(iMediaPlayer);
                }
            });
        }
    }

    @Override
    public boolean onError(final IMediaPlayer iMediaPlayer, final int what, final int extra) {
        if (mVideoListener != null) {
            postMainThread().post(new Runnable() {
                @Override
                public void run() {
                    mVideoListener.onError(iMediaPlayer, what, extra);
                }
            });
        }
        // Always returns false, whatever the listener later does, because the listener has not run
        // yet when this method returns.
        return false;
    }

    @Override
    public boolean onInfo(final IMediaPlayer iMediaPlayer, final int what, final int extra) {
        if (mVideoListener != null) {
            postMainThread().post(new Runnable() {
                @Override
                public void run() {
                    mVideoListener.onInfo(iMediaPlayer, what, extra);
                }
            });
        }
        // Returns the same fixed false as onError.
        return false;
    }

    @Override
    public void onSeekComplete(final IMediaPlayer iMediaPlayer) {
        if (mVideoListener != null) {
            postMainThread().post(new Runnable() {
                @Override
                public void run() {
                    mVideoListener.onSeekComplete(iMediaPlayer);
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(final IMediaPlayer mp, final int width, final int height,
            final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
        if (mVideoListener != null) {
            postMainThread().post(new Runnable() {
                @Override
                public void run() {
                    mVideoListener
                            .onVideoSizeChanged(mp, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                }
            });
        }
    }

    /**
     * Prefers the wrapped player's own main handler, so all callbacks share its queue. Without a
     * player, a new handler on the main looper is made for each call.
     */
    private Handler postMainThread() {
        IjkExoMediaPlayer mp = this.mMediaPlayer;
        return mp == null ? new Handler(Looper.getMainLooper()) : mp.mMainHandler;
    }
}
