/*
 * Contract for a media player: setting a source, preparing, playback controls, position queries,
 * track selection and seven listener callbacks, together with integer codes for error and info
 * events. AbstractMediaPlayer implements the listener setters and routes events to them, and
 * concrete players supply the rest. Positions and durations are long values, and seek takes the
 * same type, so they can be compared directly.
 */
package com.zalberel.video.widget.exo;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;

import java.io.IOException;

public interface IMediaPlayer {

    /**
     * Error codes are meant for the what or extra arguments of OnErrorListener.onError; both
     * positive and negative values occur, so the sign does not mark an error class.
     */
    int MEDIA_ERROR_UNKNOWN = 1;

    int MEDIA_ERROR_SERVER_DIED = 100;

    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    int MEDIA_ERROR_IO = -1004;

    int MEDIA_ERROR_MALFORMED = -1007;

    int MEDIA_ERROR_UNSUPPORTED = -1010;

    int MEDIA_ERROR_TIMED_OUT = -110;

    /**
     * Info codes go to OnInfoListener.onInfo. MEDIA_INFO_UNKNOWN and MEDIA_ERROR_UNKNOWN are both
     * 1, so a code's meaning depends on which callback delivered it.
     */
    int MEDIA_INFO_UNKNOWN = 1;

    int MEDIA_INFO_STARTED_AS_NEXT = 2;

    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    /**
     * Buffering start (701) and end (702) form a pair that brackets a stall.
     */
    int MEDIA_INFO_BUFFERING_START = 701;

    int MEDIA_INFO_BUFFERING_END = 702;

    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;

    int MEDIA_INFO_BAD_INTERLEAVING = 800;

    int MEDIA_INFO_NOT_SEEKABLE = 801;

    int MEDIA_INFO_METADATA_UPDATE = 802;

    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;

    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;

    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;

    /**
     * The codes from 10001 to 10009 and 10100 are not declared in numeric order: rotation (10001)
     * comes after audio rendering start (10002).
     */
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    int MEDIA_INFO_AUDIO_DECODED_START = 10003;

    int MEDIA_INFO_VIDEO_DECODED_START = 10004;

    int MEDIA_INFO_OPEN_INPUT = 10005;

    int MEDIA_INFO_FIND_STREAM_INFO = 10006;

    int MEDIA_INFO_COMPONENT_OPEN = 10007;

    int MEDIA_INFO_VIDEO_SEEK_RENDERING_START = 10008;

    int MEDIA_INFO_AUDIO_SEEK_RENDERING_START = 10009;

    int MEDIA_INFO_MEDIA_ACCURATE_SEEK_COMPLETE = 10100;

    void setDisplay(SurfaceHolder surfaceHolder);

    /**
     * Takes a View rather than a Surface, so the implementation decides how to get a drawable
     * surface from it.
     */
    void setSurface(View view);

    /**
     * Declares the checked IOException along with unchecked exceptions, so callers must handle or
     * rethrow IOException.
     */
    void setDataSource(final String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(Context context, Uri uri) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    MediaSource getDataSource();

    TrackGroup getTrackGroup();

    /**
     * Callers that wait for readiness can register an OnPreparedListener, which
     * AbstractMediaPlayer calls through notifyOnPrepared.
     */
    void prepareAsync() throws IllegalStateException;

    void setPlayWhenReady(final boolean playWhenReady);

    @Deprecated
    void setWakeMode(Context context, int mode);

    void setScreenOnWhilePlaying(boolean screenOn);

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    /**
     * Returns a boolean result, unlike start, stop and pause, which return nothing.
     */
    boolean restart() throws IllegalStateException;

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    boolean isPlaying();

    void seekTo(long time) throws IllegalStateException;

    long getCurrentPosition();

    long getDuration();

    long getBufferPosition();

    void release();

    void reset();

    void setAudioStreamType(int streamtype);

    void setLooping(boolean looping);

    boolean isLooping();

    void setVolume(float volume);

    int getAudioSessionId();

    /**
     * Works with setSelectTrack below, which takes an int track index.
     */
    int getTrackRenderNumber();

    void setSelectTrack(final int trackIndex);

    Player.VideoComponent getVideoComponent();

    @Deprecated
    boolean isPlayable();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        /**
         * The denominator is a float here, while getVideoSarDen returns an int.
         */
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                int sarNum, float sarDen);
    }

    interface OnErrorListener {
        /**
         * The boolean result is returned as is by AbstractMediaPlayer.notifyOnError.
         */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        /**
         * The boolean result is returned as is by AbstractMediaPlayer.notifyOnInfo.
         */
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
