/*
 * Combines a thumbnail strip of the timeline with the cover box above it, giving both the same
 * pixels-per-time scale so the box lines up with the thumbnails. setTimeline must come first: it
 * builds the strip and the scale, and only then do box gestures produce real times. Box callbacks
 * store the chosen span in mPlayStart and mPlayEnd and drive the timeline, playing the span on a
 * tap or release and seeking to its start while dragging.
 */
package com.telvitix.ice.takeVideo.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvitix.ice.R;
import com.telvitix.ice.takeVideo.videoUtils.VideoTimelineUtil;
import com.telvitix.ice.utils.PxUtils;
import com.meicam.sdk.NvsMultiThumbnailSequenceView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoTrack;

import java.util.ArrayList;

/**
 * 选择封面的管理
 */

public class VideoLayoutEditCover extends RelativeLayout{
    private Context mContext;
    private VideoSqView mSequenceView;
    private VideoCoverView mCoverView;
    private NvsTimeline mTimeline;

    /**
     * Chosen span, read by callers; it changes on every box gesture and on refreshCoverView, and
     * mPlayEnd stays 0 until one of those runs.
     */
    public long mPlayStart = 0;
    public long mPlayEnd;

    public VideoLayoutEditCover(Context context) {
        this(context,null);
    }

    public VideoLayoutEditCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_cover, this);
        mSequenceView = view.findViewById(R.id.sequence_view);
        mCoverView = view.findViewById(R.id.cover_view);
        mCoverView.setOnTouchSeekListener(new VideoCoverView.OnTouchSeekListener() {
            @Override
            public void onClick(long trimIn, long trimOut) {
                mPlayStart = trimIn;
                mPlayEnd = trimOut;
                VideoTimelineUtil.playVideo(mTimeline,trimIn,trimOut);
            }

            @Override
            public void onMove(long trimIn, long trimOut) {
                mPlayStart = trimIn;
                mPlayEnd = trimOut;
                // Seeks only to the span start, with flag 0, so the preview follows the drag
                // without playing the span.
                VideoTimelineUtil.seekTimeline(mTimeline,trimIn,0);
            }
        });
    }

    public void setTimeline(NvsTimeline timeline){
        this.mTimeline = timeline;
        updateSequenceView();
    }

    /**
     * Puts the box back at the start; the end becomes the box's time length, which is 0 unless
     * setTimeline has already set the scale.
     */
    public void refreshCoverView(){
        mCoverView.refreshLayout();
        mPlayStart = 0;
        mPlayEnd = mCoverView.getCoverDuration();
    }

    private void updateSequenceView() {
        ArrayList<NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc> array = new ArrayList<>();

        // Without a timeline or a first video track, both views keep their old data and scale.
        if (mTimeline==null) return;
        NvsVideoTrack videoTrack = mTimeline.getVideoTrackByIndex(0);
        if (videoTrack==null) return;

        for (int k = 0; k < videoTrack.getClipCount(); k++) {
            NvsVideoClip clip = videoTrack.getClipByIndex(k);
            // A null clip is skipped rather than ending the loop.
            if (clip == null) {
                continue;
            }
            NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc item = new NvsMultiThumbnailSequenceView.ThumbnailSequenceDesc();
            item.mediaFilePath = clip.getFilePath();
            item.trimIn = clip.getTrimIn();
            item.trimOut = clip.getTrimOut();
            item.inPoint = clip.getInPoint();
            item.outPoint = clip.getOutPoint();
            item.stillImageHint = false;
            array.add(item);
        }
        int screenWidth = PxUtils.getScreenWidth(mContext);
        int edge = screenWidth - PxUtils.dip2px(mContext, 30);
        // Maps the whole timeline duration onto the usable strip width; e.g. a 1000 px edge and a
        // duration of 10,000,000 give 0.0001 px per unit.
        double pixelPerMicrosecond = edge * 1.0 / mTimeline.getDuration();
        mSequenceView.setPixelPerMicrosecond(pixelPerMicrosecond);
        mSequenceView.setThumbnailSequenceDescArray(array);
        mCoverView.setMaxDuration(mTimeline.getDuration());
        mCoverView.setPixelPerMicrosecond(pixelPerMicrosecond);
        // The box returns to the start because its old offset would stand for a different time
        // under the new scale.
        mCoverView.refreshLayout();
    }
}
