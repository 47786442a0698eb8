// Stand-in for the Meicam SDK's NvsVideoTrack: clips placed one after another from timeline time 0.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

public class NvsVideoTrack {
    private final List<NvsVideoClip> clips = new ArrayList<>();

    NvsVideoTrack() {
    }

    /** Appends the whole file; null when the file does not exist. */
    public NvsVideoClip appendClip(String filePath) {
        NvsAVFileInfo info = NvsAVFileInfo.read(filePath);
        if (info == null) {
            return null;
        }
        NvsVideoClip clip = new NvsVideoClip(filePath, info.getDuration(), getDuration());
        clips.add(clip);
        return clip;
    }

    public int getClipCount() {
        return clips.size();
    }

    public NvsVideoClip getClipByIndex(int clipIndex) {
        return clipIndex >= 0 && clipIndex < clips.size() ? clips.get(clipIndex) : null;
    }

    /** In microseconds. */
    public long getDuration() {
        return clips.isEmpty() ? 0 : clips.get(clips.size() - 1).getOutPoint();
    }
}
