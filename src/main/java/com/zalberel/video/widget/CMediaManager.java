/*
 * Adapts a CIJKMediaPlayer to the ICVideoApi interface and also listens for surfaces from a
 * TextureView or a SphericalSurfaceView, handing each new surface to the player. Nearly every API
 * call forwards straight to the wrapped player, so the player's own state rules apply unchanged.
 * Width and height are not read from the player; they come from the last TextureView size
 * callback. The player is built in the constructor, so every method can assume it exists, and the
 * real listener reaches it later through addVideoListener.
 */
package com.zalberel.video.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView;
import com.zalberel.video.widget.video.CIJKMediaPlayer;
import com.zalberel.video.widget.video.ICVideoApi;
import com.zalberel.video.widget.video.VideoPlayerListener;

@SuppressWarnings({"all"})
public class CMediaManager implements ICVideoApi,TextureView.SurfaceTextureListener, SphericalSurfaceView.SurfaceListener {

    // The application context is stored rather than the caller's context, so the manager does not
    // keep an Activity alive.
    private Context context;

    private CIJKMediaPlayer mCIjkMediaPlayer;

    private VideoPlayerListener mListener;

    // Set only by onSurfaceTextureSizeChanged, so both stay 0 until the texture view has been
    // resized at least once.
    private int mWidth;
    private int mHeight;

    public CMediaManager(Context context){
        // buildMedia needs the context, so it must run after this assignment.
        this.context  = context.getApplicationContext();
        buildMedia();
    }

    @Override
    public void setDataSource(String path) {
        mCIjkMediaPlayer.setPlayUrl(path);
    }

    @Override
    public MediaSource getDataSource() {
        return mCIjkMediaPlayer.getDataSource();
    }

    @Override
    public void prepareAsync() {
        mCIjkMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        // start maps to prepareComplete on the wrapped player, not to a separate start call.
        mCIjkMediaPlayer.prepareComplete();
    }

    @Override
    public void stop() {
        mCIjkMediaPlayer.stop();
    }

    @Override
    public void pause() {
        mCIjkMediaPlayer.pause();
    }

    @Override
    public boolean restart() {
        return mCIjkMediaPlayer.restart();
    }

    @Override
    public void setPlayWhenReady(boolean ready) {
        mCIjkMediaPlayer.setPlayWhenReady(ready);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mCIjkMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        // Returns the surface width last reported to onSurfaceTextureSizeChanged, not the decoded
        // video width.
        return mWidth;
    }

    @Override
    public int getVideoHeight() {
        return mHeight;
    }

    @Override
    public boolean isPlaying() {
        return mCIjkMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        mCIjkMediaPlayer.seekTo(time);
    }

    @Override
    public long getCurrentPosition() {
        return mCIjkMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mCIjkMediaPlayer.getDuration();
    }

    @Override
    public long getBufferPosition() {
        return mCIjkMediaPlayer.getBufferPosition();
    }

    @Override
    public void release() {
        mCIjkMediaPlayer.release();
    }

    @Override
    public void reset() {
        mCIjkMediaPlayer.reset();
    }

    @Override
    public void setVolume(float volume) {
        mCIjkMediaPlayer.setVolume(volume);
    }

    @Override
    public int getTrackRenderNumber() {
        return mCIjkMediaPlayer.getTrackRenderNumber();
    }

    @Override
    public void setSelectTrack(int trackIndex) {
        mCIjkMediaPlayer.setSelectTrack(trackIndex);
    }

    @Override
    public TrackGroup getTrackGroup() {
        return mCIjkMediaPlayer.getTrackGroup();
    }

    @Override
    public void addVideoListener(VideoPlayerListener listener) {
        // The listener goes to the player and is also kept in mListener, which buildMedia reads.
        mCIjkMediaPlayer.addVideoListener(listener);
        this.mListener = listener;
    }

    @Override
    public Player.VideoComponent getVideoComponent() {
        return mCIjkMediaPlayer.getVideoComponent();
    }

    /*** ExoPlayer ****/
    private void buildMedia() {
        // Runs only from the constructor, when mListener is still null, so the player first
        // receives a null listener here.
        mCIjkMediaPlayer = new CIJKMediaPlayer(context);
        mCIjkMediaPlayer.addVideoListener(mListener);
    }

    // Left empty: output reaches the player through the surface callbacks below instead of a
    // SurfaceHolder.
    @Override
    public void setDisplay(SurfaceHolder holder) {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mCIjkMediaPlayer != null) {
            // Each time a texture becomes available, a fresh Surface wraps it and is given to the
            // player.
            mCIjkMediaPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mHeight = height;
        mWidth = width;
    }

    // The player drops its surface before the texture is released. Returning false tells
    // TextureView not to release the texture itself, which matches the explicit release on the
    // next lines.
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mCIjkMediaPlayer != null) {
            mCIjkMediaPlayer.destroySurface();
        }
        surface.release();
        return false;
    }

    // No per-frame work is done.
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void surfaceChanged(Surface surface) {
        if (mCIjkMediaPlayer != null) {
            // The spherical view supplies a ready Surface, so it is passed on without wrapping.
            mCIjkMediaPlayer.setSurface(surface);
        }
    }

}
