// Stand-in for ExoPlayer 2.9's MediaSourceEventListener. The stand-in sources load no data, so they
// report no load events and the interface declares none.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
