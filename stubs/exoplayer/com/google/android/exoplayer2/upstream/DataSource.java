// Stand-in for ExoPlayer 2.9's DataSource: where media bytes come from. The stand-in player reads no
// bytes, so a data source here carries no read methods and its factories make none.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
