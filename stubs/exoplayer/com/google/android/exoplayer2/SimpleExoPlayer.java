// Stand-in for ExoPlayer 2.9's SimpleExoPlayer. It decodes and renders nothing, but keeps a real
// player's state: prepare(MediaSource) goes to BUFFERING at once and to READY on the player's Looper
// (with a one-window Timeline of NOMINAL_DURATION_MS, one nominal NOMINAL_WIDTH x NOMINAL_HEIGHT
// H.264 video track and an onVideoSizeChanged); while READY with playWhenReady the position
// advances with Clock.DEFAULT (SystemClock.elapsedRealtime) and at the end the state becomes ENDED
// (REPEAT_MODE_ONE starts over instead). As in 2.9, changes made by a call (prepare, setPlayWhenReady,
// seekTo, stop) reach the listeners during that call; READY, ENDED and onSeekProcessed come later
// from the player's Looper.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player, Player.VideoComponent {

    /** Duration of every prepared media. */
    public static final long NOMINAL_DURATION_MS = 10_000;
    /** Size of the one video track of every prepared media. */
    public static final int NOMINAL_WIDTH = 1280;
    public static final int NOMINAL_HEIGHT = 720;

    private final DefaultTrackSelector trackSelector;
    private final Clock clock;
    private final Handler handler;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final Runnable endOfMediaCheck = this::checkEndOfMedia;

    private MediaSource mediaSource;
    private Timeline timeline = Timeline.EMPTY;
    private Format videoFormat;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean released;
    /** The position was positionMs at clock time positionRealtimeMs. */
    private long positionMs;
    private long positionRealtimeMs;

    SimpleExoPlayer(DefaultTrackSelector trackSelector, Clock clock) {
        this.trackSelector = trackSelector;
        this.clock = clock;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public synchronized void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        handler.removeCallbacks(endOfMediaCheck);
        boolean hadTimeline = timeline != Timeline.EMPTY;
        this.mediaSource = mediaSource;
        timeline = Timeline.EMPTY;
        videoFormat = null;
        positionMs = 0;
        positionRealtimeMs = clock.elapsedRealtime();
        if (hadTimeline) {
            send(l -> l.onTimelineChanged(Timeline.EMPTY, null, TIMELINE_CHANGE_REASON_RESET));
        }
        bufferThenGetReady();
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        if (released || this.playWhenReady == playWhenReady) {
            return;
        }
        syncPosition();
        this.playWhenReady = playWhenReady;
        sendStateChanged();
        scheduleEndOfMediaCheck();
    }

    public synchronized boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public synchronized int getPlaybackState() {
        return playbackState;
    }

    public synchronized void setRepeatMode(int repeatMode) {
        if (released || this.repeatMode == repeatMode) {
            return;
        }
        this.repeatMode = repeatMode;
        send(l -> l.onRepeatModeChanged(repeatMode));
    }

    public synchronized int getRepeatMode() {
        return repeatMode;
    }

    public void seekTo(long positionMs) {
        seekTo(getCurrentWindowIndex(), positionMs);
    }

    /** C.TIME_UNSET seeks to the window's default position, its start. */
    @Override
    public synchronized void seekTo(int windowIndex, long positionMs) {
        if (released) {
            return;
        }
        // windowIndex is ignored here, while ExoPlayer throws IllegalSeekPositionException for an
        // index outside a non-empty timeline.
        long target = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        if (timeline != Timeline.EMPTY) {
            target = Math.min(target, NOMINAL_DURATION_MS);
        }
        this.positionMs = target;
        positionRealtimeMs = clock.elapsedRealtime();
        send(l -> l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
        if (playbackState == STATE_ENDED) {
            bufferThenGetReady();
        }
        handler.post(() -> send(Player.EventListener::onSeekProcessed));
        scheduleEndOfMediaCheck();
    }

    /** reset also drops the media source and the timeline. */
    public synchronized void stop(boolean reset) {
        if (released) {
            return;
        }
        handler.removeCallbacks(endOfMediaCheck);
        syncPosition();
        if (reset) {
            mediaSource = null;
            videoFormat = null;
            positionMs = 0;
            if (timeline != Timeline.EMPTY) {
                timeline = Timeline.EMPTY;
                send(l -> l.onTimelineChanged(Timeline.EMPTY, null, TIMELINE_CHANGE_REASON_RESET));
            }
        }
        if (playbackState != STATE_IDLE) {
            playbackState = STATE_IDLE;
            sendStateChanged();
        }
    }

    /** A released player sends no more events and ignores further calls. */
    public synchronized void release() {
        syncPosition();
        released = true;
        playbackState = STATE_IDLE;
        mediaSource = null;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        videoListeners.clear();
    }

    public synchronized Timeline getCurrentTimeline() {
        return timeline;
    }

    public int getCurrentWindowIndex() {
        return 0;
    }

    public synchronized long getCurrentPosition() {
        if (playbackState == STATE_READY && playWhenReady) {
            return Math.min(NOMINAL_DURATION_MS, positionMs + clock.elapsedRealtime() - positionRealtimeMs);
        }
        return positionMs;
    }

    public synchronized long getDuration() {
        return timeline == Timeline.EMPTY ? C.TIME_UNSET : NOMINAL_DURATION_MS;
    }

    /** Nothing is downloaded, so once the media is known it counts as fully buffered. */
    public synchronized int getBufferedPercentage() {
        return timeline == Timeline.EMPTY ? 0 : 100;
    }

    public synchronized Format getVideoFormat() {
        return videoFormat;
    }

    public ExoPlaybackException getPlaybackError() {
        // Always null in this stub, while ExoPlayer returns the error that stopped playback.
        return null;
    }

    public VideoComponent getVideoComponent() {
        return this;
    }

    /** Nothing is rendered, so the view and the surface are not used. */
    public void setVideoTextureView(TextureView textureView) {
    }

    public void setVideoSurface(Surface surface) {
    }

    /** No audio is played, so volume and attributes change nothing. */
    public void setVolume(float audioVolume) {
    }

    /** No audio track is ever opened, so the session id stays unset (0). */
    public int getAudioSessionId() {
        return 0;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
    }

    private void syncPosition() {
        positionMs = getCurrentPosition();
        positionRealtimeMs = clock.elapsedRealtime();
    }

    /** To BUFFERING now; to READY once the player's Looper gets to it. */
    private void bufferThenGetReady() {
        if (playbackState != STATE_BUFFERING) {
            playbackState = STATE_BUFFERING;
            sendStateChanged();
        }
        handler.post(this::getReady);
    }

    private void getReady() {
        boolean prepared;
        synchronized (this) {
            if (released || playbackState != STATE_BUFFERING || mediaSource == null) {
                return;
            }
            prepared = timeline == Timeline.EMPTY;
            if (prepared) {
                timeline = new Timeline() {
                    @Override
                    public int getWindowCount() {
                        return 1;
                    }

                    @Override
                    public Window getWindow(int windowIndex, Window window) {
                        window.durationUs = NOMINAL_DURATION_MS * 1000;
                        return window;
                    }
                };
                videoFormat = new Format(MimeTypes.VIDEO_H264, "avc1.64001F", NOMINAL_WIDTH, NOMINAL_HEIGHT,
                        Format.NO_VALUE, Format.NO_VALUE);
            }
            positionRealtimeMs = clock.elapsedRealtime();
            playbackState = STATE_READY;
        }
        if (prepared) {
            // Renderer 0 plays video, renderer 1 audio (none here).
            TrackGroupArray trackGroups = new TrackGroupArray(new TrackGroup(videoFormat));
            TrackSelectionArray trackSelections =
                    trackSelector.selectTracks(new TrackGroupArray[] {trackGroups, TrackGroupArray.EMPTY});
            Timeline preparedTimeline = timeline;
            for (Player.EventListener l : listeners) {
                l.onTimelineChanged(preparedTimeline, null, TIMELINE_CHANGE_REASON_PREPARED);
                l.onTracksChanged(trackGroups, trackSelections);
            }
        }
        boolean readyPlayWhenReady = getPlayWhenReady();
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(readyPlayWhenReady, STATE_READY);
        }
        if (prepared) {
            for (VideoListener l : videoListeners) {
                l.onVideoSizeChanged(NOMINAL_WIDTH, NOMINAL_HEIGHT, 0, 1f);
                l.onRenderedFirstFrame();
            }
        }
        scheduleEndOfMediaCheck();
    }

    private synchronized void scheduleEndOfMediaCheck() {
        handler.removeCallbacks(endOfMediaCheck);
        if (!released && playbackState == STATE_READY && playWhenReady) {
            handler.postDelayed(endOfMediaCheck, Math.max(0, NOMINAL_DURATION_MS - getCurrentPosition()));
        }
    }

    private void checkEndOfMedia() {
        boolean ended;
        synchronized (this) {
            if (released || playbackState != STATE_READY || !playWhenReady) {
                return;
            }
            if (getCurrentPosition() < NOMINAL_DURATION_MS) {
                scheduleEndOfMediaCheck();
                return;
            }
            ended = repeatMode != REPEAT_MODE_ONE;
            positionMs = ended ? NOMINAL_DURATION_MS : 0;
            positionRealtimeMs = clock.elapsedRealtime();
            if (ended) {
                playbackState = STATE_ENDED;
            }
        }
        for (Player.EventListener l : listeners) {
            if (ended) {
                l.onPlayerStateChanged(true, STATE_ENDED);
            } else {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
            }
        }
        scheduleEndOfMediaCheck();
    }

    private void sendStateChanged() {
        boolean eventPlayWhenReady = playWhenReady;
        int eventState = playbackState;
        send(l -> l.onPlayerStateChanged(eventPlayWhenReady, eventState));
    }

    private interface ListenerEvent {
        void sendTo(Player.EventListener listener);
    }

    private void send(ListenerEvent event) {
        for (Player.EventListener l : listeners) {
            event.sendTo(l);
        }
    }
}
