package com.zalberel.video.widget.video;

import com.zalberel.video.widget.exo.IMediaPlayer;

/**
 * All player callbacks in one type: CIJKMediaPlayer registers itself for each of them and forwards
 * them to the view (CVideoView) that implements this.
 */
public interface VideoPlayerListener extends IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {
}
