/*
 * Base player class that stores one listener of each of the seven IMediaPlayer callback kinds and
 * gives subclasses notify methods that call them. Subclasses raise events through the notify
 * methods, which pass this object as the player and do nothing when no listener is set. The
 * setters are final and each keeps only the latest listener, so setting a new one replaces the
 * old. Subclasses must also supply a DefaultTrackSelector.
 */
package com.zalberel.video.widget.exo;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * 创建监听回调，需要{@code setOnxxx }
 */
public  abstract  class AbstractMediaPlayer implements IMediaPlayer {

    /**
     * Each kind of callback has one slot; null means the matching notify call is silently skipped.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    private IMediaPlayer.OnCompletionListener mOnCompletionListener;

    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;

    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    private IMediaPlayer.OnErrorListener mOnErrorListener;

    private IMediaPlayer.OnInfoListener mOnInfoListener;

    /**
     * Each concrete player provides the ExoPlayer track selector it uses, so track choices can be
     * made through it.
     */
    public abstract DefaultTrackSelector defaultTrackSelector();

    @Override
    public final void setOnPreparedListener(final IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public final void setOnCompletionListener(final IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(final IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public final void setOnSeekCompleteListener(final IMediaPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(final IMediaPlayer.OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public final void setOnErrorListener(final IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public final void setOnInfoListener(final IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * Clears all seven slots. Afterwards every notify method does nothing, and notifyOnError and
     * notifyOnInfo return false.
     */
    public void resetListeners() {
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    protected final void notifyOnPrepared() {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    protected final void notifyOnCompletion() {
        if(mOnCompletionListener!= null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    protected final void notifyOnBufferingUpdate(final int percent) {
        if(mOnBufferingUpdateListener!= null) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    protected final void notifyOnSeekComplete() {
        if(mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    /**
     * Passes the size and both sample aspect ratio parts to the listener unchanged, with this
     * object as the player.
     */
    protected final void notifyOnVideoSizeChanged(int width,final int height,
                                                  final int sarNum,
                                                  final  float sarDen) {
        if(mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this,width,height,sarNum, sarDen);
        }
    }

    protected final boolean notifyOnError(final int what, final int extra) {
        // Short-circuit: with no listener this returns false without calling anything; otherwise
        // it returns the listener's own answer.
        return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
    }

    protected final boolean notifyOnInfo(final int what, final int extra) {
        // Same rule as notifyOnError: false when no listener is set, otherwise the listener's
        // boolean result.
        return mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra);
    }
}
