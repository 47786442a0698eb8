package com.zalberel.video.widget.video;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Process-wide player settings: the application context and user agent the data sources are made
 * with, and the choice of media source for a URL.
 */
public class VideoGlobalManager {

    private static VideoGlobalManager sGlobalManager;

    private Context mAppContext;
    private String mUserAgent;

    private VideoGlobalManager() {
    }

    public static synchronized VideoGlobalManager getGlobalManager() {
        if (sGlobalManager == null) {
            sGlobalManager = new VideoGlobalManager();
        }
        return sGlobalManager;
    }

    /** Called by every player; only the first call sets things up. */
    public void build(Context context) {
        if (mAppContext == null) {
            mAppContext = context.getApplicationContext();
            mUserAgent = Util.getUserAgent(mAppContext, "CVideoView");
        }
    }

    /** Data sources for file, asset, content and http(s) URLs; build must have been called. */
    public DataSource.Factory buildDataSourceFactory() {
        return new DefaultDataSourceFactory(mAppContext, mUserAgent);
    }

    /**
     * An HLS source for a .m3u8 playlist, otherwise a progressive one (MP4 files and, with the
     * RtmpDataSourceFactory, rtmp:// live streams), reading through the given factory.
     */
    public static MediaSource buildMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        if (Util.inferContentType(uri) == C.TYPE_HLS) {
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }
}
