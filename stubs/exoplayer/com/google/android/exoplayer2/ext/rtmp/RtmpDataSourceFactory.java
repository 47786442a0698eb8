// Stand-in for ExoPlayer 2.9's RTMP extension RtmpDataSourceFactory: data sources for rtmp:// URIs.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {

    public RtmpDataSourceFactory() {
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
        };
    }
}
