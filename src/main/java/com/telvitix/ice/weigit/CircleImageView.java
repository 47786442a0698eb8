/*
 * Draws either text on a filled disc or the normal image clipped to a circle, choosing between
 * them on each draw by whether text is set. Text arrives through setText, through the name
 * returned by CommonUtils.getUserName, or through setPaintSizeText, which also changes the text
 * size. Each of these invalidates, so the next onDraw picks up the new state. The paints and the
 * clip path are built once and reused on every draw.
 */
package com.telvitix.ice.weigit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.telvitix.ice.utils.CommonUtils;

/**
 * A round avatar. Its image is clipped to a circle; when it has text (a short name), the text is
 * drawn centred on a coloured disc instead.
 */
public class CircleImageView extends AppCompatImageView {

    private static final int CIRCLE_COLOR = 0xFF3A8DF3;
    private static final int DEFAULT_TEXT_SIZE_SP = 14;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private String mText;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCirclePaint.setColor(CIRCLE_COLOR);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(spToPx(DEFAULT_TEXT_SIZE_SP));
    }

    /** Shows the signed-in user's name: its last two characters, or the whole of a shorter one. */
    public void setText() {
        String name = CommonUtils.getUserName();
        if (name != null && name.length() > 2) {
            // For example, a four-character name keeps only its last two characters; null or
            // shorter names pass through unchanged, and null then shows the image.
            name = name.substring(name.length() - 2);
        }
        setText(name);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    /** textSize is in sp. */
    public void setPaintSizeText(String text, int textSize) {
        mTextPaint.setTextSize(spToPx(textSize));
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius fits the shorter side, so a 100×60 view gets a 30 px circle centred at (50,
        // 30).
        float radius = Math.min(cx, cy);
        // Null or empty text falls through to the clipped image below.
        if (!TextUtils.isEmpty(mText)) {
            canvas.drawCircle(cx, cy, radius, mCirclePaint);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Subtracting the mean of ascent (negative) and descent puts the middle of the glyphs
            // on cy rather than the baseline.
            canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
            return;
        }
        mClipPath.reset();
        mClipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // save and restore keep the circular clip to this image draw, so it does not stay on the
        // canvas afterwards.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    private float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
