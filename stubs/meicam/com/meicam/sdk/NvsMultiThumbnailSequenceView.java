// Stand-in for the Meicam SDK's NvsMultiThumbnailSequenceView: a horizontal strip of clip thumbnails
// that scrolls. Nothing is decoded: each clip is a plain block (alternating greys) as wide as its
// duration times the pixels per microsecond, between the start and end paddings.
package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class NvsMultiThumbnailSequenceView extends HorizontalScrollView {

    /** One clip of the strip; times in microseconds. */
    public static class ThumbnailSequenceDesc {
        public String mediaFilePath;
        public long trimIn;
        public long trimOut;
        public long inPoint;
        public long outPoint;
        public boolean stillImageHint;
    }

    private static final int[] BLOCK_COLORS = {0xFF606060, 0xFF808080};

    private final LinearLayout strip;
    private ArrayList<ThumbnailSequenceDesc> descArray = new ArrayList<>();
    private double pixelPerMicrosecond;
    private int startPadding;
    private int endPadding;

    public NvsMultiThumbnailSequenceView(Context context) {
        this(context, null);
    }

    public NvsMultiThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPixelPerMicrosecond(double pixelPerMicrosecond) {
        this.pixelPerMicrosecond = pixelPerMicrosecond;
        rebuildStrip();
    }

    public void setThumbnailSequenceDescArray(ArrayList<ThumbnailSequenceDesc> descArray) {
        this.descArray = descArray != null ? descArray : new ArrayList<>();
        rebuildStrip();
    }

    public void setStartPadding(int startPadding) {
        this.startPadding = startPadding;
        rebuildStrip();
    }

    public void setEndPadding(int endPadding) {
        this.endPadding = endPadding;
        rebuildStrip();
    }

    private void rebuildStrip() {
        strip.removeAllViews();
        addBlock(startPadding, 0);
        for (int i = 0; i < descArray.size(); i++) {
            ThumbnailSequenceDesc desc = descArray.get(i);
            // A block's width comes only from outPoint minus inPoint. The stub never reads
            // mediaFilePath, trimIn, trimOut or stillImageHint. The Meicam SDK draws thumbnails
            // decoded from each clip's media file instead of flat blocks.
            double width = (desc.outPoint - desc.inPoint) * pixelPerMicrosecond;
            addBlock(Double.isInfinite(width) || Double.isNaN(width) ? 0 : (int) Math.floor(width + 0.5),
                    BLOCK_COLORS[i % BLOCK_COLORS.length]);
        }
        addBlock(endPadding, 0);
    }

    private void addBlock(int width, int color) {
        View block = new View(getContext());
        block.setBackgroundColor(color);
        strip.addView(block, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
