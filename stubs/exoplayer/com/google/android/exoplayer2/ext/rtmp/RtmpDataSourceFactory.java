// Stand-in for ExoPlayer 2.9's RTMP extension RtmpDataSourceFactory: data sources for rtmp:// URIs
// (none are made: the stand-in player reads nothing).
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {
}
