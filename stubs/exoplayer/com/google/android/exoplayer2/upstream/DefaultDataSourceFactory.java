// Stand-in for ExoPlayer 2.9's DefaultDataSourceFactory: data sources for file, asset, content and
// http(s) URIs, made with the given user agent (none are made: the stand-in player reads nothing).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
